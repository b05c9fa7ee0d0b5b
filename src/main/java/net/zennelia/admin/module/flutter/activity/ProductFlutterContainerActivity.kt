/*
 * Launches ProductFlutterContainerActivity through two companion helpers that build the same
 * Intent. It carries the toMainActivity flag under "FLUTTER_CODE" and, when given, the MapParams
 * under "FLUTTER_DATA". One helper returns the Intent and the other starts it. @JvmOverloads gives
 * Java callers overloads without the trailing defaulted arguments.
 */
package net.zennelia.admin.module.flutter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import net.zennelia.admin.module.flutter.base.BaseBoostFlutterActivity
import net.zennelia.admin.module.flutter.base.MapParams

class ProductFlutterContainerActivity: BaseBoostFlutterActivity() {

    companion object{
        @JvmStatic
        @JvmOverloads
        fun getFlutterContainerActivityIntent(
            context: Context?,
            mapParams: MapParams? = null,
            toMainActivity: Boolean = false
        ): Intent {
            val intent = Intent(context, ProductFlutterContainerActivity::class.java)
            // This extra is always written, so it reads false when the caller omits it.
            intent.putExtra("FLUTTER_CODE", toMainActivity)
            mapParams?.apply {
                intent.putExtra("FLUTTER_DATA", this)
            }
            // A null context also passes this check, so it gets FLAG_ACTIVITY_NEW_TASK too.
            if(context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        @JvmStatic
        @JvmOverloads
        fun jumpFlutterContainerActivity(
            context: Context?,
            mapParams: MapParams? = null,
            toMainActivity: Boolean = false
        ) {
            val intent = Intent(context, ProductFlutterContainerActivity::class.java)
            intent.putExtra("FLUTTER_CODE", toMainActivity)
            mapParams?.let {
                intent.putExtra("FLUTTER_DATA", it)
            }
            if(context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // With a null context the intent is built but nothing is started.
            context?.startActivity(intent)
        }
    }

    /**
     * This override only calls the superclass.
     */
    override fun onResume() {
        super.onResume()
    }
}
