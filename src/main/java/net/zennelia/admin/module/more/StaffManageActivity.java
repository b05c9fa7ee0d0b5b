/*
 * Shows an account's staff grouped by shop under up to four category tabs, and also serves as a
 * picker that hands a chosen staff login back to a calling app. The intent action picks the mode:
 * a key request returns the user key at once, the two bind actions filter to bindable staff and
 * hide the tabs, and any other action gives plain management. Each resume asks the presenter to
 * sync; refreshResult passes the lists to DataManager, whose sync listener calls refreshList to
 * rebuild titles, tabs and the flat list of shop headers and staff rows the adapter shows. Picker
 * flows end through selfFinish, which kills the process.
 */
package net.zennelia.admin.module.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.multilanguage.manager.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.more.adapter.StaffManageAdapter;
import net.zennelia.admin.module.more.presenter.StaffManagePresenter;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.StaffDetailResponse;
import net.zennelia.lib.core.bean.StaffResponse;

public class StaffManageActivity extends MvpBaseActivity<StaffManagePresenter> implements StaffManagePresenter.StaffManageView {
    /**
     * Category codes, kept as the second element of each title; they stop matching tab positions
     * once an empty category is skipped.
     */
    private static final int STAFF = 0;
    private static final int ADMINS = 1;
    private static final int PRODUCT_MANAGER = 2;
    private static final int MICRO = 3;
    @BindView(R.id.tabs)
    CustomTabView tabs;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    /**
     * Pairs of tab label and category code, in the order the tabs are shown.
     */
    private List<Tuple2<String, Integer>> titles;
    private List<Staff> staffs;
    private List<Staff> admins;
    private List<Staff> microStore;
    private List<Staff> productManager;
    private List<Shop> shops;
    /**
     * Flat rows for the adapter: String shop names act as headers and Staff items follow them. The
     * same list instance is cleared and refilled, so the adapter keeps seeing it.
     */
    private List<Object> objects;
    /**
     * Admins grouped by shop from the last server response. It is null until the first
     * refreshResult, and while null the admin tab shows nothing.
     */
    private Map<String, StaffResponse.Wrapper> realAdmins;
    private StaffManageAdapter adapter;
    private boolean isBindFromClient;
    private boolean isBindFromMicroStore;
    /**
     * Registered in onCreate and removed in onDestroy, so the list is rebuilt only while the
     * activity exists.
     */
    private DataManager.OnDataSyncListener onDataSyncListener = new DataManager.OnDataSyncListener() {
        @Override
        public void onStaffSync(List<Staff> staffs, List<Staff> admins, List<Staff> microStore, List<Staff> productManager) {
            refreshList();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        // Key request: returns the user key as JSON under login.data with result -1 (RESULT_OK)
        // and ends without building the screen.
        if ("net.zennelia.new.action.client.key".equals(getIntent().getAction())) {//登录数据
            Intent intent = new Intent();
            Map<String, String> map = new HashMap<>();
            map.put("key", DataManager.getInstance().getUserKey());
            intent.putExtra("login.data", GsonUtils.getInstance().beanToJson(map));
            setResult(-1, intent);
            selfFinish();
        } else {
            isBindFromClient = "net.zennelia.new.action.client.bind".equals(getIntent().getAction());
            isBindFromMicroStore = "net.zennelia.new.action.mc.microStore.bind".equals(getIntent().getAction());
            DataManager.getInstance().addListener(onDataSyncListener);
            // In micro-store bind mode with no language strings loaded, the view is not built
            // here; it waits for the language-init event so labels can resolve.
            if ((LanguageManager.getLanguageMap() != null && LanguageManager.getLanguageMap().size() > 0) || !isBindFromMicroStore) {
                initView();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_staff_manage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the staff page opened by onStaffClick.
        refresh();
    }

    @Override
    protected void onReceiveEvent(int eventID, @NonNull BaseEvent baseEvent) {
        if (eventID == Event.EVENT_FLUTTER_LANGUAGE_INIT) {
            // Second path to build the view, used when onCreate skipped initView for lack of
            // language strings.
            initView();
        }
    }

    private void refresh() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        mPresenter.syncShops(paramsBuilder.build());
    }

    @Override
    public void refreshResult(StaffResponse data) {
        // realAdmins is kept here. The other lists go to DataManager, and refreshList refills the
        // fields from DataManager, not from these locals.
        realAdmins = data.getRealAdmins();
        List<Staff> staffs = data.getStaffs();
        List<Staff> admins = data.getAdmins();
        List<Staff> microStore = data.getMicroStore();
        List<Staff> productManager = data.getProductManager();
        DataManager.getInstance().onStaffSync(staffs, admins, microStore, productManager);
    }

    @Override
    protected void onDestroy() {
        DataManager.getInstance().removeListener(onDataSyncListener);
        super.onDestroy();
    }

    @SuppressLint("ResourceType")
    private void initView() {
        // refreshList must come first, because initTitles reads the lists it fills.
        refreshList();
        initTitles();
        setupToolBar();
        setupTabs();
        // Bind modes force a fixed tab, position 0 for client bind and 3 for micro-store bind,
        // with the strip hidden.
        if (isBindFromClient) {
            tabs.setVisibility(View.GONE);
            tabs.check(0);
        }
        if (isBindFromMicroStore) {
            tabs.setVisibility(View.GONE);
            tabs.check(3);
        }
    }

    private void initTitles() {
        titles = new ArrayList<>();
        // Only non-empty categories get a tab, always in the order staff, admin, product manager,
        // micro store. For example, with no admins the titles are staff(0), product manager(2),
        // micro(3), so tab position 1 maps to code 2.
        if (!staffs.isEmpty()) {
            titles.add(Tuple2.create(LanguageManager.getString("Option_staff_saleDevison"), STAFF));
        }
        if (!admins.isEmpty()) {
            titles.add(Tuple2.create(LanguageManager.getString("Option_staff_adminDevison"), ADMINS));
        }
        if (!productManager.isEmpty()) {
            titles.add(Tuple2.create(LanguageManager.getString("Option_goods_keeper"), PRODUCT_MANAGER));
        }
        if (!microStore.isEmpty()) {
            titles.add(Tuple2.create(LanguageManager.getString("Option_staff_MicroStoreDevison"), MICRO));
        }
    }

    @SuppressLint("ResourceType")
    private void setupTabs() {
        tabs.setAdapter(new CustomTabView.TabAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public String getItem(int position) {
                return titles.get(position)._1;
            }
        });
        // onTabSelect uses the checked id as a position in titles.
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onTabSelect(checkedId);
            }
        });
    }

    private void refreshList() {
        shops = DataManager.getInstance().getShops();
        // Client bind keeps only staff whose allowBind is true; micro-store bind filters the
        // micro-store list the same way.
        if (isBindFromClient) {
            staffs = new ArrayList<>();
            for (Staff staff : DataManager.getInstance().getStaffs()) {
                if (staff.allowBind()) {
                    staffs.add(staff);
                }
            }
        } else {
            staffs = DataManager.getInstance().getStaffs();
        }
        admins = DataManager.getInstance().getAdmins();
        if (isBindFromMicroStore) {
            microStore = new ArrayList<>();
            for (Staff staff : DataManager.getInstance().getMicroStore()) {
                if (staff.allowBind()) {
                    microStore.add(staff);
                }
            }
        } else {
            microStore = DataManager.getInstance().getMicroStore();
        }
        productManager = DataManager.getInstance().getProductManager();
        initTitles();
        setupTabs();
        // The strip shows only with two or more categories and outside the bind modes; a single
        // category needs no tab.
        if (titles.size() > 1 && !isBindFromClient && !isBindFromMicroStore) {
            tabs.setVisibility(View.VISIBLE);
        } else {
            tabs.setVisibility(View.GONE);
        }
        onTabSelect(tabs.getCheckedRadioButtonId());
    }

    @UiThread
    private void onStaffClick(Staff staff) {
        // In bind modes a staff member already in use does nothing. Otherwise their details are
        // fetched, and the reply finishes the picker.
        if (isBindFromClient || isBindFromMicroStore) {
            if (!staff.isUsed()) {
                ParamsBuilder builder = new ParamsBuilder();
                builder.put("staff_id", staff.getId());
                mPresenter.getStaffDetail(builder.build());
            }
        } else if (staff.getEditAble()) {
            FlutterJumpHelper.jumpStaffManage(mContext, staff.getId());
        }
    }

    @Override
    public void getStaffDetailSuccess(StaffDetailResponse data) {
        // The QR image URL carries the login payload in its text query parameter, which
        // getQueryParameter returns decoded.
        String decode_url = Uri.parse(data.getInfo().getQRCodeImg()).getQueryParameter("text");
        String log = decode_url;
        // For micro-store bind, the payload is rewritten to carry the chosen staff id and the user
        // key.
        if (isBindFromMicroStore) {
            log = setStaffId(decode_url, data.getInfo().getId());
        }
        Intent intent = new Intent();
        intent.putExtra("login.data", log);
        setResult(-1, intent);
        selfFinish();
    }

    public void selfFinish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
        // The fade-out starts at once; 500 ms later every activity is finished and the process is
        // killed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppInitHelper.INSTANCE.finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }, 500);
    }

    private String setStaffId(String log, long id) {
        // Expects the payload to be a JSON object holding a nested data object; id and key are
        // added or overwritten there.
        JSONObject json = JSONObject.parseObject(log);
        JSONObject data = json.getJSONObject("data");
        data.put("id", id);
        data.put("key", DataManager.getInstance().getUserKey());
        return json.toString();
    }

    @Override
    public void getStaffDetailFailed(int resultCode, String name) {
        // On failure it returns code 40001 and finishes normally, without ending the process.
        setResult(40001);
        finish();
    }

    private void onTabSelect(int checkedId) {
        // The first call creates the adapter and adds the divider once. Later calls clear objects
        // in place, so the adapter and divider are reused.
        if (objects == null) {
            objects = new ArrayList<>();
            StaffManageAdapter.OnStaffClickListener onStaffClickListener = new StaffManageAdapter.OnStaffClickListener() {
                @Override
                public void onStaffClick(Staff staff) {
                    StaffManageActivity.this.onStaffClick(staff);
                }
            };
            adapter = new StaffManageAdapter(this, objects, onStaffClickListener);
            list.setAdapter(adapter);
            list.addItemDecoration(new LineDivider(this, LinearLayout.VERTICAL));
        } else {
            objects.clear();
        }
        if (isBindFromMicroStore) {
            prepareMicroStoreList();
        } else {
            // With the strip hidden, the first non-empty category is shown, checked in the same
            // order as the tabs.
            if (!tabs.isShown()) {
                if (!staffs.isEmpty()) {
                    prepareStaffList();
                } else if (!admins.isEmpty()) {
                    prepareAdminList();
                } else if (!productManager.isEmpty()) {
                    prepareProductManagerList();
                } else if (!microStore.isEmpty()) {
                    prepareMicroStoreList();
                }
            } else {
                // Maps the tab position to its category code.
                Tuple2<String, Integer> tuple2 = titles.get(checkedId);
                Integer value = tuple2._2;
                switch (value) {
                    case STAFF:
                        prepareStaffList();
                        break;
                    case ADMINS:
                        prepareAdminList();
                        break;
                    case PRODUCT_MANAGER:
                        prepareProductManagerList();
                        break;
                    case MICRO:
                        prepareMicroStoreList();
                        break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void prepareStaffList() {
        // Each shop name is added as a header, then that shop's staff in list order; a shop with
        // no staff has its header removed again.
        for (Shop shop : shops) {
            objects.add(shop.getName());
            int position = objects.size();
            for (int i = 0; i < staffs.size(); i++) {
                Staff bean = staffs.get(i);
                if (bean.getShopId() == shop.getId()) {
                    objects.add(bean);
                }
            }
            // position holds the row count right after the header, so an unchanged size means no
            // staff matched and position - 1 is the header. For example, with rows [A, s1], shop B
            // makes the size 3; with no match, index 2 is removed.
            if (position == objects.size()) {
                objects.remove(position - 1);
            }
        }
    }

    private void prepareAdminList() {
        // Unlike the other lists, each group's header stays even when the group has no staff.
        if (realAdmins != null) {
            for (StaffResponse.Wrapper item : realAdmins.values()) {
                objects.add(item.shop_name);
                if (item.staff_list != null && item.staff_list.size() > 0) {
                    objects.addAll(item.staff_list);
                }
            }
        }
    }

    private void prepareMicroStoreList() {
        // Same header-then-members build as prepareStaffList, over the micro-store list.
        for (Shop shop : shops) {
            objects.add(shop.getName());
            int position = objects.size();
            for (int i = 0; i < microStore.size(); i++) {
                Staff bean = microStore.get(i);
                if (bean.getShopId() == shop.getId()) {
                    objects.add(bean);
                }
            }
            if (position == objects.size()) {
                objects.remove(position - 1);
            }
        }
    }

    private void prepareProductManagerList() {
        // Same header-then-members build, over the product manager list.
        for (Shop shop : shops) {
            objects.add(shop.getName());
            int position = objects.size();
            for (int i = 0; i < productManager.size(); i++) {
                Staff bean = productManager.get(i);
                if (bean.getShopId() == shop.getId()) {
                    objects.add(bean);
                }
            }
            if (position == objects.size()) {
                objects.remove(position - 1);
            }
        }
    }

    private void setupToolBar() {
        // Picker modes show the account-choice title instead of the staff-management one.
        if (isBindFromClient || isBindFromMicroStore) {
            mDKToolbar.setTitle(LanguageManager.getString("choice_account"));
        } else {
            mDKToolbar.setTitle(LanguageManager.getString("Option_staff_staffManage"));
        }
    }

}
