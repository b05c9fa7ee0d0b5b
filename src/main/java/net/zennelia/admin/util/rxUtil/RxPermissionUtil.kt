/*
 * Asks for Android runtime permissions through RxPermissions. The caller passes an activity or
 * fragment as an untyped host, and the callback subscribes straight to the request stream, which
 * gives true only when every listed permission is granted.
 */
package net.zennelia.admin.util.rxUtil

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import net.zennelia.admin.base.callback.OnPermissionCallback

/**
 * Requests runtime permissions from a [FragmentActivity] or [Fragment].
 */
object RxPermissionUtil {
    fun requestPermission(
        context: Any,
        onPermissionCallback: OnPermissionCallback<Boolean>,
        vararg permissions: String
    ) {
        // The two branches match RxPermissions' two constructors. A Kotlin smart cast cannot merge
        // them into one call.
        if (context is FragmentActivity) {
            RxPermissions(context)
                .request(*permissions)
                .subscribe(onPermissionCallback)
        } else if (context is Fragment) {
            RxPermissions(context)
                .request(*permissions)
                .subscribe(onPermissionCallback)
        } else {
            // Any other host throws here, and no request is made; a plain application Context is
            // one such host.
            throw RuntimeException("RxPermissionUtil >> requestPermission >> context error")
        }
    }
}
