/*
 * Stand-in for what the kotlin-android-extensions plugin generated for the layout
 * activity_auto_del_orders (the plugin has no Kotlin 2 build under Maven): each view of the layout
 * as a property of the activity, found by its id.
 */
package kotlinx.android.synthetic.main.activity_auto_del_orders

import android.app.Activity
import android.view.View
import net.zennelia.admin.R

val Activity.dk_toolbar: View
    get() = findViewById(R.id.dk_toolbar)

val Activity.ll_auto_del_orders_bg: View
    get() = findViewById(R.id.ll_auto_del_orders_bg)

val Activity.v_line: View
    get() = findViewById(R.id.v_line)
