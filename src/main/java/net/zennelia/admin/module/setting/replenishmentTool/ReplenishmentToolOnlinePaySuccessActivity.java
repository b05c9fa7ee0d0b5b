/*
 * Shows the payment-success screen. Both its go button and the system back key route through
 * onBackPressed, which opens the replenishment tool screen before finishing this one.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;

public class ReplenishmentToolOnlinePaySuccessActivity extends BaseActivity {
    @BindView(R.id.btn_go)
    Button btnGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btn_go)
    public void onBackClick(){
        onBackPressed();
    }

    /**
     * The new activity is started before super.onBackPressed finishes this one, so the user lands
     * on the tool screen and not on whatever screen sits below this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,ReplenishmentToolActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_replenishment_tool_online_pay_success;
    }
}
