package com.normenia.printer.data.dto

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A day's takings as JS sends them; each Report's grossIncome is in cents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class DateReport(
    var storeName: String = "",
    var date: String = "",
    var from: String = "",
    var to: String = "",
    var order: OrderReport = OrderReport(),
    var transaction: TransactionReport = TransactionReport()
)

@JsonIgnoreProperties(ignoreUnknown = true)
class OrderReport(
    var dineIn: Report = Report(),
    var takeAway: Report = Report(),
    var delivery: Report = Report(),
    var total: Report = Report()
)

/** Fields are read by their own upper-case names, which bean naming would lower. */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
class TransactionReport(
    var CASH: Report = Report(),
    var SUPERPAY: Report = Report(),
    var ASSEMBLYPAYMENT: Report = Report(),
    var CARD: Report = Report(),
    var POSTPAY: Report = Report(),
    var PAYLINX: Report = Report()
)

@JsonIgnoreProperties(ignoreUnknown = true)
class Report(var grossIncome: Int = 0)
