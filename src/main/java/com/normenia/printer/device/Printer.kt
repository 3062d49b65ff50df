package com.normenia.printer.device

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.UUID

/**
 * An ESC/POS printer reached over TCP at [host]:[port]. Its jobs go out one after the other. A
 * failed connection or write is reported through [onStatusChange], never thrown.
 */
class Printer(
    val meta: Meta,
    val host: String,
    val port: Int,
    var zones: List<String>,
    var extra: String?,
    private val onStatusChange: (Printer) -> Unit
) {
    /** [width] is the characters a line holds at normal size: 48 on an 80 mm printer. */
    class Meta(val id: UUID, val width: Int = 48)

    private var socket: Socket? = null

    val printerInfo: WritableMap
        get() {
            val map = Arguments.createMap()
            map.putString("id", meta.id.toString())
            map.putString("host", host)
            map.putInt("port", port)
            map.putInt("width", meta.width)
            map.putArray("zones", Arguments.fromArray(zones.toTypedArray()))
            map.putString("extra", extra)
            map.putString("status", if (socket == null) "DISCONNECTED" else "CONNECTED")
            return map
        }

    /**
     * Opens the connection, or a new one when [force] is set. [timeout] is in ms; 0 waits as long
     * as the system does. Returns whether the printer is connected.
     */
    @Synchronized
    fun connect(timeout: Int, force: Boolean): Boolean {
        if (socket != null && !force) return true
        close()
        socket = try {
            Socket().also { it.connect(InetSocketAddress(host, port), timeout) }
        } catch (e: IOException) {
            Log.w("Printer", "Cannot connect to $host:$port", e)
            null
        }
        onStatusChange(this)
        return socket != null
    }

    @Synchronized
    fun process(output: ByteArrayOutputStream) {
        if (!connect(0, false)) return
        try {
            socket!!.getOutputStream().apply {
                write(output.toByteArray())
                flush()
            }
        } catch (e: IOException) {
            Log.w("Printer", "Cannot print to $host:$port", e)
            close()
            onStatusChange(this)
        }
    }

    @Synchronized
    fun close() {
        try {
            socket?.close()
        } catch (e: IOException) {
            Log.w("Printer", "Cannot close $host:$port", e)
        }
        socket = null
    }
}
