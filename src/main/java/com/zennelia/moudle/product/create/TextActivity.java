/*
 * Text editor for one secondary attribute entry. It shows the text passed in the intent and opens
 * the keyboard after a short delay. When the user leaves through the toolbar back button or the
 * system back key, it writes the trimmed text into the first SecondAttr that AttributeSession
 * stores under the attribute ID from the intent.
 */
package com.zennelia.moudle.product.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.zennelia.moudle.product.R;
import com.zennelia.moudle.product.create.adapter.SecondAttr;
import com.zennelia.moudle.product.create.session.AttributeSession;
import com.solriro.common.widget.AlphaStateImageView;
import com.solriro.zennelia.common.utils.SystemUtils;

import java.util.List;
import java.util.Map;

public class TextActivity extends AppCompatActivity {

    AlphaStateImageView toolbarBack;
    AppCompatTextView toolbarTitle;
    EditText content;

    private String contentStr;
    public static final String TEXT_CONTENT = "TEXT_CONTENT";

    /**
     * Key into AttributeSession's second-attribute map; it is -1 when the intent carries no
     * SecondAttrCode.
     */
    private Long firstAttrId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        toolbarBack = findViewById(R.id.toolbar_leftImage);
        toolbarTitle = findViewById(R.id.toolbar_title);
        content = findViewById(R.id.content);
        String title = "文本类别";

        Intent intent = getIntent();
        if (intent != null) {
            firstAttrId = intent.getLongExtra("SecondAttrCode", -1L);
            title = intent.getStringExtra("SecondAttrTitle");

            // Without this extra, contentStr stays null and the editor starts empty.
            if (intent.hasExtra(TEXT_CONTENT)) {
                contentStr = intent.getStringExtra(TEXT_CONTENT);
            }
        }

        toolbarTitle.setText(title);

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                updateAttr();
                finish();
            }
        });


        content.setText(contentStr);
        // The keyboard is shown after a 200 ms delay.
        SystemUtils.showKeyBoardWidthDelay(content,200L);
    }

    @Override
    public void onBackPressed() {
        SystemUtils.hideKeyBoardWidthDelay(content);
        // The text is saved before super.onBackPressed finishes the activity, matching the toolbar
        // path, so both exits store the edit.
        updateAttr();
        super.onBackPressed();
    }


    private void updateAttr() {
        Map<Long, List<SecondAttr>> secondAttr = AttributeSession.INSTANCE.getSecondAttr();
        // A missing map, an unknown ID or an empty list makes this a no-op; only the first entry's
        // title is overwritten.
        if (secondAttr != null && secondAttr.containsKey(firstAttrId)) {
            List<SecondAttr> secondAttrs = secondAttr.get(firstAttrId);
            if (secondAttrs != null && secondAttrs.size() > 0) {
                secondAttrs.get(0).setTitle(content.getText().toString().trim());
            }

        }

    }

    /**
     * The intent carries only the text, so firstAttrId becomes -1 and updateAttr writes only if
     * the map holds a -1 key.
     */
    public static Intent getTextIntent(Context context, String content) {
        Intent intent = new Intent(context, TextActivity.class);
        intent.putExtra(TEXT_CONTENT, content);
        return intent;
    }
}
