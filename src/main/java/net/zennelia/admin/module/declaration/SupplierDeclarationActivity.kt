/*
 * Shows supplier declarations in a pull-to-refresh list and lets the user open or delete them.
 * Each resume starts a refresh on the container, whose listener asks the presenter for page one;
 * load-more asks for the next page until the last page has been seen. The presenter answers
 * through onDeclarationResult, which rebuilds or merges the held list and redraws the adapter, and
 * through onDelSuccess after a delete.
 */
package net.zennelia.admin.module.declaration

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.lib.core.bean.Declaration

class SupplierDeclarationActivity : MvpBaseActivity<SupplierDeclarationPresenter>(), SupplierDeclarationView {

    @BindView(R.id.refresh_container)
    lateinit var mRefreshContainer: RefreshContainer

    @BindView(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView

    /**
     * Rows handed to the adapter; they are filled only by onDeclarationResult and shrunk only by
     * onDelSuccess.
     */
    private var list: MutableList<Declaration> = ArrayList()

    /**
     * Last-page flag from the most recent result; once it is true, load-more stops the indicators
     * instead of requesting.
     */
    private var isLast: Boolean = false

    private lateinit var declarationAdapter: SupplierDeclarationAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_supplier_declaration
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        mRefreshContainer.startRefresh()
    }

    private fun initView() {
        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON)
        mRefreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // On the last page no request is made, so the indicators are closed here directly.
                if (!isLast) mPresenter.more()
                else endPullToRefresh()
            }
        })
        declarationAdapter = SupplierDeclarationAdapter(this, list)
        recyclerView.adapter = declarationAdapter
        recyclerView.addItemDecoration(LineDivider(this, 1))
        declarationAdapter.setListener(object : SupplierDeclarationAdapter.OnClickListener {
            override fun onItemClick(item: Declaration, position: Int) {
                val intent  = Intent(mContext, DeclarationDetailActivity::class.java)
                intent.putExtra("DOC_ID", item.id.toString())
                startActivity(intent)
            }

            override fun onLongClick(item: Declaration, position: Int) {
                // A long press shows a one-item menu; choosing it opens a confirmation dialog, and
                // only that dialog's delete button calls the presenter, which passes the same
                // position back to onDelSuccess.
                val ss = arrayOf(mContext.getString(R.string.Login_Admin_delete))
                AlertDialog.Builder(mContext)
                        .setItems(ss) { di, i ->
                            AlertDialog.Builder(mContext)
                                    .setTitle(R.string.Client_clientAleart)
                                    .setMessage(R.string.order_deleteDeclarationTip)
                                    .setPositiveButton(R.string.Login_Admin_delete) { dialog, which ->
                                        mPresenter.delete(item, position)
                                    }
                                    .setNegativeButton(R.string.Cancel, null)
                                    .show()
                            // The menu closes once the confirmation is shown, and cancelling the
                            // confirmation deletes nothing.
                            di.dismiss()
                        }
                        .show()
            }
        })
    }

    override fun pullToRefresh() {

    }

    override fun endPullToRefresh() {
        if (mRefreshContainer != null) {
            mRefreshContainer.finishRefreshing()
            mRefreshContainer.finishLoadMore()
        }
    }

    override fun onDeclarationResult(result: List<Declaration>?, firstPage: Boolean, last: Boolean) {
        // Stored before the list is touched, so it is updated even when a later page returns null.
        isLast = last
        // The first page replaces the whole list, and a null result leaves it empty.
        if (firstPage) {
            list.clear()
            result?.let {
                list.addAll(it)
            }
        } else if (result != null) {
            // Later pages merge by equals: a row already present is replaced where it stands and
            // others are appended, so [A, B] merged with [B', C], where B' equals B, gives [A, B',
            // C].
            if (result.isNotEmpty()) {
                result.forEach { item ->
                    if (!list.contains(item)) {
                        list.add(item)
                    } else {
                        val indexOf = list.indexOf(item)
                        list.removeAt(indexOf)
                        list.add(indexOf, item)
                    }
                }
            }
        }
        declarationAdapter.notifyDataSetChanged()
    }

    /**
     * 删除成功
     */
    override fun onDelSuccess(item: Declaration, position: Int) {
        // Removes the row at the position captured at the long press and notifies only that row.
        list.removeAt(position)
        declarationAdapter.notifyItemRemoved(position)
    }
}
