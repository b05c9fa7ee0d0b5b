/*
 * Stand-in for what the kotlin-android-extensions plugin generated for the layout
 * product_activity_template_select (the plugin has no Kotlin 2 build under Maven): each view of
 * the layout as a property of the activity, found by its id.
 */
package kotlinx.android.synthetic.main.product_activity_template_select

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.solriro.common.refreshLayout.RefreshContainer
import com.solriro.common.widget.StateButton
import com.zennelia.moudle.product.R

val Activity.toolbar_cancel: StateButton
    get() = findViewById<StateButton>(R.id.toolbar_cancel)

val Activity.toolbar_right_btn: StateButton
    get() = findViewById<StateButton>(R.id.toolbar_right_btn)

val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)

val Activity.product_refresh_container: RefreshContainer
    get() = findViewById<RefreshContainer>(R.id.product_refresh_container)
