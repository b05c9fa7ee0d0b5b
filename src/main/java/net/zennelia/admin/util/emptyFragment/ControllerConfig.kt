/*
 * Pairs a Fragment type with a way to create it and to hand it a share argument.
 */
package net.zennelia.admin.util.emptyFragment

import androidx.fragment.app.Fragment

abstract class ControllerConfig<T> where T : Fragment {

    /**
     * Uses the runtime subclass name, for example "WXMiniProgramControllerConfig".
     */
    val tag: String
        get() = javaClass.simpleName

    abstract fun getFragment(): T

    /**
     * @param obj builder 对象，由分享的类型决定
     */
    abstract fun share(frag: T, obj: Any)

}
