/*
 * Shows the staff accounts of a group passed in as JSON and lets the user either log in as one of
 * them or, for an account already in use, unbind it after a confirmation. onCreate parses the
 * "user_login" extra into an AdminAccountGroup, and the list adapter is built on that group's own
 * accounts list. When the presenter changes an AdminAccount object, reload() only has to redraw
 * the list. A successful login is posted on RxBus as EVENT_SECOND_LOGIN with its GrayScale value,
 * and then the screen closes.
 */
package net.zennelia.admin.module.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.account.adapter.AccountAdapter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.AdminAccount;
import net.zennelia.lib.core.bean.AdminAccountGroup;
import net.zennelia.lib.core.bean.GrayScale;

public class SecondLoginActivity extends MvpBaseActivity<SecondLoginPresenter> implements AdapterView.OnItemClickListener, SecondLoginPresenter.SecondLoginView {
    @BindView(R.id.lv_manager)
    ListView lvManager;
    /**
     * Parsed from the intent; if parsing gives null, no adapter or click listener is ever set.
     */
    private AdminAccountGroup accountGroup;
    /**
     * The same list object the adapter renders, so a row position indexes both.
     */
    private List<AdminAccount> accounts;
    private AccountAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_second_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String userLogin = getIntent().getStringExtra("user_login");

        // A null result skips adapter creation and all view setup below.
        accountGroup = SimpleGson.getInstance().fromJson(userLogin, AdminAccountGroup.class);
        if (accountGroup != null) {
            accounts = accountGroup.accounts;
            adapter = new AccountAdapter(accounts,this);
            initView();
        }
    }

    private void initView() {
        setupToolbar();
        lvManager.setAdapter(adapter);
        lvManager.setOnItemClickListener(this);

    }

    private void setupToolbar() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions map one-to-one to this list because the adapter was built on it.
        final AdminAccount account = accounts.get(position);
        if (account.isUsed()) {
            //取消绑定
            new AlertDialog.Builder(this).setTitle(R.string.Client_clientAleart).setMessage(String.format(getString(R.string.Login_Admin_deleteAdminAccount), account.staffName)).setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPresenter.unbind(accountGroup, account);
                }
            }).setNegativeButton(R.string.Cancel, null).show();
        } else {
            //登入
            mPresenter.login(accountGroup, account);

        }

    }

    @Override
    public void reload() {
        // Called after a successful unbind, once the presenter has already changed the account
        // object in the shared list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoginSuccess(GrayScale grayScale) {
        // The event goes out before finish(), so subscribers get the value even though this screen
        // closes.
        RxBus.getDefault().post(new BaseEvent<GrayScale>(Event.EVENT_SECOND_LOGIN, grayScale));
        finish();
    }
}
