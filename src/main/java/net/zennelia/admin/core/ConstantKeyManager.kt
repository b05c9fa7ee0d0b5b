/*
 * Builds and serves an in-memory table that maps Android string resource ids to their text. A call
 * to init takes a Context, empties the table and then fills it by resolving each listed id through
 * that context's resources. getKeyText answers later lookups from the table. It reads from the
 * resources of App.getContext() when an id is absent or its stored text is empty. The table is one
 * mutable map shared across the process, so whichever init ran last decides which context's text
 * the cached entries carry. Lookups also work before init, but then they always take the resource
 * path.
 */
package net.zennelia.admin.core

import android.content.Context

import androidx.annotation.StringRes

import com.solriro.zennelia.common.kotlinExtend.then

import net.zennelia.admin.App
import net.zennelia.admin.R

/**
 * As a Kotlin object this has one instance per class loader, created on first access, so every
 * caller of init and getKeyText reads and writes the same map. Nothing here synchronizes access.
 * The map from mutableMapOf is a LinkedHashMap, which is not thread-safe, so a lookup on another
 * thread while init is clearing or filling can see a partly built table. In that case a missing id
 * just takes the resource path in getKeyText.
 */
object ConstantKeyManager {

    /**
     * Keyed by the integer resource id, holding the text resolved for that id at the last init.
     * Because it is a public var, outside code may add, remove or swap the whole map. getKeyText
     * reads whatever instance the field points to at call time, so a replaced map takes effect at
     * once, and an empty one sends every lookup to the resources. Iteration follows the order in
     * which each id was first put, because putting an existing key again in a LinkedHashMap keeps
     * its first position.
     */
    var map = mutableMapOf<Int, String>()

    /**
     * Resolves every listed id against the resources of the given context, not of
     * App.getContext(), so the locale and other configuration of that context fix the cached text.
     * Calling init again, for example with a context that has another configuration, rebuilds the
     * whole table. If an id cannot be resolved, Resources.getString throws
     * Resources.NotFoundException. The map has already been cleared by then, so it holds only the
     * entries stored before the failing put, and getKeyText serves the rest from resources.
     */
    fun init(context: Context) {

        // Clearing first means that afterwards the table holds only ids written below, dropping
        // any entry that outside code put into the public map. It also opens a window, lasting
        // until the matching put below runs, in which a concurrent getKeyText finds an id missing
        // and reads it through App.getContext() instead.
        map.clear()
        // Every put here has the same shape: the id is both the key and the argument to resolve.
        // The explicit context receiver makes Kotlin pick the private Context extension at the end
        // of this object, which reads context.resources. A bare getKeyText(id) here would bind to
        // the public one-argument lookup instead. That lookup reads from the very map being
        // filled, so for an id not yet stored it would use App.getContext() rather than the
        // context passed to init.
        map[R.string.Public_notAuthOrOutdate] = context.getKeyText(R.string.Public_notAuthOrOutdate)
        map[R.string.channelName] = context.getKeyText(R.string.channelName)
        map[R.string.Client_order_checkBill] = context.getKeyText(R.string.Client_order_checkBill)
        map[R.string.Setted] = context.getKeyText(R.string.Setted)
        map[R.string.Option_trialVersion] = context.getKeyText(R.string.Option_trialVersion)
        map[R.string.Option_firstEnjoyEdition] = context.getKeyText(R.string.Option_firstEnjoyEdition)
        map[R.string.Option_ultimate] = context.getKeyText(R.string.Option_ultimate)
        map[R.string.show_version] = context.getKeyText(R.string.show_version)
        map[R.string.service_alias] = context.getKeyText(R.string.service_alias)
        map[R.string.Product_Fit] = context.getKeyText(R.string.Product_Fit)
        map[R.string.no_avaliable_pdf_app] = context.getKeyText(R.string.no_avaliable_pdf_app)
        map[R.string.no_file_exists] = context.getKeyText(R.string.no_file_exists)
        map[R.string.Client_print_printSuccess] = context.getKeyText(R.string.Client_print_printSuccess)
        // getString is called with no format arguments, so if this resource holds placeholders
        // they are cached unfilled. Callers that need substituted values must format the returned
        // text themselves. The same holds for every id resolved in this method.
        map[R.string.format_discount] = context.getKeyText(R.string.format_discount)
        map[R.string.Client_new_modifySuccess] = context.getKeyText(R.string.Client_new_modifySuccess)
        map[R.string.customer_name] = context.getKeyText(R.string.customer_name)
        map[R.string.to] = context.getKeyText(R.string.to)
        map[R.string.network_unavailable] = context.getKeyText(R.string.network_unavailable)
        map[R.string.un_install_weixin] = context.getKeyText(R.string.un_install_weixin)
        // Option_info is put here and four more times further down, five puts in all. Each put of
        // an existing key replaces its value. Every put reads the same resource from the same
        // context, so the entry ends with the same text, and the map holds one entry for the id.
        // The same rule applies to every id that appears more than once below.
        map[R.string.Option_info] = context.getKeyText(R.string.Option_info)
        map[R.string.EveryDay] = context.getKeyText(R.string.EveryDay)
        map[R.string.Option_applyToAllStaff] = context.getKeyText(R.string.Option_applyToAllStaff)
        map[R.string.Option_alert_setWorkTime] = context.getKeyText(R.string.Option_alert_setWorkTime)
        map[R.string.Option_know] = context.getKeyText(R.string.Option_know)
        map[R.string.Option_name] = context.getKeyText(R.string.Option_name)
        map[R.string.Option_staff_Turnover] = context.getKeyText(R.string.Option_staff_Turnover)
        map[R.string.Option_staff_TurnoverBasic] = context.getKeyText(R.string.Option_staff_TurnoverBasic)
        map[R.string.Option_staff_TurnoverExceed] = context.getKeyText(R.string.Option_staff_TurnoverExceed)
        map[R.string.Option_staff_byThePiece] = context.getKeyText(R.string.Option_staff_byThePiece)
        map[R.string.Order_bills] = context.getKeyText(R.string.Order_bills)
        map[R.string.Nav_turnoverTitle] = context.getKeyText(R.string.Nav_turnoverTitle)
        map[R.string.Option_staff_orderNumber] = context.getKeyText(R.string.Option_staff_orderNumber)
        map[R.string.Option_staff_saleNumber] = context.getKeyText(R.string.Option_staff_saleNumber)
        map[R.string.Option_staff_guestOrderPrice] = context.getKeyText(R.string.Option_staff_guestOrderPrice)
        map[R.string.Option_staff_guestOrderNumber] = context.getKeyText(R.string.Option_staff_guestOrderNumber)
        map[R.string.Option_money_netReceipts] = context.getKeyText(R.string.Option_money_netReceipts)
        map[R.string.Option_stock_stockTotal] = context.getKeyText(R.string.Option_stock_stockTotal)
        map[R.string.positive_num] = context.getKeyText(R.string.positive_num)
        map[R.string.negative_num] = context.getKeyText(R.string.negative_num)
        map[R.string.Option_stock_stockMoney] = context.getKeyText(R.string.Option_stock_stockMoney)
        map[R.string.Product_purchaseNumber] = context.getKeyText(R.string.Product_purchaseNumber)
        map[R.string.Option_stock_saleGoodsNumber] = context.getKeyText(R.string.Option_stock_saleGoodsNumber)
        map[R.string.Option_stock_saleMoneyTotal] = context.getKeyText(R.string.Option_stock_saleMoneyTotal)
        map[R.string.Option_stock_profit] = context.getKeyText(R.string.Option_stock_profit)
        map[R.string.System_experiencementTips] = context.getKeyText(R.string.System_experiencementTips)
        map[R.string.Option_devisnCategoryNODelete] = context.getKeyText(R.string.Option_devisnCategoryNODelete)
        map[R.string.Option_categoryIsBelong] = context.getKeyText(R.string.Option_categoryIsBelong)
        map[R.string.Option_sorryColorIsBelong] = context.getKeyText(R.string.Option_sorryColorIsBelong)
        map[R.string.back_tip] = context.getKeyText(R.string.back_tip)
        map[R.string.a_default] = context.getKeyText(R.string.a_default)
        map[R.string.no_phone] = context.getKeyText(R.string.no_phone)
        map[R.string.no_address] = context.getKeyText(R.string.no_address)
        map[R.string.no_receiver] = context.getKeyText(R.string.no_receiver)
        map[R.string.one_address_least] = context.getKeyText(R.string.one_address_least)
        map[R.string.Product_hotAleart] = context.getKeyText(R.string.Product_hotAleart)
        map[R.string.Client_tap_isDelAddress] = context.getKeyText(R.string.Client_tap_isDelAddress)
        map[R.string.Client_attribute] = context.getKeyText(R.string.Client_attribute)
        map[R.string.Side_allClientLV] = context.getKeyText(R.string.Side_allClientLV)
        map[R.string.Option_enterArrearsNumber] = context.getKeyText(R.string.Option_enterArrearsNumber)

        // 价格
        map[R.string.Option_plug_historyPrice] = context.getKeyText(R.string.Option_plug_historyPrice)
        // The next group repeats the three ids that follow this line. Those later puts overwrite
        // the entries created here with the same text and leave their iteration position where
        // this group first placed them.
        map[R.string.Option_plug_historyDiscount] = context.getKeyText(R.string.Option_plug_historyDiscount)
        map[R.string.Option_plug_historyPurchasePrice] = context.getKeyText(R.string.Option_plug_historyPurchasePrice)
        map[R.string.Option_plug_historyPurchaseDiscount] = context.getKeyText(R.string.Option_plug_historyPurchaseDiscount)
        map[R.string.Option_plug_clientPrice] = context.getKeyText(R.string.Option_plug_clientPrice)
        map[R.string.Option_plug_clientDiscount] = context.getKeyText(R.string.Option_plug_clientDiscount)
        // 价格
        map[R.string.history_price_first] = context.getKeyText(R.string.history_price_first)
        // history_price_first just above is a new key. This line and the next two put keys already
        // stored a few lines earlier, so across these four lines the map grows by one entry, not
        // four.
        map[R.string.Option_plug_historyDiscount] = context.getKeyText(R.string.Option_plug_historyDiscount)
        map[R.string.Option_plug_historyPurchasePrice] = context.getKeyText(R.string.Option_plug_historyPurchasePrice)
        map[R.string.Option_plug_historyPurchaseDiscount] = context.getKeyText(R.string.Option_plug_historyPurchaseDiscount)
        map[R.string.Closed] = context.getKeyText(R.string.Closed)
        map[R.string.Option_plug_historyPrice_followGoods] = context.getKeyText(R.string.Option_plug_historyPrice_followGoods)
        map[R.string.Option_plug_historyDiscount_followGoods] = context.getKeyText(R.string.Option_plug_historyDiscount_followGoods)
        map[R.string.Option_plug_historyPrice_followSku] = context.getKeyText(R.string.Option_plug_historyPrice_followSku)
        map[R.string.Option_plug_historyDiscount_followSku] = context.getKeyText(R.string.Option_plug_historyDiscount_followSku)
        map[R.string.Option_plug_discountAleartMsg] = context.getKeyText(R.string.Option_plug_discountAleartMsg)

        // 类目
        map[R.string.Product_goodsCategory] = context.getKeyText(R.string.Product_goodsCategory)
        // Product_1688Category is stored again a little further on, after the group of custom
        // entries. The second put does not move it, so in iteration order it stays here, between
        // Product_goodsCategory and Product_bard.
        map[R.string.Product_1688Category] = context.getKeyText(R.string.Product_1688Category)
        map[R.string.Product_bard] = context.getKeyText(R.string.Product_bard)
        map[R.string.Product_year] = context.getKeyText(R.string.Product_year)

        // 自定义条目
        map[R.string.Side_customOne] = context.getKeyText(R.string.Side_customOne)
        map[R.string.Client_customTwo] = context.getKeyText(R.string.Client_customTwo)
        map[R.string.Side_customThree] = context.getKeyText(R.string.Side_customThree)
        map[R.string.Client_customFour] = context.getKeyText(R.string.Client_customFour)

        map[R.string.Product_1688Category] = context.getKeyText(R.string.Product_1688Category)

        // 补货宝
        map[R.string.Side_replenishmentBaby] = context.getKeyText(R.string.Side_replenishmentBaby)

        // From here on, first-time ids and repeats are mixed. Whether a line adds an entry depends
        // only on whether its id was already put earlier in this same call, because clear has
        // removed everything from earlier calls.
        map[R.string.un_know] = context.getKeyText(R.string.un_know)
        map[R.string.one_day] = context.getKeyText(R.string.one_day)
        map[R.string.one_week] = context.getKeyText(R.string.one_week)
        map[R.string.one_month] = context.getKeyText(R.string.one_month)
        map[R.string.Order_todaySky] = context.getKeyText(R.string.Order_todaySky)
        map[R.string.Order_yesterday] = context.getKeyText(R.string.Order_yesterday)
        map[R.string.Order_thisWeek] = context.getKeyText(R.string.Order_thisWeek)
        map[R.string.Order_thisMonth] = context.getKeyText(R.string.Order_thisMonth)
        map[R.string.Order_lat3Months] = context.getKeyText(R.string.Order_lat3Months)
        // All is put here and once more a few lines below, after Option_chose_allShop. The second
        // put changes neither the entry count nor the order.
        map[R.string.All] = context.getKeyText(R.string.All)
        map[R.string.format_day] = context.getKeyText(R.string.format_day)
        map[R.string.Client_clietnPreDebt] = context.getKeyText(R.string.Client_clietnPreDebt)
        map[R.string.Order] = context.getKeyText(R.string.Order)
        map[R.string.Client_print_printSuccess] = context.getKeyText(R.string.Client_print_printSuccess)
        map[R.string.network_error_tip] = context.getKeyText(R.string.network_error_tip)
        map[R.string.service_error] = context.getKeyText(R.string.service_error)
        map[R.string.Product_noDiscount] = context.getKeyText(R.string.Product_noDiscount)
        map[R.string.zero_discount] = context.getKeyText(R.string.zero_discount)
        map[R.string.product_discount_abbr] = context.getKeyText(R.string.product_discount_abbr)
        map[R.string.pic_word_detail] = context.getKeyText(R.string.pic_word_detail)
        map[R.string.Login_Admin_delete] = context.getKeyText(R.string.Login_Admin_delete)
        map[R.string.Product_putaway] = context.getKeyText(R.string.Product_putaway)
        map[R.string.Option_chose_allShop] = context.getKeyText(R.string.Option_chose_allShop)
        map[R.string.All] = context.getKeyText(R.string.All)
        map[R.string.Client_arrears_arrears] = context.getKeyText(R.string.Client_arrears_arrears)
        map[R.string.Client_owe] = context.getKeyText(R.string.Client_owe)
        map[R.string.Order_returnGoodsTitle] = context.getKeyText(R.string.Order_returnGoodsTitle)
        map[R.string.Side_allTurnoverObject] = context.getKeyText(R.string.Side_allTurnoverObject)
        map[R.string.Client_arrears_mergeArrears] = context.getKeyText(R.string.Client_arrears_mergeArrears)
        map[R.string.Client_arrears_documentArrears] = context.getKeyText(R.string.Client_arrears_documentArrears)
        map[R.string.Side_allTurnoverChannel] = context.getKeyText(R.string.Side_allTurnoverChannel)
        map[R.string.Client] = context.getKeyText(R.string.Client)
        map[R.string.Client_supplierClient] = context.getKeyText(R.string.Client_supplierClient)
        map[R.string.Order_dailyExpenses] = context.getKeyText(R.string.Order_dailyExpenses)
        // Two puts of Order_dailyExpenses in a row resolve the resource twice. The second one
        // replaces the value with the same text, so after both lines the map holds one entry for
        // that id.
        map[R.string.Order_dailyExpenses] = context.getKeyText(R.string.Order_dailyExpenses)
        map[R.string.Side_allTurnoverBalance] = context.getKeyText(R.string.Side_allTurnoverBalance)
        map[R.string.Side_turnovetrBalanceIncome] = context.getKeyText(R.string.Side_turnovetrBalanceIncome)
        map[R.string.Side_turnovetrBalancePayment] = context.getKeyText(R.string.Side_turnovetrBalancePayment)
        map[R.string.Order_search_staff] = context.getKeyText(R.string.Order_search_staff)
        map[R.string.Side_port] = context.getKeyText(R.string.Side_port)
        map[R.string.Side_noLabel] = context.getKeyText(R.string.Side_noLabel)
        map[R.string.sold_note] = context.getKeyText(R.string.sold_note)
        map[R.string.Side_SaleOrder] = context.getKeyText(R.string.Side_SaleOrder)
        map[R.string.Client_purchaseOrder] = context.getKeyText(R.string.Client_purchaseOrder)
        map[R.string.Side_returnGoodsOrder] = context.getKeyText(R.string.Side_returnGoodsOrder)
        map[R.string.Side_returnPurchaseGoodsOrder] = context.getKeyText(R.string.Side_returnPurchaseGoodsOrder)
        map[R.string.Side_expenditureOrder] = context.getKeyText(R.string.Side_expenditureOrder)
        map[R.string.Side_dispatchOrder] = context.getKeyText(R.string.Side_dispatchOrder)
        map[R.string.default_buhuobao_order] = context.getKeyText(R.string.default_buhuobao_order)
        map[R.string.Side_buhuoBabyOrder] = context.getKeyText(R.string.Side_buhuoBabyOrder)
        map[R.string.Side_weixinOrder] = context.getKeyText(R.string.Side_weixinOrder)
        map[R.string.Side_microStoreOrder] = context.getKeyText(R.string.Side_microStoreOrder)
        map[R.string.Side_prebuyOrder] = context.getKeyText(R.string.Side_prebuyOrder)
        map[R.string.Side_presellOrder] = context.getKeyText(R.string.Side_presellOrder)
        map[R.string.Side_presellOrder] = context.getKeyText(R.string.Side_presellOrder)
        map[R.string.Side_checkOrder] = context.getKeyText(R.string.Side_checkOrder)
        map[R.string.Side_cashOrder] = context.getKeyText(R.string.Side_cashOrder)
        map[R.string.Order_retailOrder] = context.getKeyText(R.string.Order_retailOrder)
        map[R.string.Side_allOrder] = context.getKeyText(R.string.Side_allOrder)
        map[R.string.Side_noOrderState] = context.getKeyText(R.string.Side_noOrderState)
        map[R.string.Side_modifyed] = context.getKeyText(R.string.Side_modifyed)
        map[R.string.Side_changePriceed] = context.getKeyText(R.string.Side_changePriceed)
        map[R.string.Side_remarked] = context.getKeyText(R.string.Side_remarked)
        map[R.string.Side_noPayState] = context.getKeyText(R.string.Side_noPayState)
        map[R.string.Order_unpaid] = context.getKeyText(R.string.Order_unpaid)
        map[R.string.Order_partialPaid] = context.getKeyText(R.string.Order_partialPaid)
        map[R.string.Order_allPaid] = context.getKeyText(R.string.Order_allPaid)
        map[R.string.Side_noDeliveryGoodsState] = context.getKeyText(R.string.Side_noDeliveryGoodsState)
        map[R.string.Order_unShopping] = context.getKeyText(R.string.Order_unShopping)
        map[R.string.Option_partShopping] = context.getKeyText(R.string.Option_partShopping)
        map[R.string.Order_allShipped] = context.getKeyText(R.string.Order_allShipped)
        // Side_noLabel on this line and Side_allClientLV on the next were first stored in earlier
        // parts of this method. Both puts only refresh existing entries, so code that iterates the
        // map still sees them at their first positions.
        map[R.string.Side_noLabel] = context.getKeyText(R.string.Side_noLabel)
        map[R.string.Side_allClientLV] = context.getKeyText(R.string.Side_allClientLV)
        map[R.string.NoSelect] = context.getKeyText(R.string.NoSelect)

        // Of these five puts, Side_replenishmentBaby and Client_supplierClient hit keys already
        // present, so only three add entries. Each of those two ids is put once more in a later
        // group, three puts apiece.
        map[R.string.Side_all] = context.getKeyText(R.string.Side_all)
        map[R.string.Side_replenishmentBaby] = context.getKeyText(R.string.Side_replenishmentBaby)
        map[R.string.Side_weixinVIP] = context.getKeyText(R.string.Side_weixinVIP)
        map[R.string.Client_supplierClient] = context.getKeyText(R.string.Client_supplierClient)
        map[R.string.Side_allClientType] = context.getKeyText(R.string.Side_allClientType)

        // The first four ids of this group, and Side_noGoodsState at its end, are put again in the
        // block after Option_board_remove. That block also repeats Product_stockWaring from the
        // group just below this one. All six of those later puts find existing keys.
        map[R.string.recommend] = context.getKeyText(R.string.recommend)
        map[R.string.Product_downShelf] = context.getKeyText(R.string.Product_downShelf)
        map[R.string.Product_stopUse] = context.getKeyText(R.string.Product_stopUse)
        map[R.string.Product_stateUse] = context.getKeyText(R.string.Product_stateUse)
        map[R.string.Side_noGoodsState] = context.getKeyText(R.string.Side_noGoodsState)

        map[R.string.Side_productDimension] = context.getKeyText(R.string.Side_productDimension)
        map[R.string.Side_skuDimension] = context.getKeyText(R.string.Side_skuDimension)
        map[R.string.SideMenu_customCondition] = context.getKeyText(R.string.SideMenu_customCondition)
        map[R.string.SideMenu_getPriceZero] = context.getKeyText(R.string.SideMenu_getPriceZero)
        map[R.string.SideMenu_salePriceZero] = context.getKeyText(R.string.SideMenu_salePriceZero)

        map[R.string.Product_stockWaring] = context.getKeyText(R.string.Product_stockWaring)
        map[R.string.Product_no_image_product] = context.getKeyText(R.string.Product_no_image_product)
        map[R.string.Client_allAddress] = context.getKeyText(R.string.Client_allAddress)
        map[R.string.Product_side_ignoreImportDate] = context.getKeyText(R.string.Product_side_ignoreImportDate)

        map[R.string.Buhuobao_canViewCate] = context.getKeyText(R.string.Buhuobao_canViewCate)//可售分类
        map[R.string.Buhuobao_newClient] = context.getKeyText(R.string.Buhuobao_newClient)//新客户

        map[R.string.some_order] = context.getKeyText(R.string.some_order)

        // total_num, number, Order_Financialflow_Colon and Order_dailyExpenses_Colon come back in
        // a later run of repeated puts. Order_Financialflow_Colon and Order_dailyExpenses_Colon
        // are put four times each. The map still holds one entry for each, and its text comes from
        // the last of those resolves.
        map[R.string.total_num] = context.getKeyText(R.string.total_num)//总计
        map[R.string.number] = context.getKeyText(R.string.number)//单数
        map[R.string.Order_Financialflow_Colon] = context.getKeyText(R.string.Order_Financialflow_Colon)//财务流水：
        map[R.string.Order_dailyExpenses_Colon] = context.getKeyText(R.string.Order_dailyExpenses_Colon)//日常开销:
        map[R.string.Order_paid] = context.getKeyText(R.string.Order_paid)//已支付
        // Order_unpaid was stored earlier with the payment states, so this put only overwrites and
        // keeps the earlier position. Order_paid, Order_shipped and Order_unShipped are new at
        // this point.
        map[R.string.Order_unpaid] = context.getKeyText(R.string.Order_unpaid)//未支付
        map[R.string.Order_shipped] = context.getKeyText(R.string.Order_shipped)//已发货
        map[R.string.Order_unShipped] = context.getKeyText(R.string.Order_unShipped)//未发货
        map[R.string.Option_Successed] = context.getKeyText(R.string.Option_Successed)

        map[R.string.Product_edit_procuct_info] = context.getKeyText(R.string.Product_edit_procuct_info)
        map[R.string.Product_color_size_manage] = context.getKeyText(R.string.Product_color_size_manage)
        map[R.string.Camera] = context.getKeyText(R.string.Camera)
        map[R.string.Product_albumsImport] = context.getKeyText(R.string.Product_albumsImport)
        map[R.string.Product_multi_photo_mode] = context.getKeyText(R.string.Product_multi_photo_mode)
        map[R.string.Option_board_remove] = context.getKeyText(R.string.Option_board_remove)
        map[R.string.recommend] = context.getKeyText(R.string.recommend) // 设置推荐
        map[R.string.Product_downShelf] = context.getKeyText(R.string.Product_downShelf) // 下架
        map[R.string.Product_stopUse] = context.getKeyText(R.string.Product_stopUse) // 停用
        map[R.string.Product_stateUse] = context.getKeyText(R.string.Product_stateUse) // 启用
        map[R.string.Product_stockWaring] = context.getKeyText(R.string.Product_stockWaring) // 设置预警
        map[R.string.Side_noGoodsState] = context.getKeyText(R.string.Side_noGoodsState) // 无商品状态

        // These four puts repeat ids first stored in the price group near the top.
        // Option_partShopping on the line after them was first stored among the delivery states.
        // None of the five adds an entry.
        map[R.string.Option_plug_historyPrice_followGoods] = context.getKeyText(R.string.Option_plug_historyPrice_followGoods)
        map[R.string.Option_plug_historyDiscount_followGoods] = context.getKeyText(R.string.Option_plug_historyDiscount_followGoods)
        map[R.string.Option_plug_historyPrice_followSku] = context.getKeyText(R.string.Option_plug_historyPrice_followSku)
        map[R.string.Option_plug_historyDiscount_followSku] = context.getKeyText(R.string.Option_plug_historyDiscount_followSku)
        map[R.string.Option_partShopping] = context.getKeyText(R.string.Option_partShopping)
        map[R.string.Order_set_getApartGoods] = context.getKeyText(R.string.Order_set_getApartGoods)
        map[R.string.Option_Presale_boolManage] = context.getKeyText(R.string.Option_Presale_boolManage)
        map[R.string.Option_book_Manage] = context.getKeyText(R.string.Option_book_Manage)
        map[R.string.Category_1688Cat] = context.getKeyText(R.string.Category_1688Cat)
        map[R.string.recording_short] = context.getKeyText(R.string.recording_short)
        map[R.string.no_permission] = context.getKeyText(R.string.no_permission)
        map[R.string.Option_set] = context.getKeyText(R.string.Option_set)
        map[R.string.Option_setPsw_security] = context.getKeyText(R.string.Option_setPsw_security)
        map[R.string.Login_Admin_nameCard] = context.getKeyText(R.string.Login_Admin_nameCard)
        map[R.string.Option_renewal] = context.getKeyText(R.string.Option_renewal)
        map[R.string.service_switch] = context.getKeyText(R.string.service_switch)
        map[R.string.h5_update] = context.getKeyText(R.string.h5_update)
        map[R.string.look] = context.getKeyText(R.string.look)
        map[R.string.set_cover] = context.getKeyText(R.string.set_cover)
        map[R.string.choose_album] = context.getKeyText(R.string.choose_album)
        map[R.string.Login_Admin_delete] = context.getKeyText(R.string.Login_Admin_delete)
        map[R.string.max_value] = context.getKeyText(R.string.max_value)
        map[R.string.min_value] = context.getKeyText(R.string.min_value)
        map[R.string.current_value] = context.getKeyText(R.string.current_value)
        // Order_unShopping, Order_allShipped and Option_partShopping here all exist already.
        // Option_partShopping reaches its third put on the third of these lines, and
        // Login_Admin_delete, a few lines up, had its second put there.
        map[R.string.Order_unShopping] = context.getKeyText(R.string.Order_unShopping)
        map[R.string.Order_allShipped] = context.getKeyText(R.string.Order_allShipped)
        map[R.string.Option_partShopping] = context.getKeyText(R.string.Option_partShopping)
        map[R.string.Client_clientAleart] = context.getKeyText(R.string.Client_clientAleart)
        map[R.string.Option_pay_contractAlert] = context.getKeyText(R.string.Option_pay_contractAlert)
        map[R.string.Order_new] = context.getKeyText(R.string.Order_new)
        map[R.string.sale] = context.getKeyText(R.string.sale)
        map[R.string.enter] = context.getKeyText(R.string.enter)
        map[R.string.retreat] = context.getKeyText(R.string.retreat)
        map[R.string.return1] = context.getKeyText(R.string.return1)
        map[R.string.fee] = context.getKeyText(R.string.fee)
        map[R.string.tune] = context.getKeyText(R.string.tune)
        map[R.string.Side_replenishmentBaby] = context.getKeyText(R.string.Side_replenishmentBaby)
        map[R.string.Client_weixin] = context.getKeyText(R.string.Client_weixin)
        map[R.string.Product_presaleNumber] = context.getKeyText(R.string.Product_presaleNumber)
        map[R.string.Option_Book_book] = context.getKeyText(R.string.Option_Book_book)
        map[R.string.plate] = context.getKeyText(R.string.plate)
        map[R.string.Order_cash] = context.getKeyText(R.string.Order_cash)
        map[R.string.retail1] = context.getKeyText(R.string.retail1)
        // sale was put a dozen lines above, and Side_allOrder on the next line was put much
        // earlier. Both of these lines leave the entry count unchanged.
        map[R.string.sale] = context.getKeyText(R.string.sale)
        map[R.string.Side_allOrder] = context.getKeyText(R.string.Side_allOrder)
        map[R.string.Order_noPay] = context.getKeyText(R.string.Order_noPay)
        map[R.string.Order_partialPayment] = context.getKeyText(R.string.Order_partialPayment)
        map[R.string.Order_allPay] = context.getKeyText(R.string.Order_allPay)
        map[R.string.Order_unShippedShort] = context.getKeyText(R.string.Order_unShippedShort)
        map[R.string.Order_PartSend] = context.getKeyText(R.string.Order_PartSend)
        map[R.string.Order_allSend] = context.getKeyText(R.string.Order_allSend)
        map[R.string.please_choose] = context.getKeyText(R.string.please_choose)
        map[R.string.time_suck] = context.getKeyText(R.string.time_suck)
        map[R.string.retake_photo_water] = context.getKeyText(R.string.retake_photo_water)
        map[R.string.Option_pay_cancel] = context.getKeyText(R.string.Option_pay_cancel)
        map[R.string.money_unit] = context.getKeyText(R.string.money_unit)
        map[R.string.A_1688_readingFeeThisTime] = context.getKeyText(R.string.A_1688_readingFeeThisTime)
        map[R.string.catching_fail] = context.getKeyText(R.string.catching_fail)
        map[R.string.original_price] = context.getKeyText(R.string.original_price)
        // These three version ids were first stored in the opening lines of this method, in
        // another order. Re-putting keeps their first positions, so iteration still lists
        // Option_trialVersion, then Option_ultimate, then show_version, with
        // Option_firstEnjoyEdition between the first two.
        map[R.string.Option_trialVersion] = context.getKeyText(R.string.Option_trialVersion)
        map[R.string.show_version] = context.getKeyText(R.string.show_version)
        map[R.string.Option_ultimate] = context.getKeyText(R.string.Option_ultimate)
        map[R.string.Print_shareTemplateForSync] = context.getKeyText(R.string.Print_shareTemplateForSync)
        map[R.string.please_waiting] = context.getKeyText(R.string.please_waiting)
        map[R.string.Option_setPsw_pswIsError] = context.getKeyText(R.string.Option_setPsw_pswIsError)
        map[R.string.Option_staff_saleDevison] = context.getKeyText(R.string.Option_staff_saleDevison)
        map[R.string.Option_staff_adminDevison] = context.getKeyText(R.string.Option_staff_adminDevison)
        // Of the ten puts from this line through the one before time_tip, only public_profitAndTip
        // adds an entry, at its first appearance. The other nine overwrite keys that are already
        // present with the same resource text.
        map[R.string.Order_Financialflow_Colon] = context.getKeyText(R.string.Order_Financialflow_Colon)//财务流水:
        map[R.string.Order_dailyExpenses_Colon] = context.getKeyText(R.string.Order_dailyExpenses_Colon)//日常开销:
        map[R.string.public_profitAndTip] = context.getKeyText(R.string.public_profitAndTip)
        map[R.string.Order_Financialflow_Colon] = context.getKeyText(R.string.Order_Financialflow_Colon)//财务流水:
        map[R.string.Order_dailyExpenses_Colon] = context.getKeyText(R.string.Order_dailyExpenses_Colon)//日常开销:
        map[R.string.public_profitAndTip] = context.getKeyText(R.string.public_profitAndTip)
        map[R.string.total_num] = context.getKeyText(R.string.total_num)//总计
        map[R.string.number] = context.getKeyText(R.string.number)//单数
        map[R.string.Order_Financialflow_Colon] = context.getKeyText(R.string.Order_Financialflow_Colon)//财务流水:
        map[R.string.Order_dailyExpenses_Colon] = context.getKeyText(R.string.Order_dailyExpenses_Colon)//日常开销:
        map[R.string.time_tip] = context.getKeyText(R.string.time_tip)
        map[R.string.time_tip1] = context.getKeyText(R.string.time_tip1)
        map[R.string.Login_Admin_delete] = context.getKeyText(R.string.Login_Admin_delete)
        map[R.string.Option_shopName] = context.getKeyText(R.string.Option_shopName)
        map[R.string.order_num_colon] = context.getKeyText(R.string.order_num_colon)
        map[R.string.date] = context.getKeyText(R.string.date)
        map[R.string.Option_delivery_bookDate] = context.getKeyText(R.string.Option_delivery_bookDate)
        map[R.string.Order_recieveShort] = context.getKeyText(R.string.Order_recieveShort)
        map[R.string.Order_notRecieveShort] = context.getKeyText(R.string.Order_notRecieveShort)
        map[R.string.Option_delivery_presaleDate] = context.getKeyText(R.string.Option_delivery_presaleDate)
        map[R.string.Order_shippedShort] = context.getKeyText(R.string.Order_shippedShort)
        map[R.string.Order_unShippedShort] = context.getKeyText(R.string.Order_unShippedShort)
        map[R.string.Product_presaleNumber] = context.getKeyText(R.string.Product_presaleNumber)
        // Option_info gets its second of five puts here. Product_presaleNumber, on the line just
        // above and again on the next line, reaches its third and last put there; its first put
        // was among the order-type labels.
        map[R.string.Option_info] = context.getKeyText(R.string.Option_info)
        map[R.string.Product_presaleNumber] = context.getKeyText(R.string.Product_presaleNumber)
        map[R.string.Client_presell] = context.getKeyText(R.string.Client_presell)
        map[R.string.Option_relatedPresaleOrder] = context.getKeyText(R.string.Option_relatedPresaleOrder)
        map[R.string.Option_Book_presaleNumber] = context.getKeyText(R.string.Option_Book_presaleNumber)
        // Order_notRecieveShort is put here and again two lines down, after a first put a few
        // lines above. Product_stock between them is new at this point and is put twice more later
        // in the method.
        map[R.string.Order_notRecieveShort] = context.getKeyText(R.string.Order_notRecieveShort)
        map[R.string.Product_stock] = context.getKeyText(R.string.Product_stock)
        map[R.string.Order_notRecieveShort] = context.getKeyText(R.string.Order_notRecieveShort)
        map[R.string.Product_onway] = context.getKeyText(R.string.Product_onway)
        map[R.string.Order_recieveShort] = context.getKeyText(R.string.Order_recieveShort)
        map[R.string.Option_delivery_PurchaseDate] = context.getKeyText(R.string.Option_delivery_PurchaseDate)
        map[R.string.Product_instoreStockNumber] = context.getKeyText(R.string.Product_instoreStockNumber)
        map[R.string.Option_info] = context.getKeyText(R.string.Option_info)
        map[R.string.Product_recieve] = context.getKeyText(R.string.Product_recieve)
        map[R.string.Client_supplierClient] = context.getKeyText(R.string.Client_supplierClient)
        map[R.string.Option_relatedPurchaseOrder] = context.getKeyText(R.string.Option_relatedPurchaseOrder)
        map[R.string.Option_Delivery_purchaseNumber] = context.getKeyText(R.string.Option_Delivery_purchaseNumber)
        map[R.string.Option_Delivery_ResumeNumber] = context.getKeyText(R.string.Option_Delivery_ResumeNumber)
        map[R.string.Order_shippedShort] = context.getKeyText(R.string.Order_shippedShort)
        map[R.string.Order_pickDate] = context.getKeyText(R.string.Order_pickDate)
        map[R.string.Option_info] = context.getKeyText(R.string.Option_info)
        map[R.string.Client_bookSupplierClient] = context.getKeyText(R.string.Client_bookSupplierClient)
        map[R.string.Option_relatedBookOrder] = context.getKeyText(R.string.Option_relatedBookOrder)
        map[R.string.Option_Book_bookNumber] = context.getKeyText(R.string.Option_Book_bookNumber)
        map[R.string.Order_unShippedShort] = context.getKeyText(R.string.Order_unShippedShort)
        map[R.string.Product_stock] = context.getKeyText(R.string.Product_stock)
        map[R.string.Option_delivery_SaleDate] = context.getKeyText(R.string.Option_delivery_SaleDate)
        map[R.string.Product_ship] = context.getKeyText(R.string.Product_ship)
        map[R.string.Option_info] = context.getKeyText(R.string.Option_info)
        map[R.string.Option_relatedSaleOrder] = context.getKeyText(R.string.Option_relatedSaleOrder)
        map[R.string.Option_Delivery_buyNumber] = context.getKeyText(R.string.Option_Delivery_buyNumber)
        map[R.string.Option_Delivery_UnShippingNumber] = context.getKeyText(R.string.Option_Delivery_UnShippingNumber)

        // Product_sumSale opens this group and is put again six lines later. Product_Fit, on the
        // line after that, was first stored at the top of the method. Neither of those two later
        // puts adds an entry.
        map[R.string.Product_sumSale] = context.getKeyText(R.string.Product_sumSale)
        map[R.string.Product_totalSalePrice] = context.getKeyText(R.string.Product_totalSalePrice)
        map[R.string.Product_sumPurchase] = context.getKeyText(R.string.Product_sumPurchase)
        map[R.string.Product_sumClientPurchase] = context.getKeyText(R.string.Product_sumClientPurchase)
        map[R.string.Product_sumVendorSupply] = context.getKeyText(R.string.Product_sumVendorSupply)
        map[R.string.Product_total] = context.getKeyText(R.string.Product_total)
        map[R.string.Product_sumSale] = context.getKeyText(R.string.Product_sumSale)
        map[R.string.Product_Fit] = context.getKeyText(R.string.Product_Fit)
        map[R.string.Product_clientA] = context.getKeyText(R.string.Product_clientA)
        map[R.string.Product_clientB] = context.getKeyText(R.string.Product_clientB)
        map[R.string.Product_clientC] = context.getKeyText(R.string.Product_clientC)
        map[R.string.Product_clientD] = context.getKeyText(R.string.Product_clientD)
        map[R.string.Product_smallAdd] = context.getKeyText(R.string.Product_smallAdd)
        map[R.string.Product_canSale] = context.getKeyText(R.string.Product_canSale)
        map[R.string.Product_stock] = context.getKeyText(R.string.Product_stock)
        map[R.string.Client_product_allNumber] = context.getKeyText(R.string.Client_product_allNumber)
        map[R.string.Option_setPsw_now] = context.getKeyText(R.string.Option_setPsw_now)
        map[R.string.new_minute] = context.getKeyText(R.string.new_minute)
        // Option_bookHistory is put here and again seven lines down. The ids between are all new,
        // so this stretch of eight puts adds seven entries.
        map[R.string.Option_bookHistory] = context.getKeyText(R.string.Option_bookHistory)
        map[R.string.Option_bookMange] = context.getKeyText(R.string.Option_bookMange)
        map[R.string.Option_presaleHistory] = context.getKeyText(R.string.Option_presaleHistory)
        map[R.string.Option_presaleMange] = context.getKeyText(R.string.Option_presaleMange)
        map[R.string.Option_SupplierShippedHistory] = context.getKeyText(R.string.Option_SupplierShippedHistory)
        map[R.string.receive_manage] = context.getKeyText(R.string.receive_manage)
        map[R.string.help_center] = context.getKeyText(R.string.help_center)
        map[R.string.Option_bookHistory] = context.getKeyText(R.string.Option_bookHistory)
        map[R.string.reservation_manage] = context.getKeyText(R.string.reservation_manage)
        map[R.string.Option_ClientShippedHistory] = context.getKeyText(R.string.Option_ClientShippedHistory)
        map[R.string.Option_devlivery_devliveryManage] = context.getKeyText(R.string.Option_devlivery_devliveryManage)
        map[R.string.Search] = context.getKeyText(R.string.Search)
        map[R.string.share_error] = context.getKeyText(R.string.share_error)
        map[R.string.Option_Colors] = context.getKeyText(R.string.Option_Colors)
        map[R.string.Option_clientClass] = context.getKeyText(R.string.Option_clientClass)
        map[R.string.Option_printSet] = context.getKeyText(R.string.Option_printSet)
        map[R.string.Option_stock_noMsg] = context.getKeyText(R.string.Option_stock_noMsg)
        map[R.string.Login_Apply_Man] = context.getKeyText(R.string.Login_Apply_Man)
        map[R.string.Login_Apply_Woman] = context.getKeyText(R.string.Login_Apply_Woman)
        map[R.string.Client_info_placeOfOrigin] = context.getKeyText(R.string.Client_info_placeOfOrigin)
        map[R.string.Price] = context.getKeyText(R.string.Price)
        map[R.string.format_free_space] = context.getKeyText(R.string.format_free_space)
        map[R.string.WebView_savePhoto] = context.getKeyText(R.string.WebView_savePhoto)
        map[R.string.Side_allGoodsCategory] = context.getKeyText(R.string.Side_allGoodsCategory)
        map[R.string.choose_tag] = context.getKeyText(R.string.choose_tag)
        map[R.string.Option_QR_sure] = context.getKeyText(R.string.Option_QR_sure)
        map[R.string.Option_board_AggregatePayment] = context.getKeyText(R.string.Option_board_AggregatePayment)
        map[R.string.Option_payWay] = context.getKeyText(R.string.Option_payWay)
        map[R.string.Client_noTransactionRecords] = context.getKeyText(R.string.Client_noTransactionRecords)
        map[R.string.Side_presaleOrder] = context.getKeyText(R.string.Side_presaleOrder)
        map[R.string.Order_bookStatus] = context.getKeyText(R.string.Order_bookStatus)
        map[R.string.Login_Apply_Modify] = context.getKeyText(R.string.Login_Apply_Modify)
        map[R.string.Order_changeThePrice] = context.getKeyText(R.string.Order_changeThePrice)
        map[R.string.Side_remarked] = context.getKeyText(R.string.Side_remarked)
        map[R.string.show] = context.getKeyText(R.string.show)
        map[R.string.Option_board_distributionMode] = context.getKeyText(R.string.Option_board_distributionMode)
        map[R.string.Option_board_totalArrears] = context.getKeyText(R.string.Option_board_totalArrears)
        map[R.string.Option_board_clientMsg] = context.getKeyText(R.string.Option_board_clientMsg)
        map[R.string.Option_showNoDiscountPrice] = context.getKeyText(R.string.Option_showNoDiscountPrice)
        map[R.string.Option_board_showZero] = context.getKeyText(R.string.Option_board_showZero)
        map[R.string.Option_board_showLine] = context.getKeyText(R.string.Option_board_showLine)
        map[R.string.Option_board_showGoodsRemark] = context.getKeyText(R.string.Option_board_showGoodsRemark)
        map[R.string.goods_discount_total] = context.getKeyText(R.string.goods_discount_total)
        map[R.string.upward_round] = context.getKeyText(R.string.upward_round)
        map[R.string.call_phone] = context.getKeyText(R.string.call_phone)
        map[R.string.print_two] = context.getKeyText(R.string.print_two)
        map[R.string.push_alias] = context.getKeyText(R.string.push_alias)
        map[R.string.tag_push] = context.getKeyText(R.string.tag_push)
        map[R.string.Order_modifyRemark] = context.getKeyText(R.string.Order_modifyRemark)
        map[R.string.Order_WXShareOrder] = context.getKeyText(R.string.Order_WXShareOrder)
        map[R.string.Order_multiShareOrder] = context.getKeyText(R.string.Order_multiShareOrder)
        map[R.string.Order_printOrder] = context.getKeyText(R.string.Order_printOrder)
        map[R.string.bar_code_entry] = context.getKeyText(R.string.bar_code_entry)
        map[R.string.order_cancelComplete] = context.getKeyText(R.string.order_cancelComplete)
        map[R.string.order_completeReserveSale] = context.getKeyText(R.string.order_completeReserveSale)
        map[R.string.order_completeReservePurchase] = context.getKeyText(R.string.order_completeReservePurchase)
        map[R.string.Client_arrears_payMoney] = context.getKeyText(R.string.Client_arrears_payMoney)
        map[R.string.Order_modifyMoeny] = context.getKeyText(R.string.Order_modifyMoeny)
        map[R.string.Order_getGoodsState] = context.getKeyText(R.string.Order_getGoodsState)
        map[R.string.Order_deliverGoodsState] = context.getKeyText(R.string.Order_deliverGoodsState)
        map[R.string.Order_modifyOrder] = context.getKeyText(R.string.Order_modifyOrder)
        map[R.string.Order_setLabel] = context.getKeyText(R.string.Order_setLabel)
        map[R.string.Order_modifyAllocTime] = context.getKeyText(R.string.Order_modifyAllocTime)
        map[R.string.Order_cancelRelation] = context.getKeyText(R.string.Order_cancelRelation)
        map[R.string.Menu_share] = context.getKeyText(R.string.Menu_share)
        map[R.string.Order_printedOrder] = context.getKeyText(R.string.Order_printedOrder)
        map[R.string.print_logistics_order] = context.getKeyText(R.string.print_logistics_order)
        map[R.string.Order_printShipOrder] = context.getKeyText(R.string.Order_printShipOrder)
        map[R.string.public_greater_time] = context.getKeyText(R.string.public_greater_time)
        map[R.string.Order_paymentRefund] = context.getKeyText(R.string.Order_paymentRefund)
        map[R.string.Order_unpaidAll] = context.getKeyText(R.string.Order_unpaidAll)
        map[R.string.Order_unShoppingAll] = context.getKeyText(R.string.Order_unShoppingAll)
        map[R.string.Product_presaleMost] = context.getKeyText(R.string.Product_presaleMost)
        map[R.string.Sort_presaleMin] = context.getKeyText(R.string.Sort_presaleMin)
        map[R.string.Sort_shippedMax] = context.getKeyText(R.string.Sort_shippedMax)
        map[R.string.Sort_shippedMin] = context.getKeyText(R.string.Sort_shippedMin)
        map[R.string.Sort_unshippedMax] = context.getKeyText(R.string.Sort_unshippedMax)
        map[R.string.Sort_unshippedMin] = context.getKeyText(R.string.Sort_unshippedMin)
        map[R.string.format_flow_delete_tip] = context.getKeyText(R.string.format_flow_delete_tip)
        map[R.string.Order_batchDeleteOrderTips] = context.getKeyText(R.string.Order_batchDeleteOrderTips)
        map[R.string.format_order_delete_tip] = context.getKeyText(R.string.format_order_delete_tip)

        map[R.string.Product_stockUp] = context.getKeyText(R.string.Product_stockUp)
        map[R.string.Product_stockLeast] = context.getKeyText(R.string.Product_stockLeast)
        map[R.string.Sort_receivedMax] = context.getKeyText(R.string.Sort_receivedMax)
        map[R.string.Sort_receivedMin] = context.getKeyText(R.string.Sort_receivedMin)
        map[R.string.Sort_unreceivedMax] = context.getKeyText(R.string.Sort_unreceivedMax)
        map[R.string.Sort_unreceivedMin] = context.getKeyText(R.string.Sort_unreceivedMin)
        map[R.string.Product_instoreStockNumberMost] = context.getKeyText(R.string.Product_instoreStockNumberMost)
        map[R.string.Product_storeLeast] = context.getKeyText(R.string.Product_storeLeast)
        map[R.string.Sort_bookMax] = context.getKeyText(R.string.Sort_bookMax)
        map[R.string.Sort_bookMin] = context.getKeyText(R.string.Sort_bookMin)
        map[R.string.Product_newClient] = context.getKeyText(R.string.Product_newClient)
        map[R.string.Product_lastUpdated] = context.getKeyText(R.string.Product_lastUpdated)
        map[R.string.Product_itemA_Z] = context.getKeyText(R.string.Product_itemA_Z)
        map[R.string.Product_bestNumberSale] = context.getKeyText(R.string.Product_bestNumberSale)
        map[R.string.Product_bestTotalSale] = context.getKeyText(R.string.Product_bestTotalSale)
        map[R.string.Product_worstSelling] = context.getKeyText(R.string.Product_worstSelling)
        map[R.string.Product_mostTranAmount] = context.getKeyText(R.string.Product_mostTranAmount)
        map[R.string.Product_mostTranTime] = context.getKeyText(R.string.Product_mostTranTime)
        map[R.string.Client_moneyMore] = context.getKeyText(R.string.Client_moneyMore)
        map[R.string.Client_integralMore] = context.getKeyText(R.string.Client_integralMore)
        map[R.string.Product_arrearsMost] = context.getKeyText(R.string.Product_arrearsMost)
        map[R.string.Client_arrearsLater] = context.getKeyText(R.string.Client_arrearsLater)
        map[R.string.Client_most_unstay_time] = context.getKeyText(R.string.Client_most_unstay_time)
        map[R.string.Order_orderShareTitle] = context.getKeyText(R.string.Order_orderShareTitle)

        map[R.string.Option_liteVersion] = context.getKeyText(R.string.Option_liteVersion)
        map[R.string.Option_standardVersion] = context.getKeyText(R.string.Option_standardVersion)
        map[R.string.Option_professionalVersion] = context.getKeyText(R.string.Option_professionalVersion)

        map[R.string.Financial_assistant] = context.getKeyText(R.string.Financial_assistant)//财务助手
        map[R.string.Order_wholesaleOrder] = context.getKeyText(R.string.Order_wholesaleOrder)//批发单
        map[R.string.frequently_selected] = context.getKeyText(R.string.frequently_selected)//常用选项
        map[R.string.Side_allPayment] = context.getKeyText(R.string.Side_allPayment)//全部收款
        map[R.string.Client_defaultSale] = context.getKeyText(R.string.Client_defaultSale)//默认销售
        map[R.string.Client_consignee] = context.getKeyText(R.string.Client_consignee)//收货人
        map[R.string.Option_pay_phone] = context.getKeyText(R.string.Option_pay_phone)//手机号
        map[R.string.Option_consigneeAddress] = context.getKeyText(R.string.Option_consigneeAddress)//收货地址

        map[R.string.Product_returnMost] = context.getKeyText(R.string.Product_returnMost)// 退货最多

        map[R.string.SideMenu_notCompleteBookStatus] = context.getKeyText(R.string.SideMenu_notCompleteBookStatus)// 未完结订货状态
        map[R.string.SideMenu_allBookStatus] = context.getKeyText(R.string.SideMenu_allBookStatus)// 全部订货状态

        map[R.string.Order_preSale_and_BHB] = context.getKeyText(R.string.Order_preSale_and_BHB)// 预售订单和预售补货单

        map[R.string.zennelia_software] = context.getKeyText(R.string.zennelia_software)
        // None of the ids from here to the end appears earlier in the method, so each of these
        // fifteen puts adds exactly one entry, in this order.
        map[R.string.Option_stock_stockAprice] = context.getKeyText(R.string.Option_stock_stockAprice)
        /**
         * 退厂数量
         */
        map[R.string.Return_factory_quantity] = context.getKeyText(R.string.Return_factory_quantity)
        /**
         * 退货数量
         */
        map[R.string.Option_stock_returnGoodsNumber] = context.getKeyText(R.string.Option_stock_returnGoodsNumber)
        /**
         * 未完结预售
         */
        map[R.string.no_completed_pre_sell] = context.getKeyText(R.string.no_completed_pre_sell)
        /**
         * 完结预售
         */
        map[R.string.completed_pre_sell] = context.getKeyText(R.string.completed_pre_sell)
        /**
         * 未完结采购订单
         */
        map[R.string.no_completed_purchase_orders] = context.getKeyText(R.string.no_completed_purchase_orders)
        /**
         * 完结采购订单
         */
        map[R.string.completed_purchase_orders] = context.getKeyText(R.string.completed_purchase_orders)
        /**
         * 未完结销售单
         */
        map[R.string.no_completed_sold_note] = context.getKeyText(R.string.no_completed_sold_note)
        /**
         * 完结销售单
         */
        map[R.string.completed_sold_note] = context.getKeyText(R.string.completed_sold_note)

        // 销售订单状态:未完结-->全部
        map[R.string.SideMenu_notCompleteSaleStatus] = context.getKeyText(R.string.SideMenu_notCompleteSaleStatus)
        map[R.string.SideMenu_allSaleStatus] = context.getKeyText(R.string.SideMenu_allSaleStatus)

        // 采购详单状态:未完结-->全部
        map[R.string.SideMenu_notCompletePurchaseStatus] = context.getKeyText(R.string.SideMenu_notCompletePurchaseStatus)
        map[R.string.SideMenu_allPurchaseStatus] = context.getKeyText(R.string.SideMenu_allPurchaseStatus)

        /**
         *  优惠券最多
         */
        map[R.string.client_ist_sort_coupon_most] = context.getKeyText(R.string.client_ist_sort_coupon_most)

        // 类目
        map[R.string.Product_catogatry] = context.getKeyText(R.string.Product_catogatry)
    }

    private fun Context.getKeyText(@StringRes id: Int): String = resources.getString(id)

    /**
     * Example before init: the map is empty, so getKeyText(R.string.Search) fails containsKey and
     * returns the text from App.getContext() resources via the last branch. After init with a
     * context whose Search text is non-empty, containsKey is true and the emptiness check fails.
     * The cached value is then returned without touching Resources. A value read from resources
     * here is never written back to the map.
     */
    fun getKeyText(@StringRes id: Int): String{
        return if (map.containsKey(id)) {
            // map[id] is read here after containsKey, and again when returning. If another thread
            // clears or changes the map between these reads, they can see different states. The
            // value is passed through then with an empty string before isEmpty is checked. An id
            // whose stored text is empty is treated like a missing one.
            if (map[id].then("").isEmpty()){
                // For an empty cached value, this resolves the same id again, but through
                // App.getContext() rather than the context given to init. If both contexts have
                // the same configuration, the result is the same empty text.
                App.getContext().resources.getString(id)
            }else{
                // Returns the text cached at the last init. It reflects the configuration of the
                // context init was given, even if App.getContext() would now resolve the id
                // differently.
                map[id].then("")
            }
        } else {
            // This branch handles ids that init never stored, and every id before init has run or
            // after the map is cleared or replaced. So the lookup works for any valid string id,
            // and init only changes which Resources supplies the text. An invalid id throws
            // Resources.NotFoundException here.
            App.getContext().resources.getString(id)
        }
    }
}
