/*
 * Binds the views of BaseManageGoodsDetailActivity's layout to the activity's fields, in the
 * Butter Knife style. The constructor looks up every view under a root view, casts it to the
 * field's type and assigns it. unbind later nulls the same fields so the activity stops
 * referencing its views. A binding can be cleared once only: after unbind the stored target is
 * null, and any further unbind call throws.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.widget.undobar.ViewPagerForScrollView;

public class BaseManageGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind, and null marks a binding that has already
     * been cleared.
     */
    private BaseManageGoodsDetailActivity target;

    @UiThread
    public BaseManageGoodsDetailActivity_ViewBinding(BaseManageGoodsDetailActivity target) {
        // The decor view is the root of the whole window, so lookups search the full content
        // hierarchy. setContentView must already have run, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseManageGoodsDetailActivity_ViewBinding(BaseManageGoodsDetailActivity target, View source) {
        // Stored before the lookups so that unbind can later reach the same activity.
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws, so layout ids
        // and field types must stay in step. This id comes from gm.android.admin.R, the others
        // from net.zennelia.admin.R.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.image = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.image, "field 'image'", FrescoImageView.class);
        target.name = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.name, "field 'name'", TextView.class);
        target.ivOrderNumberEyes = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.iv_order_number_eyes, "field 'ivOrderNumberEyes'", ImageView.class);
        target.category = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.category, "field 'category'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.price, "field 'price'", TextView.class);
        // tabs, tabcontent and tabhost use the platform android.R ids, which TabHost looks for
        // when it sets up its tab widget and content frame.
        target.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
        target.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
        // Each lookup searches independently from source, so binding the host after its children
        // causes no problem.
        target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", TabHost.class);
        target.shopName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.shop_name, "field 'shopName'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.indicator, "field 'indicator'", RadioGroup.class);
        target.indicatorLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.head_layout, "field 'headLayout'", LinearLayout.class);
        // Both pagers must be ViewPagerForScrollView in the layout, and a plain ViewPager there
        // would fail the type check.
        target.viewpager1 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.viewpager1, "field 'viewpager1'", ViewPagerForScrollView.class);
        target.viewpager2 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.viewpager2, "field 'viewpager2'", ViewPagerForScrollView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // The third argument only names the field in the exception message when the view is
        // missing or has the wrong type.
        target.dateRangeChooser = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.dateRange_chooser, "field 'dateRangeChooser'", DateRangeChooser.class);
        target.purchasePrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.purchase_price, "field 'purchasePrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseManageGoodsDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding counts as cleared even if a
        // later step fails.
        this.target = null;

        // After this point the activity's view fields read null, so code touching them after
        // unbind must handle the null values.
        target.mDKToolbar = null;
        target.image = null;
        target.name = null;
        target.ivOrderNumberEyes = null;
        target.category = null;
        target.price = null;
        target.tabs = null;
        target.tabcontent = null;
        target.tabhost = null;
        target.shopName = null;
        target.indicator = null;
        target.indicatorLayout = null;
        target.headLayout = null;
        target.viewpager1 = null;
        target.viewpager2 = null;
        target.scrollView = null;
        target.dateRangeChooser = null;
        target.purchasePrice = null;
    }
}
