/*
 * Shows a list of goods that is handed over through the fragment's arguments. newInstance
 * serializes the list to JSON under the DATE key. onViewCreated parses it back into mList and only
 * then calls initView. The adapter receives mList when it is built, so parsing must come first.
 * Without arguments the list stays empty.
 */
package net.zennelia.admin.module.declaration

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.solriro.zennelia.common.utils.JsonUtils

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseFragment
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.widget.LineDivider
import net.zennelia.lib.core.bean.GoodsBean

class DeclarationGoodFragment : BaseFragment() {
    @BindView(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DeclarationGoodAdapter
    /**
     * mList stays empty when there are no arguments or no JSON string, so the list then shows no
     * rows.
     */
    var mList = emptyList<GoodsBean>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            val date = arguments.getString(DATE)
            // The JSON is parsed back into GoodsBean objects with GsonUtils, in the shape that
            // newInstance wrote.
            if (!TextUtils.isEmpty(date)) mList = GsonUtils.getInstance().json2ObList(date, GoodsBean::class.java)
        }
        initView()
    }

    private fun initView() {
        // Adds a divider between the rows.
        recyclerView.addItemDecoration(LineDivider(mContext, 1))
        adapter = DeclarationGoodAdapter(mContext, mList)
        recyclerView.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_declaration_detail
    }

    companion object {
        val DATE = "date"
        /**
         * A null or empty list stores nothing under DATE, so getString later returns null and the
         * fragment shows an empty list.
         */
        fun newInstance(goods: List<GoodsBean>?): DeclarationGoodFragment {
            val args = Bundle()
            if (goods != null && !goods.isEmpty()) {
                args.putString(DATE, JsonUtils.toJson(goods))
            }
            val fragment = DeclarationGoodFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
