/*
 * Shows a set of checkboxes for choosing what a data archive should clear, keeps each choice in
 * one bean, and sends that bean to the presenter with an SMS captcha. Checkbox listeners write to
 * the bean, and updateView copies the bean back into visibility, checked states and the confirm
 * button. Confirming leads through a warning dialog to a verify dialog, which asks the presenter
 * for a captcha and then starts the archive task. The presenter reports back through
 * addArchiveTaskSuccess, which logs out and returns to the account center, or through
 * addArchiveTaskFailed. Both callbacks use builder, which is only assigned once showVerifyDialog
 * has run.
 */
package net.zennelia.admin.module.setting.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View

import androidx.fragment.app.Fragment

import com.solriro.zennelia.pay.moudle.ui.VerifyDialog
import com.solriro.zennelia.pay.utils.StringUtil
import com.wansir.lib.logger.Logger

import kotlinx.android.synthetic.main.frag_del_orders_flow_detail.*

import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseFragment
import net.zennelia.admin.base.callback.OnRxViewCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.AccountCenterActivity
import net.zennelia.admin.module.setting.presenter.DelOrdersFlowDetailPresenter
import com.solriro.zennelia.common.utils.AlertDialogHelper
import com.solriro.zennelia.common.utils.SystemUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils

class DelOrdersFlowDetailFragment : MvpBaseFragment<DelOrdersFlowDetailPresenter>(), DelOrdersFlowDetailPresenter.DelOrdersFlowDetailView {

    /**
     * Holds every archive choice. The listeners, updateView and the presenter call all use this
     * same instance.
     */
    private val delOrdersFlowDetailBean=DelOrdersFlowDetailBean()
    /**
     * Assigned in showVerifyDialog. The presenter callbacks and cancelClicked read it, so they
     * must only run after that dialog has been built.
     */
    lateinit var builder: VerifyDialog

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            val fragment = DelOrdersFlowDetailFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Shows the presenter's error with an empty title and clears the captcha field so it can be
     * typed again. The verify dialog stays open.
     */
    override fun addArchiveTaskFailed(message: String) {
       AlertDialogHelper.showAlertDialog(context,"",message,null,null,true)
        builder.clearEditText()
    }

    override fun onViewCreatedMethod(view: View?, savedInstanceState: Bundle?) {
        initView()
        updateView()
    }

   /**
    * Registers the listeners and sets the first visibility states. onViewCreatedMethod then calls
    * updateView.
    */
   private fun initView() {
       // Unchecking goods info needs confirmation; cancelling re-checks the box
       cb_goods_info.setOnCheckedChangeListener { buttonView, isChecked ->
           if (!isChecked) {
               AlertDialogHelper.showAlertDialog(mContext,mContext.getString( R.string.Client_clientAleart), mContext.getString(R.string.Option_alert_dataArchive),
                       DialogInterface.OnClickListener { dialog, which -> cb_goods_info.setChecked(true) },
                       DialogInterface.OnClickListener { dialog, which ->
                           delOrdersFlowDetailBean.goodsInfoChecked=isChecked
                           updateView()
                       })
           } else {
               delOrdersFlowDetailBean.goodsInfoChecked=isChecked
               updateView()
           }
       }
       // Makes this box and cb_initial_stock_num act as a radio pair. Checking one clears the
       // other. Unchecking a box directly restores it from the bean, so once an option is chosen,
       // one box stays checked. The bean is written before the other box is unchecked. That
       // unchecking fires the other box's listener, which reads its now-false flag and leaves it
       // off.
       cb_stock_num_zero.setOnCheckedChangeListener { cb, isChecked ->
           if (isChecked) {
               delOrdersFlowDetailBean.stockNumZeroChecked=true
               delOrdersFlowDetailBean.initialStockNumChecked=false
               cb.isChecked = true
               cb_initial_stock_num.isChecked = false
           } else {
               cb.isChecked =delOrdersFlowDetailBean. stockNumZeroChecked
           }
       }
       cb_initial_stock_num.setOnCheckedChangeListener { cb, isChecked ->
           if (isChecked) {
               delOrdersFlowDetailBean.stockNumZeroChecked=false
               delOrdersFlowDetailBean.initialStockNumChecked=true
               cb.isChecked = true
               cb_stock_num_zero.isChecked = false
           } else {
               cb.isChecked = delOrdersFlowDetailBean.initialStockNumChecked
           }
       }
       // Read only once here. The point section is shown only when this is true and customer info
       // is checked.
       val isBrandChainEnable = DataManager.getInstance().isPluginEnable(165)
       cb_customer_info.setOnCheckedChangeListener { buttonView, isChecked ->
           delOrdersFlowDetailBean.customerInfoChecked= isChecked
           ll_container_point_deal.visibility = if (isBrandChainEnable && isChecked) View.VISIBLE else View.GONE
           updateView()
       }
       // Same radio-pair handling as the stock boxes, applied to the two debt options.
       cb_debt_zero.setOnCheckedChangeListener { cb, isChecked ->
           if (isChecked) {
               delOrdersFlowDetailBean.debtZeroChecked=true
               delOrdersFlowDetailBean.initialDebtChecked=false
               cb.isChecked = true
               cb_initial_debt.isChecked = false
           } else {
               cb.isChecked =delOrdersFlowDetailBean. debtZeroChecked
           }
       }
       cb_initial_debt.setOnCheckedChangeListener { cb, isChecked ->
           if (isChecked) {
               delOrdersFlowDetailBean.debtZeroChecked=false
               delOrdersFlowDetailBean.initialDebtChecked=true
               cb.isChecked = true
               cb_debt_zero.isChecked = false
           } else {
               cb.isChecked =delOrdersFlowDetailBean.initialDebtChecked
           }
       }
       // Sets the starting visibility, because the listener above only runs when the checked state
       // changes.
       ll_container_point_deal.visibility = if (isBrandChainEnable && cb_customer_info.isChecked) View.VISIBLE else View.GONE
       // Unchecking this box directly re-checks it whenever initialpointChecked is false. When
       // cb_initial_point is checked, the flag is set to true first, so this box's listener reads
       // the flag and keeps the box off.
       cb_point_zero.setOnCheckedChangeListener { cb, isChecked ->
           if (isChecked) {
               delOrdersFlowDetailBean.initialpointChecked=false
               cb_initial_point.isChecked = false
           } else {
               cb.isChecked = !delOrdersFlowDetailBean.initialpointChecked
           }
       }
       cb_initial_point.setOnCheckedChangeListener { cb, isChecked ->
           if (isChecked) {
               delOrdersFlowDetailBean.initialpointChecked=true
               cb_point_zero.isChecked = false
           } else {
               cb.isChecked = delOrdersFlowDetailBean.initialpointChecked
           }
       }
       tv_call_phone.setOnClickListener { v -> SystemUtils.callPhoneAlert(activity, "0000-00000000") }
       // The confirm button can only be used while this acknowledgement box is checked, which
       // updateView enforces.
       cb_confirm_detail.setOnCheckedChangeListener {  buttonView,isChecked ->
           delOrdersFlowDetailBean.confirmBtnChecked=isChecked
           updateView() }
       // Builds HTML so the result_of text shows in red after clarified_operation.
       val confirmHintText = getString(R.string.clarified_operation) + "<font color='#FF0000'>" + getString(R.string.result_of) + "</font>"
       val confirmHint: Spanned
       // On N and later, uses the fromHtml overload that takes flags. Older versions use the
       // single-argument call.
       confirmHint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           Html.fromHtml(confirmHintText, Html.FROM_HTML_MODE_LEGACY)
       } else {
           Html.fromHtml(confirmHintText)
       }
       tv_confirm_hint.text = confirmHint
       // A confirm click only opens the warning dialog. The captcha flow starts from that dialog's
       // onConfirmClick.
       RxViewUtils.clicks(btn_confirm)
           .subscribe(object : OnRxViewCallback<Any>() {
               override fun onResponse(response: Any) {
                   Logger.e("delOrdersFlowDetailBean:$delOrdersFlowDetailBean")
                   val confirmDataArchiveDialog = DataArchivingWarningDialogFragment()
                   confirmDataArchiveDialog.onDataArchivingWaringListener = object : OnDataArchivingWaringListener {
                       override fun onConfirmClick() {
                           showVerifyDialog()
                       }
                   }
                   confirmDataArchiveDialog.show(childFragmentManager, "")
               }
           })
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_del_orders_flow_detail
    }


    /**
     * Does nothing when the fragment has no context. Otherwise it requests a captcha before
     * building and showing the dialog.
     */
    private fun showVerifyDialog() {
        context?.let {
            mPresenter.sendArchiveCaptcha()
            builder = VerifyDialog.Builder().setContent(
                    String.format(
                            it.getString(R.string.keep_safe_pwd), StringUtil.replaceRange(DataManager.getInstance().environment.company_account,3,7, "****")
                    )).setTheme(R.style.VerifyDialog)
                    .setOnVerifyListener(object : VerifyDialog.OnVerifyListener {
                        // Asks the presenter for a new captcha each time the dialog requests a
                        // resend.
                        override fun resendMsg() {
                            mPresenter.sendArchiveCaptcha()
                        }

                        // A null captcha is ignored. Otherwise the bean, the captcha and the
                        // current customer-info state go to the presenter.
                        override fun confirmClicked(captcha: String?) {
                            captcha?.let { it1 ->
                                mPresenter.addArchiveTask(delOrdersFlowDetailBean,
                                        it1, cb_customer_info.isChecked)
                            }
                        }

                        override fun cancelClicked() {
                            builder.dismiss()
                        }

                    }).builder(it)
            builder.show()
        }
    }

    /**
     * Applies the bean to the screen. The stock section shows only when goods info is checked, and
     * the debt section only when customer info is checked. The confirm button is enabled, and its
     * label switched, according to confirmBtnChecked.
     */
    internal fun updateView() {
        ll_container_stock_num_deal.visibility = if (delOrdersFlowDetailBean.goodsInfoChecked) View.VISIBLE else View.GONE
        // Re-applying the bean here keeps the stock radio pair consistent after goods info is
        // toggled.
        cb_stock_num_zero.isChecked = delOrdersFlowDetailBean.stockNumZeroChecked
        cb_initial_stock_num.isChecked = delOrdersFlowDetailBean.initialStockNumChecked
        if (delOrdersFlowDetailBean.customerInfoChecked) {
            ll_container_debt_deal.visibility = View.VISIBLE
        } else {
            ll_container_debt_deal.visibility = View.GONE
        }
        btn_confirm.isEnabled=delOrdersFlowDetailBean.confirmBtnChecked
        btn_confirm.setText(if(delOrdersFlowDetailBean.confirmBtnChecked)R.string.Option_startDataArchive else R.string.Option_startDataArchive_notRead)
    }

    /**
     * Dismisses the verify dialog, logs out, and opens the account center.
     */
    override fun addArchiveTaskSuccess() {
        builder.dismiss()
        DataManager.getInstance().onLogout(false)
        startActivity(Intent(activity, AccountCenterActivity::class.java))
        // Finishes every activity on the stack except AccountCenterActivity instances, so the
        // newly started account center is left as the remaining screen.
        for (activity in AppInitHelper.getStack()) {
            if (activity is AccountCenterActivity) {
                continue
            }
            activity.finish()
        }
    }

}
