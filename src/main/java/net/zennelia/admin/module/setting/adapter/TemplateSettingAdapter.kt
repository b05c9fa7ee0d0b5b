/*
 * Shows one vertical block per shop: a grey header with the shop name, then one clickable row per
 * template found in data under that shop's id as a string. Each template entry is a JSON object
 * with a "name", and tapping it opens TemplateDetailActivity. Holders carry only an empty
 * LinearLayout, and every bind clears and rebuilds its children.
 */
package net.zennelia.admin.module.setting.adapter

import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import net.zennelia.admin.R
import net.zennelia.admin.module.setting.TemplateDetailActivity
import net.zennelia.lib.core.bean.Shop

class TemplateSettingAdapter(val shops: List<Shop>, val data: JsonObject) : RecyclerView.Adapter<TemplateSettingAdapter.Holder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
		val layout = LinearLayout(parent.context)
		layout.orientation = LinearLayout.VERTICAL
		layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		return Holder(layout)
	}

	override fun getItemCount(): Int {
		return shops.size
	}

	override fun onBindViewHolder(holder: Holder, position: Int) {
		val shop = shops[position]
		// Keys are the shop id as text, for example shop id 7 is looked up as "7"; a missing key
		// gives null and leads to the empty-state row.
		val item = data.get(shop.id.toString())
		val tv = TextView(holder.itemView.context)
		tv.setTextColor(Color.rgb(155, 155, 155))
		tv.text = shop.name
		val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, holder.itemView.resources.displayMetrics).toInt()
		tv.setPadding(padding, padding, padding, padding)
		// Holders can be reused, so old children are cleared first or rows from an earlier bind
		// would pile up.
		holder.layout.removeAllViews()
		holder.layout.addView(tv)
		// The value must be a JSON array; an empty array is handled like a missing one.
		if (item != null && item.asJsonArray.size() > 0) {
			for (element in item.asJsonArray) {
				val view = LayoutInflater.from(holder.itemView.context).inflate(R.layout.item_simple_list_3, holder.layout, false)
				view.setBackgroundResource(R.drawable.selectable_item_background)
				val textView = view.findViewById<View>(R.id.text) as TextView
				val name = element.asJsonObject.get("name")
				textView.text = name.asString
				view.setOnClickListener { onItemClick(holder, shop, element.asJsonObject) }
				holder.layout.addView(view)
			}
		} else {
			val textView = TextView(holder.itemView.context)
			textView.setTextColor(Color.rgb(155, 155, 155))
			textView.text = shop.name
			textView.setPadding(padding, padding, padding, padding)
			textView.setBackgroundColor(Color.WHITE)
			textView.text = holder.itemView.context.getString(R.string.Option_noBindPrinter)
			holder.layout.addView(textView)
		}
	}

	fun onItemClick(holder: Holder, shop: Shop, json: JsonObject) {
		// Each template object must contain an integer printer_type and a string name, or these
		// reads fail.
		val printerType = json.get("printer_type").asInt
		val shopId = shop.id
		val title = json.get("name").asString
		val context = holder.itemView.context
		context.startActivity(Intent(holder.itemView.context, TemplateDetailActivity::class.java).apply {
			putExtra("title", title)
			putExtra("shop_id", shopId)
			putExtra("printer.type", printerType)
		})
	}

	/**
	 * Each position becomes its own view type, so a holder is only reused for the same position.
	 */
	override fun getItemViewType(position: Int): Int {
		return position
	}

	class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		var layout: LinearLayout = itemView as LinearLayout
	}

}
