/*
 * Builds one screen of the order deletion and archiving flow from an integer "type" argument.
 * newInstance stores the type in the arguments bundle, and onViewCreatedMethod reads it back to
 * pick an icon, a hint text and the label, state and click handler of the confirm button.
 * Depending on the type and on AppTypeUtils.isForeign(), the button asks for confirmation and then
 * calls the presenter's deleteAllOrderPayment, opens the data restoration web page, or starts
 * AutoDelOrdersActivity on its archiving page. If the arguments are missing, or the type is -1,
 * the screen is left as the layout defines it.
 */
package net.zennelia.admin.module.setting.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.wansir.lib.logger.Logger

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseFragment
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.setting.AutoDelOrdersActivity
import net.zennelia.admin.module.setting.PageType
import net.zennelia.admin.module.setting.presenter.DelOrdersFlowPresenter
import net.zennelia.admin.module.web.NWebActivity
import com.solriro.zennelia.common.utils.AlertDialogHelper

/**
 * @description:删除订单流程
 */
class DelOrdersFlowFragment : MvpBaseFragment<DelOrdersFlowPresenter?>(), DelOrdersFlowPresenter.DelOrdersFlowView {
    override fun onViewCreatedMethod(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreatedMethod(view, savedInstanceState)
        val isForeign = AppTypeUtils.isForeign()
        val arguments = arguments
        // Without arguments nothing is configured, so the view keeps whatever the layout defines.
        if (null == arguments) {
            return
        }
        // These defaults are kept by the archiving and archiving-detail types, which change only
        // the button. Every other type overrides or clears them.
        var mIcon = R.mipmap.ic_data_archiving
        var mTip = R.string.Option_dataDeleArealet
        val type = arguments.getInt("type", -1)
        // -1 is the default passed to getInt, so a bundle without "type" also stops here.
        if (type == -1) {
            return
        }
        // A value of 0 means "no resource". The checks below use it to decide whether the icon and
        // hint are shown.
        var mBtnText = 0
        var mBtnVisible = true
        var mBtnEnable = true
        if (type == DelOrderFlowType.DEL_ORDER_FLOW.type) {
            // Foreign builds offer to clear all orders. Other builds send the user to the data
            // restoration page instead.
            if (isForeign) {
                mIcon = R.mipmap.ic_del_order_flow
                mBtnText = R.string.Option_clearOrder
                mTip = R.string.Option_dataDeleteOrderAndTurnoverNew
                this.view!!.findViewById<Button>(R.id.btn_confirm).setOnClickListener{
                    deleteAll()
                }

            } else {
                mIcon = R.mipmap.ic_data_restoration
                mBtnText = R.string.public_data_restoration_price
                mTip = R.string.public_data_restoration_tip
                this.view!!.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                    toMallDetail()
                }

            }
        } else if (type == DelOrderFlowType.DATA_ARCHIVING.type) {
            mBtnText = R.string.Option_dataArchive
            this.view!!.findViewById<Button>(R.id.btn_confirm).setOnClickListener{
                dataArchiving()
            }
        } else if (type == DelOrderFlowType.DATA_ARCHIVING_DETAIL.type) {
            // The button is only hidden by leaving it out of the visibility step below. The
            // default icon and tip are still shown.
            mBtnVisible = false
        } else if (type == DelOrderFlowType.DATA_ARCHIVING_FINISH.type) {
            mIcon = R.mipmap.ic_data_archiving_finish
            mTip = R.string.data_archiving_finish_hint
            // Only this type disables the button and attaches no click listener, so the button
            // works as a status label.
            mBtnEnable = false
            mBtnText = R.string.Option_dataArchived_des
        } else {
            // For an unrecognised type, icon and tip are zeroed so the checks below skip them.
            mIcon = 0
            mTip = 0
            mBtnText = 0
        }
        if (0 != mIcon) {
            this.view!!.findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
            this.view!!.findViewById<ImageView>(R.id.iv_icon).setImageResource(mIcon)
        }
        // The button's visibility, enabled state and text are set only here, after the branch
        // above has chosen all three.
        if (mBtnVisible) {
            this.view!!.findViewById<Button>(R.id.btn_confirm).visibility = View.VISIBLE
            this.view!!.findViewById<Button>(R.id.btn_confirm).isEnabled = mBtnEnable
            this.view!!.findViewById<Button>(R.id.btn_confirm).setText(mBtnText)
        }
        if (0 != mTip) {
            this.view!!.findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
            this.view!!.findViewById<TextView>(R.id.tv_hint).setText(mTip)
        }
    }

    private fun toMallDetail() {
        // getUrlType() is only read when the plugin lookup returns something; otherwise null is
        // passed to NWebActivity.viewUrl.
        val plugin = DataManager.getInstance().getPlugin(20005)
        mContext.startActivity(NWebActivity.viewUrl(
            mContext, getString(R.string.public_data_restoration),
            DataManager.getInstance().dataRecoverUrl, plugin?.getUrlType()))
    }

    private fun dataArchiving() {
        Logger.e("dataArchiving")
        val intent = Intent(activity, AutoDelOrdersActivity::class.java)
        // The pageType extra tells AutoDelOrdersActivity to open on its data archiving page.
        intent.putExtra("pageType", PageType.PAGE_DATA_ARCHIVING.type)
        // activity is null once the fragment is detached, and in that case nothing is started.
        if (activity != null) {
            activity!!.startActivity(intent)
        }
    }

    private fun deleteAll() {
        Logger.e("deleteAll")
        // The dialog has an empty title. The first listener does nothing, and the second calls
        // deleteAllOrderPayment on the presenter, which toasts the server's message.
        AlertDialogHelper.showAlertDialog(
            activity,
            "",
            getString(R.string.detele_all_order),
            { _: DialogInterface?, _: Int -> },
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> mPresenter!!.deleteAllOrderPayment() })
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_del_orders_flow
    }

    companion object {
        /**
         * Creating the fragment through this method puts the type into its arguments, which
         * onViewCreatedMethod requires before it sets up any view.
         */
        @JvmStatic
        fun newInstance(type: Int): Fragment {
            val fragment = DelOrdersFlowFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
