/*
 * Binds a list of financial flow records to list rows, showing the time, the payment and client
 * names, and the amount. Rows whose show value is 0 get a grey struck-through amount and ignore
 * long presses. Other rows forward long presses to the hosting context, which the constructor
 * requires to implement IOnItemLongClickListener.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.dialog.IOnItemLongClickListener;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.FinancialFlow;

public class FlowDataAdapter extends BaseAdapter {

    private List<FinancialFlow> data;
    private IOnItemLongClickListener listener;

    public FlowDataAdapter(List<FinancialFlow> data,Context context) {
        this.data = data;
        // The cast throws ClassCastException if the context does not implement the listener
        // interface.
        this.listener = (IOnItemLongClickListener )context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FinancialFlow getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_flow, viewGroup, false);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder tag = (ViewHolder) view.getTag();
        final FinancialFlow item = getItem(position);
        long ctime = item.getCtime();
        // Scaled by 1000 in long arithmetic before formatting, so 1500 becomes 1500000 without int
        // overflow.
        ctime*=1000;
        String staff = item.getStaff_name();
        String payId = item.getPayment_name();
        String client = item.getClient_name();
        String amount = PrecisionStrategyHelper.bigDecimalToString(item.getPrice(), PrecisionAndStrategy.getPRICE(), true);
        String sn = item.getDocument_id();
        tag.time.setText(DateUtils.getTodayInterval(ctime, AppTypeUtils.isForeign()));
        // Shows the payment name followed by the client name in parentheses.
        tag.payName.setText(String.format("%s(%s)", payId, client));
        tag.amount.setText(amount);
        //流水状态为0时置灰
        if (item.getShow()==0){
            tag.amount.setTextColor(Color.rgb(155, 155, 155));
            //删除线
            tag.amount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        }else{
            tag.amount.setTextColor(Color.rgb(0, 122, 255));
            //去除删除线
            tag.amount.getPaint().setFlags(0);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // This listener is replaced on each getView, so the captured item and position always
        // match the row's current data. Returning true consumes the long press even when nothing
        // is forwarded.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //流水状态为0时不响应长按
                if (item.getShow()==0){

                }else{
                    if (listener!=null) {
                        listener.onILongClick(view, item,position);
                    }
                }

                return true;
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.sn)
        TextView sn;
        @BindView(R.id.pay_name)
        TextView payName;
        @BindView(R.id.amount)
        TextView amount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
