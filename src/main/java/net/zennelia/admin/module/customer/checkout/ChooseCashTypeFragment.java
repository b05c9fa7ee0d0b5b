/*
 * Lets the user pick how to settle in CheckoutActivity: tapping cash moves the activity to page 0
 * and tapping choose-bill moves it to page 2.
 */
package net.zennelia.admin.module.customer.checkout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;

public class ChooseCashTypeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.cash)
    TextView cash;
    @BindView(R.id.choose_bill)
    TextView chooseBill;
    private CheckoutActivity checkoutActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_cash_type;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // checkoutActivity is set only when the host is CheckoutActivity, and onClick relies on it
        // being set.
        if (getContext() instanceof CheckoutActivity) {
            checkoutActivity = (CheckoutActivity) getContext();
        }
        cash.setOnClickListener(this);
        chooseBill.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cash) {
            checkoutActivity.changeCurrentItem(0);
        } else if (id == R.id.choose_bill) {
            checkoutActivity.changeCurrentItem(2);
        }
    }
}
