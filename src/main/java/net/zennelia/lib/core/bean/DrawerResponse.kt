/*
 * Response subtype carrying a map from string keys to DrawerBean entries.
 */
package net.zennelia.lib.core.bean

class DrawerResponse(bean: Map<String, DrawerBean>) : Response() {
    var data: Map<String, DrawerBean> = bean
}
