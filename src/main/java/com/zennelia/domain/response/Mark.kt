/*
 * Adds Title, Color and Size to Flag's names, so ordinals differ from Flag's.
 */
package com.zennelia.domain.response

enum class Mark {
    Empty,Title,Color,Size,Price,SaleNum,RetailPrice,CargoNumber,

    PriceBatchOperation,SaleNumBatchOperation,RetailPriceBatchOperation,CargoNumberBatchOperation

}
