/*
 * Lets the user set shared attributes on a batch of customers chosen by a filter and sends them in
 * one request. onCreate reads the title, customer count and filter JSON from the intent. It builds
 * one HolderData row per editable attribute, hiding some by the filter's "type" and by which
 * client categories exist. The adapter, the category dialog and two picker screens write each
 * row's enabled flag and value, with picker results arriving through onActivityResult into
 * buhuobaoCat and sellHolder. The toolbar's right icon, after an optional confirm dialog, runs
 * onSaveClick, which turns enabled rows into an attribute map for the presenter; its answer closes
 * the screen with RESULT_OK.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.adapter.CustomerMultiEditAdapter;
import net.zennelia.admin.module.customer.presenter.CustomerMultiEditPresenter;
import net.zennelia.admin.module.goods.ReplenishmentTypeActivity;
import net.zennelia.admin.module.shop.ShopStaffSelectActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.Staff;

public class CustomerMultiEditActivity extends MvpBaseActivity<CustomerMultiEditPresenter> implements CustomerMultiEditPresenter.CustomerMultiEditView {
    /**
     * Row type codes kept in HolderData.type and matched in onSaveClick; CHOOSE_SELLER_BACK is
     * instead the request code for the staff picker.
     */
    public static final int CUSTOMER_ATTR_TITLE = 0;
    public static final int CUSTOMER_LEVEL = 1;
    public static final int CHOOSE_SELLER_BACK = 111;
    public static final int CUSTOMER_CAT_1 = 3;
    public static final int CUSTOMER_CAT_2 = 4;
    public static final int CUSTOMER_CAT_3 = 5;
    public static final int CUSTOMER_CAT_4 = 6;
    public static final int CUSTOMER_CAT_5 = 8;
    public static final int CUSTOMER_SELLER = 9;
    public static final int DEBT_LIMIT = 7;

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.list)
    RecyclerView list;

    CustomerMultiEditAdapter adapter;

    /**
     * Rows in display order: title, level, replenishment category, categories 1 to 4, seller, debt
     * limit, each present only when onCreate's checks allow it.
     */
    List<HolderData> data = new ArrayList<>();

    /**
     * Parsed copy of the filter, used only to decide which rows appear; filterParamsStr, the JSON
     * as received, is what onSaveClick sends back.
     */
    Map<String, Object> filterParams;
    private String filterParamsStr;
    private int customerNum;
    /**
     * Held apart from data so the toolbar can check the replenishment row and onActivityResult can
     * write into it; sellHolder does the same for the seller row.
     */
    private HolderData buhuobaoCat;
    private HolderData sellHolder;
    /**
     * Set by checkAddSell and passed to the staff picker; stays 0 when the filter has no shop_id.
     */
    private long clientGroupId = 0;
    /**
     * Taken from the replenishment picker's result and read only by the confirm-dialog check.
     */
    private boolean unAuthCustomer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        customerNum = getIntent().getIntExtra("num", 0);
        mDKToolbar.setTitle(title);
        filterParamsStr = getIntent().getStringExtra("params");
        // The filter must parse to a map; "type" hides rows below only when its value equals the
        // string "2".
        filterParams = SimpleGson.getInstance().fromJson(filterParamsStr, new TypeToken<Map<String, Object>>() {
        }.getType());
        initToolbar();
        data.add(new HolderData(0, 0, ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_attribute)));
        // The level row and the replenishment row are both left out when type is "2".
        if (filterParams.get("type") == null || !filterParams.get("type").equals("2")) {
            data.add(new HolderData(1, 1, ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allClientLV)));
        }
        if (!DataManager.getInstance().getCategories("client_cat5").isEmpty() &&
                (filterParams.get("type") == null || !filterParams.get("type").equals("2"))) {
            // Its title comes from a string resource, while categories 1 to 4 use the alias
            // DataManager holds for each key.
            buhuobaoCat = new HolderData(2, CUSTOMER_CAT_5, getString(R.string.Buhuobao_cate));
            data.add(buhuobaoCat);
        }
        // A category row is added only when that category has entries, so a setup with none under
        // client_cat3 shows no cat3 row.
        if (!DataManager.getInstance().getCategories("client_cat1").isEmpty()) {
            data.add(new HolderData(2, CUSTOMER_CAT_1, DataManager.getInstance().getAlias("client_cat1")));
        }
        if (!DataManager.getInstance().getCategories("client_cat2").isEmpty()) {
            data.add(new HolderData(2, CUSTOMER_CAT_2, DataManager.getInstance().getAlias("client_cat2")));
        }
        if (!DataManager.getInstance().getCategories("client_cat3").isEmpty()) {
            data.add(new HolderData(2, CUSTOMER_CAT_3, DataManager.getInstance().getAlias("client_cat3")));
        }
        if (!DataManager.getInstance().getCategories("client_cat4").isEmpty()) {
            data.add(new HolderData(2, CUSTOMER_CAT_4, DataManager.getInstance().getAlias("client_cat4")));
        }
        if(checkAddSell()){
            sellHolder = new HolderData(2, CUSTOMER_SELLER, getString(R.string.Client_saleer));
            data.add(sellHolder);
        }
        // The debt limit row is always present and always last.
        data.add(new HolderData(3, DEBT_LIMIT, getString(R.string.Option_beyondArrearsShort)));
        adapter = new CustomerMultiEditAdapter(CustomerMultiEditActivity.this, data);
        list.setAdapter(adapter);
        list.addItemDecoration(new LineDivider(CustomerMultiEditActivity.this, 1));
    }

    /**
     * True only when type is not "2" and either the filter names a shop_id or, without one,
     * exactly one client group id is known. With shop_id "12", Long.valueOf gives 12 and
     * clientGroupId becomes that shop's group id; a shop_id that does not parse, or a failing
     * lookup, leaves 0. Without shop_id, clientGroupId stays 0 even when a single group makes this
     * return true.
     */
    private boolean checkAddSell() {
        if(filterParams.get("type")==null||!filterParams.get("type").equals("2")){
            Set<Long> clientGroupIds = DataManager.getInstance().getClientGroupIds();
            clientGroupId = 0;
            if (filterParams.get("shop_id")!=null){
                try {
                    clientGroupId = DataManager.getInstance().getShopClientGroupId(Long.valueOf(filterParams.get("shop_id").toString()));
                } catch (Exception e) {
                    clientGroupId = 0;
                }
            }
            if (filterParams.get("shop_id")!=null){
                return  true;
            } else if(filterParams.get("shop_id")==null&&clientGroupIds.size()==1){
                return  true;
            }
        }
        return  false;
    }

    private void initToolbar() {
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            @SuppressLint("StringFormatInvalid")
            public void onClick(View v) {
                // Asks for confirmation only when the replenishment row is enabled with a value
                // and either the picked customers were not marked unauthorized or both DataManager
                // checks are false. The message gets customerNum as its placeholder value. Every
                // other case saves straight away.
                if (buhuobaoCat != null && buhuobaoCat.enabled && buhuobaoCat.value != null && (!unAuthCustomer||(!DataManager.getInstance().isBasicReplenishment() && !DataManager.getInstance().unauthorizedCloseViewGoods()))) {
                    new AlertDialog.Builder(CustomerMultiEditActivity.this)
                            .setTitle(R.string.Buhuobao_changeCate)
                            .setMessage(String.format(getString(R.string.Client_buHuoBaoAlert), String.valueOf(customerNum)))
                            .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only closes the dialog, so nothing is sent on that
                                    // path.
                                    onSaveClick();
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.Cancel, null).show();
                } else {
                    onSaveClick();
                }
            }
        });
    }

    /**
     * Sends the filter JSON unchanged, the attribute map as a JSON string and customerNum as
     * quantity. Rows that are disabled or have no value are skipped, so only ticked rows change.
     * For example a level row holding R.id.level_b and a debt row holding "500" give
     * {"vip":"2","debt_limit":"500"}.
     */
    public void onSaveClick() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("filter", filterParamsStr);
        Map<String, Object> attribute = new HashMap<>();
        for (HolderData holderData : data) {
            if (holderData.viewType == 1) {//客户等级
                if (!holderData.enabled || holderData.value == null)
                    continue;
                int value;
                // The level row's value is the id of the checked level radio button; A to D map to
                // 1 to 4, and any other id yields -1, which is not sent.
                switch ((Integer) holderData.value) {
                    case R.id.level_a:
                        value = 1;
                        break;
                    case R.id.level_b:
                        value = 2;
                        break;
                    case R.id.level_c:
                        value = 3;
                        break;
                    case R.id.level_d:
                        value = 4;
                        break;
                    default:
                        value = -1;
                }
                if (holderData.type == CUSTOMER_LEVEL && value != -1) {
                    attribute.put("vip", String.valueOf(value));
                }
            } else if (holderData.viewType == 2) {//客户分类
                if (!holderData.enabled || holderData.value == null)
                    continue;
                Category value = null;
                // Rows for categories 1 to 4 hold a Category from onCategoryClick, while the
                // replenishment and seller rows hold JSON strings set in onActivityResult.
                if (holderData.value instanceof Category) {
                    value = (Category) holderData.value;
                }
                switch (holderData.type) {
                    case CUSTOMER_CAT_1:
                        attribute.put("cat1_id", String.valueOf(value.getId()));
                        break;
                    case CUSTOMER_CAT_2:
                        attribute.put("cat2_id", String.valueOf(value.getId()));
                        break;
                    case CUSTOMER_CAT_3:
                        attribute.put("cat3_id", String.valueOf(value.getId()));
                        break;
                    case CUSTOMER_CAT_4:
                        attribute.put("cat4_id", String.valueOf(value.getId()));
                        break;
                    case CUSTOMER_CAT_5:
                        // Only the first id of the selected list is sent; an empty list sends no
                        // cat5_id at all.
                        List<Long> replenishmentTypes = GsonUtils.getInstance().json2ObList((String) holderData.value, Long.class);
                        if (!replenishmentTypes.isEmpty()) {
                            attribute.put("cat5_id", replenishmentTypes.get(0));
                        }
                        break;
                    case CUSTOMER_SELLER:
                        // The JSON was written from a Staff in onActivityResult and is read back
                        // here only for its id.
                        Staff staff = GsonUtils.getInstance().jsonToBean((String) holderData.value, Staff.class);
                        attribute.put("staff_id", staff.getId());
                    default:
                        break;
                }
            } else if (holderData.viewType == 3) {//最大欠款
                if (!holderData.enabled || holderData.value == null)
                    continue;
                // When the value's text equals the Setted string, "-1" is sent in its place;
                // otherwise the text goes as is.
                attribute.put("debt_limit", TextUtils.equals(holderData.value.toString(), getString(R.string.Setted)) ? "-1" : holderData.value.toString());
            }
        }
        paramsBuilder.put("attribute", SimpleGson.getInstance().toJson(attribute));
        paramsBuilder.put("quantity", customerNum);
        // The presenter answers through customerBatchSetAttrResult.
        mPresenter.customerBatchSetAttr(paramsBuilder.build());
    }

    @Override
    public void customerBatchSetAttrResult(Response response) {
        // Closes with RESULT_OK for any response the presenter passes here.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_multi_edit;
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish gives every close path, including the one after saving, the slide-down
        // exit animation.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * One editable row. viewType groups rows as onSaveClick reads them (1 level, 2 picker-based, 3
     * debt limit, 0 title rows ignored) and type names the attribute. enabled starts false and
     * value null, so a row sends nothing until both are set.
     */
    public static class HolderData {
        public int viewType;
        public int type;
        public String title;
        public boolean enabled = false;
        public Object value;

        public HolderData(int viewType, int type, String title) {
            this.viewType = viewType;
            this.type = type;
            this.title = title;
        }
    }

    /**
     * 分类对话框
     */
    public void onCategoryClick(String key, HolderData data) {
        // Shows the names of the categories under key in a list dialog. Picking one stores that
        // Category in the row and Clear stores null; both refresh the adapter. For any key other
        // than client_cat1 to client_cat4 the row is left unchanged. Cancel sits on the positive
        // button and only closes the dialog.
        final List<Category> categories = DataManager.getInstance().getCategories(key);
        String[] categoriesName = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            categoriesName[i] = categories.get(i).getName();
        }
        new AlertDialog.Builder(CustomerMultiEditActivity.this)
                .setItems(categoriesName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes categories in the same order as the names array built
                        // above.
                        Category category = categories.get(which);
                        switch (key) {
                            case "client_cat1":
                                data.value = category;
                                break;
                            case "client_cat2":
                                data.value = category;
                                break;
                            case "client_cat3":
                                data.value = category;
                                break;
                            case "client_cat4":
                                data.value = category;
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
                .setPositiveButton(R.string.Cancel, null)
                .setNegativeButton(R.string.Product_clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (key) {
                            case "client_cat1":
                                data.value = null;
                                break;
                            case "client_cat2":
                                data.value = null;
                                break;
                            case "client_cat3":
                                data.value = null;
                                break;
                            case "client_cat4":
                                data.value = null;
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    public void setTitleEnabled(boolean enabled) {
        mDKToolbar.setTitleEnable(enabled);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so backing out of a picker leaves its row unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 86: {
                    // Request code 86 matches onReplenishmentClick. The selected ids come back as
                    // a JSON list of longs and are stored as JSON again, the form
                    // onReplenishmentClick passes back out and onSaveClick reads.
                    List<Long> selected = GsonUtils.getInstance().json2ObList(data.getStringExtra("SELECT_REPLENISHMENT"), Long.class);
                    unAuthCustomer=data.getBooleanExtra("SELECT_UNANTH_CUSTOMER", false);
                    if(buhuobaoCat != null) {
                        buhuobaoCat.value = JsonUtils.toJson(selected);
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
                case CHOOSE_SELLER_BACK:
                    if(sellHolder!=null){
                        // A missing staff clears the seller row rather than keeping the old
                        // choice.
                        Staff staff = data.getParcelableExtra("CHOOSE_STAFF");
                        if (staff!=null){
                            sellHolder.value = JsonUtils.toJson(staff);
                        } else {
                            sellHolder.value = null;
                        }
                    }
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public void onReplenishmentClick(HolderData data) {
        // Passes the row's current JSON selection, or an empty string when there is none; request
        // code 86 is read back in onActivityResult.
        String value = data.value != null ? (String) data.value : "";
        startActivityForResult(
                ReplenishmentTypeActivity.viewUrl(this, DataManager.getInstance().getReplenishmentCatUrl(),
                        3,
                        value),
                86);
    }

    public void onStaffSellClick(HolderData data) {
        Intent intent = new Intent(this, ShopStaffSelectActivity.class);
        if(data.value!=null){
            // The current choice goes out as a JSON string under CHOOSE_STAFF, while the result
            // brings a Parcelable Staff back under the same key.
            intent.putExtra("CHOOSE_STAFF", (String) data.value);
        }
        // clientGroupId comes from checkAddSell and is 0 when the filter named no shop.
        intent.putExtra("customer.shop.id", clientGroupId);
        startActivityForResult(intent,CHOOSE_SELLER_BACK);
    }
}
