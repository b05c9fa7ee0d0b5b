/*
 * Lists the close actions a Flutter page reports, each with its protocol string.
 */
package net.zennelia.admin.module.flutter.base

enum class FlutterCloseAction constructor(val action: String) {
    ClOSE("close"),

    PRODUCT_EDIT("edit"),

    PRODUCT_CREATE("create"),

    PRODUCT_UNIT_MODIFY("unit_modify");
}
