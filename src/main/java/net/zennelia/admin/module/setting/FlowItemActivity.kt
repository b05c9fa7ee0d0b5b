/*
 * Lets the user pick one of four payment display options and toggle a payment-time switch on a
 * template detail bean, editing that bean in place. The bean arrives through a sticky bus event
 * handled in onReceiveStickyEvent, so onCreate registers for events before it reads mInfo, and
 * closes the screen if no bean came. Row taps and the switch write displayPaymentType and
 * isDisplayPaymentTime straight onto mInfo. Saving goes through SaveClickListener, which posts a
 * bus event, and the screen closes when EVENT_SAVE_TEM_SET_FINISH arrives.
 */
package net.zennelia.admin.module.setting

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.TemplateDetailBean

class FlowItemActivity : BaseActivity() {

    @BindView(R.id.click_layout) lateinit var mClickLayout: RelativeLayout
    @BindView(R.id.click_layout1) lateinit var mClickLayout1: RelativeLayout
    @BindView(R.id.click_layout2) lateinit var mClickLayout2: RelativeLayout
    @BindView(R.id.click_layout3) lateinit var mClickLayout3: RelativeLayout
    @BindView(R.id.check_layout) lateinit var mCheckLayout: LinearLayout
    @BindView(gm.android.admin.R.id.dk_toolbar) lateinit var mDKToolbar: DKToolbar

    /**
     * Assigned only in onReceiveStickyEvent, from the event's data. Reading it before that throws,
     * which is why onCreate checks isInitialized.
     */
    lateinit var mInfo: TemplateDetailBean

    override fun getLayoutId(): Int {
        return R.layout.activity_flow_item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Placed before the mInfo check below, because mInfo is set only by the sticky event
        // handler.
        receiveEvent()

        // If no EVENT_STICKY_PRINT_INFO was delivered, the screen shows a toast and closes before
        // any view is wired up.
        if (!::mInfo.isInitialized) {
            toast("info is null")
            finish()
            return
        }

        mDKToolbar.setLeftText(getString(R.string.Cancel))
        mDKToolbar.setLeftTextListener {
            finish()
        }

        mDKToolbar.setRightText(R.string.Login_Apply_save)

        // Nothing here writes mInfo on save. The listener only posts EVENT_SAVE_TEM_SET, and this
        // screen closes once EVENT_SAVE_TEM_SET_FINISH is received.
        mDKToolbar.setRightTextListener(SaveClickListener)

        val text = mClickLayout.findViewById<TextView>(R.id.tv_color_name)
        val text1 = mClickLayout1.findViewById<TextView>(R.id.tv_color_name)
        val text2 = mClickLayout2.findViewById<TextView>(R.id.tv_color_name)
        val text3 = mClickLayout3.findViewById<TextView>(R.id.tv_color_name)

        val image = mClickLayout.findViewById<ImageView>(R.id.iv_color_right)
        val image1 = mClickLayout1.findViewById<ImageView>(R.id.iv_color_right)
        val image2 = mClickLayout2.findViewById<ImageView>(R.id.iv_color_right)
        val image3 = mClickLayout3.findViewById<ImageView>(R.id.iv_color_right)

        // The cast needs the row's parent to be a LinearLayout. Only the first row gets the 25dp
        // top margin, converted to pixels for the screen density.
        val mParams1 = mClickLayout.layoutParams as LinearLayout.LayoutParams

        mParams1.topMargin = DensityUtil.dip2px(this, 25F)

        mClickLayout.setLayoutParams(mParams1)

        mClickLayout.setPadding(DensityUtil.dip2px(this, 3F), 0, 0, 0)
        mClickLayout1.setPadding(DensityUtil.dip2px(this, 3F), 0, 0, 0)
        mClickLayout2.setPadding(DensityUtil.dip2px(this, 3F), 0, 0, 0)
        mClickLayout3.setPadding(DensityUtil.dip2px(this, 3F), 0, 0, 0)

        text.setText(R.string.verify_turnover)
        text1.setText(R.string.Show_current_pay)
        text2.setText(R.string.flow_item_flow_add_pay)
        text3.setText(R.string.flow_item_pay_record)

        // The four flags are read independently, so several rows can start selected. The first tap
        // on any row leaves exactly one selected.
        if (mInfo.isShowFlow) {
            image.isSelected = true
        }

        if (mInfo.isShowPay) {
            image1.isSelected = true
        }

        if (mInfo.isShowFlowAddPay) {
            image2.isSelected = true
        }

        if (mInfo.isShowPayRecord) {
            image3.isSelected = true
        }

        // Each row selects its payment display type and clears the other rows
        mClickLayout.setOnClickListener {
            // Tapping a row that is already selected keeps it selected and leaves
            // displayPaymentType unchanged. For example, with row 0 selected, tapping
            // mClickLayout2 sets type 2 and clears rows 0, 1 and 3.
            if (!image.isSelected) {
                image.isSelected = true
                mInfo.displayPaymentType = 0
            }
            image1.isSelected = false
            image2.isSelected = false
            image3.isSelected = false
        }

        mClickLayout1.setOnClickListener {
            if (!image1.isSelected) {
                image1.isSelected = true
                mInfo.displayPaymentType = 1
            }
            image.isSelected = false
            image2.isSelected = false
            image3.isSelected = false
        }

        mClickLayout2.setOnClickListener {

            if (!image2.isSelected) {
                image2.isSelected = true
                mInfo.displayPaymentType = 2
            }
            image1.isSelected = false
            image.isSelected = false
            image3.isSelected = false
        }

        mClickLayout3.setOnClickListener {

            if (!image3.isSelected) {
                image3.isSelected = true
                mInfo.displayPaymentType = 3
            }
            image1.isSelected = false
            image2.isSelected = false
            image.isSelected = false
        }

        mCheckLayout.setBackgroundColor(Color.WHITE)

        val label = mCheckLayout.findViewById<TextView>(R.id.text)
        val switch = mCheckLayout.findViewById<SwitchCompat>(R.id.switcher)
        label.setText(R.string.Show_turnover_time)
        // The switch is on only when the value is exactly 1. Toggling writes 1 or 0 to
        // isDisplayPaymentTime.
        switch.isChecked = mInfo.isDisplayPaymentTime == 1
        switch.setOnCheckedChangeListener { _, isChecked ->
            mInfo.isDisplayPaymentTime = if (isChecked) 1 else 0
        }

    }

    override fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEventSticky<*>) {
        super.onReceiveStickyEvent(eventCode, baseEvent)
        // Only this code sets mInfo. The data is cast to TemplateDetailBean and kept by reference,
        // so edits made on this screen land on the event's object.
        if (eventCode == Event.EVENT_STICKY_PRINT_INFO) {
            mInfo = baseEvent.data as TemplateDetailBean
        }
    }

    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {
        super.onReceiveEvent(eventCode, baseEvent)
        // Other event codes only reach the superclass handler.
        if (eventCode == Event.EVENT_SAVE_TEM_SET_FINISH) {
            finish()
        }
    }
}
