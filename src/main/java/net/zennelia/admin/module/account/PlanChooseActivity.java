/*
 * Lists software packages for the request held in the "json" extra and hands a chosen plan to
 * online payment. onCreate parses the extra, or uses an empty object when it is empty, and asks
 * the presenter for packages. accountSoftwarePackageResult turns the reply's list array and
 * optional group array into rows, has SoftwarePackageInfoHelper arrange them, appends a remark row
 * and sets the adapter. A click attaches the request to the row's JSON and opens OnlinePayActivity
 * with this Intent's action. An OK result for request code 51 closes this screen with OK.
 */
package net.zennelia.admin.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.util.LinkedList;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.account.adapter.PlanChooseAdapter;
import net.zennelia.admin.module.account.bean.BdColor;
import net.zennelia.admin.module.account.bean.Group;
import net.zennelia.admin.module.account.bean.InfoItem;
import net.zennelia.admin.module.account.bean.SoftwarePackageInfoHelper;
import net.zennelia.admin.module.account.presenter.PlanChoosePresenter;
import net.zennelia.admin.module.pay.OnlinePayActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.lib.core.bean.InfoResponse;

public class PlanChooseActivity extends MvpBaseActivity<PlanChoosePresenter> implements PlanChoosePresenter.PlanChooseView {
    private JsonObject data;

    @BindView(R.id.list)
    RecyclerView list;

    public LinkedList<InfoItem> items = new LinkedList<>();
    public LinkedList<Group> groups = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("json");
        // An absent or empty extra gives an empty JSON object instead of a parse attempt.
        if (!TextUtils.isEmpty(json)) {
            data = SimpleGson.getInstance().fromJson(json, JsonObject.class);
        } else {
            data = new JsonObject();
        }
        initViews();
    }

    private void initViews() {
        mPresenter.accountSoftwarePackage(data);
    }

    @Override
    public void accountSoftwarePackageResult(InfoResponse infoResponse) {
        // Both lists are cleared first, so a repeated reply replaces the rows instead of appending
        // to them.
        items.clear();
        // The reply's info must contain a "list" array, or this line throws.
        JsonArray jsonArray = infoResponse.getInfo().get("list").getAsJsonArray();
        for (JsonElement jsonArrayItem : jsonArray) {
            JsonObject jsonObject = jsonArrayItem.getAsJsonObject();
            InfoItem item = JsonUtils.fromJson(jsonObject, InfoItem.class);
            // Each item keeps its raw JSON alongside the parsed fields.
            item.setJson(jsonObject);
            items.add(item);
        }

        groups.clear();

        // group is optional; when it is absent, groups stays empty and the helper gets only the
        // items.
        if (infoResponse.getInfo().has("group")) {
            JsonArray groupArray = infoResponse.getInfo().get("group").getAsJsonArray();
            for (JsonElement jsonElement : groupArray) {
                Group group = JsonUtils.fromJson(jsonElement.getAsJsonObject(), Group.class);
                groups.add(group);
            }
        }

        // The helper receives both lists and the localized "expand" string, and returns the rows
        // to show.
        LinkedList<InfoItem> result = SoftwarePackageInfoHelper.assembleInfoByListSort(items, groups, getString(R.string.expand));
        // The last row is a remark row typed "REMARK_TYPE" that carries info.remark; the reply
        // must include remark, or getAsString fails.
        result.add(new InfoItem(new BdColor(0, 0, 0), "", "", "", "", "", "", "",
                "", "", "", new JsonObject(), infoResponse.getInfo().get("remark").getAsString(), "REMARK_TYPE", true));
        list.setAdapter(new PlanChooseAdapter(this, result, onPlanClickListener));
    }

    private View.OnClickListener onPlanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rows carry their JSON under the R.id.row tag. Adding "request" changes that stored
            // object, so a second click on the same row replaces the key with the same data.
            JsonObject jsonObject = (JsonObject) v.getTag(R.id.row);
            jsonObject.add("request", data);
            String action = getIntent().getAction();
            // Passes on the action this screen was opened with.
            OnlinePayActivity.openFromPlan(PlanChooseActivity.this,jsonObject.toString(),action);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 51 with RESULT_OK finishes here; other results are ignored.
        if (requestCode == 51 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_choose;
    }

}
