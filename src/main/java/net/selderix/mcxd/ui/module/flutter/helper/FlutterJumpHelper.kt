/*
 * Opens Flutter-hosted screens from native code. Each public method builds a HashMap of arguments
 * and passes it, together with a protocol string, to a private jumpFlutter overload, which wraps
 * the pair in MapParams and hands it to FlutterContainerActivity. The object keeps no state of its
 * own: plugin switches, environment permissions, stock settings, the inventory filter and the
 * language are read from DataManager, PluginManager and LanguageHelper at call time. Flags are
 * sent either as 1/0 integers through getEnableValue or as "1"/"0" strings, depending on the
 * method. Several web pages share the browser protocol and differ only in the hostKey, url and
 * urlParams entries.
 */
package net.selderix.mcxd.ui.module.flutter.helper

import android.content.Context

import androidx.fragment.app.Fragment

import com.solriro.zennelia.common.utils.JsonUtils
import com.solriro.zennelia.common.utils.L

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.flutter.base.FlutterContainerActivity
import net.zennelia.admin.module.flutter.base.FlutterPageKey
import net.zennelia.admin.module.flutter.base.FlutterProtocol
import net.zennelia.admin.module.flutter.base.FlutterWebUrl
import net.zennelia.admin.module.flutter.base.MapParams
import net.zennelia.admin.util.FileUtil

/**
 * jump to flutter pages
 */
object FlutterJumpHelper {
    /**
     * Every public method ends in this launcher. It logs the protocol and arguments, then pairs
     * them as protocol to map inside MapParams. The default map is a new empty HashMap on each
     * call, so a caller that passes nothing sends an empty argument set, not null. A null
     * requestCode is forwarded as is.
     */
    private fun jumpFlutter(
            mContext: Context,
            protocol: String,
            map: HashMap<String, Any?> = HashMap(),
            requestCode: Int? = null
    ) {
        L.i("jumpFlutter protocol :$protocol map  ：$map")
        val params = MapParams(protocol to map)
        FlutterContainerActivity.jumpFlutterContainerActivity(mContext, params, requestCode = requestCode)
    }

    /**
     * Fragment-based form of the launcher; it builds the same MapParams from the fragment but
     * writes no log line.
     */
    private fun jumpFlutter(
            fragment: Fragment,
            protocol: String,
            map: HashMap<String, Any?> = HashMap(),
            requestCode: Int? = null
    ) {
        val params = MapParams(protocol to map)
        FlutterContainerActivity.jumpFlutterContainerActivity(fragment, params, requestCode = requestCode)
    }

    /**
     * flutter debugger
     */
    @JvmStatic
    fun jumpFlutterDebugger(mContext: Context) {
        // The debugger, server and VIP pages take no arguments, so the launcher's default empty
        // map is sent.
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_DEBUGGER.protocol)
    }

    /**
     * Switch Sever
     */
    @JvmStatic
    fun jumpChangeServer(mContext: Context) {
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_SERVER_ADDRESS.protocol)
    }


    /**
     * vip system
     */
    @JvmStatic
    fun jumpVipSystem(mContext: Context) {
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_VIP_SYSTEM.protocol)
    }


    /**
     * flutter router
     */
    @JvmStatic
    fun jumpRoute(mContext: Context, route: String, map: HashMap<String, Any?>) {
        // The route string becomes the protocol itself, so any protocol string can be opened, not
        // only FlutterProtocol entries. The caller's map is forwarded without changes here.
        jumpFlutter(mContext, route, map)
    }

    /***
     * 订单单据打印
     */
    @JvmStatic
    fun jumpOrderPrint(mContext: Context, orderId: String, orderType: String) {
        // The print, "more" share and WeChat share methods all target the account statement
        // protocol with the same docId and docType keys. They differ only in scene ("print" or
        // "share") and extra ("more", "wechat" or absent).
        val map = hashMapOf<String, Any?>()
        map["docId"] = orderId
        map["docType"] = orderType
        map["scene"] = "print"
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_ACCOUNT_STATEMENT.protocol, map)
    }

    /**
     * 订单单据分享（更多分享）
     */
    @JvmStatic
    fun jumpOrderShareMore(mContext: Context, orderId: String, orderType: String) {
        val map = hashMapOf<String, Any?>()
        map["docId"] = orderId
        map["docType"] = orderType
        map["scene"] = "share"
        map["extra"] = "more"
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_ACCOUNT_STATEMENT.protocol, map)
    }


    //微信分享
    @JvmStatic
    fun jumpOrderShareWeChat(mContext: Context, orderId: String, orderType: String) {
        val map = hashMapOf<String, Any?>()
        map["docId"] = orderId
        map["docType"] = orderType
        map["scene"] = "share"
        map["extra"] = "wechat"

        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_ACCOUNT_STATEMENT.protocol, map)
    }

    /**
     * 盘点单
     */
    @JvmStatic
    fun jumpInventoryCheck(mContext: Context, shopId: String, shopName: String) {
        val map = hashMapOf<String, Any?>()
        map["shop_id"] = shopId
        map["shop_name"] = shopName
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_INVENTORY_CHECK.protocol, map)
    }

    /**
     * 商品颜色尺码管理
     */
    @JvmStatic
    fun jumpGoodsColorSizeManage(mContext: Context, goodsId: String, requestCode: Int? = null) {
        val map = hashMapOf<String, Any?>()
        map["goods_id"] = goodsId
        // requestCode defaults to null for Kotlin callers. Because @JvmStatic is used without
        // @JvmOverloads, Java callers must pass it explicitly.
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_COLOR_SIZE_MANAGE.protocol, map, requestCode)
    }

    /*多个图片浏览*/
    @JvmStatic
    fun jumpImageBrowser(mContext: Context, images: List<Any>, tag: String, index: Int) {
        val map = hashMapOf<String, Any?>()
        map["index"] = index
        map["label"] = tag
        // A non-empty list is sent as given with isNetwork 1. An empty list is replaced by a
        // one-element list holding the bytes of the ic_default mipmap, with isNetwork 0, so images
        // is never empty. The index is not adjusted: with images = [] and index 3, images holds
        // one byte entry while index stays 3.
        if (images.isNotEmpty()) {
            map["images"] = images
            map["isNetwork"] = 1

        } else {
            val imgList = arrayListOf<Any?>()
            imgList.add(FileUtil.resoureToByte(mContext, R.mipmap.ic_default))
            map["images"] = imgList
            map["isNetwork"] = 0
        }
        // Both image browser methods always send transition 1.
        map["transition"] = 1
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_IMAGE_BROWSER.protocol, map)
    }

    /*单张图片预览*/
    @JvmStatic
    fun jumpSingleImageBrowser(mContext: Context, imageUrl: String?, tag: String = "") {
        val map = hashMapOf<String, Any?>()
        map["index"] = 0
        map["label"] = tag
        // Null and "" both take the fallback branch. For example, imageUrl = "" yields one
        // default-image byte entry with isNetwork 0, while "a.jpg" yields ["a.jpg"] with isNetwork
        // 1. The index is fixed at 0 because exactly one image is sent.
        if (imageUrl.isNullOrEmpty()) {
            val imgList = arrayListOf<Any?>()
            imgList.add(FileUtil.resoureToByte(mContext, R.mipmap.ic_default))
            map["images"] = imgList
            map["isNetwork"] = 0
        } else {
            map["images"] = arrayListOf<Any?>(imageUrl)
            map["isNetwork"] = 1
        }
        map["transition"] = 1
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_IMAGE_BROWSER.protocol, map)
    }

    @JvmStatic
    fun jumpGoodsCreate(context: Context, goodsGroupId: Long, shopName: String?, requestCode: Int?) {
        // The page key sits at the top level, while goods_group_id and the optional name are
        // nested under extra. When shopName is null, name is left out entirely rather than sent as
        // null.
        val map = hashMapOf<String, Any?>()
        map["key"] = FlutterPageKey.CREATE_PRODUCT.key
        val extra = hashMapOf<String, Any?>()
        extra["goods_group_id"] = goodsGroupId
        if (shopName != null) {
            extra["name"] = shopName
        }
        map["extra"] = extra
        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_CREATE_EDIT.protocol, map, requestCode)
    }

    @JvmStatic
    fun jumpGoodsEdit(mContext: Context, goodsId: String, requestCode: Int?, guideMode: Int? = 0) {
        val map = hashMapOf<String, Any?>()
        map["key"] = FlutterPageKey.EDIT_PRODUCT.key
        map["id"] = goodsId
        if (guideMode != null) {
            map["guide_mode"] = guideMode
        }
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_CREATE_EDIT.protocol, map, requestCode)
    }

    /**
     * 批量编辑商品
     */
    @JvmStatic
    fun jumpGoodsBatchEdit(mContext: Context, isSelectAll: Boolean, filter: Map<String, Any>, idList: List<String>, checkNum: Int, requestCode: Int?) {
        // is_all is the string "1" or "0", not the integer form that getEnableValue produces. type
        // is fixed to "product_air", and number is the caller's checkNum rather than idList.size.
        // With select-all, the count can therefore differ from the number of ids sent.
        val map = hashMapOf<String, Any?>()
        val extra = hashMapOf<String, Any?>()
        extra["filter"] = filter
        extra["is_all"] = if (isSelectAll) "1" else "0"
        map["extra"] = extra
        map["type"] = "product_air"
        map["ids"] = idList
        map["number"] = checkNum
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BATCH_OPERATION.protocol, map, requestCode)
    }

    @JvmStatic
    fun jumpCustomerCreate(context: Context, clientGroupId: Long, shopName: String?, requestCode: Int?) {
        // The four public create methods differ only in the FlutterPageKey they pass to
        // jumpClientCreate.
        jumpClientCreate(context, FlutterPageKey.CLIENT_AIR_ADD.key, clientGroupId, shopName, requestCode)
    }

    @JvmStatic
    fun jumpSupplierCreate(context: Context, clientGroupId: Long, shopName: String?, requestCode: Int?) {
        jumpClientCreate(context, FlutterPageKey.SUPPLIER_AIR_ADD.key, clientGroupId, shopName, requestCode)
    }

    @JvmStatic
    fun jumpCustomerFromCantact(context: Context, clientGroupId: Long, shopName: String?, requestCode: Int?) {
        jumpClientCreate(context, FlutterPageKey.CLIENT_FROM_BOOK_AIR_ADD.key, clientGroupId, shopName, requestCode)
    }

    @JvmStatic
    fun jumpSupplierFromCantact(context: Context, clientGroupId: Long, shopName: String?, requestCode: Int?) {
        jumpClientCreate(context, FlutterPageKey.SUPPLIER_FROM_BOOK_AIR_ADD.key, clientGroupId, shopName, requestCode)
    }

    /**
     * 创建客户
     */
    @JvmStatic
    private fun jumpClientCreate(context: Context, clientType: String, clientGroupId: Long, shopName: String?, requestCode: Int?) {
        // client_group_id and name are written both at the top level and again inside extra, so
        // both locations carry the same values. A null shopName leaves name out of both.
        val map = hashMapOf<String, Any?>()
        map["key"] = clientType
        map["client_group_id"] = clientGroupId
        if (shopName != null) {
            map["name"] = shopName
        }
        val extra = hashMapOf<String, Any?>()
        extra["client_group_id"] = clientGroupId
        if (shopName != null) {
            extra["name"] = shopName
        }
        map["extra"] = extra
        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_CREATE_EDIT.protocol, map, requestCode)
    }

    /**
     * 选择分组
     */
    @JvmStatic
    fun jumpSelectGroup(context: Context, type: String, requestCode: Int?) {
        val map = hashMapOf<String, Any?>()
        map["type"] = type
        jumpFlutter(context, FlutterProtocol.FLUTTER_TYPE_SELECT_GROUP.protocol, map, requestCode)
    }

    @JvmStatic
    fun jumpCustomerEdit(mContext: Context, clientId: String, requestCode: Int?, guideMode: Int?) {
        // Customer edit forwards guideMode. Supplier edit leaves it out, so jumpClientEdit's
        // default of 0 is sent as guide_mode.
        jumpClientEdit(mContext, ClientType.Customer, clientId, requestCode, guideMode)
    }

    @JvmStatic
    fun jumpSupplierEdit(mContext: Context, clientId: String, requestCode: Int?) {
        jumpClientEdit(mContext, ClientType.Supplier, clientId, requestCode)
    }

    /**
     * 编辑客户
     */
    @JvmStatic
    private fun jumpClientEdit(mContext: Context, clientType: ClientType, clientId: String, requestCode: Int?, guideMode: Int? = 0) {
        val map = hashMapOf<String, Any?>()
        // The update page key is chosen by ClientType. Any other value makes the method return
        // without opening a page.
        val key = when (clientType) {
            ClientType.Customer -> FlutterPageKey.CLIENT_AIR_UPDATE.key
            ClientType.Supplier -> FlutterPageKey.SUPPLIER_AIR_UPDATE.key
            else -> return
        }
        map["key"] = key
        map["id"] = clientId
        if (guideMode != null) {
            map["guide_mode"] = guideMode
        }
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_CREATE_EDIT.protocol, map, requestCode)
    }

    //编辑客户
    @JvmStatic
    fun jumpCustomerBatchEdit(mContext: Context, isSelectAll: Boolean, filter: Map<String, Any>, idList: List<String>, checkNum: Int, requestCode: Int?) {
        jumpClientBatchEdit(mContext, ClientType.Customer, isSelectAll, filter, idList, checkNum, requestCode)
    }

    @JvmStatic
    fun jumpSupplierBatchEdit(mContext: Context, isSelectAll: Boolean, filter: Map<String, Any>, idList: List<String>, checkNum: Int, requestCode: Int?) {
        jumpClientBatchEdit(mContext, ClientType.Supplier, isSelectAll, filter, idList, checkNum, requestCode)
    }

    /**
     * 批量编辑客户
     */
    @JvmStatic
    private fun jumpClientBatchEdit(mContext: Context, clientType: ClientType, isSelectAll: Boolean, filter: Map<String, Any>, idList: List<String>, checkNum: Int, requestCode: Int?) {
        // The extra layout and the is_all string match jumpGoodsBatchEdit. extra is built before
        // the ClientType check, so an early return simply discards it.
        val map = hashMapOf<String, Any?>()
        val extra = hashMapOf<String, Any?>()
        extra["filter"] = filter
        extra["is_all"] = if (isSelectAll) "1" else "0"
        map["extra"] = extra

        // type is chosen from ClientType. Any value other than Customer or Supplier returns before
        // launching.
        val key = when (clientType) {
            ClientType.Customer -> FlutterPageKey.CLIENT_AIR.key
            ClientType.Supplier -> FlutterPageKey.SUPPLIER_AIR.key
            else -> return
        }
        map["type"] = key
        map["ids"] = idList
        map["number"] = checkNum
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BATCH_OPERATION.protocol, map, requestCode)
    }

    @JvmStatic
    fun jumpReplenishPal(mContext: Context, shopId: Long?) {
        val map = hashMapOf<String, Any?>()
        // shop_id is added only when shopId is non-null; otherwise the page receives only the key
        // entry.
        map["key"] = FlutterPageKey.EDIT_PRODUCT.key
        if (shopId != null) {
            map["shop_id"] = shopId
        }
        jumpFlutter(mContext, FlutterProtocol.REPLENISH_PAL_AUTH_LIST.protocol, map)
    }

    /**
     * 隐私政策设置
     * @param version 版本
     * @param agreementUrl 用户协议地址
     * @param privacyUrl 隐私政策地址
     */
    @JvmStatic
    fun jumpPrivacyPolicy(mContext: Context, version: String?, agreementUrl: String?, privacyUrl: String?) {
        // Each of the three values is added only when non-null, so a call with all nulls sends an
        // empty map. The map is logged at error level before the launch.
        val map = hashMapOf<String, Any?>()
        if (version != null) {
            map["version"] = version
        }
        if (agreementUrl != null) {
            map["user_agreement_url"] = agreementUrl
        }
        if (privacyUrl != null) {
            map["privacy_policy_url"] = privacyUrl
        }
        L.e("jumpPrivacyPolicy " + map)
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_PRIVACY_AGREEMENT.protocol, map)
    }


    /*用户协议*/
    @JvmStatic
    fun jumpUserAgreement(mContext: Context) {
        val map = hashMapOf<String, Any?>()
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_USER_AGREEMENT.protocol, map)
    }

    /*隐私政策*/
    @JvmStatic
    fun jumpPrivacyPolicy(mContext: Context) {
        // The overload that takes version and URLs targets the privacy agreement protocol. This
        // no-argument overload targets the privacy policy protocol with an empty map.
        val map = hashMapOf<String, Any?>()
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_PRIVACY_POLICY.protocol, map)
    }

    @JvmStatic
    fun jumpEditAdminPhone(mContext: Context, mode: Int, companyName: String?, phone: String?) {
        // mode is always sent; companyName and phone are added only when non-null.
        val map = hashMapOf<String, Any?>()
        map["mode"] = mode
        if (companyName != null) {
            map["companyName"] = companyName
        }
        if (phone != null) {
            map["phone"] = phone
        }
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_CHANGE_SUPER_ADMIN.protocol, map)
    }

    @JvmStatic
    fun jumpBrowser(mContext: Context, map: HashMap<String, Any?>) {
        // The caller's map is sent unchanged to the browser protocol. The String overload below
        // builds a map holding only host.
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    @JvmStatic
    fun jumpBrowser(mContext: Context, fullUrl: String) {
        val map = hashMapOf<String, Any?>()
        // The full URL goes under host, whereas jumpBrowserRelative uses hostKey plus a relative
        // url. jumpFlutterBrowser builds the same map as this overload.
        map["host"] = fullUrl
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    /**
     *
     * @param relativeUrl  相对url
     * @param urlParams url参数
     */
    @JvmStatic
    fun jumpBrowserRelative(mContext: Context, relativeUrl: String, urlParams: Map<String, String>? = null) {
        val map = hashMapOf<String, Any?>()
        // The web hostKey is paired with a relative url. The String-to-String urlParams are copied
        // into a HashMap<String, Any?>, the same type as the other argument maps. For example,
        // {"id" to "5"} becomes urlParams = {id=5}. A null urlParams leaves the key out.
        map["hostKey"] = "web"
        map["url"] = relativeUrl
        if (urlParams != null) {
            val realParams = hashMapOf<String, Any?>()
            for ((k, v) in urlParams) {
                realParams[k] = v
            }
            map["urlParams"] = realParams
        }
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    @JvmStatic
    fun jumpIntegralDetail(mContext: Context, docId: Long) {
        // docId is converted to a string because jumpBrowserRelative accepts only Map<String,
        // String>; 42L is sent as "42" under id.
        val params = hashMapOf<String, String>()
        params["id"] = docId.toString()
        jumpBrowserRelative(mContext, FlutterWebUrl.INTEGRAL_DETAIL.url, params)
    }

    /**
     * 库存明细
     * @param shopId 区间 id
     * @param goodsId 商品 id
     * @param skuId skuId
     */
    @JvmStatic
    fun jumpInventoryDetails(mContext: Context, shopId: Long, goodsId: String? = null, skuId: String? = null) {
        // Builds the hostKey/url/urlParams layout directly rather than calling
        // jumpBrowserRelative, because params mixes a Long shop_id with strings. goods_id, sku_id
        // and lang are added only when they are non-null.
        val map = hashMapOf<String, Any?>()
        val params = hashMapOf<String, Any?>()
        params["shop_id"] = shopId
        goodsId?.let { params["goods_id"] = goodsId }
        skuId?.let { params["sku_id"] = skuId }
        LanguageHelper.getLanguage()?.let {
            params["lang"] = it
        }
        map["hostKey"] = "web"
        map["url"] = "/inventory-details.html"
        map["urlParams"] = params
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    @JvmStatic
    fun jumpStaffManage(mContext: Context, staffId: Long) {
        val map = hashMapOf<String, Any?>()
        map["staffId"] = staffId
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_STAFF_MANAGER.protocol, map)
    }

    @JvmStatic
    fun jumpMemberSystemClientDetail(mContext: Context, customerId: Long, guideMode: Int? = 0) {
        // id is sent as a string, while permission flags are 1/0 integers from getEnableValue.
        // guide_mode defaults to 0, and passing null drops the key.
        val map = hashMapOf<String, Any?>()
        with(map) {
            put("id", customerId.toString())
            put("permission_edit", DataManager.getInstance().getEnvironment().editClientInfo.getEnableValue())
            put("is_real_wxshow_enable", DataManager.getInstance().isRealWXshowEnable().getEnableValue())
            guideMode?.let {
                put("guide_mode", it)
            }
        }

        val backMap = hashMapOf<String, Any?>()
        with(backMap) {
            // The plugin entries are keyed by their numeric id, and each value comes from
            // DataManager.isPluginEnable converted to 1 or 0.
            put("plugins_165", DataManager.getInstance().isPluginEnable(165).getEnableValue())
            put("plugins_185", DataManager.getInstance().isPluginEnable(185).getEnableValue())
            put("plugins_194", DataManager.getInstance().isPluginEnable(194).getEnableValue())
            put("plugins_220", DataManager.getInstance().isPluginEnable(220).getEnableValue())
            // only an existing customer can show client info
            val viewClientInfo = if (customerId > 0) {
                DataManager.getInstance().getEnvironment().viewClientInfo
            } else {
                false
            }

            put("view_client_info", viewClientInfo.getEnableValue())
            val orderMap = hashMapOf<String, Any?>()
            val stockSetting = PluginManager.getMutableStockPluginSetting()
            // With no stock plugin setting, all three order values fall back to 0, so plugins_211
            // always carries the same three keys.
            if (stockSetting != null) {
                orderMap["pre_buy_doc"] = stockSetting.preBuyDoc
                orderMap["pre_sell_doc"] = stockSetting.preSellDoc
                orderMap["part_shipping"] = stockSetting.partShipping
            } else {
                orderMap["pre_buy_doc"] = 0
                orderMap["pre_sell_doc"] = 0
                orderMap["part_shipping"] = 0
            }
            put("plugins_211", orderMap)
        }
        // All plugin and permission values travel nested under extra, separate from the top-level
        // id and edit flags.
        map["extra"] = backMap
        L.e("jumpMemberSystemClientDetail " + map)
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_CLIENT_DETAIL_RETAIL.protocol, map)
    }

    @JvmStatic
    fun jumpFlutterBrowser(mContext: Context, url: String) {
        val map = hashMapOf<String, Any?>()
        map["host"] = url
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    @JvmStatic
    fun jumpAnnex(mContext: Context, map: HashMap<String, Any?>) {
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_CHANGE_ANNEX.protocol, map)
    }

    @JvmStatic
    fun jumpWebBrowser(mContext: Context, map: HashMap<String, Any?>) {
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_WEB_BROWSER.protocol, map)
    }

    @JvmStatic
    fun jumpSearch(mContext: Context, map: HashMap<String, Any?>, requestCode: Int?) {
        // The search page receives the caller's map and requestCode unchanged.
        jumpFlutter(mContext, FlutterProtocol.ROUTER_NATIVE_SEARCH.protocol, map, requestCode)
    }

    /**
     * 跳转翻译设置，118 简繁中插件是否开启会影响有没有简繁选项
     */
    @JvmStatic
    fun jumpLanguageSetting(mContext: Context) {
        val map = hashMapOf<String, Any?>()
        // Sends the string "1" or "0" rather than the integer form from getEnableValue.
        map["isShowTranslateMode"] = if (DataManager.getInstance().isPluginEnable(118)) "1" else "0"
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_LANGUAGE.protocol, map)
    }

    @JvmStatic
    fun jumpMallReport(mContext: Context) {
        val map = hashMapOf<String, Any?>()
        val params = hashMapOf<String, Any?>()
        // Fixed id and showOrder values are sent on every call, so no caller input changes this
        // page's arguments.
        params["id"] = 27
        params["showOrder"] = 1
        map["hostKey"] = "web"
        map["url"] = "/goods-mall.html#/detail-info"
        map["urlParams"] = params
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_BROWSER.protocol, map)
    }

    //库存筛选
    @JvmStatic
    @JvmOverloads
    fun jumpInventoryFilter(mContext: Context, requestCode: Int? = null) {
        val map = hashMapOf<String, Any?>()
        // The current DataManager inventory filter is converted by JsonUtils.bean2Map, and its
        // entries are copied in as top-level keys. @JvmOverloads lets Java call this with only a
        // Context.
        map.putAll(JsonUtils.bean2Map(DataManager.getInstance().inventoryFilter))
        jumpFlutter(mContext, FlutterProtocol.FLUTTER_TYPE_INVENTORY_FILTER.protocol, map, requestCode)
    }

    /**
     * Turns a Boolean into 1 or 0. The client detail method uses it for every flag, while the
     * other methods send "1"/"0" strings instead.
     */
    private fun Boolean.getEnableValue() = if (this) 1 else 0
}
