/*
 * Shows and edits one list of named items, chosen by the intent action: colors, payment methods,
 * or delivery titles stored in plugin 101's setting. The list `objects` is loaded from
 * DataManager, and GeneralAdapter holds that same list instance, so adapter insert, remove and
 * drop calls change exactly what onSaveClick later inspects and sends. In edit mode the user adds
 * items through a dialog, renames them by tapping, removes them with an undo bar and reorders them
 * by dragging. Additions and removals are tracked as they happen, while renames are only worked
 * out at save time. Saving goes through the presenter, which calls back onSaveSuccess;
 * swipe-refresh asks the presenter to sync, which calls back onSyncSuccess and endPullToRefresh.
 */
package net.zennelia.admin.module.setting;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wansir.lib.ui.widget.IconTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.presenter.CommonManagePresenter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.draglistview.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.widget.undobar.UndoBarController;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.Delivery;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.Type1;

public class CommonManageActivity extends MvpBaseActivity<CommonManagePresenter>
        implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        CommonManagePresenter.CommonManageView {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.lv)
    DragSortListView lv;
    /**
     * Wraps `objects` itself rather than a copy, so its mutators are the only place where rows
     * change and get redrawn.
     */
    private GeneralAdapter adapter;
    private List<Type1> objects;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Used to open the soft keyboard on the create and rename dialogs.
     */
    private InputMethodManager imm;
    /**
     * Drives the toolbar mode, the row controls, whether a tap opens the rename dialog, and
     * whether swipe-refresh may start.
     */
    private boolean inEditMode = false;
    /**
     * Created in setupToolBar, so it must exist before switchToNormal first runs.
     */
    private UndoBarController.UndoBar undoBar;
    /**
     * Must be one of the three strings accepted by setupToolBar; every later switch selects its
     * branch from it.
     */
    private String action;
    /**
     * `added` holds unsaved new items, `removed` holds saved items that were deleted, and `edited`
     * is filled in by onSaveClick. Each list is created lazily, so it may be null until first
     * used.
     */
    private List<Type1> added, removed, edited;
    /**
     * Index of the row waiting for the DeleteCheckActivity result; onActivityResult reads it back.
     */
    private int lastOne;

    /**
     * Called by the drag list when a row is swiped or tapped for removal; decides whether the
     * removal may happen now, later, or not at all.
     */
    private DragSortListView.RemoveListener onRemove =
            new DragSortListView.RemoveListener() {
                @Override
                public void remove(final int which) {
                    // In environment type 0 a tip dialog is shown and nothing is removed.
                    if (DataManager.getInstance().getEnvironment().getType() == 0) {
                        String tips = ConstantKeyManager.INSTANCE.getKeyText(R.string.System_experiencementTips);
                        new AlertDialog.Builder(CommonManageActivity.this)
                                .setMessage(tips)
                                .setPositiveButton(R.string.Option_QR_sure, null)
                                .show();
                    } else {
                        final Type1 object = adapter.getItem(which);
                        // Saved before any branch, because for locked payments the removal only
                        // finishes in onActivityResult.
                        lastOne = which;
                        // A payment removed while the "delete_payment_terms" lock is on must first
                        // pass DeleteCheckActivity.
                        if (object instanceof Payment && DataManager.getInstance().isLock("delete_payment_terms")) {
                            // Redraws without touching `objects`, so the row stays in the list
                            // until the check returns RESULT_OK.
                            adapter.notifyDataSetChanged();
                            Intent intent = new Intent(CommonManageActivity.this, DeleteCheckActivity.class);
                            intent.setAction("delete_payment_terms");
                            startActivityForResult(intent, Request.DELETE_PAYMENT_TERMS);
                        } else {
                            CommonManageActivity.this.remove(which);
                        }
                    }
                }

            };

    /**
     * Removes the row at once, records it for saving, and shows an undo bar whose undo puts the
     * item back and reverses the bookkeeping.
     */
    private void remove(final int which) {
        final Type1 object = adapter.getItem(which);

        if (removed == null) {
            removed = new ArrayList<>();
        }

        adapter.remove(which);

        // Color and Payment items created in this screen have id -1. Such an item is dropped from
        // `added`, so it is never sent as an addition; an item that was already saved goes into
        // `removed` instead.
        if (object.getId() != -1L) {
            removed.add(object);
        } else {
            added.remove(object);
        }

        // Clears any earlier undo bar before showing one for this item.
        undoBar.clear();
        undoBar.message(object.getName() + " " + getString(R.string.is_delete))
                .listener(new UndoBarController.AdvancedUndoListener() {

                    @Override
                    public void onUndo(@Nullable Parcelable token) {
                        // Reinserts at the old index. For example, removing row 2 and then undoing
                        // puts the item back at index 2.
                        adapter.insert(object, which);
                        if (object.getId() != -1L) {
                            removed.remove(object);
                        } else {
                            added.add(object);
                        }
                    }

                    @Override
                    public void onHide(@Nullable Parcelable token) {
                    }

                    @Override
                    public void onClear(@NonNull Parcelable[] token) {
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled check leaves the item in the list.
        if (requestCode == Request.DELETE_PAYMENT_TERMS && resultCode == RESULT_OK) {
            remove(lastOne);
        }
    }

    /**
     * Moves the dragged item by removing it and inserting it again. For example, [A,B,C] with
     * from=0 and to=2 becomes [B,C] and then [B,C,A].
     */
    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        final Type1 object = adapter.getItem(from);
                        adapter.remove(from);
                        adapter.insert(object, to);
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because setupToolBar switches on it.
        action = getIntent().getAction();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }

    /**
     * setupToolBar creates undoBar and setupListView creates the adapter, and switchToNormal needs
     * both, so the order matters. The cached data is shown first, and a sync follows.
     */
    private void initView() {

        setupToolBar();
        setupListView();
        switchToNormal();
        refreshListView();
        // After 100 ms the spinner is shown and a sync starts, as if the user had pulled to
        // refresh.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
                onRefresh();
            }
        }, 100);
    }

    private void setupListView() {
        lv.setRemoveListener(onRemove);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                View firstChild = view.getChildAt(firstVisibleItem);
                // Swipe-refresh is allowed only outside edit mode and only when the list is
                // scrolled fully to the top, so a pull gesture cannot start a sync while rows are
                // being edited or dragged.
                if (firstVisibleItem == 0) {
                    if (!inEditMode && (firstChild == null || firstChild.getTop() == 0)) {
                        swipeLayout.setEnabled(true);
                        return;
                    }

                }
                swipeLayout.setEnabled(false);


            }
        });
        swipeLayout.setOnRefreshListener(this);
        // Created here and shared with the adapter; refreshListView refills this same instance.
        objects = new ArrayList<Type1>();
        adapter = new GeneralAdapter(this, objects, action);
        lv.setDropListener(onDrop);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    private void setupToolBar() {
        // An unknown action throws, so the onCreate of such a screen fails, and the default
        // branches of the later switches are not reached.
        switch (action) {
            case "distribution.way":
                mDKToolbar.setTitle(getString(R.string.Option_board_distributionMode));
                break;
            case "net.zennelia.admin.payment_methods_management":
                mDKToolbar.setTitle(getString(R.string.Option_payWay));
                break;
            case "net.zennelia.admin.color_management":
                mDKToolbar.setTitle(getString(R.string.Option_Colors));
                break;
            default:
                throw new RuntimeException("action not accept");
        }

        undoBar = new UndoBarController.UndoBar(this);

        // The left icon goes to onBackClick and the right text goes to onButtonRightClick; both
        // check the mode.
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonRightClick();
            }
        });
    }

    private void refreshListView() {
        // Rebuilds the list from DataManager. If there is no plugin 101, the delivery case returns
        // with the list left empty.
        objects.clear();
        switch (action) {
            case "net.zennelia.admin.color_management":
                List<Color> colors = DataManager.getInstance().getColors();
                // Sorts the list returned by DataManager in place, using the items' natural order,
                // and then copies it into `objects`.
                Collections.sort(colors);
                objects.addAll(colors);
                break;
            case "net.zennelia.admin.payment_methods_management":
                List<Payment> payments = DataManager.getInstance().getPayments();
                Collections.sort(payments);
                objects.addAll(payments);
                break;
            case "distribution.way":
                Plugin plugin = DataManager.getInstance().getPlugin(101);
                if (plugin == null) {
                    return;
                }
                // The plugin setting is parsed as a JSON array of strings, and each title becomes
                // a Delivery.
                String[] titles = SimpleGson.getInstance().fromJson(plugin.getSetting(), String[].class);
                for (String title : titles) {
                    objects.add(new Delivery(title));
                }
                break;
            default:
                break;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Starts the matching presenter sync; the results arrive through onSyncSuccess and
        // endPullToRefresh.
        switch (action) {
            case "net.zennelia.admin.color_management":
                mPresenter.syncColors();
                break;
            case "net.zennelia.admin.payment_methods_management":
                mPresenter.syncPayment();
                break;
            case "distribution.way":
                mPresenter.syncDistributions();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSyncSuccess() {
        refreshListView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_color_manage;
    }

    public void onBackClick() {
        // In edit mode the left icon opens the create dialog instead of going back.
        if (inEditMode) {
            onCreateClick();
        } else {
            onBackPressed();
        }
    }

    public void onButtonRightClick() {
        // The right text switches to edit mode, or saves when already in it.
        if (inEditMode) {
            onSaveClick();
        } else {
            switchToEdit();
        }
    }

    /**
     * Fills `edited` by comparing the current list with the stored data, then either sends every
     * change to the presenter or simply returns to normal mode.
     */
    private void onSaveClick() {
        if (edited == null) {
            edited = new ArrayList<>();
        }

        // 找出所有被修改的数据
        switch (action) {
            case "net.zennelia.admin.color_management":
                List<Color> colors = DataManager.getInstance().getColors();
                for (Type1 type : objects) {
                    for (Color color : colors) {
                        if (type.getId() == color.getId()) {
                            // A color or payment counts as edited when its name differs from the
                            // name of the stored item with the same id.
                            if (!type.getName().equals(color.getName())) {
                                edited.add(type);
                            }
                        }
                    }
                }
                break;
            case "net.zennelia.admin.payment_methods_management":
                List<Payment> payments = DataManager.getInstance().getPayments();
                for (Type1 type : objects) {
                    for (Payment pay : payments) {
                        if (type.getId() == pay.getId()) {
                            if (!type.getName().equals(pay.getName())) {
                                edited.add(type);
                            }
                        }
                    }
                }
                break;
            case "distribution.way":
                Plugin plugin = DataManager.getInstance().getPlugin(101);
                if (plugin == null) {
                    return;
                }
                String[] titles = SimpleGson.getInstance().fromJson(plugin.getSetting(), String[].class);
                // Deliveries are compared by position. For example, stored titles [A,B] and a list
                // dragged into [B,A] mark both rows as edited. The i < titles.length check keeps
                // appended items out, since those are in `added`.
                for (int i = 0; i < objects.size(); i++) {
                    if (i < titles.length && !objects.get(i).getName().equals(titles[i])) {
                        edited.add(objects.get(i));
                    }
                }
                break;
            default:
                break;
        }

        // 验证数据是否真的被修改
        boolean add, edit, delete;
        add = added != null && !added.isEmpty();
        edit = edited != null && !edited.isEmpty();
        delete = removed != null && !removed.isEmpty();

        // Payments are always sent, so a reorder alone still passes the current order in
        // `objects`. For colors and deliveries with nothing found, the screen just returns to
        // normal mode without calling the presenter.
        if (add || edit || delete || "net.zennelia.admin.payment_methods_management".equals(action)) {
            mPresenter.saveChange(action, added, edited, removed, objects);
        } else {
            // 没有修改切回到正常状态
            switchToNormal();
        }
    }

    /**
     * Asks for a name, and appends a new unsaved item of the current kind when the name is
     * non-empty and not already used.
     */
    private void onCreateClick() {
        final EditText editText = new EditText(this);
        int dimen = (int) getResources().getDimension(R.dimen.dp16);
        new AlertDialog.Builder(this)
                .setView(editText, dimen, dimen, dimen, dimen)
                .setTitle(getInputTitle(action))
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is trimmed, so an input of only spaces counts as empty and
                        // shows the empty-name toast.
                        String name = editText.getText().toString().trim();
                        if (!name.isEmpty()) {
                            if (checkName(name)) {
                                Type1 type = null;
                                switch (action) {
                                    case "net.zennelia.admin.color_management":
                                        // Id -1 marks the item as unsaved; remove uses this to
                                        // take it out of `added` rather than put it in `removed`.
                                        type = new Color(-1, name);
                                        break;
                                    case "net.zennelia.admin.payment_methods_management":
                                        type = new Payment(-1, name);
                                        break;
                                    case "distribution.way":
                                        type = new Delivery(name);
                                        break;
                                    default:
                                        break;
                                }
                                // Appended at the end, since the index equals the current count.
                                adapter.insert(type, adapter.getCount());
                                if (added == null) {
                                    added = new ArrayList<>();
                                }
                                added.add(type);
                            } else {
                                Toast.makeText(CommonManageActivity.this, name + getString(R.string.is_exits), Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            Toast.makeText(CommonManageActivity.this,
                                    R.string.Option_categryNameNoNULL, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(R.string.Cancel, null).show();

        // The keyboard is requested after 100 ms, once the dialog's EditText has been shown.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);

    }

    /**
     * Dialog title for the create dialog; any other action falls back to the generic
     * create-category text.
     */
    private String getInputTitle(String action) {
        switch (action) {
            case "net.zennelia.admin.color_management":
                return getString(R.string.Option_newColor);
            case "net.zennelia.admin.payment_methods_management":
                return getString(R.string.Option_allocNewPayWay);
            case "distribution.way":
                return getString(R.string.Option_allocShoppingWay);
            default:
                break;
        }
        return getString(R.string.create_category);
    }

    /**
     * Returns false when any item now in the list has exactly this name, so the comparison is
     * case-sensitive and also covers unsaved items.
     */
    private boolean checkName(String name) {

        for (Type1 type : objects) {
            if (type.getName().equals(name)) {
                return false;
            }
        }
        return true;
    }

    private void switchToNormal() {
        // Clears the undo bar, so a pending undo cannot reinsert an item after the screen leaves
        // edit mode.
        undoBar.clear();
        inEditMode = false;
        mDKToolbar.customModeHandle(inEditMode, 1000);
        adapter.setInEditMode(inEditMode);
    }

    /**
     * Lets the toolbar and the rows show their edit controls; the list is not reloaded.
     */
    private void switchToEdit() {
        inEditMode = true;
        // 切换到编辑模式
        mDKToolbar.customModeHandle(inEditMode, 1000);
        adapter.setInEditMode(inEditMode);
    }

    /**
     * Empties the three change lists so that the next save starts fresh, then returns to normal
     * mode.
     */
    @Override
    public void onSaveSuccess() {
        if (added != null) {
            added.clear();
        }
        if (edited != null) {
            edited.clear();
        }
        if (removed != null) {
            removed.clear();
        }
        switchToNormal();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long l) {
        // Outside edit mode, tapping a row does nothing.
        if (!inEditMode) {
            return;
        }

        final Type1 object = adapter.getItem(position);
        final EditText editText = new EditText(this);
        final String name = object.getName();
        editText.setText(name);
        editText.setSelection(0, editText.length());
        int dimen = (int) getResources().getDimension(R.dimen.dp16);
        new AlertDialog.Builder(this).setView(editText, dimen, dimen, dimen, dimen)
                .setTitle(R.string.modify_category)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the create dialog, the text is not trimmed here. Unchanged or
                        // empty text is ignored; otherwise the item is renamed in place, and
                        // onSaveClick finds the change later.
                        String text = editText.getText().toString();
                        if (!text.equals(name) && !text.isEmpty()) {
                            //编辑过的列表
                            if (checkName(text)) {
                                object.setName(text);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(CommonManageActivity.this, text + getString(R.string.is_exits), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).setNegativeButton(R.string.Cancel, null).show();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);


    }


    @Override
    public void pullToRefresh() {
    }

    @Override
    public void endPullToRefresh() {
        // Stops the spinner that the presenter's sync was showing.
        swipeLayout.setRefreshing(false);
    }

    /**
     * Draws one row per item from the shared list, with a drag handle and a delete control whose
     * state depends on edit mode and on the item's total quantity.
     */
    static class GeneralAdapter extends BaseAdapter {

        private List<Type1> objects;
        private LayoutInflater inflater;
        private Context context;
        private String action;

        static class ViewHolder {

            @BindView(R.id.drag_handle)
            ImageView dragHandle;
            @BindView(R.id.et_name)
            TextView etName;
            @BindView(R.id.delete_handle)
            IconTextView deleteHandle;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }

        private boolean inEditMode;

        GeneralAdapter(Context context, List<Type1> objects, String action) {
            this.objects = objects;
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.action = action;
            // Drag handles are only shown for deliveries and payments.
            canShowEdit = ("distribution.way".equals(action)||"net.zennelia.admin.payment_methods_management".equals(action));
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public Type1 getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids change whenever rows move.
            return position;
        }

        private final boolean canShowEdit;
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final Type1 object = objects.get(position);
            String name = "";

            // In normal mode a color shows its quantity, for example "Red(3)". In edit mode, and
            // for deliveries and payments, only the name is shown; any other type shows an empty
            // label.
            if (object instanceof Color) {
                if (inEditMode) {
                    name = object.getName();
                } else {
                    name = String.format("%s(%s)", object.getName(), object.getTotalQuantity());
                }
            } else if (object instanceof Delivery || object instanceof Payment) {
                name = object.getName();
            }
            ViewHolder holder;
            // A new row is inflated only when there is no view to reuse; otherwise its holder
            // comes back from the tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_simple_list_0, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();

            }
            holder.dragHandle.setVisibility(inEditMode&&canShowEdit ? View.VISIBLE : View.GONE);

            if (inEditMode) {
                // Rows are recycled, so both branches set the id and visibility again. Items with
                // a total quantity of 0 keep the id R.id.delete_handle and are not clickable.
                // Other items get id 0 and a click listener that, for colors only, shows a tip
                // dialog.
                if (object.getTotalQuantity() == 0) {
                    holder.deleteHandle.setId(R.id.delete_handle);
                    holder.deleteHandle.setVisibility(View.VISIBLE);
                    holder.deleteHandle.setClickable(false);
                } else {
                    holder.deleteHandle.setVisibility(View.VISIBLE);
                    holder.deleteHandle.setId(0);
                    holder.deleteHandle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (object instanceof Color) {
                                String tips = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_sorryColorIsBelong);
                                new AlertDialog.Builder(context)
                                        .setMessage(tips)
                                        .setPositiveButton(R.string.Option_QR_sure, null)
                                        .show();
                            }
                        }
                    });
                }

            } else {
                // Outside edit mode no row shows a delete control.
                holder.deleteHandle.setVisibility(View.GONE);
            }
            holder.etName.setText(name);

            return view;
        }

        void remove(int which) {
            // Each mutator below changes the shared list and then redraws the rows, so the
            // activity never has to call notifyDataSetChanged after using one.
            objects.remove(which);
            notifyDataSetChanged();
        }

        void setInEditMode(boolean inEditMode) {
            this.inEditMode = inEditMode;
            notifyDataSetChanged();
        }

        void insert(Type1 object, int where) {
            objects.add(where, object);
            notifyDataSetChanged();
        }

    }
}
