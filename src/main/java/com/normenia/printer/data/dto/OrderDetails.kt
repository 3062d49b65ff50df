package com.normenia.printer.data.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.normenia.printer.data.TakeawayDetails
import java.util.UUID

/**
 * An order as JS sends it. Money is in cents and createdAt in epoch ms; type is DINEIN, TAKEAWAY
 * or DELIVERY, and the details of that kind are set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class OrderDetails(
    var orderNumber: String = "",
    var createdAt: Long = 0,
    var type: String = "DINEIN",
    var items: List<OrderItem> = emptyList(),
    var deliveryDetails: TakeawayDetails? = null,
    var pickupDetails: TakeawayDetails? = null,
    var total: Int = 0
)

/** price is for one item; options print indented under it. */
@JsonIgnoreProperties(ignoreUnknown = true)
class OrderItem(
    var name: String = "",
    var quantity: Int = 1,
    var price: Int = 0,
    var options: List<String> = emptyList(),
    var printZone: PrintZone? = null
)

@JsonIgnoreProperties(ignoreUnknown = true)
class PrintZone(var uuid: UUID? = null)
