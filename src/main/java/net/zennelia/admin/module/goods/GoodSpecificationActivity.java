/*
 * Lets the user edit a goods item's piece name and pack name, which arrive through the starting
 * Intent, and returns both to the caller. The toolbar's left icon and the back key both run back.
 * It allows leaving only when both names are filled in or both are empty; otherwise it shows an
 * alert and the screen stays open.
 */
package net.zennelia.admin.module.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodSpecificationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    DKToolbar toolbar;
    @BindView(R.id.et_piece_name)
    EditText etPieceName;
    @BindView(R.id.et_pack_name)
    EditText etPackName;
    public static final String PIECE_NAME = "piece_name";
    public static final String PACK_NAME = "pack_name";

    
    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_specification;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pieceName = getIntent().getStringExtra(PIECE_NAME);
        String packName = getIntent().getStringExtra(PACK_NAME);
        etPieceName.setText(pieceName);
        etPackName.setText(packName);
        toolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void back() {
        String pieceName = etPieceName.getText().toString().trim();
        String packName = etPackName.getText().toString().trim();
        // Only exactly one non-empty name is rejected; e.g. piece "box" with an empty pack shows
        // the alert, while both empty passes and returns two empty strings.
        if ((TextUtils.isEmpty(pieceName) && !TextUtils.isEmpty(packName))
                || (!TextUtils.isEmpty(pieceName) && TextUtils.isEmpty(packName))) {
            new AlertDialog.Builder(GoodSpecificationActivity.this).setMessage(R.string.Product_specificationNotComplete).setPositiveButton(R.string.Public_okay, null).show();
            return;
        }
        // The starting Intent is reused as the result, so any other extras it carried go back too,
        // with the two names replaced by their trimmed values.
        Intent data = getIntent();
        data.putExtra(PIECE_NAME, pieceName);
        data.putExtra(PACK_NAME, packName);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * super is not called, so the back key never finishes the screen directly; it goes through the
     * same completeness check.
     */
    @Override
    public void onBackPressed() {
        back();
    }




}
