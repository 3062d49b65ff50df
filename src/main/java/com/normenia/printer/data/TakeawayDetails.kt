package com.normenia.printer.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Who takes a takeaway order, and when (epoch ms). JSON fills it as an order's deliveryDetails or
 * pickupDetails.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class TakeawayDetails(
    var name: String? = null,
    var phone: String? = null,
    var address: String? = null,
    var time: Long? = null
)

class DeliveryDetails(details: TakeawayDetails) :
    TakeawayDetails(details.name, details.phone, details.address, details.time)

/** A pick-up has no address to print. */
class PickupDetails(details: TakeawayDetails) : TakeawayDetails(details.name, details.phone, null, details.time)
