/*
 * Routes taps on customer and goods rows to native activities, Flutter pages or a choice dialog,
 * based on plugin and environment flags cached from DataManager. Every routing method reads only
 * the cached fields, so flags that change later are seen only after refresh is called again; the
 * constructor calls it once. The customer path starts at onCustomerClick, which opens an editor or
 * hands off to toCustomerInfo. The goods path starts at onGoodClick, which picks toGoodInfo or
 * onGoodModifyClick. The Boolean results tell the caller whether the detail or analysis page was
 * opened rather than an editor.
 */
package net.zennelia.admin.helper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.Fragment

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity
import net.zennelia.admin.module.customer.CustomerEditActivity
import net.zennelia.admin.module.customer.CustomerInfoActivity
import net.zennelia.admin.module.goods.GoodsEditActivity
import com.solriro.zennelia.common.utils.AlertDialogHelper
import net.zennelia.admin.util.SimpleGson
import net.zennelia.lib.core.bean.CustomerInfoBean
import net.zennelia.lib.core.bean.GoodsBean

class PluginCheckHelper {
    /**
     * These flags are written only by refresh, and the init block fills them right after
     * construction.
     */
    private var brandChainEnable = false
    private var isNewEditWayProduct = false
    private var isNewEditWayClientSupplier = false

    // 交易分析插件是否启用
    private var clientTradingAnalysis = false
    private var productTradingAnalysis = false

    init {
        refresh()
    }

    /**
     * Re-reads all five flags: the two edit-way flags come from the environment, and the other
     * three come from plugin checks by numeric id.
     */
    fun refresh() {
        brandChainEnable = DataManager.getInstance().isPluginEnable(165)
        isNewEditWayProduct = DataManager.getInstance().environment.isNewFlutterCustomAttributeProduct
        isNewEditWayClientSupplier = DataManager.getInstance().environment.isNewFlutterCustomAttributeClientSupplier
        clientTradingAnalysis = DataManager.getInstance().isPluginEnable(113)
        productTradingAnalysis = DataManager.getInstance().isPluginEnable(112)
    }


    /**
     * 点击联系人是否跳转详情
     * @return 是否跳转到联系人详情
     */
    fun onCustomerClick(mContext: Context, customer: CustomerInfoBean, authId: String?, guideMode: Int?=null):Boolean {
        // Computed before the early returns, and true only when the goods-manager role and client
        // consumption data access are both present.
        val isGoodsManager = DataManager.getInstance().environment.isGoodsManager() &&
                DataManager.getInstance().environment.clientConDataEnable()
        // 插件未启用
        if (!clientTradingAnalysis) {
            toCustomerEdit(mContext, customer, authId, guideMode)
            return false
        }
        // 既不是商品管理员也没有客户消费数据权限时只能编辑
        if (!DataManager.getInstance().environment.isGoodsManager() &&
            !DataManager.getInstance().environment.clientConDataEnable()) {
            toCustomerEdit(mContext, customer, authId, guideMode)
            return false
        }
        // 如果启用了才需要判断
        if (isGoodsManager) {
            // 零售客户不处理
            if (customer.isRetailCustomer) {
                // A retail customer opens nothing here, and false is still returned.
                return false
            }
            // This is the same editor choice as toCustomerEdit, but with request code 105 and no
            // auth_id extra. The native CustomerEditActivity opens only when neither the
            // brand-chain flag nor the new Flutter edit way is on.
            if (!brandChainEnable && !isNewEditWayClientSupplier) {
                val intent = Intent(mContext, CustomerEditActivity::class.java)
                intent.putExtra("json", SimpleGson.getInstance().toJson(customer))
                guideMode?.apply {
                    intent.putExtra("guide_mode", guideMode)
                }
                if ((mContext as Any) is Fragment) {
                    (mContext as Any as Fragment).startActivityForResult(intent, 105)
                } else if (mContext is Activity) {
                    mContext.startActivityForResult(intent, 105)
                }
            } else {
                // Suppliers and customers go to separate Flutter editors, both with request code
                // 23.
                if (customer.isSupplier) {
                    FlutterJumpHelper.jumpSupplierEdit(
                        mContext,
                        customer.id.toString(),
                        23
                    )
                } else {
                    FlutterJumpHelper.jumpCustomerEdit(
                        mContext,
                        customer.id.toString(),
                        23,
                        guideMode,
                    )
                }
            }
            // Every editor path, and the retail skip, reports that no detail screen was opened.
            return false

        } else {
            // Reached when exactly one of the two permissions is held, for example a goods manager
            // without client consumption data access, so the detail screen opens and true is
            // returned.
            toCustomerInfo(mContext, customer, guideMode)
            return true
        }
    }

    /**
     * 普通编辑 单纯编辑
     */
    fun toCustomerEdit(mContext: Context, customer: CustomerInfoBean,authId: String?,guideMode: Int? = null,){
        // The native editor is used only when both flags are off. For example,
        // brandChainEnable=false with isNewEditWayClientSupplier=true sends the contact to a
        // Flutter editor instead.
        if (!brandChainEnable && !isNewEditWayClientSupplier) {
            val intent = Intent(mContext, CustomerEditActivity::class.java)
            intent.putExtra("json", SimpleGson.getInstance().toJson(customer))
            // auth_id is added only for a non-null, non-empty value.
            if(!TextUtils.isEmpty(authId)){
                intent.putExtra("auth_id",authId)
            }
            guideMode?.apply {
                intent.putExtra("guide_mode", guideMode)
            }
            // The native editor uses the same request code 23 as the Flutter branch below.
            if (mContext is Activity) {
                mContext.startActivityForResult(intent, 23)
            } else if ((mContext as Any) is Fragment) {
                (mContext as Any as Fragment).startActivityForResult(intent, 23)
            }

        } else {
            if (customer.isSupplier) {
                FlutterJumpHelper.jumpSupplierEdit(
                    mContext,
                    customer.id.toString(),
                    23
                )
            } else {
                FlutterJumpHelper.jumpCustomerEdit(
                    mContext,
                    customer.id.toString(),
                    23,
                    guideMode,
                )
            }
        }
    }

    /**
     * 去联系人详情
     */
    fun toCustomerInfo(mContext: Context, customer: CustomerInfoBean,guideMode: Int? = null){
        // 跳转到新页面
        if (brandChainEnable && customer.isCustomer && !customer.isRetailCustomer) {
            // Only a non-retail customer with brand chain on reaches the Flutter member detail,
            // while suppliers and retail customers get the native screen. customer.id is forced
            // non-null, so a bean without an id throws a NullPointerException here.
            FlutterJumpHelper.jumpMemberSystemClientDetail(mContext, customer.id!!)
        } else {
            // The customer is passed as a SimpleGson JSON string in the json extra, the same form
            // the native editor receives.
            val intent = Intent(mContext, CustomerInfoActivity::class.java)
            intent.putExtra("json", SimpleGson.getInstance().toJson(customer))
            guideMode?.apply {
                intent.putExtra("guide_mode", guideMode)
            }
            if (mContext is Activity) {
                mContext.startActivity(intent)
            } else if ((mContext as Any) is Fragment) {
                mContext.startActivity(intent)
            }
        }
    }

    /**
     * @return 是否跳转到商品分析页面
     */
    fun onGoodClick(context: Context, goodsBean: GoodsBean,fromMask:Boolean,guideMode: Int?): Boolean{
        // With the product analysis flag off, the tap falls back to editing by goods id and
        // reports false. Otherwise the analysis page opens and true is returned.
        if (!productTradingAnalysis) {
            onGoodModifyClick(context, goodsBean.id, fromMask)
            return false
        }else {
            toGoodInfo(context,goodsBean,guideMode)
            return true
        }
    }

    /**
     * 去商品分析页面
     */
    private fun toGoodInfo(context: Context, goodsBean: GoodsBean,guideMode: Int?) {
        // The whole bean is serialized into the query of a zennelia URI, so the analysis screen reads
        // it from the intent data rather than from an extra.
        val query = SimpleGson.obj2Json(goodsBean)
        val intent =  Intent(context,GoodsAnalysisActivity::class.java)
        intent.data = Uri.Builder().scheme("zennelia")
            .appendPath("analysis")
            .appendPath("goods")
            .query(query).build()
        guideMode?.apply {
            intent.putExtra("guide_mode", guideMode)
        }
        if (context is Activity) {
            context.startActivity(intent)
        } else if ((context as Any) is Fragment) {
            context.startActivity(intent)
        }
    }


    /**
     * 编辑商品
     */
    fun onGoodModifyClick(mContext: Context, goodsId: String, fromMask: Boolean) {
        // With the new Flutter edit way, the editor opens directly with request code 101 and
        // fromMask is ignored. Otherwise the user picks from a two-item dialog.
        if (isNewEditWayProduct) {
            FlutterJumpHelper.jumpGoodsEdit(
                mContext,
                goodsId,
                101
            )
        } else {
            AlertDialogHelper.showAlertDialogWithMultiSelect(
                mContext, arrayOf(
                    ConstantKeyManager.getKeyText(R.string.Product_edit_procuct_info),
                    ConstantKeyManager.getKeyText(R.string.Product_color_size_manage)
                )
            ) { dialog, which ->
                when (which) {
                    // Index 0 is the product info item, which opens the native GoodsEditActivity
                    // with the goods id under request code 34.
                    0 -> {
                        val intent = Intent(mContext, GoodsEditActivity::class.java)
                        intent.putExtra("goods_id", goodsId)
                        if (mContext is Activity) {
                            mContext.startActivityForResult(intent, 34)
                        } else if ((mContext as Any) is Fragment) {
                            (mContext as Any as Fragment).startActivityForResult(
                                intent,
                                34
                            )
                        }
                    }

                    // Index 1 is color and size management. When fromMask is true, a message
                    // dialog with an empty title is shown in place of the Flutter page.
                    1 -> if (fromMask) {
                        AlertDialogHelper.showAlertDialog(
                            mContext, "", mContext.getString(
                                R.string.SKU_cannot_edited_for_product
                            ), null, null
                        )
                    } else {
                        FlutterJumpHelper.jumpGoodsColorSizeManage(
                            mContext,
                            goodsId,
                            81
                        )
                    }
                }
            }.show()
        }
    }
}
