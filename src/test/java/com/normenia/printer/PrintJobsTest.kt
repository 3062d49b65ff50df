/*
 * Checks the content and routing of PrinterModule's print jobs by reading the bytes that
 * FakePrinter listeners receive. The listener on port 9100 gets what is sent to builtIn, and each
 * extra listener is registered as a network printer. Jobs are matched by text fragments, the
 * buzzer and partial cut commands serve as markers, and text with a full-width colon is expected
 * in its gbk form. The tests cover zone routing of order items, pick-up and delivery details,
 * receipts with and without the tax invoice header, refund invoices with negated amounts and the
 * settle report.
 */
package com.normenia.printer

import com.facebook.react.bridge.Arguments
import com.normenia.FakePrinter
import com.normenia.TestPromise
import com.normenia.gbk
import com.normenia.iso
import com.normenia.printer.command.EscPosCommands
import com.normenia.startApp
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each job's bytes are read at the stand-in built-in printer on this machine. */
@RunWith(RobolectricTestRunner::class)
class PrintJobsTest {
    private val module = startApp().second.getNativeModule(PrinterModule::class.java)!!
    private val builtIn = "00112233-4455-6677-8899-aabbccddeeff"
    private val buzzer = iso(EscPosCommands.buzzer)
    private val cut = iso(EscPosCommands.partialCut)

    /**
     * store(false) leaves out location, which the refund test uses to show that the store header
     * is then dropped.
     */
    private fun store(withLocation: Boolean) = Arguments.createMap().apply {
        putString("name", "Corner Cafe")
        putString("phone", "0299")
        putString("abn", "123")
        if (withLocation) putMap("location", Arguments.createMap().apply {
            putMap("address", Arguments.createMap().apply {
                putString("address1", "1 Main St")
                putString("city", "Sydney")
                putString("state", "NSW")
                putString("postCode", "2000")
            })
        })
    }

    @Test
    fun orderItemsGoToTheirZonesPrinterAndTheRestToTheDefault(): Unit = FakePrinter(9100).use { counter ->
        FakePrinter().use { kitchen ->
            val zone = UUID.randomUUID().toString()
            val zones = Arguments.createArray().apply { pushString(zone) }
            // The kitchen printer serves only the new zone, so Cola with no zone and Tea with an
            // unknown zone are expected on the counter.
            TestPromise().also { module.putNetworkPrinter("127.0.0.1", kitchen.port, zones, "", it) }.get()
            val order = """{"orderNumber":"42","type":"DINEIN","total":1500,"table":"5","items":[
                {"name":"Soup","quantity":2,"price":500,"options":["No salt"],"printZone":{"uuid":"$zone"}},
                {"name":"Cola","price":500},{"name":"Tea","printZone":{"uuid":"${UUID.randomUUID()}"}}]}"""
            assertEquals(true, TestPromise().also { module.printOrder(order, builtIn, it) }.get())

            // 15.00 is the order total of 1500 cents.
            val ticket = kitchen.await("Dine-in Order", gbk("Order No.：42"), "2 x Soup", "No salt", "15.00", cut)
            // Only the zone's ticket is expected to begin with the buzzer, and it must not carry
            // items from other zones.
            assertTrue(ticket.startsWith(buzzer) && "Cola" !in ticket)
            val counterTicket = counter.await("1 x Cola", "1 x Tea", cut)
            assertFalse(buzzer in counterTicket || "Soup" in counterTicket)
        }
    }

    @Test
    fun pickUpAndDeliveryOrdersPrintTheirOwnDetails(): Unit = FakePrinter(9100).use { counter ->
        val who = """{"name":"Ann","phone":"0400","address":"9 High St"},"items":[{"name":"Tea"}]"""
        module.printOrder("""{"orderNumber":"7","type":"TAKEAWAY","pickupDetails":$who}""", builtIn, TestPromise())
        module.printOrder("""{"orderNumber":"8","type":"DELIVERY","deliveryDetails":$who}""", builtIn, TestPromise())
        val got = counter.await("Pick-up Order", "Delivery Order", "Ann 0400", gbk("Address：9 High St"))
        // await returns all bytes received so far, so one match over both orders means the address
        // is printed for the delivery order only.
        assertEquals(1, Regex("9 High St").findAll(got).count())
    }

    @Test
    fun taxInvoiceReceiptStartsWithTheStore(): Unit = FakePrinter(9100).use { counter ->
        val order = """{"orderNumber":"9","total":1000,"items":[{"name":"Pie","price":1000}]}"""
        module.printReceipt(builtIn, order, store(true), false, TestPromise())
        val receipt = counter.await("1 x Pie", "$10.00", cut)
        assertFalse("TAX INVOICE" in receipt)

        module.printReceipt(builtIn, order, store(true), true, TestPromise())
        // Dropping the first receipt's length leaves the invoice; $0.91 is the GST included in
        // $10.00, since 1000 / 11 = 90.9 cents, shown as 91.
        val invoice = counter.await("TAX INVOICE", "1 x Pie", "$0.91").substring(receipt.length)
        assertTrue(invoice.indexOf("TEL: 0299 ABN: 123") in 0 until invoice.indexOf("1 Main St Sydney NSW 2000"))
        assertTrue(invoice.indexOf("2000") < invoice.indexOf("1 x Pie"))
    }

    @Test
    fun refundTaxInvoiceShowsTheAmountAndGstNegated(): Unit = FakePrinter(9100).use { counter ->
        module.printRefundTaxInvoice(builtIn, store(true), 1234, "0", TestPromise())
        // GST is an eleventh of the amount: 1234 / 11 = 112.2 cents, printed as -$1.12.
        counter.await("TAX INVOICE", "Corner Cafe", "ABN: 123", "Sydney NSW", gbk("Amount：-$12.34"), gbk("GST：-$1.12"))
    }

    @Test
    fun refundForAStoreWithoutLocationPrintsOnlyTheAmounts(): Unit = FakePrinter(9100).use { counter ->
        module.printRefundTaxInvoice(builtIn, store(false), 500, "0", TestPromise())
        // 500 / 11 = 45.45 cents gives -$0.45, and without a location no store name is printed.
        assertFalse("Corner Cafe" in counter.await(gbk("Amount：-$5.00"), gbk("GST：-$0.45"), cut))
    }

    @Test
    fun settleReportPrintsTakingsAboveZero(): Unit = FakePrinter(9100).use { counter ->
        val report = """{"storeName":"Corner Cafe","date":"18/12/2026","from":"08:00","to":"22:00","order":{
            "dineIn":{"grossIncome":2500},"takeAway":{"grossIncome":0},"total":{"grossIncome":2500}},
            "transaction":{"CASH":{"grossIncome":1000},"CARD":{"grossIncome":1500}}}"""
        module.printSettleReport(builtIn, report, TestPromise())
        // Cash of 1000 cents and card of 1500 cents print as $10.00 and $15.00, and the total of
        // 2500 as $25.00; takeaway at 0 and the missing delivery entry get no line.
        val got = counter.await("Daily Report", "(08:00 - 22:00)", "Dine-in:", "Cash:", "$10.00", "Card:", "Total: $25.00")
        assertFalse("Takeaway" in got || "Delivery:" in got)
    }
}
