/*
 * Turns a route string sent from the Flutter side into one native navigation step. openPageByUrl
 * compares the url with the protocol strings of the FlutterProtocol constants in a fixed if/else
 * order, and the first match decides the action. That action is a NativePathHelper call fed with
 * the route's map, a direct activity start, an RxBus event or a FlutterJumpHelper call. Several
 * screens are reached by more than one route and are told apart only by the string passed to
 * toNative. A url that matches no constant goes to FlutterContainerActivity, so every url gets a
 * destination and the method reports true.
 */
package net.zennelia.admin.module.flutter.base

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.solriro.zennelia.common.utils.L

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.AccountCenterActivity
import net.zennelia.admin.module.capture.CaptureActivity
import net.zennelia.admin.module.declaration.SupplierDeclarationActivity
import net.zennelia.admin.module.flutter.activity.FlutterToolsActivity
import net.zennelia.admin.module.flutter.base.FlutterProtocol.*
import net.zennelia.admin.module.goods.GoodsManageActivity
import net.zennelia.admin.module.more.RemainingTimeActivity
import net.zennelia.admin.module.more.StaffManageActivity
import net.zennelia.admin.module.more.card.CardActivity
import net.zennelia.admin.module.security.SecurityActivity
import net.zennelia.admin.module.setting.AutoDelOrdersActivity
import net.zennelia.admin.module.setting.CategoryManagementActivity
import net.zennelia.admin.module.setting.CommonManageActivity
import net.zennelia.admin.module.setting.CustomerPriceSettingActivity
import net.zennelia.admin.module.setting.FlowTagSettingActivity
import net.zennelia.admin.module.setting.FontScaleActivity
import net.zennelia.admin.module.setting.OrderTagSettingActivity
import net.zennelia.admin.module.setting.PlaceOrderControlActivity
import net.zennelia.admin.module.setting.PluginsManageActivity
import net.zennelia.admin.module.setting.PrintPCSettingActivity
import net.zennelia.admin.module.setting.PrinterSettingActivity
import net.zennelia.admin.module.setting.ProductSaleSettingActivity
import net.zennelia.admin.module.setting.ReturnControlActivity
import net.zennelia.admin.module.setting.SizeManageActivity
import net.zennelia.admin.module.setting.TemplateSettingActivity
import net.zennelia.admin.module.shop.ShopSelectActivity
import net.zennelia.admin.module.web.ReplenishWebActivity
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus

/**
 * Stateless singleton with no fields, so calls need no setup and can come in any order.
 */
object PageRouter {

    /**
     * Dispatches a single route. url must equal a protocol string exactly and case-sensitively, so
     * a trailing slash or appended query makes it fall through to the Flutter container. map holds
     * the route arguments and is forwarded unchanged to the handlers that take it. Branches that
     * open a fixed screen ignore it.
     */
    fun openPageByUrl(
        context: Context,
        url: String,
        requestCode: Int,
        map: Map<String, Any>,
        mapOther: Map<String, Any>?
    ): Boolean {
        L.e("openPageByUrl$url\n$map")
        // The chain stops at the first match, so if two constants ever share a protocol string the
        // later branch can never run. Every branch that casts context to Activity needs an
        // Activity caller. An application or service Context makes the cast throw
        // ClassCastException before any navigation starts.
        if (url == ROUTER_NATIVE_STAFF_CLEAR_PERFORMANCE.protocol) {
            NativePathHelper.toStaffClearPerformance(context as Activity, map)
        } else if (url == ROUTE_NATIVE_STAFF_WORK_TIME.protocol) {
            NativePathHelper.toStaffWorkTime(context as Activity, map)
        } else if (url == ROUTE_NATIVE_STAFF_CHECK_LIST_DAY.protocol) {
            NativePathHelper.toStaffCheckListDay(context as Activity, map)
        } else if (url == ROUTER_NATIVE_NEW_CLIENT.protocol) {
            NativePathHelper.nativeCreateClient(context, map)
        } else if (url == ROUTER_NATIVE_CLIENT_DETAIL.protocol) {
            NativePathHelper.toClientDetail(context as Activity, map)
        } else if (url == ROUTER_NATIVE_PRODUCT_DETAIL.protocol) {
            NativePathHelper.toProductDetail(context as Activity, map)
        } else if (url == ROUTER_NATIVE_SUPPLIER_DETAIL.protocol
            || url == ROUTER_NATIVE_SUPPLIER_REPORT.protocol
        ) {
            // Both supplier routes reach the same call with the same arguments. The url is not
            // passed on, so anything that tells them apart has to travel in map.
            NativePathHelper.toSupplierDetailOrSupplierReport(context as Activity, map)
        } else if (url == ROUTER_NATIVE_FLOW_DOC_DETAIL.protocol) {
            NativePathHelper.toFlowDocDetail(context as Activity, map)
        } else if (url == ROUTER_NATIVE_DOC_DETAIL.protocol) {
            NativePathHelper.toDocDetail(context as Activity, map)
        } else if (url == ROUTER_NATIVE_STAFF_MANAGEMENT.protocol) {
            NativePathHelper.toNative(context, StaffManageActivity::class.java)
        } else if (url == ROUTER_NATIVE_SECURITY.protocol) {
            NativePathHelper.toNative(context, SecurityActivity::class.java)
        } else if (url == ROUTER_NATIVE_STOCK_ANALYSIS.protocol) {
            // ShopSelectActivity is reached from three routes: stock analysis here, and inventory
            // check and staff performance below. Only the third argument differs between them,
            // e.g. "profitability.analysis" versus "inventory_check".
            NativePathHelper.toNative(
                context,
                ShopSelectActivity::class.java,
                "profitability.analysis"
            )
        } else if (url == ROUTER_NATIVE_PRODUCT_MANAGEMENT.protocol) {
            NativePathHelper.toNative(context, GoodsManageActivity::class.java)
        } else if (url == ROUTER_NATIVE_REPLENISH_PAL.protocol) {
            NativePathHelper.toNative(context, ReplenishWebActivity::class.java)
        } else if (url == ROUTER_NATIVE_BUSINESS_CARD.protocol) {
            // Foreign builds open a web page titled with the localized Option_myNameCard string.
            // Other builds open the native CardActivity.
            if (AppTypeUtils.isForeign()) {
                val title = context.getString(R.string.Option_myNameCard)
                NativePathHelper.toWebView(
                    context,
                    "https://h5.example/company-card.html",
                    title
                )
            } else {
                NativePathHelper.toNative(context, CardActivity::class.java)
            }
        } else if (url == ROUTER_NATIVE_REMAINING_DAYS.protocol) {
            NativePathHelper.toNative(context, RemainingTimeActivity::class.java)
        } else if (url == ROUTER_NATIVE_DEVELOPER.protocol) {
            NativePathHelper.toNative(context, FlutterToolsActivity::class.java)
        } else if (url == ROUTER_NATIVE_COLOR_MANAGEMENT.protocol) {
            // The DataManager flag picks the screen: true opens the goods-edit color flow, false
            // opens the shared CommonManageActivity with the color-management key.
            if (DataManager.getInstance().useNewColorManager()) {
                NativePathHelper.toGoodsEditAddColor(context)
            } else {
                // CommonManageActivity serves three routes (color, transport method and payment
                // method), and the key string passed here is the only thing that differs between
                // them.
                NativePathHelper.toNative(
                    context,
                    CommonManageActivity::class.java,
                    "net.zennelia.admin.color_management"
                )
            }
        } else if (url == ROUTER_NATIVE_SIZE_MANAGEMENT.protocol) {
            NativePathHelper.toNative(context, SizeManageActivity::class.java)
        } else if (url == ROUTER_NATIVE_PRODUCT_SALE.protocol) {
            NativePathHelper.toNative(context, ProductSaleSettingActivity::class.java)
        } else if (url == ROUTER_NATIVE_CLIENT_CATEGORY.protocol) {
            // CategoryManagementActivity is shared with the product-category route further down.
            // The client and goods keys are the only difference.
            NativePathHelper.toNative(
                context,
                CategoryManagementActivity::class.java,
                "net.zennelia.admin.client_category_management"
            )
        } else if (url == ROUTER_NATIVE_CLIENT_PRICE.protocol) {
            NativePathHelper.toNative(context, CustomerPriceSettingActivity::class.java)
        } else if (url == ROUTER_NATIVE_SUPPLIER_FORM.protocol) {
            NativePathHelper.toNative(context, SupplierDeclarationActivity::class.java)
        } else if (url == ROUTER_NATIVE_TRANSPORT_METHOD.protocol) {
            NativePathHelper.toNative(
                context,
                CommonManageActivity::class.java,
                "distribution.way"
            )
        } else if (url == ROUTER_NATIVE_RETURN_CONTROL.protocol) {
            NativePathHelper.toNative(context, ReturnControlActivity::class.java)
        } else if (url == ROUTER_NATIVE_DOC_CONTROL.protocol) {
            NativePathHelper.toNative(context, PlaceOrderControlActivity::class.java)
        } else if (url == ROUTER_NATIVE_INVENTORY_CHECK.protocol) {
            NativePathHelper.toNative(context, ShopSelectActivity::class.java, "inventory_check")
        } else if (url == ROUTER_NATIVE_DOC_TAG.protocol) {
            NativePathHelper.toNative(context, OrderTagSettingActivity::class.java)
        } else if (url == ROUTER_NATIVE_FLOW_TAG.protocol) {
            NativePathHelper.toNative(context, FlowTagSettingActivity::class.java)
        } else if (url == ROUTER_NATIVE_PRINT_SETTINGS.protocol) {
            if (AppTypeUtils.isForeign()) {
                // Foreign builds start PrintPCSettingActivity with a bare Intent instead of going
                // through NativePathHelper, so no extra string travels with it. Other builds reach
                // PrinterSettingActivity through toNative.
                context.startActivity(Intent(context, PrintPCSettingActivity::class.java))
            } else {
                NativePathHelper.toNative(context, PrinterSettingActivity::class.java)
            }
        } else if (url == ROUTER_NATIVE_RECEIPT_TEMPLATE.protocol) {
            NativePathHelper.toNative(context, TemplateSettingActivity::class.java)
        } else if (url == ROUTER_NATIVE_SCALE.protocol) {
            NativePathHelper.toNative(context, FontScaleActivity::class.java)
        } else if (url == ROUTER_NATIVE_DATA_CLEAR.protocol) {
            // Data clearing and scanning both pass "web.login" as the third argument, each to its
            // own activity.
            NativePathHelper.toNative(context, AutoDelOrdersActivity::class.java, "web.login")
        } else if (url == ROUTER_NATIVE_SCAN.protocol) {
            NativePathHelper.toNative(context, CaptureActivity::class.java, "web.login")
        } else if (url == ROUTER_NATIVE_SWITCH_USER.protocol) {
            // Switching user takes three steps in this order. It posts EVENT_LOGOUT on the default
            // RxBus, calls DataManager.onLogout(false), and only then opens AccountCenterActivity,
            // so both logout steps are issued before the account screen is requested.
            RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_LOGOUT))
            DataManager.getInstance().onLogout(false)
            NativePathHelper.toNative(context, AccountCenterActivity::class.java)
        } else if (url == ROUTER_NATIVE_OTHER_SETTING.protocol) {
            NativePathHelper.toNative(context, PluginsManageActivity::class.java)
        } else if (url == ROUTER_NATIVE_VERSION.protocol) {
            NativePathHelper.toVersion(context)
        } else if (url == ROUTER_NATIVE_MALL.protocol) {
            NativePathHelper.toMall(context)
        } else if (url == ROUTER_NATIVE_LOGS.protocol) {
            // Several routes open a web plugin page by a numeric id, and the id alone selects the
            // page. Pairing a route with the wrong id opens a different plugin without any error
            // here.
            NativePathHelper.toWebPluginDetail(context, 180)
        } else if (url == ROUTER_NATIVE_HELP_CENTER.protocol) {
            NativePathHelper.toHelpCenter(context)
        } else if (url == ROUTER_NATIVE_INVITATION.protocol) {
            NativePathHelper.toWebPluginDetail(context, 205)
        } else if (url == ROUTER_NATIVE_CMS.protocol) {
            NativePathHelper.toWebPluginDetail(context, 200)
        } else if (url == ROUTER_NATIVE_EXCLUSIVE_SALES_PERSON.protocol) {
            NativePathHelper.toWebPluginDetail(context, 203)
        } else if (url == ROUTER_NATIVE_CART_PRODUCT_ATTRIBUTE.protocol) {
            NativePathHelper.toWebPluginDetail(context, 179)
        } else if (url == ROUTER_NATIVE_DOC_TIMEOUT.protocol) {
            NativePathHelper.toWebPluginDetail(context, 187)
        } else if (url == ROUTER_NATIVE_SHARE_TEMPLATE.protocol) {
            NativePathHelper.toWebPluginDetail(context, 196)
        } else if (url == ROUTER_NATIVE_CUSTOM_DOC_ATTRIBUTE.protocol) {
            NativePathHelper.toWebPluginDetail(context, 214)
        } else if (url == ROUTER_NATIVE_INVENTORY_PERIOD.protocol) {
            NativePathHelper.toWebPluginDetail(context, 211)
        } else if (url == ROUTER_NATIVE_CUSTOMER.protocol) {
            // This route opens nothing itself. It only posts EVENT_NOTIFICATION_CHAT, so what the
            // user sees depends entirely on whichever subscriber handles that event.
            RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_NOTIFICATION_CHAT))
        } else if (url == ROUTER_NATIVE_TRANSPORT_PRINT.protocol) {
            NativePathHelper.toTransportPrint(context)
        } else if (url == ROUTER_NATIVE_FEEDBACK.protocol) {
            NativePathHelper.toFeedBack(context)
        } else if (url == ROUTER_NATIVE_PRODUCT_CATEGORY.protocol) {
            NativePathHelper.toNative(
                context,
                CategoryManagementActivity::class.java,
                "net.zennelia.admin.goods_category_management"
            )
        } else if (url == ROUTER_NATIVE_PACKAGE.protocol) {
            NativePathHelper.toWebPluginDetail(context, 131)
        } else if (url == ROUTER_NATIVE_AGENCY_SYSTEM.protocol) {
            // From here on, most handlers receive the whole map and read their own arguments from
            // it. A missing key is handled, or not, inside each helper, never in this router.
            NativePathHelper.toAgencySystem(context, map)
        } else if (url == ROUTER_NATIVE_AGENCY_TOOL.protocol) {
            NativePathHelper.toAgencyTool(context, map)
        } else if (url == FLUTTER_TYPE_STAFF_PERFORMANCE.protocol) {
            NativePathHelper.toNative(
                context,
                ShopSelectActivity::class.java,
                "staffModify.performance"
            )
        } else if (url == ROUTER_NATIVE_PAYMENT_METHOD.protocol) {
            NativePathHelper.toNative(
                context,
                CommonManageActivity::class.java,
                "net.zennelia.admin.payment_methods_management"
            )
        } else if (url == FLUTTER_TYPE_LANGUAGE.protocol) {
            FlutterJumpHelper.jumpLanguageSetting(context)
        } else if (url == ROUTER_NATIVE_APP_AUTH.protocol) {
            NativePathHelper.toBHBAuth(context, map)
        } else if (url == ROUTER_NATIVE_CASH.protocol) {
            NativePathHelper.toMemberSystemRecharge(context, map)
        } else if (url == ROUTER_NATIVE_POINTS.protocol) {
            NativePathHelper.toPointHistory(context, map)
        } else if (url == ROUTER_NATIVE_TRANSACTION_HISTORY.protocol) {
            NativePathHelper.toTradeHistory(context, map)
        } else if (url == ROUTER_NATIVE_CASH_HISTORY.protocol) {
            NativePathHelper.toCashHistory(context, map)
        } else if (url == ROUTER_NATIVE_ITEM_HISTORY.protocol) {
            NativePathHelper.toGoodsHistory(context, map)
        } else if (url == ROUTER_NATIVE_RETURN_DEDUCT.protocol) {
            NativePathHelper.toReturnDeduct(context, map)
        } else if (url == ROUTER_NATIVE_SETTLEMENT_HISTORY.protocol) {
            NativePathHelper.toSettlementHistory(context, map)
        } else if (url == ROUTER_NATIVE_RESERVE_PRESELL_HISTORY.protocol) {
            NativePathHelper.toReserveHistory(context, map)
        } else if (url == ROUTER_NATIVE_RECEIVE_DELIVERY_HISTORY.protocol) {
            NativePathHelper.toReserveShippingHistory(context, map)
        } else if (url == ROUTER_NATIVE_CUSTOMER_SETTLEMENT.protocol) {
            NativePathHelper.toCustomerSettlement(context, map)
        } else if (url == ROUTER_NATIVE_UPLOAD_VIDEO.protocol) {
            // Another Activity-only branch: the cast throws for a non-Activity context.
            NativePathHelper.toUploadVideo(context as Activity, map)
        } else if (url == ROUTER_NATIVE_WECHAT_SHOW.protocol) {
            NativePathHelper.toWeChatShow(context, map)
        } else if (url == ROUTER_NATIVE_ONLINEPAY.protocol) {
            NativePathHelper.toOnlinePay(context, map)
        } else if (url == FLUTTER_TYPE_WEB_BROWSER.protocol) {
            // map is cast to HashMap. Any Map that is not a java.util.HashMap or a subclass of it
            // makes the cast throw ClassCastException.
            FlutterJumpHelper.jumpWebBrowser(context, map as HashMap<String, Any?>)
        } else if (url == ROUTER_NATIVE_FULL_DISCOUNT.protocol) {
            NativePathHelper.toNative(context, ReplenishWebActivity::class.java, "full_reduction")
        } else {
            // Fallback for every unmatched url: the url and map are packed as one Pair inside
            // MapParams. The Flutter container therefore receives the route name together with its
            // arguments and decides what page to show.
            FlutterContainerActivity.jumpFlutterContainerActivity(
                context,
                MapParams(Pair(url, map))
            )
        }
        // Reached after every branch that completes, so callers cannot use the result to detect an
        // unknown route. Unknown routes have already been sent to the Flutter container.
        return true
    }
}
