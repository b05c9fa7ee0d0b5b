/*
 * Shows one declaration as three swipeable pages, switched by a segmented control, and lets the
 * user delete it. onCreate reads the id, wires the toolbar, segment and pager, then asks the
 * presenter for the detail. The presenter answers through declarationDetail, which fills the
 * fragments list that the pager adapter already holds. Deletion runs through a confirm dialog,
 * then the presenter, then onDelSuccess, which closes the screen.
 */
package net.zennelia.admin.module.declaration

import android.os.Bundle
import android.view.View
import android.widget.RadioButton

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import info.hoang8f.android.segmented.SegmentedGroup

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import com.zennelia.base.BaseFragmentPagerAdapter
import net.zennelia.admin.module.catchingeye.DeclarationPagerListener
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.DeclarationDetail

class DeclarationDetailActivity : MvpBaseActivity<DeclarationDetailPresenter>(), DeclarationDetailView {

    var orderId: String = ""
    var adapter: BaseFragmentPagerAdapter? = null
    /**
     * The pager adapter shares this list, so pages added here appear once the adapter is notified.
     */
    val fragments: ArrayList<Fragment> = ArrayList()
    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar
    @BindView(R.id.seg_group)
    lateinit var segGroup: SegmentedGroup
    @BindView(R.id.rb_left)
    lateinit var rbLeft: RadioButton
    @BindView(R.id.rb_center)
    lateinit var rbCenter: RadioButton
    @BindView(R.id.rb_right)
    lateinit var rbRight: RadioButton
    @BindView(R.id.viewpager)
    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity must be started with a DOC_ID string extra; without it the !! throws before
        // any view is set up.
        orderId = intent.getStringExtra("DOC_ID")!!
        initView()
        // Must come after initView, because the response handler fills and notifies the adapter
        // created there.
        mPresenter.getDetail(orderId)
    }

    override fun declarationDetail(detail: DeclarationDetail) {
        // Page order matches the segments: goods first, then the CENTER and RIGHT documents. Each
        // call appends three more pages rather than replacing the old ones.
        this.fragments.add(DeclarationGoodFragment.newInstance(detail.unowned_goods))
        this.fragments.add(DeclarationDetailFragment.newInstance(DeclarationDetailFragment.CENTER, detail.created_reserve_doc))
        this.fragments.add(DeclarationDetailFragment.newInstance(DeclarationDetailFragment.RIGHT, detail.resource_doc))
        adapter?.notifyDataSetChanged()
        // Checking the center button fires the listener set in initSegment, so the selected
        // segment and page follow the loaded data.
        segGroup.check(R.id.rb_center)
    }

    override fun getLayoutId(): Int = R.layout.activity_declaration_detail

    private fun initView() {
        this.toolbar.setTitle("#$orderId")
        // Deletion is only requested after the user confirms; cancel just dismisses the dialog.
        this.toolbar.setRightTextListener(View.OnClickListener {
            AlertDialog.Builder(mContext)
                    .setTitle(R.string.Client_clientAleart)
                    .setMessage(R.string.order_deleteDeclarationTip)
                    .setPositiveButton(R.string.Login_Admin_delete) { _, _ ->
                        mPresenter.delete(orderId) }
                    .setNegativeButton(R.string.Option_pay_cancel, null).show()
        })
        this.initSegment()
        this.initAdapter()
    }

    private fun initAdapter() {
        // The adapter is built while the list is still empty and is refreshed later by
        // declarationDetail.
        adapter = BaseFragmentPagerAdapter(supportFragmentManager, fragments, null)
        viewPager.adapter = adapter
    }

    private fun initSegment() {
        val pagerListener = DeclarationPagerListener(segGroup, viewPager)
        segGroup.setOnCheckedChangeListener(pagerListener)
        viewPager.addOnPageChangeListener(pagerListener)
        // With three pages, a limit of two keeps every page alive whichever one is showing.
        viewPager.offscreenPageLimit = 2
    }

    override fun onDelSuccess() {
        finish()
    }


}
