/*
 * Maps drawer scene keys (biKeys) to main-page goods-tab indexes, builds the goods tab list, and
 * answers yes/no questions about the filter selections cached for each scene. The tab helpers work
 * together: initDrawerTabSize fills the list, getMainTabPosition finds a cached biKey in it, and
 * getMainTabSign/getMainTabBiKey convert between biKeys and the GoodsListType constants. The
 * filter helpers read a map from filter key to DrawerFilterSelectedBean, either passed in or
 * loaded through DrawerDataHandle.getParams, and look for keys such as "order_type", "vip" or
 * "goods_custom". Several order helpers first turn option strings into numeric order types through
 * selectOrder and keyConvertType. The selected* methods write a single preset selection back
 * through DataManager.saveDrawer as JSON.
 */
package net.zennelia.admin.module.main

import android.content.Context
import android.text.TextUtils
import androidx.annotation.IntDef
import com.solriro.zennelia.common.utils.JsonUtils
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.module.drawer.data.SceneProtocol.BILL_LIST
import net.zennelia.admin.module.drawer.data.SceneProtocol.CLIENT_LIST
import net.zennelia.admin.module.drawer.data.SceneProtocol.DOCUMENT_LIST
import net.zennelia.admin.module.drawer.data.SceneProtocol.PRODUCT_LIST_BOOKING
import net.zennelia.admin.module.drawer.data.SceneProtocol.PRODUCT_LIST_DELIVERY
import net.zennelia.admin.module.drawer.data.SceneProtocol.PRODUCT_LIST_INSTOCK
import net.zennelia.admin.module.drawer.data.SceneProtocol.PRODUCT_LIST_PRESALE
import net.zennelia.admin.module.drawer.data.SceneProtocol.PRODUCT_LIST_RECEIPT
import net.zennelia.admin.module.drawer.data.SceneProtocol.SUPPLIER_LIST
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.Tuple2
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean
import net.zennelia.lib.core.bean.DrawerTab

/**
 * 首页帮助类
 */
class MainHelper {

    /**
     * Source-only IntDef applied to Int types, so lint accepts only the five list constants below
     * for an annotated Int.
     */
    @IntDef(PRE_BUY_LIST, PRE_SELL_LIST, RECEIVE_LIST, SHIPPING_LIST, GOODS_LIST)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class GoodsListType

    companion object{
        /**
         * Values 0..4 are the goods-tab signs returned by getMainTabSign and accepted by
         * getMainTabBiKey.
         */
        const val PRE_BUY_LIST = 0
        const val PRE_SELL_LIST = 1
        const val RECEIVE_LIST = 2
        const val SHIPPING_LIST = 3
        const val GOODS_LIST = 4

        @Suppress("NON_EXHAUSTIVE_WHEN")
        @JvmStatic
        fun getMainTabSign(biKey:String): @GoodsListType Int{
            // An empty key falls back to the general goods list rather than failing the when.
            if (TextUtils.isEmpty(biKey)) return GOODS_LIST
            // The in-stock biKey also lands in the else branch, so both it and any unknown key
            // give GOODS_LIST; for example, the receipt biKey gives 2.
            return when (biKey) {
                PRODUCT_LIST_BOOKING.biKey -> PRE_BUY_LIST
                PRODUCT_LIST_PRESALE.biKey -> PRE_SELL_LIST
                PRODUCT_LIST_RECEIPT.biKey -> RECEIVE_LIST
                PRODUCT_LIST_DELIVERY.biKey -> SHIPPING_LIST
                else -> GOODS_LIST
            }

        }

        @Suppress("NON_EXHAUSTIVE_WHEN")
        @JvmStatic
        fun getMainTabBiKey(index:Int):String{
            // Inverse of getMainTabSign: any index outside 0..3, including GOODS_LIST (4), maps
            // back to the in-stock biKey.
            return when(index){
                PRE_BUY_LIST -> PRODUCT_LIST_BOOKING.biKey
                PRE_SELL_LIST-> PRODUCT_LIST_PRESALE.biKey
                RECEIVE_LIST -> PRODUCT_LIST_RECEIPT.biKey
                SHIPPING_LIST -> PRODUCT_LIST_DELIVERY.biKey
                else -> PRODUCT_LIST_INSTOCK.biKey
            }
        }



        @JvmStatic
        fun initDrawerTabSize(context: Context,list: ArrayList<DrawerTab>){
            // The caller's list is cleared and rebuilt in place, so its previous contents are
            // lost.
            list.clear()
            val mutableStockPluginSetting = PluginManager.getMutableStockPluginSetting()
            // A missing plugin setting counts as part shipping disabled, which selects the stock
            // label instead of the in-store label.
            val partShippingEanble = mutableStockPluginSetting?.isPartShippingEanble?:false
            // The in-stock tab is always added first, so index 0 is the fallback position used by
            // getMainTabPosition.
            list.add(DrawerTab(PRODUCT_LIST_INSTOCK.biKey,
                if (partShippingEanble) context.getString(R.string.Product_instore)
                else context.getString(R.string.Product_stock)
            ))
            // With no plugin setting only the in-stock tab exists; otherwise the order is presale
            // (optional), booking (optional), receipt, delivery.
            mutableStockPluginSetting?.run {
                if (isPreSellDocEnable()) {
                    list.add(DrawerTab(PRODUCT_LIST_PRESALE.biKey,context.getString(R.string.Product_presaleNumber)))
                }
                if (isPreBuyDocEnable()) {
                    list.add(DrawerTab(PRODUCT_LIST_BOOKING.biKey,context.getString(R.string.Option_Book_book)))
                }
                list.add(DrawerTab(PRODUCT_LIST_RECEIPT.biKey,context.getString(R.string.Product_recieve)))
                list.add(DrawerTab(PRODUCT_LIST_DELIVERY.biKey,context.getString(R.string.Product_ship)))
            }
        }

        /**
         * @param list tab集合
         * @param goodsTab 缓存上个tab的biKey，如果切换了筛选Tab，应该选中缓存的biKey，否则选中"在库商品"
         */
        @JvmStatic
        fun getMainTabPosition(list: ArrayList<DrawerTab>, goodsTab: String):Int {
            // An empty list or key selects position 0 instead of searching.
            if (list.isEmpty()) return 0
            if (TextUtils.isEmpty(goodsTab)) return 0
            val size = list.size
            // Linear search for the first tab whose biKey equals the cached key; if the cached tab
            // was not added by initDrawerTabSize, the result falls back to 0.
            for (i in 0 until size) {
                val drawerTab = list[i]
                if (goodsTab == drawerTab.biKey) return i
            }
            return 0
        }

        @JvmStatic
        fun checkBiKeyEmpty(position: Int,biKey: String?):String{
            // TextUtils.isEmpty is true for null as well, so the non-null assertion below only
            // runs on a non-empty key.
            if ( TextUtils.isEmpty(biKey)) {
                // Position 1 defaults to the client list and position 3 to the document list;
                // every other position, e.g. 0 or 2, defaults to in-stock products.
                return when (position) {
                    1 -> CLIENT_LIST.biKey
                    3 -> DOCUMENT_LIST.biKey
                    else -> PRODUCT_LIST_INSTOCK.biKey
                }
            }
            return biKey!!
        }

        @JvmStatic
        fun getGoodsBiKey():MutableList<String>{
            // Each of these key-list builders returns a fresh mutable list on every call, so
            // callers may modify it.
            val biKeys = mutableListOf<String>()
            biKeys.add(PRODUCT_LIST_INSTOCK.biKey)
            biKeys.add(PRODUCT_LIST_BOOKING.biKey)
            biKeys.add(PRODUCT_LIST_PRESALE.biKey)
            biKeys.add(PRODUCT_LIST_RECEIPT.biKey)
            biKeys.add(PRODUCT_LIST_DELIVERY.biKey)
            return biKeys
        }

        @JvmStatic
        fun getClientBiKey():MutableList<String>{
            val biKeys = mutableListOf<String>()
            biKeys.add(CLIENT_LIST.biKey)
            biKeys.add(SUPPLIER_LIST.biKey)
            return biKeys
        }

        @JvmStatic
        fun getFianceBiKey():MutableList<String>{
            val biKeys = mutableListOf<String>()
            biKeys.add(DOCUMENT_LIST.biKey)
            biKeys.add(BILL_LIST.biKey)
            return biKeys
        }

        @JvmStatic
        fun getStaffBiKey():MutableList<String>{

            val biKeys = mutableListOf<String>()
            biKeys.add(DOCUMENT_LIST.biKey)
            biKeys.add(CLIENT_LIST.biKey)
            biKeys.add(SUPPLIER_LIST.biKey)
            return biKeys
        }

        @JvmStatic
        fun isSkuDimensions():Boolean {
            // Reads the cached selection for the in-stock product scene; no cache or an empty
            // cache means the SKU dimension is not active.
            val params = DrawerDataHandle.getParams(PRODUCT_LIST_INSTOCK.biKey, true)
            if (params == null || params.isEmpty()) return false
            val cacheSelected = params["dimension"]
            return if (cacheSelected != null) {
                // An all-selected dimension filter counts as SKU; otherwise "sku" must be among
                // the selected options.
                if (cacheSelected.isAllSelected) {
                    true
                } else {
                    cacheSelected.hasOptionsSelected() && cacheSelected.options.contains("sku")
                }
            } else {
                false
            }
        }


        @JvmStatic
        fun selectedStockWarn(){
            // The saved map holds only this one entry, so any other cached in-stock filter choices
            // are replaced by the stock-warning selection.
            val entity = mutableMapOf<String, DrawerFilterSelectedBean>()
            val bean = DrawerFilterSelectedBean(0,mutableListOf())
            bean.options.add("stock_warn")
            //库存预警
            entity["goods_custom"] = bean
            DataManager.getInstance().saveDrawer(PRODUCT_LIST_INSTOCK.biKey,GsonUtils.getInstance().beanToJson(entity))
        }

        @JvmStatic
        fun selectedMaskData(){
            // Starts from the filter definition for in-stock products, not from the cached
            // selection.
            val drawerData = DrawerDataHandle.getDrawerData(PRODUCT_LIST_INSTOCK.biKey)
            drawerData?.filter?.let { filter ->
                val daysBean = filter["mask_import_day"]
                daysBean?.options?.let { optionsBeans ->
                    if (optionsBeans.size <=0) return
                    val optionBean = optionsBeans[0]
                    val options = mutableListOf<String>()
                    val entity = mutableMapOf<String, DrawerFilterSelectedBean>()
                    // Only the first available option is selected; it is marked as all-selected
                    // only when it is the filter's sole option. For example, three options give
                    // options=[first] with isAllSelected=false.
                    options.add(optionBean.optionKey)
                    val selectedBean = DrawerFilterSelectedBean()
                    selectedBean.isAllSelected = optionsBeans.size == 1
                    selectedBean.options = options
                    //口罩管理
                    entity["mask_import_day"] = selectedBean
                    // As in selectedStockWarn, the stored selection for the scene becomes this
                    // single entry.
                    DataManager.getInstance().saveDrawer(PRODUCT_LIST_INSTOCK.biKey,GsonUtils.getInstance().beanToJson(entity))
                }

            }
        }

        @JvmStatic
        fun selectedReplenishmentOrder(){
            val params = DrawerDataHandle.getParams(DOCUMENT_LIST.biKey, true)
            // The map returned by getParams is cleared before the order_type entry is set, so only
            // the replenishment order type is saved for the document scene.
            params.clear()
            val bean = DrawerFilterSelectedBean(0,mutableListOf())
            bean.options.add("buhuobao_order")
            //补货单
            params["order_type"] = bean
            DataManager.getInstance().saveDrawer(DOCUMENT_LIST.biKey,GsonUtils.getInstance().beanToJson(params))
        }

        @JvmStatic
        fun showDeclaration(): Boolean {
            //判断是否显示报单按钮
            val bean = DrawerDataHandle.getDrawerData(DOCUMENT_LIST.biKey)
            val params = DrawerDataHandle.getParams(DOCUMENT_LIST.biKey, true)
            // optionBeans is the shop filter definition, while shopOptions is the cached shop
            // selection.
            val filter = bean.filter
            val optionBeans = filter?.get("shop_id")
            val shopOptions = params["shop_id"]
            val cacheSelected = params["order_type"]
            // Requires at least one order type chosen and a single effective shop: no shop filter,
            // a shop filter with exactly one option, or exactly one shop selected.
            if (cacheSelected != null && cacheSelected.options.isNotEmpty() && (optionBeans == null || optionBeans.options.size ==1 || (shopOptions != null && shopOptions.options.size == 1))) {
                // Only the first selected option is tested. A sale-type first option (type 1)
                // shows the button when advance declaration is off; e.g. ["sale_order"] with
                // isAdvanceDeclaration=false returns true.
                if (checkSelectDefaultOrder(cacheSelected.options[0])) {
                    if (!DataManager.getInstance().isAdvanceDeclaration) return true
                }
                // A presale selection makes the result follow isAdvanceDeclaration directly; with
                // a sale-type option and advance declaration on, this line is the only remaining
                // way to return true.
                if (cacheSelected.options.contains("presell_order")) return DataManager.getInstance().isAdvanceDeclaration
            }
            return false
        }

        @JvmStatic
        fun checkOrderButtonState(params: MutableMap<String, DrawerFilterSelectedBean>):Boolean {
            val cacheSelected = params["order_type"]
            if (cacheSelected != null) {
                // An all-selected order type keeps the button state true without inspecting the
                // options.
                if (cacheSelected.isAllSelected) return true
                val orderOption = selectOrder(cacheSelected.options)
                // Types are collected into a set, so ["sale_order","retail_order"] becomes {1} and
                // returns false; a mix such as {1,2} or unknown keys only keeps true.
                if (orderOption != null && orderOption.size == 1) {
                    for (i in orderOption) {
                        if (i == 1 || i == 2) {
                            return false
                        }
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun checkShowSummary(params: MutableMap<String, DrawerFilterSelectedBean>):Boolean {
            if (params.isEmpty()) return false
            val cacheSelected = params["order_type"]
            if (cacheSelected != null) {
                // A single transfer-out or transfer-in option is checked before numeric conversion
                // because both map to type 7, which is not handled below.
                if  (checkTransferOrder(cacheSelected.options)) {
                    //调拨单汇总展示
                    return true
                }
                val orderOption = selectOrder(cacheSelected.options)
                // One distinct type is needed: sale-type (1) always shows the summary, purchase
                // (2) only when the environment enables purchase.
                if (orderOption != null && orderOption.size == 1) {
                    for (i in orderOption) {
                        if (i == 1) {
                            return true
                        } else if (i == 2 && DataManager.getInstance().environment.purchaseEnable()) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun onlySaleOrPurchaseOrder(params: MutableMap<String, DrawerFilterSelectedBean>):Tuple2<Boolean, Boolean> {
            // The pair is (sale-type only, purchase only); an empty map gives (false, false).
            if (params.isEmpty()) return Tuple2.create(false,false)
            val cacheSelected = params["order_type"]
            if (cacheSelected != null) {
                // Same single-distinct-type rule as checkShowSummary, but purchase does not depend
                // on the environment flag.
                val orderOption = selectOrder(cacheSelected.options)
                if (orderOption != null && orderOption.size == 1) {
                    for (i in orderOption) {
                        if (i == 1) {
                            return Tuple2.create(true,false)
                        } else if (i == 2) {
                            return Tuple2.create(false,true)
                        }
                    }
                }
            }
            return Tuple2.create(false,false)
        }

        @JvmStatic
        fun onlyReturnOrder(params: MutableMap<String, DrawerFilterSelectedBean>):Boolean {
            if (params.isEmpty()) return false
            val cacheSelected = params["order_type"]
            // Exactly one option must be selected, so selecting both return types gives false.
            if (cacheSelected?.options?.isNotEmpty() == true && cacheSelected.options.size == 1 && (cacheSelected.options.contains("return_order") || cacheSelected.options.contains("purchase_return_order"))) {
                //筛选里面只选中了退货/退货出库
                return true
            }
            return false
        }

        @JvmStatic
        fun selectOrderMoreThanOne():Boolean {
            val params = DrawerDataHandle.getParams(DOCUMENT_LIST.biKey, true)
            val cacheSelected = params["order_type"]
            // True when there is no order_type entry or more than one option; an entry with zero
            // options gives false.
            return cacheSelected?.options == null || cacheSelected.options.size > 1
        }


        @JvmStatic
        fun checkHideOrderSummary(params: MutableMap<String, DrawerFilterSelectedBean>):Boolean{
            // Relies on hasOptionsSelected to tell a partial selection from the all/none states
            // described in the existing comment.
            val cacheSelected = params["order_type"]
            return if (cacheSelected != null) {
                //全选了 或者 没选择也没有全选
                !cacheSelected.hasOptionsSelected()
            } else {
                true
            }
        }

        @JvmStatic
        fun orderVipUnSelected(params: MutableMap<String, DrawerFilterSelectedBean>):Boolean {
            // Same test as flowVipUnSelected; both read the "vip" key and differ only in which
            // page calls them.
            val cacheSelected = params["vip"]
            //客户未选择
            return cacheSelected == null || !cacheSelected.hasOptionsSelected()
        }

        @JvmStatic
        fun flowVipUnSelected(params: MutableMap<String, DrawerFilterSelectedBean>):Boolean {
            val cacheSelected = params["vip"]
            //供应商未选择
            return cacheSelected == null || !cacheSelected.hasOptionsSelected()
        }

        @JvmStatic
        fun selectPurchaseOrFactoryOrder(params: MutableMap<String, DrawerFilterSelectedBean>):Boolean {
            val cacheSelected = params["order_type"]
            if (cacheSelected != null) {
                // An all-selected order type includes purchase orders, so it counts as true.
                if (cacheSelected.isAllSelected) return true
                val options = cacheSelected.options
                if (options.contains("purchase_order") || options.contains("purchase_return_order")) return true
            }
            return false
        }

        @JvmStatic
        fun selectInventoryOrder(params: MutableMap<String, DrawerFilterSelectedBean>):Boolean {
            // Same pattern as selectPurchaseOrFactoryOrder, matching the inventory order key only.
            val cacheSelected = params["order_type"]
            if (cacheSelected != null) {
                if (cacheSelected.isAllSelected)  return true
                val options = cacheSelected.options
                if (options.contains("inventory_order")) return true
            }
            return false
        }

        @JvmStatic
        fun isGoodDisable():Boolean {
            val params = DrawerDataHandle.getParams(PRODUCT_LIST_INSTOCK.biKey, true)

            if (params != null && params.isNotEmpty()) {
                val option = params["goods_status"]
                // Only a partial selection is inspected; if no options are selected the goods are
                // treated as not disabled.
                if (option != null && option.hasOptionsSelected()) {
                    return option.options.contains("disable=1")
                }
            }

            return false
        }

        @JvmStatic
        fun hideSelectAllCheckBox():Boolean{
            val params = DrawerDataHandle.getParams(PRODUCT_LIST_INSTOCK.biKey, true)
            // True for an all-selected custom goods filter or one containing "stock_warn", the
            // selection written by selectedStockWarn.
            val cacheSelected = params["goods_custom"]
            if (cacheSelected != null && cacheSelected.isAllSelected) {
                return true
            }
            return cacheSelected?.options?.contains("stock_warn") == true
        }

        @JvmStatic
        fun checkCustomerBiKey(pagePosition: Int,localBiKey:String): Boolean {
            // Only page position 1 is restricted; there the key must be the client or supplier
            // list, any other page passes.
            return if (pagePosition != 1) true else localBiKey == CLIENT_LIST.biKey || localBiKey == SUPPLIER_LIST.biKey
        }

        @JvmStatic
        fun isTransferOrder(params: MutableMap<String, DrawerFilterSelectedBean>):Boolean{
            val cacheSelected = params["order_type"]
            if (cacheSelected != null) {
                val options = cacheSelected.options
                if (checkTransferOrder(options)) return true
            }
            return false
        }

        @JvmStatic
        fun isTransferOutOrder(params: MutableMap<String, DrawerFilterSelectedBean>):Boolean{
            // Runs only when a single transfer option is selected; it then serializes the whole
            // params map to JSON and searches it for the transfer-out key.
            if (isTransferOrder(params))  return JsonUtils.toJson(params).contains("transfer_out_order")
            return false
        }

        private fun checkTransferOrder(options: MutableList<String>): Boolean {
            // Exactly one option, and it must be a transfer-out or transfer-in key.
            return options.size == 1 && (options.contains("transfer_out_order") || options.contains("transfer_in_order"))
        }

        /**
         * 把已经选择的单据类型解析为 具体的 Int 值
         */
        private fun selectOrder(options: MutableList<String>?): MutableSet<Int>? {
            // Null or empty input gives null, which callers treat as no specific order type.
            if (options.isNullOrEmpty()) return null
            val orderType = mutableSetOf<Int>()
            for (orderKey in options) {
                val keyConvertType = keyConvertType(orderKey)
                // Unknown keys are skipped, so the set may be empty; duplicates of one type
                // collapse into a single entry.
                if (keyConvertType != null) orderType.add(keyConvertType)
            }
            return orderType
        }

        private fun keyConvertType(key: String): Int? {
            // Several keys share one type: sale, replenishment and retail are 1; prebuy and
            // presell are 6; transfer out and in are 7. Keys not listed give null.
            when(key){
                "sale_order","buhuobao_order", "retail_order" -> {
                    return 1
                }
                "purchase_order" -> {
                    return 2
                }
                "return_order" -> {
                    return 3
                }
                "purchase_return_order" -> {
                    return 4
                }
                "expenditure_order"-> {
                    return 5
                }
                "prebuy_order", "presell_order" -> {
                    return 6
                }
                "transfer_out_order", "transfer_in_order" -> {
                    return 7
                }
                "inventory_order"-> {
                    return 8
                }
                "payment_order"-> {
                    return 9
                }
                else -> {
                    return null
                }
            }
        }

        private fun checkSelectDefaultOrder(option: String): Boolean {
            // True for any key that maps to type 1, such as "buhuobao_order".
            return keyConvertType(option) == 1
        }

        @JvmStatic
        fun getContainsFinishValue(params: MutableMap<String, String>):String{
            // Here the map values are JSON strings; a missing or empty entry gives "0".
            val finish = params["contains_finish"]
            if (finish.isNullOrEmpty()) return "0"
            // Parses the JSON into a DrawerFilterSelectedBean; an empty option list gives "0",
            // otherwise the first option is returned. Any exception during parsing or access
            // returns the raw stored string instead.
            return try {
                val drawerFilter = GsonUtils.getInstance()
                    .jsonToBean(finish, DrawerFilterSelectedBean::class.java)
                if (drawerFilter!=null && drawerFilter.options.isNullOrEmpty())
                    "0"
                else drawerFilter.options[0]
            } catch (e: Exception) {finish }

        }
    }


}
