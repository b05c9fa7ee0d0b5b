/*
 * Draws each FinancialFlow entry as a row of item_pay_flow, showing its number, relative time,
 * payment and client names, and formatted amount. The row also shows a combined-pay or single-pay
 * icon and, for two payment ids, a network-pay icon. Taps and long presses go to the context,
 * which the constructor casts to IOnItemClickListener, so the context must implement that
 * interface or construction fails with ClassCastException. A long press reaches the listener only
 * when the entry is neither payment id -11 nor -12 and its show flag is not 0, and every long
 * press is consumed.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.FinancialFlow;

public class CashHistoryAdapter extends MBaseAdapter<FinancialFlow, CashHistoryAdapter.ViewHolder> {

  private IOnItemClickListener listener;

  public CashHistoryAdapter(Context context, List<FinancialFlow> mFinancialFlows) {
    super(mFinancialFlows, context, R.layout.item_pay_flow);
    listener = (IOnItemClickListener) context;
  }

  @Override public ViewHolder getHolder(View v, int viewType) {
    return new ViewHolder(v);
  }

  @Override public void getItemView(ViewHolder holder, final FinancialFlow item) {
    // ctime is scaled by 1000, treating it as seconds and passing milliseconds on, so
    // 1,700,000,000 becomes 1,700,000,000,000.
    long time = item.getCtime() * 1000;
    String operator = item.getStaff_name();
    String modeOfPayment = item.getPayment_name();
    String dmount =
        PrecisionStrategyHelper.bigDecimalToString(item.getPrice(), PrecisionAndStrategy.getPRICE(), true);

    long id = item.getId();

    holder.orderId.setText(String.format("#%s", item.getNumber()));
    holder.time.setText(
        DateUtils.getTodayInterval(time, (AppTypeUtils.isForeign())));

    String name = item.getClient_name();
    // The label is the payment name followed by the client name in parentheses, such as
    // "Cash(client)"; a null client name prints as "null" through %s.
    name = String.format("%s(%s)", item.getPayment_name(), name);
    holder.staffName.setText(name);

    holder.info.setText(String.format("%s", dmount));
    // A show value of 0 marks an entry that is drawn grey with a strike-through. The else branch
    // resets both color and flags, because recycled rows may still carry them. setFlags replaces
    // the whole flag set rather than adding to it.
    if (item.getShow() == 0) {
      holder.info.setTextColor(Color.rgb(155, 155, 155));
      holder.info.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    } else {
      holder.info.setTextColor(Color.BLACK);
      holder.info.getPaint().setFlags(0);
    }

    // Entries on the "batch_pay" channel get the combined-pay icon, and all others get the
    // single-pay icon.
    if ("batch_pay".equals(item.getPay_channel())) {
      holder.mImage.setImageResource(R.mipmap.combined_pay);
    } else {
      holder.mImage.setImageResource(R.mipmap.single_pay);
    }

    if (item.getPayment_id() == -11) {// 支付宝
      holder.mNetPayIcon.setVisibility(View.VISIBLE);
      holder.mNetPayIcon.setImageResource(R.mipmap.alipay);
    } else if (item.getPayment_id() == -12) {// 微信
      holder.mNetPayIcon.setVisibility(View.VISIBLE);
      holder.mNetPayIcon.setImageResource(R.mipmap.wechat);
    } else {
      // The icon is hidden for every other payment id, so a reused row does not keep an icon from
      // its previous entry.
      holder.mNetPayIcon.setVisibility(View.GONE);
    }

    holder.contentView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          // holder.position is read when the tap happens, not when the row is bound.
          listener.onIClick(v, item, holder.position);
        }
      }
    });

    holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        //支付宝 微信 不能删除
        if (item.getPayment_id() == -11 || item.getPayment_id() == -12) {
          // Returning true consumes the long press here, so no other handler acts on it for these
          // payments.
          return true;
        }

        // 已经被删除的不能进行长按删除
        if (item.getShow() == 0) {
          return true;
        }

        if (listener != null) {
          listener.onILongClick(v, item, holder.position);
        }
        return true;
      }
    });
  }

  /**
   * Its fields are filled and cleared by CashHistoryAdapter$ViewHolder_ViewBinding.
   */
  static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.flow_id) TextView orderId;//单号

    @BindView(R.id.time) TextView time;//时间

    @BindView(R.id.pay_name) TextView staffName;//支付方式(客户名)

    @BindView(R.id.amount) TextView info;// 金额

    @BindView(R.id.image) ImageView mImage;//支付大类别

    @BindView(R.id.netPayIcon) ImageView mNetPayIcon;

    @BindView(R.id.rl_item_view)
    RelativeLayout mRLItemView;// 条目根布局

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
