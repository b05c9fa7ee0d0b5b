/*
 * Creates a ShareFragment and passes it a ShareConfig through openYouMengShare; share ignores any
 * other object.
 */
package net.zennelia.admin.util.emptyFragment

class WebShareControllConfig : ControllerConfig<ShareFragment>() {

    override fun getFragment(): ShareFragment {
        return ShareFragment()
    }

    override fun share(frag: ShareFragment, obj: Any) {
        when (obj) {
            is ShareConfig -> frag.openYouMengShare(obj)
        }
    }
}
