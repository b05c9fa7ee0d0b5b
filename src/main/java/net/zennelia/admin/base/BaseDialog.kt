/*
 * Supplies a base dialog that drops the title bar, inflates the layout a subclass names, stretches
 * the window to full width with content height on a transparent background, then binds views with
 * ButterKnife.
 */
package net.zennelia.admin.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

import butterknife.ButterKnife

abstract class BaseDialog @JvmOverloads constructor(context:Context,theme:Int=0)
    :Dialog(context,theme) {

    abstract fun getLayoutId():Int

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        // Android needs window features requested before any content is set, so this must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        val window = window
        if(window!=null){
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Binding runs last, because ButterKnife can only find views once the layout is inflated.
        ButterKnife.bind(this)
    }
}
