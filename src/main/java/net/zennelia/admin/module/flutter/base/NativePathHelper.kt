/*
 * Turns route requests from pages into Intents for native screens, web views and a background
 * service. Functions taking a map read ids and names from it through the private extensions at the
 * end. long accepts numbers, numeric strings and booleans, double accepts numbers and numeric
 * strings, and str takes any value's text. Missing ids fall back to -1 or 0 depending on the
 * route. Functions given a Context start screens through start, which adds FLAG_ACTIVITY_NEW_TASK
 * for non-Activity contexts. Functions given an Activity call startActivity or
 * startActivityForResult on it, so request codes such as 39, 51 and 70 return to that activity.
 */
package net.zennelia.admin.module.flutter.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog

import com.solriro.alivideo.video.VideoUploadActivity
import com.solriro.common.letterSearch.comment.SearchConfig
import com.solriro.common.letterSearch.comment.SearchDataManager

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.helper.PluginCheckHelper
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity
import net.zennelia.admin.module.customer.CashHistoryActivity
import net.zennelia.admin.module.customer.GoodsHistoryActivity
import net.zennelia.admin.module.customer.PointHistoryActivity
import net.zennelia.admin.module.customer.ReturnOrderChooseActivity
import net.zennelia.admin.module.customer.StatementHistoryActivity
import net.zennelia.admin.module.customer.TradeHistoryActivity
import net.zennelia.admin.module.customer.checkout.CheckoutActivity
import net.zennelia.admin.module.customer.checkout.member.MemberSystemCheckoutActivity
import net.zennelia.admin.module.finance.flow.FlowDetailActivity
import net.zennelia.admin.module.goods.GoodsEditAddColorActivity
import net.zennelia.admin.module.goods.ReplenishmentTypeActivity
import net.zennelia.admin.module.io.BackgroundService
import net.zennelia.admin.module.more.ClearStaffPerformanceActivity
import net.zennelia.admin.module.more.StaffCheckOrderActivity
import net.zennelia.admin.module.more.StaffWorkTimeActivity
import net.zennelia.admin.module.pay.OnlinePayActivity
import net.zennelia.admin.module.reservation.ReceiveHistoryActivity
import net.zennelia.admin.module.reservation.ReservationHistoryActivity
import net.zennelia.admin.module.reservation.ShippingHistoryActivity
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.ContactUtil
import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.AddressBookBean
import net.zennelia.lib.core.bean.CustomerInfoBean
import net.zennelia.lib.core.bean.HelpCenterBean
import net.zennelia.lib.core.bean.Order

/**
 * The native screens that Flutter pages open (PageRouter) and the native screens that show web
 * pages. Every route reads its ids from the map the page sends: a customer as "customer_id" (or
 * "id"), a staff member as "staffId", a shop as "shop_id", a document as "id" and "number".
 */
class NativePathHelper {
    companion object {

        @JvmStatic
        @JvmOverloads
        fun toNative(context: Context, cls: Class<*>, action: String? = null) {
            val intent = Intent(context, cls)
            // With a null action the Intent keeps no action, so the target sees null.
            if (action != null) {
                intent.action = action
            }
            start(context, intent)
        }

        @JvmStatic
        fun toWebView(context: Context, url: String, title: String) {
            // NWebActivity.viewUrl takes the title before the url, the reverse of this function's
            // parameters.
            start(context, NWebActivity.viewUrl(context, title, url))
        }

        fun toStaffClearPerformance(activity: Activity, map: Map<String, Any>) {
            activity.startActivity(staffIntent(activity, ClearStaffPerformanceActivity::class.java, map))
        }

        /** The page passes the member's work time (JSON, or its map) as "work_time", as the screen reads it. */
        fun toStaffWorkTime(activity: Activity, map: Map<String, Any>) {
            // A String work time is passed on unchanged. Anything else, such as a map, is turned
            // into JSON through Gson first.
            val workTime = map["work_time"]
            activity.startActivity(staffIntent(activity, StaffWorkTimeActivity::class.java, map)
                .putExtra("staff_work_time", workTime as? String ?: GsonUtils.getInstance().beanToJson(workTime)))
        }

        fun toStaffCheckListDay(activity: Activity, map: Map<String, Any>) {
            activity.startActivity(staffIntent(activity, StaffCheckOrderActivity::class.java, map))
        }

        /**
         * The staff id goes in as "staffModify", read from "staffId" first, then "staff_id". For
         * example, {"staffId": "12"} gives 12L and an empty map gives -1L.
         */
        private fun staffIntent(activity: Activity, cls: Class<*>, map: Map<String, Any>) =
            Intent(activity, cls).putExtra("staffModify", map.long("staffId", "staff_id") ?: -1L)

        /**
         * Offers a new customer or an import from the address book, for the shop whose client
         * group the page names (or the first shop).
         */
        fun nativeCreateClient(context: Context, map: Map<String, Any>) {
            // The cast throws ClassCastException for a non-Activity context, so callers must pass
            // an Activity.
            val activity = context as Activity
            val shops = DataManager.getInstance().shops
            // With no shops loaded, no dialog is shown.
            if (shops.isNullOrEmpty()) {
                return
            }
            val groupId = map.long("client_group_id")
            // The first shop whose clientGroupId equals the requested id wins. For example, id 5
            // with shops in groups 3 and 5 picks the second shop. Without a match, the first shop
            // is used.
            val shop = shops.firstOrNull { it.clientGroupId == groupId } ?: shops[0]
            AlertDialog.Builder(activity)
                .setItems(
                    arrayOf(activity.getString(R.string.Client_create), activity.getString(R.string.Client_phoneAddressBook)),
                    // The listener takes the shop by the chosen item's index, so each item gets it.
                    CreateClientChoiceListener(activity, listOf(shop, shop))
                )
                .show()
        }

        /**
         * Readies the address-book search screen (CustomerImportAddressBookActivity) with the
         * phone's contacts.
         */
        fun initSearchConfig(activity: Activity, title: String) {
            val contacts = ArrayList<AddressBookBean>()
            // Each contact's "iphone" number has its spaces removed, so "138 0000 0000" becomes
            // "13800000000". optString yields an empty string for a missing key.
            val array = ContactUtil.readContacts()
            for (i in 0 until array.length()) {
                val contact = array.getJSONObject(i)
                contacts.add(AddressBookBean(contact.optString("displayName"), contact.optString("iphone").replace(" ", ""), false))
            }
            val builder = SearchConfig.Builder<AddressBookBean>()
            builder.setListener(AddressBookSearchListener())
            builder.setInitData(contacts)
            val config = builder.setLayoutId(R.layout.item_color_add)
                .showSearchView(true)
                .setSearchHint(ConstantKeyManager.getKeyText(R.string.Search))
                .setTitle(title)
                .setSearchItemFinish(false)
                .setSearchDetailItemFinish(false)
                .showSideBar(true)
                .canRefresh(false)
                .canLoadMore(false)
                .setShowLableFirstLetter(true)
                .setMultiSelectMode(true)
                .setSearchViewBackground(R.color.white)
                .setToolbarTitleTextColor(R.color.white)
                .setToolbarBackgroundColor(Color.BLACK)
                .setToolbarNavigationIcon(R.mipmap.pay_toolbar_ic_back)
                .build()
            // The config goes to the SearchDataManager instance, not to an Intent. Nothing is
            // started here, so the search screen is opened separately.
            SearchDataManager.getInstance().setConfig(config)
        }

        /** The page sends the customer as it shows it; the native detail reads the same fields. */
        fun toClientDetail(activity: Activity, map: Map<String, Any>) {
            // Round-tripping the map through JSON fills CustomerInfoBean by its JSON field names.
            // Map keys the bean has no field for are left out. A missing "guide_mode" passes null.
            val customer = GsonUtils.getInstance().jsonToBean(GsonUtils.getInstance().beanToJson(map), CustomerInfoBean::class.java)
            PluginCheckHelper().toCustomerInfo(activity, customer, map.long("guide_mode")?.toInt())
        }

        /** The goods analysis screen, which reads the goods from the query of its data uri. */
        fun toProductDetail(activity: Activity, map: Map<String, Any>) {
            val intent = Intent(activity, GoodsAnalysisActivity::class.java)
            // The whole map, as JSON, becomes the uri's query. Uri.Builder encodes it when the uri
            // is built.
            intent.data = Uri.Builder().scheme("zennelia")
                .appendPath("analysis")
                .appendPath("goods")
                .query(GsonUtils.getInstance().beanToJson(map)).build()
            activity.startActivity(intent)
        }

        /** "report" set to 1 opens the supplier's trade history, otherwise the supplier's detail. */
        fun toSupplierDetailOrSupplierReport(activity: Activity, map: Map<String, Any>) {
            // "report" is read with long, so 1, "1" and true all open the trade history. map +
            // pair builds a new map with is_supplier 1, so historyIntent marks the request as a
            // supplier's.
            if (map.long("report") == 1L) {
                toTradeHistory(activity, map + ("is_supplier" to 1))
            } else {
                toClientDetail(activity, map)
            }
        }

        fun toFlowDocDetail(activity: Activity, map: Map<String, Any>) {
            val intent = Intent(activity, FlowDetailActivity::class.java)
            // str uses toString, so a numeric id 12 is sent as "12". A Double 12.0 would be sent
            // as "12.0".
            intent.putExtra("DOC_ID", map.str("id"))
            intent.putExtra("DOC_NUMBER", map.str("number"))
            activity.startActivityForResult(intent, 70)
        }

        /** The document's own page; the page sends the document as the order list holds it. */
        fun toDocDetail(activity: Activity, map: Map<String, Any>) {
            // The map becomes an Order through the same JSON round trip. The result comes back to
            // the activity with request code 39.
            val order = GsonUtils.getInstance().jsonToBean(GsonUtils.getInstance().beanToJson(map), Order::class.java)
            activity.startActivityForResult(NWebActivity.viewOrder(activity, order), 39)
        }

        @JvmStatic
        fun toGoodsEditAddColor(context: Context) {
            start(context, Intent(context, GoodsEditAddColorActivity::class.java).putExtra("COLOR_MANAGER", true))
        }

        fun toVersion(context: Context) {
            val url = String.format("%s/web/version_list", DataManager.getInstance().baseDomain)
            val intent = NWebActivity.viewUrl(context, context.getString(R.string.version_info), url)
            // The same "app.version" action is set on the service Intent in downloadBackGround.
            intent.action = "app.version"
            start(context, intent)
        }

        fun toMall(context: Context) {
            val url = String.format("%sweb/mall", DataManager.getInstance().baseDomain)
            start(context, NWebActivity.viewUrl(context, context.getString(R.string.Option_shopMall), url))
        }

        /** A plug-in's own page; nothing opens while the plug-in has no page. */
        fun toWebPluginDetail(context: Context, pluginId: Int) {
            // A null url or an empty one opens nothing, since TextUtils.isEmpty covers both.
            val plugin = DataManager.getInstance().getPlugin(pluginId) ?: return
            if (!TextUtils.isEmpty(plugin.url)) {
                start(context, NWebActivity.viewUrl(context, plugin.positionName, plugin.url, plugin.urlType))
            }
        }

        fun toHelpCenter(context: Context) {
            openHelpCenter(context, context.getString(R.string.help_center), "")
        }

        /** The feedback list, a page of the help center. */
        fun toFeedBack(context: Context) {
            openHelpCenter(context, context.getString(R.string.Feedback), "#/feed")
        }

        private fun openHelpCenter(context: Context, title: String, page: String) {
            // Without plugin 171, nothing opens. Settings that fail to parse are caught, turn into
            // null and also end the call.
            val plugin = DataManager.getInstance().getPlugin(171) ?: return
            val help = try {
                GsonUtils.getInstance().jsonToBean(plugin.setting.toString(), HelpCenterBean::class.java)
            } catch (e: Exception) {
                null
            } ?: return
            val v2 = help.version.v2
            if (!TextUtils.isEmpty(v2.url)) {
                // page is appended right after the help center url, so toFeedBack's "#/feed" adds
                // only a fragment, and toHelpCenter's empty page leaves the url as is.
                start(context, NWebActivity.viewUrl(context, title, v2.url + page, v2.urlType.toString()))
            }
        }

        /** Asks for the shop, then opens its transport print settings. */
        fun toTransportPrint(context: Context) {
            // A null shop list returns early. An empty list still shows the dialog, with no items.
            val shops = DataManager.getInstance().shops ?: return
            AlertDialog.Builder(context)
                .setItems(shops.map { it.name }.toTypedArray(), TransportPrintShopListener(shops, context))
                .show()
        }

        fun toAgencySystem(context: Context, map: Map<String, Any>) {
            // Without "url" nothing opens. A missing title becomes an empty string.
            toWebView(context, map.str("url") ?: return, map.str("title") ?: "")
        }

        fun toAgencyTool(context: Context, map: Map<String, Any>) {
            toWebView(context, map.str("url") ?: return, map.str("title") ?: "")
        }

        /** The replenishment authorization page for the customer. */
        fun toBHBAuth(context: Context, map: Map<String, Any>) {
            // The phone comes from "auth_phone", then "phone", else an empty string. The name
            // defaults to an empty string too. Values are inserted into the query as they are.
            val params = String.format(
                "key=%s&lang=%s&client_id=%s&name=%s&phone=%s",
                DataManager.getInstance().userKey, "chs",
                map.customerId(), map.str("name") ?: "", map.str("auth_phone") ?: map.str("phone") ?: ""
            )
            val url = DataManager.getInstance().replenishmentAuthorUrl + params
            start(context, ReplenishmentTypeActivity.viewUrl(context, url, 1, ""))
        }

        fun toMemberSystemRecharge(context: Context, map: Map<String, Any>) {
            // A missing customer id becomes 0 and a missing debt 0.0. shop_id is passed as text,
            // or null when it is absent.
            MemberSystemCheckoutActivity.getInstance(
                context, map.str("shop_id"), map.customerId() ?: 0L,
                map.str("customer_name") ?: map.str("name"), map.double("debt") ?: 0.0
            )
        }

        fun toPointHistory(context: Context, map: Map<String, Any>) {
            // -1 marks a missing customer, as in the other history routes.
            start(context, Intent(context, PointHistoryActivity::class.java).putExtra("customer_id", map.customerId() ?: -1L))
        }

        fun toTradeHistory(context: Context, map: Map<String, Any>) {
            // The customer name is read from "customer_name", falling back to "name".
            val intent = historyIntent(context, TradeHistoryActivity::class.java, "transaction.history", map)
            intent.putExtra("customer_name", map.str("customer_name") ?: map.str("name"))
            start(context, intent)
        }

        fun toCashHistory(context: Context, map: Map<String, Any>) {
            start(context, historyIntent(context, CashHistoryActivity::class.java, "cash.history", map))
        }

        fun toGoodsHistory(context: Context, map: Map<String, Any>) {
            start(context, historyIntent(context, GoodsHistoryActivity::class.java, "goods.history", map))
        }

        /**
         * is_supplier is true only when the value reads as 1: 1, "1" or true. shop_id goes in as a
         * Long, and only when it parses, so otherwise the screen's own default applies.
         */
        private fun historyIntent(context: Context, cls: Class<*>, action: String, map: Map<String, Any>): Intent {
            val intent = Intent(context, cls)
            intent.action = action
            intent.putExtra("customer_id", map.customerId() ?: -1L)
            intent.putExtra("is_supplier", map.long("is_supplier") == 1L)
            map.long("shop_id")?.let { intent.putExtra("shop_id", it) }
            return intent
        }

        fun toReturnDeduct(context: Context, map: Map<String, Any>) {
            // This route sends 0, not -1, when the customer id is missing.
            start(context, Intent(context, ReturnOrderChooseActivity::class.java).putExtra("customer_id", map.customerId() ?: 0L))
        }

        fun toSettlementHistory(context: Context, map: Map<String, Any>) {
            start(context, Intent(context, StatementHistoryActivity::class.java).putExtra("customer_id", map.customerId() ?: -1L))
        }

        /** Pre-sell history for a customer, pre-buy history for a supplier. */
        fun toReserveHistory(context: Context, map: Map<String, Any>) {
            val intent = Intent(context, ReservationHistoryActivity::class.java)
            // The action chooses the history kind. Any is_supplier other than 1, including a
            // missing one, gives pre-sell.
            intent.action = if (map.long("is_supplier") == 1L) "pre.buy.history" else "pre.sell.history"
            start(context, intent.putExtra("customer_id", map.customerId() ?: -1L))
        }

        /** Shipping history for a customer, receiving history for a supplier. */
        fun toReserveShippingHistory(context: Context, map: Map<String, Any>) {
            // The screen class and the action change together, so a supplier request goes to
            // ReceiveHistoryActivity with "receive.history".
            val intent = if (map.long("is_supplier") == 1L) {
                Intent(context, ReceiveHistoryActivity::class.java).setAction("receive.history")
            } else {
                Intent(context, ShippingHistoryActivity::class.java).setAction("shipping.history")
            }
            start(context, intent.putExtra("customer_id", map.customerId() ?: -1L))
        }

        /** Today's settlement of the customer the page sends. */
        fun toCustomerSettlement(context: Context, map: Map<String, Any>) {
            val intent = Intent(context, CheckoutActivity::class.java)
            // The screen gets the whole map as JSON. shop_id is added separately as text, unlike
            // historyIntent, which puts it as a Long.
            intent.putExtra("json", GsonUtils.getInstance().beanToJson(map))
            intent.putExtra("shop_id", map.str("shop_id"))
            start(context, intent)
        }

        /**
         * Records a video for the attachments in the video module's upload screen (the container
         * can't ask for permissions itself); the uploaded video's id reaches the page through the
         * module's host (the goods analysis sends it on the annex channel).
         */
        fun toUploadVideo(activity: Activity, map: Map<String, Any>) {
            activity.startActivity(Intent(activity, VideoUploadActivity::class.java))
        }

        /** The customer's WeChat shop page: its settings once opened, else the opening page. */
        fun toWeChatShow(context: Context, map: Map<String, Any>) {
            val domain = DataManager.getInstance().baseDomain
            val params = String.format("key=%s&lang=%s", DataManager.getInstance().userKey, "chs")
            // is_premium 1 opens WxShowSet, and any other value opens WxShowOpen. The url becomes
            // domain + "pluginsWeb/<page>/<customer id>?key=...&lang=chs".
            val page = if (map.long("is_premium") == 1L) "WxShowSet" else "WxShowOpen"
            val url = String.format("%spluginsWeb/%s/%s?%s", domain, page, map.customerId(), params)
            start(context, NWebActivity.viewUrl(context, context.getString(R.string.Client_weixinHouse), url, "-1"))
        }

        /** Pays the order the page sends; the result goes back to the page as _flutter_result_. */
        fun toOnlinePay(context: Context, map: Map<String, Any>) {
            val intent = Intent(context, OnlinePayActivity::class.java)
            intent.action = "commonType"
            intent.putExtra("json", GsonUtils.getInstance().beanToJson(map))
            // Only an Activity can receive the result, under request code 51. Other contexts start
            // the screen in a new task, and no result comes back.
            if (context is Activity) {
                context.startActivityForResult(intent, 51)
            } else {
                start(context, intent)
            }
        }

        /** Downloads the new version in the background service, which installs it. */
        fun downloadBackGround(url: String?, context: Context) {
            val intent = Intent(context, BackgroundService::class.java)
            intent.action = "app.version"
            intent.putExtra("url", url)
            // The url is passed on as given, null included. The service receives the "app.version"
            // action.
            context.startService(intent)
        }

        private fun start(context: Context, intent: Intent) {
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // fails, so the flag is added only then.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * "customer_id" wins over "id". For example, {"customer_id": 7, "id": 3} gives 7.
         */
        private fun Map<String, Any>.customerId() = long("customer_id", "id")

        /** The first of keys that is set, as a Long (pages send numbers or numeric strings). */
        private fun Map<String, Any>.long(vararg keys: String): Long? {
            // Keys are tried in order, and a value that does not parse, such as "abc", is skipped
            // for the next key. Numbers are truncated, so 12.9 gives 12. true gives 1.
            for (key in keys) {
                when (val v = this[key]) {
                    is Number -> return v.toLong()
                    is Boolean -> return if (v) 1L else 0L
                    is String -> v.toLongOrNull()?.let { return it }
                }
            }
            return null
        }

        /**
         * Unlike long, booleans are not read here. "1.5" gives 1.5, and any other type gives null.
         */
        private fun Map<String, Any>.double(key: String): Double? = when (val v = this[key]) {
            is Number -> v.toDouble()
            is String -> v.toDoubleOrNull()
            else -> null
        }

        /**
         * Any present value gives its toString text, so a nested map or list yields that text.
         * Only a missing key or a null value gives null.
         */
        private fun Map<String, Any>.str(key: String): String? = this[key]?.toString()
    }
}
