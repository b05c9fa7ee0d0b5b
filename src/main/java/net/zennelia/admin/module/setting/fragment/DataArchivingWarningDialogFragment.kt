/*
 * Shows a warning dialog whose confirm button counts down from 15 seconds and is enabled when the
 * count reaches zero. Confirming notifies the optional listener and then dismisses; cancelling
 * only dismisses. The countdown subscription is registered through addDisposable, and the buttons
 * are bound by the view binding before onViewCreated runs.
 */
package net.zennelia.admin.module.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button

import butterknife.BindView

import gm.android.admin.R

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import net.zennelia.admin.base.BaseDialogFragment
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.admin.util.rxUtil.functions.RxConsumer

class DataArchivingWarningDialogFragment : BaseDialogFragment() {
    @BindView(R.id.btn_cancel)
    lateinit var cancelButton: Button

    @BindView(R.id.btn_confirm)
    lateinit var confirmButton: Button
    /**
     * Optional callback assigned by the caller; when it is null, confirming still dismisses the
     * dialog.
     */
    var onDataArchivingWaringListener: OnDataArchivingWaringListener? = null
    override fun getLayoutId(): Int {
        return net.zennelia.admin.R.layout.dialog_fragment_data_archiving_warning
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first tick fires immediately with 0, and take(16) stops after the tick carrying 15,
        // so the label shows 15s down to 0s.
        addDisposable(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(16)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : RxConsumer<Long>() {
                override fun call(aLong: Long) {
                    // For example, tick 3 gives 12 remaining seconds, shown as "(12s)" in front of
                    // the text.
                    val second: Int = 15 - aLong.toInt()
                    confirmButton.text = String.format("(%ss)" + getString(net.zennelia.admin.R.string.know_continue_enable), second)
                    // On the last tick the button is enabled and its text reset without the
                    // seconds prefix.
                    if (second == 0) {
                        confirmButton.isEnabled = true
                        confirmButton.text = getString(net.zennelia.admin.R.string.know_continue_enable)
                    }
                }
            }))
        RxViewUtils.clicks(confirmButton).subscribe(object : RxConsumer<Any>() {
            override fun call(unit: Any) {
                onDataArchivingWaringListener?.onConfirmClick()
                dismiss()
            }
        })
        RxViewUtils.clicks(cancelButton).subscribe(object : RxConsumer<Any>() {
            override fun call(unit: Any) {
                dismiss()
            }
        })
    }

    companion object {
        /**
         * Creates the dialog with no arguments, so the listener has to be set on the returned
         * instance.
         */
        fun getInstance(): DataArchivingWarningDialogFragment {
            return DataArchivingWarningDialogFragment()
        }
    }
}
