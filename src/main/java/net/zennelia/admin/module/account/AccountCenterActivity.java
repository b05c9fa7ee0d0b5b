/*
 * Shows the signed-in user's linked accounts in a pull-to-refresh list and sends each choice to
 * the main screen, to a second login screen or through a stored shop key. Account data comes from
 * DataManager, either read once at setup or pushed through the sync listener. Both paths end in
 * refresh, which rebuilds users, splits the entries into archives and noArchives by isArchive, and
 * shows or hides the segment header that switches between those two lists. The presenter is asked
 * to refresh 100 ms after start and on each swipe. Results come back through the presenter's view
 * interface that this activity implements. A login that carries a grayscale value waits for an
 * environment event before opening the main screen.
 */
package net.zennelia.admin.module.account;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.account.adapter.AccountCenterAdapter;
import net.zennelia.admin.module.account.presenter.AccountCenterPresenter;
import net.zennelia.admin.module.capture.CaptureActivity;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.listview.HiddenHeadListView;
import net.zennelia.admin.widget.listview.HiddenSegmentView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AdminAccount;
import net.zennelia.lib.core.bean.AdminAccountGroup;
import net.zennelia.lib.core.bean.CompanyAccount;
import net.zennelia.lib.core.bean.ZenneliaAccount;
import net.zennelia.lib.core.bean.ExperienceShop;
import net.zennelia.lib.core.bean.GrayScale;
import net.zennelia.lib.core.bean.UserLoginResponse;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountCenterActivity extends MvpBaseActivity<AccountCenterPresenter> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, IOnItemClickListener<CompanyAccount>, AccountCenterPresenter.AccountCenterView {
    /**
     * Footer button whose label switches between viewing and starting an application; it has no
     * binding annotation, so onCreate assigns it from the inflated footer.
     */
    Button btnApply;

    /**
     * Time in ms of the last accepted item click; itemClick ignores clicks that come within 800 ms
     * of it.
     */
    private long lastTime;
    /**
     * Read from the launching intent; when true, a sync that leaves exactly one unarchived admin
     * account logs into it automatically.
     */
    private boolean fromLogin = false;

    private AccountCenterAdapter adapter;

    private ZenneliaAccount account;

    /**
     * archives and noArchives hold the split made by sortUserList; users is the list the adapter
     * shows and is refilled from one of them.
     */
    private List<CompanyAccount> archives;
    private List<CompanyAccount> noArchives;
    private List<CompanyAccount> users;


    private CompanyAccount select;

    /**
     * Reused for each long press and cleared before its options are added.
     */
    ArrayList<LongClickData> longClickData = new ArrayList<>();
    private LongClickDialog longClickDialog;

    /**
     * Header whose check position picks which list users shows, 0 for unarchived and 1 for
     * archived; it stays attached only while archives is non-empty.
     */
    private HiddenSegmentView hiddenSegmentView;

    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.image)
    FrescoImageView mImage;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.lv_account)
    HiddenHeadListView lvAccount;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        super.onCreate(savedInstanceState);
        receiveEvent();
        fromLogin = getIntent().getBooleanExtra("from_login_to_center", false);
        longClickDialog = new LongClickDialog(mContext);
        DataManager.getInstance().setGoodsTab("");
        //add footer
        View footer = getLayoutInflater().inflate(R.layout.item_account_list_footer, lvAccount, false);
        footer.findViewById(R.id.btn_scan).setOnClickListener(this);
        btnApply = ((Button) footer.findViewById(R.id.btn_apply));
        btnApply.setOnClickListener(this);

        headLayout.setOnClickListener(this);
        hiddenSegmentView = new HiddenSegmentView(this);

        lvAccount = (HiddenHeadListView) findViewById(R.id.lv_account);
        lvAccount.addFooterView(footer);
        // Header and footer are added before setupAccountList calls setAdapter, since ListView on
        // older platforms accepts them only in that order.
        lvAccount.addHeaderView(hiddenSegmentView);
        lvAccount.setHiddenView(hiddenSegmentView);
        lvAccount.setSwipeFeresh(swipeLayout);
        // Removed again in onDestroy, so the manager stops calling this activity once it is gone.
        DataManager.getInstance().addListener(listener);
        initView();
        // Spinner and first refresh run 100 ms later; the null checks skip the work if either
        // field is no longer set when the runnable fires.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(true);
                }
                if (mPresenter != null) {
                    mPresenter.refresh();
                }
            }
        }, 100);
    }

    /**
     * Order matters: setupAccountList must create the lists and adapter before refresh fills them,
     * and refresh returns early while no account is stored yet.
     */
    private void initView() {
        setupToolBar();
        setupAccountList();
        swipeLayout.setOnRefreshListener(this);
        refresh();
        hiddenSegmentView.updateSortLayoutHeight(0, 0);
        // With no account yet, archives is still empty, so the header added in onCreate is removed
        // here until data arrives.
        setSegmentView(archives.size() > 0);
        hiddenSegmentView.setCheckChangeListener(new HiddenSegmentView.CheckChangeListener() {
            @Override
            public void check(int type) {
                updateUserList(type);
            }
        });
    }

    /**
     * Type 0 shows unarchived entries and 1 archived ones; any other value leaves the list empty.
     */
    private void updateUserList(int type) {
        users.clear();
        if (type == 0) {
            users.addAll(noArchives);
        } else if (type == 1) {
            users.addAll(archives);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The header is removed only when one is attached and added only when none is, so repeated
     * calls with the same value never stack headers.
     */
    private void setSegmentView(boolean show) {
        if (!show) {
            if (lvAccount.getHeaderViewsCount() > 0) {
                lvAccount.removeHeaderView(hiddenSegmentView);
            }
            hiddenSegmentView.reset();
            hiddenSegmentView.updateSortLayoutHeight(0, 0);
        } else {
            if (lvAccount.getHeaderViewsCount() == 0) {
                lvAccount.addHeaderView(hiddenSegmentView);
            }
        }
    }

    /**
     * Takes the account DataManager holds at this moment; it may be null until the first sync, in
     * which case refresh does nothing.
     */
    private void setupAccountList() {
        account = DataManager.getInstance().getZenneliaAccount();
        users = new ArrayList<>();
        archives = new ArrayList<>();
        noArchives = new ArrayList<>();
        adapter = new AccountCenterAdapter(users, this);
        lvAccount.setAdapter(adapter);
    }


    @Override
    public void onILongClick(View view, final CompanyAccount data, int position) {
        longClickData.clear();
        select = data;
        if (select instanceof AdminAccount) {
            longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
            longClickDialog.showDialog(view, longClickData, new OnLongClickDialogListener() {
                @Override
                public void onClick(@NotNull String key) {
                    mPresenter.delete(((AdminAccount) data).id);
                    users.remove(data);
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void onIClick(View view, CompanyAccount data, int position) {
        itemClick(data);
    }

    private void itemClick(CompanyAccount companyAccount) {
        // Example: after a click accepted at 500 ms, a click at 1000 is ignored because 500 is
        // under 800, and a click at 1400 passes.
        if (System.currentTimeMillis() - lastTime < 800) {
            return;
        }
        lastTime = System.currentTimeMillis();
        // An admin account logs in through the presenter, a group goes to SecondLoginActivity as
        // JSON under user_login, and a shop stores its key and opens the main screen directly.
        if (companyAccount instanceof AdminAccount) {
            AdminAccount data = (AdminAccount) companyAccount;
            mPresenter.login(data);
        } else if (companyAccount instanceof AdminAccountGroup) {
            AdminAccountGroup group = (AdminAccountGroup) companyAccount;
            String groupStr = SimpleGson.getInstance().toJson(group);
            Intent intent = new Intent(this, SecondLoginActivity.class);
            intent.putExtra("user_login", groupStr);
            startActivity(intent);
        } else if (companyAccount instanceof ExperienceShop) {
            ExperienceShop es = (ExperienceShop) companyAccount;
            DataManager.getInstance().setUserKey(es.key);
            onLoginSuccess();
        }
    }


    /**
     * True only from the start of an environment change until its completion event, so an
     * environment event arriving at any other time does not open the main screen.
     */
    private boolean callFlutterEnvironment = false;

    @Override
    protected void onReceiveEvent(int tag, @NonNull BaseEvent event) {
        if (tag == Event.EVENT_ACCOUNT_CENTER_ENVIRONMENT && callFlutterEnvironment) {
            callFlutterEnvironment = false;
            hideProgress();
            onLoginSuccess();
        } else if (tag == Event.EVENT_SECOND_LOGIN) {
            // Second-login results arrive as a GrayScale payload and follow the same rule as
            // onCheckEnvironment.
            GrayScale grayscale = (GrayScale) event.getData();
            if (grayscale != null) {
                callFlutterEnvironment(grayscale);
            } else {
                onLoginSuccess();
            }
        }
    }

    @Override
    public void onCheckEnvironment(UserLoginResponse response) {
        GrayScale grayscale = response.grayscale;
        if (grayscale != null) {
            callFlutterEnvironment(grayscale);
        } else {
            onLoginSuccess();
        }
    }

    private void callFlutterEnvironment(GrayScale grayscale) {
        // The flag is set before the call so onReceiveEvent recognises the completion event, and
        // the progress shown here is hidden there.
        callFlutterEnvironment = true;
        showProgress(false);
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeEnvironment(grayscale);
    }

    private void setupToolBar() {
        mDKToolbar.setRightIconLogoutResource();
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps are filtered; logout runs only after the user confirms, and the
                // negative button just dismisses the dialog.
                if (AndroidUtil.isFastDoubleClick()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(AccountCenterActivity.this);
                builder.setMessage(getString(R.string.SecurityQuit))
                        .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.logout();
                            }
                        }).setNegativeButton(R.string.Cancel, null).show();
            }
        });
    }

    @Override
    public void pullToRefresh() {
        // Starts the spinner only if it is not already spinning.
        if (!swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(true);
        }
    }

    /**
     * Rebuilds the display from account in a fixed order: groups first, then admin accounts, then
     * the shop if it has a non-empty key. The combined list is split, and users is refilled from
     * the segment that is checked.
     */
    private void refresh() {
        if (account == null) {
            return;
        }

        users.clear();
        noArchives.clear();
        archives.clear();
        users.addAll(account.getAdminAccountGroup());
        users.addAll(account.getAdminAccounts());
        ExperienceShop shop = account.getExperienceShop();
        if (shop != null && !TextUtils.isEmpty(shop.key)) {
            List<ExperienceShop> list = new ArrayList<>();
            list.add(shop);
            users.addAll(list);
        }
        sortUserList(users);
        // The segment header shows only while at least one archived entry exists.
        setSegmentView(archives.size() > 0);
        updateUserList(hiddenSegmentView.getCheckPosition());
        // A saved head image in the app's external Pictures folder is loaded first, with the URL
        // passed along; without the file, only the URL is loaded.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), account.getHeadImageName());
        String headImageUrl = account.getHeadImageUrl();
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            mImage.loadView(uri.toString(), headImageUrl);
        } else {
            mImage.loadView(headImageUrl);
        }
        tvPhone.setText(account.getPhone());
        DataManager.getInstance().setLoginPhone(account.getPhone());
        // View mode needs an apply object whose exist value equals 1; a missing object or a
        // missing exist key counts as no application.
        boolean btnApplyBoolean = account.getApply() != null && account.getApply().get("exist") != null && account.getApply().get("exist").getAsInt() == 1;
        btnApply.setText(btnApplyBoolean ? R.string.Login_Admin_lookGiveUp : R.string.Login_Admin_giveUp);
    }

    private void sortUserList(List<CompanyAccount> users) {
        if (users == null || users.size() < 1) {
            return;
        }
        for (CompanyAccount user : users) {
            // Any non-empty isArchive other than "0" counts as archived, while null, empty or "0"
            // counts as not archived. Entries are appended, so both lists must be cleared first,
            // as refresh does.
            if (!TextUtils.isEmpty(user.isArchive) && !"0".equals(user.isArchive)) {
                archives.add(user);
            } else {
                noArchives.add(user);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        // This screen finishes after starting MainActivity with action first.launch, so going back
        // from main does not return here.
        intent.setAction("first.launch");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    public void onLogoutSuccess() {
        // Login state is cleared through DataManager before the login screen opens.
        DataManager.getInstance().onLogout(true);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.refresh();
    }


    /**
     * Each sync replaces the account and rebuilds the lists. Right after a login, a lone
     * unarchived admin account is opened without a tap, still subject to the 800 ms click guard.
     */
    private DataManager.OnDataSyncListener listener = new DataManager.OnDataSyncListener() {
        @Override
        public void onAccountSync(ZenneliaAccount data) {
            account = data;
            refresh();
            if (fromLogin && noArchives.size() == 1 && noArchives.get(0) instanceof AdminAccount) {
                itemClick(noArchives.get(0));
            }
        }
    };

    public void onHeadClick() {
        if (account == null) {
            return;
        }
        Intent intent = new Intent(this, UserDetailsActivity.class);
        // ACCOUNT_CHANGE results with RESULT_OK make the presenter refresh.
        startActivityForResult(intent, Request.ACCOUNT_CHANGE);
    }

    public void onScanClick() {
        // From Android 6.0 the camera permission is checked at run time; if denied, it is
        // requested with request code 0 and the scan does not start on this tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
                return;
            }
        }
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.setAction("net.zennelia.admin.admin.bind");
        startActivityForResult(intent, Request.ADMIN_BIND);
    }

    public void onApplyClick() {
        if (account == null) {
            return;
        }

        boolean isExist = account.getApply() != null && account.getApply().get("exist") != null && account.getApply().get("exist").getAsInt() == 1;
        Intent intent = new Intent(this, AccountRequestActivity.class);
        // When an application exists, its info object goes to the next screen as JSON text under
        // json; otherwise no extra is sent.
        if (isExist) {
            intent.putExtra("json", account.getApply().get("info").toString());
        }
        startActivityForResult(intent, Request.ACCOUNT_CHANGE);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so syncs no longer reach this instance.
        DataManager.getInstance().removeListener(listener);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Request.ACCOUNT_CHANGE:
                    mPresenter.refresh();
                    break;
                case Request.ADMIN_BIND:
                    if (data != null) {
                        // The scanned text must be a JSON object with type account_bind and a
                        // data.key; any other type, or text that fails to parse, shows the
                        // not-a-code toast.
                        String jsonStr = data.getStringExtra("bind");
                        try {
                            JSONObject object = new JSONObject(jsonStr);
                            String type = object.getString("type");
                            if (type.equals("account_bind")) {
                                JSONObject datas = object.getJSONObject("data");
                                String key = datas.getString("key");
                                mPresenter.bind(key);
                            } else {
                                toast(R.string.Option_QR_noTwoCode);
                            }
                        } catch (JSONException e) {
                            toast(R.string.Option_QR_noTwoCode);
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                onApplyClick();
                break;
            case R.id.btn_scan:
                onScanClick();
                break;
            case R.id.head_layout:
                onHeadClick();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back calls finishAllActivity on AppInitHelper instead of the default back handling.
        AppInitHelper.INSTANCE.finishAllActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_center;
    }
}
