/*
 * Fills each view field of a GenerateDeclarationAdapter.ViewHolder by finding its id in the row
 * view and casting it to the expected widget type, then sets them all back to null on unbind.
 */
package net.zennelia.admin.module.declaration

import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R

// ButterKnife finds this binding by the holder's binary class name plus "_ViewBinding"
class `GenerateDeclarationAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: GenerateDeclarationAdapter.ViewHolder, view: View) : Unbinder {
    /**
     * Held so that unbind can clear the fields, and set to null once unbind has run.
     */
    private var target: GenerateDeclarationAdapter.ViewHolder? = null

    init {
        this.target = target
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name is used in that error message.
        target.radio = Utils.findRequiredViewAsType(view, R.id.radio, "field 'radio'", RadioButton::class.java)
        target.progressRed = Utils.findRequiredViewAsType(view, R.id.progress_red, "field 'progressRed'", ProgressBar::class.java)
        target.progressBlue = Utils.findRequiredViewAsType(view, R.id.progress_blue, "field 'progressBlue'", ProgressBar::class.java)
        target.orderId = Utils.findRequiredViewAsType(view, R.id.order_id, "field 'orderId'", TextView::class.java)
        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView::class.java)
        target.customerName = Utils.findRequiredViewAsType(view, R.id.customer_name, "field 'customerName'", TextView::class.java)
        target.number = Utils.findRequiredViewAsType(view, R.id.number, "field 'number'", TextView::class.java)
        target.totalPrice = Utils.findRequiredViewAsType(view, R.id.total_price, "field 'totalPrice'", TextView::class.java)
        target.shopId = Utils.findRequiredViewAsType(view, R.id.shop_id, "field 'shopId'", TextView::class.java)
    }

    /**
     * The target is cleared before its fields, so a second unbind call finds null and throws.
     */
    override fun unbind() {
        val target = target
                ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.radio = null
        target.progressRed = null
        target.progressBlue = null
        target.orderId = null
        target.time = null
        target.customerName = null
        target.number = null
        target.totalPrice = null
        target.shopId = null
    }
}
