/*
 * Shows a centered, cancelable dialog with a MicroCompany's registry details, and tells an
 * optional listener when the user picks the button to use that company's info. onCreate sizes and
 * styles the window, wires the button, then passes the constructor's company to setData. setData
 * fills each bound TextView, using private helpers that turn the raw fields into display text and
 * colour resources. setData reads lateinit views, so calling it before they are bound throws.
 */
package net.zennelia.admin.module.customer.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.Button
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import butterknife.BindView

import com.solriro.zennelia.common.utils.DateUtils
import com.solriro.zennelia.common.utils.DensityUtil
import com.jakewharton.rxbinding2.view.RxView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseDialog
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.lib.core.bean.MicroAddress
import net.zennelia.lib.core.bean.MicroCompany

class MicroDialog(context: Context, theme: Int, var microCompany: MicroCompany, var onMicroDialogClickListener: OnMicroDialogClickListener?) : BaseDialog(context, theme) {

    @BindView(R.id.tv_country)
    lateinit var tvCountry: TextView

    @BindView(R.id.tv_address)
    lateinit var tvAddress: TextView

    @BindView(R.id.tv_vats)
    lateinit var tvVats: TextView

    @BindView(R.id.tv_status)
    lateinit var tvStatus: TextView

    @BindView(R.id.tv_vat_status)
    lateinit var tvVatStatus: TextView

    @BindView(R.id.tv_type)
    lateinit var tvType: TextView

    @BindView(R.id.tv_office)
    lateinit var tvOffice: TextView

    @BindView(R.id.tv_credit_id)
    lateinit var tvCreditId: TextView

    @BindView(R.id.tv_safe)
    lateinit var tvSafe: TextView

    @BindView(R.id.tv_register)
    lateinit var tvRegister: TextView

    @BindView(R.id.tv_activity)
    lateinit var tvActivity: TextView

    @BindView(R.id.tv_utime)
    lateinit var tvUtime: TextView

    @BindView(R.id.tv_company_name)
    lateinit var companyNameTextview: TextView

    @BindView(R.id.btn_use_company_info)
    lateinit var userCompanyInfoButton: Button

    override fun getLayoutId(): Int = R.layout.dialog_micro

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        val attributes = window!!.attributes
        // Width is the screen width minus dip2px(30f); for example, if getScreenW returns 1080 and
        // dip2px returns 90, the dialog is 990 pixels wide.
        attributes.width = DensityUtil.getScreenW(context) - DensityUtil.dip2px(context, 30f)
        // Replaces the window's default background, so only what the layout itself draws is
        // visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The attributes object is assigned back so that the window applies the new width.
        window.attributes = attributes
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // The dialog is dismissed before the listener runs, so it is already closing whatever the
        // listener does next; a null listener just closes it.
        RxView.clicks(userCompanyInfoButton).subscribe {
            dismiss()
            onMicroDialogClickListener?.onUseCompanyInfoClick()
        }
        setData(microCompany)
    }

    /**
     * A null company returns without touching any view, so earlier values stay on screen.
     */
    fun setData(microCompany: MicroCompany?) {
        microCompany?.let {
            tvCountry.text = LanguageHelper.getLocaleCountryValue(it.country)
            tvAddress.text = getAddress(it.address)
            tvVats.text = getVats(it.vatNumbers)
            tvStatus.text = getStatusText(it.status)
            // The colour uses the same exact, case-sensitive "active" test as getStatusText, so
            // the text and its colour always agree.
            tvStatus.setTextColor(ContextCompat.getColor(context, getStatusColor(it.status == "active")))

            tvVatStatus.text = getVatStatusText(it)
            // This colour depends on whether an address is present, the same test getVatStatusText
            // uses, not on the company status.
            tvVatStatus.setTextColor(ContextCompat.getColor(context, getStatusColor(it.address != null)))
            // TextUtils.isEmpty treats both null and "" as unset.
            tvType.text = if (TextUtils.isEmpty(it.type)) context.getString(R.string.NoSetting) else it.type
            tvOffice.text = getLevelText(it.officeType)
            tvCreditId.text = it.creditsafeId
            tvSafe.text = it.safeNumber
            tvRegister.text = it.regNumber
            tvActivity.text = it.activityCode
            tvUtime.text = DateUtils.formatDataForeign(it.dateOfLatestChange)
            companyNameTextview.text = it.name
        }
    }

    private fun getLevelText(level: String): String {
        // Uppercasing lets "headOffice" or "HeadOffice" match; any other value, including an empty
        // string, shows the branch text.
        return when (level.uppercase()) {
            "HEADOFFICE" -> context.getString(R.string.Client_credit_headOffice)
            else -> context.getString(R.string.Client_credit_branch)
        }
    }

    // A VAT number counts as valid when the lookup returned an address
    private fun getVatStatusText(microCompany: MicroCompany): String {
        return if (microCompany.address == null) {
            context.getString(R.string.invalid_VAT_number)
        } else {
            context.getString(R.string.valid_VAT_number)
        }
    }

    private fun getStatusText(status: String?): String {
        // The match is exact: null, "Active" or "inactive" all show the inactive text.
        return if (status == "active") {
            context.getString(R.string.Client_credit_active)
        } else {
            context.getString(R.string.Client_credit_noactive)
        }
    }

    private fun getVats(vatNumbers: List<String>?): String {
        return StringBuffer().apply {
            // For example, ["A","B"] builds "A,B," and then the trailing comma is removed, giving
            // "A,B". Null or an empty list gives "".
            if (!vatNumbers.isNullOrEmpty()) {
                for (vat in vatNumbers) {
                    append(vat).append(",")
                }
                // This is only reached when at least one VAT was appended, so the buffer is never
                // empty here.
                deleteCharAt(length - 1)
            }
        }.toString()
    }

    /**
     * Empty or null parts are skipped; for example, street "Main", no city and postCode "123" give
     * "Main，123". An empty street with a city present yields a leading separator, such as "，Oslo".
     */
    private fun getAddress(address: MicroAddress?): String {
        return StringBuffer().apply {
            address?.let {
                it.street?.let { street ->
                    if (street.isNotEmpty()) {
                        append(street)
                    }
                }
                it.city?.let { city ->
                    if (city.isNotEmpty()) {
                        append("，").append(city)
                    }
                }
                it.postCode?.let { postCode ->
                    if (postCode.isNotEmpty()) {
                        append("，").append(postCode)
                    }
                }
            }
        }.toString()
    }

    @ColorRes
    private fun getStatusColor(isActive: Boolean): Int {
        // Returns a colour resource id rather than a colour; callers resolve it with
        // ContextCompat.getColor.
        return when (isActive) {
            true -> R.color.customer_activity
            else -> R.color.customer_no_activity
        }
    }
}
