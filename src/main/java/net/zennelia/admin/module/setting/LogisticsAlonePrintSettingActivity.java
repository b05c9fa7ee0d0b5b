package net.zennelia.admin.module.setting;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.setting.presenter.LogisticsAlonePrintSettingPresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.DeliveryAddress;
import net.zennelia.lib.core.bean.DeliveryAddressResponse;
import net.zennelia.lib.core.bean.Response;

/**
 * The stand-alone logistics printing of one shop ("shop_id"): the sender addresses the server
 * keeps for that shop, one row each.
 */
public class LogisticsAlonePrintSettingActivity extends MvpBaseActivity<LogisticsAlonePrintSettingPresenter>
        implements LogisticsAlonePrintSettingPresenter.LogisticsAlonePrintSettingView {

    DKToolbar mDKToolbar;
    RecyclerView list;

    private final List<DeliveryAddress> addresses = new ArrayList<>();
    private long shopId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_alone_print_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = getIntent().getLongExtra("shop_id", 0);
        mDKToolbar.setLeftIconListener(v -> finish());
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 24, 32, 24);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(getString(R.string.delivery_address_number, position + 1));
            }

            @Override
            public int getItemCount() {
                return addresses.size();
            }
        });
        mPresenter.refreshAddressList();
    }

    @Override
    public void userGetDeliveryAddressSuccess(DeliveryAddressResponse deliveryAddressResponse) {
        addresses.clear();
        if (deliveryAddressResponse.getResult() != null && deliveryAddressResponse.getResult().get(shopId) != null) {
            addresses.addAll(deliveryAddressResponse.getResult().get(shopId));
        }
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void userSetDeliveryAddressSuccess(Response response) {
        mPresenter.refreshAddressList();
    }

    @Override
    public void userDelDeliveryAddressSuccess(Response response) {
        mPresenter.refreshAddressList();
    }

    @Override
    public void userDeliveryAddressFailed(String msg) {
        toast(msg);
    }
}
