package net.zennelia.admin.module.more;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.Banner;

/**
 * The pages of the More tab's banner: one picture a banner, in the order of the list it is given
 * (the fragment refills that list). A tap on a clickable banner goes to the listener.
 */
public class BannerAdapter extends PagerAdapter {

    public interface OnBannerClickListener {
        void onBannerClick(Banner banner);
    }

    private final List<Banner> banners;
    private final Context context;
    private final OnBannerClickListener listener;

    public BannerAdapter(List<Banner> banners, Context context, OnBannerClickListener listener) {
        this.banners = banners;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Banner banner = banners.get(position);
        FrescoImageView image = new FrescoImageView(context);
        String url = TextUtils.isEmpty(banner.getBannerImg()) ? banner.getImg() : banner.getBannerImg();
        image.loadView(Uri.parse(url));
        if (banner.clickable()) {
            image.setOnClickListener(v -> listener.onBannerClick(banner));
        }
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt when the list changes, as the list is refilled in place. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
