/*
 * Developer tools screen: a RecyclerView lists six entries and a click on one runs the action for
 * its position. The adapter only reports positions through the FlutterToolsClick callback, and the
 * switch in onCreate maps each position to an action, so the order of developStrs and the case
 * numbers must stay in step. Actions open Flutter screens through FlutterJumpHelper, show build
 * details in a dialog, start the H5 update service or flip a development-device flag held by
 * DataManager.
 */
package net.zennelia.admin.module.flutter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.h5update.UpdateService;
import net.zennelia.admin.util.CrashReportUtil;
import com.solriro.zennelia.common.utils.ToastUtils;

/**
 * 开发工具管理页面
 */
public class FlutterToolsActivity extends BaseActivity {


    /**
     * Injected by ButterKnife; onCreate uses it right after super.onCreate, so binding must have
     * happened by then.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    FlutterToolsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter's string array calls getString on the activity while it is built, so it is
        // created here, after super.onCreate.
        this.adapter = new FlutterToolsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.flutterToolsClick(new FlutterToolsClick() {
            @Override
            public void toolsClick(int position) {
                // Positions match developStrs: 0 server switch, 1 version info, 2 H5 update, 3
                // Flutter debugger, 4 share test page, 5 development-device toggle.
                switch (position) {
                    //服务器切换
                    case 0:
                        FlutterJumpHelper.jumpChangeServer(mContext);
                        break;
                    case 1:
                        showPatchInfo();
                        break;
                    case 2:
                        h5ForceUpdate();
                        break;
                    case 3:
                        //flutter debugger
                        FlutterJumpHelper.jumpFlutterDebugger(mContext);
                        break;
                    case 4:
                        FlutterJumpHelper.jumpFlutterBrowser(mContext, "https://share-page.example/test/share.html");
                        break;
                    case 5:
                        // Toggles the stored flag; the toast reads the old value, so a flag that
                        // was true is set false and the toast reports it switched off.
                        boolean isBuglyDebutMode = DataManager.getInstance().getBuglyDevelopment();
                        DataManager.getInstance().setBuglyDevelopment(!isBuglyDebutMode);
                        ToastUtils.showShort(mContext, isBuglyDebutMode ? "关闭bugly开发设备了" : "你已经是bugly开发设备了");
                        break;
                }
            }


        });
    }


    private void showPatchInfo() {
        String version = "2.29.9";
        int versionCode = 334;
        int tinkerVersionCode = 1;
        String date = "2021-7-9 16:10:41";
        // Builds three lines: channel name, build time, and version name, version code and patch
        // code joined by colons.
        String message =
                String.format("channel %s\n", CrashReportUtil.getChannelName(this)) +
                        String.format("ctime: %s\n", date) +
                        String.format("version: %s:%s:%d\n", version, versionCode, tinkerVersionCode);
        TextView v = new TextView(this);
        v.setText(message);
        v.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setTextColor(0xff000000);
        v.setTypeface(Typeface.MONOSPACE);
        final int padding = 16;
        // setPadding takes pixels, so this is 16 px on every side, not 16 dp.
        v.setPadding(padding, padding, padding, padding);
        // The ScrollView lets long text scroll within the dialog.
        ScrollView scroller = new ScrollView(this);
        scroller.addView(v);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(scroller);
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * h5热更新
     */
    private void h5ForceUpdate() {
        Intent intent = new Intent(mContext, UpdateService.class);
        // Only starts the service; the update itself runs in UpdateService.
        mContext.startService(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flutter_tools;
    }

    class FlutterToolsAdapter extends RecyclerView.Adapter<FlutterToolsHolder> {
        /**
         * Its length sets getItemCount, so adding an entry also needs a matching case in the
         * onCreate switch.
         */
        private String[] developStrs = new String[]{
                getString(R.string.service_switch), getString(R.string.version_info), getString(R.string.h5_update), getString(R.string.flutter_debugger), "测试flutter分享", "bugly开发设备"
        };

        Context context;

        FlutterToolsAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public FlutterToolsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_flutter_tools, null);
            return new FlutterToolsHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FlutterToolsHolder holder, int position) {
            holder.title.setText(developStrs[position]);
            // The position is captured at bind time; the list never changes, so it stays valid.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before a callback is registered are ignored.
                    if (flutterToolsClick != null) {
                        flutterToolsClick.toolsClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return developStrs.length;
        }

        FlutterToolsClick flutterToolsClick;

        public void flutterToolsClick(FlutterToolsClick flutterToolsClick) {
            this.flutterToolsClick = flutterToolsClick;
        }
    }

    /**
     * Receives the adapter position of the clicked row.
     */
    interface FlutterToolsClick {
        void toolsClick(int position);
    }

    class FlutterToolsHolder extends RecyclerView.ViewHolder {

        TextView title;
        LinearLayout layout;

        public FlutterToolsHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            // The item layout must contain R.id.title and R.id.linearlayout; the click listener
            // goes on the latter.
            layout = itemView.findViewById(R.id.linearlayout);
        }
    }
}
