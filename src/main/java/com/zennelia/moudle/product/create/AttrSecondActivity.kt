/*
 * Shows the second-level attribute choices for one first-level attribute, as a vertical list with
 * divider lines. The caller passes the first-level attribute ID, a title and a type code in the
 * intent. The type code picks which map in AttributeSession to read, and the ID picks the list
 * from that map. The caller must fill that session map before starting this screen, or the list is
 * empty.
 */
package com.zennelia.moudle.product.create

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennelia.base.ZenneliaBaseActivity
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.adapter.SecondAttrAdapter
import com.zennelia.moudle.product.create.session.AttributeSession
import com.solriro.common.widget.AlphaStateImageView
import com.solriro.common.widget.DividerItemDecoration

/**
 * 产品第二级属性选择页面
 */
class AttrSecondActivity : ZenneliaBaseActivity() {

    lateinit var toolbarTitle: AppCompatTextView
    lateinit var toolbarLeft: AlphaStateImageView
    lateinit var toolbarRight: AlphaStateImageView
    lateinit var recyclerView: RecyclerView

    private var title: String? = null
    /**
     * Set from the intent with -1 as the fallback, so a missing ID looks up -1 in the session map.
     */
    private var firstAttrId: Long? = null
    /**
     * Type code that picks the session map: 0, 1, 2 or 4. It stays 0 when the intent carries no
     * type.
     */
    private var target = 0

    override fun getLayoutId(): Int = R.layout.activity_product_second_attr

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        firstAttrId = intent.getLongExtra("SecondAttrCode", -1)
        // Falls back to the generic attribute-selection string when no title is passed.
        title = intent.getStringExtra("SecondAttrTitle") ?: getString(R.string.attribute_selection)
        if(intent.hasExtra("SecondAttrType")) {
            target = intent.getIntExtra("SecondAttrType", target)
        }

        // Views are bound here, after the base class has set the layout, and before initToolbar
        // and initData use them.
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarLeft = findViewById(R.id.toolbar_leftImage)
        toolbarRight = findViewById(R.id.toolbar_rightImage)
        recyclerView = findViewById(R.id.recyclerView)

        initToolbar()
        initData()
    }

    private fun initToolbar() {
        toolbarTitle.text = title
        toolbarLeft.setOnClickListener { finish() }
        toolbarRight.setOnClickListener {  }
    }

    private fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                LinearLayoutManager.VERTICAL,
                1,
                ContextCompat.getColor(mContext, R.color.colorCellLine)
            )
        )
        // For example, type 1 with ID 5 reads AttributeSession.addressAttr[5]. A null map or a
        // missing key gives null data, which goes on to the adapter as it is.
        val data: List<SecondAttr>? = when(target) {
            0 -> AttributeSession.secondAttr?.get(firstAttrId)
            1 -> AttributeSession.addressAttr?.get(firstAttrId)
            2 -> AttributeSession.unitAttr?.get(firstAttrId)
            4 -> AttributeSession.shipFeeAttr?.get(firstAttrId)
            else -> throw IllegalArgumentException("参数非法")
        }
        recyclerView.adapter = SecondAttrAdapter(mContext, data)
    }


}
