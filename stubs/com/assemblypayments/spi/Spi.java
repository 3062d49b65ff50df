// Stand-in for the payment terminal SDK's client. The terminal is a device and is not rebuilt: the
// client makes each transaction's flow state and request and reports it, and nothing answers.
package com.assemblypayments.spi;

import com.assemblypayments.spi.model.Message;
import com.assemblypayments.spi.model.TransactionFlowState;
import com.assemblypayments.spi.model.TransactionType;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Spi {
  public interface TxFlowStateChangedHandler {
    void onTxFlowStateChanged(TransactionFlowState state);
  }

  public final String posId;
  public final String eftposAddress;
  private final TxFlowStateChangedHandler mHandler;

  public Spi(String posId, String eftposAddress, TxFlowStateChangedHandler handler) {
    this.posId = posId;
    this.eftposAddress = eftposAddress;
    mHandler = handler;
  }

  public TransactionFlowState initiatePurchaseTx(String posRefId, int amountCents) {
    Map<String, Object> data = new HashMap<>();
    data.put("pos_ref_id", posRefId);
    data.put("purchase_amount", amountCents);
    Message request = new Message("prchs" + UUID.randomUUID(), "purchase", data, true);
    TransactionFlowState state = new TransactionFlowState(posRefId, TransactionType.PURCHASE, amountCents,
        request, "Waiting for EFTPOS connection to make payment request");
    mHandler.onTxFlowStateChanged(state);
    return state;
  }
}
