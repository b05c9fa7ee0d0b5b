/*
 * Lists payments at checkout in a BaseAdapter, one row per Payment showing its name and the price
 * of the Pay at the same index in a parallel list. getView inflates a row when none is recycled,
 * stores a ButterKnife-bound holder in the view tag, records the position on it, then calls
 * getItemView. getItemView uses that stored position to index pays.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.lib.core.bean.Payment;

public class CheckoutAdapter extends BaseAdapter {
  protected Context mContext;
  protected List<Payment> list;
  protected int layoutId;

  /**
   * This list is set only by the three-argument constructor and must have at least as many entries
   * as list. An adapter built with the other constructor leaves it null.
   */
  private List<Pay> pays;

  public CheckoutAdapter(List<Payment> list, Context mContext, int layoutId) {
    this.mContext = mContext;
    this.list = list;
    this.layoutId = layoutId;
  }

  public List<Payment> getList() {
    return this.list;
  }

  @Override public int getCount() {
    // A null list counts as zero rows instead of failing.
    if (null != list) {
      return list.size();
    } else {
      return 0;
    }
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public Payment getItem(int position) {
    return list.get(position);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = View.inflate(mContext, layoutId, null);
      // BaseAdapter's default getItemViewType gives 0, and getHolder ignores the type anyway.
      holder = getHolder(convertView, getItemViewType(position));
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // The position must be stored before getItemView, because getItemView reads pays by
    // holder.position and not by the Payment passed in.
    holder.position = position;
    getItemView(holder, list.get(position));
    return convertView;
  }

  public CheckoutAdapter(Context context, List<Payment> payments, List<Pay> pays) {
    this(payments, context, R.layout.item_payment_list);
    this.pays = pays;
  }

  public ViewHolder getHolder(View v, int type) {
    return new ViewHolder(v);
  }

  public void getItemView(ViewHolder holder, Payment item) {

    BigDecimal p = pays.get(holder.position).price;
    holder.tvPaymentName.setText(item.getName());
    // The price is formatted with the shared price precision, so row 2 shows the price of
    // pays.get(2) next to list.get(2)'s name.
    holder.tvPaymentPrice.setText(PrecisionStrategyHelper.bigDecimalToString(p, PrecisionAndStrategy.getPRICE()));
  }

  static class ViewHolder {
    @BindView(R.id.tv_payment_price) TextView tvPaymentPrice;//金额

    @BindView(R.id.tv_payment_name) TextView tvPaymentName;//支付名

    public int position;
    public int type;

    public ViewHolder(View itemView) {
      ButterKnife.bind(this, itemView);
    }

    public ViewHolder(View itemView, int type) {
      this.type = type;
      ButterKnife.bind(this, itemView);
    }
  }
}
