/*
 * Wraps one WXLaunchMiniProgram helper in a fragment: share passes the builder to build, and
 * onDestroy detaches the helper.
 */
package net.zennelia.admin.util.emptyFragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import net.zennelia.admin.wxapi.WXLaunchMiniProgram

class WXLaunchMiniProgramFragment : Fragment() {

    /**
     * Created on first access; if share was never called, detach in onDestroy is what creates it.
     */
    private val wxLaunchMiniProgram: WXLaunchMiniProgram by lazy { WXLaunchMiniProgram() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it the helper, across configuration changes.
        retainInstance = true
    }

    /**
     * @param builder 分享需要的参数
     */
    fun share(builder: WXLaunchMiniProgram.Builder) {
        wxLaunchMiniProgram.build(builder)
    }

    override fun onDestroy() {
        super.onDestroy()
        wxLaunchMiniProgram.detach()
    }
}
