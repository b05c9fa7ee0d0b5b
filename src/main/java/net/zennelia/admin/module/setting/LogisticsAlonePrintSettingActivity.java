/*
 * Lists and edits the sender addresses the server keeps for one shop. onCreate reads the shop id,
 * wires the toolbar and the list, and asks the presenter for the addresses. Each add or delete
 * goes through the presenter, and its success callback reloads the whole list.
 * userGetDeliveryAddressSuccess then copies that list into addresses and redraws. The adapter
 * reads addresses directly, so that list is the only state the rows show.
 */
package net.zennelia.admin.module.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.LogisticsAlonePrintSettingPresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.DeliveryAddress;
import net.zennelia.lib.core.bean.DeliveryAddressResponse;
import net.zennelia.lib.core.bean.Response;

/**
 * The stand-alone logistics printing of one shop ("shop_id"): the sender addresses the server
 * keeps for that shop, one row each with what it holds and a delete button; the toolbar's right
 * text adds one.
 */
public class LogisticsAlonePrintSettingActivity extends MvpBaseActivity<LogisticsAlonePrintSettingPresenter>
        implements LogisticsAlonePrintSettingPresenter.LogisticsAlonePrintSettingView {

    /**
     * These are not assigned in this class, yet onCreate uses them right after super.onCreate, so
     * they must be filled by then.
     */
    DKToolbar mDKToolbar;
    RecyclerView list;

    /**
     * Shared by the adapter and the response callback. It is cleared and refilled on each reload
     * and never edited row by row.
     */
    private final List<DeliveryAddress> addresses = new ArrayList<>();
    private long shopId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_alone_print_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0. That 0 is still sent as shop_id with new addresses and used as
        // the key that picks the result list.
        shopId = getIntent().getLongExtra("shop_id", 0);
        mDKToolbar.setLeftIconListener(v -> finish());
        mDKToolbar.setRightTextListener(v -> addAddress());
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads addresses at bind time, so it shows whatever the last reload left
        // there.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_address, parent, false);
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. Row
                // views are found with findViewById on each bind.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Titles count from 1: the row at position 0 is shown as number 1.
                DeliveryAddress address = addresses.get(position);
                View row = holder.itemView;
                ((TextView) row.findViewById(R.id.delivery_address_title)).setText(getString(R.string.delivery_address_number, position + 1));
                ((TextView) row.findViewById(R.id.delivery_address_sender)).setText(address.name + "  " + address.phone);
                ((TextView) row.findViewById(R.id.delivery_address_address)).setText(address.address);
                // The listener is set again on each bind, so a recycled row deletes its current
                // address. The row stays until the reload after success drops it.
                row.findViewById(R.id.delivery_address_delete).setOnClickListener(v ->
                        mPresenter.userDelDeliveryAddress(new ParamsBuilder().put("id", address.id).build()));
            }

            @Override
            public int getItemCount() {
                return addresses.size();
            }
        });
        // This is the initial load. Rows appear only once userGetDeliveryAddressSuccess answers.
        mPresenter.refreshAddressList();
    }

    /** Asks for the sender's name, phone and address, and sends them for this shop. */
    private void addAddress() {
        // Inflated without a parent, since the dialog gives the form its place.
        View form = LayoutInflater.from(this).inflate(R.layout.dialog_delivery_address, null);
        // The fields are read only when confirm is pressed, so an empty field is sent as an empty
        // string. Cancel sends nothing.
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_delivery_address)
                .setView(form)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> mPresenter.userSetDeliveryAddress(new ParamsBuilder()
                        .put("shop_id", shopId)
                        .put("name", ((EditText) form.findViewById(R.id.delivery_address_name)).getText().toString())
                        .put("phone", ((EditText) form.findViewById(R.id.delivery_address_phone)).getText().toString())
                        .put("address", ((EditText) form.findViewById(R.id.delivery_address_text)).getText().toString())
                        .build()))
                .show();
    }

    @Override
    public void userGetDeliveryAddressSuccess(DeliveryAddressResponse deliveryAddressResponse) {
        // Clearing first means a response without this shop's entry leaves the list empty rather
        // than stale.
        addresses.clear();
        // The result is keyed by shop id. With shopId 12, only the list under key 12 is shown, and
        // other shops' lists are ignored.
        if (deliveryAddressResponse.getResult() != null && deliveryAddressResponse.getResult().get(shopId) != null) {
            addresses.addAll(deliveryAddressResponse.getResult().get(shopId));
        }
        // A full redraw, since any part of the list may have changed.
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void userSetDeliveryAddressSuccess(Response response) {
        // Reloads instead of inserting the new address locally, so the rows match what the server
        // holds.
        mPresenter.refreshAddressList();
    }

    @Override
    public void userDelDeliveryAddressSuccess(Response response) {
        mPresenter.refreshAddressList();
    }

    @Override
    public void userDeliveryAddressFailed(String msg) {
        // Only shows the message; the list stays as it was.
        toast(msg);
    }
}
