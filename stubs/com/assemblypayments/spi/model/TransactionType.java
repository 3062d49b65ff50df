// Stand-in for the payment terminal SDK's TransactionType.
package com.assemblypayments.spi.model;

public enum TransactionType { PURCHASE }
