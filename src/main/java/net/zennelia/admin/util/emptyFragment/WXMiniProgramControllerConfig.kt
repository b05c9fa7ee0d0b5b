/*
 * Builds a WXMiniProgramFragment and forwards only a WXMiniProgram1.Builder to it; share silently
 * ignores any other object.
 */
package net.zennelia.admin.util.emptyFragment

import net.zennelia.admin.wxapi.WXMiniProgram1

class WXMiniProgramControllerConfig : ControllerConfig<WXMiniProgramFragment>() {

    override fun getFragment(): WXMiniProgramFragment {
        // Returns a fresh fragment on every call.
        return WXMiniProgramFragment()
    }

    override fun share(frag: WXMiniProgramFragment, obj: Any) {
        when (obj) {
            is WXMiniProgram1.Builder -> frag.share(obj)
        }
    }
}
