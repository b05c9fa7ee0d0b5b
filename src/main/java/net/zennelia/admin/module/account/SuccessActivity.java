/*
 * Shows a confirmation message picked by the intent's action string, plus the hotline text.
 * onCreate first maps the action to a code, then maps that code to a message and to whether the
 * notice view is shown.
 */
package net.zennelia.admin.module.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;

public class SuccessActivity extends BaseActivity {
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.tv_hotPhone)
    TextView tvHotPhone;
    private String action;
    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getAction();
        // Stays -1 for any action not listed; -1 matches no case below, so content and notice keep
        // their layout defaults.
        int code = -1 ;
        // Starting intents must set an action, which is matched exactly; for example "pay.for.try"
        // gives code 4.
        switch (action){
            case "apply":
                code = 2 ;
                break;
            case  "pay" :
                code = 0;
                break;
            case "buy.market":
                code = 1;
                break;
            case "renewal" :
                code = 3 ;
                break;
            case  "pay.for.try" :
                code = 4 ;
                break;

        }

        switch (code){
            // "pay" and "buy.market" share one purchase message; only "apply" (code 2) makes the
            // notice visible.
            case 0 :
            case 1 :
                content.setText(getString(R.string.Option_pay_buySuccess));
                notice.setVisibility(View.GONE);
                break;
            case 2 :
                content.setText(getString(R.string.Login_Apply_applySuccess));
                notice.setVisibility(View.VISIBLE);
                break;
            case 3 :
                content.setText(getString(R.string.Option_pay_renewalsSuccess));
                notice.setVisibility(View.GONE);
                break;
            case 4 :
                content.setText(getString(R.string.Option_pay_accountPaySuccess));
                notice.setVisibility(View.GONE);
                break;


        }

        tvHotPhone.setText(R.string.hot_line);


    }

    /**
     * Public with a single View parameter, the signature that a layout onClick attribute requires.
     */
    public void onBackPress(View view) {
        finish();
    }

}
