/*
 * Drives a RecyclerView form that edits one customer record. Each integer in the section list is
 * both the row's view type and the field that row edits. onCreateViewHolder picks a layout for
 * each id, and onBindViewHolder binds the A–D level row itself and hands every other non-spacer
 * row to onCreateView. onCreateView fills the row from the shared CustomerInfoBean and attaches
 * watchers or click handlers that write changes straight back into that same bean. setCountry and
 * setAreaCode update the bean and rebind the whole list, and checkVat runs a remote VAT lookup
 * whose result shows on the row icon and in a dialog.
 */
package net.zennelia.admin.module.customer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.wansir.lib.logger.Logger;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.LanguageHelper;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.account.CountrySelectActivity;
import net.zennelia.admin.module.customer.CusEditBaseInfoFragment;
import net.zennelia.admin.module.customer.CustomerEditActivity;
import net.zennelia.admin.module.customer.CustomerImportActivity;
import net.zennelia.admin.module.customer.MoneyValueFilter;
import net.zennelia.admin.module.customer.listener.CustomerEditSectionAdapterListener;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.lib.core.bean.CheckVatResponse;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.Staff;


/**
 * Keeps no per-row state of its own. Everything a row shows is read from info at bind time, and
 * every edit is written into info at once, so the bean is always the current form state.
 */
public class CustomerEditSectionAdapter extends RecyclerView.Adapter<CustomerEditSectionAdapter.SectionHolder> {



    /**
     * Ordered row ids, where position i shows section sections.get(i). The list is stored by
     * reference, so when setCountry adds or removes 37 it changes the caller's list too, which
     * must therefore be modifiable.
     */
    List<Integer> sections;
    Context mContext;
    /**
     * The bean every row reads and writes. The anonymous listeners below read this field when they
     * fire, not when they are created, so after setInfo they write into the new bean.
     */
    private CustomerInfoBean info;
    /**
     * Receives the clicks of tagged pick rows and supplies disableCopyAndPaste for the pre-debt
     * and discount fields.
     */
    CusEditBaseInfoFragment frag;

    public void setListener(CustomerEditSectionAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Used only by the query button of row 39; while it is unset, the button does nothing.
     */
    private CustomerEditSectionAdapterListener listener;

    /**
     * mContext must be the hosting activity for row 2 to become interactive, and frag must be
     * non-null before any pick row or money row is bound.
     */
    public CustomerEditSectionAdapter(List<Integer> sections, Context mContext,CustomerInfoBean info,CusEditBaseInfoFragment frag) {
        this.sections = sections;
        this.mContext = mContext;
        this.info = info;
        // At most one of the two activity fields is set. For any other context both stay null, and
        // row 2 then leaves its click state and arrow as they were.
        if (mContext instanceof CustomerEditActivity) {
            customerEditActivity = (CustomerEditActivity) mContext;
        }else if (mContext instanceof CustomerImportActivity) {
            customerImportActivity = (CustomerImportActivity) mContext;
        }
        this.frag = frag;
    }

    /**
     * Only row 2 reads these two fields, to decide whether the customer type may be changed.
     */
    CustomerEditActivity customerEditActivity;
    CustomerImportActivity customerImportActivity;


    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The spacer id 0 becomes a 44dp gray bar built in code, the listed ids share the
        // tap-to-pick layout with an arrow, and 39, 3, 9 and 37 get their own layouts or holder
        // subclasses. Every other id falls back to the text-input layout. A new id that needs
        // PhoneSectionHolder, SurtaxSectionHolder or QueryCompanyInfoSectionHolder needs its case
        // here, otherwise the cast in onCreateView throws ClassCastException.
        switch (viewType){
            case 0:
                // The spacer has no child views, so every view field of its holder is null.
                // onBindViewHolder skips type 0 for exactly that reason.
                View view = new View(mContext);
                view.setBackgroundResource(R.color.gray_ee);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext,44)));
                return new SectionHolder(view);
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 20:
            case 22:
            case 26:
            case 38:
                return new SectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_8, parent, false));
            case 39:
                return new QueryCompanyInfoSectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_query_company_info, parent, false));
            case 3:
                return new SectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_abcd, parent, false));
            case 9:
                return new PhoneSectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_phone, parent, false));
            case 37:
                return new SurtaxSectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_9, parent, false));
            default:
                return new SectionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_list_1, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull  SectionHolder holder, int position) {

        // The view type is the section id itself, so one value decides both the layout and the
        // binding branch.
        int viewType = getItemViewType(position);

        // The A–D level row is bound here instead of in onCreateView, and it is the only row that
        // uses groupABCD.
        if (viewType == 3){


            // vip values 1 to 4 map to levels A to D. A null vip or any other value leaves the
            // group's checked state as it was.
            if (info.getVip() != null) {
                switch (info.getVip()){
                    case 1:
                        holder.groupABCD.check(R.id.level_a);
                        break;
                    case 2:
                        holder.groupABCD.check(R.id.level_b);
                        break;
                    case 3:
                        holder.groupABCD.check(R.id.level_c);
                        break;
                    case 4:
                        holder.groupABCD.check(R.id.level_d);
                        break;
                    default:
                        break;
                }
            }

            // The listener is attached after the initial check, so restoring the stored level on a
            // fresh holder does not write back. On a recycled holder the previous listener is
            // still attached during check(), and it writes the same level back into info.
            holder.groupABCD.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // An unknown checked id, such as -1 when the selection is cleared, leaves vip
                    // unchanged.
                    switch (checkedId){
                        case R.id.level_a:
                            info.setVip(1);
                            break;
                        case R.id.level_b:
                            info.setVip(2);
                            break;
                        case R.id.level_c:
                            info.setVip(3);
                            break;
                        case R.id.level_d:
                            info.setVip(4);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
     else if (viewType != 0){
            onCreateView(holder);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // There is no mapping table: the stored id is returned as the view type, so each row kind
        // needs a distinct id. For example, sections [0, 8, 9] give types 0, 8 and 9, that is a
        // spacer, a name field and a phone field.
        return sections.get(position);
    }

    /**
     * Holds every view any row layout may have. findViewById returns null for ids the inflated
     * layout lacks, so each onCreateView case touches only the views its own layout provides.
     */
    public static class SectionHolder extends RecyclerView.ViewHolder {
        public TextView text1, text3;
        public EditText text2;
        public TextView contentTextView;
        public View arrow;
        public ImageView imgAlertIcon;
        /**
         * Used only by row 3, and only when its layout contains this group.
         */
        RadioGroup groupABCD;

        SectionHolder(View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
            arrow = itemView.findViewById(R.id.arrow);
            imgAlertIcon =  itemView.findViewById(R.id.imgAlertIcon);
            groupABCD = itemView.findViewById(R.id.group_abcd);
            contentTextView = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Adds the tappable area-code label that row 9 fills and, in foreign builds, uses to open the
     * country picker.
     */
    public static class PhoneSectionHolder extends SectionHolder {
        public TextView tvArea;
        PhoneSectionHolder(View itemView) {
            super(itemView);
            tvArea = itemView.findViewById(R.id.tv_area);
        }
    }

    /**
     * Row 37's on/off switch, which writes "1" or "0" into use_surtax.
     */
    public static class SurtaxSectionHolder extends SectionHolder {
        public Switch switchSurtax;
        SurtaxSectionHolder(View itemView) {
            super(itemView);
            switchSurtax = itemView.findViewById(R.id.switchSurtax);
        }
    }

    /**
     * Row 39's button, which passes the invoice country and a company number to the listener.
     */
    public static class QueryCompanyInfoSectionHolder extends SectionHolder {
        public Button queryButton;

        QueryCompanyInfoSectionHolder(View itemView) {
            super(itemView);
            queryButton = itemView.findViewById(R.id.btn_query);
        }
    }

    /**
     * The section id is looked up again from the holder's layout position. Text rows follow one
     * pattern: set the label, enable and type the EditText, copy the bean's value in when it is
     * non-null, hide the arrow, then add a watcher that writes each edit back into info. Pick rows
     * instead tag the row with its id, route clicks to frag, show the stored value in
     * contentTextView and show the arrow.
     */
    private void onCreateView(SectionHolder vh) {
        int viewType = sections.get(vh.getLayoutPosition());

        switch (viewType) {
            case 1:
                vh.text1.setText(R.string.Client_saleer);
                // Cleared first so that, when info is null, a recycled row does not keep a
                // previous staff name.
                vh.contentTextView.setText("");

                if (info != null) {
                    // Scans the cached staff list for the bean's staff_id, and the first match
                    // wins. If no staff has that id, for example staff_id 0 with no such staff,
                    // the row shows the unassigned text.
                    List<Staff> staffs = DataManager.getInstance().getStaffs();

                    long staffId = info.getStaff_id();
                    Staff staff = null;
                    for (Staff staff1 : staffs) {
                        if (staff1.getId() == staffId) {
                            staff = staff1;
                            break;
                        }
                    }

                    if (staff != null) {
                        vh.contentTextView.setText(staff.getName());
                    } else {
                        vh.contentTextView.setText(R.string.Client_Unassigned);
                    }
                }

                vh.arrow.setVisibility(View.VISIBLE);
                // The tag carries the section id to frag's click handler, which is how one
                // listener serves every pick row.
                vh.itemView.setTag(viewType);
                vh.itemView.setOnClickListener(frag);
                break;
            case 2:
                vh.text1.setText(R.string.Login_Apply_type);

                // Type 1 with extend_type 1 shows internal client, and type 1 with any other
                // extend_type shows customer. Any other non-null type shows supplier, and a null
                // type leaves the text as it was last bound.
                Integer type = info.getType();
                if (type != null) {
                    if (type == 1) {
                        if (info.getExtend_type() == 1) {
                            vh.contentTextView.setText(R.string.public_internal_client);
                        }else {
                            vh.contentTextView.setText(R.string.Client_customer);
                        }
                    } else {
                        vh.contentTextView.setText(R.string.Client_supplierClient);
                    }
                }

                if (customerEditActivity != null) {
                    // In the edit activity the row is tappable when creating with plugin 134
                    // enabled, or when editing a record whose type is not 2.
                    // Integer.valueOf(2).equals keeps a null type from throwing and counts it as
                    // "not 2". For example, editing a type 2 record makes the row unclickable and
                    // hides the arrow.
                    if (customerEditActivity.getActionCreate() && DataManager.getInstance().isPluginEnable(134)
                            ||
                            !customerEditActivity.getActionCreate() && !Integer.valueOf(2).equals(type)
                    ) {
                        vh.itemView.setTag(viewType);
                        vh.itemView.setOnClickListener(frag);
                        vh.arrow.setVisibility(View.VISIBLE);
                    }else {
                        vh.itemView.setClickable(false);
                        vh.arrow.setVisibility(View.GONE);
                    }
                }else if (customerImportActivity != null){
                    vh.arrow.setVisibility(View.VISIBLE);
                    vh.itemView.setTag(viewType);
                    vh.itemView.setOnClickListener(frag);
                }
                break;
            case 4:
                // The label comes from the configurable alias "client_cat1" rather than a string
                // resource; rows 5, 6, 7 and 38 do the same with their own alias keys.
                vh.text1.setText(DataManager.getInstance().getAlias("client_cat1"));
                vh.itemView.setTag(viewType);
                vh.itemView.setOnClickListener(frag);
                // Cleared before reading, so a null category name shows empty rather than a
                // recycled value.
                vh.contentTextView.setText("");
                if (info != null) {
                    String cat1_name = info.getCat1_name();
                    if (cat1_name != null) {
                        vh.contentTextView.setText(cat1_name);
                    }
                }
                vh.arrow.setVisibility(View.VISIBLE);
                break;
            case 5:
                vh.text1.setText(DataManager.getInstance().getAlias("client_cat2"));
                vh.itemView.setTag(viewType);
                vh.itemView.setOnClickListener(frag);
                vh.contentTextView.setText("");
                if (info != null) {
                    String cat2_name = info.getCat2_name();
                    if (cat2_name != null) {
                        vh.contentTextView.setText(cat2_name);
                    }
                }
                vh.arrow.setVisibility(View.VISIBLE);

                break;
            case 6:
                vh.text1.setText(DataManager.getInstance().getAlias("client_cat3"));
                vh.itemView.setTag(viewType);
                vh.itemView.setOnClickListener(frag);
                if (info != null) {
                    String cat3_name = info.getCat3_name();
                    if (cat3_name != null) {
                        vh.contentTextView.setText(cat3_name);
                    }
                }
                vh.arrow.setVisibility(View.VISIBLE);
                break;
            case 7:
                vh.itemView.setTag(viewType);
                vh.itemView.setOnClickListener(frag);
                vh.text1.setText(DataManager.getInstance().getAlias("client_cat4"));
                vh.contentTextView.setText("");
                if (info != null) {
                    String cat4_name = info.getCat4_name();
                    if (cat4_name != null) {
                        vh.contentTextView.setText(cat4_name);
                    }
                }
                vh.arrow.setVisibility(View.VISIBLE);
                break;
            case 8:
                vh.itemView.setClickable(false);
                vh.text1.setText(R.string.Name);
                // Enabled explicitly because the country row disables text2 in the same layout,
                // and holders of one layout type may be reused.
                vh.text2.setEnabled(true);
                vh.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String name = info.getName();
                    if (name != null) {
                        vh.text2.setText(name);
                        // Puts the cursor after the loaded name so typing appends to it.
                        vh.text2.setSelection(name.length());
                    }
                }
                vh.arrow.setVisibility(View.GONE);
                // A recycled holder still carries the watcher from its last binding in the
                // R.id.text2 tag. Removing it first keeps exactly one name watcher on the field,
                // so an old one cannot go on writing into info.
                if (vh.text2.getTag(R.id.text2) instanceof TextWatcher) {
                    vh.text2.removeTextChangedListener((TextWatcher) vh.text2.getTag(R.id.text2));
                }
                TextWatcher nameWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stored trimmed, so leading and trailing spaces never reach the bean even
                        // though they stay visible in the field.
                        info.setName(s.toString().trim());
                    }
                };
                vh.text2.addTextChangedListener(nameWatcher);
                // Remembered so the next binding of this holder can remove it.
                vh.text2.setTag(R.id.text2, nameWatcher);
                break;
            case 9:

                PhoneSectionHolder mvh = (PhoneSectionHolder) vh;
                mvh.itemView.setClickable(false);
                mvh.text2.setEnabled(true);
                mvh.text1.setText(R.string.Client_info_phone);

                if(AppTypeUtils.isForeign()){
                    // Foreign builds show the bean's phone code, or the default string resource
                    // when it is null or empty. The label then opens the picker.
                    String countryCode = TextUtils.isEmpty(info.getPhone_code()) ? mContext.getString(R.string.Client_countryCode) : info.getPhone_code();
                    mvh.tvArea.setText(countryCode);
                    mvh.tvArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker is opened with TYPE 0. FLAG_ACTIVITY_NEW_TASK lets
                            // startActivity work even when mContext is not an Activity.
                            Intent intent = new Intent(mContext, CountrySelectActivity.class);
                            intent.putExtra("TYPE", 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    });
                }else{
                    // Domestic builds pin the code, overwrite whatever the bean held, and restrict
                    // the number with filters to digits only, at most 11 characters.
                    mvh.tvArea.setText("+86");
                    info.setPhone_code("+86");
                    mvh.text2.setFilters(filters);
                }

                // Number keypad in both build types; the digit and length filters apply only in
                // domestic builds.
                mvh.text2.setInputType(InputType.TYPE_CLASS_NUMBER);

                if (info != null) {
                    String phone = info.getPhone();
                    if (phone != null) {
                        mvh.text2.setText(phone);
                    }
                }
                mvh.text2.addTextChangedListener(new TextWatcher() {
                                                     @Override
                                                     public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                     }

                                                     @Override
                                                     public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                     }

                                                     @Override
                                                     public void afterTextChanged(Editable s) {
                                                         // The phone number is stored trimmed, like the name.
                                                         // The tel and fax rows store their text untrimmed.
                                                         info.setPhone(s.toString().trim());
                                                     }
                                                 }

                );
                break;
            case 10:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Client_info_gudingPhone);
                // Phone keypad, which unlike row 9's number keypad allows characters such as + and
                // -.
                vh.text2.setInputType(InputType.TYPE_CLASS_PHONE);

                if (info != null) {
                    String tel = info.getTel();
                    if (tel != null) {
                        vh.text2.setText(tel);
                    }
                }
                vh.arrow.setVisibility(View.GONE);
                vh.text2.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        // Raw text is written on every change, so clearing
                                                        // the field stores an empty string, not null.
                                                        info.setTel(s.toString());
                                                    }
                                                }

                );
                break;
            case 11:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Client_info_fax);
                vh.text2.setInputType(InputType.TYPE_CLASS_PHONE);

                if (info != null) {
                    String fax = info.getFax();
                    if (fax != null) {
                        vh.text2.setText(fax);
                    }
                }
                vh.arrow.setVisibility(View.GONE);
                vh.text2.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setFax(s.toString());
                                                    }
                                                }

                );
                break;
            case 12:


                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Email);
                // Email keyboard variation; the value is stored exactly as typed.
                vh.text2.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                if (info != null) {
                    String email = info.getEmail();
                    if (email != null) {
                        vh.text2.setText(email);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setEmail(s.toString());
                                                    }
                                                }

                );
                break;
            case 13:


                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Login_Apply_address);
                vh.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String address = info.getAddress();
                    // Unlike the other text rows, an empty address is also skipped, leaving the
                    // field as it was.
                    if (!TextUtils.isEmpty(address)) {
                        vh.text2.setText(address);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setAddress(s.toString());
                                                    }
                                                }

                );
                break;
            case 14:

                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Zip);
                // Numeric keypad for the postal code, but the value is still stored as a string,
                // so leading zeros survive.
                vh.text2.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (info != null) {
                    String zip = info.getZip();
                    if (zip != null) {
                        vh.text2.setText(zip);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setZip(s.toString());
                                                    }
                                                }

                );
                break;
            case 15:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Login_Apply_city);
                vh.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String city = info.getCity();
                    if (city != null) {
                        vh.text2.setText(city);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setCity(s.toString());
                                                    }
                                                }

                );
                break;
            case 16:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Order_remarked);
                vh.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String remark = info.getRemark();
                    if (remark != null) {
                        vh.text2.setText(remark);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setRemark(s.toString());
                                                    }
                                                }

                );
                break;
            case 17:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                // Shares its label with row 25 but reads and writes memberNum, not vipCardNo.
                vh.text1.setText(R.string.Client_info_vipCardNumber);
                vh.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String memberNum = info.getMemberNum();
                    if (memberNum != null) {
                        vh.text2.setText(memberNum);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setMemberNum(s.toString());
                                                    }
                                                }

                );
                break;
            case 18:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Client_info_bankCard1);
                vh.text2.setInputType(InputType.TYPE_CLASS_TEXT);

                if (info != null) {
                    String bankCard1 = info.getBankCard1();
                    if (bankCard1 != null) {
                        vh.text2.setText(bankCard1);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setBankCard1(s.toString());
                                                    }
                                                }

                );
                break;
            case 19:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Client_info_bankCard2);
                vh.text2.setInputType(InputType.TYPE_CLASS_TEXT);

                if (info != null) {
                    String bankCard2 = info.getBankCard2();
                    if (bankCard2 != null) {
                        vh.text2.setText(bankCard2);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setBankCard2(s.toString());
                                                    }
                                                }

                );
                break;
            case 20:
                vh.text1.setText(R.string.Login_Apply_sex);
                vh.itemView.setTag(viewType);
                vh.itemView.setOnClickListener(frag);
                if (info != null) {
                    Integer sex = info.getSex();
                    if (sex != null) {
                        // 1 shows man and any other non-null value shows woman; a null sex leaves
                        // the text as it was.
                        vh.contentTextView.setText(sex == 1 ? R.string.Login_Apply_Man : R.string.Login_Apply_Woman);
                    }
                }
                vh.arrow.setVisibility(View.VISIBLE);
                break;
            case 21:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);

                vh.text1.setText(R.string.Client_info_age);
                vh.text2.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (info != null) {
                    Integer age = info.getAge();
                    if (age != null) {
                        vh.text2.setText(String.valueOf(age));
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        // Blank text leaves the previous age in info, so
                                                        // clearing the field does not clear the age. Other
                                                        // text is converted by NumberFormatUtils.strToInt,
                                                        // for example " 42 " becomes 42 after trimming.
                                                        String instr = s.toString().trim();
                                                        if (!TextUtils.isEmpty(instr)) {
                                                            int age = NumberFormatUtils.strToInt(instr);
                                                            info.setAge(age);
                                                        }
                                                    }
                                                }

                );
                break;
            case 22:
                vh.text1.setText(R.string.Client_info_bristory);
                vh.itemView.setTag(viewType);
                vh.itemView.setOnClickListener(frag);
                if (info != null) {
                    String birthday = info.getBirthday();
                    if (birthday != null) {

                        // The birthday string is shown exactly as stored, without date formatting.
                        vh.contentTextView.setText(birthday);
                    }
                }
                vh.arrow.setVisibility(View.VISIBLE);
                break;
            case 23:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Client_info_IDCardNumber);
                // Number keypad for the ID number; the value is kept as a string.
                vh.text2.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (info != null) {
                    String idNumber = info.getIdNumber();
                    if (idNumber != null) {
                        vh.text2.setText(idNumber);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setIdNumber(s.toString());
                                                    }
                                                }

                );
                break;
            case 24:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                // The label text goes through ConstantKeyManager instead of being read straight
                // from resources.
                vh.text1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_info_placeOfOrigin));
                vh.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String province = info.getProvince();
                    if (province != null) {
                        vh.text2.setText(province);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setProvince(s.toString());
                                                    }
                                                }

                );
                break;
            case 25:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Client_info_vipCardNumber);
                vh.text2.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (info != null) {
                    String vipCardNo = info.getVipCardNo();
                    if (vipCardNo != null) {
                        vh.text2.setText(vipCardNo);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setVipCardNo(s.toString());
                                                    }
                                                }

                );
                break;
            case 26:
                vh.text1.setText(R.string.Client_info_vipuseTime);
                vh.itemView.setTag(viewType);
                vh.itemView.setOnClickListener(frag);
                if (info != null) {
                    Long vipCardExpire = info.getVipCardExpire();
                    if (vipCardExpire != null) {
                        // The expiry is held in seconds, and multiplying by 1000 gives the
                        // milliseconds passed to DateUtils.formatDate; for example 60 becomes
                        // 60000. Zero or negative values count as unset and leave the text as it
                        // was.
                        long timeSeconds = vipCardExpire;
                        if (timeSeconds > 0) {
                            String exipre = DateUtils.formatDate(timeSeconds * 1000, AppTypeUtils.isForeign());
                            vh.contentTextView.setText(exipre);
                        }
                    }
                }
                vh.arrow.setVisibility(View.VISIBLE);
                break;
            case 27:
                vh.text1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_clietnPreDebt));
                vh.text2.setEnabled(true);
                if (info != null) {
                    // Pre-debt is held as a string, and the cursor is placed after it.
                    String pre_debt = info.getPre_debt();
                    if (pre_debt != null) {
                        vh.text2.setText(pre_debt);
                        vh.text2.setSelection(pre_debt.length());
                    }
                }

                // Signed decimal keypad, so a negative opening debt can be typed.
                vh.text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                // reject input that would make the text start with "."
                vh.text2.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                        // The candidate is the current text with source appended at its end, not
                        // inserted at dstart. For example, an empty field plus "." gives "." and
                        // is dropped, while "5" plus "." gives "5." and is kept. Returning source
                        // unchanged accepts the input as typed.
                        String text = vh.text2.getText().toString() + source;

                        if (text.startsWith(".")) {
                            return "";
                        }
                        return source;
                    }
                }});

                vh.arrow.setVisibility(View.GONE);

                // The Rx after-change stream writes the raw text into pre_debt on each change,
                // including the empty string when the field is cleared.
                RxViewUtils.textAfterChanged(vh.text2).subscribe(new RxConsumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent event) {
                        info.setPre_debt(event.editable().toString());
                    }
                });

                // Copy and paste are turned off on this field through the fragment, as they are
                // for the discount row.
                frag.disableCopyAndPaste(vh.text2);

                break;
            case 28:
                vh.itemView.setClickable(false);
                vh.text1.setText(R.string.Option_beyondArrearsShort);
                vh.text2.setEnabled(true);
                vh.text2.setHint(R.string.NoSetting);

                // The money filter is set to two decimals. Because TextView.setText runs the
                // filters too, it also applies to the limit loaded below.
                vh.text2.setFilters(new InputFilter[]{new MoneyValueFilter().setDecimal(2)});

                // Unsigned decimal keypad, so the keyboard offers no minus sign for the limit.
                vh.text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (info != null && info.getDebtLimit() != null) {
                    // The check is an exact string comparison: only the text "-1.00" blanks the
                    // field, and any other stored value is shown as it is.
                    String debtLimit = info.getDebtLimit();
                    // "-1.00" means no limit is set
                    if (debtLimit != null && TextUtils.equals(debtLimit, "-1.00")) {
                        vh.text2.setText("");
                    } else {
                        // Wrapped so that a failure is logged and reported instead of breaking the
                        // bind. For example, setSelection at the original string's length throws
                        // if the filters stored a shorter text.
                        try {
                            vh.text2.setText(debtLimit);
                            Logger.e("debtLimit:" + debtLimit);
                            vh.text2.setSelection(debtLimit.length());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReportUtil.recErrorMsg(e);
                        }
                    }
                }
                vh.arrow.setVisibility(View.GONE);
                vh.text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        // Blank text writes the "-1.00" marker, so clearing
                                                        // the field round-trips to an empty field on the
                                                        // next bind. Any other text is stored trimmed.
                                                        String value = s.toString().trim();
                                                        if (TextUtils.isEmpty(value)) {
                                                            info.setDebtLimit("-1.00");
                                                        } else {
                                                            info.setDebtLimit(value);
                                                        }

                                                    }


                                                }

                );

                break;
            case 29:
                vh.text1.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_defaultSale));
                vh.text2.setEnabled(true);
                // The stored discount is read through getDiscountProxy, with the foreign-build
                // flag choosing its form, then formatted for display. text3 gets the description
                // derived from the value and the displayed text.
                if (!TextUtils.isEmpty(info.getDiscount())) {
                    BigDecimal discount = BigDecimalUtils.stringToBigdecimal(info.getDiscountProxy(AppTypeUtils.isForeign()));
                    String discountStr = ZenneliaUtil.getFormatForeignDiscount(discount);
                    vh.text2.setText(discountStr);
                    try {
                        // A failed cursor placement is ignored so that the rest of the row still
                        // binds.
                        vh.text2.setSelection(discountStr.length());

                    } catch (Exception ex) {

                    }
                    vh.text3.setText(ZenneliaUtil.getDiscountDesc(discount, vh.text2.getText().toString()));
                    vh.text2.setHint("");
                } else {
                    vh.text2.setHint(mContext.getResources().getString(R.string.Product_noDiscount));
                }
                // Focusing the field selects its whole text, so typing replaces the discount
                // instead of appending to it.
                vh.text2.setSelectAllOnFocus(true);
                vh.text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                vh.arrow.setVisibility(View.GONE);

                // Leaving the field shows text3 with a description built from the bean's discount
                // and the typed text. Focusing it hides text3 as INVISIBLE, keeping its space, and
                // shows the no-discount hint.
                vh.text2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            vh.text3.setVisibility(View.VISIBLE);
                            BigDecimal discount = BigDecimalUtils.stringToBigdecimal(info.getDiscountProxy(AppTypeUtils.isForeign()));
                            vh.text3.setText(ZenneliaUtil.getDiscountDesc(discount, vh.text2.getText().toString()));
                            vh.text2.setHint("");
                        } else {
                            vh.text3.setVisibility(View.INVISIBLE);
                            vh.text2.setHint(mContext.getResources().getString(R.string.Product_noDiscount));
                        }
                    }
                });

                // EditControlHelper installs the discount input rules on the field before the
                // watcher is attached.
                EditControlHelper.discountEditTextFilter(vh.text2);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                        // Written in onTextChanged rather than
                                                        // afterTextChanged, so the bean updates on every
                                                        // keystroke. Text is parsed as a double and stored
                                                        // in its String.valueOf form, so "8" and "8." both
                                                        // become "8.0". Text that does not parse, such as
                                                        // ".", is ignored and keeps the last stored value,
                                                        // and empty text sets the discount to null.
                                                        if (!TextUtils.isEmpty(s)) {
                                                            try {
                                                                info.setDiscountProxy(String.valueOf(Double.parseDouble(s.toString())), AppTypeUtils.isForeign());
                                                            } catch (NumberFormatException numberFormatException) {
                                                            }
                                                        } else {
                                                            info.setDiscountProxy(null, AppTypeUtils.isForeign());
                                                        }


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {


                                                    }
                                                }

                );

                frag.disableCopyAndPaste(vh.text2);
                break;
            case 30:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Client_PEC);
                vh.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    // The PEC value is copied into the field only when present and is written back
                    // raw on each edit.
                    String pec = info.getPEC();

                    if (pec != null) {
                        vh.text2.setText(pec);
                    }
                }
                vh.arrow.setVisibility(View.GONE);
                vh.text2.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setPEC(s.toString());
                                                    }
                                                }
                );
                break;
            case 31:
                vh.text1.setText(R.string.Client_country);
                // The text field is disabled, so the country can only change through the picker
                // the row opens.
                vh.text2.setEnabled(false);
                if (info != null) {
                    // When no display name is stored yet, one is looked up from the country code
                    // and saved into the bean, so the next bind reuses it.
                    if (info.getInvoice_country_show().isEmpty()){
                        info.setInvoice_country_show(LanguageHelper.INSTANCE.getLocaleCountryValue(info.getInvoice_country()));
                    }
                    String country = info.getInvoice_country_show();
                    if (country != null) {
                        vh.text2.setText(country);
                    }
                }
                vh.arrow.setVisibility(View.VISIBLE);
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the picker with TYPE 1 and COUNTRY_SPECIFIED set;
                        // FLAG_ACTIVITY_NEW_TASK lets this start from any Context.
                        Intent intent = new Intent(mContext, CountrySelectActivity.class);
                        intent.putExtra("TYPE", 1);
                        intent.putExtra("COUNTRY_SPECIFIED", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case 32:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.client_enterpriseVat);
                if (info != null) {
                    String taxNumber = info.getTax_number();
                    if (taxNumber != null) {
                        vh.text2.setText(taxNumber);
                    }
                }
                vh.arrow.setVisibility(View.GONE);
                // Single line, so the enter key cannot add line breaks to the tax number.
                vh.text2.setSingleLine();

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setTax_number(s.toString());

                                                    }
                                                }

                );
                break;
            case 33:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Client_vatTitle);
                vh.text2.setInputType(InputType.TYPE_CLASS_TEXT);
                if (info != null) {
                    String vatNumber = info.getVat_number();
                    if (vatNumber != null) {
                        vh.text2.setText(vatNumber);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {


                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        // Every edit resets the icon to the alert image, so
                                                        // a right or wrong mark from an earlier checkVat no
                                                        // longer shows for a changed number. The icon is
                                                        // hidden while the text is empty.
                                                        vh.imgAlertIcon.setImageResource(R.mipmap.alert_icon);
                                                        if (TextUtils.isEmpty(s.toString())) {
                                                            vh.imgAlertIcon.setVisibility(View.GONE);
                                                        } else {
                                                            vh.imgAlertIcon.setVisibility(View.VISIBLE);
                                                        }

                                                        info.setVat_number(s.toString());

                                                    }
                                                }

                );
                vh.imgAlertIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads both values from the bean, not the field. Both must be non-empty
                        // before checkVat runs; otherwise a toast names the missing one, and the
                        // country is checked first.
                        if (TextUtils.isEmpty(info.getInvoice_country())) {
                            ToastUtils.showShort(mContext, R.string.please_input_country_info);
                            return;
                        }
                        if (TextUtils.isEmpty(info.getVat_number())) {
                            ToastUtils.showShort(mContext, R.string.please_input_vat_no);
                            return;
                        }
                        // The icon is passed in so that checkVat can swap it to the result image
                        // when the response arrives.
                        checkVat(mContext, info.getInvoice_country(), info.getVat_number(), vh.imgAlertIcon);
                    }
                });
                break;
            case 34:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Login_comPanyName);
                if (info != null) {
                    String invoiceTitle = info.getInvoice_title();
                    if (invoiceTitle != null) {
                        vh.text2.setText(invoiceTitle);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setInvoice_title(s.toString());

                                                    }
                                                }

                );
                break;
            case 35:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Zip);
                if (info != null) {
                    String invoiceZip = info.getInvoice_zip();
                    if (invoiceZip != null) {
                        vh.text2.setText(invoiceZip);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setInvoice_zip(s.toString());

                                                    }
                                                }

                );
                break;
            case 36:
                vh.itemView.setClickable(false);
                vh.text2.setEnabled(true);
                vh.text1.setText(R.string.Login_Apply_address);
                if (info != null) {
                    String invoiceAddress = info.getInvoice_address();
                    if (invoiceAddress != null) {
                        vh.text2.setText(invoiceAddress);
                    }
                }
                vh.arrow.setVisibility(View.GONE);

                vh.text2.addTextChangedListener(new TextWatcher() {

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        info.setInvoice_address(s.toString());

                                                    }
                                                }

                );
                break;
            case 37:
                SurtaxSectionHolder shv = (SurtaxSectionHolder) vh;
                shv.text1.setText(R.string.Client_surtax);
                // Only "1" counts as on; null or any other value shows the switch off.
                shv.switchSurtax.setChecked("1".equals(info.getUse_surtax()));
                // Attached after setChecked, so restoring the state on a fresh holder does not
                // write back. Toggling writes "1" or "0".
                shv.switchSurtax.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        info.setUse_surtax(isChecked ? "1" : "0");
                    }
                });
                break;
            case 38:
                vh.itemView.setTag(viewType);
                vh.itemView.setOnClickListener(frag);
                vh.text1.setText(DataManager.getInstance().getAlias("client_cat5"));
                vh.contentTextView.setText("");
                if (info != null) {
                    String cat5_name = info.getCat5_name();
                    if (cat5_name != null) {
                        vh.contentTextView.setText(cat5_name);
                    }
                }
                vh.arrow.setVisibility(View.VISIBLE);
                break;
            case 39:
                QueryCompanyInfoSectionHolder qvh = (QueryCompanyInfoSectionHolder) vh;
                qvh.queryButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The VAT number is preferred, and the tax number is used when the VAT
                            // number is empty; for example, VAT "" and tax "X1" sends "X1".
                            String number = TextUtils.isEmpty(info.getVat_number()) ? info.getTax_number() :info.getVat_number();
                            listener.OnQueryCompanyInfoClick(info.getInvoice_country(),number);
                        }
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Counts every section, spacers included.
        return sections.size();
    }

    /**
     * Does not notify. Rows already bound keep showing the old bean's values until they are
     * rebound, though their listeners write into the new bean at once because they read this field
     * when they fire.
     */
    public void setInfo(CustomerInfoBean info) {
        this.info = info;
    }

    /**
     * Keeps only the ASCII digits 0 to 9 of the inserted text, so a pasted "138-0013" becomes
     * "1380013". If nothing remains, the empty builder rejects the whole insertion. A new Pattern
     * is compiled for each character checked.
     */
    private InputFilter phoneFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String input = source.toString();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < input.length(); i++) {
                char c = input.charAt(i);
                boolean condition = Pattern.compile("[0-9]").matcher(c + "").matches();
                if (condition) {
                    sb.append(c);
                }
            }
            return sb;
        }
    };

    /**
     * Filters run in array order: first digits only, then LengthFilter caps the whole field at 11
     * characters, so 13 digits pasted into an empty field keep the first 11. phoneFilter is
     * declared first, so it is already set when this initializer runs.
     */
    private InputFilter[] filters = new InputFilter[]{phoneFilter, new InputFilter.LengthFilter(11)};

    /**
     * Stores only _1 as the phone code. The full rebind re-runs row 9, which shows the new code.
     */
    public void setAreaCode(Tuple2<String, String> code) {
        info.setPhone_code(code._1);
        notifyDataSetChanged();
    }

    /**
     * _1 is stored as the country code and _2 as its display name.
     */
    public void setCountry(Tuple2<String, String> country) {
        info.setInvoice_country(country._1);
        info.setInvoice_country_show(country._2);
        Plugin plugin = DataManager.getInstance().getPlugin(206);
        // The surtax row 37 is shown only when the code is "ES" and plugin 206 exists and is
        // enabled. The contains checks keep it from being added twice, and an added row goes to
        // the end of the list.
        if ("ES".equals(country._1) && plugin !=null && plugin.isEnable()){
            if (!sections.contains(37)){
                sections.add(37);
            }
        }else{
            if (sections.contains(37)){
                // Removing Integer.valueOf(37) removes by value; remove(37) with an int would
                // remove the element at index 37.
                sections.remove(Integer.valueOf(37));
            }
        }
        // A full rebind, so the country row shows the new name and the surtax row appears or
        // disappears.
        notifyDataSetChanged();
    }

    /**
     * Sends the country code and VAT number to the customer service and runs the request on the
     * schedulers that RxUtils.applySchedulers sets. Each outcome opens a dialog on context, and
     * only an answered request changes the icon.
     */
    public void checkVat(Context context, String country, String vat, ImageView icon) {
        ParamsBuilder param = new ParamsBuilder();
        param.put("country", country);
        param.put("vat", vat);

        Zennelia.getInstance().customer().checkVat(param.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseRequestCallback<CheckVatResponse>() {

                    @Override
                    public void onResponse(CheckVatResponse resp) {
                        // A valid number switches the icon to the right mark and shows the
                        // returned name and address on two lines.
                        if (resp.isSuccess()) {
                            icon.setImageResource(R.mipmap.all_right);
                            new AlertDialog.Builder(context).setTitle(R.string.Client_vatLegal).setMessage(resp.getName() + "\n" + resp.getAddress()).setPositiveButton(R.string.Option_QR_sure,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();

                        } else {
                            // An answered request that reports an invalid number gets the wrong
                            // mark and the server's message.
                            icon.setImageResource(R.mipmap.all_wrong);
                            new AlertDialog.Builder(context).setTitle(R.string.Client_checkFailed).setMessage(resp.getMessage()).setPositiveButton(R.string.Option_QR_sure,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On request failure the dialog shows the failure message and the icon is
                        // left as it was, so the alert image set by the VAT watcher stays.
                        new AlertDialog.Builder(context).setTitle(R.string.Client_checkFailed).setMessage(msg).setPositiveButton(R.string.Option_QR_sure,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();

                    }
                });
    }
}
