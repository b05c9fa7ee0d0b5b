/*
 * Shows a paged list of a customer's point changes along with the current point balance, and lets
 * the user open an editor for that balance. Loading goes through the presenter. requestHistory
 * records which page was asked for, and customerPointHistoryResult then replaces the list for page
 * 1, appends the next page, or drops the response, before updating the balance, the last-page flag
 * and the adapter. Pull-to-refresh, the delayed first load and a returned edit all reload page 1,
 * and reaching the bottom of the list asks for page + 1. When an edit succeeded, finish hands the
 * newest balance back to the caller.
 */
package net.zennelia.admin.module.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.presenter.PointHistoryPresenter;
import net.zennelia.admin.widget.OnRcvScrollListener;
import net.zennelia.lib.core.bean.PointHistory;
import net.zennelia.lib.core.bean.PointHistoryListResponse;
import net.zennelia.admin.constant.Request;

public class PointHistoryActivity
        extends MvpBaseActivity<PointHistoryPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, PointHistoryPresenter.PointHistoryView
{
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    /**
     * Backing list that the adapter reads on every call. A page-1 load replaces it wholesale, and
     * later pages are appended to it.
     */
    private List<PointHistory> data = new ArrayList<>();
    private long customerId;
    private PointHistoryAdapter adapter;
    private View headerView;
    /**
     * Balance shown in tvPoint. It stays 0 until the first response arrives, and it is sent both
     * to the editor and back to the caller.
     */
    private int currentPoint = 0;
    /**
     * page is the last page applied to data. requestPage is the page requested most recently, and
     * it is compared with page + 1 when a response arrives.
     */
    private int page = 1;
    private int requestPage = 1;
    /**
     * Set from the response's isLast flag, where 1 means no further pages. It stops bottom-of-list
     * loads.
     */
    private boolean isLast = false;
    /**
     * True once an edit came back with RESULT_OK. Only then does finish return a result.
     */
    private boolean isEditPoint = false;
    /**
     * Set after the first applied response. The edit button ignores taps before that, because
     * currentPoint would still hold the default 0.
     */
    private boolean firstRequestSuccess = false;

    /**
     * Starts the screen for a customer id. From an Activity it uses request code 256, so the
     * caller can receive the edited balance. Any other Context has no Activity to return a result
     * to, and it needs FLAG_ACTIVITY_NEW_TASK to start an Activity.
     */
    public static void getInstance(Context context, long customerId)
    {
        Intent intent = new Intent(context, PointHistoryActivity.class);
        intent.putExtra("customer_id", customerId);
        if (context instanceof Activity)
        {
            ((Activity) context).startActivityForResult(intent, 256);
        }
        else
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A missing extra leaves customerId at -1, and that value is still sent as client_id.
        customerId = getIntent().getLongExtra("customer_id", -1);
        headerView = LayoutInflater.from(this)
                                   .inflate(R.layout.head_point_history, list, false);

        adapter = new PointHistoryAdapter();
        list.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.gray_line));
        list.addItemDecoration(divider);

        btnEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!firstRequestSuccess) {
                    return;
                }
                Intent intent = new Intent(PointHistoryActivity.this, EditPointActivity.class);
                intent.putExtra("customer_id", customerId);
                intent.putExtra("POINT", currentPoint);
                // request code 57: edit point, handled in onActivityResult
                startActivityForResult(intent, Request.EDIT_POINT);
            }
        });

        // onBottom loads page + 1 only while more pages exist and no refresh indicator is showing,
        // so scrolling does not overlap a page-1 reload.
        list.addOnScrollListener(new OnRcvScrollListener()
        {
            @Override
            public void onBottom()
            {
                if (!isLast && !swipeLayout.isRefreshing())
                {
                    requestHistory(page + 1);
                }
            }
        });

        swipeLayout.setOnRefreshListener(this);
        // The first load goes through onRefresh, posted 100 ms later on the swipe layout rather
        // than called directly from onCreate.
        swipeLayout.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                onRefresh();
            }
        }, 100);
    }

    @Override
    public void finish()
    {
        // The result is set only after a successful edit, so backing out without editing leaves
        // the caller's result unset.
        if (isEditPoint)
        {
            Intent intent = new Intent();
            intent.putExtra("POINT", currentPoint);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_point_history;
    }

    @Override
    public void onRefresh()
    {
        requestHistory(1);
    }

    private void requestHistory(int page)
    {
        // Stored before sending so customerPointHistoryResult can tell a reload (page 1) from an
        // appended page. The page counter moves only when the response arrives.
        this.requestPage = page;
        mPresenter.customerPointHistory(new ParamsBuilder()
                .put("client_id", customerId)
                .put("page", page)
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen is handled. The returned POINT is shown at
        // once, keeping the old value if the extra is absent, and then a page-1 reload fetches the
        // history and the balance again.
        if (resultCode == RESULT_OK && requestCode == Request.EDIT_POINT)
        {
            currentPoint = data.getIntExtra("POINT", currentPoint);
            tvPoint.setText(String.valueOf(currentPoint));
            isEditPoint = true;
            onRefresh();
        }
    }

    @Override
    public void pullToRefresh()
    {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void endPullToRefresh()
    {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void customerPointHistoryResult(PointHistoryListResponse response)
    {
        // Example: page is 2 and reaching the bottom sets requestPage to 3. Since 3 equals page +
        // 1, the list is appended and page becomes 3. A response whose requestPage is neither 1
        // nor page + 1 changes nothing, not even the balance.
        if (requestPage == 1)
        {
            data = response.getList();
        }
        else if (requestPage != page + 1)
        {
            return;
        }
        else
        {
            data.addAll(response.getList());
        }
        // page advances only here, after data has been applied, so a request that never returns a
        // result leaves page unchanged and the same page is requested on the next bottom reach.
        page = requestPage;
        currentPoint = response.getCurrentPoint();
        isLast = response.getIsLast() == 1;
        adapter.notifyDataSetChanged();
        tvPoint.setText(String.valueOf(currentPoint));
        firstRequestSuccess = true;
    }

    class PointHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        @Override
        public int getItemViewType(int position)
        {
            // Every row uses the same view type.
            return 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = getLayoutInflater().inflate(R.layout.item_point_history, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            Holder pointHolder = (Holder) holder;
            final PointHistory item = data.get(position);
            // Multiplying by 1000L treats ctime as seconds and converts it to milliseconds in long
            // arithmetic; for example, 60 becomes 60000.
            pointHolder.tvDate.setText(DateUtils.getTodayInterval(item.getCtime() * 1000L, AppTypeUtils.isForeign()));
            pointHolder.tvNum.setText(item.getValue());
            pointHolder.tvRemark.setText(item.getRemark());
            pointHolder.tvSN.setText(String.format("#%s", item.getDocId()));
            pointHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the detail screen only when plugin 224 is enabled and the item's
                    // type is 1. Otherwise the click does nothing.
                    if (DataManager.getInstance().isPluginEnable(224) && 1 == item.getType()) {
                        FlutterJumpHelper.jumpIntegralDetail(mContext, item.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return data.size();
        }
    }

    /**
     * Declared static, so rows hold no reference to the activity. ButterKnife.bind fills the five
     * fields through the generated Holder binding, which throws if the item layout lacks any of
     * them.
     */
    static class Holder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.tv_sn)
        TextView tvSN;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_remark)
        TextView tvRemark;
        @BindView(R.id.layout_container)
        LinearLayout container;

        Holder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
