/*
 * Asks for a verification code sent to the "phone_number" extra. A 60-second CountDownTimer,
 * started when the screen opens and again on resend, keeps the resend button disabled and shows
 * the seconds left. Next branches on the intent action: "pay" asks the presenter for a software
 * package; otherwise READ_PHONE_STATE is requested, and then either InputPwdActivity opens for
 * registration or the presenter logs in with the device ID. onSuccess returns the phone and code
 * to the caller.
 */
package net.zennelia.admin.module.account;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.wansir.lib.ui.widget.IconTextView;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnPermissionCallback;
import net.zennelia.admin.module.account.presenter.CaptchaPresenter;
import net.zennelia.admin.util.AndroidUtil;
import com.solriro.zennelia.common.utils.SystemUtils;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;

import org.jetbrains.annotations.Nullable;

public class CaptchaActivity extends MvpBaseActivity<CaptchaPresenter>
        implements TextWatcher, CaptchaPresenter.CaptchaView {

    private static final long COUNTDOWN_TIME = 60000L;
    private static final long COUNTDOWN_STEP = 1000L;
    @BindView(R.id.tv_notice) TextView tvNotice;
    @BindView(R.id.et_captcha) EditText etCaptcha;
    @BindView(R.id.btn_next) Button btnNext;
    @BindView(R.id.btn_clear) IconTextView btnClear;
    @BindView(R.id.btn_resent) TextView btnResent;

    private String phone;
    //判断是否是注册还是登录
    private boolean registerType = false;

    private static final int REGISTER_RESULT = 2000;
    /**
     * Ticks about once a second for 60 seconds. millisUntilFinished / 1000 uses integer division,
     * so 59400 ms shows as "59". The null checks matter because a tick can arrive after the views
     * have been unbound.
     */
    private CountDownTimer timer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_STEP) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (btnResent != null){
                btnResent.setEnabled(false);
                btnResent.setText(String.format(getString(R.string.Login_again), String.valueOf(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
          if (btnResent != null){
              btnResent.setEnabled(true);
              btnResent.setText(getString(R.string.Login_againSend));
          }
        }
    };

    @Override public int getLayoutId() {
        return R.layout.activity_captcha_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("phone_number");
        // Chooses between the registration path and the login path in onNextClick when the action
        // is not "pay".
        registerType = getIntent().getBooleanExtra("REGISTER_TYPE", false);
        initView();
    }

    private void initView() {
        setupToolBar();
        tvNotice.setText(getString(R.string.Login_provingNumber) + phone);
        etCaptcha.addTextChangedListener(this);
        timer.start();
        SystemUtils.showKeyBoard(etCaptcha);
    }

    private void setupToolBar() {
    }

    @Override public void onSuccess() {
        Intent intent = new Intent();
        intent.putExtra("phone_number", phone);
        // These extra names are the ones AccountRequestActivity reads for request code 53.
        intent.putExtra("captcha", etCaptcha.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
   @Override public void getCaptchaFailed(){
       timer.cancel();
       // Calling onFinish by hand after cancel re-enables resend at once instead of waiting out
       // the countdown.
       timer.onFinish();
   }

   public void onNextClick(View view) {
       String captcha = etCaptcha.getText().toString();
       // The action set by the caller, such as "pay" from AccountRequestActivity, decides which
       // flow runs.
       if ("pay".equals(this.getIntent().getAction()))
           mPresenter.getSoftwarePackage(phone, captcha);
       else {
           RxPermissionUtil.INSTANCE.requestPermission(mContext, new OnPermissionCallback<Boolean>() {
               @Override public void onResponse(@Nullable Boolean granted) {
                   if (granted){
                       if(registerType){
                           // The registration path checks for an empty code here, while the next
                           // button itself is enabled only after four or more characters.
                           if (etCaptcha.getText().toString().isEmpty()) {
                               toast(R.string.Login_entryNumber);
                               return;
                           }
                           startActivityForResult(new Intent(CaptchaActivity.this, InputPwdActivity.class)
                                   .putExtra("TYPE", 1)
                                   .putExtra("phone_number", phone)
                                   .putExtra("captcha", etCaptcha.getText().toString()), REGISTER_RESULT);
                       } else {
                           mPresenter.login(phone, captcha, AndroidUtil.getDeviceID(App.getContext()));
                       }
                   }else {
                       toast(getString(R.string.no_permission));
                   }
               }
           }, Manifest.permission.READ_PHONE_STATE);
       }
       // Runs right away, before the asynchronous permission callback.
       AndroidUtil.hideKeyboard(etCaptcha);
   }

    public void onClearClick(View view) {
        etCaptcha.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final int length = s.length();
        btnClear.setVisibility(length > 0 ? View.VISIBLE : View.INVISIBLE);
        // Next is enabled only at four or more characters, so "123" keeps it disabled.
        btnNext.setEnabled(length > 3);
    }

    public void onResentClick(View view) {
        // Restarts the 60-second lockout before asking the presenter for a new code.
        timer.start();
        mPresenter.getCaptcha(phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        // Passes a successful registration from InputPwdActivity up to this screen's caller and
        // closes.
        if (resultCode==RESULT_OK&&requestCode == REGISTER_RESULT) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
