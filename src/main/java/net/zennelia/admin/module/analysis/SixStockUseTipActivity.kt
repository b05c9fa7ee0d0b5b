/*
 * Shows a tip screen whose rows match the stock kinds that the current goods enable. On creation
 * it subscribes to sticky bus events. An EVENT_GOODS_ANALYSIS_SEND_GOODS event copies the goods
 * from GoodsManager into the goods field. The activity then reads that field's sixStockSwitch and
 * makes each enabled row visible. Back navigation, and the finishSelf click handler, close the
 * screen with fade animations.
 */
package net.zennelia.admin.module.analysis

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.base.callback.OnRxBusCallback
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.goods.GoodsManager
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.admin.util.rxBus.Event

class SixStockUseTipActivity:BaseActivity(){

    @BindView(R.id.tv_sold)
    lateinit var mTvSold:LinearLayout
    @BindView(R.id.tv_store)
    lateinit var mTvStore:LinearLayout
    @BindView(R.id.tv_onway)
    lateinit var mTvOnway:LinearLayout
    @BindView(R.id.tv_pre_sell)
    lateinit var mTvPreSell:LinearLayout
    @BindView(R.id.tv_pre_buy)
    lateinit var mTvPreBuy:LinearLayout
    @BindView(R.id.tv_saleable)
    lateinit var mTvSaleable:LinearLayout

    /**
     * Set only by the sticky-event handler; while it stays null, afterOnCreate changes no row.
     */
    private var goods:GoodsBean?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        afterOnCreate(savedInstanceState);
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_six_stock_use_tip;
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState);
        // Subscribing comes before reading goods, so the rows can reflect goods only if the sticky
        // event has already set the field by the time the following let runs.
        receiveGoodsSendEventStick()
        goods?.let {
            val sixStockSwitch = it.sixStockSwitch
            sixStockSwitch?.let {
                if (it.preSellStockEnable)
                    mTvPreSell.visibility=View.VISIBLE
                if (it.preBuyStockEnable)
                    mTvPreBuy.visibility =View.VISIBLE
                if (it.onwayStockEnable)
                    mTvOnway.visibility =View.VISIBLE
                if (it.soldStockEnable)
                    mTvSold.visibility =View.VISIBLE
                if (it.storeStockEnable)
                    mTvStore.visibility =View.VISIBLE
                // A missing plugin setting or a null flag counts as false.
                var isPartShippingEanble =  PluginManager.getMutableStockPluginSetting()?.isPartShippingEanble?: false
                // The saleable row needs two switches. A goods switch of true with a plugin
                // setting of false leaves that row unchanged.
                if (it.sealableStockEnable && isPartShippingEanble)
                    mTvSaleable.visibility =View.VISIBLE
            }
        }
    }

    /**
     * Takes a View so it fits a click-handler signature; it ignores the view and behaves like
     * Back.
     */
    fun finishSelf(view:View){
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after the super call, so the fade animations replace the default transition of
        // the closing activity.
        overridePendingTransition(R.anim.fade_in_300,R.anim.fade_out_300)
    }

    /**
     * Only the goods-sent event code is handled, and any other code is ignored. The goods come
     * from the GoodsManager singleton, not from the event itself.
     */
    private fun receiveGoodsSendEventStick(){
        RxBus.getDefault().toObservableSticky(BaseEventSticky::class.java)
                .subscribe(object:OnRxBusCallback<BaseEventSticky<*>>(){
                    override fun onResponse(response: BaseEventSticky<*>) {
                        response.apply {
                            when(eventCode){
                                Event.EVENT_GOODS_ANALYSIS_SEND_GOODS->{
                                    goods = GoodsManager.getInstance().goods
                                }
                            }
                        }
                    }
                })
    }
}
