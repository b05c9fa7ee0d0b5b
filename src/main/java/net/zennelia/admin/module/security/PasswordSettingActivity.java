/*
 * Screen for creating or changing the security password that DataManager stores. onCreate chooses
 * the mode once, from whether a password exists; in create mode it hides the current-password
 * field and the forgot button. The toolbar's right icon runs onSaveClick, which validates the
 * input locally and saves. The forgot button asks for confirmation and then has the presenter
 * request a reset. The reset response both stores the returned password and shows a message
 * containing the account phone.
 */
package net.zennelia.admin.module.security;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ZenneliaAccount;
import net.zennelia.lib.core.bean.PasswordResponse;

/**
 * 安全密码的创建和修改
 */
public class PasswordSettingActivity extends MvpBaseActivity<PasswordSettingPresenter> implements PasswordSettingPresenter.PasswordSettingView {

    /**
     * True when no password existed when the screen opened. It stays fixed afterwards and makes
     * onSaveClick skip the current-password check.
     */
    private boolean actionCreate;

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    @BindView(R.id.password1)
    EditText password1;

    @BindView(R.id.password2)
    EditText password2;

    @BindView(R.id.password3)
    EditText password3;

    @BindView(R.id.btn_forgot)
    TextView btnForgot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionCreate = DataManager.getInstance().isSecurityPasswordEmpty();

        if (actionCreate) {
            mDKToolbar.setTitle(getString(R.string.Option_setPsw_setPsw));
            password1.setVisibility(View.GONE);
            btnForgot.setVisibility(View.GONE);
        }else{
            mDKToolbar.setTitle(getString(R.string.change_password));
        }

        initToolbar();
    }

    private void initToolbar() {
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes through the overridden finish() below, so the slide-down exit plays.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition is called after super.finish() so the slide-down applies to
        // this exit.
        overridePendingTransition(0,R.anim.slide_out_down);
    }

    /**
     * Checks run in order and stop at the first failure. The new password must have at least 6
     * characters, the confirmation must match, and in change mode DataManager must accept the
     * current password. For example, "12345" typed twice fails the length check, while "123456"
     * typed twice in create mode is saved. On success the password is stored, a toast is shown and
     * the screen closes.
     */
    public void onSaveClick() {
        // password1 is hidden in create mode; its text is still read but is only used in change
        // mode.
        String currentPassword = password1.getText().toString();
        String newPassword = password2.getText().toString();
        String confirmPassword = password3.getText().toString();

        if(newPassword.length()<6){
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Option_pswAtLeast6)
                    .setPositiveButton(R.string.Option_QR_sure,null)
                    .show();
        }else if(!newPassword.equals(confirmPassword)){
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Option_enterNoConfirmat)
                    .setPositiveButton(R.string.Option_QR_sure,null)
                    .show();
        }else if (!actionCreate && !DataManager.getInstance().validateSecurityPassword(currentPassword)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.current_password_error)
                    .setPositiveButton(R.string.Option_QR_sure,null)
                    .show();
        }else{
            DataManager.getInstance().setSecurityPassword(newPassword);
            Toast.makeText(this,R.string.setting_password_success,Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * A reset is requested only after the user confirms; Cancel does nothing.
     */
    @OnClick(R.id.btn_forgot)
    public void onForgotClick() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.Option_loginSafeAleartPsw)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        findPassword();
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    private void findPassword() {
        mPresenter.findPassword();
    }

    /**
     * The message is formatted with the account phone, so getZenneliaAccount must not return null
     * here.
     */
    private void onSendSuccess() {
        ZenneliaAccount account= DataManager.getInstance().getZenneliaAccount();
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.Option_newPsw),account.getPhone()))
                .setPositiveButton(R.string.Option_QR_sure,null)
                .show();
    }

    @Override
    public void onSendSuccess(PasswordResponse response) {
        // The password from the reset response replaces the stored one before the message appears.
        DataManager.getInstance().setSecurityPassword(response.getPassword());
        onSendSuccess();
    }
}
