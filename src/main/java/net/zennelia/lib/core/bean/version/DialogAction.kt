/*
 * Holds optional actions for a dialog's image, left, right, ad and close buttons; each carries a
 * route, parameters and a no-remind value.
 */
package net.zennelia.lib.core.bean.version

class DialogAction {
    /**
     * Private setters leave these read-only outside the class; each stays null until assigned.
     */
    var imageButton: ButtonActionBean? = null
        private set
    var leftButton: ButtonActionBean? = null
        private set
    var rightButton: ButtonActionBean? = null
        private set
    var adButton: ButtonActionBean? = null
        private set
    var closeButton: ButtonActionBean? = null
        private set

    class ButtonActionBean {
        var route: String? = null
        var params: ParamsBean? = null
        var noRemind: String? = null

        class ParamsBean {
            var host: String? = null
            var showAppBar = 0
            var style: String? = null
            var url: String? = null
        }
    }
}
