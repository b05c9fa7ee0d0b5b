/*
 * Lets the user pick one of four font scales with a live preview, then stores the choice on exit.
 * onCreate registers the radio listener first and then checks the button for the current scale, so
 * that initial check runs setFontSize and sets currentFontScale. Each selection passes the scale
 * to AndroidUtil.applyFontScale and resizes the preview text. Back and the toolbar's left icon
 * both end in saveFontScale. That either just finishes, or stores the new value, tells the Flutter
 * handler and restarts the main screen.
 */
package net.zennelia.admin.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.setting.font.FontScale;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class FontScaleActivity extends BaseActivity {


    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.scale_0)
    RadioButton scale0;
    @BindView(R.id.scale_1)
    RadioButton scale1;
    @BindView(R.id.scale_2)
    RadioButton scale2;
    @BindView(R.id.scale_3)
    RadioButton scale3;
    @BindView(R.id.fontSwitch)
    RadioGroup fontSwitch;
    @BindView(R.id.activity_font_scale)
    RelativeLayout activityFontScale;
    @BindView(R.id.text_preview)
    TextView textPreview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_font_scale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolBar();
        initView();
        FontScale currentFontScale = getCurrentFontScale();
        // BIG, BIGGER and BIGGEST map to scale_1 to scale_3. Any other value, including STANDARD,
        // checks scale_0.
        switch (currentFontScale) {
            case BIG:
                fontSwitch.check(R.id.scale_1);
                break;
            case BIGGER:
                fontSwitch.check(R.id.scale_2);
                break;
            case BIGGEST:
                fontSwitch.check(R.id.scale_3);
                break;
            default:
                fontSwitch.check(R.id.scale_0);
        }
    }

    private void setupToolBar() {
        mDKToolbar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that comes too quickly, so saveFontScale does not run
                // twice.
                if (AndroidUtil.isFastDoubleClick()) {
                    return;
                }
                saveFontScale();
            }
        });
    }

    private void initView() {
        // Ids other than the four scale buttons are ignored and leave currentFontScale unchanged.
        fontSwitch.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.scale_0: {
                    setFontSize(FontScale.STANDARD);
                }
                break;
                case R.id.scale_1: {
                    setFontSize(FontScale.BIG);
                }
                break;
                case R.id.scale_2: {
                    setFontSize(FontScale.BIGGER);
                }
                break;
                case R.id.scale_3: {
                    setFontSize(FontScale.BIGGEST);
                }
                break;
                default: {
                }
            }
        });
    }


    /**
     * 设置字体
     *
     * @param currentFontScale
     */
    private void setFontSize(FontScale currentFontScale) {
        // If getFontScaleValue returns 1.5, the preview becomes 16 × 1.5 = 24 sp. Nothing is
        // persisted here.
        this.currentFontScale = currentFontScale;
        AndroidUtil.applyFontScale(this, FontScale.getFontScaleValue(this.currentFontScale));
        textPreview.setTextSize(16f * FontScale.getFontScaleValue(this.currentFontScale));
    }

    private void saveFontScale() {
        // Exact float comparison with the stored scale. When the value is unchanged, nothing is
        // saved and only this screen closes.
        if (FontScale.getFontScaleValue(currentFontScale) == DataManager.getInstance().getFontScale()) {
            finish();
        } else {
            float fontScaleValue = FontScale.getFontScaleValue(currentFontScale);
            DataManager.getInstance().setFontScale(fontScaleValue);
            // The new value is stored in DataManager before Flutter is told and before the other
            // screens are closed and MainActivity is started.
            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeTextSize(fontScaleValue);
            finishAllAndGoToMainActivity();
        }
    }

    /**
     * 关闭其它页面并重新打开主页
     */
    private void finishAllAndGoToMainActivity() {
        // Finishes every activity on the app's stack except FontScaleActivity instances, which
        // stay open.
        for (Activity activity : AppInitHelper.INSTANCE.getStack()) {
            if (!(activity instanceof FontScaleActivity)) {
                activity.finish();
            }
        }
        // Starts MainActivity in a new task after the other activities have been finished.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving this screen always goes through
        // saveFontScale.
        saveFontScale();
    }
}
