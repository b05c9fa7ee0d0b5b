/*
 * Event-tracking actions, each carrying the string key sent as "action" in the eventTrack map.
 * Callers pass an enum constant, so only these keys can be tracked through
 * FlutterSystemMethodCallHandler.
 */
package net.zennelia.admin.module.flutter.methodHander

enum class TrackAction(val action: String) {
    POPUP_ENTER("popup.enter"),
    POPUP_CLOSE("popup.close"),
    POPUP_NOT_SHOW("popup.not_show"),
    POPUP_BANNER("popup.banner"),
    PRODUCT_COLOR_ADD("action.product.color_add"),
    PRODUCT_COLOR_SORT("action.product.color_sort"),
    PRODUCT_SIZE_ADD("action.product.size_add"),
    PRODUCT_SIZE_SORT("action.product.size_sort"),
    PRODUCT_SIZE_RADIO("action.product.size_ratio"),
    SHOP_CART_VIEW_IN_OUT_MONEY("acton.shoppingcart.view_inout_money"),
    CASH_GET_QRCODE_BY_SCANNER("action.cash.get_qrcode_by_scanner")
}
