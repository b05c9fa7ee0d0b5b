/*
 * Shows a titled dialog with a message above a clickable list of strings. A tap passes the item's
 * position, its string and the dialog to the listener, then dismisses the dialog.
 */
package net.zennelia.admin.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import net.zennelia.admin.R

object DialogByListUtils {
    @JvmStatic
    fun showDialogByList(context: Context, title: CharSequence, msg: CharSequence, items: List<String>, listener: DialogListItemListenerImp) {
        // Declared before the click listener so the closure can capture it; it is assigned before
        // show(), so it is set by the time any tap arrives.
        var dialog: AlertDialog? = null
        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_list_msg, null)
        val tvMessage = view.findViewById<TextView>(R.id.tv_msg)
        tvMessage.text = msg
        val lvItems = view.findViewById<ListView>(R.id.lv_items)
        lvItems.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter is built from this same list, so position always indexes a valid
                // element.
                listener.onClickListItem(position, items[position], dialog)
                // Dismissal runs after the callback, so the listener still gets the open dialog.
                dialog?.dismiss()
            }
        }
        lvItems.adapter = adapter
        dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .create()
        dialog.show()
    }
}
