/*
 * Defines three named app type constants.
 */
package com.solriro.common

enum class AppType {
    AIR_READ,
    AIR_BLACK,
    PRO,

}
