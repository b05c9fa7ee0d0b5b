/*
 * Lets the user pick, create, sort, rename and delete product colors on top of the letter-indexed
 * search list from the base SearchActivity. A COLOR_MANAGER intent extra chooses between two
 * modes. Picker mode reuses the shared search config, listens for bus events to sort or create,
 * and saves each new color to the server at once. Manager mode builds its own config, and there
 * the right toolbar button toggles an edit mode. In edit mode, additions, renames and deletions
 * collect in colorData and the added and removed lists, then go out in one saveColor request whose
 * result is synced into DataManager before editMode flips back.
 */
package net.zennelia.admin.module.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriro.common.letterSearch.SearchActivity;
import com.solriro.common.letterSearch.comment.PinyinComparator;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.common.letterSearch.comment.SortModel;
import com.wansir.lib.ui.widget.IconTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.ColorResponse;

public class GoodsEditAddColorActivity extends SearchActivity<Color> {
    /**
     * Fixed from the intent for the activity's whole life; onCreate, getConfig, rightTitleClick
     * and the create dialog all branch on it.
     */
    private boolean fromColorManager = false;//true 来自颜色管理
    /**
     * True between the first and second tap on the right button; set by rightTitleClick on entry
     * and flipped back only by switchToNormal, so a failed save leaves the screen in edit mode.
     */
    private boolean editMode =false;//标识正在编辑
    /**
     * Dialog labels whose index is the sort mode: 0 is A~Z and 1 is the frequent-use order; built
     * only in picker mode, the only mode that can reach colorSort.
     */
    private String[] sortStrs;

    /**
     * Working list for manager edit mode, taken from DataManager when edit mode starts; additions,
     * removals and renames are applied here, and it is what gets synced after a successful save.
     * It is null until edit mode is entered, and checkName and replaceColor treat null as empty.
     */
    private List<Color> colorData;//使用的颜色数据源
    /**
     * added, removed and edited are created lazily and hold the pending operations for the next
     * save. A new color sits in both added and colorData as the same object, so renaming it before
     * saving changes the name its add operation sends.
     */
    private List<Color> added;
    private List<Color> removed;
    private List<Color> edited;
    private InputMethodManager imm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that getConfig, which branches on this flag, sees the
        // right mode if the base class asks for the config during its own creation.
        fromColorManager = getIntent().getBooleanExtra("COLOR_MANAGER", false);
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Picker mode only: sort and create arrive as bus events rather than toolbar taps, and the
        // stored sort preference is applied so the side bar starts in the user's last order.
        if(!fromColorManager){
            sortStrs = new String[]{"A~Z", ConstantKeyManager.INSTANCE.getKeyText(R.string.frequently_selected)};
            //监听事件
            RxUtils.receiverEvent(new Consumer<BaseEvent>() {
                @Override
                public void accept(BaseEvent event) {
                    switch (event.getEventCode()) {
                        //监听颜色排序
                        case Event.EVENT_COLOR_SORT_IC_CLICK:

                            colorSort();
                            break;
                        //监听创建颜色
                        case Event.EVENT_COLOR_ADD_IC_CLICK:
                            createColor();
                            break;
                    }
                }
            });
            //刷新sideBar
            changeColorSort(DataManager.getInstance().getProductColorSort());
        }

    }

    @Override
    protected void getData(int page) {
        // Fetches the full color list, stores it in DataManager and hands it to the base list; a
        // failed response only shows its message and leaves the list as it was, and progress is
        // hidden in onError or onComplete.
        Zennelia.getInstance().user().syncColor(new ParamsBuilder().build()).compose(RxUtils.applySchedulers()).subscribe(new Observer<ColorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                showProgress(false);
            }

            @Override
            public void onNext(ColorResponse colorResponse) {
                if (colorResponse.isSuccess()) {
                    DataManager.getInstance().onColorSync(colorResponse.getColors());
                    onGetDataSuccess(colorResponse.getColors(), true);

                } else {
                    ToastUtils.showLong(App.getContext(), colorResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(App.getContext(), e.getMessage());
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });


    }

    /**
     * 颜色排序数组
     */
    private void colorSort() {
        // The chosen row index is applied to the list first and then stored, so onCreate can
        // restore the same order next time through changeColorSort.
        new AlertDialog.Builder(mContext)
                .setItems(sortStrs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeColorSort(which);
                        DataManager.getInstance().setProductColorSort(which);
                    }
                })
                .show();
    }

    /**
     * 刷新sideBar
     */
    private void changeColorSort(int which) {
        // Switches the list's comparator and the side bar's A-Z mode between pinyin order and the
        // frequent-use order kept in the search config. Index 0 means A-Z and any other index
        // means frequent-use. Each branch acts only when the current comparator is of the other
        // kind, so picking the order already shown does nothing.
        switch (which) {
            case 0://转为A-Z
                // Both checks must pass: the current comparator must be the frequent-use one, and
                // the config's default must really be pinyin before it is reinstated.
                if (getDefaultComparator() instanceof GoodsEditActivity.NormalColorComparator && config.getDefaultComparator() instanceof PinyinComparator          ) {
                    setAZMode(true);
                    reComparator(config.getDefaultComparator());
                }
                break;
            default://转为normal
                if (getDefaultComparator() instanceof PinyinComparator) {
                    List comparators = config.getComparators();
                    // Leaving A-Z requires the config to hold exactly one alternative comparator
                    // of the frequent-use type. For example, with comparators
                    // [NormalColorComparator] and index 1 chosen, A-Z mode is turned off and that
                    // comparator re-sorts the list. With an empty or longer list, pinyin order
                    // stays in place.
                    if (comparators != null && comparators.size() == 1 && comparators.get(0) instanceof GoodsEditActivity.NormalColorComparator) {
                        setAZMode(false);

                        reComparator((Comparator) comparators.get(0));
                    }
                }
                break;
        }
    }

    /**
     * 创建颜色
     */
    private void createColor() {
        // One dialog serves both modes, and confirming it depends on fromColorManager. In manager
        // mode it is reached only through the navigation icon while editing, so colorData is
        // already loaded when addColor runs.
        View inflate = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        EditText editText = (EditText) inflate.findViewById(R.id.edit_text);
        new AlertDialog.Builder(GoodsEditAddColorActivity.this)
                .setView(inflate)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString();
                        // Empty input closes the dialog with no effect; the text is not trimmed,
                        // so a name made only of spaces passes this check.
                        if (!TextUtils.isEmpty(text)) {
                            // In manager mode the new color is only queued locally and saved with
                            // the other edits; in picker mode it is checked against the loaded
                            // rows and created on the server right away.
                            if (fromColorManager) {
                                addColor(text);
                            } else {
                                // The return leaves onClick on the first exact, case-sensitive
                                // name match, so no request is sent for a duplicate.
                                for (SortModel model : getSourceData()) {
                                    if (((Color) model.getData()).getName().equals(text)) {
                                        ToastUtils.showShort(mContext, R.string.color_exits);
                                        return;
                                    }
                                }
                                createColor(text);
                            }
                        }
                    }
                })
                .setTitle(R.string.Product_addColor)
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /**
     * 添加行
     */
    private void createColor(String text) {
        // Sends a one-element operation list, [{op: add, name: text}], under the data key;
        // userSaveColorResult handles the reply only when it reports success.
        ParamsBuilder builder = new ParamsBuilder();
        JsonArray array = new JsonArray();

        JsonObject object = new JsonObject();
        object.addProperty("op", "add");
        object.addProperty("name", text);
        array.add(object);

        builder.put("data", array);
        Zennelia.getInstance().user().saveColor(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new Observer<ColorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                showProgress(false);
            }

            @Override
            public void onNext(ColorResponse colorResponse) {
                if (colorResponse.isSuccess()) {
                    userSaveColorResult(colorResponse);
                } else {
                    ToastUtils.showLong(App.getContext(), colorResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(App.getContext(), e.getMessage());
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * 添加颜色返回
     */
    public void userSaveColorResult(ColorResponse colorResponse) {

        // Appends the server's colors to DataManager's list and syncs the combined list, so the
        // cache includes the new color without a reload.
        List<Color> colors = DataManager.getInstance().getColors();

        colors.addAll(colorResponse.getColors());

        DataManager.getInstance().onColorSync(colors);
        // The first returned color is treated as the new one: it joins the config's initial list,
        // is marked selected and is inserted or refreshed in the visible list.
        Color color = colorResponse.getColors().get(0);
        getConfig().getInitList().add(color);
        color.setSelectedItem(true);
        addOrUpdateItem(color);
    }

    @Override
    public void onBackPressed() {

        // RESULT_OK is set on every back press, so the caller gets the same result whether or not
        // any color was saved.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the working lists; each one may still be null if edit mode or the matching
        // operation never happened.
        if (null != colorData) {
            colorData.clear();
        }
        if (null != added) {
            added.clear();
        }
        if (null != removed) {
            removed.clear();
        }
        if (null != edited) {
            edited.clear();
        }
        super.onDestroy();
    }

    /**
     * 重写右键切换功能
     */
    @Override
    protected void rightTitleClick() {
        // Only manager mode reacts to the right button; in picker mode the tap does nothing.
        if (fromColorManager) {
            if (!editMode) {
                //改变状态
                canRefresh(false);
                // Entering edit mode: refresh is switched off so a reload cannot replace the list
                // while changes are pending, the button becomes Done, the navigation icon becomes
                // the add icon, and rows are rebound to show delete handles and bare names.
                colorData = DataManager.getInstance().getColors();
                getRightView().setText(R.string.Done);
                getToolbar().setNavigationIcon(R.mipmap.ic_color_add);
                getSectionAdapter().notifyDataSetChanged();
                editMode = !editMode;
            } else {
                // Leaving edit mode: refresh comes back only when the search box is empty,
                // matching onSearchTextChange; the save path then decides whether editMode
                // actually flips back.
                if(TextUtils.isEmpty(getSearchText())){
                    canRefresh(true);

                }
                saveColorClick();
            }
        }
    }

    @Override
    protected void onSearchTextChange(String s) {
        super.onSearchTextChange(s);
      // Refresh is allowed only when not editing and the search box is empty. For example, typing
      // "re" outside edit mode disables it, and clearing the box enables it again.
      if(editMode||!TextUtils.isEmpty(s)){
            canRefresh(false);

      }else {
          canRefresh(true);

      }
    }


    /**
     * 保存颜色改变
     */
    private void saveColorClick() {
        // Collects renames by pairing each working color with DataManager's color of the same id
        // and recording it when the names differ.
        if (null == edited) {
            edited = new ArrayList<>();
        }
        List<Color> colors = DataManager.getInstance().getColors();
        for (Color color : colorData) {
            for (Color origin : colors) {
                if (color.getId() == origin.getId()) {
                    if (!color.getName().equals(origin.getName())) {
                        edited.add(color);
                    }
                }
            }
        }
        boolean hasAdded = null != added && !added.isEmpty();
        boolean hasEdited = null != edited && !edited.isEmpty();
        boolean hasRemoved = null != removed && !removed.isEmpty();
        // When nothing was added, renamed or removed, no request is made and the screen simply
        // returns to normal mode.
        if (!hasAdded && !hasEdited && !hasRemoved) {
            switchToNormal();
        } else {
            saveColorChange(added, edited, removed, colorData);
        }
    }

    /**
     * 确认修改颜色,添加颜色
     */
    private void saveColorChange(final List<Color> added, final List<Color> edited, final List<Color> removed, final List<Color> colorData) {

        // Builds one operation array in a fixed order: adds carry only a name, edits carry the id
        // and new name, and deletes carry only the id. For example, one new color plus a deleted
        // id 12 give [{op:add,name:...},{op:del,id:12}].
        JsonArray save = new JsonArray();
        if (null != added && !added.isEmpty()) {
            for (Color toAdd : added) {
                JsonObject object = new JsonObject();
                object.addProperty("op", "add");
                object.addProperty("name", toAdd.getName());
                save.add(object);
            }
        }
        if (null != edited && !edited.isEmpty()) {
            for (Color color : edited) {
                JsonObject object = new JsonObject();
                object.addProperty("op", "edit");
                object.addProperty("id", Long.valueOf(color.getId()));
                object.addProperty("name", color.getName());
                save.add(object);
            }
        }
        if (null != removed && !removed.isEmpty()) {
            for (Color colorDel : removed) {
                JsonObject object = new JsonObject();
                object.addProperty("op", "del");
                object.addProperty("id", Long.valueOf(colorDel.getId()));
                save.add(object);
            }
        }
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("data", save.toString());
        Zennelia.getInstance().user().saveColor(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new Observer<ColorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                showProgress(false);
            }

            @Override
            public void onNext(ColorResponse colorResponse) {
                // On a failed response nothing is synced and the pending lists are kept, so the
                // screen stays in edit mode with its changes.
                if (!colorResponse.isSuccess()) {
                    ToastUtils.showLong(App.getContext(), colorResponse.getMessage());
                    return;
                }
                // Works on a new list holding the same Color objects as colorData, so DataManager
                // receives a separate list while ids set below also show up in the working list.
                List<Color> data = new ArrayList<>();
                //检测是否为新增并在返回值中获取id
                for (Color color : colorData) {
                    data.add(color);
                }
                if (null != colorResponse.getColors() && !colorResponse.getColors().isEmpty()) {
                    for (Color color : data) {
                        // Colors created locally still carry id -1, and each takes the id of the
                        // first returned color with the same name. For example, a local Navy with
                        // id -1 and a reply containing {id: 57, name: Navy} leave Navy with id 57
                        // before syncing.
                        if (color.getId() == -1) {
                            for (Color color1 : colorResponse.getColors()) {
                                if (color.getName().equals(color1.getName())) {
                                    color.setId(color1.getId());
                                    break;
                                }
                            }
                        }
                    }
                }


                // The list is synced and the pending lists are cleared only after ids are
                // resolved, so the next edit session starts empty.
                DataManager.getInstance().onColorSync(data);
                if (null != added) {
                    added.clear();
                }
                if (null != edited) {
                    edited.clear();
                }
                if (null != removed) {
                    removed.clear();
                }
                //切换回普通模式
                switchToNormal();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(App.getContext(), e.getMessage());
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }


    /**
     * 切换正常模式
     */
    private void switchToNormal() {
        // Flips editMode rather than setting it, so it must be called only while editing; both
        // callers reach it from the second right-button tap. Rebinding the rows hides delete
        // handles and puts quantities back into the labels.
        editMode = !editMode;
        getRightView().setText(R.string.Login_Apply_Modify);
        getToolbar().setNavigationIcon(R.mipmap.ic_back);
        getSectionAdapter().notifyDataSetChanged();
    }

    @Override
    protected void toolbarNavigationIconClicked() {
        // In edit mode the navigation icon was swapped for the add icon, so the tap opens the
        // create dialog instead of going back.
        if (editMode) {
            createColor();
        } else {
            super.toolbarNavigationIconClicked();
        }
    }


    @Override
    protected SearchConfig getConfig() {
        // Picker mode uses whatever config SearchDataManager already holds; manager mode builds a
        // fresh config on every call and stores it there, replacing the shared one.
        if(!fromColorManager){
            return  SearchDataManager.getInstance().getConfig();
        }
        // Configures a searchable, multi-select list of item_color_edit rows with a side bar and
        // first-letter labels, refresh on and load-more off, and a right title that
        // rightTitleClick later swaps for Done.
        SearchConfig  config = new SearchConfig
                .Builder<>()
                .setLayoutId(R.layout.item_color_edit)
                .showSearchView(true)
                .setSearchHint(getString(R.string.Search))
                .setTitle(getString(R.string.Option_Colors))
                .setSearchItemFinish(false)
                .setSearchDetailItemFinish(false)
                .showSideBar(true)
                .canRefresh(true)
                .canLoadMore(false)
                .setRightTitle(getString(R.string.Login_Apply_Modify))
                .setShowLableFirstLetter(true)
                .setMultiSelectMode(true)
                .setSearchViewBackground(R.color.white)
                .setToolbarTitleTextColor(R.color.white)
                .setToolbarRightTitleTextColor(android.graphics.Color.WHITE)
                .setToolbarBackgroundColor(android.graphics.Color.BLACK)
                .setToolbarNavigationIcon(R.mipmap.ic_back)
                .setListener(new SearchListener<Color>() {
                    @Override
                    public void onItemClick(Color model, boolean isSelected, int position) {
                    }

                    @Override
                    public String sortBy(Color color) {
                        return color.getName();
                    }

                    @Override
                    public String checkedUniqueness(Color color) {
                        // Rows are told apart by id as text, so a saved color keyed "57" keeps its
                        // row identity after a rename.
                        return color.getId() + "";
                    }

                    @Override
                    public void setItemView(View item, Color color, int position, String s, boolean isSelected) {
                        if(null==item ||null == color){
                            return;
                        }
                        IconTextView delete = (IconTextView) item.findViewById(R.id.delete_handle);
                        TextView textView = (TextView) item.findViewById(R.id.et_title);
                        // Rows are rebound whenever the adapter is notified, so visibility and
                        // click handlers here follow the current editMode; delete handles show
                        // only while editing.
                        delete.setVisibility(editMode?View.VISIBLE:View.GONE);
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A color that still holds stock (total quantity above zero)
                                // cannot be deleted, and only a notice dialog appears. With
                                // quantity 0 it is removed locally and deleted on save.
                                if (color.getTotalQuantity() > 0) {
                                    String message = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_sorryColorIsBelong);
                                    new AlertDialog.Builder(mContext)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.Option_QR_sure, null)
                                            .show();
                                } else {
                                    removeColor(color);
                                }
                            }
                        });

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the name opens the rename dialog only in edit mode and
                                // does nothing otherwise.
                                if(editMode){
                                editColor(color);
                                }
                            }
                        });
                        // Edit mode shows the bare name for renaming; otherwise the stock is
                        // appended, so Red with 12 pieces reads Red(12).
                        textView.setText( editMode?color.getName():String.format("%s(%s)", color.getName(), color.getTotalQuantity()));
                    }
                }).build();
        SearchDataManager.getInstance().setConfig(config);
        return SearchDataManager.getInstance().getConfig();

    }

    /**
     * 添加颜色
     */
    private void addColor(String name) {
        // Duplicates are checked against colorData only, so a name removed earlier in the same
        // session can be added again.
        if (!checkName(name)) {
            ToastUtils.showShort(mContext, R.string.color_exits);
            return;
        }
        if(null ==added){
            added = new ArrayList<>();
        }
        // Id -1 marks a color the server has not seen yet; removeColor and the save reply both
        // rely on that marker.
        Color color = new Color(-1, name);
         added.add(color);
        addOrUpdateItem(color);
        colorData.add(color);
    }

    /**
     * 移除颜色
     */
    private void removeColor(Color color) {
        if(null ==removed){
            removed = new ArrayList<>();
        }
        // A saved color is queued for deletion. An unsaved one with a negative id is just dropped
        // from added, since the server never knew it, so no del operation is sent.
        if(color.getId()>=0){
            removed.add(color);
        }else {
            if(null ==added){
                added = new ArrayList<>();
            }
            added.remove(color);
        }
        // The row and the working entry are removed in both cases, so later name checks no longer
        // see this color.
        removeItem(color);
        colorData.remove(color);

         }
    /**
     * 编辑颜色
     */
    private void editColor(final Color color) {
        final EditText editText = new EditText(this);
        final String origin = color.getName();
        int padding = (int) getResources().getDimension(R.dimen.dp16);
        editText.setText(origin);
        // The old name is pre-filled and fully selected, so typing replaces it at once.
        editText.setSelection(0, editText.length());
        new AlertDialog.Builder(this)
                .setView(editText, padding, padding, padding, padding)
                .setTitle(R.string.modify_category)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = editText.getText().toString();
                        // An unchanged or empty name closes the dialog with no effect; a name
                        // another working color already uses is rejected with a toast.
                        if (newName.equals(origin) || newName.isEmpty()) {
                            return;
                        } else {
                            if (checkName(newName)) {
                                replaceColor(color, newName);
                                addOrUpdateItem(color);
                                getSectionAdapter().notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(mContext, newName + getString(R.string.is_exits));
                            }
                        }
                    }
                }).setNegativeButton(R.string.Cancel, null)
                .show();
        // The keyboard is requested after a 100 ms delay, once the dialog has had time to show and
        // the field can take input.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);

            }
        }, 100);
    }

    /**
     * 替换颜色名字
     */
    private void replaceColor(Color color, String newName) {
        // Finds the first working color whose name equals the passed color's current name and
        // renames both; only that first match changes, and a null or empty colorData renames
        // nothing.
        if (null != colorData && colorData.size() > 0) {
            for (Color c : colorData) {
                if (c.getName().equals(color.getName())) {
                    c.setName(newName);
                    color.setName(newName);

                    break;
                }
            }
        }

    }

    /**
     * 检测名字
     */
    private boolean checkName(String name) {
        // Returns true when no working color has exactly this name (case-sensitive); a null or
        // empty colorData accepts every name.
        if (null != colorData && colorData.size() > 0) {
            for (Color color : colorData) {
                if (color.getName().equals(name)) {
                    return false;
                }
            }
        }
        return true;
    }
}
