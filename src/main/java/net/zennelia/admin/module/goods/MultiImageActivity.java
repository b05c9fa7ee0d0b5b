/*
 * Shows a three-column grid of image URIs and lets the user add more from the camera or from an
 * album picker, with at most 25 images. The image list and a list of URIs for later deletion
 * arrive as intent extras. When the user leaves, both lists are posted over RxBus as a Tuple2.
 * takePhoto and selectAlbum record fromCamera and replace before starting the picker under request
 * code 11111, and onActivityResult reads those flags when the result returns.
 */
package net.zennelia.admin.module.goods;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import gm.android.admin.R;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.App;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.base.callback.OnPermissionCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.goods.adapter.MultiRecyclerAdapter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.MatisseHelper;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.widget.SpacingDecoration;
import net.zennelia.admin.widget.fresco.listener.FrescoRecyclerScrollListener;
import net.zennelia.admin.widget.toolbar.DKToolbar;

import org.jetbrains.annotations.Nullable;

/**
 * 全部图片列表页
 */
public class MultiImageActivity extends BaseActivity {

    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Passed to the adapter. onActivityResult appends to this list and then calls
     * notifyDataSetChanged, so the grid shows what is in it.
     */
    ArrayList<Uri> imageList;
    /**
     * Seeded from the intent and extended with every camera shot that is returned. It is posted
     * alongside imageList on back press.
     */
    ArrayList<Uri> deleteImgList;

    /**
     * Set just before launching the camera or the album and read in onActivityResult. Only the
     * latest launch counts.
     */
    private boolean fromCamera;
    private boolean replace;


    MultiRecyclerAdapter adapter;
    private GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        imageList = new ArrayList<Uri>();
        deleteImgList = new ArrayList<Uri>();
        ArrayList<Uri> uriList = null;
        ArrayList<Uri> deleteUriList = null;
        // The delete list is read only when the selection extra exists. A missing extra leaves
        // both lists empty.
        if (getIntent().hasExtra("extra_result_selection")) {
            uriList = getIntent().getParcelableArrayListExtra("extra_result_selection");
            deleteUriList = getIntent().getParcelableArrayListExtra("extra_result_selection_delete");
        }

        if (uriList != null) {
            imageList.addAll(uriList);
        }
        if (deleteUriList != null) {
            deleteImgList.addAll(deleteUriList);
        }
        adapter = new MultiRecyclerAdapter(mContext, imageList);
        recyclerView.setOnScrollListener(new FrescoRecyclerScrollListener());
        // Three columns; getScrollYDistance divides by the same 3 to count rows.
        layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        // A 0.5dp gap, converted to pixels, is used for both horizontal and vertical spacing
        // between cells.
        int decorationDistance = AndroidUtil.dip2px(App.getContext(), 0.5f);
        recyclerView.addItemDecoration(new SpacingDecoration(decorationDistance, decorationDistance, ContextCompat.getColor(mContext, net.zennelia.admin.R.color.line)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The event carries the lists as they stand at this moment, including additions made in
        // this screen.
        super.onBackPressed();
        //传递处理后的图片列表（剔除多余图片）
        RxBus.getDefault().post(new BaseEvent<Tuple2>(Event.EVENT_SKU_IMAGE_URLS,
                new Tuple2(imageList, deleteImgList)));
    }

    private void initToolBar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddImageDialog();
            }
        });
    }

    /**
     * Returns the recycler's on-screen x, and its y moved up by the estimated scroll. The y
     * therefore approximates where the top of the grid content would sit.
     */
    public Tuple2<Integer, Integer> getRecyclerPositionOnScreen() {
        int[] recyclerPosition = new int[2];
        recyclerView.getLocationOnScreen(recyclerPosition);
        int scrollYDistance = getScrollYDistance();
        return new Tuple2<>(recyclerPosition[0], recyclerPosition[1] - scrollYDistance);

    }


    /**
     * Expects a laid-out first visible item. Example: with first visible position 7, item height
     * 300 and top -40, the integer division gives 7/3 = 2 rows, so 2*300 - (-40) = 640.
     */
    private int getScrollYDistance() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        // 每行 3 个，按行数估算已滚动距离
        return (position) / 3 * itemHeight - firstVisiableChildView.getTop();
    }


    /**
     * 选择添加图片来源弹层
     */
    private void showAddImageDialog() {
        new AlertDialog.Builder(mContext)
                .setItems(new CharSequence[]{
                                ConstantKeyManager.INSTANCE.getKeyText(net.zennelia.admin.R.string.Camera),
                                ConstantKeyManager.INSTANCE.getKeyText(net.zennelia.admin.R.string.Product_albumsImport)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 is the camera entry; any other index opens the album
                                // with up to 25 selectable images. Both paths append rather than
                                // replace.
                                if (which == 0) {
                                    takePhoto(false);
                                } else {
                                    selectAlbum(false, 25);
                                }
                            }
                        }).show();
    }

    /**
     * 拍照
     */
    public void takePhoto(boolean replace) {
        fromCamera = true;
        this.replace = replace;
        // 11111 is the request code that onActivityResult checks.
        MatisseHelper.takePhoto(this, 11111);
    }

    /**
     * 选择相册
     */
    public void selectAlbum(boolean replace, final int maxSelection) {
        // Unlike takePhoto, this path asks for read-storage permission first. The picker opens
        // only when permission is granted; denial shows a toast.
        fromCamera = false;
        this.replace = replace;
        OnPermissionCallback<Boolean> callback = new OnPermissionCallback<Boolean>() {
            @Override
            public void onResponse(@Nullable Boolean granted) {
                if (granted) {
                    // The picker shows images only, in three columns, locked to portrait, with
                    // in-picker capture turned off.
                    Matisse.from(MultiImageActivity.this)
                            .choose(MimeType.ofImage())
                            .countable(false)//true显示张数，false显示选中标记
                            .capture(false)
                            .captureStrategy(
                                    new CaptureStrategy(true, "gm.android.admin" + ".fileprovider"))
                            .maxSelectable(maxSelection)
                            .spanCount(3)
                            .showSingleMediaType(true)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .forResult(11111);

                } else {
                    toast(net.zennelia.admin.R.string.no_permission);
                }
            }
        };
        RxPermissionUtil.INSTANCE.requestPermission(mContext, callback,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11111 && resultCode == RESULT_OK) {
            //添加新图片，更新adapter
            List<Uri> uriList = Matisse.obtainResult(data);
            // An empty or missing result returns before any list changes.
            if (uriList == null || uriList.isEmpty()) {
                return;
            }
            //记录相机拍摄的图片列表
            if (fromCamera) {
                // Camera shots are recorded in full, even those that the 25-image cap drops below.
                deleteImgList.addAll(uriList);
            }
            if (replace) {
                // Replace mode uses only the first returned URI and leaves imageList to the
                // adapter's setReplaceItem.
                adapter.setReplaceItem(uriList.get(0));
            } else {
                for (Uri uri : uriList) {
                    // Example: with 23 images already present and 5 picked, the first 2 are added
                    // and the other 3 are skipped.
                    if (imageList.size() < 25) {
                        imageList.add(uri);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_multi_image;
    }
}
