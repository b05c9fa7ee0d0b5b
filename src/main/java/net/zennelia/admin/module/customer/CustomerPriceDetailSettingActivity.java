/*
 * Lets the user edit one customer price setting: an on/off switch plus a single choice between a
 * "goods" row and a "sku" row. The setting arrives through a sticky event before initViews reads
 * it. The screen builds the two rows, checks the one matching the setting's property, and writes
 * each tapped row's key straight back into the same object. When the screen is destroyed, the
 * switch state is stored in the setting, which is then posted as a sticky return event. If no
 * setting was received, both rows start unchecked, nothing is written back and nothing is posted.
 */
package net.zennelia.admin.module.customer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerPriceSetting;
import net.zennelia.lib.core.bean.CustomerPriceSettingItem;
import net.zennelia.admin.util.rxBus.Event;

public class CustomerPriceDetailSettingActivity extends BaseActivity {

    /**
     * Shared with the sender of the sticky event; row taps and onDestroy mutate this same
     * instance.
     */
    private CustomerPriceSetting setting;
    /**
     * Two rows at most, index 0 for "goods" and index 1 for "sku", so a list position equals an
     * index here.
     */
    private List<CustomerPriceSettingItem> items;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.tv_option_name)
    TextView tvOptionName;
    @BindView(R.id.switch_compat)
    SwitchCompat switchCompat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initViews because initViews reads setting to pick the title, the checked row
        // and the switch state.
        receiveEvent();
        initToolbar();
        initViews();
    }

    @Override
    protected void onReceiveStickyEvent(int eventCode, BaseEventSticky event) {
        super.onReceiveStickyEvent(eventCode, event);
        switch (eventCode) {
            case Event.EVENT_CUSTOMER_PRICE_SETTING:
                // Keeps only the customer price setting event; other codes fall through untouched.
                setting = (CustomerPriceSetting) event.getData();
                break;
        }
    }

    private void initViews() {
        // Sets visibility from the switch's layout default, before the listener exists and before
        // the setting's value is applied.
        childItemFresh(switchCompat.isChecked());
        // Registered before setChecked below, so applying the setting's enable state also shows or
        // hides the list.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                childItemFresh(isChecked);
            }
        });
        // items starts null, so on this path the rows are always built here.
        if (null == items) {
            boolean isGoodsChecked = false;
            boolean isSkuChecked = false;
            boolean isPrice = false;
            // With no setting, both rows stay unchecked and the title and label keep their layout
            // values.
            if (null != setting) {
                switchCompat.setChecked(setting.getEnable());
                // Any property other than "goods" or "sku" leaves both rows unchecked.
                if (setting.getProperty().equals("goods")) {
                    isGoodsChecked = true;
                } else if (setting.getProperty().equals("sku")) {
                    isSkuChecked = true;
                }
                mDKToolbar.setTitle(setting.getName());
                // If the name contains the lowercased "Price" text, the rows use price labels;
                // otherwise they use discount labels.
                if (setting.getName().contains(ConstantKeyManager.INSTANCE.getKeyText(R.string.Price).toLowerCase())) {
                    isPrice = true;
                }
            }
            // Row keys "goods" and "sku" are the exact strings compared above and written back on
            // tap.
            items = new ArrayList<>();
            items.add(new CustomerPriceSettingItem(ConstantKeyManager.INSTANCE.getKeyText(isPrice ? R.string.Option_plug_historyPrice_followGoods : R.string.Option_plug_historyDiscount_followGoods), "goods", isGoodsChecked));
            items.add(new CustomerPriceSettingItem(ConstantKeyManager.INSTANCE.getKeyText(isPrice ? R.string.Option_plug_historyPrice_followSku : R.string.Option_plug_historyDiscount_followSku), "sku", isSkuChecked));
        }
        final Adapter adapter = new Adapter(items, mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping position 1 unchecks row 0, checks row 1 and sets the property
                // to "sku".
                resetData(position);
                // The adapter reads isChecked at bind time, so it must redraw after the flags
                // change.
                adapter.notifyDataSetChanged();
                if (null != setting) {
                    setting.setProperty(items.get(position).getItemProprietary());
                }
            }
        });
        if (null != setting && null != setting.getName()) {
            tvOptionName.setText(setting.getName());
        }
    }

    /**
     * Enforces single choice: only the row at position ends up checked; an out-of-range position
     * leaves every row unchecked.
     */
    private void resetData(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == position);
        }
    }

    /**
     * Publishes the result on every exit path, whether back, the toolbar icon or another finish,
     * not only after a change.
     */
    @Override
    protected void onDestroy() {
        if (null != setting) {
            // The switch is stored as 1 or 0, so an enabled switch stores 1.
            setting.setEnable(switchCompat.isChecked() ? 1 : 0);
            // Posted before super.onDestroy so the receiver gets the edited setting as a sticky
            // event.
            RxBus.getDefault().postSticky(new BaseEvent(Event.EVENT_CUSTOMER_PRICE_SETTING_RETURN, setting));
        }
        super.onDestroy();
    }

    private void childItemFresh(boolean checked) {
        // GONE removes the rows from layout entirely while the switch is off.
        listView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    private void initToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which sends the edited setting back.
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_price_detail_setting;
    }

    /**
     * Holds the name text and the check mark of one list row.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.right_check)
        ImageView rightCheck;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows each item's name and a check image that is visible only for the checked item.
     */
    public static class Adapter extends MBaseAdapter<CustomerPriceSettingItem, ViewHolder> {

        public Adapter(List<CustomerPriceSettingItem> data, Context context) {
            super(data, context, R.layout.item_customer_price_detail_setting);
        }

        @Override
        public ViewHolder getHolder(View v, int position) {
            return new ViewHolder(v);
        }

        @Override
        public void getItemView(ViewHolder holder, CustomerPriceSettingItem item) {
            holder.itemName.setText(item.getItemName());
            holder.rightCheck.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        }
    }
}
