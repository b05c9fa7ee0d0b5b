/*
 * Shows plugin tiles in a RecyclerView, each with an image, a title and an optional text, badge or
 * icon, and reports taps to a listener. Tiles whose plugin id matches one of a few special values
 * get extra state read from DataManager: a red badge, a password icon, the remaining days or a
 * licence version title. A "new" marker view may be added to a tile's FrameLayout and is kept in
 * the item view's tag, so later binds can remove it. Every position has its own view type, so a
 * holder is reused only at the same position.
 */
package net.zennelia.admin.module.more.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wansir.lib.ui.widget.IconTextView;

import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.Plugin;

public class PluginAdapter extends RecyclerView.Adapter<PluginAdapter.Holder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Plugin> plugins;
    private OnPluginClickListener onPluginClickListener;
    /**
     * A quarter of the screen width in pixels; for example, a screen 1080 px wide gives 270.
     */
    private int quarterScreenWidth;

    public PluginAdapter(List<Plugin> plugins, Context context, OnPluginClickListener onPluginClickListener) {
        this.context = context;
        this.plugins = plugins;
        inflater = LayoutInflater.from(context);
        this.onPluginClickListener = onPluginClickListener;
        quarterScreenWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.25);
    }

    @NonNull @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_plugin_1, parent, false);
        View image = view.findViewById(R.id.image);
        // Makes the image a square whose side is a third of the quarter width, for example 270 *
        // 0.33 = 89.1, which is truncated to 89 px.
        image.setLayoutParams(new FrameLayout.LayoutParams((int) (quarterScreenWidth * 0.33), (int) (quarterScreenWidth * 0.33)));
        return new Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Plugin plugin = plugins.get(position);
        holder.image.loadView(Uri.parse(plugin.getImages()));
        // Title size and icon visibility are reset before the per-plugin cases, and only the
        // password case can show the icon again.
        holder.title.setTextSize(14);
        holder.title.setText(plugin.getPositionName());
        holder.iconImage.setVisibility(View.INVISIBLE);
        switch (plugin.getPluginId()) {
            // Red-dot case: the badge follows the plugin's own flag, and any earlier marker is
            // removed.
            case 202: // 红点提示
                holder.text.setVisibility(View.GONE);
                View view1 = (View) holder.itemView.getTag();
                if (view1 != null) {
                    ((FrameLayout) holder.itemView).removeView(view1);
                }
                holder.badge.setVisibility(plugin.isShowRedRound() ? View.VISIBLE : View.GONE);
                break;
            // Password case: the icon shows only when an app password is set.
            case 20002: // 应用密码图标
                holder.text.setVisibility(View.GONE);
                View view2 = (View) holder.itemView.getTag();
                if (view2 != null) {
                    ((FrameLayout) holder.itemView).removeView(view2);
                }
                holder.iconImage.setVisibility(!DataManager.getInstance().isAppPasswordEmpty() ? View.VISIBLE : View.INVISIBLE);
                break;
            // Expiry case: the text shows the remaining days from the environment.
            case 20008: // 版本到期
                View view3 = (View) holder.itemView.getTag();
                if (view3 != null) {
                    ((FrameLayout) holder.itemView).removeView(view3);
                }
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(String.valueOf(DataManager.getInstance().getEnvironment().getLastDays()));
                break;
            // Version case: the title becomes a licence-type label. When AppTypeUtils.isForeign()
            // is true, the label follows the plugin type: 2, 3 and 4 each get their own label, and
            // any other value gets the lite label. Otherwise it follows the environment type: 1
            // gives trial, 0 gives show_version and any other value gives ultimate.
            case 20009: // 授权版本
                holder.text.setVisibility(View.VISIBLE);
                if (AppTypeUtils.isForeign()) {
                    switch (DataManager.getInstance().getEnvironment().getPlugin_type()) {
                        case 2:
                            holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_standardVersion));
                            break;
                        case 3:
                            holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_professionalVersion));
                            break;
                        case 4:
                            holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Financial_assistant));
                            break;
                        default:
                            holder.title.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_liteVersion));
                            break;
                    }
                } else {
                    int type = DataManager.getInstance().getEnvironment().getType();
                    holder.title.setText(type == 1 ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_trialVersion) : type == 0 ? ConstantKeyManager.INSTANCE.getKeyText(R.string.show_version) : ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_ultimate));
                }
                holder.text.setText("2.29.9");
                // When the current version compares greater than the one in the text, a marker
                // view is added and stored as the item's tag, so that it can be removed later.
                if (ZenneliaUtil.versionCompare(DataManager.getInstance().getVersion().getCurrent(), "2.29.9") > 0) {
                    // 最新更新提示
                    IconTextView view = new IconTextView(context);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                    view.setText(R.string.ic_new);
                    view.setTextColor(Color.rgb(0, 230, 118));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Density is truncated to an int before scaling; for example, 2.75 becomes 2,
                    // which gives margins of 32 px and 8 px.
                    int density = (int) context.getResources().getDisplayMetrics().density;
                    params.setMargins(16 * density, 4 * density, 0, 0);
                    view.setBackgroundResource(R.drawable.bg_new_mark);
                    params.gravity = Gravity.CENTER;
                    view.setLayoutParams(params);
                    ((FrameLayout) holder.itemView).addView(view);
                    view.setId(R.id.new_mark);
                    // The tag is the only reference that later binds use to find and remove this
                    // marker.
                    holder.itemView.setTag(view);
                } else {
                    View view = (View) holder.itemView.getTag();
                    if (view != null) {
                        ((FrameLayout) holder.itemView).removeView(view);
                    }
                }
                break;
            // Other plugins drop any marker and hide the text.
            default:
                View view = (View) holder.itemView.getTag();
                if (view != null) {
                    ((FrameLayout) holder.itemView).removeView(view);
                }
                holder.text.setVisibility(View.GONE);
                break;
        }
        // Enabled and clickable state follow the plugin, and each listener below ignores a fast
        // double tap before reporting the plugin.
        holder.clickHandle.setEnabled(plugin.isEnable());
        holder.clickHandle.setClickable(plugin.isEnable());
        if (plugin.isEnable()) {
            holder.clickHandle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AndroidUtil.isFastDoubleClick()) return;
                    // The listener is called without a null check, so the constructor must receive
                    // one.
                    onPluginClickListener.onPluginClick(plugin);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AndroidUtil.isFastDoubleClick()) return;
                    onPluginClickListener.onPluginClick(plugin);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return plugins.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type means RecyclerView reuses a holder only for the
        // same position.
        return position;
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) FrescoImageView image;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.text) TextView text;
        @BindView(R.id.icon_image) ImageView iconImage;
        @BindView(R.id.badge) View badge;
        /**
         * The clickable area that gets the click listener when the plugin is enabled.
         */
        @BindView(R.id.click_handle) View clickHandle;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the tapped plugin once the tap passes the double-tap filter.
     */
    public interface OnPluginClickListener {
        void onPluginClick(Plugin plugin);
    }
}
