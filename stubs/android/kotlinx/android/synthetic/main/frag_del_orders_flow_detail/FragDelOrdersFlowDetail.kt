/*
 * Stand-in for what the kotlin-android-extensions plugin generated for the layout
 * frag_del_orders_flow_detail (the plugin has no Kotlin 2 build under Maven): each view of the
 * layout as a property of the fragment, found by its id in the fragment's view.
 */
package kotlinx.android.synthetic.main.frag_del_orders_flow_detail

import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import net.zennelia.admin.R

val Fragment.cb_goods_info: CheckBox
    get() = requireView().findViewById(R.id.cb_goods_info)

val Fragment.ll_container_stock_num_deal: LinearLayout
    get() = requireView().findViewById(R.id.ll_container_stock_num_deal)

val Fragment.cb_stock_num_zero: CheckBox
    get() = requireView().findViewById(R.id.cb_stock_num_zero)

val Fragment.cb_initial_stock_num: CheckBox
    get() = requireView().findViewById(R.id.cb_initial_stock_num)

val Fragment.cb_customer_info: CheckBox
    get() = requireView().findViewById(R.id.cb_customer_info)

val Fragment.ll_container_debt_deal: LinearLayout
    get() = requireView().findViewById(R.id.ll_container_debt_deal)

val Fragment.cb_debt_zero: CheckBox
    get() = requireView().findViewById(R.id.cb_debt_zero)

val Fragment.cb_initial_debt: CheckBox
    get() = requireView().findViewById(R.id.cb_initial_debt)

val Fragment.ll_container_point_deal: LinearLayout
    get() = requireView().findViewById(R.id.ll_container_point_deal)

val Fragment.cb_point_zero: CheckBox
    get() = requireView().findViewById(R.id.cb_point_zero)

val Fragment.cb_initial_point: CheckBox
    get() = requireView().findViewById(R.id.cb_initial_point)

val Fragment.tv_call_phone: TextView
    get() = requireView().findViewById(R.id.tv_call_phone)

val Fragment.cb_confirm_detail: CheckBox
    get() = requireView().findViewById(R.id.cb_confirm_detail)

val Fragment.tv_confirm_hint: TextView
    get() = requireView().findViewById(R.id.tv_confirm_hint)

val Fragment.btn_confirm: Button
    get() = requireView().findViewById(R.id.btn_confirm)
