package net.zennelia.admin.module.finance.flow;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.finance.contract.FlowDetailContract;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.FinancialFlow;

/**
 * One financial flow ("DOC_ID", titled "#DOC_NUMBER"): its detail, source document and the orders
 * it paid, as FlowDetailAdapter shows them. Deleting it finishes with RESULT_OK, so the list that
 * opened it reloads.
 */
public class FlowDetailActivity extends MvpBaseActivity<FlowDetailPresenter>
        implements FlowDetailContract.FlowDetailView, FlowDetailAdapter.OnFinancialFlowClickListener {

    private final BehaviorSubject<String> load = BehaviorSubject.create();
    private final PublishSubject<Tuple2<String, String>> tag = PublishSubject.create();
    private final PublishSubject<Tuple2<String, String>> remark = PublishSubject.create();
    private final PublishSubject<String> delete = PublishSubject.create();
    private RecyclerView list;
    private FlowDetailAdapter adapter;
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = String.valueOf(getIntent().getLongExtra("DOC_ID", 0));
        DKToolbar toolbar = findViewById(R.id.dk_toolbar);
        toolbar.setTitle("#" + getIntent().getStringExtra("DOC_NUMBER"));
        toolbar.setLeftIconListener(v -> finish());
        toolbar.setRightText(R.string.Delete);
        toolbar.setRightTextListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.Delete)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> delete.onNext(id))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.binding();
        load.onNext(id);
    }

    @Override
    public Observable<String> loadingFirstData() {
        return load;
    }

    @Override
    public Observable<Tuple2<String, String>> setTagAction() {
        return tag;
    }

    @Override
    public Observable<Tuple2<String, String>> setRemarkAction() {
        return remark;
    }

    @Override
    public Observable<String> deleteAction() {
        return delete;
    }

    @Override
    public void render(FlowDetailContract.FlowDetailModel data) {
        if (data.isDelete()) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        if (data.isLoading()) {
            showProgress(true);
            return;
        }
        hideProgress();
        if (data.getLoadingError() != null) {
            toast(data.getLoadingError().getMessage());
        }
        if (data.getData() == null) {
            return;
        }
        if (adapter == null) {
            adapter = new FlowDetailAdapter(this, data.getData(), this);
            adapter.setOnNotDestroyMoneyListener((notDestroyMoney, flowId, clientId) -> {
            });
            list.setAdapter(adapter);
        } else {
            adapter.setData(data.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updatePaymentSuccess() {
        load.onNext(id);
    }

    @Override
    public void onFinancialFlowClick(FinancialFlow flow) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }
}
