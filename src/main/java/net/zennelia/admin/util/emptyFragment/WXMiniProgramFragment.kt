/*
 * Keeps one WXMiniProgram1 helper inside a fragment, so share calls build and onDestroy calls
 * detach on that same instance.
 */
package net.zennelia.admin.util.emptyFragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import net.zennelia.admin.wxapi.WXMiniProgram1

class WXMiniProgramFragment : Fragment() {

    /**
     * Created lazily, so the first share or onDestroy creates it.
     */
    private val wxMiniProgram: WXMiniProgram1 by lazy { WXMiniProgram1() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its helper through configuration changes.
        retainInstance = true
    }

    /**
     * @param builder 分享需要的参数
     */
    fun share(builder: WXMiniProgram1.Builder) {
        wxMiniProgram.build(builder)
    }

    override fun onDestroy() {
        super.onDestroy()
        wxMiniProgram.detach()
    }
}
