/*
 * Converts a TransactionFlowState to a bridge map and rebuilds it from one, using the same keys in
 * both directions. Enums travel by name and timestamps as strings. The request, response and
 * signature or phone prompts are delegated to MessageMapper and the other mappers, so their nested
 * maps must follow those mappers' layouts.
 */
package com.normenia.assembly.spi.mapper

import com.assemblypayments.spi.model.Message
import com.assemblypayments.spi.model.TransactionFlowState
import com.assemblypayments.spi.model.TransactionType
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

object TransactionFlowStateMapper : Mapper<TransactionFlowState> {
  override fun toMap(obj: TransactionFlowState): WritableMap {
    val map = Arguments.createMap()
    map.putString("posRefId", obj.posRefId)
    // A null type or success is written as a null string. toObj reads both back with !! and
    // valueOf, so it throws if either is absent or is not an exact enum constant name.
    map.putString("type", obj.type?.name)
    map.putString("displayMessage", obj.displayMessage)
    map.putInt("amountCents", obj.amountCents)
    map.putBoolean("requestSent", obj.isRequestSent)
    // WritableMap has no long setter, so the timestamps go out as decimal strings such as
    // "123456789012". toObj parses them back with toLong without losing precision.
    map.putString("requestTime", obj.requestTime.toString())
    map.putString("lastStateRequestTime", obj.lastStateRequestTime.toString())
    map.putBoolean("attemptingToCancel", obj.isAttemptingToCancel)
    map.putBoolean("awaitingSignatureCheck", obj.isAwaitingSignatureCheck)
    map.putBoolean("awaitingPhoneForAuth", obj.isAwaitingPhoneForAuth)
    map.putBoolean("finished", obj.isFinished)
    map.putString("success", obj.success?.name)
    map.putMap("response", obj.response?.let { MessageMapper.toMap(it) })
    map.putMap(
        "signatureRequiredMessage",
        obj.signatureRequiredMessage?.let { SignatureRequiredMapper.toMap(it) })
    map.putMap(
        "phoneForAuthRequiredMessage",
        obj.phoneForAuthRequiredMessage?.let { PhoneForAuthRequiredMapper.toMap(it) })
    map.putString("cancelAttemptTime", obj.cancelAttemptTime.toString())
    map.putMap("request", MessageMapper.toMap(obj.request))
    map.putBoolean("awaitingGltResponse", obj.isAwaitingGltResponse)
    return map
  }

  override fun toObj(map: ReadableMap): TransactionFlowState {
    // The constructor covers only posRefId, type, amount, request and display message. Every other
    // field is restored by the apply block below.
    val transactionFlowState =
        TransactionFlowState(
            map.getString("posRefId"),
            TransactionType.valueOf(map.getString("type")!!),
            map.getInt("amountCents"),
            map.getMap("request")?.let { MessageMapper.toObj(it) },
            map.getString("displayMessage"))

    transactionFlowState.apply {
      type = TransactionType.valueOf(map.getString("type")!!)
      isRequestSent = map.getBoolean("requestSent")
      requestTime = map.getString("requestTime")!!.toLong()
      lastStateRequestTime = map.getString("lastStateRequestTime")!!.toLong()
      isAttemptingToCancel = map.getBoolean("attemptingToCancel")
      isAwaitingSignatureCheck = map.getBoolean("awaitingSignatureCheck")
      isAwaitingPhoneForAuth = map.getBoolean("awaitingPhoneForAuth")
      isFinished = map.getBoolean("finished")
      success = Message.SuccessState.valueOf(map.getString("success")!!)
      response = map.getMap("response")?.let { MessageMapper.toObj(it) }
      signatureRequiredMessage = map.getMap("signatureRequiredMessage")?.let { SignatureRequiredMapper.toObj(it) }
      phoneForAuthRequiredMessage = map.getMap("phoneForAuthRequiredMessage")?.let { PhoneForAuthRequiredMapper.toObj(it) }
      cancelAttemptTime = map.getString("cancelAttemptTime")!!.toLong()
      isAwaitingGltResponse = map.getBoolean("awaitingGltResponse")
    }

    return transactionFlowState
  }
}
