/*
 * Inflates a dialog with a title, a message, an editable field and cancel/confirm buttons into
 * this LinearLayout, and forwards taps to one AttachDialogListener. The title and message come
 * from setData. The listener is read only when a button is tapped, so it can be set at any time
 * after construction.
 */
package com.solriro.common.keyboard.attachview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.solriro.common.R

class AttachDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * While null, taps on both buttons are ignored.
     */
    var mListener: AttachDialogListener? = null

    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var editText: EditText
    lateinit var tvCancel: TextView
    lateinit var tvConfirm: TextView


    init {
        LayoutInflater.from(context).inflate(R.layout.duokecommon_attach_dialog, this, true).apply {
            tvTitle = findViewById(R.id.tv_title)
            tvContent = findViewById(R.id.tv_content)
            editText = findViewById(R.id.edit)
            tvCancel = findViewById(R.id.tv_cancel)
            tvConfirm = findViewById(R.id.tv_confirm)
            // The text is selected now and again on each later focus, so typing replaces it
            // instead of adding to it.
            editText.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                selectAll()
                setSelectAllOnFocus(true)
            }
            tvCancel.setOnClickListener {
                mListener?.onCancel()
            }
            tvConfirm.setOnClickListener {
                // Always passes a non-null string, which is empty when nothing was typed.
                mListener?.onConfirm(editText.text.toString())
            }
        }
    }

    fun setData(attachKeyBoardConfig: AttachKeyBoardConfig) {
        tvTitle.text = attachKeyBoardConfig.title
        tvContent.text = attachKeyBoardConfig.content
    }

    fun setListener(listener: AttachDialogListener) {
        mListener = listener
    }
}
