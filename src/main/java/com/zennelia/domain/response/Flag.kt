/*
 * Lists Empty, four field kinds and a batch-operation counterpart for each.
 */
package com.zennelia.domain.response

enum class Flag {
    Empty,Price,SaleNum,RetailPrice,CargoNumber,

    /**
     * These are declared in the same order as their plain counterparts above.
     */
    PriceBatchOperation,SaleNumBatchOperation,RetailPriceBatchOperation,CargoNumberBatchOperation

}
