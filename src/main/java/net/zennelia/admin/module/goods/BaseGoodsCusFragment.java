/*
 * Shared base fragment for the goods and customer list screens. It binds the toolbar, collapsing
 * header, time-range chooser and multi-select bar, and branches on whether the concrete fragment
 * is a GoodsFragment or a CustomerFragment. Two header animators follow scrolling for list
 * position 0 and 1 and fade between the full header and a compact mini layout, whose Boolean tag
 * records whether it is fully shown. The params filter map feeds search, batch edit and time-range
 * changes; startMultiEdit copies it into lastBaseParams, and endMultiEdit and endMultiEditSearch
 * copy it back. Creating a record first asks Flutter for group rows, then either creates at once
 * when every row shares one group or opens a group picker, keeping the chosen menu index in
 * chosingCode until onGroupSuccess runs.
 */
package net.zennelia.admin.module.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.wansir.lib.logger.Logger;
import com.wansir.lib.ui.widget.IconTextView;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.IPresenter;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CustomerFragment;
import net.zennelia.admin.module.customer.CustomerMultiEditActivity;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.widget.InterceptRelativeLayout;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.stikky.HeaderAnimator;
import net.zennelia.admin.widget.stikky.StikkyCompat;
import net.zennelia.admin.widget.stikky.animator.HeaderStikkyAnimator;

/**
 * 1.底部弹出框 >> 新建商品、新建客户，按钮逻辑不同
 * 3.多选支持, 进入多选时checkbox逻辑不同
 * 4.进入新建、编辑界面，跳转处理逻辑不同
 *
 */
public abstract class BaseGoodsCusFragment<T extends IPresenter> extends MvpBaseFragment<T> {
    @BindView(R.id.title)
    protected TextView mTitle;
    @BindView(R.id.swipe_layout)
    protected RefreshContainer mRefreshContainer;
    @BindView(R.id.layout_intercept_choose)
    protected InterceptRelativeLayout chooseInterceptLayout;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.spinner)
    protected AppCompatSpinner spinner;
    @BindView(R.id.third_title)
    protected TextView thirdTitle;
    @BindView(R.id.btn_search)
    protected IconTextView btnSearch;

    @BindView(R.id.btn_create)
    protected IconTextView btnInsert;
    @BindView(R.id.mini_sort)
    protected TextView miniSort;
    @BindView(R.id.mini_range)
    protected TextView miniRange;
    @BindView(R.id.mini_icon)
    protected ImageView miniIcon;
    @BindView(R.id.btn_multi_select)
    protected IconTextView btnMultiSelect;
    /**
     * Cancel button of the multi-select bar; clicking it runs onCancelClick, which leaves
     * multi-select mode.
     */
    @BindView(gm.android.admin.R.id.btn_cancel)
    protected Button btnCancel;

    @BindView(R.id.btn_del)
    protected Button btnDel;

    @BindView(R.id.btn_edit)
    protected Button btnEdit;

    @BindView(R.id.btn_disabled)
    protected Button btnDisabled;
    @BindView(R.id.tv_c_title)
    protected TextView tvCTitle;
    @BindView(R.id.img_cancel)
    protected ImageView guideCancel;
    @BindView(R.id.btn_cancel_search)
    protected Button btnCancelSearch;
    @BindView(R.id.et_search)
    protected EditText etSearch;
    @BindView(R.id.checkBox)
    protected CheckBox checkBox;
    @BindView(R.id.mini_title)
    protected TextView miniTitle;
    @BindView(R.id.sub_title)
    protected TextView subTitle;
    /**
     * Layer behind the header whose alpha rises from 0 to 1 over the first half of the header's
     * travel, revealing the search conditions.
     */
    @BindView(R.id.anim_frame)
    protected View animFrame;
    @BindView(R.id.layout_select_bottom)
    protected FrameLayout layoutSelectBottom;
    @BindView(R.id.search_layout)
    protected LinearLayout searchLayout;
    @BindView(R.id.multi_edit_layout)
    protected LinearLayout multiEditLayout;
    /**
     * Compact header. Its tag holds a Boolean: true only when it is fully opaque, false when
     * hidden or mid-fade, and null until a scroll or refreshMiniTab first sets it.
     */
    @BindView(R.id.mini_layout)
    protected LinearLayout miniLayout;

    @BindView(R.id.time_range_layout)
    protected DateRangeChooser timeRangeLayout;
    @BindView(R.id.spinner_layout)
    protected FrameLayout spinnerLayout;

    /**
     * Copy of params taken when multi-select starts. endMultiEdit and endMultiEditSearch copy it
     * back, so filter changes made during multi-select search do not stay in the normal list. It
     * stays null until startMultiEdit first runs.
     */
    protected Map<String , String> lastBaseParams;
    /**
     * Live list filter. The time keys days, sday and eday are added by the time-range chooser
     * while it is visible and removed while it is hidden.
     */
    protected Map<String, String> params = new HashMap<>();
    /**
     * True between onViewCreated and onDetach. refreshMiniTab returns early while it is false, so
     * it never touches views that are not bound.
     */
    protected boolean isInitViewCreate;
    protected boolean isMultiEditMode = false;  // 是否是多选编辑模式
    protected boolean isMultiEditModeSearch; // true,多选模式下的搜索
    protected boolean isSkuDimensions;
    protected int guideMode;

    private ActionBar actionBar;
    /**
     * 0 routes scrolling to the goods animator and 1 to the customer animator; it is set through
     * onScroll(int). With any other value, both animators fall back to plain sticky scrolling.
     */
    protected int currentSelectedFragmentPosition = 0;
    /**
     * Last scroll y recorded by the matching animator while its list was active and multi-select
     * was off.
     */
    protected int goodsListOffset = 0;
    protected int customerListOffset = 0;

    protected String titleStr;
    protected String sub;

    /**
     * Also decides whether the title built in startMultiEdit shows the selected date or the
     * all-dates text.
     */
    protected int lastTimeRangeLayoutVisibility; // 进入多选状态前，时间范围选择器显示状态
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInitViewCreate = true;
        // The float view is set up here because startMultiEdit later queries it and hides it.
        mRefreshContainer.initFloatView();
    }

    /**
     * Installs the bound toolbar as the support action bar, puts the menu icon in the home-as-up
     * slot and hides the title text. It does nothing when the fragment is detached, and the cast
     * requires the host to be an AppCompatActivity.
     */
    public void setupToolBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
            actionBar = activity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }
    
    /**
     * Header animator for the customer list (position 1). Outside multi-select, while the customer
     * list is active, it records y and turns the translated ratio into fades. Ratio 0.3 gives
     * animFrame alpha 0.6 with the mini layout gone. Ratio 0.75 gives mini alpha (0.75-0.5)*2 =
     * 0.5 with tag false. Ratio 1 gives alpha 1 with tag true.
     */
    private HeaderStikkyAnimator headerAnimator2 = new HeaderStikkyAnimator() {
        @Override
        public void onScroll(int y) {
            if (isMultiEditMode) {
                super.onScroll(y);
                return;
            }
            if (currentSelectedFragmentPosition!=1){
                super.onScroll(y);
                return;
            }
            customerListOffset = y;
            // hideEnough holds while y is no lower than minus the header height. With a height of
            // 200, y = -150 passes and y = -250 does not.
            boolean hideEnough = (float) y >= -getHeightHeader();
            if (hideEnough) {
                super.onScroll(y);
                float percent = getBoundedTranslatedRatio();
                //头部移动中
                if (percent<0.5){
                    //不显示Mini状态，但是需要渐变显示背后的搜索条件
                    animFrame.setAlpha(percent*2);
                    miniLayout.setAlpha(0);
                    miniLayout.setTag(false);
                    miniLayout.setVisibility(View.GONE);
                    // The drawer is enabled again whenever the mini layout is hidden in this half
                    // of the fade.
                    MainActivity activity = ((MainActivity) getActivity());
                    if (activity!=null){
                        activity.setDrawerEnable(true);
                    }
                }
                else {
                  
                    animFrame.setAlpha(1);
                    miniLayout.setVisibility(View.VISIBLE);
                    float alpha = (percent-0.5f)*2;
                    miniLayout.setAlpha(alpha);
                    // The tag becomes true only at exactly full alpha, which is what allows a tap
                    // on the mini layout to collapse it.
                    miniLayout.setTag(alpha==1);
                }
            } else {
                // Beyond the header's range, a mini layout that is known but not fully shown snaps
                // open with an animation. A null tag is checked first, so unboxing never happens
                // on null.
                if (miniLayout.getTag()!=null&&!(boolean)miniLayout.getTag()){
                    showMiniTabWithAnim();
                }

            }
        }
    };
    
    /**
     * Goods-list twin of headerAnimator2. It acts only at position 0 and records goodsListOffset;
     * the fade arithmetic is identical.
     */
    private HeaderStikkyAnimator headerAnimator = new HeaderStikkyAnimator() {
        @Override
        public void onScroll(int y) {
            if (isMultiEditMode) {
                super.onScroll(y);
                return;
            }
            if (currentSelectedFragmentPosition!=0){
                super.onScroll(y);
                return;
            }
            goodsListOffset = y;
            boolean hideEnough = (float) y >= -getHeightHeader();
            if (hideEnough) {
                super.onScroll(y);
                float percent = getBoundedTranslatedRatio();
                //头部移动中
                if (percent<0.5){
                    //不显示Mini状态，但是需要渐变显示背后的搜索条件
                    animFrame.setAlpha(percent*2);
                    miniLayout.setAlpha(0);
                    miniLayout.setTag(false);
                    miniLayout.setVisibility(View.GONE);
                    MainActivity activity = ((MainActivity) getActivity());
                    if (activity!=null){
                        activity.setDrawerEnable(true);
                    }
                } else {
                                  
                    animFrame.setAlpha(1);
                    miniLayout.setVisibility(View.VISIBLE);
                    float alpha = (percent-0.5f)*2;
                    miniLayout.setAlpha(alpha);
                    miniLayout.setTag(alpha==1);
                }
            } else {
                if (miniLayout.getTag()!=null&&!(boolean)miniLayout.getTag()){    // 如果显示搜索层，则MiniTab的tag是false
                    showMiniTabWithAnim();
                }
            }
        }
    };

    /**
     * Picks the group type from the concrete fragment: goods_group for goods, client_group for
     * customers, shops for anything else. It then asks the Flutter handler for group rows; all
     * further branching happens in the asynchronous result.
     */
    @OnClick(R.id.btn_create)
    public void onCreateClick() {
        
        DataManager dataManager = DataManager.getInstance();
        dataManager.getShops();

        String groupType = "";

        if(this instanceof GoodsFragment){
            groupType = "goods_group";
        } else if(this instanceof CustomerFragment) {
            groupType = "client_group";
        }else {
            groupType = "shops";
        }
        // The anonymous callback needs the fragment to test its subclass, and it needs an
        // effectively final copy of the group type.
        final BaseGoodsCusFragment that = this;
        String finalGroupType = groupType;
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().getGroupInfo(groupType, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                List<HashMap<String, Object>> groupList = new ArrayList<>();
                // A result that is not a List leaves groupList empty, and an empty list ends the
                // callback without showing anything.
                if(result instanceof List) {
                    for(Object o : (List)result) {
                        // Each element must be a HashMap, or the cast throws ClassCastException.
                        groupList.add(HashMap.class.cast(o));
                    }
                }

                if(groupList.isEmpty())
                {
                    return;
                }
                // Stays true unless two rows carry different group ids. For fragments that are
                // neither goods nor customers no check runs, and the later branches then do
                // nothing.
                boolean hasOneGroup = true;

                if(that instanceof GoodsFragment){
                   long goodsGroupID = -1;
                   for(HashMap<String, Object> map:groupList){
                      // -1 means no id has been read yet. The first row's id becomes the
                      // reference, and the first different id stops the scan. Example: ids 7, 7, 9
                      // set hasOneGroup to false at the third row.
                      if (goodsGroupID==-1){
                        goodsGroupID = Long.parseLong(map.get("goods_group_id").toString());
                      } else {
                         if (Long.parseLong(map.get("goods_group_id").toString())!=goodsGroupID){
                             hasOneGroup = false;
                             break;
                         }
                      }
                   }
                }  else if(that instanceof CustomerFragment) {
                        long clientGroupId = -1;
                        for(HashMap<String, Object> map:groupList){
                            if (clientGroupId==-1){
                                clientGroupId = Long.parseLong(map.get("client_group_id").toString());
                            } else {
                                if (Long.parseLong(map.get("client_group_id").toString())!=clientGroupId){
                                    hasOneGroup = false;
                                    break;
                                }
                            }
                        }
                }
                // All rows share one group, so the first row supplies the group name, the id field
                // used as shopId, and the group id.
                if(hasOneGroup) {
                    HashMap<String, Object> map = groupList.get(0);
                    final String groupName = map.get("name").toString();
                    final long shopId =  Long.parseLong(map.get("id").toString());
                    if(that instanceof GoodsFragment){
                        long goodsShopId =  Long.parseLong(map.get("goods_group_id").toString());
                        // Goods are created directly in the single group, with createAndCheck set
                        // to true.
                        insertActivity(goodsShopId,shopId,true, null);
                    }
                    else if(that instanceof CustomerFragment) {
                        final long groupId3 = Long.parseLong(map.get("client_group_id").toString());
                        boolean flutterEnabled = DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeClientSupplier();
                        // With plugin 165 enabled or the Flutter client/supplier flag on, the menu
                        // offers create client, create supplier and address book, and the two
                        // create items open Flutter screens with request code 103. Otherwise only
                        // create and address book appear, and creation goes through
                        // insertActivity.
                        if(DataManager.getInstance().isPluginEnable(165)||flutterEnabled) {
                            new AlertDialog.Builder(getActivity()).setItems(new String[]{getString(R.string.Client_create)
                                            , getString(R.string.client_creatSupplier), getString(R.string.Client_addressBook)},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int index) {
                                            switch (index) {
                                                case 0:
                                                    FlutterJumpHelper.jumpCustomerCreate(mContext, groupId3, groupName, 103);
                                                    break;
                                                case 1:
                                                    FlutterJumpHelper.jumpSupplierCreate(mContext, groupId3, groupName, 103);
                                                    break;
                                                case 2:
                                                    toAddressBook(groupId3, groupName);
                                                    break;
                                            }
                                            dialog.dismiss();

                                        }
                                    }).setNegativeButton(R.string.cancel, null).show();
                        }
                        else {

                            new AlertDialog.Builder(getActivity()).setItems(new String[]{getString(R.string.Client_create), getString(R.string.Client_addressBook)},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int index) {
                                            switch (index) {
                                                case 0:
                                                    insertActivity(groupId3, shopId, true, null);
                                                    break;
                                                case 1:
                                                    toAddressBook(groupId3, groupName);
                                                    break;
                                            }
                                            dialog.dismiss();

                                        }
                                    }).setNegativeButton(R.string.cancel, null).show();
                        }
                    }
                }
                else {
                    // Several groups: goods go straight to the Flutter group picker. Customers
                    // first choose an action, which is stored in chosingCode for onGroupSuccess to
                    // act on after a group is picked.
                    if(that instanceof GoodsFragment){
                        FlutterJumpHelper.jumpSelectGroup(mContext,finalGroupType,103);
                    } else if(that instanceof CustomerFragment) {
                        boolean flutterEnabled = DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeClientSupplier();
                        if(!DataManager.getInstance().isPluginEnable(165)&&!flutterEnabled) {
                            new AlertDialog.Builder(getActivity()).setItems(new String[]{getString(R.string.Client_create)
                                            , getString(R.string.Client_addressBook)},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int index) {
                                            // Two items here, so index 0 is create and index 1 is
                                            // address book. These match the two cases of the
                                            // non-Flutter switch in onGroupSuccess.
                                            chosingCode = index;
                                            dialog.dismiss();
                                            FlutterJumpHelper.jumpSelectGroup(mContext,finalGroupType,103);
                                        }
                                    }).setNegativeButton(R.string.cancel, null).show();
                        }
                        else {
                            new AlertDialog.Builder(getActivity()).setItems(new String[]{getString(R.string.Client_create), getString(R.string.client_creatSupplier),getString(R.string.add_export_customer),getString(R.string.add_export_supplier)},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int index) {
                                            // Four items here, so indices 0 to 3 match the four
                                            // Flutter cases in onGroupSuccess.
                                            chosingCode = index;
                                            dialog.dismiss();
                                            FlutterJumpHelper.jumpSelectGroup(mContext,finalGroupType,103);
                                        }
                                    }).setNegativeButton(R.string.cancel, null).show();
                    }
                    }
                }
              
            }

            // Errors and a missing handler are ignored, so the create button then shows nothing.
            @Override
            public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

            }

            @Override
            public void notImplemented() {

            }
        });
    }
    
    
    /**
     * Finishes the multi-group customer flow for one group row map, reading client_group_id, name
     * and id. It branches on the same plugin 165 and flag test as the menu in onCreateClick, so
     * chosingCode is read against the matching item list. For example, with Flutter enabled, index
     * 2 opens create-from-contacts. Unlike the single-group path, insertActivity gets
     * createAndCheck set to false here.
     */
    protected void onGroupSuccess(HashMap map) {
         
        final long groupId = Long.parseLong(map.get("client_group_id").toString());
        String groupName = map.get("name").toString();
        long shopId =  Long.parseLong(map.get("id").toString());
        final String name = map.get("name").toString();
        boolean flutterEnabled = DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeClientSupplier();
        if(DataManager.getInstance().isPluginEnable(165) || flutterEnabled) {
            switch (chosingCode) {
                case 0:
                    FlutterJumpHelper.jumpCustomerCreate(mContext, groupId, name, 103);
                    break;
                case 1:
                    FlutterJumpHelper.jumpSupplierCreate(mContext, groupId, name, 103);
                    break;
                case 2:
                    FlutterJumpHelper.jumpCustomerFromCantact(mContext, groupId, name, 103);
                    break;
                case 3:
                    FlutterJumpHelper.jumpSupplierFromCantact(mContext, groupId, name, 103);
                    break;
            }
        } else {
            switch (chosingCode) {
                case 0:
                    insertActivity(groupId, shopId, false, null);
                    break;
                case 1:
                    toAddressBook(groupId, groupName);
                    break;
            }
        }
                               
    }
    
    protected abstract void insertActivity(long groupId, long shopId, boolean createAndCheck, String fullName);
    protected abstract void toAddressBook(long groupId, String groupName);
    /**
     * Index picked in the multi-group create dialog. It starts at 0 and keeps its value across
     * clicks until a later menu choice overwrites it.
     */
    private int chosingCode = 0;

    /**
     * Writes the sort label, the range label and the icon into the mini header. It is skipped
     * while the two labels are still null.
     */
    public void onRangeChange(String strGoods, String strSalesRange, int icon) {
        if (miniSort != null && miniRange != null) {
            miniSort.setText(strGoods);
            miniRange.setText(strSalesRange);
            miniIcon.setImageResource(icon);
        }
    }

    public abstract void syncToolbar(String titleStr, String sub, boolean isSkuUiChange);

    /**
     * Stores the toolbar text and the sku flag in fields, then lets the subclass render them
     * through syncState.
     */
    public void syncToolbar1(String titleStr, String sub, boolean isSkuDimensions) {
        this.titleStr = titleStr;
        this.sub = sub;
        this.isSkuDimensions = isSkuDimensions;
        syncState();
    }

    /**
     * The host attaches these animators to the headers; only the one matching
     * currentSelectedFragmentPosition applies the fade logic.
     */
    public HeaderAnimator getHeaderAnimatorForGoods() {
        return headerAnimator;
    }

    public HeaderAnimator getHeaderAnimatorForCustomer() {
        return headerAnimator2;
    }

    /**
     * Goods open SearchActivity with the filters as JSON. Customers open Flutter search with a
     * config map whose Boolean settings are sent as 1 or 0, and the result comes back under
     * Request.FLUTTER_SEARCH_FILTER. Both paths drop the time keys from the filters, and other
     * fragments do nothing.
     */
    @OnClick(R.id.btn_search)
    public void onSearchClick() {

        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        if (this instanceof GoodsFragment) {
            intent.setAction("goods.search");
            intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getParamsExcludeTime()));
            intent.putExtra("search_filter_title",getMultiEditModeSubTitle());
            startActivity(intent);
        }
        else if(this instanceof CustomerFragment){ //Flutter search client
           HashMap<String,Object> searchConfig = new HashMap<>();
           searchConfig.put("filter_description",getMultiEditModeSubTitle());
           searchConfig.put("is_checked",DataManager.getInstance().getRememberSearchFilter()?1:0);
           searchConfig.put("filter_params",getParamsExcludeTime());
           searchConfig.put("type","client");
           searchConfig.put("view_client_info",DataManager.getInstance().getEnvironment().getViewClientInfo()?1:0);
           FlutterJumpHelper.jumpSearch(mContext,searchConfig,Request.FLUTTER_SEARCH_FILTER);
        }


    }

    /**
     * Works on a copy, so removing days, sday and eday leaves the live params untouched; keys that
     * are missing are simply skipped by remove.
     */
    public Map<String, String> getParamsExcludeTime() {
        Map<String, String> map = new HashMap<>();
        map.putAll(params);
        map.remove("days");
        map.remove("sday");
        map.remove("eday");
        return map;
    }
    public boolean getsMultiEditModeI(){
        return isMultiEditMode;
    }

    /**
     * Leaves multi-select mode and hides the multi-edit bar. The host is told only when the
     * fragment is still attached.
     */
    @OnClick(gm.android.admin.R.id.btn_cancel)
    public void onCancelClick() {

        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        // 通知各个条目取消多选模式
        endMultiEdit();
        multiEditLayout.setVisibility(View.GONE);
        
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        isMultiEditMode = false;
        // true tells the host that multi-select has ended; onMultiEditClick sends false when it
        // starts.
        activity.setOnCancelClick(true);
    }

    /**
     * Enters multi-select and sets which bottom actions show. For goods, the enable/disable
     * button's label and icon follow MainHelper.isGoodDisable(), and edit is hidden when that
     * returns true. For customers, the disable button is hidden, and edit is hidden for suppliers.
     */
    @OnClick(R.id.btn_multi_select)
    public void onMultiEditClick() {
        if(AndroidUtil.isFastDoubleClick()){
            return;
        }
        // setCompoundDrawables uses each drawable's bounds as given, so every icon is sized to
        // 14dp in pixels for the current density before it is applied.
        int size = DensityUtil.dip2px(getActivity(), 14);
        Drawable drawable = ResourceUtil.getDrawable(R.mipmap.multi_edit_icon);
        drawable.setBounds(new Rect(0, 0, size, size));

        Drawable drawable1 = ResourceUtil.getDrawable(R.mipmap.multi_disable_icon);
        drawable1.setBounds(new Rect(0, 0, size, size));

        Drawable drawable2 = ResourceUtil.getDrawable(R.mipmap.multi_enable_icon);
        drawable2.setBounds(new Rect(0, 0, size, size));

        Drawable drawable3 = ResourceUtil.getDrawable(R.mipmap.multi_del_icon);
        drawable3.setBounds(new Rect(0, 0, size, size));

        btnEdit.setCompoundDrawables(drawable, null, null, null);
        btnDel.setCompoundDrawables(drawable3, null, null, null);

        // The icons are applied even when the fragment is detached; the mode switch below needs
        // the host.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (this instanceof GoodsFragment) {
            boolean disabled = MainHelper.isGoodDisable();
            startMultiEdit();
            multiEditLayout.setVisibility(View.VISIBLE);
            btnDisabled.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(disabled ? View.GONE : View.VISIBLE);
            btnDisabled.setText(disabled ? getString(R.string.Product_stateUse) : getString(R.string.Product_stopUse));
            btnDisabled.setText(disabled ? getString(R.string.Product_stateUse) : getString(R.string.Product_stopUse));
            btnDisabled.setCompoundDrawables(disabled ? drawable2 : drawable1, null, null, null);
        } else if (this instanceof CustomerFragment) {
            startMultiEdit();
            multiEditLayout.setVisibility(View.VISIBLE);
            boolean isSupplier = ((CustomerFragment) this).isSupplier();
            btnEdit.setVisibility(isSupplier ? View.GONE : View.VISIBLE);
            btnDisabled.setVisibility(View.GONE);

        }
        // Set after the type branch, so for other fragment types the flag turns on without
        // startMultiEdit running.
        isMultiEditMode = true;
        activity.setOnCancelClick(false);
    }

    /**
     * Does nothing when no item is selected, and the type's permission flag blocks editing with an
     * alert. Goods use Flutter batch edit when the product flag is on, otherwise
     * GoodsMultiEditActivity. Customers use Flutter supplier or customer batch edit under plugin
     * 165 or the client flag, otherwise CustomerMultiEditActivity.
     */
    @OnClick(R.id.btn_edit)
    @SuppressLint("StringFormatMatches")
    public void onEditClick() {
        if (AndroidUtil.isFastDoubleClick()){
            return;
        }
        if (getMultiEditNum() == 0) {
            return;
        }
        if (this instanceof GoodsFragment) {
            if (!DataManager.getInstance().getEnvironment().getEditGoodsInfo()) {
                new AlertDialog.Builder(mContext).setMessage(R.string.Product_NoPermissionToModifyProduct)
                        .setPositiveButton(R.string.Public_okay, null)
                        .show();
                return;
            }


            boolean flutterEnabled = DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeProduct();
            if (flutterEnabled) {
                // The Flutter path sends the live params and the selection (all-selected flag,
                // checked list, count), not getMultiFilterParams.
                FlutterJumpHelper.jumpGoodsBatchEdit(mContext, isSelectAll(), params, getCheckedList(), getMultiEditNum(), 65);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                Intent intent = new Intent(getActivity(), GoodsMultiEditActivity.class);
                // The title embeds the selected count, so 3 selected rows give the format string
                // filled with 3.
                intent.putExtra("title", String.format(getString(R.string.format_modify_mode), getMultiEditNum()));
                intent.putExtra("num", getMultiEditNum());
                intent.putExtra("params", GsonUtils.getInstance().beanToJson(getMultiFilterParams()));
                startActivityForResult(intent, 65);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
            }
        } else if (this instanceof CustomerFragment) {
            if (!DataManager.getInstance().getEnvironment().getEditClientInfo()) {
                new AlertDialog.Builder(mContext).setMessage(R.string.Client_NoPermissionToModifyClient)
                        .setPositiveButton(R.string.Public_okay, null)
                        .show();
                return;
            }

            boolean flutterEnabled = DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeClientSupplier();
            if (DataManager.getInstance().isPluginEnable(165) || flutterEnabled) {
                boolean isSupplier = ((CustomerFragment) this).isSupplier();
                if(isSupplier) {
                    FlutterJumpHelper.jumpSupplierBatchEdit(mContext, isSelectAll(), params, getCheckedList(), getMultiEditNum(), Request.MULTI_EDIT_CUSTOMER);
                }
                else FlutterJumpHelper.jumpCustomerBatchEdit(mContext, isSelectAll(), params, getCheckedList(), getMultiEditNum(), Request.MULTI_EDIT_CUSTOMER);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {

                Intent intent = new Intent(getActivity(), CustomerMultiEditActivity.class);
                intent.putExtra("title", String.format(getString(R.string.format_modify_name), getMultiEditNum()));
                intent.putExtra("num", getMultiEditNum());
                intent.putExtra("params", GsonUtils.getInstance().beanToJson(getMultiFilterParams()));
                startActivityForResult(intent, 65);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
            }

        }
    }

    /**
     * A successful batch edit (65 or MULTI_EDIT_CUSTOMER) leaves multi-select. A confirmed delete
     * (DELETE_MULTI_GOODS or DELETE_MULTI_CUSTOMER) is passed to deleteItem. Results other than
     * RESULT_OK change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 65) {
            onCancelClick();
        } else if (resultCode == Activity.RESULT_OK && requestCode == Request.MULTI_EDIT_CUSTOMER) {
            onCancelClick();
        } else if (resultCode == Activity.RESULT_OK && requestCode == Request.DELETE_MULTI_GOODS) {
            deleteItem();
        } else if (resultCode == Activity.RESULT_OK && requestCode == Request.DELETE_MULTI_CUSTOMER) {
            deleteItem();
        }
    }

    /**
     * Opens DeleteCheckActivity in batch mode with an action that names what is deleted and the
     * count as title text. Deletion itself waits for RESULT_OK in onActivityResult.
     */
    @OnClick(R.id.btn_del)
    @SuppressLint("StringFormatMatches")
    public void onDeleteClick() {

        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        if (getMultiEditNum() == 0) {
            return;
        }
        if (this instanceof GoodsFragment) {
            Intent intent = new Intent(getActivity(), DeleteCheckActivity.class);
            intent.setAction("delete_goods");
            intent.putExtra("BATCH", true);
            intent.putExtra("title", String.valueOf(getMultiEditNum()));
            startActivityForResult(intent, Request.DELETE_MULTI_GOODS);
        } else if (this instanceof CustomerFragment) {
            Intent intent = new Intent(getActivity(), DeleteCheckActivity.class);
            boolean isSupplier = ((CustomerFragment) this).isSupplier();
            intent.setAction(isSupplier ? "delete_supplier" : "delete_customer");
            intent.putExtra("BATCH", true);
            intent.putExtra("is_supplier", isSupplier);
            intent.putExtra("title", String.valueOf(getMultiEditNum()));
            startActivityForResult(intent, Request.DELETE_MULTI_CUSTOMER);
        }
    }

    /**
     * Subclasses supply the selection: the checked list, the all-selected flag and the selected
     * count. The count drives the zero checks and the titles in edit and delete.
     */
    protected abstract List<String> getCheckedList();

    protected abstract boolean isSelectAll();

    protected abstract int getMultiEditNum();

    protected abstract Map<String, Object> getMultiFilterParams();

    /**
     * Provides the first part of the multi-select title and the filter description sent to search.
     */
    protected abstract String getMultiEditModeSubTitle();

    protected abstract void deleteItem();

    /**
     * Only a fully shown mini layout collapses on tap; a mini layout that is mid-fade or has no
     * tag ignores the tap.
     */
    @OnClick(R.id.mini_layout)
    public void onMiniLayoutClick() {
        if (miniLayout.getTag()!=null&&(((boolean)miniLayout.getTag()))){
            hideMiniTabWithAnim();
        }
    }

    /**
     * Forces the mini state fully visible and slides the active header to its maximum translation
     * over 300 ms. The true tag lets a tap collapse it again.
     */
    private void showMiniTabWithAnim(){
        miniLayout.setTag(true);
        miniLayout.setVisibility(View.VISIBLE);
        animFrame.setAlpha(1);
        miniLayout.setAlpha(1);
        HeaderStikkyAnimator selectedAnimator = currentSelectedFragmentPosition==0?headerAnimator:headerAnimator2;
        selectedAnimator.getHeader().animate().translationY(selectedAnimator.getMaxTranslation()).setDuration(300).start();

    }

    /**
     * The reverse of showMiniTabWithAnim: everything goes transparent and the active header
     * returns to translation 0.
     */
    private void hideMiniTabWithAnim(){
        miniLayout.setTag(false);
        miniLayout.setVisibility(View.GONE);
        animFrame.setAlpha(0);
        miniLayout.setAlpha(0);
        HeaderStikkyAnimator selectedAnimator = currentSelectedFragmentPosition==0?headerAnimator:headerAnimator2;
        selectedAnimator.getHeader().animate().translationY(0).setDuration(300).start();
    }

     /**
      * Reapplies the fade and the header offset from the active animator's ratio, for example
      * after switching lists. A ratio of 0.8 gives animFrame alpha 1, mini alpha 0.6 with tag
      * false, and a header at 0.8 times the maximum translation. A ratio above 1 leaves the alphas
      * unchanged but still moves the header.
      */
     public void refreshMiniTab() {         
        if (!isInitViewCreate) { 
            return;
        }
        HeaderStikkyAnimator selectedAnimator = currentSelectedFragmentPosition==0?headerAnimator:headerAnimator2;
        if (selectedAnimator==null){
            return;
        }
        float percent = selectedAnimator.getBoundedTranslatedRatio();
        if (percent<0.5){
            animFrame.setAlpha(2*percent);
            miniLayout.setAlpha(0);
            miniLayout.setTag(false);
            miniLayout.setVisibility(View.GONE);
        } else if (percent<=1f) {
            animFrame.setAlpha(1);
            miniLayout.setVisibility(View.VISIBLE);
            float alpha = (percent-0.5f)*2;
            miniLayout.setAlpha(alpha);
            miniLayout.setTag(alpha==1);
        }
        if (selectedAnimator.getHeader()!=null){
            StikkyCompat.setTranslationY(selectedAnimator.getHeader(), percent * selectedAnimator.getMaxTranslation());
        }
    }

    /**
     * Defaults to false. An override hides the goods select-all box during multi-select and the
     * spinner row after it ends.
     */
    protected boolean isHideSelectAllCheckBox() {
        return false;
    }

    protected abstract String getSelectedDate();
    protected abstract int getSelectedCustomerTypeIcon();

    /**
     * Keeps params in step with the chooser: while visible it adds its own keys, while hidden the
     * three time keys are removed so no old range keeps filtering. It then refreshes the mini
     * labels from the spinner text and the date text.
     */
    @SuppressLint("StringFormatMatches")
    protected void notifyTimeRangeChange(){                
        if (timeRangeLayout.getVisibility() == View.VISIBLE) {      
            timeRangeLayout.addParams(params);
        } else {
            params.remove("days");
            params.remove("sday");
            params.remove("eday");
        }
       onRangeChange((String) spinner.getSelectedItem(), getCurrentData(timeRangeLayout.getVisibility() == View.VISIBLE), getSelectedCustomerTypeIcon());
    }
    /**
     * Returns the subclass's date text when the range is shown, otherwise the all-dates string.
     */
    public String getCurrentData(Boolean timeRangeShown){
        if (timeRangeShown)
            return getSelectedDate();
        else return getString(R.string.Nav_allDate);
        
    }

    /**
     * Copies params first, so the snapshot exists even when the fragment is detached and the
     * method returns early. It then hides the float view, the time range and the spinner, shows
     * search and the bottom bar, and builds a title of the form A·B·C from the subtitle, the
     * spinner item and the date that was showing.
     */
    protected void startMultiEdit(){

        if (params == null){
            return;
        }
        lastBaseParams = new HashMap<>(params);
        if (((MainActivity) getActivity()) == null) {
            return;
        }
        if (mRefreshContainer.getFloatShow()) {  // 多选模式时隐藏悬浮层
            mRefreshContainer.hideFloatView();
        }               
        isMultiEditMode = true;
        getAdapter().setMultiSelectMode(true);
        getAdapter().notifyDataSetChanged();
        // Must be read before the chooser is hidden, or it would always record GONE.
        lastTimeRangeLayoutVisibility = timeRangeLayout.getVisibility();
        timeRangeLayout.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        layoutSelectBottom.setVisibility(View.VISIBLE);
        String title =  
                String.format("%s·%s·%s", getMultiEditModeSubTitle(), spinner.getSelectedItem().toString(), getCurrentData(lastTimeRangeLayoutVisibility == View.VISIBLE));
    
        tvCTitle.setText(title);
        if (this instanceof GoodsFragment){
            checkBox.setVisibility(isHideSelectAllCheckBox() ? View.GONE : View.VISIBLE);
        }

    }
    
    /**
     * Restores params from the snapshot and the layout saved by startMultiEdit, then ends any
     * in-list search (which reloads the list) and clears the selection.
     */
    public void endMultiEdit(){
        if (lastBaseParams!=null){
            params = new HashMap<>(lastBaseParams);
        }
        checkBox.setChecked(false);
        isMultiEditMode = false;
        getAdapter().setMultiSelectMode(false);
        getAdapter().notifyDataSetChanged(); 
        // If startMultiEdit never ran, the field still holds 0, which is View.VISIBLE.
        timeRangeLayout.setVisibility(lastTimeRangeLayoutVisibility);
        spinnerLayout.setVisibility(isHideSelectAllCheckBox()?View.GONE:View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        layoutSelectBottom.setVisibility(View.GONE);
        endMultiEditSearch();
        clearAdapterMultiSelect();
    }


    /**
     * Resets the select-all box and the search field and restores params from the snapshot. It
     * then empties the list data and starts a refresh, so the list reloads with the restored
     * filters, and finally syncs the checkbox with the adapter's all-select state.
     */
    public void endMultiEditSearch() {
        checkBox.setButtonDrawable(R.drawable.radio_button_green);
        checkBox.setText(getString(R.string.Client_allChose) + " ");
        isMultiEditModeSearch = false;
        mRefreshContainer.setEnableRefresh(true);
        etSearch.clearFocus();
        btnCancelSearch.setVisibility(View.GONE);
        if (lastBaseParams != null) {
            params = new HashMap<>(lastBaseParams);
        }
        // The list is cleared before the refresh so that old search results are not shown while
        // loading.
        getArrayList().clear();
        getAdapter().notifyDataSetChanged();
        etSearch.setText("");
        mRefreshContainer.startRefresh();
        AndroidUtil.hideKeyBoard(etSearch);
        checkBox.setChecked(getAdapter().isAllSelect());
    }
    /**
     * Unchecks everything and empties the adapter's check list, then calls updateSelectNum so the
     * counters show zero.
     */
    public void clearAdapterMultiSelect(){

        checkBox.setChecked(false);
        getAdapter().setAllSelect(false);
        getAdapter().getCheckList().clear();
        updateSelectNum();
    }

    protected abstract void updateSelectNum();
    protected abstract List<? extends Object> getArrayList();


    public abstract IBaseGoodsCusAdapter getAdapter();
    /**
     * Returns null when the fragment is detached or hosted by another activity, so callers must
     * check the result.
     */
    protected MainActivity getMainActivity(){
        if (getActivity()!=null&&getActivity() instanceof MainActivity){
            return (MainActivity) getActivity();
        } else {
            return null;
        }
    }

    /**
     * Resets guideMode, hides the intercept overlay and tells the host, if it is a MainActivity,
     * that guide mode is off.
     */
    protected void cancelGuide(){       
        guideMode = 0;
        chooseInterceptLayout.setVisibility(View.GONE);
        if (getMainActivity()!=null){
            getMainActivity().setGuideMode(false);
        }
    }
    /**
     * Shows the intercept overlay and wires its close image to cancelGuide; each call replaces the
     * previous listener.
     */
    protected void showGuide(){         
        chooseInterceptLayout.setVisibility(View.VISIBLE);
        guideCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelGuide();
            }
        });
    }
    
    protected abstract void syncState();
    
    /**
     * Records which list is active (0 goods, 1 customers). Both animators, refreshMiniTab and the
     * mini-tab animations route on this value.
     */
    public void onScroll(int position){
        currentSelectedFragmentPosition = position;
    }
    public abstract void onRefresh();

    /**
     * Clearing the flag stops refreshMiniTab from touching views after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        isInitViewCreate = false;
        Logger.e("goodsFragment:onDetach");
    }
}
