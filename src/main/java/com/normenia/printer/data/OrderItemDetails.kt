package com.normenia.printer.data

import com.normenia.printer.data.dto.OrderItem

/**
 * One order line as tickets print it; price is the line's total in cents.
 */
class OrderItemDetails(item: OrderItem) {
    val name = item.name
    val quantity = item.quantity
    val price = item.price * item.quantity
    val options = item.options
}
