package com.normenia.printer

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.normenia.FakePrinter
import com.normenia.TestPromise
import com.normenia.await
import com.normenia.printer.command.EscPosCommands
import com.normenia.iso
import com.normenia.startApp
import java.util.concurrent.ExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrinterModuleTest {
    private val context = startApp().second
    private val module = context.getNativeModule(PrinterModule::class.java)!!
    private val builtIn = "00112233-4455-6677-8899-aabbccddeeff"

    private fun zones(vararg ids: String) = Arguments.createArray().apply { ids.forEach { pushString(it) } }

    private fun put(port: Int, vararg zoneIds: String) =
        TestPromise().also { module.putNetworkPrinter("127.0.0.1", port, zones(*zoneIds), "bar", it) }.get() as String

    private fun printers() = TestPromise().also { module.getPrinters(it) }.get() as ReadableMap

    @Test
    fun networkPrinterIsAddedListedUpdatedAndRemoved() {
        val id = put(9200, "kitchen")
        // Putting the same host and port again is expected to return the same id instead of adding
        // an entry.
        assertEquals(id, put(9200, "kitchen"))
        val info = printers().getMap(id)
        assertEquals(9200, info.getInt("port"))
        assertEquals("kitchen", info.getArray("zones").getString(0))
        assertEquals("bar", info.getString("extra"))
        // getMap on builtIn only checks that the built-in printer is listed next to the network
        // ones.
        printers().getMap(builtIn)

        TestPromise().also { module.updatePrinter(id, zones("bar"), "front", it) }.get()
        assertEquals("front", printers().getMap(id).getString("extra"))
        assertEquals("bar", printers().getMap(id).getArray("zones").getString(0))

        module.removeNetworkPrinter(id)
        assertEquals(listOf(builtIn), printers().toKeys())
        // After removal the id is unknown, so the update rejects even with null zones and extra.
        val failed = runCatching { TestPromise().also { module.updatePrinter(id, null, null, it) }.get() }
        assertTrue(failed.exceptionOrNull() is ExecutionException)
    }

    /**
     * Collects a ReadableMap's keys by pulling from its iterator until hasNextKey is false.
     */
    private fun ReadableMap.toKeys() = keySetIterator().let { generateSequence { if (it.hasNextKey()) it.nextKey() else null }.toList() }

    @Test
    fun connectingReportsTheStatusToJs() {
        FakePrinter().use { printer ->
            val id = put(printer.port)
            assertEquals(true, TestPromise().also { module.connectPrinter(id, false, it) }.get())
            printer.close()
            // The second connect runs after the listener is closed and still resolves true, so the
            // outcome shows only in the status events.
            assertEquals(true, TestPromise().also { module.connectPrinter(id, true, it) }.get())
        }
        // Status events may arrive later than the promises, so the list is polled until both are
        // present, then compared in order.
        val statuses = await({ context.jsEvents.toList() }) { it.size >= 2 }
            .map { it.first to (it.second as ReadableMap).getString("status") }
        assertEquals(listOf("printerStatusChange" to "CONNECTED", "printerStatusChange" to "DISCONNECTED"), statuses)
    }

    @Test
    fun malformedIdsAndDataRejectThePromise() {
        // Each call carries a malformed input: an id that names no printer, JSON cut short at "{",
        // or, for the refund, an empty store with "noon" where the other tests pass "0".
        val calls = listOf<(TestPromise) -> Unit>(
            { module.connectPrinter("no-id", false, it) },
            { module.printText("no-id", "Hi", it) },
            { module.printReceipt(builtIn, "{", Arguments.createMap(), false, it) },
            { module.printOrder("{", builtIn, it) },
            { module.printRefundTaxInvoice(builtIn, Arguments.createMap(), 100, "noon", it) },
            { module.printSettleReport(builtIn, "{", it) })
        for (call in calls) assertTrue(runCatching { TestPromise().also(call).get() }.exceptionOrNull() is ExecutionException)
    }

    @Test
    fun textIsPrintedThenCut() {
        FakePrinter().use { printer ->
            val id = put(printer.port)
            assertEquals(true, TestPromise().also { module.printText(id, "Hello kitchen", it) }.get())
            val got = printer.await(iso(EscPosCommands.partialCut))
            // The text must come before the partial cut, not just appear somewhere in the stream.
            assertTrue(got.indexOf("Hello kitchen") in 0 until got.indexOf(iso(EscPosCommands.partialCut)))
        }
    }

    @Test
    fun textByZoneGoesToEachPrinterOfTheZone() {
        FakePrinter().use { first ->
            FakePrinter().use { second ->
                put(first.port, "kitchen")
                // The second printer is also in bar, which must not stop it from receiving the
                // kitchen text.
                put(second.port, "kitchen", "bar")
                module.printTextByZone("kitchen", "Two soups", TestPromise())
                first.await("Two soups")
                second.await("Two soups")
            }
        }
        val empty = runCatching { TestPromise().also { module.printTextByZone("patio", "x", it) }.get() }
        // No printer serves patio, so the promise rejects with a cause whose message names the
        // zone.
        assertTrue(empty.exceptionOrNull()?.cause?.message!!.contains("patio"))
    }

    @Test
    fun cashDrawerOpensOnTheBuiltInPrinter() {
        FakePrinter(9100).use { printer ->
            assertEquals(true, TestPromise().also { module.openCashDrawer(it) }.get())
            printer.await(iso(EscPosCommands.drawerKick))
        }
    }
}
