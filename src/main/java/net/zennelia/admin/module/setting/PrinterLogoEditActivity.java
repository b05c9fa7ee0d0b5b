/*
 * Lets the user replace a printer logo. It shows the current logo and code from the "json" extra,
 * lets the user pick a JPEG from the gallery, converts it with FileUtil.bwImage into a new file in
 * the app's external pictures directory and previews it. The toolbar's right text acts as next: it
 * is enabled only once a converted image exists, and it opens PrinterLogoUploadActivity with the
 * file path and shop id. When that screen returns OK, its result goes on to this activity's caller
 * and the shown code is updated.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.FileUtils;

import io.reactivex.Observable;

import java.io.File;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Ignored;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.admin.widget.fresco.IScaleType;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrinterLogoEditActivity extends BaseActivity {


    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.image)
    FrescoImageView mImage;
    @BindView(R.id.pic_code_container)
    LinearLayout mPicCodeContainer;
    @BindView(R.id.pic_code)
    TextView mPicCode;

    /**
     * Parsed from the "json" extra. initViews requires string entries "url" and "name" in it, and
     * an empty string for either means there is nothing to show.
     */
    private JsonObject data;
    private long shopId;
    /**
     * Null until onImageSelect runs; this path is what next sends to the upload screen.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = SimpleGson.getInstance().fromJson(getIntent().getStringExtra("json"), JsonObject.class);
        shopId = getIntent().getLongExtra("shop_id", 0);
        initViews();
    }

    /**
     * Request code 1 is the one onActivityResult treats as the upload result.
     */
    public void onNextClick() {
        Intent intent = new Intent(this, PrinterLogoUploadActivity.class);
        intent.putExtra("file.path", filePath);
        intent.putExtra("shop_id", shopId);
        startActivityForResult(intent, 1);
    }

    private void initViews() {
        String imageUrl = data.get("url").getAsString();
        String picCode = data.get("name").getAsString();
        if (!TextUtils.isEmpty(picCode)) {
            mPicCodeContainer.setVisibility(View.VISIBLE);
            mPicCode.setText(picCode);
        }

        // A stored URL goes through ZenneliaUtil.getFixedImageUri; without one, the bundled
        // no-logo image is shown instead.
        if (!TextUtils.isEmpty(imageUrl)) {
            mImage.loadView(ZenneliaUtil.getFixedImageUri(imageUrl, true), IScaleType.FIT_CENTER);
        } else {
            mImage.loadView(AndroidUtil.uri(R.mipmap.logo_none), IScaleType.CENTER_INSIDE);
        }
        initToolbar();
    }

    private void initToolbar() {

        // Next starts disabled so that no upload can begin before a new image has been chosen and
        // converted.
        mDKToolbar.setRightTextEnable(false);
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
    }

    public void onButtonClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/jpeg");
        startActivityForResult(intent, Request.IMAGE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == Request.IMAGE_PICK) {
                if (data != null) {
                    // If the picked Uri resolves to no existing file, the pick is dropped without
                    // any message.
                    final File origin = AndroidUtil.getRealFilePath(this, data.getData());
                    if (origin != null && origin.exists()) {
                        Observable.just(origin).map(new RxFunction<File, File>() {
                            @Override
                            public File call(File origin) {
                                // Hashing the account key together with the current time gives
                                // each pick a new file name, so an earlier conversion is not
                                // overwritten.
                                File dest = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), FileUtils.md5(DataManager.getInstance().getAccountKey() + System.currentTimeMillis()) + ".jpg");
                                return FileUtil.bwImage(origin, dest, 0xe000);
                            }
                        }).compose(RxUtils.<File>applySchedulers()).subscribe(new RxConsumer<File>() {
                            @Override
                            public void call(File file) {
                                onImageSelect(file);
                            }
                        }, new Ignored());
                    }
                }
            }
            if (requestCode == 1) {
                // The result is forwarded to this screen's caller before any parsing, even when
                // data is null.
                setResult(RESULT_OK, data);
                try {
                    if (data != null) {
                        String json = data.getStringExtra("json");
                        JsonObject jsonObject = GsonUtils.getInstance().jsonToBean(json, JsonObject.class);
                        if (jsonObject != null) {
                            String picCode = jsonObject.get("name").getAsString();
                            mPicCode.setText(picCode);
                            mPicCodeContainer.setVisibility(View.VISIBLE);
                            mDKToolbar.setRightTextEnable(false);
                            toast(getResources().getString(R.string.file_success));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called with the converted file. It enables next, shows the preview and keeps the absolute
     * path for onNextClick.
     */
    private void onImageSelect(File file) {
        mDKToolbar.setRightTextEnable(true);
        mImage.loadView(Uri.fromFile(file), IScaleType.FIT_CENTER);
        filePath = file.getAbsolutePath();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_logo_edit;
    }
}
