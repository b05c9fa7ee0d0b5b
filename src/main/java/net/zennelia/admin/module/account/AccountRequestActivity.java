/*
 * Keeps an account application in the JsonObject `info`, seeded from the "json" intent extra, and
 * lets the user edit it through a SectionAdapter list, dialogs and child screens. Taps on the
 * city, business and customer-type rows open a city picker, a multi-choice industry dialog or a
 * single-choice sale-type dialog. Each one writes its answer into `info` and into the tapped row's
 * text2. Pay, try and save all go through checkInfo, which records the mode under "check_for",
 * checks the required fields in a fixed order, and then passes `info` to the presenter. Presenter
 * callbacks switch the list back to view mode, open the captcha or plan screen, or finish with
 * RESULT_OK.
 */
package net.zennelia.admin.module.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wansir.lib.logger.Logger;

import java.util.Map;
import java.util.regex.Pattern;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.adapter.SectionAdapter;
import net.zennelia.admin.module.account.adapter.SectionItemListenerImp;
import net.zennelia.admin.module.account.presenter.AccountRequestPresenter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

public class AccountRequestActivity extends MvpBaseActivity<AccountRequestPresenter>
        implements OnRequestListener, AccountRequestPresenter.AccountRequestView {

    /**
     * Accepts an optional leading 0 followed by 11 digits that start with 1 and a second digit
     * from 1 to 9. An 11-digit string starting "12" passes, and so does the same string with a 0
     * in front; a 10-digit string fails.
     */
    private static Pattern pattern =
            Pattern.compile("^0?(11[0-9]|12[0-9]|13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])[0-9]{8}$");
    @BindView(R.id.list) RecyclerView list;
    @BindView(gm.android.admin.R.id.dk_toolbar) DKToolbar mDKToolbar;

    private SectionAdapter adapter;
    /**
     * One shared instance: the adapter, the dialogs, onActivityResult and checkInfo all receive
     * this same reference, so an edit made anywhere is what later gets validated and sent.
     */
    private JsonObject info;
    private SectionItemListenerImp onItemClickListener = new SectionItemListenerImp() {

        @Override public void onItemClickListener(int position, int type) {

            // The holder is cast to TextHolder, so every row type that reaches this listener must
            // be bound with that holder class, or the cast throws.
            SectionAdapter.TextHolder holder = (SectionAdapter.TextHolder) list.findViewHolderForLayoutPosition(position);
            switch (type) {
                case SECTION.CITY: //城市
                    onCityClick(holder);
                    break;
                case SECTION.BUSINESS: //业务类型
                    onBusinessClick(holder);
                    break;
                case SECTION.TYPE: //顾客类型
                    onTypeClick(holder);
                    break;
                default:

                    toast(holder.text1.getText());
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jsonString = getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(jsonString)) {
            // Parsing the literal "null" gives null, and the next line covers that case as well as
            // a missing extra.
            info = SimpleGson.getInstance().fromJson(jsonString, JsonObject.class);
        }
        // An empty object means a new application; initViews uses info.size() to tell a new
        // application from an existing one.
        if (info == null) info = new JsonObject();
        initViews();
    }

    private void onCityClick(SectionAdapter.TextHolder holder) {
        startActivityForResult(new Intent(this, CityPickerActivity.class), Request.CITY);
    }

    private void onBusinessClick(final SectionAdapter.TextHolder holder) {
        String[] selectedData;
        // "industry" can arrive as a "#"-separated string, where "a#b" becomes ["a","b"], or as a
        // JSON array, which is the form the positive button below writes.
        JsonElement industry = info.get("industry");
        if (industry == null) selectedData = new String[] {};
        else {
            if (industry.isJsonPrimitive()) {
                selectedData = industry.getAsString().split("#");
            } else {
                selectedData = SimpleGson.getInstance().fromJson(industry, String[].class);
            }
        }
        // The industries object maps keys to display names. keys, names and selects share the
        // index i in entry-set order, so which in the listener and i in the loop refer to the same
        // industry.
        JsonObject industries = DataManager.getInstance().getIndustries();
        final String[] names = new String[industries.size()];
        final String[] keys = new String[industries.size()];
        final boolean[] selects = new boolean[industries.size()];

        int i = 0;
        for (Map.Entry<String, JsonElement> entry : industries.entrySet()) {
            keys[i] = entry.getKey();
            names[i] = entry.getValue().getAsString();
            selects[i] = false;
            // Preselects an industry when its key appears among the stored selections. A stored
            // key with no matching entry is ignored.
            for (String selected : selectedData) {
                if (entry.getKey().equals(selected)) {
                    selects[i] = true;
                    break;
                }
            }
            i++;
        }

        new AlertDialog.Builder(this).setMultiChoiceItems(names, selects, new DialogInterface.OnMultiChoiceClickListener() {
            @Override public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // The same selects array is captured by the positive-button listener, so checks
                // toggled here are what gets saved.
                selects[which] = isChecked;
            }
        }).setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Joins the checked names with "、" for display and collects their keys. If k1 and
                // k3 are checked, the row shows "N1、N3" and industry becomes ["k1","k3"]. With
                // nothing checked, an empty array is stored, and checkInfo then rejects it.
                StringBuilder builder = new StringBuilder();
                JsonArray array = new JsonArray();
                for (int i = 0; i < keys.length; i++) {

                    if (selects[i] && selects[i]) {
                        if (builder.length() > 0) builder.append("、");
                        builder.append(names[i]);
                        array.add(keys[i]);
                    }
                }
                holder.text2.setText(builder);
                // After the dialog, industry is always stored as an array, the form that checkInfo
                // reads with getAsJsonArray.
                info.add("industry", array);
            }
        }).setNegativeButton(R.string.Cancel, null).show();
    }

    private void onTypeClick(final SectionAdapter.TextHolder holder) {
        // The localized display text itself is stored as saletype, not an index. A stored value
        // equal to none of the three strings leaves selectedIndex at -1, so no item starts out
        // checked.
        final String[] types = new String[] {
                getString(R.string.Login_Apply_wholesale), getString(R.string.Login_Apply_retail), getString(R.string.Login_Apply_wholeAndRetail)
        };
        JsonElement saletype = info.get("saletype");
        String saleTypeValue = saletype == null ? null : saletype.getAsString();
        int selectedIndex = -1;
        for (int i = 0; i < types.length; i++)
            if (types[i].equals(saleTypeValue)) selectedIndex = i;

        new AlertDialog.Builder(this).setSingleChoiceItems(types, selectedIndex, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                holder.text2.setText(types[which]);
                info.addProperty("saletype", types[which]);
                // Dismissing on the first pick makes a tap act as a selection; there is no confirm
                // button.
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.Cancel, null).show();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_account_request;
    }

    /**
     * The mode string ends up in info as "check_for" and decides the branch taken in
     * onCheckSuccess.
     */
    @Override public void onPayClick() {
        checkInfo(info, "pay");
    }

    @Override public void onTryClick() {
        checkInfo(info, "try");
    }

    @Override public void onCancelClick() {
        new AlertDialog.Builder(this).setMessage(R.string.give_up_apply_account).setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                deleteApply();
            }
        }).setNegativeButton(R.string.Cancel, null).show();
    }

    @Override
    public void onCheckSuccess(String repeatTip, final String inviter) {
        // Reads the "check_for" value that checkInfo stored, so this callback relies on checkInfo
        // having run first. "try" goes straight on; the other modes show repeatTip, where "go pay"
        // sends a captcha to the inviter and "give up" goes on without one.
        if (info.get("check_for").getAsString().equals("try")) {
            mPresenter.onCheckSuccess(info);
        } else {
            new AlertDialog.Builder(this).setMessage(repeatTip).setPositiveButton(R.string.Option_pay_go, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    mPresenter.sendCaptcha(inviter);
                }
            }).setNegativeButton(R.string.Login_Apply_giveup, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    mPresenter.onCheckSuccess(info);
                }
            }).show();
        }
    }

    @Override public void onCheckFailed(String errorTip) {
        // "Correct" only closes the dialog so the user can edit; "Skip" goes on with the current
        // info despite the error.
        new AlertDialog.Builder(this).setMessage(errorTip).setPositiveButton(R.string.Login_Apply_correct, null).setNegativeButton(R.string.Login_Apply_Skip, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                mPresenter.onCheckSuccess(info);
            }
        }).show();
    }

    @Override public void accountUpdateApplyResult(Response response) {
        // Returns the list to read-only mode and the toolbar label to Modify, which resets the
        // toggle in onButtonRightClick.
        adapter.setInViewMode(true);
        mDKToolbar.setRightText(R.string.Login_Apply_Modify);
        setResult(RESULT_OK);
    }

    @Override public void onCaptchaSendSuccess(String phone) {
        Intent intent = new Intent(this, CaptchaActivity.class);
        intent.putExtra("phone_number", phone);
        intent.setAction("pay");
        // Request code 53 is handled in onActivityResult, which reads phone_number and captcha
        // from the result.
        startActivityForResult(intent, 53);
    }

    @Override public void planChoose() {
        Intent planChoose = new Intent(this, PlanChooseActivity.class);
        planChoose.putExtra("json", info.toString());
        planChoose.setAction("pay");
        // Request code 51 comes back to onActivityResult, which finishes this screen with
        // RESULT_OK.
        startActivityForResult(planChoose, 51);
    }

    @Override public void onApplySuccess() {
        Intent intent = new Intent(AccountRequestActivity.this, SuccessActivity.class);
        intent.setAction("apply");
        startActivity(intent);
        setResult(RESULT_OK);
        hideProgress();
        finish();
    }

    private void deleteApply() {
        mPresenter.deleteApply(info);
    }

    @Override public void accountDeleteApplyResult(Response response) {
        toast(response.getMessage());
        setResult(RESULT_OK);
        finish();
    }

    @Override public void alert(CharSequence msg) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(R.string.Option_QR_sure, null).show();
    }

    /**
     * Row type codes for SectionAdapter, passed as type to the item click listener and to
     * getPositionByType.
     */
    public interface SECTION {
        int SPACE = 0;
        int NAME = 1;
        int GENDER = 2;
        int COMPANY = 3;
        int TYPE = 4;
        int BUSINESS = 5;
        int CITY = 6;
        int TEL = 7;
        int ADDRESS = 8;
        int INVITE = 9;
        int PAY = 10;

        int REMARK = 12;
        int NOTICE = 13;
        int CANCEL = 14;
        int ZIP = 15;
        int COMPANYEMAIL = 16;
    }

    private void initViews() {
        // A non-empty info means an existing application, so the toolbar offers Modify instead of
        // starting in edit mode.
        if (info.size() > 0) {
            mDKToolbar.setRightText(R.string.Login_Apply_Modify);
        }
        list.addItemDecoration(new LineDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new SectionAdapter(this, info, onItemClickListener, this);
        list.setAdapter(adapter);
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackClick();
            }
        });
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onButtonRightClick();
            }
        });
    }

    public void onBackClick() {
        finish();
    }

    public void onButtonRightClick() {
        // The right toolbar label works as a two-state toggle: Modify switches to edit mode and
        // relabels the button to save, and save runs validation and submission.
        if (mDKToolbar.isRightTextEqualsTxt(R.string.Login_Apply_Modify)) {
            adapter.setInViewMode(false);
            mDKToolbar.setRightText(R.string.Login_Apply_save);
        } else {
            saveApply();
        }
    }

    private void saveApply() {
        checkInfo(info, "save");
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Request.CITY && resultCode == RESULT_OK) {
            String city = data.getStringExtra("city");
            info.addProperty("city", city);
            // The row text changes only when the city row's holder is currently laid out;
            // otherwise only info is updated.
            RecyclerView.ViewHolder holder = list.findViewHolderForLayoutPosition(adapter.getPositionByType(SECTION.CITY));
            if (holder != null) ((SectionAdapter.TextHolder) holder).text2.setText(city);
        } else if (requestCode == 51 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 53 && resultCode == RESULT_OK) {
            // The phone number verified on the captcha screen replaces any inviter typed earlier,
            // and the code is stored with it before submission.
            info.addProperty("inviter", data.getStringExtra("phone_number"));
            info.addProperty("code", data.getStringExtra("captcha"));
            mPresenter.onCheckSuccess(info);
        }
    }

    /**
     * Checks fields in a fixed order and alerts on the first failure, returning false. For
     * example, with username, name, saletype and industry filled but no city, the user sees the
     * choose-city message. The phone format is checked only for non-foreign builds, and zip and
     * email are required only for foreign ones. A non-empty inviter sends info to presenter.check
     * and returns false; the outcome comes back through onCheckSuccess or onCheckFailed.
     */
    public boolean checkInfo(JsonObject info, String checkFor) {
        // Set before validation, so "check_for" stays in info even when a check fails.
        info.addProperty("check_for", checkFor);
        Logger.json(info.toString());
        if (!(info.has("username") && !TextUtils.isEmpty(info.get("username").getAsString()))) {
            alert(getString(R.string.Login_Apply_enterName));
            return false;
        } else if (!(info.has("name") && !TextUtils.isEmpty(info.get("name").getAsString()))) {
            alert(getString(R.string.Login_Apply_enterCompanyName));
            return false;
        } else if (!(info.has("saletype") && !TextUtils.isEmpty(info.get("saletype").getAsString()))) {
            alert(getString(R.string.Login_Apply_choseType));
            return false;
        } else if (!(info.has("industry") && info.get("industry").getAsJsonArray().size() != 0)) {
            alert(getString(R.string.Login_Apply_choseBusinessType));
            return false;
        } else if (!(info.has("city") && !TextUtils.isEmpty(info.get("city").getAsString()))) {
            alert(getString(R.string.Login_Apply_choseCity));
            return false;
        } else if (!(info.has("phone") && !TextUtils.isEmpty(info.get("phone").getAsString()))) {
            alert(getString(R.string.Login_rightPhonrNumber));
            return false;
        } else if (!AppTypeUtils.isForeign() && !pattern.matcher(info.get("phone").getAsString()).matches()) {
            alert(getString(R.string.Login_rightPhonrNumber));
            return false;
        } else if (!(info.has("address") && !TextUtils.isEmpty(info.get("address").getAsString()))) {
            alert(getString(R.string.Login_Apply_enterShopAddress));
            return false;
        } else if (AppTypeUtils.isForeign() && !(info.has("zip") && !TextUtils.isEmpty(info.get("zip").getAsString()))) {
            alert(getString(R.string.please_input_zip));
            return false;
        } else if (AppTypeUtils.isForeign() && !(info.has("email") && !TextUtils.isEmpty(info.get("email").getAsString()))) {
            alert(getString(R.string.please_input_company_email));
            return false;
        } else if (info.has("inviter") && !TextUtils.isEmpty(info.get("inviter").getAsString())) {
            mPresenter.check(info);
            return false;
        } else {
            mPresenter.onCheckSuccess(info);
            return true;
        }
    }
}
