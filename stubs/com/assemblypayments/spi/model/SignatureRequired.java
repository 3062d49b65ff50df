// Stand-in for the payment terminal SDK's SignatureRequired: the terminal asks the POS to check a
// signature on the receipt it sends.
package com.assemblypayments.spi.model;

public class SignatureRequired {
  public final String posRefId;
  public final String requestId;
  public final String receiptToSign;

  public SignatureRequired(String posRefId, String requestId, String receiptToSign) {
    this.posRefId = posRefId;
    this.requestId = requestId;
    this.receiptToSign = receiptToSign;
  }
}
