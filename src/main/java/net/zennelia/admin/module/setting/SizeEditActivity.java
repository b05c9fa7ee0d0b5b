/*
 * Edits one size group, an ordered list of size names, or builds a new one, depending on the
 * intent action. initData picks the group at the intent's "position" from DataManager's size
 * groups, and setupSizeList copies it into the data list. The drag-sort list's adapter edits that
 * list in place through typing, drops, removals and inserts. The add button posts the same list in
 * a sticky RxBus event before opening the size search screen. Saving trims, upper-cases and
 * de-duplicates the names, writes them into the group list at position, and sends every group as
 * JSON through the presenter, whose callback closes the screen with RESULT_OK.
 */
package net.zennelia.admin.module.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wansir.lib.ui.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.SizeEditPresenter;
import net.zennelia.admin.util.AllCapTransformationMethod;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.TextWatcherEditText;
import net.zennelia.admin.widget.draglistview.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

public class SizeEditActivity extends MvpBaseActivity<SizeEditPresenter> implements SizeEditPresenter.SizeEditView {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.lv_drag)
    DragSortListView lvDrag;
    private InputMethodManager imm;
    /**
     * Index of the edited group in sizeGroups, or -1 when the intent has no "position" extra;
     * saveChange treats -1 as adding a new group.
     */
    private int position;
    @BindView(R.id.tv_select_size)
    TextView mTvSelectSize;
    private SizeAdapter adapter;

    /**
     * Working copy of the size names. The adapter holds this same list object, and onInsertClicked
     * posts it in the sticky event, so an edit made through one is seen by the other.
     */
    private List<String> data = new ArrayList<>();

    /**
     * Intent action. "edit.size" preloads the chosen group and sets the edit title; any other
     * value starts empty. It is used without a null check, so the intent must carry an action.
     */
    private String action;

    /**
     * All groups from DataManager, never null after initData; saveChange changes this list before
     * sending it.
     */
    private List<List<String>> sizeGroups;
    /**
     * The group being edited, or null when position is out of range; it also stays null when there
     * are no groups at all, because initData then skips the assignment.
     */
    private List<String> editSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_size_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because both setupToolBar and setupSizeList branch on it.
        action = getIntent().getAction();
        initData();
        initView();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initData() {
        sizeGroups = DataManager.getInstance().getSizeGroup();
        if (sizeGroups == null) {
            sizeGroups = new ArrayList<>();
        }
        position = getIntent().getIntExtra("position", -1);
        if (sizeGroups.size() > 0) {
            // Example: with 3 groups, position 2 selects the third group, while -1 or 3 leave
            // editSize null.
            if (position < sizeGroups.size() && position > -1) {
                editSize = sizeGroups.get(position);
            } else {
                editSize = null;
            }
        }
    }

    private void initView() {
        setupToolBar();
        setupSizeList();
    }

    private void setupSizeList() {
        // Only the edit action preloads names; a new group starts empty, so the select-size hint
        // is shown.
        if (action.equals("edit.size")) {
            if (editSize != null)
                data.addAll(editSize);
        }
        adapter = new SizeAdapter(this, data);
        lvDrag.setDropListener(onDrop);
        lvDrag.setRemoveListener(onRemove);
        lvDrag.setAdapter(adapter);
        showSelectSize();
    }

    /**
     * The hint is visible only while the list is empty; insert and remove call this so it follows
     * the count.
     */
    private void showSelectSize() {
        mTvSelectSize.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void setupToolBar() {
        if (action.equals("edit.size")) {
            mDKToolbar.setTitle(getString(R.string.Option_detail_editSize));
        } else {
            mDKToolbar.setTitle(getString(R.string.Option_detail_addSizeGroup));
        }

        mDKToolbar.setLeftText(getString(R.string.Cancel));
        mDKToolbar.setLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDKToolbar.setRightSecondIconResource(R.mipmap.ic_add);

        mDKToolbar.setRightSecondIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInsertClicked();
            }
        });
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChange();
            }
        });
    }

    private void onInsertClicked() {
        // hand the current list over to the size search screen
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_SIZE_SELECT_LIST, data));
        SizeAddSearchActivity.open(this);
    }

    /**
     * Anything but RESULT_OK is ignored. For Request.ADD_SIZE no extras are read; the hint and
     * rows are redrawn from the data field as it now stands, which the Intent parameter of the
     * same name hides here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == Request.ADD_SIZE) {
            showSelectSize();
            adapter.notifyDataSetChanged();
        }
    }

    public void onBackClick() {
        onBackPressed();
    }

    /**
     * Asks for one size name in a dialog and appends it at the end. Empty input is ignored,
     * slashes are stripped, and a name already present in any letter case is refused with a toast;
     * otherwise it is stored upper-cased. Example: " s/m " is trimmed to "s/m", becomes "sm" and
     * is added as "SM" unless "Sm" is already listed.
     */
    public void onInsertClick() {
        final EditText editText = new EditText(this);
        int padding = (int) getResources().getDimension(R.dimen.dp16);
        new AlertDialog.Builder(this)
                .setView(editText, padding, padding, padding, padding)
                .setTitle(R.string.Option_detail_addSize)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString().trim();
                        if (!name.isEmpty()) {
                            name = name.replace("/", "");
                            if (checkName(name)) {
                                adapter.insert(name.toUpperCase(), adapter.getCount());
                            } else {
                                toast(name + " " + getString(R.string.is_exits));
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null).show();

        // The keyboard is requested 100 ms later, once the dialog has been shown.
        editText.postDelayed(new Runnable() {
            public void run() {
                imm.showSoftInput(editText, 0);
            }

        }, 100);
    }

    /**
     * False when any current entry equals name ignoring case, true otherwise, including for an
     * empty list.
     */
    private boolean checkName(String name) {
        for (String key : adapter.getData()) {
            if (key.equalsIgnoreCase(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves the dragged item by removing it at from and inserting it at to; equal indexes skip the
     * needless redraw.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                String item = adapter.getItem(from).toString();
                adapter.remove(from);
                adapter.insert(item, to);
            }
        }
    };

    /**
     * When the environment type is 0 the swipe removal is refused with a tip dialog and the item
     * stays; otherwise the row is removed.
     */
    private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            if (DataManager.getInstance().getEnvironment().getType() == 0) {
                String tips = getString(R.string.System_experiencementTips);
                new AlertDialog.Builder(SizeEditActivity.this).setMessage(tips).setPositiveButton(R.string.Option_QR_sure, null).show();
            } else {
                adapter.remove(which);
            }
        }
    };

    /**
     * Validation runs first, and a duplicate name stops the save with the screen left open. For a
     * new group (position -1) an empty result adds nothing; for an existing group an empty result
     * deletes it. Example: editing position 1 with ["m", "m "] stops on the duplicate "M", while
     * ["s", "", "xl"] stores [S, XL] in slot 1.
     */
    public void saveChange() {
        Tuple2<Boolean, List<String>> result = getRealData();
        if (!result._1) {
            return;
        }
        List<String> realData = result._2;
        if (editSize != null && editSize == realData) {
            finish();
            return;
        }
        if (position == -1) {
            if (realData.size() > 0) {
                sizeGroups.add(realData);
            }
        } else {
            if (realData.size() > 0) {
                sizeGroups.set(position, realData);
            } else {
                sizeGroups.remove(position);
            }
        }
        // The whole group list, not only this group, is serialised as the size_group parameter,
        // and the same list is passed alongside.
        mPresenter.goodsSaveSizes(new ParamsBuilder().put("size_group", SimpleGson.getInstance().toJson(sizeGroups)).build(), sizeGroups);
    }

    /**
     * Builds the cleaned list by skipping blank and whitespace-only entries and trimming and
     * upper-casing the rest. At the first duplicate after cleaning it toasts that name and returns
     * false with the partial list. Example: ["m", " M "] yields M, then M again, so the result is
     * false with [M].
     */
    private Tuple2<Boolean, List<String>> getRealData() {
        List<String> result = new ArrayList<String>();
        List<String> list = adapter.getData();
        if (list.size() > 0) {
            for (String key : list) {
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
                    continue;
                }
                String name = key.trim().toUpperCase();
                if (result.contains(name)) {
                    toast(String.format(getString(R.string.Option_detail_sizeYesAleart), name));
                    return Tuple2.create(false, result);
                }
                result.add(name);
            }
        }
        return Tuple2.create(true, result);
    }

    /**
     * Save callback: reports RESULT_OK, on which the manage screen reloads its list, and closes.
     */
    @Override
    public void goodsSaveSizes(Response r) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Holds one row's drag handle, name field and delete handle; bound once per inflated row and
     * reused through the view tag.
     */
    static class ViewHolder {
        @BindView(R.id.drag_handle)
        ImageView dragHandle;
        @BindView(R.id.et_name)
        TextWatcherEditText etName;
        @BindView(R.id.delete_handle)
        IconTextView deleteHandle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void selectSize(View v) {
        onInsertClicked();
    }

    /**
     * Works on the activity's data list itself, so typing, drops, inserts and removals all change
     * that list directly.
     */
    private class SizeAdapter extends BaseAdapter {

        LayoutInflater inflater;
        List<String> data;

        SizeAdapter(Context context, List<String> data) {
            super();
            this.data = data;
            inflater = LayoutInflater.from(context);
        }

        public List<String> getData() {
            return data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_size_edit, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled row still has its old watcher, which would write to the old position;
            // clearing it before setText keeps the new text from being stored at the old index.
            holder.etName.removeAllTextChangedListener();
            holder.etName.setText(data.get(position));
            holder.deleteHandle.setVisibility(View.VISIBLE);
            holder.etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the raw text at this row's position; trimming and
                    // upper-casing happen only in getRealData.
                    data.set(position, s.toString());
                }
            });
            holder.etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        // Selecting the whole text on focus lets typing replace the old value at
                        // once.
                        holder.etName.setSelection(0, holder.etName.getText().toString().length());
                    }
                }
            });
            // A transformation method changes only how the text is shown; data keeps the typed
            // case until getRealData upper-cases it.
            holder.etName.setTransformationMethod(new AllCapTransformationMethod());
            return convertView;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Both mutators update the hint for the new count before redrawing.
         */
        private void remove(int which) {
            data.remove(which);
            showSelectSize();
            notifyDataSetChanged();
        }

        private void insert(String item, int to) {
            data.add(to, item);
            showSelectSize();
            notifyDataSetChanged();
        }
    }
}
