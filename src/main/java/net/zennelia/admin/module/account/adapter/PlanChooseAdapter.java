/*
 * Shows a RecyclerView list of plan choices built from a LinkedList of InfoItem, where each item's
 * type string picks one of four row layouts: plan card, group heading, expand row or footer
 * remark. onBindViewHolder fills each row from its InfoItem. A plan row toggles its detail text by
 * flipping the item's expand flag and rebinding that one row. An expand row swaps in a new list
 * from SoftwarePackageInfoHelper.updateInfo, using the activity's items and the group id, then
 * refreshes everything. Plan rows and their detail text share one click listener and carry the
 * item's JSON under the R.id.row tag.
 */
package net.zennelia.admin.module.account.adapter;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.LinkedList;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.account.PlanChooseActivity;
import net.zennelia.admin.module.account.bean.InfoItem;
import net.zennelia.admin.module.account.bean.SoftwarePackageInfoHelper;
import net.zennelia.admin.widget.textview.ExpandableTextView;

public class PlanChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableTextView.OnExpandListener {
    /**
     * View type codes returned by getItemViewType; any item without one of the three known type
     * strings gets the superclass default of 0 and so the plan layout.
     */
    private final int LINE_TYPE_HEAD = 110;
    private final int HIDE_TYPE_EXPAND = 111;
    private final int FOOT_REMARK = 112;


    private final PlanChooseActivity activity;

    private LinkedList<InfoItem> infoItems;
    private final View.OnClickListener onPlanClickListener;
    /**
     * Six density-independent pixels converted to pixels once, at construction, and used as the
     * corner radius of each plan card's title background.
     */
    private float dp6;

    public PlanChooseAdapter(PlanChooseActivity activity, LinkedList<InfoItem> infoItems, View.OnClickListener onPlanClickListener) {
        this.activity = activity;
        this.infoItems = infoItems;
        this.onPlanClickListener = onPlanClickListener;
        dp6 = 6 * App.getContext().getResources().getDisplayMetrics().density;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The default branch handles every view type other than the three codes, in practice 0,
        // and inflates the plan card.
        switch (viewType) {
            case LINE_TYPE_HEAD:
                return new LineHolder(LayoutInflater.from(activity).inflate(R.layout.item_line, parent, false));
            case HIDE_TYPE_EXPAND:
                return new ExpandHolder(LayoutInflater.from(activity).inflate(R.layout.item_expand, parent, false));
            case FOOT_REMARK:
                return new RemarkHolder(LayoutInflater.from(activity).inflate(R.layout.item_remark, parent, false));
            default:
                return new PlanChooseHolder(LayoutInflater.from(activity).inflate(R.layout.item_plan, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty type, or an unrecognised string, falls through to the superclass value,
        // so such items render as plan cards.
        if (!TextUtils.isEmpty(infoItems.get(position).getType())) {
            switch (infoItems.get(position).getType()) {
                case "LINE_TYPE":
                    return LINE_TYPE_HEAD;
                case "HIDE_TYPE":
                    return HIDE_TYPE_EXPAND;
                case "REMARK_TYPE":
                    return FOOT_REMARK;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InfoItem infoItem = infoItems.get(position);
        if (holder instanceof PlanChooseHolder) {
            PlanChooseHolder planHolder = (PlanChooseHolder) holder;
            planHolder.name.setText(infoItem.getName());
            // The price is shown as given after a yuan sign, e.g. "99" becomes "¥99".
            planHolder.price.setText(String.format("¥%s", infoItem.getPrice()));
            if (TextUtils.isEmpty(infoItem.getPrePrice())) {
                planHolder.prePrice.setVisibility(View.GONE);
            } else {
                planHolder.prePrice.setVisibility(View.VISIBLE);
                planHolder.prePrice.setText(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.original_price), infoItem.getPrePrice()));
                // The strike-through flag is OR-ed onto the existing paint flags, so other flags
                // on the view are kept.
                planHolder.prePrice.setPaintFlags(planHolder.prePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            planHolder.desc.setText(infoItem.getDesc());
            if (!TextUtils.isEmpty(infoItem.getDetail())) {
                planHolder.imgArrow.setVisibility(View.VISIBLE);
                planHolder.detail.setText(infoItem.getDetail());
                // Expansion state lives in the InfoItem rather than the holder, so a recycled view
                // shows the right state on rebind.
                planHolder.detail.setVisibility(infoItem.isExpandView() ? View.VISIBLE : View.GONE);
                planHolder.detail.setTag(position);
                // The arrow animates on every bind over 200 ms: expanded rows turn 0 to 180
                // degrees (pointing down to up), collapsed rows turn 180 to 360, ending upright
                // again.
                if (infoItem.isExpandView()) {
                    ObjectAnimator.ofFloat(planHolder.imgArrow, "rotation", 0, 180).setDuration(200).start();
                } else {
                    ObjectAnimator.ofFloat(planHolder.imgArrow, "rotation", 180, 360).setDuration(200).start();
                }
                planHolder.imgArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flipping the flag and then notifying just this position makes the next
                        // bind set the detail visibility and run the arrow animation; position is
                        // the one captured at bind time.
                        infoItem.setExpandView(!infoItem.isExpandView());
                        notifyItemChanged(position);
                    }
                });
            } else {
                planHolder.detail.setVisibility(View.GONE);
                planHolder.imgArrow.setVisibility(View.GONE);
            }
            // The radii array holds x,y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the two top corners are rounded by r.
            float r = dp6;
            RoundRectShape rectShape = new RoundRectShape(
                    new float[]{r, r, r, r, 0, 0, 0, 0},
                    null, null);
            ShapeDrawable bgDrawable = new ShapeDrawable(rectShape);
            // The fill colour comes from the item's bdColor red, green and blue parts, with alpha
            // fixed at full.
            bgDrawable.getPaint().setColor(Color.rgb(infoItem.getBdColor().getR(), infoItem.getBdColor().getG(), infoItem.getBdColor().getB()));
            bgDrawable.getPaint().setStyle(Paint.Style.FILL);
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                planHolder.titleLayout.setBackground(bgDrawable);
            } else {
                planHolder.titleLayout.setBackgroundDrawable(bgDrawable);
            }
            String discount = infoItem.getDiscount();
            // The discount string is parsed as a number, so "0" or "0.00" hides the badge while
            // "15" shows "-15"; a string that is not a number throws NumberFormatException.
            if (Double.parseDouble(discount) != 0) {
                planHolder.discount.setText(String.format("-%s", discount));
                planHolder.discount.setVisibility(View.VISIBLE);
            } else {
                planHolder.discount.setVisibility(View.GONE);
            }
            // The item's JSON is stored under R.id.row on both the row and the detail view,
            // because each gets the shared listener and that listener tells plans apart by this
            // tag.
            holder.itemView.setTag(R.id.row, infoItem.getJson());
            planHolder.itemView.setOnClickListener(onPlanClickListener);
            planHolder.detail.setTag(R.id.row, infoItem.getJson());
            planHolder.detail.setOnClickListener(onPlanClickListener);
        } else if (holder instanceof LineHolder) {
            LineHolder lineHolder = (LineHolder) holder;
            lineHolder.tvGroup.setText(infoItem.getShowMsg());
            // A heading with no message is hidden entirely instead of showing an empty line.
            lineHolder.clRoot.setVisibility(!TextUtils.isEmpty(infoItem.getShowMsg()) ? View.VISIBLE : View.GONE);
        } else if (holder instanceof ExpandHolder) {
            ExpandHolder expandHolder = (ExpandHolder) holder;
            expandHolder.tvExpand.setText(infoItem.getShowMsg());
            expandHolder.tvExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The helper's result replaces the list reference, and a full refresh follows
                    // because rows may be added or removed, not only changed.
                    infoItems = SoftwarePackageInfoHelper.updateInfo(infoItems, activity.items, infoItem.getGroupId());
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof RemarkHolder) {
            RemarkHolder expandHolder = (RemarkHolder) holder;
            // The footer is hidden when its message is null or empty.
            if (infoItem.getShowMsg() != null && !infoItem.getShowMsg().isEmpty()) {
                expandHolder.clRoot.setVisibility(View.VISIBLE);
                expandHolder.tvRemark.setText(infoItem.getShowMsg());
            } else {
                expandHolder.clRoot.setVisibility(View.GONE);
            }
        }
    }

    private int etvWidth;

    /**
     * Plan card holder; ButterKnife fills each annotated field from the view with the matching id
     * when the holder is built.
     */
    static class PlanChooseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pre_price)
        TextView prePrice;
        @BindView(R.id.tv_discount)
        TextView discount;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.img_arrow)
        ImageView imgArrow;
        @BindView(R.id.title_layout)
        View titleLayout;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.detail)
        TextView detail;

        PlanChooseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Heading holder; clRoot is the container hidden when the heading has no text.
     */
    static class LineHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvGroup)
        TextView tvGroup;
        @BindView(R.id.clRoot)
        ConstraintLayout clRoot;

        LineHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Expand-row holder; tvExpand carries both the label and the click that reloads the group.
     */
    static class ExpandHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clRoot)
        ConstraintLayout clRoot;
        @BindView(R.id.tvExpand)
        TextView tvExpand;

        public ExpandHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class RemarkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clRoot)
        ConstraintLayout clRoot;
        @BindView(R.id.tv_remark)
        TextView tvRemark;

        public RemarkHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return infoItems.size();
    }

    /**
     * Maps a list position, read from a view's Integer tag, to the last expand state reported by
     * an ExpandableTextView.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

    @Override
    public void onExpand(ExpandableTextView view) {
        // Only Integer tags are recorded; views with any other tag or none leave the map
        // unchanged.
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer) tag, view.getExpandState());
        }

    }

    @Override
    public void onShrink(ExpandableTextView view) {
        // Same as onExpand: the current state overwrites whatever was stored for that position.
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer) tag, view.getExpandState());
        }

    }
}
