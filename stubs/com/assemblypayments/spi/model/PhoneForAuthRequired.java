// Stand-in for the payment terminal SDK's PhoneForAuthRequired: the terminal asks the POS to phone
// for authorisation at this number, quoting the merchant id.
package com.assemblypayments.spi.model;

public class PhoneForAuthRequired {
  public final String posRefId;
  public final String requestId;
  public final String phoneNumber;
  public final String merchantId;

  public PhoneForAuthRequired(String posRefId, String requestId, String phoneNumber, String merchantId) {
    this.posRefId = posRefId;
    this.requestId = requestId;
    this.phoneNumber = phoneNumber;
    this.merchantId = merchantId;
  }
}
