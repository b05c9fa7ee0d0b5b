/*
 * Fetches one customer record and turns it into the ordered rows of a detail screen. loadData
 * requests the customer by id and hands the raw response to the view's customerGet. getAdapterList
 * takes such a response, picks a layout of Section codes from the app type, the IT-country check
 * and plugin 165, and createList maps each code to a labelled CustomerDetailSectionBean.
 * addAddressInfo then appends a group of rows for every saved address. The Section codes act both
 * as switch keys and as the row type stored in each bean.
 */
package net.zennelia.admin.module.customer.presenter;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.adapter.CustomerDetailSectionBean;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerInfoResponse;

/**
 * Holds no state of its own; every call reaches the screen through getView() from BasePresenter.
 */
public class CustomerDetailPresenter extends BasePresenter<CustomerDetailPresenter.CustomerDetailView> {

    /**
     * The id goes to the server as the "id" parameter. Only the success path is handled in this
     * method, and the response reaches the view unchanged.
     */
    public void loadData(long customerId) {
        Map<String, String> params = new ParamsBuilder()
                .put("id", customerId)
                .build();

        Zennelia.getInstance().customer()
                .get(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CustomerInfoResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerInfoResponse response) {
                        getView().customerGet(response);
                    }
                });
    }

    /**
     * The order of codes in infoList is the order of rows on screen. BLOCK codes become separator
     * rows that carry no label or value. Exactly one of four fixed layouts is chosen.
     */
    public List<CustomerDetailSectionBean> getAdapterList(CustomerInfoResponse response) {
        List<Integer> infoList = new ArrayList<>();
        if (AppTypeUtils.isForeign()) {
            // Foreign builds for which DataManager reports the IT country get the same rows as the
            // other foreign layout, plus a PEC row placed just before REMARK.
            if (AppTypeUtils.isForeign() && DataManager.getInstance().isITCountry()) {
                infoList.addAll(Arrays.asList(
                        Section.BLOCK,
                        Section.PHONE,
                        Section.TEL,
                        Section.EMAIL,
                        Section.BLOCK,
                        Section.INVOICE_TITLE,
                        Section.INVOICE_ZIP,
                        Section.CITY,
                        Section.BLOCK,
                        Section.INVOICE_COUNTRY,
                        Section.VAT_NUMBER,
                        Section.USE_SURTAX,
                        Section.TAX_NUMBER,
                        Section.BLOCK,
                        Section.PEC,
                        Section.REMARK,
                        Section.BLOCK));
            } else {
                // Other foreign builds get contact, invoice, country and tax rows. They get no
                // personal, VIP or bank rows.
                infoList.addAll(Arrays.asList(
                        Section.BLOCK,
                        Section.PHONE,
                        Section.TEL,
                        Section.EMAIL,
                        Section.BLOCK,
                        Section.INVOICE_TITLE,
                        Section.INVOICE_ZIP,
                        Section.CITY,
                        Section.BLOCK,
                        Section.INVOICE_COUNTRY,
                        Section.VAT_NUMBER,
                        Section.USE_SURTAX,
                        Section.TAX_NUMBER,
                        Section.BLOCK,
                        Section.REMARK,
                        Section.BLOCK));
            }
        } else if (DataManager.getInstance().isPluginEnable(165)) {
            // With plugin 165 enabled, the domestic layout adds gender, age, birth and ID card
            // rows, and ends with VIP card, expiry and point rows.
            infoList.addAll(Arrays.asList(
                    Section.BLOCK, Section.GENDER, Section.AGE, Section.BIRTH, Section.ID_CARD, Section.BLOCK, Section.PHONE, Section.TEL, Section.FAX, Section.EMAIL,
                    Section.ZIP, Section.PROVINCE, Section.BLOCK, Section.REMARK, Section.BLOCK, Section.VIP_CARD, Section.CARD_EXPIRE, Section.POINT, Section.CURRENT_POINT, Section.BLOCK));
        } else {
            // Default domestic layout: member number and two bank card rows take the place of the
            // VIP rows, and gender and birth are not shown.
            infoList.addAll(Arrays.asList(Section.BLOCK, Section.PHONE, Section.TEL, Section.FAX, Section.EMAIL, Section.AGE,
                    Section.ID_CARD, Section.PROVINCE, Section.BLOCK, Section.ZIP, Section.BLOCK, Section.MEMBER_NUM, Section.BANK_CARD1, Section.BANK_CARD2,
                    Section.BLOCK, Section.REMARK, Section.BLOCK));
        }

        // The info bean must be non-null, because createList and addAddressInfo call its getters
        // directly.
        return createList(response.getInfo(), infoList);
    }

    /**
     * Emits one bean per code, in input order, with two exceptions. GENDER is skipped when sex is
     * null, and codes with no case add nothing. Address rows are appended last.
     */
    private List<CustomerDetailSectionBean> createList(CustomerInfoBean customer, List<Integer> infoList) {
        List<CustomerDetailSectionBean> list = new ArrayList<>();
        for (Integer info : infoList) {
            switch (info) {
                case Section.GENDER:
                    Integer sex = customer.getSex();
                    if (sex != null) {
                        // Only sex == 1 selects the man label. Any other non-null value, such as 0
                        // or 2, selects the woman label. The text is resolved through
                        // ConstantKeyManager.
                        list.add(new CustomerDetailSectionBean(info, R.string.Login_Apply_sex, ConstantKeyManager.INSTANCE.getKeyText(sex == 1 ? R.string.Login_Apply_Man : R.string.Login_Apply_Woman)));
                    }
                    break;
                case Section.AGE:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_age, String.valueOf(customer.getAge())));
                    break;
                case Section.BIRTH:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_bristory, customer.getBirthday()));
                    break;
                case Section.ID_CARD:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_IDCardNumber, customer.getIdNumber()));
                    break;
                case Section.PHONE:
                    if (AppTypeUtils.isForeign()) {
                        // Foreign builds join the phone code and the number with no separator. For
                        // example, "+39" and "3331234567" show as "+393331234567". The trailing
                        // true flag is also passed for the TEL and address phone rows.
                        list.add(new CustomerDetailSectionBean(info, R.string.Client_info_phone, customer.getPhone_code() + customer.getPhone(), true));
                    } else {
                        list.add(new CustomerDetailSectionBean(info, R.string.Client_info_phone, customer.getPhone(), true));
                    }
                    break;
                case Section.TEL:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_gudingPhone, customer.getTel(), true));
                    break;
                case Section.FAX:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_fax, customer.getFax()));
                    break;
                case Section.EMAIL:
                    list.add(new CustomerDetailSectionBean(info, R.string.Email, customer.getEmail()));
                    break;
                case Section.CITY:
                    list.add(new CustomerDetailSectionBean(info, R.string.Login_Apply_city, customer.getCat1_name(), false));
                    break;
                case Section.PROVINCE:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_placeOfOrigin, customer.getProvince()));
                    break;
                case Section.ZIP:
                    list.add(new CustomerDetailSectionBean(info, R.string.Zip, customer.getZip()));
                    break;
                case Section.INVOICE_ZIP:
                    // Reuses the Zip label. Like the other invoice rows that go through
                    // String.valueOf, a null object value would display as the text "null".
                    list.add(new CustomerDetailSectionBean(info, R.string.Zip, String.valueOf(customer.getInvoice_zip())));
                    break;
                case Section.VIP_CARD:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_vipCardNumber, customer.getVipCardNo()));
                    break;
                case Section.CARD_EXPIRE:
                    // The stored expiry is in seconds and is multiplied by 1000 to get
                    // milliseconds. For example, 1700000000 becomes 1700000000000. A null expiry
                    // is formatted as 0 ms. The foreign flag is passed on to DateUtils.formatDate.
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_vipuseTime, DateUtils.formatDate(customer.getVipCardExpire() == null ? 0L : customer.getVipCardExpire().longValue() * 1000L, AppTypeUtils.isForeign())));
                    break;
                case Section.POINT:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_totalArrears, customer.getTotalPoint()));
                    break;
                case Section.CURRENT_POINT:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_nowArrears, String.valueOf(customer.getCurrentPoint())));
                    break;
                case Section.MEMBER_NUM:
                    // MEMBER_NUM shares its label resource with the VIP_CARD row.
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_vipCardNumber, customer.getMemberNum()));
                    break;
                case Section.BANK_CARD1:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_bankCard1, customer.getBankCard1()));
                    break;
                case Section.BANK_CARD2:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_info_bankCard2, customer.getBankCard2()));
                    break;
                case Section.REMARK:
                    list.add(new CustomerDetailSectionBean(info, R.string.Order_remarked, customer.getRemark()));
                    break;
                case Section.INVOICE_TITLE:
                    list.add(new CustomerDetailSectionBean(info, R.string.Login_comPanyName, String.valueOf(customer.getInvoice_title())));
                    break;
                case Section.TAX_NUMBER:
                    list.add(new CustomerDetailSectionBean(info, R.string.client_enterpriseVat, String.valueOf(customer.getTax_number())));
                    break;
                case Section.INVOICE_COUNTRY:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_country, String.valueOf(customer.getInvoice_country())));
                    break;
                case Section.VAT_NUMBER:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_vatTitle, String.valueOf(customer.getVat_number())));
                    break;
                case Section.USE_SURTAX:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_surtax, String.valueOf(customer.getUse_surtax())));
                    break;
                case Section.PEC:
                    list.add(new CustomerDetailSectionBean(info, R.string.Client_PEC, String.valueOf(customer.getPEC())));
                    break;
                case Section.BLOCK:
                    // Separator row: only the row type is given, with no label or value.
                    list.add(new CustomerDetailSectionBean(info));
                    break;
                // The ADDRESS_* codes and SURTAX have no case here. Address rows are built only by
                // addAddressInfo.
                default:
                    break;
            }
        }
        // Address rows are added after all section rows, whatever layout was chosen.
        addAddressInfo(customer, list);
        return list;
    }

    private void addAddressInfo(CustomerInfoBean customer, List<CustomerDetailSectionBean> list) {
        // Each address yields receiver, phone and address rows, a default marker only when
        // isDefault() is true, and a closing BLOCK. For example, two addresses with one of them
        // default give 4 + 5 = 9 rows. An empty list adds nothing.
        for (CustomerAddressUpload addressBean : customer.getAddressInfoList()) {
            list.add(new CustomerDetailSectionBean(Section.ADDRESS_RECEIVER, R.string.Client_consignee, addressBean.getCompanyName()));
            list.add(new CustomerDetailSectionBean(Section.ADDRESS_PHONE, R.string.Option_pay_phone, addressBean.getPhone(), true));
            list.add(new CustomerDetailSectionBean(Section.ADDRESS_RECEIVE, R.string.Option_consigneeAddress, addressBean.getAddress()));
            if (addressBean.isDefault()) {
                list.add(new CustomerDetailSectionBean(Section.ADDRESS_DEFAULT));
            }
            list.add(new CustomerDetailSectionBean(Section.BLOCK));
        }
    }

    /**
     * Receives the fetched response. Turning it into rows is left to getAdapterList.
     */
    public interface CustomerDetailView extends IView {
        void customerGet(CustomerInfoResponse response);
    }

    /**
     * Row type codes 0 to 31, all distinct. They are used as switch case labels, so they must stay
     * compile-time constants with no duplicates.
     */
    public interface Section {
        int BLOCK = 0;
        int PHONE = 1;
        int TEL = 2;
        int FAX = 3;
        int EMAIL = 4;
        int CITY = 5;
        int ZIP = 6;
        int MEMBER_NUM = 7;
        int BANK_CARD1 = 8;
        int BANK_CARD2 = 9;
        int REMARK = 10;
        int ADDRESS_RECEIVER = 11;
        int ADDRESS_PHONE = 12;
        int ADDRESS_RECEIVE = 13;
        int GENDER = 14;
        int AGE = 15;
        int BIRTH = 16;
        int ID_CARD = 17;
        int PROVINCE = 18;
        int VIP_CARD = 19;
        int CARD_EXPIRE = 20;
        int POINT = 21;
        int CURRENT_POINT = 22;
        int ADDRESS_DEFAULT = 23;
        int INVOICE_TITLE = 24;
        int INVOICE_COUNTRY = 25;
        int INVOICE_ZIP = 26;
        int VAT_NUMBER = 27;
        int USE_SURTAX = 28;
        int TAX_NUMBER = 29;
        int PEC = 30;
        int SURTAX = 31;
    }
}
