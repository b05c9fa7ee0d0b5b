/*
 * Security settings screen. Four switches turn delete locks on or off for goods, customers, orders
 * and payment terms, and each lock is stored through DataManager under a key from getAction. An
 * app-lock switch and a lock-time row show whether an app password is set. Turning a delete lock
 * on writes it at once, but turning one off needs the security password through
 * SecurityValidateDialog; with no security password set, the user is pointed to
 * PasswordSettingActivity instead. App-lock and lock-time changes happen in other activities, and
 * onResume re-reads their state.
 */
package net.zennelia.admin.module.security;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.util.AndroidUtil;

/**
 * The activity itself is the checked-change listener for all four delete-lock switches, and
 * onCheckedChanged tells them apart by view id.
 */
public class SecurityActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.goods_delete_lock) SwitchCompat goodsDeleteLock;
    @BindView(R.id.customer_delete_lock) SwitchCompat customerDeleteLock;
    @BindView(R.id.order_delete_lock) SwitchCompat orderDeleteLock;
    @BindView(R.id.section_security_password) LinearLayout sectionSecurityPassword;
    @BindView(R.id.payment_terms_delete_lock) SwitchCompat paymentTermsDeleteLock;

    @BindView(R.id.notice_root) TextView noticeRoot;
    @BindView(R.id.switch_app_lock) SwitchCompat switchLock;
    @BindView(R.id.auto_lock_time_layout) LinearLayout autoLockLayout;
    @BindView(R.id.tv_lock_type) TextView tvLockType;

    /**
     * Request codes passed to startActivityForResult for the lock-time picker and the app-password
     * screen.
     */
    public static final int CHOOSE_LOCK_TIME = 1;
    public static final int LOCK_PASSWORD = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initAutoLayout();
        // The lock-time row can only be tapped while it is visible, which initAutoLayout allows
        // only while an app password exists.
        autoLockLayout.setOnClickListener(v -> {
            Intent activityIntent = new Intent(this, LockAppTimeActivity.class);
            startActivityForResult(activityIntent, CHOOSE_LOCK_TIME);
        });

        // This is a click listener, not a checked-change listener. The tap flips the switch on
        // screen, but its state is reset from the stored password when onResume calls
        // initAutoLayout on return.
        switchLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isEmpty = DataManager.getInstance().isAppPasswordEmpty();
                Intent intent = new Intent(SecurityActivity.this,SetLockAppPassWordActivity.class);
                // 1 sets a new app password, 2 turns the existing one off
                intent.putExtra("type",isEmpty ? 1 : 2);
                startActivityForResult(intent,LOCK_PASSWORD);
            }
        });
    }

    /**
     * Sets the app-lock switch, the row's visibility and its label from stored values. For
     * example, lockTime 5 gives R.string.new_minute formatted with "5", while 0 keeps
     * R.string.Option_setPsw_now.
     */
    private void initAutoLayout() {
        boolean isEmpty = DataManager.getInstance().isAppPasswordEmpty();
        switchLock.setChecked(!isEmpty);
        autoLockLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        int lockTime = DataManager.getInstance().getLockAppTime();
        String now = getString(R.string.Option_setPsw_now);
        if (lockTime != 0) {
            now = String.format(getString(R.string.new_minute), String.valueOf(lockTime));
        }
        tvLockType.setText(now);
    }


    @Override
    protected void onResume() {
        super.onResume();
        initAutoLayout();
    }

    private void initView() {
        setupToolBar();
        setupSetting();
    }

    /**
     * Switches get their stored state before the listeners are attached, so this setup does not
     * run onCheckedChanged and neither writes a lock nor prompts.
     */
    private void setupSetting() {
        goodsDeleteLock.setChecked(DataManager.getInstance().isLock("delete_goods"));
        customerDeleteLock.setChecked(DataManager.getInstance().isLock("delete_customer"));
        orderDeleteLock.setChecked(DataManager.getInstance().isLock("delete_order"));
        paymentTermsDeleteLock.setChecked(DataManager.getInstance().isLock("delete_payment_terms"));

        goodsDeleteLock.setOnCheckedChangeListener(this);
        customerDeleteLock.setOnCheckedChangeListener(this);
        orderDeleteLock.setOnCheckedChangeListener(this);
        paymentTermsDeleteLock.setOnCheckedChangeListener(this);

        // The notice shows only when AndroidUtil.isRoot() returns true.
        noticeRoot.setVisibility(AndroidUtil.isRoot() ? View.VISIBLE : View.GONE);
    }

    /**
     * Also called from the prompt in onCheckedChanged. Opens password settings with a
     * slide-in-from-bottom enter animation and no exit animation.
     */
    @OnClick(R.id.section_security_password) public void onPasswordSectionClick() {
        startActivity(new Intent(this, PasswordSettingActivity.class));
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        // With no security password set, the switch is put back to its stored state and no lock
        // state is written.
        if (DataManager.getInstance().isSecurityPasswordEmpty()) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.setting_password_now))
                                         .setPositiveButton(getString(R.string.Option_setPsw_nowGo), new DialogInterface.OnClickListener() {
                                             @Override
                                             public void onClick(DialogInterface dialog, int which) {
                                                 onPasswordSectionClick();
                                             }
                                         })
                                         .setNegativeButton(getString(R.string.Option_setPsw_late), null)
                                         .setCancelable(false)
                                         .show();
            buttonView.setChecked(DataManager.getInstance().isLock(getAction(buttonView.getId())));
        } else if (!buttonView.isChecked()) {
            // Turning a lock off: pass() calls unlock for the switch's key. fail() sets the switch
            // back on, which runs this method again with isChecked true and rewrites the lock
            // through the else branch.
            new SecurityValidateDialog(this, new SecurityValidateDialog.Listener() {
                @Override
                public void pass() {
                    DataManager.getInstance().unlock(getAction(buttonView.getId()));
                }

                @Override
                public void fail() {
                    buttonView.setChecked(true);
                }
            }).show();
        } else {
            // Turning a lock on needs no password check.
            DataManager.getInstance().lock(getAction(buttonView.getId()));
        }
    }

    /**
     * Maps a switch id to its DataManager key. Any other id throws, so a new switch needs a case
     * here.
     */
    private String getAction(int id) {
        switch (id) {
            case R.id.goods_delete_lock:
                return "delete_goods";
            case R.id.customer_delete_lock:
                return "delete_customer";
            case R.id.order_delete_lock:
                return "delete_order";
            case R.id.payment_terms_delete_lock:
                return "delete_payment_terms";
            default:
                throw new RuntimeException("wtf?");
        }
    }

    private void setupToolBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security;
    }




}
