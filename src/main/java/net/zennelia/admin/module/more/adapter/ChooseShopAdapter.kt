/*
 * Lists shops by name in CommonSettingView rows. Tapping a row opens ChangeShopNameActivity for
 * that shop through its getInstance helper, using this adapter's context.
 */
package net.zennelia.admin.module.more.adapter

import android.content.Context
import android.view.View

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.module.more.card.shop.ChangeShopNameActivity
import net.zennelia.admin.widget.common.CommonSettingView
import net.zennelia.lib.core.bean.Shop

/**
 *    desc   :选择店铺
 */
class ChooseShopAdapter(mContext: Context, shopList: List<Shop>) :
    MRecyclerBaseAdapter<Shop, ChooseShopAdapter.ViewHolder>(mContext, shopList) {
    override fun getItemView(holder: ViewHolder, item: Shop, position: Int) {
        holder.commonSettingView.setTitle(item.name)
        // The listener is set again on every bind, so a recycled holder opens the shop it now
        // shows rather than one bound earlier.
        holder.commonSettingView.setOnClickListener { view: View? ->
            ChangeShopNameActivity.getInstance(this.mContext,item)
        }
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_choose_shop
    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.common_view_shop_name)
        lateinit var commonSettingView: CommonSettingView

    }
}
