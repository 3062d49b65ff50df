package com.normenia.printer.command

/**
 * Raw ESC/POS commands.
 */
object EscPosCommands {
    /** 0 left, 1 centre, 2 right. */
    fun selectJustification(n: Int) = byteArrayOf(0x1b, 0x61, n.toByte())

    fun selectBold(n: Int) = byteArrayOf(0x1b, 0x45, n.toByte())

    /** Width and height both multiplied by [scale], 1 to 8. */
    fun selectCharacterSize(scale: Int) = byteArrayOf(0x1d, 0x21, ((scale - 1) * 0x11).toByte())

    fun feedLines(n: Int) = byteArrayOf(0x1b, 0x64, n.toByte())

    val partialCut = byteArrayOf(0x1d, 0x56, 1)

    /** Beeps three times, 200 ms each. */
    val buzzer = byteArrayOf(0x1b, 0x42, 3, 2)

    /** Pulses the cash drawer's pin 2: on for 50 ms, off for 500 ms. */
    val drawerKick = byteArrayOf(0x1b, 0x70, 0, 25, 250.toByte())
}
