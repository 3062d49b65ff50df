/*
 * Exposes a React Native native module that lets JavaScript list, add, update, remove and connect
 * printers held in a PrinterPool, and send text, receipts, orders, refund tax invoices, settlement
 * reports and cash-drawer pulses to them. initialize sets up the event emitter and the pool, then
 * forwards pool status changes to JavaScript as "printerStatusChange" events, while
 * onCatalystInstanceDestroy hands teardown to the pool. Printers are addressed by UUID strings
 * parsed with UUID.fromString, and order and report payloads arrive as JSON strings decoded with
 * Jackson. Most print methods render a request into a ByteArrayOutputStream on the calling thread,
 * then pass the bytes to the printer's process call in a GlobalScope coroutine, settling the
 * promise without waiting for that coroutine.
 */
package com.normenia.printer

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.fasterxml.jackson.databind.ObjectMapper
import com.normenia.printer.data.StoreDetails
import com.normenia.printer.data.dto.DateReport
import com.normenia.printer.data.dto.OrderDetails
import com.normenia.printer.device.PrinterPool
import com.normenia.printer.executor.OpenCashBoxRequest
import com.normenia.printer.executor.PrintDateReport
import com.normenia.printer.executor.PrintOrderExecutor
import com.normenia.printer.executor.PrintReceiptExecutor
import com.normenia.printer.executor.PrintRefundInvoiceRequest
import com.normenia.printer.executor.PrintTextRequest
import java.io.ByteArrayOutputStream
import java.sql.Timestamp
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PrinterModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    companion object {
        val TAG: String? = PrinterModule::class.simpleName
    }

    private val printerPool: PrinterPool = PrinterPool(context);
    /**
     * Assigned in initialize before the status listener that reads it is registered, so the
     * listener always sees an initialised emitter.
     */
    private lateinit var eventEmitter: RCTDeviceEventEmitter

    override fun initialize() {
        super.initialize()

        // The !! turns a null result from getJSModule into a NullPointerException, which aborts
        // initialisation before the pool is initialised.
        eventEmitter = context.getJSModule(RCTDeviceEventEmitter::class.java)!!
        printerPool.initialise()
        // forward printer status changes to JS
        printerPool.setStatusChangeListener { status ->
            eventEmitter.emit("printerStatusChange", status)
        }
    }

    override fun getName(): String {
        // JavaScript finds this module under this name in NativeModules.
        return "LinkEscPosPrinter"
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        printerPool.onDestroy()
    }

    @ReactMethod
    fun getPrinters(promise: Promise) {
        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so the pool is read
        // off the bridge thread and the promise resolves from that coroutine.
        GlobalScope.launch {
            val map = Arguments.createMap()
            for ((key, value) in printerPool.getPrinters()) {
                // React Native map keys are strings, so each pool key is stored via toString().
                map.putMap(key.toString(), value.printerInfo)
            }
            promise.resolve(map)
        }
    }

    @ReactMethod
    fun updatePrinter(printerId: String, zoneList: ReadableArray?, extra: String? = null, promise: Promise) {
        GlobalScope.launch {
            try {
                // A malformed printerId makes UUID.fromString throw IllegalArgumentException,
                // which lands in the catch below like any pool failure.
                printerPool.updatePrinter(UUID.fromString(printerId), zoneList, extra)
                promise.resolve(true)
            } catch (ex: Exception) {
                // The rejection carries only a message naming the id and zone list; the caught
                // exception is not attached.
                promise.reject(RuntimeException("cannot update printer zone! $printerId to $zoneList"))
            }
        }
    }

    @ReactMethod
    fun putNetworkPrinter(host: String, port: Int, zoneList: ReadableArray? = null, extra: String = "", promise: Promise) {
        GlobalScope.launch {
            // Resolves with whatever putPrinter returns, unchanged.
            promise.resolve(printerPool.putPrinter(host, port, zoneList, extra))
        }
    }

    @ReactMethod
    fun removeNetworkPrinter(id: String) {
        // Runs synchronously on the calling thread and has no promise, so JavaScript gets no
        // result or error back.
        printerPool.removePrinter(UUID.fromString(id))
    }

    @ReactMethod
    fun connectPrinter(printerId: String, force: Boolean = false, promise: Promise) {
        GlobalScope.launch {
            try {
                // Errors from the lookup or from connect reject the promise with the original
                // exception.
                printerPool.getPrinter(UUID.fromString(printerId)).connect(0, force)
                promise.resolve(true)
            } catch (e: Exception) {
                promise.reject(e)
            }
        }
    }

    @ReactMethod
    fun openCashDrawer(promise: Promise) {
        // built-in printer
        val printer = printerPool.getPrinter(PrinterPool.BUILT_IN_ID)

        val openCashBoxRequest = OpenCashBoxRequest()
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Encoding happens before the coroutine starts, so only rendering errors reach this
            // catch; failures inside process are not seen by it.
            openCashBoxRequest.print(byteArrayOutputStream)

            GlobalScope.launch {
                printer.process(byteArrayOutputStream)
            }
        } catch (e: Throwable) {
            promise.reject(e)
        }

        promise.resolve(true)
    }

    @ReactMethod
    fun printTextByZone(zoneId: String, text: String, promise: Promise) {
        val printerList = printerPool.getPrintersByZone(zoneId)
        if (printerList.isNotEmpty()) {
            // Each printer in the zone is passed to printText by its id string, and the same
            // promise is handed to every call.
            for (printer in printerList) {
                printText(printer.meta.id.toString(), text, promise)
            }
        } else {
            promise.reject(RuntimeException("No printer is configured for zone $zoneId"))
        }
    }

    @ReactMethod
    fun printText(printerId: String, text: String, promise: Promise) {
        try {
            val id = UUID.fromString(printerId)
            val printer = printerPool.getPrinter(id)

            // The printer's configured width is given to the request so the text is laid out for
            // that paper size.
            val printTextRequest = PrintTextRequest(text, printer.meta.width)
            val byteArrayOutputStream = ByteArrayOutputStream()
            printTextRequest.print(byteArrayOutputStream)

            GlobalScope.launch {
                printer.process(byteArrayOutputStream)
            }
        } catch (e: Throwable) {
            promise.reject(e)
        }

        promise.resolve(true)
    }

    @ReactMethod
    fun printReceipt(
        printerId: String,
        orderStr: String,
        store: ReadableMap,
        isTaxInvoice: Boolean = false,
        promise: Promise
    ) {
        try {
            val id = UUID.fromString(printerId)
            val printer = printerPool.getPrinter(id)

            // A new ObjectMapper is built per call; JSON that does not map onto OrderDetails
            // throws and is rejected below.
            val order = ObjectMapper().readValue(orderStr, OrderDetails::class.java)

            val printReceiptExecutor = PrintReceiptExecutor(
                context,
                printer,
                order,
                isTaxInvoice,
                store
            )

            // The executor receives the printer object rather than pre-rendered bytes, and the
            // promise resolves only after execute returns.
            printReceiptExecutor.execute()
            promise.resolve(true)
        } catch (e: Throwable) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun printOrder(
        orderStr: String,
        defaultPrinter: String,
        promise: Promise
    ) {
        try {
            val order = ObjectMapper().readValue(orderStr, OrderDetails::class.java)
            // This executor is handed the whole pool and the defaultPrinter string instead of one
            // printer.
            val printOrderExecutor = PrintOrderExecutor(context, printerPool, defaultPrinter, order)
            printOrderExecutor.execute()
            promise.resolve(true)
        } catch (e: Throwable) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun printRefundTaxInvoice(printerId: String, store: ReadableMap, amount: Int, time: String, promise: Promise) {
        try {
            val printer = printerPool.getPrinter(UUID.fromString(printerId))

            val printRefundInvoice = PrintRefundInvoiceRequest(
                context,
                StoreDetails(store),
                Timestamp(time.toLong()),
                amount,
                printer.meta.width
            )

            val byteArrayOutputStream = ByteArrayOutputStream()
            printRefundInvoice.print(byteArrayOutputStream)
            GlobalScope.launch {
                printer.process(byteArrayOutputStream)
            }
        } catch (e: Throwable) {
            promise.reject(e)
        }

        promise.resolve(true)
    }

    @ReactMethod
    fun printSettleReport(printerId: String, settleStr: String, promise: Promise) {
        try {
            val printer = printerPool.getPrinter(UUID.fromString(printerId))

            // The settlement JSON is decoded into DateReport, then rendered at the printer's
            // width.
            val settleReport = ObjectMapper().readValue(settleStr, DateReport::class.java)
            val printDateReport = PrintDateReport(context, settleReport, printer.meta.width)

            val byteArrayOutputStream = ByteArrayOutputStream()
            printDateReport.print(byteArrayOutputStream)
            GlobalScope.launch {
                printer.process(byteArrayOutputStream)
            }
        } catch (e: Throwable) {
            promise.reject(e)
        }

        promise.resolve(true)
    }
}
