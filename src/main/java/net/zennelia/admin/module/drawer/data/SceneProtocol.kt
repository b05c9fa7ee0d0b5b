/*
 * Names each data-source scene by the string biKey that identifies it, and getBiKey turns such a
 * string back into its entry. The first nine entries are list scenes, the ones
 * DrawerHelper.getMainKeys collects. The rest are report and transfer scenes that only getBiKey
 * refers to in this code. Every biKey is distinct, so each string maps to at most one entry.
 */
package net.zennelia.admin.module.drawer.data

/**
 * 需要跟文档列表进行保持同步的数据源
 */
enum class SceneProtocol(val biKey: String) {
    /**
     * 文档列表
     */
    DOCUMENT_LIST("documentList"),

    /**
     * 门店列表
     */
    BILL_LIST("billList"),
    /**
     * 货品列表 在售
     */
    PRODUCT_LIST_INSTOCK("productList-instock"),

    /**
     * 货品列表 预售
     */
    PRODUCT_LIST_PRESALE("productList-presale"),

    /**
     * 货品列表 预购
     */
    PRODUCT_LIST_BOOKING("productList-booking"),

    /**
     * 货品列表 收货
     */
    PRODUCT_LIST_RECEIPT("productList-receipt"),

    /**
     * 货品列表 发货
     */
    PRODUCT_LIST_DELIVERY("productList-delivery"),

    /**
     * 客户列表
     */
    CLIENT_LIST("clientList"),

    /**
     * 供应商列表
     */
    SUPPLIER_LIST("supplierList"),

    /**
     * 客户报表
     */
    CLIENT_DOCUMENT("client-document"),

    /**
     * 客户货品报表
     */
    CLIENT_PRODUCT("client-product"),

    /**
     * 客户预售报表
     */
    CLIENT_PRESALE("client-presale"),

    /**
     * 客户明细表-有对账单编号
     */
    CLIENT_STATEMENT("client-statement"),

    /**
     * 客户明细表-没有对账单编号
     */
    CLIENT_STATEMENT_LIST("client-statement-list"),

    /**
     * 客户流水表
     */
    CLIENT_BILL("client-bill"),

    /**
     * 供应商报表
     */
    SUPPLIER_DOCUMENT("supplier-document"),

    /**
     * 供应商货品报表
     */
    SUPPLIER_PRODUCT("supplier-product"),

    /**
     * 供应商预购报表
     */
    SUPPLIER_BOOKING("supplier-booking"),

    /**
     * 供应商流水表
     */
    SUPPLIER_BILL("supplier-bill"),

    /**
     * 调入转仓单 货品报表
     */
    TRANSFER_IN_PRODUCT("transfer-in-product"),

    /**
     * 调出转仓单 货品报表
     */
    TRANSFER_OUT_PRODUCT("transfer-out-product");
    companion object {
        @JvmStatic
        fun getBiKey(biKey: String?): SceneProtocol? {
            // A null key skips the match entirely and falls through to the null return.
            if (biKey != null) {
                // Matching is exact, case-sensitive string equality against each entry's biKey,
                // and there is one branch for each of the 21 entries. Any other string, for
                // example "clientlist" or "client_list", matches no branch and ends at the null
                // return below. A new enum entry needs its own branch here, or getBiKey returns
                // null for its key.
                when (biKey) {
                    DOCUMENT_LIST.biKey -> return DOCUMENT_LIST
                    BILL_LIST.biKey -> return BILL_LIST
                    PRODUCT_LIST_INSTOCK.biKey -> return PRODUCT_LIST_INSTOCK
                    PRODUCT_LIST_PRESALE.biKey -> return PRODUCT_LIST_PRESALE
                    PRODUCT_LIST_BOOKING.biKey -> return PRODUCT_LIST_BOOKING
                    PRODUCT_LIST_RECEIPT.biKey -> return PRODUCT_LIST_RECEIPT
                    PRODUCT_LIST_DELIVERY.biKey -> return PRODUCT_LIST_DELIVERY
                    CLIENT_LIST.biKey -> return CLIENT_LIST
                    SUPPLIER_LIST.biKey -> return SUPPLIER_LIST
                    CLIENT_DOCUMENT.biKey -> return CLIENT_DOCUMENT
                    CLIENT_PRODUCT.biKey -> return CLIENT_PRODUCT
                    CLIENT_PRESALE.biKey -> return CLIENT_PRESALE
                    CLIENT_STATEMENT.biKey -> return CLIENT_STATEMENT
                    CLIENT_STATEMENT_LIST.biKey -> return CLIENT_STATEMENT_LIST
                    CLIENT_BILL.biKey -> return CLIENT_BILL
                    SUPPLIER_DOCUMENT.biKey -> return SUPPLIER_DOCUMENT
                    SUPPLIER_PRODUCT.biKey -> return SUPPLIER_PRODUCT
                    SUPPLIER_BOOKING.biKey -> return SUPPLIER_BOOKING
                    SUPPLIER_BILL.biKey -> return SUPPLIER_BILL
                    TRANSFER_IN_PRODUCT.biKey -> return TRANSFER_IN_PRODUCT
                    TRANSFER_OUT_PRODUCT.biKey -> return TRANSFER_OUT_PRODUCT
                }
            }
            // Null means either a null key or a key with no entry, and callers cannot tell these
            // two cases apart.
            return null
        }
    }
}
