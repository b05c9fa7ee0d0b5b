/*
 * Gives each of the three TextViews its title and a click handler that checks DataManager's stored
 * permission for that package name. An allowed click saves the name as the template type, opens
 * PhotoIdentificationActivity with FROM_3D true only for "3D", and closes this screen.
 */
package net.zennelia.admin.module.catchingeye.web;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.catchingeye.PhotoIdentificationActivity;

/**
 * The picture-search packages (basic, standard, 3D). A package the shop may use (as the permission
 * check stored it) becomes the template type and opens the camera; the others say so.
 */
public class ChooseTemplateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_template);
        TextView basic = findViewById(R.id.tv_template_basic);
        TextView standard = findViewById(R.id.tv_template_standard);
        TextView fine = findViewById(R.id.tv_template_3d);
        bind(basic, "basic", R.string.basic_version);
        bind(standard, "standard", R.string.standard);
        // These names must match the keys under which the permission check stored its answers,
        // case included, or the stored answer is not found.
        bind(fine, "3D", R.string.fine_version);
    }

    private void bind(TextView view, final String template, int title) {
        view.setText(title);
        view.setOnClickListener(v -> {
            if (!DataManager.getInstance().getEyePermissionStates(template)) {
                Toast.makeText(this, R.string.template_not_available, Toast.LENGTH_SHORT).show();
                return;
            }
            // Saved before the camera opens, because PhotoPresenter sends it as the request type.
            DataManager.getInstance().setEyeTemplateType(template);
            Intent intent = new Intent(this, PhotoIdentificationActivity.class);
            intent.putExtra(PhotoIdentificationActivity.FROM_3D, "3D".equals(template));
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing back from the camera
            // skips it.
            finish();
        });
    }
}
