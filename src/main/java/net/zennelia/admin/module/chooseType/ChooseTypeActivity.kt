/*
 * Reads a JSON list of ChooseType from the intent and shows each entry's name, optional
 * description and check mark in a ListView. The caller gets back only a position, so it must map
 * that index onto the same list it passed to startActivity().
 */
package net.zennelia.admin.module.chooseType

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.ChooseType
import net.zennelia.admin.util.rxBus.Event

/**
 * Picks one of the given types (a JSON list of ChooseType): the row picked goes back as event 149
 * with its index, and the screen closes.
 */
class ChooseTypeActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_choose_type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null result from json2ObList leaves an empty list instead of failing.
        val types: List<ChooseType> = GsonUtils.getInstance().json2ObList(intent.getStringExtra(EXTRA_TYPES), ChooseType::class.java)
                ?: emptyList()
        findViewById<DKToolbar>(R.id.dk_toolbar).setLeftIconListener(View.OnClickListener { finish() })
        val list = findViewById<ListView>(R.id.list)
        list.adapter = object : BaseAdapter() {
            override fun getCount() = types.size
            override fun getItem(position: Int) = types[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = convertView ?: layoutInflater.inflate(R.layout.item_choose_type, parent, false)
                val type = types[position]
                view.findViewById<TextView>(R.id.tv_name).text = type.name
                val desc = view.findViewById<TextView>(R.id.tv_desc)
                desc.text = type.desc
                // Visibility is set both ways on every row because a recycled convertView keeps
                // the previous row's state. The check mark uses INVISIBLE to keep its space; the
                // description uses GONE.
                desc.visibility = if (type.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
                view.findViewById<View>(R.id.img_select).visibility = if (type.checked) View.VISIBLE else View.INVISIBLE
                return view
            }
        }
        list.setOnItemClickListener { _, _, position, _ ->
            RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_SELECT_CUSTOMER_TYPE, position))
            finish()
        }
    }

    companion object {
        private const val EXTRA_TYPES = "choose_types"

        @JvmStatic
        fun startActivity(context: Context?, types: String) {
            // A null context starts nothing; types must be a JSON string that json2ObList can
            // parse into ChooseType objects.
            context?.startActivity(Intent(context, ChooseTypeActivity::class.java).putExtra(EXTRA_TYPES, types))
        }
    }
}
