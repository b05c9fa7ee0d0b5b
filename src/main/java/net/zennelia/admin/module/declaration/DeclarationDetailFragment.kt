/*
 * Lists the orders of one declaration document in a RecyclerView with dividers. newInstance packs
 * the orders as JSON, plus a CENTER or RIGHT type, into the fragment arguments. onViewCreated
 * unpacks them, and initView hands the list and type to DeclarationOrderAdapter.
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
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.widget.LineDivider
import net.zennelia.lib.core.bean.Order

class DeclarationDetailFragment : BaseFragment() {
    companion object {
        val DATE = "date"
        val TYPE = "type"
        const val CENTER = 1
        const val RIGHT = 2
        fun newInstance(type:Int, orders: List<Order>?): DeclarationDetailFragment {
            val bundle = Bundle()
            // A null or empty list is not stored, so the fragment later keeps its empty mList.
            if (!orders.isNullOrEmpty()) {
                bundle.putString(DATE, JsonUtils.toJson(orders))
            }
            bundle.putInt(TYPE, type)
            val fragment = DeclarationDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @BindView(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView
    var mList: MutableList<Order> = mutableListOf()
    /**
     * Stays zero until it is read from the arguments; CENTER is 1 and RIGHT is 2.
     */
    var type : Int = 0
    private lateinit var adapter: DeclarationOrderAdapter

    override fun getLayoutId(): Int = R.layout.fragment_declaration_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            val string = arguments!!.getString(DeclarationGoodFragment.DATE)
            // With no stored string, mList stays the empty list set at declaration, so the adapter
            // shows no rows.
            if (!TextUtils.isEmpty(string)) {
                mList = GsonUtils.getInstance().json2ObList(string, Order::class.java)
            }
            type = arguments!!.getInt(TYPE)
        }
        initView()
    }

    private fun initView() {
        val context = mContext
        recyclerView.addItemDecoration(LineDivider(context, 1))
        // True only with two or more shops: a size of 2 gives true and a size of 1 gives false.
        val shops = DataManager.getInstance().shops.size > 1
        adapter = DeclarationOrderAdapter(context, mList, shops)
        // Set right after construction, so the adapter sees the type read in onViewCreated before
        // it is attached.
        adapter.type = type
        recyclerView.adapter = adapter
    }
}
