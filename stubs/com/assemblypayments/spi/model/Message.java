// Stand-in for the payment terminal SDK's Message: one message between POS and terminal.
package com.assemblypayments.spi.model;

import java.util.Map;

public class Message {
  public enum SuccessState { UNKNOWN, SUCCESS, FAILED }

  public final String id;
  public final String eventName;
  public final Map<String, Object> data;
  public final boolean needsEncryption;

  public Message(String id, String eventName, Map<String, Object> data, boolean needsEncryption) {
    this.id = id;
    this.eventName = eventName;
    this.data = data;
    this.needsEncryption = needsEncryption;
  }
}
