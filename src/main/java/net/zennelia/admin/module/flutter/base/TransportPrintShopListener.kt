/*
 * Opens the standalone logistics print settings for the shop at the tapped dialog row, passing its
 * id as shop_id, then closes the dialog. The index i must fall within shops.
 */
package net.zennelia.admin.module.flutter.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import net.zennelia.admin.module.setting.LogisticsAlonePrintSettingActivity
import net.zennelia.lib.core.bean.Shop

class TransportPrintShopListener(private val shops: List<Shop>, private val mContext: Context) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val shop = shops[i]
        val intent = Intent(mContext, LogisticsAlonePrintSettingActivity::class.java)
        intent.putExtra("shop_id", shop.id)
        mContext.startActivity(intent)
        di.dismiss()
    }
}
