// Stand-in for the payment terminal SDK's TransactionFlowState: where one transaction stands.
package com.assemblypayments.spi.model;

public class TransactionFlowState {
  public String posRefId;
  public TransactionType type;
  public String displayMessage;
  public int amountCents;
  public boolean isRequestSent;
  public long requestTime;
  public long lastStateRequestTime;
  public boolean isAttemptingToCancel;
  public boolean isAwaitingSignatureCheck;
  public boolean isAwaitingPhoneForAuth;
  public boolean isFinished;
  public Message.SuccessState success = Message.SuccessState.UNKNOWN;
  public Message response;
  public SignatureRequired signatureRequiredMessage;
  public PhoneForAuthRequired phoneForAuthRequiredMessage;
  public long cancelAttemptTime;
  public Message request;
  public boolean isAwaitingGltResponse;

  public TransactionFlowState(String posRefId, TransactionType type, int amountCents, Message message, String msg) {
    this.posRefId = posRefId;
    this.type = type;
    this.amountCents = amountCents;
    this.request = message;
    this.displayMessage = msg;
    this.requestTime = System.currentTimeMillis();
    this.lastStateRequestTime = requestTime;
  }
}
