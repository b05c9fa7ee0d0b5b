/*
 * Writes SetLockAppPassWordActivity's nine view fields from a root view: the toolbar, the tip and
 * error texts, four MyPasswordTextView digit slots, an EditText and the content layout. It
 * attaches no listeners, so unbind only nulls the fields, and a second unbind throws
 * IllegalStateException.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.MyPasswordTextView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class SetLockAppPassWordActivity_ViewBinding implements Unbinder {
    private SetLockAppPassWordActivity target;

    @UiThread
    public SetLockAppPassWordActivity_ViewBinding(SetLockAppPassWordActivity target) {
        // Searches the activity window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetLockAppPassWordActivity_ViewBinding(SetLockAppPassWordActivity target, View source) {
        this.target = target;

        // The toolbar id comes from gm.android.admin.R and the rest from net.zennelia.admin.R. Each
        // lookup throws if its id is missing.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolbar'", DKToolbar.class);
        target.tvTips = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tips, "field 'tvTips'", TextView.class);
        target.tvPwd1 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_pwd1, "field 'tvPwd1'", MyPasswordTextView.class);
        target.tvPwd2 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_pwd2, "field 'tvPwd2'", MyPasswordTextView.class);
        target.tvPwd3 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_pwd3, "field 'tvPwd3'", MyPasswordTextView.class);
        target.tvPwd4 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_pwd4, "field 'tvPwd4'", MyPasswordTextView.class);
        target.editText = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.edit_text, "field 'editText'", EditText.class);
        target.tvError = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_error, "field 'tvError'", TextView.class);
        // The content field binds to the content_layout id, not to an id named content.
        target.content = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.content_layout, "field 'content'", LinearLayout.class);
    }

    /**
     * Unlike the other bindings here, this unbind has no listeners to detach and is not marked
     * CallSuper.
     */
    @Override
    public void unbind() {
        SetLockAppPassWordActivity target = this.target;
        // Clearing target before the fields makes any repeated call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTips = null;
        target.tvPwd1 = null;
        target.tvPwd2 = null;
        target.tvPwd3 = null;
        target.tvPwd4 = null;
        target.editText = null;
        target.tvError = null;
        target.content = null;
    }
}
