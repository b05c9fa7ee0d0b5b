/*
 * Shows a picture for cropping. It reads the output size, shape, focus style and source path from
 * the shared ImagePicker, decodes the file scaled down to the screen, and places it in a
 * CropImageView that it adds to the container. The buttons then drive that view: cancel returns
 * RESULT_CANCELED, reduction rebuilds the view from the file, rotate turns it, and confirm saves
 * the crop and returns its Uri. onDestroy releases the listener and the decoded bitmap.
 */
package net.zennelia.admin.module.catchingeye.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.io.File;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.catchingeye.imagepicker.ImagePicker;
import net.zennelia.admin.module.catchingeye.imagepicker.util.BitmapUtil;
import net.zennelia.admin.module.catchingeye.imagepicker.view.CropImageView;
import net.zennelia.admin.util.FileUtils1;

public class ImageCropActivity extends BaseActivity implements View.OnClickListener, CropImageView.OnBitmapSaveCompleteListener {

    @BindView(R.id.cancel)
    TextView       cancel;
    @BindView(R.id.reduction)
    TextView       reduction;
    @BindView(R.id.confirm)
    TextView       confirm;
    @BindView(R.id.rotate)
    ImageView      rotate;
    @BindView(R.id.cv_crop_image_container)
    RelativeLayout container;
    private int    mOutputX;
    private int    mOutputY;
    private String imagePath;
    private boolean     mIsSaveRectangle;
    private ImagePicker imagePicker;
    private CropImageView mCropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imagePicker = ImagePicker.getInstance();
        // initContainer dereferences container, so super.onCreate must already have set the layout
        // and bound the views. initClick comes after it because it registers on mCropImageView,
        // which initContainer creates.
        initContainer();
        initClick();
    }

    private void initContainer() {
        // Clearing first keeps a rebuild from stacking a second CropImageView over the old one.
        container.removeAllViews();
        mCropImageView = new CropImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCropImageView.setLayoutParams(params);
        initCropImage();
        container.addView(mCropImageView);
    }

    private Bitmap mBitmap;

    private void initCropImage() {
        mOutputX = imagePicker.getOutPutX();
        mOutputY = imagePicker.getOutPutY();
        mIsSaveRectangle = imagePicker.isSaveRectangle();
        imagePath = imagePicker.getCropPath();
        mCropImageView.setFocusStyle(imagePicker.getStyle());
        mCropImageView.setFocusWidth(imagePicker.getFocusWidth());
        mCropImageView.setFocusHeight(imagePicker.getFocusHeight());
        //缩放图片
        BitmapFactory.Options option = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, option);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        option.inSampleSize = calculateInSampleSize(option, metrics.widthPixels, metrics.heightPixels);
        option.inJustDecodeBounds = false;

        mBitmap = BitmapFactory.decodeFile(imagePath, option);
        // The decoded bitmap is turned by the degree BitmapUtil reports for the file before it is
        // shown. mBitmap keeps the decoded copy that onDestroy recycles.
        mCropImageView.setImageBitmap(mCropImageView.rotate(mBitmap, BitmapUtil.getBitmapDegree(imagePath)));
    }

    private void initClick() {
        cancel.setOnClickListener(this);
        reduction.setOnClickListener(this);
        confirm.setOnClickListener(this);
        rotate.setOnClickListener(this);
        mCropImageView.setOnBitmapSaveCompleteListener(this);
    }

    /**
     * Divides only the larger source side by its matching limit, truncating the result. For a
     * 4000x3000 image on a 1080x1920 screen, both sides exceed their limits and width is larger,
     * so 4000/1080 gives 3. If neither side exceeds its limit, or bounds decoding failed and left
     * the sizes at -1, the result is 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
            	setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.reduction:
                // Rebuilds the view from the file, dropping any rotation applied so far.
                initContainer();
                break;
            case R.id.confirm:
            	// The crop is taken at the configured output size and shape. The Uri string goes
            	// back under extra_result_crop with result code 1003.
            	Uri uri = FileUtils1.saveBitmap2File(this, mCropImageView.getCropBitmap(mOutputX, mOutputY, mIsSaveRectangle));
            	final Intent intent = new Intent();
            	intent.putExtra("extra_result_crop", uri.toString());
            	setResult(1003, intent);
            	finish();
                break;
            case R.id.rotate:
                mCropImageView.rotateBitmap(-90);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /** Set it null */
        if (mCropImageView != null) {
            mCropImageView.setOnBitmapSaveCompleteListener(null);
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public void onBitmapSaveSuccess(File file) {
    }

    @Override
    public void onBitmapSaveError(File file) {

    }
}
