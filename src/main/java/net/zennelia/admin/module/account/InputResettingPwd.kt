/*
 * Sets up the password-reset screen, where the user changes a login password by entering the old
 * one, a new one and a confirmation. Constructing the object wires everything at once: it shows
 * the old-password row, adds clear-button and text-change subscriptions for all three fields to
 * the activity's shared subscriptions, and sets the toolbar's right-text listener. That listener
 * checks the inputs in a fixed order and only passes the old and new passwords to the presenter's
 * updateLoginPwd once every check succeeds.
 */
package net.zennelia.admin.module.account

import android.view.View
import com.solriro.zennelia.common.kotlinExtend.then
import net.zennelia.admin.R
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils

class InputResettingPwd(val activity: InputPwdActivity, val mPresenter: InputPwdPresenter) : InputPwdViewStrategyImp {

    /**
     * Wiring runs in the constructor, so creating a second instance for the same activity would
     * add a second set of subscriptions and replace the toolbar listener.
     */
    init {
        setViewOperation()
    }

    override fun setViewOperation() {
        // This screen needs the old password, so the old-password row is shown and the message
        // hidden, the reverse of what InputSettingPwd does.
        activity.tvMsg.visibility = View.GONE
        activity.llOld.visibility = View.VISIBLE

        activity.subscriptions.add(RxViewUtils.clicks(activity.btnOldPwdClear).subscribe {
            activity.etOldPwd.setText("")
        })
        activity.subscriptions.add(RxViewUtils.textAfterChanged(activity.etOldPwd).compose(RxUtils.applySchedulers()).subscribe {
            // INVISIBLE rather than GONE keeps the button's layout space, so the field does not
            // shift when the button appears or disappears while typing.
            activity.btnOldPwdClear.visibility = if (it.editable()?.let { it.isNotEmpty() }.then(false)) View.VISIBLE else View.INVISIBLE
        })

        activity.subscriptions.add(RxViewUtils.clicks(activity.btnPwdClear).subscribe {
            activity.etPwd.setText("")
        })
        activity.subscriptions.add(RxViewUtils.textAfterChanged(activity.etPwd).compose(RxUtils.applySchedulers()).subscribe {
            activity.btnPwdClear.visibility = if (it.editable()?.let { it.isNotEmpty() }.then(false)) View.VISIBLE else View.INVISIBLE
        })

        activity.subscriptions.add(RxViewUtils.clicks(activity.btnAgPwdClear).subscribe {
            activity.etAgPwd.setText("")
        })
        activity.subscriptions.add(RxViewUtils.textAfterChanged(activity.etAgPwd).compose(RxUtils.applySchedulers()).subscribe {
            activity.btnAgPwdClear.visibility = if (it.editable()?.let { it.isNotEmpty() }.then(false)) View.VISIBLE else View.INVISIBLE
        })

        // Only the first failing check shows its toast, and the click then ends; e.g. old "a1",
        // new "abc", confirmation "abd" gives the try_again toast and no presenter call.
        activity.toolBar.setRightTextListener(View.OnClickListener {
            if (activity.etOldPwd.text.toString().isEmpty()) {
                activity.toast(R.string.Option_setPsw_oldEnterPsw)
                return@OnClickListener
            }
            if (activity.etPwd.text.toString().isEmpty()) {
                activity.toast(R.string.Option_setPsw_enterPsw)
                return@OnClickListener
            }
            if (activity.etAgPwd.text.toString().isEmpty()) {
                activity.toast(R.string.Option_setPsw_againEnterPsw)
                return@OnClickListener
            }
            // The comparison is exact with no trimming, so "abc " and "abc" count as different.
            if (activity.etPwd.text.toString() != activity.etAgPwd.text.toString()) {
                activity.toast(R.string.try_again)
                return@OnClickListener
            }
            mPresenter.updateLoginPwd(activity.etOldPwd.text.toString(), activity.etPwd.text.toString())
        })
    }
}
