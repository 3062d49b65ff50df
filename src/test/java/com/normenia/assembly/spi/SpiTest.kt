/*
 * Checks the SPI payment bridge from both ends. A purchase started through SpiModule must resolve
 * its promise with the flow state and also emit it to JS as txFlowStateChanged, both as maps of
 * the same shape. TransactionFlowStateMapper must carry a fully populated state through toMap and
 * back through toObj. MessageMapper must put an error text in place of a data value it cannot
 * convert, and toObj must throw for a type name outside TransactionType.
 */
package com.normenia.assembly.spi

import com.assemblypayments.spi.model.Message
import com.assemblypayments.spi.model.PhoneForAuthRequired
import com.assemblypayments.spi.model.SignatureRequired
import com.assemblypayments.spi.model.TransactionFlowState
import com.assemblypayments.spi.model.TransactionType
import com.facebook.react.bridge.ReadableMap
import com.normenia.TestPromise
import com.normenia.assembly.spi.mapper.MessageMapper
import com.normenia.assembly.spi.mapper.TransactionFlowStateMapper
import com.normenia.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpiTest {
    /**
     * Request data nests a map and a list of maps, so the round trip below covers containers and
     * not only scalar values.
     */
    private fun state() = TransactionFlowState(
        "order-1", TransactionType.PURCHASE, 700,
        Message("m1", "purchase", mapOf("nested" to mapOf("n" to 1), "lines" to listOf(mapOf("sku" to "a"))), true),
        "Waiting"
    )

    @Test
    fun purchaseStartedFromJsReportsItsFlowState() {
        val context = startApp().second
        val module = context.getNativeModule(SpiModule::class.java)!!
        module.start("POS1", "eftpos.local")
        // The stub Spi calls its handler before returning the state, so exactly one event is
        // expected, describing the same purchase as the resolved value.
        val resolved = TestPromise().also { module.initiatePurchaseTx("order-9", 1250, it) }.get() as ReadableMap
        val event = context.jsEvents.single()
        assertEquals("txFlowStateChanged", event.first)
        for (map in listOf(resolved, event.second as ReadableMap)) {
            assertEquals("order-9", map.getString("posRefId"))
            assertEquals("PURCHASE", map.getString("type"))
            assertEquals(1250, map.getInt("amountCents"))
            // purchase_amount is a key the stub Spi writes into the request data, so this checks
            // that the request Message is mapped down to its data map.
            assertEquals(1250, map.getMap("request").getMap("data").getInt("purchase_amount"))
        }
    }

    @Test
    fun flowStateSurvivesTheBridgeBothWays() {
        val state = state().apply {
            // 3000000000 is above Int.MAX_VALUE (2147483647), so the equality below fails if
            // requestTime is narrowed to an int on the way.
            requestTime = 3000000000
            success = Message.SuccessState.SUCCESS
            response = Message("m2", "purchase_response", mapOf("ok" to true), false)
            signatureRequiredMessage = SignatureRequired("order-1", "m3", "Sign here")
            phoneForAuthRequiredMessage = PhoneForAuthRequired("order-1", "m4", "1800", "M9")
        }
        val back = TransactionFlowStateMapper.toObj(TransactionFlowStateMapper.toMap(state))
        assertEquals(listOf("order-1", 700, 3000000000L, Message.SuccessState.SUCCESS, "Waiting"),
            listOf(back.posRefId, back.amountCents, back.requestTime, back.success, back.displayMessage))
        assertEquals(state.request.data, back.request.data)
        assertEquals(mapOf("ok" to true), back.response.data)
        assertEquals("Sign here", back.signatureRequiredMessage.receiptToSign)
        assertEquals(listOf("1800", "M9"), back.phoneForAuthRequiredMessage.run { listOf(phoneNumber, merchantId) })
    }

    @Test
    fun aValueTheMapperCannotMapLeavesItsKeyWithText() {
        // A list of plain strings is what the mapper rejects here, while the fixture's list of
        // maps survives the round trip; the other key in the same map still maps.
        val map = MessageMapper.toMap(Message("m1", "purchase", mapOf("bad" to listOf("x"), "ok" to "y"), false))
        assertEquals("y", map.getMap("data").getString("ok"))
        assertEquals(
            "Mapper [com.normenia.assembly.spi.mapper.MessageMapper::hashMapToWritableMap] cannot map data [x]",
            map.getMap("data").getString("bad")
        )
    }

    @Test
    fun aMapWhoseTypeIsNoTransactionTypeFailsToObj() {
        // The stub TransactionType has only PURCHASE, so LAYBY must make toObj throw rather than
        // fall back to some default type.
        val map = TransactionFlowStateMapper.toMap(state()).apply { putString("type", "LAYBY") }
        assertThrows(IllegalArgumentException::class.java) { TransactionFlowStateMapper.toObj(map) }
    }
}
