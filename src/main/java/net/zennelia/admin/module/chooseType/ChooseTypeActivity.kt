package net.zennelia.admin.module.chooseType

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.reflect.TypeToken

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.ChooseType

/**
 * Picks one of the types the caller lists in JSON (a name, an optional note, the current one
 * checked). The picked row's index goes back as event 149, and the screen closes.
 */
class ChooseTypeActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<DKToolbar>(R.id.dk_toolbar).setTitle(R.string.choose_type)
        val types: List<ChooseType> = GsonUtils.getInstance().jsonToBean(intent.getStringExtra(JSON),
                object : TypeToken<List<ChooseType>>() {}.type) ?: emptyList()
        val typeList = findViewById<LinearLayout>(R.id.type_list)
        types.forEachIndexed { index, type ->
            val row = layoutInflater.inflate(R.layout.item_choose_type, typeList, false)
            row.findViewById<TextView>(R.id.tv_name).text = type.name
            val desc = row.findViewById<TextView>(R.id.tv_desc)
            desc.text = type.desc
            desc.visibility = if (type.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
            row.findViewById<View>(R.id.iv_checked).visibility = if (type.checked) View.VISIBLE else View.INVISIBLE
            row.setOnClickListener {
                RxBus.getDefault().post(BaseEvent<Any>(149, index))
                finish()
            }
            typeList.addView(row)
        }
    }

    companion object {
        private const val JSON = "json"

        @JvmStatic
        fun startActivity(context: Context?, json: String?) {
            context?.startActivity(Intent(context, ChooseTypeActivity::class.java).putExtra(JSON, json))
        }
    }
}
