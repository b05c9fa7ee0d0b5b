/*
 * Base ListView adapter that inflates one layout per row and reuses rows through a holder kept as
 * the view's tag. Subclasses create the holders and bind the data. The backing list is held by
 * reference, and setList swaps it without notifying the list view. updateSingleRow rebinds just
 * the visible row with a matching id instead of refreshing the whole list.
 */
package net.zennelia.admin.base.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.zennelia.base.BaseViewHolder;

import java.util.List;

public abstract class MBaseAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {

    protected Context mContext;
    protected List<T> list;
    protected int layoutId;

    public MBaseAdapter(List<T> list, Context context, int layoutId) {
        this.mContext = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * getItemId returns the position, so id here is the list index unless a subclass overrides
     * getItemId; rows outside the visible range are left alone.
     */
    public void updateSingleRow(ListView vi, long id) {
        if (vi == null)
            return;
        int firstVisiblePosition = vi.getFirstVisiblePosition();
        int lastVisiblePosition = vi.getLastVisiblePosition();
        //listview实际加载的子view的总数，比如有12个，但实际手机只能显示6个，那么调用vi.getChildCount()只能获取6
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (id == vi.getItemIdAtPosition(i)) {
                // Children are counted from the first visible row, so position 7 with first
                // visible position 5 is child 2.
                View view = vi.getChildAt(i - firstVisiblePosition); // (i-f)获取view相对正确,其它方法获取view可能是null
                // The existing view is passed in, so getView takes the reuse branch and redraws
                // that row in place.
                getView(i, view, vi);
                return;
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            // The view type is only passed to getHolder; every row inflates the same layoutId.
            int type = getItemViewType(position);
            holder = getHolder(convertView, type);
            convertView.setTag(holder);
        } else {
            // The tag was set when the view was inflated, so recycled views already carry their
            // holder.
            holder = (VH) convertView.getTag();
        }
        // Set again on every bind, because a recycled holder moves between positions.
        holder.position = position;
        getItemView(holder, list.get(position));
        return convertView;
    }

    public abstract VH getHolder(View view, int itemViewType);

    public abstract void getItemView(@NonNull VH holder, T item);

}
