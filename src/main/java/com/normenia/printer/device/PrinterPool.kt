package com.normenia.printer.device

import android.content.Context
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.normenia.linkorder.R
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The printers the app prints to, by id. It always holds the built-in printer, reached at the host
 * and port of the builtin_printer settings.
 */
class PrinterPool(private val context: Context) {
    companion object {
        val BUILT_IN_ID: UUID = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff")
    }

    private val printers = ConcurrentHashMap<UUID, Printer>()
    private var statusChangeListener: (ReadableMap) -> Unit = {}

    fun initialise() {
        val resources = context.resources
        printers[BUILT_IN_ID] = newPrinter(
            BUILT_IN_ID,
            resources.getString(R.string.builtin_printer_host),
            resources.getInteger(R.integer.builtin_printer_port),
            null,
            null
        )
    }

    /** The listener gets the changed printer's printerInfo. */
    fun setStatusChangeListener(listener: (ReadableMap) -> Unit) {
        statusChangeListener = listener
    }

    fun onDestroy() {
        printers.values.forEach { it.close() }
        printers.clear()
    }

    fun getPrinters(): Map<UUID, Printer> = printers

    fun getPrinter(id: UUID): Printer = printers.getValue(id)

    /** Adds the printer at [host]:[port], or replaces the one there, and returns its id. */
    fun putPrinter(host: String, port: Int, zoneList: ReadableArray?, extra: String?): String {
        val old = printers.values.find { it.host == host && it.port == port }
        old?.close()
        val id = old?.meta?.id ?: UUID.randomUUID()
        printers[id] = newPrinter(id, host, port, zoneList, extra)
        return id.toString()
    }

    fun updatePrinter(id: UUID, zoneList: ReadableArray?, extra: String?) {
        val printer = getPrinter(id)
        printer.zones = zoneIds(zoneList)
        printer.extra = extra
    }

    fun removePrinter(id: UUID) {
        printers.remove(id)?.close()
    }

    fun getPrintersByZone(zone: String): List<Printer> = printers.values.filter { zone in it.zones }

    /** The zone's printers, or the default printer when no printer serves the zone. */
    fun getPrintersByZone(zone: String, defaultPrinter: UUID): List<Printer> =
        getPrintersByZone(zone).ifEmpty { listOf(getPrinter(defaultPrinter)) }

    private fun zoneIds(zoneList: ReadableArray?) = zoneList?.toArrayList()?.map { it.toString() } ?: emptyList()

    private fun newPrinter(id: UUID, host: String, port: Int, zoneList: ReadableArray?, extra: String?) =
        Printer(Printer.Meta(id), host, port, zoneIds(zoneList), extra) { statusChangeListener(it.printerInfo) }
}
