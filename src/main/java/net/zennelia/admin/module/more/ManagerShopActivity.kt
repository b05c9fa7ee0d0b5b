/*
 * Lets the user pick shops from DataManager's shared shop list and hands the choice back to the
 * caller as an activity result. Shops in the incoming "shop" extra are matched by id and flagged
 * before the adapter is built. The adapter then owns toggling, and each row tap calls back into
 * updateSelectNum. Leaving by toolbar or back key goes through the same check.
 */
package net.zennelia.admin.module.more

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Shop

/**
 * <p>
 * 门店多选列表界面，返回时带回选中的门店
 */
class ManagerShopActivity : BaseActivity() {

    @BindView(R.id.recyclerview)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.tv_select_num)
    lateinit var tvSelectNum: TextView
    @BindView(R.id.select_all)
    lateinit var checkBox: CheckBox
    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar

    lateinit var adapter: ManagerShopAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.mIvLeft.setOnClickListener { back() }
        // This click flips every shop based on the current all-selected state. It reads adapter
        // only when clicked, so registering it before initRecycler is fine.
        checkBox.setOnClickListener { adapter.setAllSelect(!adapter.isAllSelect()) }
        initRecycler()
        // This must follow initRecycler because it reads the adapter. It shows the preselected
        // count taken from the incoming extra.
        updateSelectNum()
    }

    private fun initRecycler() {
        val intentList = intent.getParcelableArrayListExtra<Shop>("shop")
        val shops = DataManager.getInstance().shops
        // The flags are set on DataManager's shared Shop objects, and this loop only turns them
        // on, never off.
        if (intentList != null) {
            for (shop in intentList) {
                for (shop1 in shops) {
                    if (shop1.id == shop.id) shop1.setSelected(true)
                }
            }
        }
        adapter = ManagerShopAdapter(this, shops)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(LineDivider(this, LinearLayoutManager.VERTICAL))
        adapter.onClickListener(object : ManagerShopAdapter.OnItemClickListener {
            override fun onStaffClick() {
                updateSelectNum()
            }

        })
    }

    private fun updateSelectNum() {
        checkBox.isChecked = adapter.isAllSelect()
        val format = String.format(getString(R.string.format_shop), adapter.getSelectedNum())
        tvSelectNum.text = format
    }

    /**
     * This routes through back so the system back key follows the same minimum-selection rule as
     * the toolbar.
     */
    override fun onBackPressed() {
        back()
    }

    private fun back() {
        val selectedList = adapter.getSelectedList()
        // At least two shops must be selected. With zero or one, the dialog is shown, the screen
        // stays open and no result is set.
        if (selectedList.size > 1) {
            val intent = Intent()
            intent.putParcelableArrayListExtra("shop", selectedList)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            AlertDialog.Builder(this)
                    .setMessage(R.string.select_shop_tip)
                    .setPositiveButton(R.string.Option_QR_sure, null)
                    .show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manager_shop
    }
}
