/*
 * Shows a shop-grouped list of staff and returns the picked one to the caller as an activity
 * result. onCreate reads the current choice and an optional client-group filter from the intent.
 * initData flattens shops and staff into mList, and initAdapter binds that list to
 * ShopStaffSelectAdapter, whose click callback sets the result and finishes.
 */
package net.zennelia.admin.module.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.widget.LineDivider
import net.zennelia.lib.core.bean.Staff

class ShopStaffSelectActivity : BaseActivity() {
    companion object{
        const val CHOOSE_STAFF = "CHOOSE_STAFF"
    }

    @BindView(R.id.recyclerview)
    lateinit var recyclerview: RecyclerView
    /**
     * Holds only String shop headers and Staff rows, because the adapter tells rows apart by
     * checking for String.
     */
    private val mList = mutableListOf<Any>()
    private var chooseStaff: Staff? = null
    /**
     * Zero means no filter, so every shop is listed.
     */
    private var clientGroupId:Long = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The preselected staff arrives as JSON; an empty or missing string leaves chooseStaff
        // null, so no row is marked.
        val chooseStaffStr = intent.getStringExtra(CHOOSE_STAFF)
        clientGroupId = intent.getLongExtra("customer.shop.id",0L)
        chooseStaff = if(TextUtils.isEmpty(chooseStaffStr)) null else GsonUtils.getInstance().jsonToBean(chooseStaffStr, Staff::class.java)
        // initData runs first so mList is already filled when it is handed to the adapter.
        initData()
        initAdapter()
    }

    private fun initAdapter() {
        val adapter = ShopStaffSelectAdapter(this,mList)
        recyclerview.adapter = adapter
        recyclerview.addItemDecoration(
                LineDivider(
                        this,
                        LinearLayoutManager.VERTICAL
                )
        )
        adapter.setListener(object :ShopStaffSelectAdapter.OnStaffClickListener{
            override fun onStaffClick(staff: Staff?) {
                val intent = Intent()
                // Null is sent when the already-selected row is tapped again; the caller then gets
                // RESULT_OK with no CHOOSE_STAFF extra.
                if(staff!=null){
                    intent.putExtra(CHOOSE_STAFF,staff as Parcelable)
                }
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        },chooseStaff)
    }

    private fun initData() {
        val dataManager: DataManager = DataManager.getInstance()
        val shops = dataManager.shops
        val staffs = DataManager.getInstance().staffs

        // Entry for clearing the assignment
        val unAssignStaff = Staff().apply {
            id = 0
            name = getString(R.string.Client_Unassigned)
        }
        mList.add(unAssignStaff)
        for (shop in shops){
            if(clientGroupId != 0L){
                if(clientGroupId!=shop.clientGroupId){
                    continue
                }
            }
            val name = shop.name
            mList.add(name)
            val position = mList.size
            for (staff in staffs){
                if(staff.shopId == shop.id){
                        mList.add(staff)
                }
            }

            // Drop the shop header when the shop has no staff
            if(position == mList.size){
                // position is the list size right after the header was added, so position-1 is the
                // header's index. For example, a size of 3 gives position 3; if no staff follow,
                // the size stays 3 and index 2 is removed.
                mList.removeAt(position-1)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_staff_select
    }
}
