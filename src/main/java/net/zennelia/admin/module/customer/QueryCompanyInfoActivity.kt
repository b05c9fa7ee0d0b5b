/*
 * Lets the user pick a country and enter a VAT code, asks the presenter to look up the company,
 * and then opens the customer edit screen with or without the result. The country is chosen in a
 * separate activity, and its result arrives through the event bus in onReceiveEvent, which fills
 * countryCode and the country label. The presenter answers through queryFail, querySuccess or
 * checkFail. The shop id read from the intent is passed on to the edit screen.
 */
package net.zennelia.admin.module.customer

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.jakewharton.rxbinding2.view.RxView

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.account.CountrySelectActivity
import net.zennelia.admin.module.customer.dialog.MicroDialog
import net.zennelia.admin.module.customer.dialog.OnMicroDialogClickListener
import net.zennelia.admin.module.customer.presenter.QueryCompanyInfoPresenter
import net.zennelia.admin.module.customer.presenter.QueryCompanyInfoView
import com.solriro.zennelia.common.utils.AlertDialogHelper
import com.solriro.zennelia.common.utils.ToastUtils
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.MicroCompany
import net.zennelia.admin.util.rxBus.Event

class QueryCompanyInfoActivity : MvpBaseActivity<QueryCompanyInfoPresenter>(), QueryCompanyInfoView {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    @BindView(R.id.layout_country)
    lateinit var countryLayout: LinearLayout

    @BindView(R.id.tv_country)
    lateinit var countryTextView: TextView

    @BindView(R.id.edt_vat_code)
    lateinit var vatCode: EditText

    @BindView(R.id.btn_query)
    lateinit var queryButton: Button

    /**
     * Stays empty until a country event supplies a code; the query button sends whatever is held
     * at the time.
     */
    var countryCode: String = ""

    /**
     * Read from the "customer.shop.id" extra, defaulting to 0 when absent, and forwarded unchanged
     * to CustomerEditActivity.
     */
    var clientGroupId: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_query_company_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveEvent()
        initView()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        val shopName = intent.getStringExtra("shop_name")
        mDKToolbar.setTitle(shopName)
        clientGroupId = intent.getLongExtra("customer.shop.id", 0)
        // CountrySelectActivity is started with plain startActivity, so the choice comes back as
        // an EVENT_COUNTRY_CODE event, not as an activity result.
        RxView.clicks(countryLayout).subscribe {
            Intent(mContext, CountrySelectActivity::class.java).let {
                it.putExtra("TYPE", 1)
                it.putExtra("COUNTRY_SPECIFIED", false)
                mContext.startActivity(it)
            }
        }

        mDKToolbar.setRightText(R.string.Option_skipQuery)
        mDKToolbar.setRightTextListener(View.OnClickListener {
            // Skipping the query opens the edit screen with no company data.
            goToCreateCustomer(null)
        })
        RxView.clicks(queryButton).subscribe {
            // The VAT code is trimmed of surrounding whitespace before it is sent.
            mPresenter.queryCompanyInfo(countryCode, vatCode.text.toString().trim())
        }
    }


    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {
        super.onReceiveEvent(eventCode, baseEvent)
        if (eventCode == Event.EVENT_COUNTRY_CODE) {
            // Country selection result: _1 is the country code, _2 the display name
            val data = baseEvent.data as Tuple2<String?, String?>
            // The label changes only when the name is non-null; if the name is set but the code is
            // null, the label changes while the previous countryCode is kept.
            data._2?.let {
                data._1?.run {
                    countryCode = this
                }
                countryTextView.text = it
            }
        }
    }

    override fun queryFail() {
        // The confirm-only alert just dismisses, leaving the user on this screen to retry.
        AlertDialogHelper.showOnlyConfirmAlertDialog(mContext, "", resources.getString(R.string.Client_credit_noResult),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
    }

    override fun querySuccess(microCompany: MicroCompany) {
        // The edit screen opens only when the user chooses to use the company info inside the
        // dialog.
        val dialog = MicroDialog(mContext, R.style.CustomDialog, microCompany, object : OnMicroDialogClickListener {
            override fun onUseCompanyInfoClick() {
                goToCreateCustomer(microCompany)
            }
        })
        dialog.show()
    }

    override fun checkFail(errorMessage: String) {
        ToastUtils.showShort(mContext, errorMessage)
    }

    private fun goToCreateCustomer(microCompany: MicroCompany?) {
        Intent(mContext, CustomerEditActivity::class.java).let {
            it.putExtra("customer.shop.id", clientGroupId)
            if (microCompany != null) {
                // The cast selects the Parcelable overload of putExtra.
                it.putExtra("micro_company", microCompany as Parcelable)
            }
            startActivity(it)
            overridePendingTransition(R.anim.slide_in_bottom, 0)
            // Finishing removes this screen, so Back from the edit screen does not return here.
            finish()
        }
    }
}
