/*
 * Shows the plugins held by DataManager in one ListView, split into an enabled section and a
 * disabled section, each under a text header, and lets the user switch a plugin on or off through
 * the presenter. onCreate first builds the list from the cached plugins, then after a short delay
 * starts a sync; pluginSyncPluginsResult stores the returned plugins in DataManager and rebuilds
 * both sections. The row enable button and the long-press stop option both go through operation to
 * the presenter, and pluginSetSuccess moves the plugin between the two lists. The activity and its
 * adapter share the same two list objects, so those lists are cleared and refilled in place, never
 * replaced.
 */
package net.zennelia.admin.module.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.IOnItemLongClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.setting.presenter.PluginsManagePresenter;
import net.zennelia.admin.module.web.NWebActivity;
import com.solriro.zennelia.common.utils.AlertDialogHelper;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.PluginResponse;

import org.jetbrains.annotations.NotNull;

/**
 * Implements IOnItemLongClickListener because PluginsListAdapter casts its context to that
 * interface, so any host that does not implement it fails in the adapter constructor with
 * ClassCastException.
 */
public class PluginsManageActivity extends MvpBaseActivity<PluginsManagePresenter> implements SwipeRefreshLayout.OnRefreshListener, IOnItemLongClickListener<Plugin>, PluginsManagePresenter.PluginsManageView {
    @BindView(R.id.lv_plugins)
    ListView lvPlugins;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private PluginsListAdapter adapter;
    /**
     * These lists are written only by refreshList and pluginSetSuccess, and the adapter reads
     * these very instances.
     */
    private List<Plugin> enablePlugins;
    private List<Plugin> disablePlugins;

    /**
     * The adapter calls this from a row's enable button, asking the presenter to enable that
     * plugin.
     */
    private OnEnableClickListener enableClickListener = new OnEnableClickListener() {
        @Override
        public void onEnableClick(Plugin plugin) {
            operation(plugin, true);
        }
    };

    /**
     * Plugins whose show() is false are left out, the rest are split by isEnable, and each side is
     * sorted by Plugin's natural ordering before the adapter is told to redraw.
     */
    private void refreshList() {
        // The lists are cleared rather than reassigned because the adapter holds these exact
        // objects; new lists here would leave the adapter drawing the old ones.
        enablePlugins.clear();
        disablePlugins.clear();
        for (Plugin plugin : DataManager.getInstance().getPlugins()) {
            if (plugin.show()) {
                if (plugin.isEnable())
                    enablePlugins.add(plugin);
                else
                    disablePlugins.add(plugin);
            }

        }
        Collections.sort(enablePlugins);
        Collections.sort(disablePlugins);

        adapter.notifyDataSetChanged();
    }

    /**
     * setupPluginsList must run before refreshList, since it creates the lists and the adapter
     * that refreshList fills and notifies.
     */
    private void initView() {
        setupToolBar();
        setupPluginsList();
        refreshList();
    }

    private void setupPluginsList() {
        enablePlugins = new ArrayList<>();
        disablePlugins = new ArrayList<>();
        adapter = new PluginsListAdapter(this, enablePlugins, disablePlugins, enableClickListener);
        // The footer is added before setAdapter, which older platform versions require for
        // ListView footers.
        initFootView(lvPlugins);
        lvPlugins.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
    }

    private void initFootView(ListView lvPlugins) {
        // Only the main account gets the advanced-setting footer; for other accounts the list has
        // none.
        boolean isMainAccount = DataManager.getInstance().getEnvironment().isMainAccount();
        if (isMainAccount) {
            View footView = View.inflate(this, R.layout.footer_plugin_manager, null);
            lvPlugins.addFooterView(footView);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first button listener is empty; only the second acts, opening the
                    // advanced-setting page in NWebActivity when its URL is non-empty and showing
                    // a toast otherwise.
                    AlertDialogHelper.showAlertDialog(PluginsManageActivity.this, "", getString(R.string.Plugin_highSetting_alert), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String advanceSettingUrl = DataManager.getInstance().getEnvironment().getWebUrl().getAdvancedSetting().getUrl();
                            if (!TextUtils.isEmpty(advanceSettingUrl)){
                                Intent intent = NWebActivity.viewUrl(PluginsManageActivity.this, "", advanceSettingUrl, "2");
                                startActivity(intent);
                            }else {
                                toast("Advance setting url error");
                            }

                        }
                    });

                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        longClickDialog = new LongClickDialog(mContext);
        // The first sync is posted 100 ms later rather than run here, so the spinner appears over
        // the list already drawn from cached plugins.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
                onRefresh();
            }
        }, 100);
    }

    private void setupToolBar() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_plugins_manage;
    }


    interface OnEnableClickListener {
        void onEnableClick(Plugin plugin);
    }

    /**
     * Lays out enabled header, enabled plugins, disabled header, disabled plugins in one flat
     * list; with E enabled and D disabled plugins, position 0 is the enabled header, 1 to E the
     * enabled plugins, E+1 the disabled header and E+2 to E+D+1 the disabled plugins.
     */
    private static class PluginsListAdapter extends BaseAdapter {
        private static final int CONTENT = 0;
        private static final int SECTION_ENABLE = 1;
        private static final int SECTION_DISABLE = 2;
        private LayoutInflater inflater;
        private Context context;
        private List<Plugin> enablePlugins;
        private List<Plugin> disablePlugins;
        private OnEnableClickListener listener;
        private IOnItemLongClickListener longClickListener;

        PluginsListAdapter(Context context, List<Plugin> enablePlugins, List<Plugin> disablePlugins, OnEnableClickListener listener) {
            inflater = LayoutInflater.from(context);
            this.enablePlugins = enablePlugins;
            this.disablePlugins = disablePlugins;
            this.listener = listener;
            this.context = context;
            this.longClickListener = (IOnItemLongClickListener) context;
        }

        @Override
        public int getCount() {
            // Two extra rows for the headers, so with no plugins at all the list still shows both
            // headers.
            return enablePlugins.size() + disablePlugins.size() + 2;
        }

        @Override
        public Plugin getItem(int position) {
            // Header positions return null. With E=2 and D=3, position 3 is the disabled header,
            // position 2 maps to enablePlugins index 1, and position 5 maps to disablePlugins
            // index 5-2-2=1.
            if (position == 0 || position == enablePlugins.size() + 1) {
                return null;
            }
            if (position < enablePlugins.size() + 1) {
                return enablePlugins.get(position - 1);
            }

            return disablePlugins.get(position - enablePlugins.size() - 2);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Three view types let ListView recycle header TextViews and plugin rows separately;
         * getItemViewType must return only values from 0 to 2.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return SECTION_ENABLE;
            if (position == enablePlugins.size() + 1) return SECTION_DISABLE;
            return CONTENT;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            switch (type) {
                // Header rows are plain TextViews built in code on first use; a recycled one only
                // needs its text reset.
                case SECTION_ENABLE: {
                    if (convertView == null) {
                        convertView = new TextView(context);
                        int padding = (int) context.getResources().getDimension(R.dimen.dp16);
                        ((TextView) convertView).setPadding(padding, padding / 2, padding, padding / 2);
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.gray_ee));
                        ((TextView) convertView).setTextColor(context.getResources().getColor(R.color.gray_9b));
                        ((TextView) convertView).setTextSize(16);
                    }
                    ((TextView) convertView).setText(R.string.Enable);
                }
                break;
                case SECTION_DISABLE: {
                    if (convertView == null) {
                        convertView = new TextView(context);
                        int padding = (int) context.getResources().getDimension(R.dimen.dp16);
                        ((TextView) convertView).setPadding(padding, padding / 2, padding, padding / 2);
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.gray_ee));
                        ((TextView) convertView).setTextColor(context.getResources().getColor(R.color.gray_9b));
                        ((TextView) convertView).setTextSize(16);
                    }
                    ((TextView) convertView).setText(R.string.Disable);
                }
                break;
                default: {
                    final ViewHolder holder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_plugin_2, parent, false);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // Only content positions reach this branch, so getItem returns a plugin here,
                    // never null.
                    final Plugin plugin = getItem(position);
                    holder.tvSimple.setText(plugin.getName());
                    holder.pluginLogo.loadView(Uri.parse(plugin.getLogo()));
                    holder.btnEnabled.setVisibility(plugin.toggleEnable() ? View.VISIBLE : View.GONE);
                    // The listener is set again on every call because a recycled row may now show
                    // a different plugin.
                    holder.btnEnabled.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.onEnableClick(plugin);
                        }
                    });
                    // This last setting decides visibility: the button shows only on plugins that
                    // can be toggled and are currently disabled, so enabled plugins are switched
                    // off through the long-press menu.
                    holder.btnEnabled.setVisibility(plugin.toggleEnable() && !plugin.isEnable() ? View.VISIBLE : View.GONE);

                    // Returning true consumes the long press, so no normal click follows it.
                    convertView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (longClickListener != null)
                                longClickListener.onILongClick(v, plugin, position);

                            return true;
                        }
                    });


                }

                break;
            }


            return convertView;
        }


    }


    private LongClickDialog longClickDialog;
    private int position;
    /**
     * Reused for every long press and cleared before each use, so the dialog shows a single
     * option.
     */
    ArrayList<LongClickData> longClickData = new ArrayList<>();

    @Override
    protected void onDestroy() {
        RxBus.getDefault().post(new BaseEvent<>(170));
        super.onDestroy();
    }

    @Override
    public void onILongClick(View v, final Plugin plugin, int position) {
        if (plugin == null || !plugin.toggleEnable()) {
            return;
        }
        if (plugin.isEnable()) {
            this.position = position;

            longClickData.clear();
            // 禁用
            longClickData.add(new LongClickData("stop_use", getString(R.string.Product_stopUse)));
            longClickDialog.showDialog(v, longClickData, new OnLongClickDialogListener() {
                @Override
                public void onClick(@NotNull String id) {
                    operation(plugin, false);
                }

            });
        }
    }

    /**
     * Both enabling and disabling go through here; the sections change only once the presenter
     * reports success through pluginSetSuccess.
     */
    private void operation(Plugin plugin, boolean enable) {
        mPresenter.pluginApplyPluginSetting(plugin, enable);
    }

    @Override
    public void onRefresh() {
        mPresenter.pluginSyncPlugins(new ParamsBuilder().build());
    }

    @Override
    public void pluginSyncPluginsResult(PluginResponse response) {
        DataManager.getInstance().onPluginSync(response.getPlugins());
        refreshList();
    }

    @Override
    public void pluginSetSuccess(Plugin plugin, boolean enable) {
        plugin.setEnable(enable);
        DataManager.getInstance().savePluginChange(plugin);
        if (enable) {
            disablePlugins.remove(plugin);
            enablePlugins.add(plugin);
        } else {
            enablePlugins.remove(plugin);
            disablePlugins.add(plugin);
        }

        Collections.sort(enablePlugins);
        Collections.sort(disablePlugins);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void pullToRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    /**
     * Each inflated plugin row carries one holder in its tag, so its three views are looked up
     * once and reused when the row is recycled.
     */
    static
    class ViewHolder {
        @BindView(R.id.plugin_logo)
        FrescoImageView pluginLogo;
        @BindView(R.id.tv_simple)
        TextView tvSimple;
        @BindView(R.id.btn_enabled)
        TextView btnEnabled;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
