/*
 * Builds an AlertDialog listing the given tabs in a vertical list with divider lines, backed by
 * TableChangeAdapter, but does not show it. The adapter edits the passed items in place, so the
 * caller's list holds the user's choices.
 */
package net.zennelia.admin.module.analysis.widget

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solriro.common.widget.DividerItemDecoration

import net.zennelia.admin.R

object TableChangeDialog {
    fun showChangeTabDialog(mContext: Context, tabCheckItems: List<TabCheckItem>): AlertDialog {
        // Inflates with no parent because the dialog supplies its own container through setView.
        val changeTable = LayoutInflater.from(mContext).inflate(R.layout.dialog_goods_change_tab, null)
        val recyclerView = changeTable.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(DividerItemDecoration(RecyclerView.VERTICAL, 1, ContextCompat.getColor(mContext, R.color.date_colorCellLine)))
        recyclerView.adapter = TableChangeAdapter(mContext, tabCheckItems)
        val dialog: AlertDialog = AlertDialog.Builder(mContext).setView(changeTable).create()
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_change_tab_shape) //去除白色背景
        }
        return dialog
    }
}
