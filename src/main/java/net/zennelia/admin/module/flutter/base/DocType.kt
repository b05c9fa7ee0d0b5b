/*
 * Enumerates the document detail types shared with Flutter, each keeping its protocol name in msg,
 * and getDocDetailType turns an incoming name back into a constant.
 */
package net.zennelia.admin.module.flutter.base

/**
 * 注意：这里类型需要与 Flutter 定义一致
 */
enum class DocType constructor(val msg: String) {
    /**
     * Each msg equals the string that getDocDetailType maps back to this same constant.
     */
    SaleDocDetail("saleDocDetail"),
    PurchaseDocDetail("purchaseDocDetail"),
    TransferDocDetail("transferDocDetail"),
    DeliveryDocDetail("deliveryDocDetail"),
    ReceiveDocDetail("receiveDocDetail"),
    InventoryDocDetail("inventoryDocDetail"),
    ExpenditureDocDetail("expenditureDocDetail"),
    SettlementDocDetail("settlementDocDetail"),
    RetailDocDetail("retailDocDetail"),
    ReserveDocDetail("reserveDocDetail"),
    FlowDocDetail("flowDocDetail"),
    SaleSettlementDocDetail("saleSettlementDocDetail"),
    PurchaseSettlementDocDetail("purchaseSettlementDocDetail");

    companion object {

        @Throws(IllegalArgumentException::class)
        fun getDocDetailType(type: String): DocType {
            return when (type) {
                "saleDocDetail" -> SaleDocDetail
                "purchaseDocDetail" -> PurchaseDocDetail
                "transferDocDetail" -> TransferDocDetail
                "deliveryDocDetail" -> DeliveryDocDetail
                "receiveDocDetail" -> ReceiveDocDetail
                "inventoryDocDetail" -> InventoryDocDetail
                "expenditureDocDetail" -> ExpenditureDocDetail
                "settlementDocDetail" -> SettlementDocDetail
                "retailDocDetail" -> RetailDocDetail
                "reserveDocDetail" -> ReserveDocDetail
                "flowDocDetail" -> FlowDocDetail
                "saleSettlementDocDetail" -> SaleSettlementDocDetail
                "purchaseSettlementDocDetail" -> PurchaseSettlementDocDetail
                else -> throw IllegalArgumentException("请检查 Flutter 协议")
            }
        }
    }

}
