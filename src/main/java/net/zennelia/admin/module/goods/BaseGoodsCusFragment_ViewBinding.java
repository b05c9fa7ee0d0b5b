/*
 * Binds the views of a goods-list fragment layout to fields on a BaseGoodsCusFragment and routes
 * clicks on seven of them to its handler methods. The constructor looks up each view under the
 * given source view and throws if one is missing or of the wrong type. It also keeps its own
 * reference to each clickable view so that unbind can later detach the listeners. unbind clears
 * every target field and listener and may run only once; a second call throws.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.InterceptRelativeLayout;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public class BaseGoodsCusFragment_ViewBinding implements Unbinder {
    /**
     * The target.
     */
    private BaseGoodsCusFragment target;

    /**
     * The btn multi select.
     */
    private View btnMultiSelect;
    /**
     * The btn search.
     */
    private View btnSearch;
    /**
     * The btn insert.
     */
    private View btnInsert;
    /**
     * The mini layout.
     */
    private View miniLayout;
    /**
     * The btn edit.
     */
    private View btnEdit;
    /**
     * The btn del.
     */
    private View btnDel;
    /**
     * The btn cancel.
     */
    private View btnCancel;

    /**
     * Must run on the UI thread; source is the root searched for every id, and the quoted field
     * descriptions only appear in the exception when a lookup fails.
     */
    @UiThread
    public BaseGoodsCusFragment_ViewBinding(final BaseGoodsCusFragment target, View source) {
        this.target = target;
        // view holds each clickable view between its lookup and its cast; it is then copied into
        // the matching private field so the same View instance can be unhooked in unbind.
        View view;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Each clickable view is found once as a plain View and then cast, so the typed field on
        // the fragment and the view that gets the listener are the same object.
        view = Utils.findRequiredView(source, R.id.btn_multi_select, "field 'btnMultiSelect' and method 'onMultiEditClick'");
        target.btnMultiSelect = Utils.castView(view, R.id.btn_multi_select, "field 'btnMultiSelect'", IconTextView.class);
        btnMultiSelect = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
        // onMultiEditClick only once.
        btnMultiSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMultiEditClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onSearchClick'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", IconTextView.class);
        btnSearch = view;
        btnSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchClick();
            }
        });
        // The create button, with id btn_create and handler onCreateClick, is stored in the field
        // btnInsert.
        view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnInsert' and method 'onCreateClick'");
        target.btnInsert = Utils.castView(view, R.id.btn_create, "field 'btnInsert'", IconTextView.class);
        btnInsert = view;
        btnInsert.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCreateClick();
            }
        });
        // Views with no handler need only findRequiredViewAsType, which looks up and casts in one
        // call; the binding keeps no extra reference to them.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
        target.thirdTitle = Utils.findRequiredViewAsType(source, R.id.third_title, "field 'thirdTitle'", TextView.class);
        // miniLayout is a LinearLayout used as a click target; its icon and text children below
        // are bound as plain fields.
        view = Utils.findRequiredView(source, R.id.mini_layout, "field 'miniLayout' and method 'onMiniLayoutClick'");
        target.miniLayout = Utils.castView(view, R.id.mini_layout, "field 'miniLayout'", LinearLayout.class);
        miniLayout = view;
        miniLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMiniLayoutClick();
            }
        });
        target.miniIcon = Utils.findRequiredViewAsType(source, R.id.mini_icon, "field 'miniIcon'", ImageView.class);
        target.miniTitle = Utils.findRequiredViewAsType(source, R.id.mini_title, "field 'miniTitle'", TextView.class);
        target.miniRange = Utils.findRequiredViewAsType(source, R.id.mini_range, "field 'miniRange'", TextView.class);
        target.miniSort = Utils.findRequiredViewAsType(source, R.id.mini_sort, "field 'miniSort'", TextView.class);
        // animFrame is bound as a plain View, so no type check is made.
        target.animFrame = Utils.findRequiredView(source, R.id.anim_frame, "field 'animFrame'");
        target.multiEditLayout = Utils.findRequiredViewAsType(source, R.id.multi_edit_layout, "field 'multiEditLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onEditClick'");
        target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
        btnEdit = view;
        btnEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEditClick();
            }
        });
        // btnDisabled is bound without a click handler, unlike btnEdit and btnDel on either side
        // of it.
        target.btnDisabled = Utils.findRequiredViewAsType(source, R.id.btn_disabled, "field 'btnDisabled'", Button.class);
        view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onDeleteClick'");
        target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
        btnDel = view;
        btnDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDeleteClick();
            }
        });
        // btn_cancel is resolved through gm.android.admin.R, while every other id here comes from
        // the imported net.zennelia.admin.R; the source view must contain a view with that id, or
        // the lookup throws.
        view = Utils.findRequiredView(source, gm.android.admin.R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
        target.btnCancel = Utils.castView(view, gm.android.admin.R.id.btn_cancel, "field 'btnCancel'", Button.class);
        btnCancel = view;
        btnCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelClick();
            }
        });
        target.timeRangeLayout = Utils.findRequiredViewAsType(source, R.id.time_range_layout, "field 'timeRangeLayout'", DateRangeChooser.class);
        target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", FrameLayout.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
        target.layoutSelectBottom = Utils.findRequiredViewAsType(source, R.id.layout_select_bottom, "field 'layoutSelectBottom'", FrameLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.tvCTitle = Utils.findRequiredViewAsType(source, R.id.tv_c_title, "field 'tvCTitle'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshContainer'", RefreshContainer.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // btnCancelSearch is a separate view from btnCancel and gets no handler here.
        target.btnCancelSearch = Utils.findRequiredViewAsType(source, R.id.btn_cancel_search, "field 'btnCancelSearch'", Button.class);
        target.chooseInterceptLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercept_choose, "field 'chooseInterceptLayout'", InterceptRelativeLayout.class);
        target.guideCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'guideCancel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseGoodsCusFragment target = this.target;
        // A second unbind finds target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views so the guard above trips on any later call; the
        // local copy is still used below.
        this.target = null;

        // Nulling each view field leaves the fragment with no references to the old view tree.
        target.toolbar = null;
        target.btnMultiSelect = null;
        target.btnSearch = null;
        target.btnInsert = null;
        target.mTitle = null;
        target.subTitle = null;
        target.thirdTitle = null;
        target.miniLayout = null;
        target.miniIcon = null;
        target.miniTitle = null;
        target.miniRange = null;
        target.miniSort = null;
        target.animFrame = null;
        target.multiEditLayout = null;
        target.btnEdit = null;
        target.btnDisabled = null;
        target.btnDel = null;
        target.btnCancel = null;
        target.timeRangeLayout = null;
        target.spinnerLayout = null;
        target.spinner = null;
        target.layoutSelectBottom = null;
        target.searchLayout = null;
        target.tvCTitle = null;
        target.checkBox = null;
        target.mRefreshContainer = null;
        target.etSearch = null;
        target.btnCancelSearch = null;
        target.chooseInterceptLayout = null;
        target.guideCancel = null;

        // Listeners are removed through the binding's own View references, because the fragment's
        // fields were just nulled; this also drops the anonymous listeners, which capture target.
        btnMultiSelect.setOnClickListener(null);
        btnMultiSelect = null;
        btnSearch.setOnClickListener(null);
        btnSearch = null;
        btnInsert.setOnClickListener(null);
        btnInsert = null;
        miniLayout.setOnClickListener(null);
        miniLayout = null;
        btnEdit.setOnClickListener(null);
        btnEdit = null;
        btnDel.setOnClickListener(null);
        btnDel = null;
        btnCancel.setOnClickListener(null);
        btnCancel = null;
    }
}
