/*
 * Shows a list of app-lock delays and marks the one that matches the stored lockAppTime. The list
 * is handed to LockAppTimeAdapter, which saves the tapped delay and closes this screen. If the
 * stored value matches none of the listed times, e.g. 7, no row starts selected.
 */
package net.zennelia.admin.module.security

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import gm.android.admin.R

import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.widget.DividerItemDecoration

class LockAppTimeActivity : BaseActivity() {
    /**
     * Times are minutes, with 0 meaning right away. Every entry starts unselected, and the times
     * are distinct, so initViews marks at most one.
     */
    private var defaultWorkdayList: MutableList<LockTimeBean> = mutableListOf(
        LockTimeBean(0, false),//立刻
        LockTimeBean(1, false),//1分钟
        LockTimeBean(2, false),//2分钟
        LockTimeBean(3, false),//3分钟
        LockTimeBean(4, false),//4分钟
        LockTimeBean(5, false),//5分钟
        LockTimeBean(10, false)//10分钟
    )



    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return net.zennelia.admin.R.layout.activity_lock_app_time
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        receiveEvent()
        initViews()
    }

    private fun initViews() {
        val lockAppTime = DataManager.getInstance().lockAppTime
        for (bean in defaultWorkdayList) {
            // Exact equality: a stored 10 selects only the last row.
            if (bean.time == lockAppTime) {
                bean.isSelected = true
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The list is never null, so this block always runs; inside it, this is the list itself.
        defaultWorkdayList?.run {
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    1,
                    1,
                    ContextCompat.getColor(mContext, net.zennelia.admin.R.color.line)
                )
            )
            // The adapter gets this same list object, so it shows the isSelected flags set in the
            // loop above.
            val lockAppTimeAdapter = LockAppTimeAdapter(mContext, this)
            recyclerView.adapter = lockAppTimeAdapter
        }
    }
}
