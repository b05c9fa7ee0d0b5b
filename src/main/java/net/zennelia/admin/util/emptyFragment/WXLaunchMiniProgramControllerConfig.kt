/*
 * Builds a WXLaunchMiniProgramFragment and passes it only a WXLaunchMiniProgram.Builder; any other
 * object given to share is ignored with no error.
 */
package net.zennelia.admin.util.emptyFragment

import net.zennelia.admin.wxapi.WXLaunchMiniProgram

class WXLaunchMiniProgramControllerConfig : ControllerConfig<WXLaunchMiniProgramFragment>() {

    override fun getFragment(): WXLaunchMiniProgramFragment {
        // Returns a new fragment on each call.
        return WXLaunchMiniProgramFragment()
    }

    override fun share(frag: WXLaunchMiniProgramFragment, obj: Any) {
        when (obj) {
            is WXLaunchMiniProgram.Builder -> frag.share(obj)
        }
    }
}
