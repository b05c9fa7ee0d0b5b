/*
 * Shows and edits one of two families of category lists, chosen by the intent action: goods
 * categories or client categories. Each family has one tab per string key. A refresh through the
 * presenter loads every key. The checked tab's list is then copied from DataManager into
 * `categories`, a list the adapter shares and changes directly. In edit mode, drags reorder rows,
 * removals and creations are recorded in pending lists with an undo bar, and renames change the
 * Category objects in place. Saving compares the result with DataManager's copy and hands it to
 * the presenter, whose onCategorySave callback clears the pending lists and returns to normal
 * mode.
 */
package net.zennelia.admin.module.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.adapter.CategoryAddConfig;
import net.zennelia.admin.module.setting.presenter.CategoryManagePresenter;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.draglistview.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.widget.undobar.UndoBarController;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.Category1688V2Response;

/**
 * Acts as the presenter's view and as the listener for list clicks, pull-to-refresh and drag-sort
 * gestures, so those callbacks below are driven from outside this class.
 */
public class CategoryManagementActivity extends MvpBaseActivity<CategoryManagePresenter>
        implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        CategoryManagePresenter.CategoryManageView,
        DragSortListView.DragSortListener {

    /**
     * Tab keys for goods categories; a tab's checked id is used directly as an index into the
     * active key array, so order here is tab order.
     */
    private static final String[] GOODS_KEYS = {
            "category",
            "brand",
            "year",
            "season",
    };
    /**
     * Used when plugin 199 is enabled; its fifth key at index 4 gets special handling in
     * setupTabs, onCreateClick and onItemClick.
     */
    private static final String[] GOODS_KEYS_ADD_1688 = {
            "category",
            "brand",
            "year",
            "season",
            "m_category"
    };
    /**
     * Tab keys for client categories; onCreate may append "client_cat5" as a fifth key.
     */
    private static final String[] CLIENT_KEYS = {
            "client_cat1",
            "client_cat2",
            "client_cat3",
            "client_cat4"
    };

    @BindView(gm.android.admin.R.id.dk_toolbar) DKToolbar mDKToolbar;
    @BindView(R.id.name_layout) LinearLayout nameLayout;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.tabs) CustomTabView tabs;
    @BindView(R.id.tabs_layout) LinearLayout tabsLayout;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.lv_drag) DragSortListView lvDrag;
    /**
     * Parallel to keys: titles[i] holds the alias of keys[i], and the tab adapter reads from this
     * array.
     */
    private String[] titles = null;
    private String[] keys;
    private boolean inEditMode;
    private boolean replenishmentEnable;
    private CategoryAdapter adapter;
    /**
     * The same list instance is passed to the adapter, so adapter.remove/insert and direct adds
     * here change what is shown.
     */
    private ArrayList<Category> categories;
    private String type;
    private String action;
    /**
     * Pending changes are created lazily, stay null until first needed, and are cleared after a
     * successful save.
     */
    private List<Category> edited;
    private List<Category> added;
    private List<Category> removed;
    private InputMethodManager imm;
    private UndoBarController.UndoBar undoBar;
    /**
     * Intent extra defaulting to -1; when it is 1, tab 4 is checked at start and leaving the
     * screen posts EVENT_CATEGORY_1688_DATA_ADD.
     */
    private int from;

    @Override
    public void drag(int from, int to) {
    }

    /**
     * Indices refer to the list as it stands, so `to` is applied after the removal; for example,
     * moving from 1 to 3 in [A,B,C,D] gives [A,C,D] and then [A,C,D,B]. Sort orders are not
     * touched here; onSaveClick finds the move by comparing each sort order with its position.
     */
    @Override
    public void drop(int from, int to) {
        if (from != to) {
            Category f = adapter.getItem(from);
            adapter.remove(from);
            adapter.insert(f, to);
        }
    }

    /**
     * Removal has three outcomes: refused because the category is in use, refused to keep enough
     * client_cat5 entries, or performed with an undo bar.
     */
    @Override
    public void remove(int which) {
        Category category = adapter.getItem(which);
        // A category with a count above zero is never removed; the list is only redrawn and a
        // dialog explains why.
        if (category.getNum() > 0) {
            adapter.notifyDataSetChanged();
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Option_categoryIsBelong)
                    .setPositiveButton(R.string.Option_QR_sure, null)
                    .show();
        } else if ("client_cat5".equals(type) && adapter.getCount() <= 2) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.delete_replenishment_error)
                    .setPositiveButton(R.string.Option_QR_sure, null)
                    .show();
        } else {
            // Saved categories (id > 0) are queued for deletion; unsaved ones (id -1) are simply
            // dropped from the pending additions.
            if (removed == null) removed = new ArrayList<>();
            if (category.getId() > 0) removed.add(adapter.getItem(which));
            else added.remove(category);
            adapter.remove(which);
            // Clearing first means only the latest deletion can be undone.
            undoBar.clear();
            undoBar.message(category.getName() + " " + getString(R.string.is_delete))
                    .listener(new UndoBarController.AdvancedUndoListener() {
                        long lastTime = 0L;

                        @Override
                        public void onHide(@Nullable Parcelable parcelable) {
                        }

                        @Override
                        public void onClear(@NonNull Parcelable[] parcelables) {
                        }

                        @Override
                        public void onUndo(@Nullable Parcelable parcelable) {
                            long now = System.currentTimeMillis();
                            // Undo presses are ignored until 2000 ms have passed since the
                            // previous press, and every press resets lastTime. For example,
                            // presses at 0 ms, 1500 ms and 3000 ms insert only once, because the
                            // third press is just 1500 ms after the second.
                            if (now - lastTime > 2000) {
                                if (category.getId() > 0) removed.remove(category);
                                else added.add(category);
                                // Reverses the bookkeeping above and puts the item back at the
                                // index it was removed from.
                                adapter.insert(category, which);
                            }
                            lastTime = now;
                        }
                    })
                    .show();
        }
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for bus events so that onReceiveEvent receives picked categories.
        receiveEvent();
        action = getIntent().getAction();
        from = getIntent().getIntExtra("from", -1);
        // Computed before the switch because the client branch depends on it.
        replenishmentEnable = DataManager.getInstance().isPluginEnable(191)
                && DataManager.getInstance().isOpenReplenishment();
        // Without an action, no views are configured and no refresh is started.
        if (action == null) return;
        switch (action) {
            case "net.zennelia.admin.goods_category_management":
                mDKToolbar.setTitle(getString(R.string.Product_goodsCategory));
                if (DataManager.getInstance().isPluginEnable(199)) {
                    keys = GOODS_KEYS_ADD_1688;
                } else {
                    keys = GOODS_KEYS;
                }
                break;
            case "net.zennelia.admin.client_category_management":
                mDKToolbar.setTitle(getString(R.string.Option_clientClass));
                keys = CLIENT_KEYS;
                if (replenishmentEnable) {
                    // Grows the array by one slot, giving five client keys.
                    keys = Arrays.copyOf(keys, keys.length + 1);
                    keys[keys.length - 1] = "client_cat5";
                }
                break;
            default:
                throw new RuntimeException("action not accept");
        }
        // Sized only once keys is known, and before initView, because setupTabs fills it.
        titles = new String[keys.length];

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        // Posts the first refresh through the swipe layout, so it runs 100 ms later on the UI
        // thread.
        swipeLayout.postDelayed(CategoryManagementActivity.this::onRefresh, 100);
        // Tab id 4 exists only when keys has five entries.
        if (from == 1)
            tabs.check(4);
    }

    /**
     * setupToolBar must run first because it creates the adapter and undo bar that
     * switchToNormalMode uses.
     */
    private void initView() {
        setupToolBar();
        setupTabs();
        switchToNormalMode();
    }

    private void setupToolBar() {
        // The right text toggles: in edit mode it saves, otherwise it enters edit mode.
        mDKToolbar.setRightTextListener(v -> {
            if (inEditMode) onSaveClick();
            else switchToEditMode();
        });
        // The left icon creates a category in edit mode; otherwise it leaves the screen.
        mDKToolbar.setLeftIconListener(v -> {
            if (inEditMode) {
                onCreateClick();
            } else {
                if (from == 1)
                    RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CATEGORY_1688_DATA_ADD));
                onBackPressed();
            }
        });
        categories = new ArrayList<>();
        adapter = new CategoryAdapter(this, categories);
        lvDrag.setAdapter(adapter);
        lvDrag.setOnItemClickListener(this);
        lvDrag.setDragSortListener(this);
        lvDrag.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Pull-to-refresh is enabled only outside edit mode and when the list is scrolled to
            // its top.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View v = view.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (v == null || v.getTop() == 0)) {
                    if (!inEditMode) swipeLayout.setEnabled(true);
                    else swipeLayout.setEnabled(false);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);
        undoBar = new UndoBarController.UndoBar(this);
    }

    /**
     * Rebuilds the tab titles from the current aliases after a refresh or an alias save.
     */
    private void resetTitles() {
        for (int i = 0; i < keys.length; i++) {
            titles[i] = DataManager.getInstance().getAlias(keys[i]);
        }
        tabs.notifyDataSetChange();
    }

    private void setupTabs() {
        // The tab strip gets the screen width minus 20 dp.
        tabs.setTotalWidth(DensityUtil.getScreenW(mContext) - DensityUtil.dip2px(mContext, 20));
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked id doubles as the index into keys and titles.
            type = keys[checkedId];
            etName.setText(titles[checkedId]);
            // The name field holds the tab's alias. It is read-only for goods tabs 0 and 4, and
            // for client_cat5 when replenishment is on.
            etName.setEnabled(!(action.equals("net.zennelia.admin.goods_category_management") && (checkedId == 0 || checkedId == 4)));
            if (action.equals("net.zennelia.admin.client_category_management") && replenishmentEnable && "client_cat5".equals(type)) {
                etName.setEnabled(false);
            }
            refreshCategoryList();
        });
        for (int i = 0; i < keys.length; i++) {
            titles[i] = DataManager.getInstance().getAlias(keys[i]);
        }
        tabs.setAdapter(new CustomTabView.TabAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public String getItem(int position) {
                return titles[position];
            }
        });
    }

    /**
     * Replaces the shared list's contents with DataManager's list for the current type and sorts
     * it by Category's own ordering. The type is set before notifying, so getView sees it.
     */
    private void refreshCategoryList() {
        categories.clear();
        categories.addAll(DataManager.getInstance().getCategories(type));
        Collections.sort(categories);
        adapter.setType(type);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void pullToRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    /**
     * Called after the presenter saves; clearing the pending lists stops their changes from being
     * sent again on the next save.
     */
    @Override
    public void onCategorySave() {
        if (removed != null) removed.clear();
        if (added != null) added.clear();
        if (edited != null) edited.clear();
        refreshCategoryList();
        switchToNormalMode();
    }

    @Override
    public void onAliasSave() {
        resetTitles();
    }

    /**
     * The presenter receives every key of the family as one JSON array.
     */
    @Override
    public void onRefresh() {
        mPresenter.refresh(SimpleGson.getInstance().toJson(keys));
    }

    /**
     * Hides the keyboard and clears the undo bar, so an old deletion cannot be reinserted after
     * leaving edit mode. It also turns dragging off and switches the name field back to the tabs.
     */
    private void switchToNormalMode() {
        if (imm.isActive()) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        undoBar.clear();
        inEditMode = false;
        lvDrag.setDragEnabled(false);
        mDKToolbar.customModeHandle(false, 1000);
        nameLayout.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.VISIBLE);
        adapter.setMode(inEditMode);
    }

    /**
     * Editing client_cat5 is blocked under basic replenishment; a tip is shown instead.
     */
    private void switchToEditMode() {
        if ("client_cat5".equals(type) && DataManager.getInstance().isBasicReplenishment()) {
            showBasicTip();
            return;
        }
        inEditMode = true;
        lvDrag.setDragEnabled(true);
        mDKToolbar.customModeHandle(true, 1000);
        nameLayout.setVisibility(View.VISIBLE);
        tabsLayout.setVisibility(View.GONE);
        adapter.setMode(inEditMode);
    }

    private void showBasicTip() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.Buhuobao_upgradeTip)
                .setPositiveButton(R.string.Option_QR_sure, null)
                .show();
    }

    /**
     * A rename is detected only for saved categories (id > 0) whose name differs from the entry
     * with the same id in DataManager's list.
     */
    private void onSaveClick() {
        List<Category> value = DataManager.getInstance().getCategories(type);
        for (Category category : categories) {
            if (category.getId() > 0) {
                for (Category c : value) {
                    if (category.getId() == c.getId() && !category.getName().equals(c.getName())) {
                        if (edited == null) edited = new ArrayList<>();
                        edited.add(category);
                        break;
                    }
                }
            }
        }
        // Order counts as changed when any item's sort order differs from its index; for example,
        // sort orders [0,2,1] differ at index 1.
        boolean orderChanged = false;
        for (int i = 0, size = categories.size(); i < size; i++) {
            if (categories.get(i).getSortOrder() != i) {
                orderChanged = true;
                break;
            }
        }
        // The alias is saved separately, only when the field text differs from the current tab
        // title, and whether or not categories changed.
        if (!etName.getText().toString().equals(titles[tabs.getCheckedRadioButtonId()])) {
            mPresenter.saveAliasChange(type, etName.getText().toString());
        }
        boolean hasAdd = added != null && !added.isEmpty();
        boolean hasRemove = removed != null && !removed.isEmpty();
        boolean hasEdit = edited != null && !edited.isEmpty();
        // The presenter gets the full list in display order plus the three diffs. If nothing
        // changed, the screen just leaves edit mode.
        if (orderChanged || hasAdd || hasRemove || hasEdit) {
            mPresenter.saveChanges(categories, added, removed, edited, type);
        } else {
            switchToNormalMode();
        }
    }

    @Override
    public void onRefreshSuccess() {
        resetTitles();
        refreshCategoryList();
    }

    @SuppressLint("RestrictedApi")
    private void onCreateClick() {
        // On the fifth goods tab, a separate picker activity receives the current list instead of
        // a name dialog; picked entries come back through onReceiveEvent.
        if ("net.zennelia.admin.goods_category_management".equals(action) && keys.length == 5 && keys[4].equals(type)) {
            Intent intent = new Intent(this, CategoryAdd1688Activity.class);
            CategoryAddConfig config = new CategoryAddConfig();
            for (Category category : categories) {
                category.getCategoryId();
            }
            config.setList(categories);
            intent.putExtra("category_1688_data", config);
            startActivity(intent);
            return;
        }
        final EditText editText = new EditText(this);
        int pad = (int) getResources().getDimension(R.dimen.dp16);
        new AlertDialog.Builder(this)
                .setView(editText, pad, pad, pad, pad)
                .setTitle(R.string.create_category)
                .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                    // The new name is trimmed; empty names and names already in this tab are
                    // rejected with a toast.
                    String newCategoryName = editText.getText().toString().trim();
                    if (!newCategoryName.isEmpty()) {
                        if (checkName(newCategoryName)) {
                            // Id -1 marks an unsaved category. It goes to the end of the list, and
                            // its alias is set to the current time in milliseconds.
                            Category category = new Category(-1L, newCategoryName);
                            adapter.insert(category, adapter.getCount());
                            if (added == null) added = new ArrayList<>();
                            category.setAlias(String.valueOf(System.currentTimeMillis()));
                            added.add(category);
                        } else {
                            toast(newCategoryName + getString(R.string.is_exits));
                        }
                    } else {
                        toast(R.string.Option_categryNameNoNULL);
                    }
                })
                .setNegativeButton(R.string.Cancel, null).show();
        // The keyboard is requested 100 ms after the dialog is shown.
        editText.postDelayed(() -> imm.showSoftInput(editText, 0), 100);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Renaming works only in edit mode, and never on the m_category tab.
        if (!inEditMode) return;
        if (keys.length == 5 && "m_category".equals(type)) return;
        Category category = adapter.getItem(position);
        // Categories with id 0 or -11 cannot be renamed.
        if (category.getId() != 0 && category.getId() != -11) {
            final EditText editText = new EditText(this);
            editText.setText(category.getName());
            editText.setSelection(0, editText.length());
            int pad = (int) getResources().getDimension(R.dimen.dp16);
            new AlertDialog.Builder(this)
                    .setView(editText, pad, pad, pad, pad)
                    .setTitle(R.string.modify_category)
                    .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                        String newName = editText.getText().toString();
                        // Unlike creation, the new name is not trimmed. It is applied in place,
                        // and onSaveClick later picks it up as an edit.
                        if (!newName.equals(category.getName()) && !newName.isEmpty()) {
                            if (checkName(newName)) {
                                category.setName(newName);
                                adapter.notifyDataSetChanged();
                            } else {
                                toast(newName + getString(R.string.is_exits));
                            }
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null).show();
            editText.postDelayed(() -> imm.showSoftInput(editText, 0), 100);
        }
    }

    /**
     * Returns true when no category in the current tab has exactly this name; the comparison is
     * case-sensitive.
     */
    private boolean checkName(String name) {
        boolean exist = false;
        for (Category c : categories) {
            if (c.getName().equals(name)) {
                exist = true;
                break;
            }
        }
        return !exist;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_management;
    }

    @Override
    protected void onReceiveEvent(int code, BaseEvent event) {
        super.onReceiveEvent(code, event);
        // Each picked entry becomes a new unsaved category (id -1) carrying its categoryId and
        // full name. It is appended and queued for addition without a duplicate check.
        if (Event.EVENT_CATEGORY_1688_DATA == code) {
            List<Category1688V2Response.Data> list = (List<Category1688V2Response.Data>) event.getData();
            for (Category1688V2Response.Data data : list) {
                Category category = new Category(-1L, data.getFullName());
                category.setCategoryId(data.getCategoryId());
                category.setAlias(String.valueOf(System.currentTimeMillis()));
                categories.add(category);
                if (added == null) added = new ArrayList<>();
                added.add(category);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws rows from the activity's shared list; it has no copy of its own.
     */
    static class CategoryAdapter extends BaseAdapter {
        private boolean inEditMode = false;
        private List<Category> data;
        private Context context;
        private LayoutInflater inflater;
        private String type;
        private final boolean isDemoShop;

        CategoryAdapter(Context context, List<Category> data) {
            this.data = data;
            this.context = context;
            inflater = LayoutInflater.from(context);
            // Environment type 0 is treated as the demo shop, where no row is deletable.
            isDemoShop = DataManager.getInstance().getEnvironment().getType() == 0;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change whenever rows move.
            return position;
        }

        @Override
        public Category getItem(int position) {
            return data.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_simple_list_0, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Category category = data.get(position);
            ViewGroup.LayoutParams rootParams = holder.rootLayout.getLayoutParams();
            // In edit mode, unauthorized client_cat5 entries are collapsed to zero size but keep
            // their position in the data.
            if (inEditMode && "client_cat5".equals(type) && category.isUnAuth()) {
                holder.rootLayout.setVisibility(View.GONE);
                rootParams.height = 0;
                rootParams.width = 0;
            } else {
                holder.rootLayout.setVisibility(View.VISIBLE);
                rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            }
            // A row is deletable only in edit mode when its id is neither -11 nor 0, its count is
            // 0 and the shop is not the demo. Its handle then carries the delete_handle id and is
            // not clickable.
            if (inEditMode && category.getId() != -11 && category.getId() != 0 && category.getNum() == 0 && !isDemoShop) {
                holder.dragHandle.setVisibility(View.VISIBLE);
                holder.deleteHandle.setVisibility(View.VISIBLE);
                holder.deleteHandle.setId(R.id.delete_handle);
                holder.deleteHandle.setClickable(false);
            } else {
                if (inEditMode) {
                    holder.dragHandle.setVisibility(View.VISIBLE);
                    holder.deleteHandle.setVisibility(View.VISIBLE);
                    // Any other row in edit mode loses the delete_handle id and shows, on click,
                    // why it cannot be deleted.
                    holder.deleteHandle.setId(0);
                    holder.deleteHandle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String msg;
                            // Messages are checked in order: demo shop first, then ids -11 and 0,
                            // and otherwise the category is in use.
                            if (isDemoShop) {
                                msg = ConstantKeyManager.INSTANCE.getKeyText(R.string.System_experiencementTips);
                            } else if (category.getId() == -11 || category.getId() == 0) {
                                msg = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_devisnCategoryNODelete);
                            } else {
                                msg = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_categoryIsBelong);
                            }
                            new AlertDialog.Builder(context).setMessage(msg)
                                    .setPositiveButton(R.string.Option_QR_sure, null).show();
                        }
                    });
                } else {
                    holder.dragHandle.setVisibility(View.GONE);
                    holder.deleteHandle.setVisibility(View.GONE);
                }
            }
            // Normal mode appends the count, so a category "Shoes" with 3 items shows "Shoes(3)".
            if (inEditMode) {
                holder.etName.setText(category.getName());
            } else {
                holder.etName.setText(String.format("%s(%s)", category.getName(), category.getNum()));
            }
            return convertView;
        }

        /**
         * Both changes edit the shared list and redraw at once.
         */
        public void remove(int which) {
            data.remove(which);
            notifyDataSetChanged();
        }

        public void insert(Category f, int to) {
            data.add(to, f);
            notifyDataSetChanged();
        }

        public void setMode(boolean inEditMode) {
            this.inEditMode = inEditMode;
            notifyDataSetChanged();
        }

        /**
         * Does not redraw by itself; refreshCategoryList notifies right after setting the type.
         */
        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Binds a row's views once when it is inflated; getView then reuses the holder through the
     * view tag.
     */
    static class ViewHolder {
        @BindView(R.id.root_layout) LinearLayout rootLayout;
        @BindView(R.id.et_name) TextView etName;
        @BindView(R.id.drag_handle) ImageView dragHandle;
        @BindView(R.id.delete_handle) View deleteHandle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
