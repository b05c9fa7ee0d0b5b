/*
 * Shows a list of image Uris as a three-column grid sized from the screen width, with a cover
 * label on the first cell. Tapping a cell opens a five-option dialog: view all images in the image
 * browser, make the tapped image the cover, replace it from the camera or album, or delete it. For
 * camera and album, the tapped index is stored in replacePosition. The host activity then receives
 * the new image and must hand it back through setReplaceItem. The context must be a
 * MultiImageActivity, because the view, camera and album options cast it to that type.
 */
package net.zennelia.admin.module.goods.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import com.zennelia.base.MRecyclerBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.goods.MultiImageActivity;
import net.zennelia.admin.module.image.ImageBean;
import net.zennelia.admin.util.DensityUtil;
import com.solriro.zennelia.common.utils.SpanUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class MultiRecyclerAdapter extends MRecyclerBaseAdapter<Uri, MultiRecyclerAdapter.ViewHolder> {

    /**
     * Screen width in pixels, read once in the constructor; each cell is a third of it.
     */
    private int windowWidth;
    /**
     * Index to overwrite when a camera or album result comes back; it is set by dialog options 2
     * and 3 and read by setReplaceItem, and it starts at 0.
     */
    private int replacePosition;

    public MultiRecyclerAdapter(Context context, List<Uri> _beans) {
        super(context, _beans);
        windowWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void getItemView(final ViewHolder viewHolder, final Uri item, final int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.itemImage.getLayoutParams();
        // Height is one dp less than the width; on a 1080 px wide screen a cell is 360 px wide and
        // 360 minus one dp's pixels tall.
        params.height = windowWidth / 3 - DensityUtil.dip2px(mContext, 1);
        params.width = windowWidth / 3;
        viewHolder.itemImage.setLayoutParams(params);

        // Only index 0 shows the cover label, which matches the set-cover option moving the chosen
        // image to index 0.
        viewHolder.itemCover.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The decode size passes through px2dip, so the values given are the third-width converted
        // from pixels to dp.
        viewHolder.itemImage.setResizeOptions(DensityUtil.px2dip(mContext, windowWidth / 3), DensityUtil.px2dip(mContext, windowWidth / 3));
        viewHolder.itemImage.loadView(item, R.mipmap.ic_default);
    }

    @Override
    public void onItemClick(final ViewHolder viewHolder, final Uri item, final int position) {
        // The order of these five entries fixes the `which` values handled in the switch below: 0
        // view, 1 cover, 2 camera, 3 album, 4 delete.
        new AlertDialog.Builder(mContext).setItems(new CharSequence[]{
                ConstantKeyManager.INSTANCE.getKeyText(R.string.look),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.set_cover),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Camera),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.choose_album),
                SpanUtils.setForeground(ConstantKeyManager.INSTANCE.getKeyText(R.string.Login_Admin_delete), ConstantKeyManager.INSTANCE.getKeyText(R.string.Login_Admin_delete), Color.RED),
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        List<String> mDataList = new ArrayList<>();
                        // Builds one path string per Uri in list order: http Uris are kept as
                        // their string, other Uris are resolved to a file path, falling back to
                        // the capture-file path when the first lookup is empty.
                        for (Uri uri : getList()) {
                            String path = FileUtils.getRealPathFromUri(mContext, uri);
                            String realPath = "";

                            if (uri.toString().startsWith("http")) {
                                realPath = uri.toString();
                            } else {
                                if (TextUtils.isEmpty(path)) {
                                    path = FileUtils.getMatisseCaptureFilePath(mContext, uri);
                                }
                                realPath = path;
                            }
                            mDataList.add(realPath);
                        }

                        ArrayList<ImageBean> beans = new ArrayList<>();

                        int originWidth = windowWidth / 3;
                        Tuple2<Integer, Integer> positionOnScreen = ((MultiImageActivity) mContext).getRecyclerPositionOnScreen();
                        for (int i = 0; i < mDataList.size(); i++) {
                            ImageBean bean = new ImageBean();
                            bean.left = (i % 3) * originWidth;
                            bean.top = positionOnScreen._2 + (i / 3) * originWidth;
                            bean.height = originWidth;
                            bean.width = originWidth;
                            beans.add(bean);
                        }

                        // The tapped position is passed along with the full path list, so the
                        // browser opens on the tapped image among all of them.
                        FlutterJumpHelper.jumpImageBrowser(mContext, mDataList, "", position);
                        break;
                    case 1:
                        // Moves the tapped item to the front; with [A, B, C] and C tapped, the
                        // list becomes [C, A, B]. Every position shifts, so the whole list is
                        // refreshed.
                        getList().remove(position);
                        getList().add(0, item);
                        notifyDataSetChanged();
                        break;

                    case 2:
                        // The index is stored before the host opens the camera, because the photo
                        // only arrives later through setReplaceItem.
                        replacePosition = position;
                        ((MultiImageActivity) mContext).takePhoto(true);
                        break;

                    case 3:

                        replacePosition = position;
                        ((MultiImageActivity) mContext).selectAlbum(true, 1);
                        break;

                    case 4:
                        // Deletion shifts every later item, so the whole list is refreshed rather
                        // than a single item.
                        getList().remove(position);
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Writes the returned image into the stored index and refreshes only that cell. If the list is
     * now too short for that index (for example after a delete), the image is dropped.
     */
    public void setReplaceItem(Uri picUri) {
        if (getList().size() > replacePosition) {
            getList().set(replacePosition, picUri);
            notifyItemChanged(replacePosition);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_multi_image;
    }

    @Override
    public ViewHolder getHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * ButterKnife binds the image and cover views when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_image)
        FrescoImageView itemImage;
        @BindView(R.id.item_cover)
        TextView itemCover;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
