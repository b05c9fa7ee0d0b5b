/*
 * Holds a name and two key-value pairs whose keys default to "order" and "isasc".
 */
package net.zennelia.admin.module.reservation.config

import java.io.Serializable

data class SpannerData(var name:String,var order:String="order",var orderValue: String,var isasc:String="isasc",var isascValue: String) :
    Serializable
