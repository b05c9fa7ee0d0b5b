/*
 * Row holder for a customer list that finds its own views by id in the constructor rather than
 * waiting for the binding class, and also fills summaryBalance, which carries no @BindView.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;

public class CustomerItemHolder extends RecyclerView.ViewHolder {

    /**
     * 选择
     */
    @BindView(R.id.radio)
    public RadioButton radio;
    /**
     * VIP
     */
    @BindView(R.id.vip)
    public ABCDTextView vip;
    /**
     * 名字
     */
    @BindView(R.id.name)
    public TextView name;
    /**
     * Premium
     */
    @BindView(R.id.img_premium)
    public ImageView premium;
    /**
     * 欠款
     */
    @BindView(R.id.debt)
    public TextView debt;
    /**
     * 天数
     */
    @BindView(R.id.day)
    public TextView tvDay;
    /**
     * 容器
     */
    @BindView(R.id.layout_container)
    public LinearLayout containerLayout;
    /**
     * 余额
     */
    public TextView summaryBalance;

    /**
     * findViewById returns null for an id missing from the row layout, so any of these fields can
     * be null, while a view of another class throws ClassCastException at the cast.
     */
    public CustomerItemHolder(View itemView) {
        super(itemView);
        vip = (ABCDTextView) itemView.findViewById(R.id.vip);
        name = (TextView) itemView.findViewById(R.id.name);
        premium = (ImageView) itemView.findViewById(R.id.img_premium);
        debt = (TextView) itemView.findViewById(R.id.debt);
        radio = (RadioButton) itemView.findViewById(R.id.radio);
        tvDay = (TextView) itemView.findViewById(R.id.day);
        containerLayout = (LinearLayout) itemView.findViewById(R.id.layout_container);
        // Only this lookup sets summaryBalance; the binding class neither sets nor clears it.
        summaryBalance= (TextView) itemView.findViewById(R.id.tv_summary_balance);
    }
}
