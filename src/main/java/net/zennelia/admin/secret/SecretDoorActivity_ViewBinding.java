/*
 * Copies three views of the activity, found by id, into its token field, login button and
 * environment button when constructed, and sets them back to null on unbind. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. A missing
 * or wrongly typed view throws at binding time.
 */
package net.zennelia.admin.secret;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class SecretDoorActivity_ViewBinding implements Unbinder {
  private SecretDoorActivity target;

  @UiThread
  public SecretDoorActivity_ViewBinding(SecretDoorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretDoorActivity_ViewBinding(SecretDoorActivity target, View source) {
    this.target = target;

    target.tokenEditText = Utils.findRequiredViewAsType(source, R.id.edt_token, "field 'tokenEditText'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginButton'", Button.class);
    target.changeEnvButton = Utils.findRequiredViewAsType(source, R.id.btn_change_env, "field 'changeEnvButton'", Button.class);
  }

  @Override
  public void unbind() {
    SecretDoorActivity target = this.target;
    // The first unbind nulls the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tokenEditText = null;
    target.loginButton = null;
    target.changeEnvButton = null;
  }
}
