/*
 * Lists the size groups as display strings from DataManager, syncs them through the presenter on
 * pull-down and once shortly after creation, and opens SizeEditActivity to add a group or edit the
 * tapped one. Two parallel lists are kept: sizeGroups holds the name lists and sizeGroupsStr the
 * row texts, both reloaded by refreshList so index i means the same group in each. A long press
 * offers delete, which sends the remaining groups to the presenter; the local lists change only in
 * the save callback. A RESULT_OK from the edit screen reloads both lists.
 */
package net.zennelia.admin.module.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.setting.presenter.SizeManagePresenter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SizeResponse;

import org.jetbrains.annotations.NotNull;

public class SizeManageActivity extends MvpBaseActivity<SizeManagePresenter> implements SwipeRefreshLayout.OnRefreshListener, IOnItemClickListener<String>, SizeManagePresenter.SizeManageView {

    @BindView(R.id.lv_size_management)
    ListView lv;
    private SizeManagerAdapter adapter;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    /**
     * Row texts shown by the adapter, which holds this same list; index-aligned with sizeGroups.
     */
    private List<String> sizeGroupsStr;
    private List<List<String>> sizeGroups;
    private LongClickDialog longClickDialog;
    /**
     * Row chosen by the last long press; read again when the delete's save result arrives.
     */
    private int selectPosition;

    /**
     * Menu entries for the long-press dialog, rebuilt on each press.
     */
    ArrayList<LongClickData> longClickData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        longClickDialog = new LongClickDialog(mContext);
        // The first sync starts 100 ms after creation with the spinner shown; the null check
        // covers the view having been unbound by then.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(true);
                }
                onRefresh();
            }
        }, 100);
    }

    @Override
    public void onRefresh() {
        mPresenter.goodsSyncSizes();
    }

    @Override
    public void goodsSyncSizesResult(SizeResponse response) {
        // The response is not read here; both lists are reloaded from DataManager instead.
        refreshList();
    }


    @Override
    protected void onDestroy() {
        unregisterForContextMenu(lv);
        super.onDestroy();
    }

    private void initView() {
        setupToolBar();
        setupSizeList();
        // Shows whatever groups DataManager already holds before the first sync completes.
        refreshList();
    }

    private void setupToolBar() {
        mDKToolbar.setRightIconAddResource();
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SizeManageActivity.this, SizeEditActivity.class);
                // Add action with no position extra, so the edit screen starts empty and its save
                // appends a new group.
                intent.setAction("add.size");
                startActivityForResult(intent, Request.SIZE_CHANGE);
            }
        });
    }

    private void setupSizeList() {
        sizeGroupsStr = new ArrayList<>();
        sizeGroups = new ArrayList<List<String>>();
        adapter = new SizeManagerAdapter(this, sizeGroupsStr);
        lv.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
    }


    @Override
    public void onILongClick(View v, String t, int position) {
        selectPosition = position;
        longClickData.clear();
        longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
        longClickDialog.showDialog(v, longClickData, new OnLongClickDialogListener() {
            @Override
            public void onClick(@NotNull String key) {
                // The dialog has one entry, so any key removes the group at selectPosition.
                removeSizeAtPosition();
            }
        });
    }

    @Override
    public void onIClick(View v, String t, int position) {
        Intent intent = new Intent(this, SizeEditActivity.class);
        intent.setAction("edit.size");
        // The edit screen resolves this index against DataManager's group list, so it relies on
        // refreshList having loaded the rows in that order.
        intent.putExtra("position", position);
        startActivityForResult(intent, Request.SIZE_CHANGE);
    }

    /**
     * Sends the full remaining list. The group and its display row are removed locally only
     * once the save succeeds.
     */
    private void removeSizeAtPosition() {
        // Works on a copy so the shown groups stay unchanged if the save fails. Example: with
        // groups [A, B, C] and selectPosition 1, [A, C] is sent.
        List<List<String>> remaining = new ArrayList<>(sizeGroups);
        remaining.remove(selectPosition);
        mPresenter.goodsSaveSizes(new ParamsBuilder().put("size_group", SimpleGson.getInstance().toJson(remaining)).build(), remaining);
    }

    /**
     * Stores the saved groups in DataManager and mirrors them locally, then drops only the display
     * row at selectPosition instead of reloading the strings.
     */
    @Override
    public void goodsSaveSizesResult(Response r, List<List<String>> l) {
        DataManager.getInstance().onSizeSync(l);
        sizeGroups.clear();
        sizeGroups.addAll(l);
        sizeGroupsStr.remove(selectPosition);
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches a row's text view; created once per inflated row and kept in its tag.
     */
    static class ViewHolder {
        @BindView(R.id.text)
        TextView textView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void refreshList() {
        sizeGroups.clear();
        sizeGroupsStr.clear();
        sizeGroups.addAll(DataManager.getInstance().getSizeGroup());
        sizeGroupsStr.addAll(DataManager.getInstance().getAppendSizeGroup());
        adapter.notifyDataSetChanged();
        lv.invalidate();
    }

    /**
     * Reloads only on RESULT_OK from the edit screen; a cancelled edit leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Request.SIZE_CHANGE) {
                refreshList();
            }
        }
    }

    @Override
    public void pullToRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_size_manage;
    }

    /**
     * Shows the group strings and forwards taps and long presses, with the row text and position,
     * to the context cast to IOnItemClickListener; the cast throws for a context that does not
     * implement it.
     */
    class SizeManagerAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private IOnItemClickListener listener;
        private List<String> sizeGroups;

        public SizeManagerAdapter(Context context, List<String> sizeGroups) {
            layoutInflater = LayoutInflater.from(context);
            listener = (IOnItemClickListener) context;
            this.sizeGroups = sizeGroups;
        }

        @Override
        public int getCount() {
            return sizeGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return sizeGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_simple_list_2, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String size = sizeGroups.get(position);
            holder.textView.setText(size);
            // Listeners are set on every bind so a recycled row reports its current position, not
            // the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIClick(v, size, position);
                    }
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onILongClick(v, size, position);
                    }
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });
            return convertView;
        }
    }
}
