/*
 * Wires a SectionAdapter.SectionHolder to its row view. The constructor finds ten views in source
 * and stores each in the holder: texts, an edit box, a switch, an arrow, a layout and two name
 * fields. unbind drops its own reference to the holder first and then sets all ten fields to null.
 * The fields are valid only between the constructor and unbind, which may run once.
 */
package net.zennelia.admin.module.goods.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.wansir.lib.ui.widget.IconTextView;
import net.zennelia.admin.R;
import net.zennelia.admin.widget.TextWatcherEditText;

/**
 * Binds the fields of SectionAdapter.SectionHolder to the views of its layout.
 */
public class SectionAdapter$SectionHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private SectionAdapter.SectionHolder target;

  @UiThread
  public SectionAdapter$SectionHolder_ViewBinding(SectionAdapter.SectionHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming its field if the id is missing from source
    // or the view has another type, so the row layout must hold all ten ids.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip_mark, "field 'vipMark'", TextView.class);
    // The concrete TextWatcherEditText class is required here, so a plain EditText under edit_text
    // fails the cast and throws.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", TextWatcherEditText.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", IconTextView.class);
    target.labelLastTextView = Utils.findRequiredViewAsType(source, R.id.tv_label_last, "field 'labelLastTextView'", TextView.class);
    target.specificationsLayout = Utils.findRequiredViewAsType(source, R.id.specifications_layout, "field 'specificationsLayout'", LinearLayout.class);
    target.etPieceName = Utils.findRequiredViewAsType(source, R.id.et_piece_name, "field 'etPieceName'", EditText.class);
    target.etPackName = Utils.findRequiredViewAsType(source, R.id.et_pack_name, "field 'etPackName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionAdapter.SectionHolder target = this.target;
    // A repeat call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.vipMark = null;
    target.editText = null;
    target.switcher = null;
    target.arrow = null;
    target.labelLastTextView = null;
    target.specificationsLayout = null;
    target.etPieceName = null;
    target.etPackName = null;
  }
}
