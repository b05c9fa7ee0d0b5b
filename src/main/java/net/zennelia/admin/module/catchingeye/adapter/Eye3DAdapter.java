/*
 * Shows Eye3D images in equal square cells and tracks a single picked image. The cell side is
 * computed once in the constructor. getItemView() applies that side to each row's root, loads the
 * image, and attaches a Fresco controller whose listener resizes the image view to the picture's
 * aspect ratio once the final image arrives. Clicks set the checked flag on the beans themselves.
 * lastPosition remembers the previous pick so it can be unchecked, and getChoosePhoto() reads the
 * choice back by scanning for a checked bean.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.Eye3D;

public class Eye3DAdapter extends BasePageMRecyclerBaseAdapter<Eye3D, Eye3DAdapter.ViewHolder> {
    static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.root)
        RelativeLayout root;
        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.checked)
        ImageView checked;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Position of the item picked by the latest click, or -1 before any click. Only onItemClick
     * sets it.
     */
    private int lastPosition = -1;
    /**
     * Side of each square cell in pixels: half of the screen width after subtracting
     * DensityUtil.dip2px(ct, 30), rounded down. If that subtraction is 90 on a 1080-pixel screen,
     * each cell is (1080 - 90) / 2 = 495.
     */
    private int itemWidth;

    public Eye3DAdapter(Context ct, List<Eye3D> list) {
        super(ct, list);
        itemWidth = (DensityUtil.getScreenW(ct) - DensityUtil.dip2px(ct, 30)) / 2;
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, @NonNull Eye3D item, final int position) {
        // A fresh square LayoutParams is set on the root at every bind, so the cell size never
        // carries over from the recycled holder's earlier row.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, itemWidth);
        holder.root.setLayoutParams(layoutParams);
        holder.image.loadView(item.getUrl());
        setControllerListener(holder.image, item.getUrl());
        // The check mark follows the bean's own flag, so a redraw after a click shows the new
        // state.
        holder.checked.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(@NonNull ViewHolder holder, @NonNull Eye3D item, int position) {
        super.onItemClick(holder, item, position);
        // Clicking an item that is already checked does nothing, so a pick cannot be cleared by
        // clicking it again.
        if (!item.isChecked()) {
            item.setChecked(true);
            // The bounds check stops a stale lastPosition from indexing past a list that has
            // shrunk since it was stored.
            if (lastPosition != -1 && lastPosition < getList().size()) {
                getList().get(lastPosition).setChecked(false);
            }
            // Both rows are redrawn, so the old check mark hides and the new one shows.
            notifyItemChanged(lastPosition);
            notifyItemChanged(position);
            lastPosition = position;
        }
    }

    /**
     * Returns the first checked item in list order, or null when the list is null or nothing is
     * checked.
     */
    public Eye3D getChoosePhoto() {
        if (getList() != null) {
            for (Eye3D photo : getList()) {
                if (photo.isChecked()) {
                    return photo;
                }
            }
        }
        return null;
    }

    private void setControllerListener(final FrescoImageView photoView, String url) {
        // With a null URL no controller is built, and the view keeps whatever loadView() set.
        if (url == null) return;

        // The listener changes this same LayoutParams object, taken at bind time, and then applies
        // it again to the view.
        final ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String s, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                // The longer side is fitted to itemWidth and the other side is scaled to keep the
                // ratio. With itemWidth 495, an 800x1200 image becomes 330 wide by 495 tall. A
                // square image takes the else branch and gets 495 by 495.
                if (height > width) { //纵向图片
                    layoutParams.height = itemWidth;
                    layoutParams.width = (int) ((float) (itemWidth * width) / (float) height);
                } else {
                    layoutParams.width = itemWidth;//宽度固定为条目宽度
                    layoutParams.height = (int) ((float) (itemWidth * height) / (float) width);
                }
                photoView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Failures are only printed, and the view keeps its current size.
                throwable.printStackTrace();
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(url)
                .build();
        photoView.setController(controller);
    }

    @Override
    public Eye3DAdapter.ViewHolder getHolder(@NonNull View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_eye_3d;
    }
}
