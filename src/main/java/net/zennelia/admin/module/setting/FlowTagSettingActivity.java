/*
 * Lets the user edit the tag list stored in the settings of plugin 182 and sends the edited list
 * to the presenter for saving. Tags are read from the plugin's JsonObject under string keys "1",
 * "2" and so on into tempTag. That list is handed to FlowTagAdapter, with a text notice added as a
 * header row. The toolbar's right icon rebuilds a JsonObject from tempTag and calls updateFlowTag.
 * The presenter answers through updated, which stores the new setting on the cached plugin and
 * closes the screen.
 */
package net.zennelia.admin.module.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;

import gm.android.admin.R;

import java.util.ArrayList;

import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.adapter.FlowTagAdapter;
import net.zennelia.admin.module.setting.presenter.FlowTagSettingPresenter;
import com.solriro.zennelia.common.utils.SystemUtils;
import net.zennelia.admin.widget.DividerItemDecoration;
import net.zennelia.admin.widget.HeaderViewRecyclerAdapter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Plugin;

public class FlowTagSettingActivity extends MvpBaseActivity<FlowTagSettingPresenter> implements FlowTagSettingPresenter.FlowTagSettingView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    private HeaderViewRecyclerAdapter wrapAdapter;
    private ArrayList<String> tempTag;

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_flow_tag_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initViews, which fills it and passes it to the adapter. The 15 is only
        // the initial capacity.
        tempTag = new ArrayList<>(15);
        initViews();
    }

    private void initViews() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideKeyBoard(recyclerView);
                mPresenter.updateFlowTag(getTagDetail());
            }
        });
        initRecycleView();
    }


    private void initRecycleView() {
        // A missing plugin leaves tempTag empty, and the list then shows only the header.
        Plugin plugin = DataManager.getInstance().getPlugin(182);
        if (plugin != null) {
            JsonObject detailObj = plugin.getSetting().getAsJsonObject();
            if (detailObj != null) {
                int count = 0;
                // Looks up keys "1" through the object's size, in order, and skips absent ones.
                // For keys "1" and "3" the size is 2, so "1" is read, "2" is skipped and "3" is
                // never checked.
                for (int i = 0; i < detailObj.size(); i++) {
                    count++;
                    if (detailObj.get(String.valueOf(count)) != null) {
                        tempTag.add(detailObj.get(String.valueOf(count)).getAsString());
                    }
                }
            }
        }
        FlowTagAdapter adapter = new FlowTagAdapter(mContext, tempTag);
        wrapAdapter = new HeaderViewRecyclerAdapter(adapter);
        wrapAdapter.addHeaderView(genNoticeTextView());
        recyclerView.setAdapter(wrapAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(mContext, net.zennelia.admin.R.color.date_colorCellLine)));
    }

    private View genNoticeTextView() {
        TextView tv = new TextView(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the notice takes full width, with its
        // height fitted to the text.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -2);
        tv.setLayoutParams(lp);
        tv.setText(net.zennelia.admin.R.string.Turnover_tagSetTips);
        int padding_H = (int) getResources().getDimension(net.zennelia.admin.R.dimen.dp16);
        // Vertical padding is half the horizontal padding; a 32-pixel dimension gives 16 pixels
        // top and bottom.
        int padding_V = padding_H / 2;
        tv.setPadding(padding_H, padding_V, padding_H, padding_V);
        // The single-float setTextSize takes its value in sp.
        tv.setTextSize(16f);
        tv.setTextColor(Color.rgb(155, 155, 155));
        return tv;
    }

    /**
     * Renumbers from 1 in list order, so gaps in the stored keys close up: tags "a" and "b" become
     * {"1":"a","2":"b"}. An empty list yields an empty object.
     */
    public JsonObject getTagDetail() {
        JsonObject tags = new JsonObject();
        if (tempTag != null && tempTag.size() > 0) {
            for (int i = 0; i < tempTag.size(); i++) {
                int index = i + 1;
                tags.addProperty(String.valueOf(index), tempTag.get(i));
            }
        }
        return tags;
    }


    @Override
    public void updated(JsonObject pluginsDetail) {
        // The new setting is written to the cached plugin and persisted only when the plugin
        // exists; the screen closes either way.
        Plugin plugin = DataManager.getInstance().getPlugin(182);
        if (plugin != null) {
            plugin.setSetting(pluginsDetail);
            DataManager.getInstance().savePluginChange(plugin);
        }
        finish();
    }

}
