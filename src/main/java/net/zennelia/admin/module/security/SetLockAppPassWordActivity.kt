/*
 * Runs a four-digit app lock screen that either sets a new password or, when launched with TYPE
 * set to something other than SET_PWD, checks the stored one and clears it. An EditText collects
 * the digits, and its TextWatcher mirrors each typed or deleted character into one of four
 * MyPasswordTextView cells. At four characters, onComplete decides the outcome. In set mode, the
 * first entry is kept and must be typed again. Success stores the result through DataManager,
 * returns RESULT_OK and finishes. Failure shows the error, shakes the layout and empties the
 * input.
 */
package net.zennelia.admin.module.security

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.widget.MyPasswordTextView
import net.zennelia.admin.widget.toolbar.DKToolbar

class SetLockAppPassWordActivity : BaseActivity()  {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var toolbar: DKToolbar
    @BindView(R.id.tips)
    lateinit var tvTips: TextView
    @BindView(R.id.tv_pwd1)
    lateinit var tvPwd1: MyPasswordTextView
    @BindView(R.id.tv_pwd2)
    lateinit var tvPwd2: MyPasswordTextView
    @BindView(R.id.tv_pwd3)
    lateinit var tvPwd3: MyPasswordTextView
    @BindView(R.id.tv_pwd4)
    lateinit var tvPwd4: MyPasswordTextView
    @BindView(R.id.edit_text)
    lateinit var editText: EditText
    @BindView(R.id.tv_error)
    lateinit var tvError: TextView
    @BindView(R.id.content_layout)
    lateinit var content: LinearLayout

    /**
     * A missing TYPE extra defaults to set mode.
     */
    private var isSetPwd = true
    /**
     * Only read in set mode: true while the first of the two entries is being typed.
     */
    private var firstStep = true
    /**
     * Holds the first entry in set mode for comparison with the second; stays empty in clear mode.
     */
    var firstPassWord: String = ""

    companion object {
        const val TYPE = "type"
        const val CLEAR_PWD = 2
        const val SET_PWD = 1
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_lock_password
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.let {
            // Any value other than SET_PWD, not only CLEAR_PWD, selects the clear flow.
            isSetPwd = it.getIntExtra(TYPE, SET_PWD) == SET_PWD
        }
        initView()
    }

    private fun initView() {
        val title: Int
        val tips: Int

        if (isSetPwd) {
            title = R.string.Option_setPsw_setPsw
            tips = R.string.Option_setPsw_enterPsw
        } else {
            title = R.string.Option_setPsw_closePsw
            tips = R.string.Option_setPsw_enterJiuPsw
        }

        toolbar.setTitle(getString(title))
        tvTips.setText(tips)
        tvError.visibility = View.INVISIBLE

        // A pasted block would be a multi-character change, which the watcher below does not map
        // to cells.
        disablePaste(editText)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, index: Int, i1: Int, len: Int) {
                when {
                    // One inserted character: index is its position, so typing the third digit
                    // gives index 2, and subSequence(2, 3) shows it in tvPwd3.
                    i1 == 0 && len == 1 //新增
                    -> {
                        when (index) {
                            0 -> tvPwd1.setTextContent(charSequence.toString())
                            1 -> tvPwd2.setTextContent(charSequence!!.subSequence(1, 2).toString())
                            2 -> tvPwd3.setTextContent(charSequence!!.subSequence(2, 3).toString())
                            3 -> tvPwd4.setTextContent(charSequence!!.subSequence(3, 4).toString())
                            else -> {
                            }
                        }
                        tvError.visibility = View.INVISIBLE
                    }
                    // One removed character blanks the cell at that position.
                    i1 == 1 && len == 0//删除
                    -> when (index) {
                        0 -> tvPwd1.setTextContent("")
                        1 -> tvPwd2.setTextContent("")
                        2 -> tvPwd3.setTextContent("")
                        3 -> tvPwd4.setTextContent("")
                        else -> {
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // At exactly four characters, onComplete runs 100 ms later on the view's queue
                // rather than inside this callback.
                if (editable!!.length == 4) {
                    editText.postDelayed({ onComplete() }, 100)
                }
            }
        })

        editText.requestFocus()
    }

    /**
     * Reads editText, so it must run while all four digits are still in the field.
     */
    internal fun onComplete() {
        if (isSetPwd) {
            if (firstStep) {
                firstPassWord = editText.text.toString()
                // The text becomes empty here, so afterTextChanged sees length 0 and does not call
                // onComplete again.
                clearText()
                firstStep = false
                tvTips.setText(R.string.Option_setPsw_againEnterPsw)
            } else {
                if (firstPassWord == editText.text.toString()) {
                    inputSuccess(firstPassWord)
                } else {
                    inputError()
                }
            }
        } else {
            // Clear mode succeeds only if DataManager accepts the typed code; null is then stored
            // as the password.
            if (DataManager.getInstance().validateAppPassword(editText.text.toString())) {
                inputSuccess(null)
            } else {
                inputError()
            }
        }
    }

    private fun inputSuccess(password: String?) {
        DataManager.getInstance().setAppPassword(password)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun inputError() {
        tvError.visibility = View.VISIBLE
        content.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake))
        clearText()
    }

    /**
     * The cells are blanked directly because setText("") removes all four characters in one
     * change, which neither watcher branch handles.
     */
    private fun clearText() {
        tvPwd4.setTextContent("")
        tvPwd3.setTextContent("")
        tvPwd2.setTextContent("")
        tvPwd1.setTextContent("")
        editText.setText("")
    }

    /**
     * Returning false from onCreateActionMode keeps the selection menu from opening, and disabling
     * long click removes the usual way to reach paste.
     */
    private fun disablePaste(editText: EditText) {
        editText.customSelectionActionModeCallback = object : ActionMode.Callback {

            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {

                return false
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {

                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {

                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        editText.isLongClickable = false
    }
}
