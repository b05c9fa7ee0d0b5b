/*
 * Shows the shops held by DataManager in a list. The adapter is built once over shopList. Each
 * onResume refills that same list and notifies the adapter, so the list is reloaded every time the
 * screen comes back. The screen closes itself when the shop-name-change success event arrives.
 */
package net.zennelia.admin.module.more.card.shop

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.more.adapter.ChooseShopAdapter
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.lib.core.bean.Shop

/**
 * Description : 店铺列表
 */
class ChooseShopActivity : BaseActivity() {

    lateinit var chooseShopAdapter: ChooseShopAdapter

    @BindView(R.id.recyclerview_shops)
    lateinit var recyclerView: RecyclerView

    var shopList = ArrayList<Shop>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveEvent()
        afterOnCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_shop
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        chooseShopAdapter = ChooseShopAdapter(this, shopList)
        recyclerView.adapter = chooseShopAdapter
    }

    override fun onResume() {
        super.onResume()
        // The list is cleared and refilled rather than replaced, so it stays the same object that
        // was handed to the adapter in afterOnCreate.
        shopList.clear()
        shopList.addAll(DataManager.getInstance().shops)
        chooseShopAdapter.notifyDataSetChanged()
    }

    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {
        super.onReceiveEvent(eventCode, baseEvent)
        if (Event.EVENT_CHANGE_SHOP_NAME_SUCCESS == eventCode) {
            finish()
        }
    }


}
