/*
 * Builds and drives the editable base-info form for one customer, shown as a RecyclerView of rows
 * that are each identified by an integer section id. A sticky EVENT_CUSTOMER_INFO event supplies
 * the shared CustomerInfoBean. setupBasicInfo then turns the host activity (edit or import), the
 * foreign or domestic app type, plugin flags and the configured client categories into an ordered
 * id list for CustomerEditSectionAdapter. Row clicks come back through onClick with the id in the
 * view tag, and they open pickers (staff, customer type, date, gender, category) that write
 * straight into that bean and into the clicked row's text. Company lookups go from the adapter's
 * listener to the presenter and return through querySuccess, queryFail or checkFail. Because info
 * is lateinit, the customer-info event must arrive before any rebuild or picker runs.
 */
package net.zennelia.admin.module.customer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.ActionMode
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.app.hubert.guide.model.RelativeGuide
import com.solriro.common.datepicker.DatePickerDialog
import com.solriro.common.datepicker.DateProperty
import com.solriro.zennelia.common.utils.DateUtils
import com.solriro.zennelia.common.utils.L

import java.util.Date

import net.zennelia.admin.App
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseFragment
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.admin.module.chooseType.ChooseTypeActivity
import net.zennelia.admin.module.customer.adapter.CustomerEditSectionAdapter
import net.zennelia.admin.module.customer.dialog.MicroDialog
import net.zennelia.admin.module.customer.dialog.OnMicroDialogClickListener
import net.zennelia.admin.module.customer.listener.CustomerEditSectionAdapterListener
import net.zennelia.admin.module.customer.presenter.QueryCompanyInfoPresenter
import net.zennelia.admin.module.customer.presenter.QueryCompanyInfoView
import com.solriro.zennelia.common.utils.AlertDialogHelper
import net.zennelia.admin.util.GsonUtils
import com.solriro.zennelia.common.utils.ToastUtils
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.LineDivider
import net.zennelia.lib.core.bean.ChooseType
import net.zennelia.lib.core.bean.CustomerInfoBean
import net.zennelia.lib.core.bean.MicroCompany
import net.zennelia.admin.util.rxBus.Event

class CusEditBaseInfoFragment : MvpBaseFragment<QueryCompanyInfoPresenter>(), View.OnClickListener, QueryCompanyInfoView {

    /**
     * Shared customer record, assigned only by the EVENT_CUSTOMER_INFO sticky event. Every picker,
     * the section builders and the type-selection handler read or mutate this same object, and
     * reading it before that event throws UninitializedPropertyAccessException.
     */
    lateinit var info: CustomerInfoBean
    /**
     * Created once on the first setupBasicInfo call and reused afterwards, so later rebuilds only
     * push new info and refresh it.
     */
    var adapter: CustomerEditSectionAdapter? = null

    @BindView(R.id.list)
    lateinit var mRecyclerView: RecyclerView

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Ordered section ids for the form rows. It is cleared and refilled in place rather than
     * replaced, so the instance handed to the adapter at creation stays the one that gets filled.
     */
    var sections: MutableList<Int>? = null

    /**
     * Obtained in onViewCreated. The touch listener installed by disableCopyAndPaste dereferences
     * it with !!, so that method must only be used after the view exists.
     */
    private var clipManager: ClipboardManager? = null
    /**
     * Options last sent to ChooseTypeActivity. Its size is read again when the selected index
     * comes back, to tell whether the last entry (internal client) was picked.
     */
    private var chooseTypes: MutableList<ChooseType>? = null
    /**
     * Content view of the customer-type row, remembered by selectType so the type-selection event
     * can relabel it later.
     */
    private lateinit var tvCustomerType: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        receiveEvent()
        // Taken from the application context rather than the fragment's, so it does not depend on
        // the hosting activity.
        clipManager = App.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun queryFail() {
        // Only a confirm button is offered, and the title is passed as an empty string. Pressing
        // the button just dismisses the dialog and leaves info unchanged.
        AlertDialogHelper.showOnlyConfirmAlertDialog(mContext, "", resources.getString(R.string.Client_credit_noResult), DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        })
    }

    override fun querySuccess(microCompany: MicroCompany) {
        // The lookup result is only offered to the user. info is overwritten only when they choose
        // to use the company info, and any other way of closing the dialog leaves the form as it
        // was.
        MicroDialog(mContext, R.style.CustomDialog, microCompany, object : OnMicroDialogClickListener {
            override fun onUseCompanyInfoClick() {
                translateMicroCompanyToInfo(microCompany)
                // Redraws every row so the copied country, tax, VAT, title, address, zip and city
                // values appear in their fields.
                adapter?.notifyDataSetChanged()

            }
        }).show()
    }

    override fun checkFail(errorMessage: String) {
        ToastUtils.showShort(mContext, errorMessage)
    }

    /**
     * Copies a looked-up company onto info field by field. A null company does nothing, and a null
     * address keeps the existing zip and city while the other fields are still replaced.
     */
    private fun translateMicroCompanyToInfo(microCompany: MicroCompany?) {
        microCompany?.run {
            info.invoice_country = this.country
            info.tax_number = this.getVat().taxNo
            info.vat_number = this.getVat().vatNo
            info.invoice_title = this.name
            info.address = this.getAddressString()
            this.address?.run {
                info.zip = this.postCode
                info.city = this.city
            }
        }
    }

    /**
     * Rebuilds the section list from scratch. Example: domestic edit host, not isSanke, info.type
     * 1, plugins 152 and 193 off, plugin 165 off, plugin 225 off, only client_cat1 non-empty. The
     * list becomes 2,3,29,28,4 then 0,8,9,10,12,16,0,20,21,23,24 then 17,18,19.
     */
    private fun setupBasicInfo() {
        // Read once per rebuild and passed down, so every branch uses the same value of plugin
        // 165.
        val isBindChain = DataManager.getInstance().isPluginEnable(165)
        if (sections == null) {
            sections = ArrayList()
        } else {
            sections!!.clear()
        }
        // The host activity picks the builder. Any other host leaves the list empty, and the
        // adapter still gets created with no rows.
        if (activity is CustomerEditActivity) {
            if (AppTypeUtils.isForeign()) {
                addForeignSections(activity as CustomerEditActivity, isBindChain)
            } else {
                addDomesticSections(activity as CustomerEditActivity, isBindChain)
            }
        } else if (activity is CustomerImportActivity) {
            // The import path repeats the edit builders' type-dependent head, but appends none of
            // their trailing detail sections.
            val activity = this.activity as CustomerImportActivity
            if (sections != null) {
                // isSanke hosts get section 8 alone, whatever the customer type.
                if (activity.isSanke) {
                    sections!!.add(8)
                } else {
                    val isGroup = DataManager.getInstance().isPluginEnable(193)
                    // A null type falls through to the else branch, so it gets the same full set
                    // of rows as type 1.
                    if (info.type != null && info.type != 1) {
                        sections!!.add(2)
                        sections!!.add(29)
                        if (isGroup && activity.actionCreate && !isBindChain) {
                            sections!!.add(27)
                        }
                    } else {
                        // Each optional row is added only when its plugin is enabled or its
                        // category list is non-empty, so the row order stays fixed and absent rows
                        // simply drop out.
                        if (DataManager.getInstance().isPluginEnable(152)) {
                            sections!!.add(1)
                        }
                        sections!!.add(2)
                        sections!!.add(3)
                        sections!!.add(29)
                        if (isGroup && activity.actionCreate && !isBindChain) {
                            sections!!.add(27)
                        }
                        sections!!.add(28)

                        if (!DataManager.getInstance().getCategories("client_cat1").isEmpty()) {
                            sections!!.add(4)
                        }
                        if (!DataManager.getInstance().getCategories("client_cat2").isEmpty()) {
                            sections!!.add(5)//分类2
                        }
                        if (!DataManager.getInstance().getCategories("client_cat3").isEmpty()) {
                            sections!!.add(6)//分类3
                        }
                        if (!DataManager.getInstance().getCategories("client_cat4").isEmpty()) {
                            sections!!.add(7)//分类4
                        }
                        val categories5 = DataManager.getInstance().getCategories("client_cat5")
                        if (!categories5.isEmpty()) {
                            sections!!.add(38)
                        }
                    }
                }
            }
        }

        // The item decoration and layout manager are attached only on creation, which keeps later
        // rebuilds from stacking extra dividers.
        if (adapter == null) {
            adapter = CustomerEditSectionAdapter(sections, activity, info, this)
            mRecyclerView.adapter = adapter
            mRecyclerView.addItemDecoration(LineDivider(activity, 1))
            layoutManager = LinearLayoutManager(mContext)
            mRecyclerView.layoutManager = layoutManager
        } else {
            // The new info reference is pushed into the adapter because the type-selection path
            // and the customer-info event can both change the data it binds.
            adapter!!.setInfo(info)
            adapter!!.notifyDataSetChanged()
        }
        // The listener is set on every rebuild. It routes the adapter's company-lookup action to
        // the presenter, and the results return through querySuccess or queryFail.
        adapter!!.setListener(object : CustomerEditSectionAdapterListener {
            override fun OnQueryCompanyInfoClick(countryCode: String?, vatNo: String?) {
                mPresenter.queryCompanyInfo(countryCode, vatNo)
            }
        })
    }

    /**
     * Appends the domestic rows. The head depends on customer type, plugin flags and non-empty
     * categories; the tail is shared by every non-isSanke customer; the ending depends on plugin
     * 165.
     */
    private fun addDomesticSections(editActivity: CustomerEditActivity, isBindChain: Boolean) {
        if (sections != null) {
            if (editActivity.isSanke) {
                sections!!.add(8)
            } else {
                val isGroup = DataManager.getInstance().isPluginEnable(193)
                if (info.type != null && info.type != 1) {
                    sections!!.add(2)
                    sections!!.add(29)
                    // Section 27 needs plugin 193, a create action and plugin 165 off, all three
                    // together.
                    if (isGroup && editActivity.actionCreate && !isBindChain) {
                        sections!!.add(27)
                    }
                } else {
                    if (DataManager.getInstance().isPluginEnable(152)) {
                        sections!!.add(1)
                    }
                    sections!!.add(2)
                    sections!!.add(3)
                    sections!!.add(29)
                    if (isGroup && editActivity.actionCreate && !isBindChain) {
                        sections!!.add(27)
                    }
                    sections!!.add(28)
                    val categories = DataManager.getInstance().getCategories("client_cat1")
                    if (!categories.isEmpty()) {
                        sections!!.add(4)
                    }
                    val categories2 = DataManager.getInstance().getCategories("client_cat2")
                    if (!categories2.isEmpty()) {
                        sections!!.add(5)//分类2
                    }
                    val categories3 = DataManager.getInstance().getCategories("client_cat3")
                    if (!categories3.isEmpty()) {
                        sections!!.add(6)//分类3
                    }
                    val categories4 = DataManager.getInstance().getCategories("client_cat4")
                    if (!categories4.isEmpty()) {
                        sections!!.add(7)//分类4
                    }
                    val categories5 = DataManager.getInstance().getCategories("client_cat5")
                    if (!categories5.isEmpty()) {
                        sections!!.add(38)
                    }
                }
                // From here on the rows are added for every non-isSanke customer, whatever its
                // type. Id 0 appears twice, and duplicate ids are kept in the list.
                sections!!.add(0)
                sections!!.add(8)
                sections!!.add(9)
                sections!!.add(10)
                sections!!.add(12)
                sections!!.add(16)
                sections!!.add(0)
                sections!!.add(20)
                sections!!.add(21)
                sections!!.add(23)
                sections!!.add(24)
                // Section 22 is the one picked through the date dialog in selectDate.
                if (DataManager.getInstance().isPluginEnable(225)) {
                    sections!!.add(22)
                }
                // Plugin 165 swaps the 17,18,19 group for 25 and 26. Section 26 is the other
                // date-picked row.
                if (isBindChain) {
                    sections!!.add(25)
                    sections!!.add(26)
                } else {
                    sections!!.add(17)
                    sections!!.add(18)
                    sections!!.add(19)
                }
            }

        }
    }

    /**
     * Same head as the domestic builder, but the tail differs: 12 moves later, 30 is added for
     * isITCountry, rows 31 to 36 and 15 are added, 39 depends on the company country, and 37
     * depends on the invoice country.
     */
    private fun addForeignSections(editActivity: CustomerEditActivity, isBindChain: Boolean) {
        if (sections != null) {
            if (editActivity.isSanke) {
                sections!!.add(8)
            } else {
                val isGroup = DataManager.getInstance().isPluginEnable(193)
                if (info.type != null && info.type != 1) {
                    sections!!.add(2)
                    sections!!.add(29)
                    if (isGroup && editActivity.actionCreate && !isBindChain) {
                        sections!!.add(27)
                    }
                } else {
                    if (DataManager.getInstance().isPluginEnable(152)) {
                        sections!!.add(1)
                    }
                    sections!!.add(2)
                    sections!!.add(3)
                    sections!!.add(29)
                    if (isGroup && editActivity.actionCreate && !isBindChain) {
                        sections!!.add(27)
                    }
                    sections!!.add(28)
                    val categories = DataManager.getInstance().getCategories("client_cat1")
                    if (!categories.isEmpty()) {
                        sections!!.add(4)
                    }
                    val categories2 = DataManager.getInstance().getCategories("client_cat2")
                    if (!categories2.isEmpty()) {
                        sections!!.add(5)//分类2
                    }
                    val categories3 = DataManager.getInstance().getCategories("client_cat3")
                    if (!categories3.isEmpty()) {
                        sections!!.add(6)//分类3
                    }
                    val categories4 = DataManager.getInstance().getCategories("client_cat4")
                    if (!categories4.isEmpty()) {
                        sections!!.add(7)//分类4
                    }
                    val categories5 = DataManager.getInstance().getCategories("client_cat5")
                    if (!categories5.isEmpty()) {
                        sections!!.add(38)
                    }
                }
                sections!!.add(0)
                sections!!.add(8)
                sections!!.add(9)
                sections!!.add(10)
                sections!!.add(16)
                if (AppTypeUtils.isForeign()) {
                    val dataManager = DataManager.getInstance()
                    if (dataManager.isITCountry) {
                        sections!!.add(30)
                    }
                }
                sections!!.add(0)
                sections!!.add(31)
                sections!!.add(32)
                sections!!.add(33)
                // When companyInfo is null, section 39 is skipped.
                val companyInfo = DataManager.getInstance().companyInfo
                companyInfo?.let {
                    // Section 39 needs an existing customer (not isCreate) and a company country
                    // that LanguageHelper.isEuropeContry accepts.
                    if (!info.isCreate && LanguageHelper.isEuropeContry(it.companyCountry)) sections!!.add(39)
                }
                sections!!.add(34)
                sections!!.add(12)
                sections!!.add(36)
                sections!!.add(35)
                sections!!.add(15)
                // The literal goes first, so a null invoice_country just compares false instead of
                // throwing.
                if ("ES" == info.invoice_country) {
                    sections!!.add(37)
                }
            }

        }
    }

    /**
     * Blocks copy and paste on one field in four ways: it consumes long-clicks, empties the
     * clipboard on each touch-down, disables the editor's insertion and selection handles, and
     * refuses the text-selection action mode. A null field returns at once, and any exception is
     * printed and swallowed.
     */
    fun disableCopyAndPaste(editText: EditText?) {
        if (null == editText) return
        try {
            // The listener returns true, so the long-click is consumed before the field can start
            // selection.
            editText.setOnLongClickListener { true }
            editText.apply { isLongClickable = false }
            editText.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event!!.action == MotionEvent.ACTION_DOWN) {
                        if (clipManager!!.hasPrimaryClip()) {
                            // Any existing clip is replaced with an empty plain-text clip, so a
                            // paste started after touching the field has nothing to insert.
                            clipManager!!.setPrimaryClip(ClipData.newPlainText("", ""))
                        }
                        // Runs on every touch-down, not once, so the handle flags are set again
                        // each time the field is touched.
                        setInsertionDisabled(editText)

                    }
                    // Returning false lets the EditText still handle the touch, so focus and
                    // typing keep working.
                    return false
                }

            })
            // Returning false from onCreateActionMode stops the selection action mode from
            // starting, so no cut, copy or paste menu appears.
            editText.customSelectionActionModeCallback = object : ActionMode.Callback {
                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                    return false
                }

                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    return false
                }

                override fun onDestroyActionMode(mode: ActionMode?) {
                }

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    return false
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses reflection to reach TextView's private mEditor and clears the Editor's
     * mInsertionControllerEnabled and mSelectionControllerEnabled flags. If those fields are
     * absent or inaccessible on a platform version, the exception is printed and the field keeps
     * its handles.
     */
    private fun setInsertionDisabled(editText: EditText) {
        try {
            val editorField = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editorObject = editorField.get(editText)

            val editorClass = Class.forName("android.widget.Editor")
            val mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled")
            mInsertionControllerEnabledField.isAccessible = true
            mInsertionControllerEnabledField.set(editorObject, false)

            val mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled")
            mSelectionControllerEnabledField.isAccessible = true
            mSelectionControllerEnabledField.set(editorObject, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // the tag of a clicked row holds its section id
    override fun onClick(view: View) {
        // The tag must be an Int, or the cast throws ClassCastException. Ids not listed here are
        // ignored.
        when (view.tag as Int) {
            1 -> {//绑定员工
                bindStaff(view)
            }
            2 -> {//选择客户类型
                selectType(view)
            }
            22 -> {
                selectDate(22, view)
            }
            20 -> {
                selectGender(view)
            }
            4, 5, 6, 7, 38 -> {
                selectCategory(view.tag as Int, view)
            }
            26 -> {
                selectDate(26, view)
            }
        }
    }

    /**
     *绑员工
     */
    private fun bindStaff(view: View) {
        // Builds a name array index-aligned with staffs, so the dialog's which index picks both
        // the label and the staff id.
        val dataManager = DataManager.getInstance()
        val staffs = dataManager.staffs
        val sn = arrayOfNulls<CharSequence>(staffs.size)
        for (i in sn.indices) {
            sn[i] = staffs[i].name
        }
        AlertDialog.Builder(mContext)
                .setItems(sn) { _: DialogInterface, which: Int ->
                    val holder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
                    info.staff_id = staffs[which].id
                    holder.contentTextView.text = sn[which]
                }
                .setPositiveButton(R.string.Cancel, null)
                .setNegativeButton(getString(R.string.Product_clear)) { _, _ ->
                    val holder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
                    // Clearing stores staff id 0 and shows the unassigned label. The positive
                    // button is labelled Cancel and has no handler, so it only closes the dialog.
                    info.staff_id = 0
                    holder.contentTextView.text = getString(R.string.Client_Unassigned)
                }.show()
    }

    /**选择类型**/
    private fun selectType(view: View) {
        val holder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
        // The row is remembered before ChooseTypeActivity opens, because the result arrives later
        // as an event with no view attached.
        tvCustomerType = holder.contentTextView
        chooseCustomerType()
    }

    /**
     * Both host branches are identical. Editing an existing type-2 customer returns without
     * opening the picker, so its type cannot change. The supplier-client option is only offered
     * when creating, which gives three options on create and two on edit. Internal client is
     * always the last entry, and the type-selection handler depends on that.
     */
    private fun chooseCustomerType() {
        if (activity is CustomerEditActivity) {
            val customerEditActivity = activity as CustomerEditActivity
            val lastType = info.type
            if (!customerEditActivity.actionCreate && lastType != null && lastType == 2) {
                return
            }
            if (null == chooseTypes) {
                chooseTypes = ArrayList()
            }
            chooseTypes!!.clear()
            // Each option's checked flag reflects the current state: customer means type 1 without
            // extend_type 1, supplier client means type 2, and internal client means type 1 with
            // extend_type 1.
            chooseTypes!!.add(ChooseType(getString(R.string.Client_customer), null,
                    info.extend_type != 1 && null != lastType && lastType == 1))
            if (customerEditActivity.actionCreate) {
                chooseTypes!!.add(ChooseType(getString(R.string.Client_supplierClient),
                        null, null != lastType && lastType == 2))
            }
            chooseTypes!!.add(ChooseType(getString(R.string.public_internal_client),
                    getString(R.string.Client_printTransCodeWhenOrder),
                    null != lastType && lastType == 1 && info.extend_type == 1))
            // The options are sent as JSON. The chosen index is interpreted against this same list
            // in onReceiveEvent under EVENT_SELECT_CUSTOMER_TYPE.
            ChooseTypeActivity.startActivity(context, GsonUtils.getInstance().beanToJson(chooseTypes))
        } else if (activity is CustomerImportActivity) {
            val customerImportActivity = activity as CustomerImportActivity
            val lastType = info.type
            if (!customerImportActivity.actionCreate && lastType != null && lastType == 2) {
                return
            }
            if (null == chooseTypes) {
                chooseTypes = ArrayList()
            }
            chooseTypes!!.clear()
            chooseTypes!!.add(ChooseType(getString(R.string.Client_customer), null,
                    info.extend_type != 1 && null != lastType && lastType == 1))
            if (customerImportActivity.actionCreate) {
                chooseTypes!!.add(ChooseType(getString(R.string.Client_supplierClient),
                        null, null != lastType && lastType == 2))
            }
            chooseTypes!!.add(ChooseType(getString(R.string.public_internal_client),
                    getString(R.string.Client_printTransCodeWhenOrder),
                    null != lastType && lastType == 1 && info.extend_type == 1))
            ChooseTypeActivity.startActivity(context, GsonUtils.getInstance().beanToJson(chooseTypes))
        }
    }

    /**
     * One shared dialog is seeded with the row's current value, and a fresh listener replaces the
     * old one on each call, so the closure always targets the current row and type. Section 22
     * stores the formatted text in birthday. Section 26 stores seconds in vipCardExpire.
     */
    private fun selectDate(type: Int, view: View) {

        showDateDialog(getDate(type))
        datePickerDialog?.setListener(object : DatePickerDialog.OnDateChoiceListener {
            override fun dateChoice(property: DateProperty?) {
                val date = property?.startDate
                val holder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
                val startChoice = DateUtils.formatDate(date)
                when (type) {
                    22 -> {
                        info.birthday = startChoice
                    }
                    26 -> {
                        // Milliseconds are turned into seconds. For example, 1700000000123 ms is
                        // stored as 1700000000. A null chosen date throws here, while section 22
                        // passes the null on to formatDate.
                        info.vipCardExpire = date!!.time / 1000
                    }
                }
                // The row shows the formatted text for both sections, even though section 26
                // stores a number.
                holder.contentTextView.text = startChoice
                datePickerDialog?.dismiss()
            }
        })
        datePickerDialog?.show()
    }

    /**
     * Gives the dialog's starting date. An empty birthday or an unknown section starts at now, and
     * a non-empty birthday is parsed with the yyyy-MM-dd pattern.
     */
    private fun getDate(type: Int) = when (type) {
        22 -> {
            if (TextUtils.isEmpty(info.birthday)) Date() else DateUtils.formatStringByFormat(info.birthday, "yyyy-MM-dd")
        }
        // Appending three zeros to the seconds text gives milliseconds: 1700000000 becomes
        // 1700000000000. A null or zero expiry starts at now.
        26 -> {
            // the stored expiry is in seconds
            if (info.vipCardExpire == null || info.vipCardExpire!!.toInt() == 0) Date() else Date((info.vipCardExpire.toString() + "000").toLong())
        }
        else -> {
            Date()
        }
    }

    /**
     * Created lazily by initDateDialog and reused for both date sections.
     */
    var datePickerDialog: DatePickerDialog? = null

    private fun showDateDialog(date: Date) {
        initDateDialog()
        val property = DateProperty(date, null)
        datePickerDialog?.setProperty(property)
        datePickerDialog?.setRecentType(3)
    }

    private fun initDateDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = DatePickerDialog(mContext)
        }
    }

    /**
     * Index 0 stores sex 1 and index 1 stores sex 2. Clearing stores -1 and blanks the row text.
     */
    private fun selectGender(view: View) {
        val names = arrayOf<CharSequence>(getString(R.string.Login_Apply_Man), getString(R.string.Login_Apply_Woman))
        AlertDialog.Builder(mContext)
                .setItems(names) { _, position ->
                    val holder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
                    info.sex = position + 1
                    holder.contentTextView.text = names[position]
                }
                .setPositiveButton(R.string.Cancel, null)
                .setNegativeButton(R.string.Product_clear) { _, _ ->
                    val holder = mRecyclerView.getChildViewHolder(view) as CustomerEditSectionAdapter.SectionHolder
                    info.sex = -1
                    holder.contentTextView.text = ""
                }.show()
    }

    /**
     * Maps section ids 4, 5, 6, 7 and 38 to client_cat1 through client_cat5. Any other id returns
     * before a dialog is built. A choice writes that category's id and name into the matching pair
     * of info fields, and clearing stores id 0 and a null name. The guide in setBHBCatGuide also
     * calls this with id 38.
     */
    fun selectCategory(type: Int, v: View) {
        val dataManager = DataManager.getInstance()
        val categories = when (type) {
            4 -> dataManager.getCategories("client_cat1")
            5 -> {
                dataManager.getCategories("client_cat2") //分类2
            }
            6 -> {
                dataManager.getCategories("client_cat3")//分类3
            }
            7 -> {
                dataManager.getCategories("client_cat4")//分类4
            }
            38 -> {
                dataManager.getCategories("client_cat5") //分类5
            }
            else -> return
        }
        // Index-aligned with categories, so which selects both the label and the category.
        val sn = arrayOfNulls<CharSequence>(categories.size)
        for (i in sn.indices) {
            sn[i] = categories[i].name
        }
        AlertDialog.Builder(mContext)
                .setItems(sn) { _, which ->
                    val holder = mRecyclerView.getChildViewHolder(v) as CustomerEditSectionAdapter.SectionHolder
                    val category = categories[which]
                    when (type) {
                        4 -> {
                            info.cat1_id = category.id
                            info.cat1_name = category.name
                        }
                        5 -> {
                            info.cat2_id = category.id
                            info.cat2_name = category.name
                        }
                        6 -> {
                            info.cat3_id = category.id
                            info.cat3_name = category.name
                        }
                        7 -> {
                            info.cat4_id = category.id
                            info.cat4_name = category.name
                        }
                        38 -> {
                            info.cat5_id = category.id
                            info.cat5_name = category.name
                        }
                    }
                    holder.contentTextView.text = sn[which]
                }
                .setPositiveButton(R.string.Cancel, null)
                .setNegativeButton(R.string.Product_clear) { _, _ ->
                    val holder = mRecyclerView.getChildViewHolder(v) as CustomerEditSectionAdapter.SectionHolder
                    when (type) {
                        4 -> {
                            info.cat1_id = 0
                            info.cat1_name = null
                        }
                        5 -> {
                            info.cat2_id = 0
                            info.cat2_name = null
                        }
                        6 -> {
                            info.cat3_id = 0
                            info.cat3_name = null
                        }
                        7 -> {
                            info.cat4_id = 0
                            info.cat4_name = null
                        }
                        38 -> {
                            info.cat5_id = 0
                            info.cat5_name = null
                        }
                    }
                    holder.contentTextView.text = ""
                }.show()
    }

    /**
     * Scans the whole list without stopping early, so the index of the last 38 is returned, or -1
     * when there is none. The builders in this class add 38 at most once per list.
     */
    private fun getBHBCatPosition(): Int {
        var position = -1
        if (sections != null) {
            for ((index, section) in sections!!.withIndex()) {
                if (38 == section) {//分类5
                    position = index
                }
            }
        }
        return position
    }

    /**
     * Highlights the cat5 row with a guide overlay. With no 38 row it does nothing. Tapping the
     * highlight closes the guide and opens the cat5 picker for that row.
     */
    private fun setBHBCatGuide() {
        val position = getBHBCatPosition()
        L.i("setBHBCatGuide  " + position)
        if (-1 == position) {
            return
        }

        // The list is scrolled to five rows past the target, and after 500 ms the target's view is
        // looked up by position. findViewByPosition returns null for a row that is not laid out.
        mRecyclerView.scrollToPosition(position + 5)
        mRecyclerView.postDelayed(Runnable {
            val build = NewbieGuide.with(this@CusEditBaseInfoFragment)
                    .setLabel("setBHBCatGuide")
                    .alwaysShow(true)
            // The controller is built before the page is added, so the click listener can capture
            // it. The page is added before show is called.
            val controller = build.build()
            val homeClientSort = GuidePage.newInstance()
                    .addHighLightWithOptions(layoutManager?.findViewByPosition(position),
                            HighLight.Shape.RECTANGLE,
                            HighlightOptions.Builder()
                                    .setRelativeGuide(RelativeGuide(R.layout.layout_guide_client_set_cat5_choose, Gravity.BOTTOM))
                                    .setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            controller.remove()
                                            val view = layoutManager?.findViewByPosition(position)
                                            // A row that has scrolled off by click time gives a
                                            // null view, and the picker is then skipped.
                                            view?.let { selectCategory(38, view) }
                                        }
                                    })
                                    .build())
                    .setLayoutRes(R.layout.layout_guide_cancel, R.id.img_cancel)
                    .setEverywhereCancelable(false)
            build.addGuidePage(homeClientSort)
            controller.show()
        }, 500)
    }

    /**
     * Customer info replaces info and rebuilds the rows. Code 215 starts the cat5 guide, which
     * needs the sections to be built already.
     */
    override fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEventSticky<Any>) {
        super.onReceiveStickyEvent(eventCode, baseEvent)
        when (eventCode) {
            Event.EVENT_CUSTOMER_INFO -> {
                info = baseEvent.data as CustomerInfoBean
                setupBasicInfo()
            }
            215 -> setBHBCatGuide()
        }
    }

    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<Any>) {
        super.onReceiveEvent(eventCode, baseEvent)
        when (eventCode) {
            Event.EVENT_SELECT_CUSTOMER_TYPE -> {
                // The index counts entries in chooseTypes. On create (three entries): 0 gives type
                // 1, 1 gives type 2, and 2 equals size minus one, so it gives type 1 with
                // extend_type 1. On edit (two entries), index 1 is already the last, so it means
                // internal client.
                var chooseType = baseEvent.data as Int
                // On an import host, index 1 sets type 2 and posts the import-confirm event
                // instead. extend_type, the label and the sections are left untouched.
                if (activity is CustomerImportActivity) {
                    if (chooseType == 1) {
                        info.type = 2
                        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_CONFIRM_ADDRESS_BOOK_IMPORT))
                        return
                    }
                }
                info.extend_type = 0
                if (null != chooseTypes && chooseTypes!!.size == chooseType + 1) {
                    //内部客户处理
                    info.extend_type = 1
                    chooseType = 0
                }
                info.type = chooseType + 1
                if (null != tvCustomerType) {
                    // Type 1 with extend_type 1 shows internal client, type 1 alone shows
                    // customer, and any other type shows supplier client.
                    tvCustomerType.setText(if (info.type == 1) if (info.extend_type == 1) R.string.public_internal_client else R.string.Client_customer else R.string.Client_supplierClient)
                }
                // The rows are rebuilt because the customer type decides which sections appear.
                setupBasicInfo()
            }
            Event.EVENT_COUNTRY_AREA_CODE -> {
                if (null != adapter) {
                    // The value is forwarded only once the adapter exists, so an area-code event
                    // that arrives before the first rebuild is dropped.
                    adapter!!.setAreaCode(baseEvent.data as Tuple2<String?, String?>)
                }
            }
            Event.EVENT_COUNTRY_CODE -> {
                if (null != adapter) {
                    adapter!!.setCountry(baseEvent.data as Tuple2<String?, String?>)
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.frag_cus_base_info
    }

    /**
     * Creates the fragment with no arguments, since its customer data arrives later through the
     * sticky customer-info event.
     */
    companion object {
        @JvmStatic
        fun newInstance(): Fragment {//替代构造方法
            return CusEditBaseInfoFragment()
        }
    }

}
