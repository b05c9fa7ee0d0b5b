package net.zennelia.admin.module.catchingeye.web;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;

/**
 * What picture search does, shown before the first search. "Don't show again" keeps it from
 * opening next time (DataManager's eye-show flag); going on opens the template choice.
 */
public class TemplateIntroductionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_introduction);
        final CheckBox noMore = findViewById(R.id.cb_no_more_introduction);
        Button start = findViewById(R.id.btn_start_eye);
        noMore.setText(R.string.no_more_introduction);
        start.setText(R.string.start_picture_search);
        start.setOnClickListener(v -> {
            if (noMore.isChecked()) {
                DataManager.getInstance().setEyeShow(true);
            }
            startActivity(new Intent(this, ChooseTemplateActivity.class));
            finish();
        });
    }
}
