/*
 * Row of three column titles for transfer-order products, inflated from a layout into this
 * LinearLayout at construction. setTitle picks the wording by direction: shipped and unshipped
 * when transferOut is true, received and not received otherwise.
 */
package net.zennelia.admin.module.finance.order.transfer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import net.zennelia.admin.R

class TransferOrderProductTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Set by initView during init, so they can be used as soon as the view is constructed.
     */
    lateinit var title1: TextView
    lateinit var title2: TextView
    lateinit var title3: TextView


    init {
        initView()
    }

    private fun initView() {
        // Inflating with this as the root attaches the layout, so the text views are found inside
        // this view.
        val view = View.inflate(context, R.layout.view_transfer_order_product_title, this)
        title1 = view.findViewById(R.id.tv_1)
        title2 = view.findViewById(R.id.tv_2)
        title3 = view.findViewById(R.id.tv_3)
    }

    /**
     * With more stock info enabled, the second title gets a bracketed suffix (client owe when
     * transferring out, on the way otherwise) and the third shows in-store stock. Otherwise the
     * plain short labels and stock are used.
     */
    fun setTitle(isShowMoreStockInfoEnable: Boolean, transferOut: Boolean) {
        title1.text = resources.getString(if (transferOut) R.string.Order_shippedShort else R.string.Order_recieveShort)
        if (isShowMoreStockInfoEnable) {
            title2.text = if (transferOut) resources.getString(R.string.Order_unShippedShort) + "(" + resources.getString(
                R.string.Client_owe
            ) +")"
            else resources.getString(R.string.Order_notRecieveShort) + "(" + resources.getString(R.string.Product_onway) +")"
            title3.text = resources.getString(R.string.Product_instoreStockNumber)
        } else {
            title2.text =
                resources.getString(if (transferOut) R.string.Order_unShippedShort else R.string.Order_notRecieveShort)
            title3.text = resources.getString(R.string.Product_stock)
        }
    }

}
