/*
 * Builds a filter menu whose rows are sections in a SparseArray keyed by int. Each section is a
 * Tuple2 of the currently selected FilterBean (_1) and the list of other choices (_2). Subclasses
 * fill and clear sections through addSection and removeSection, and turn selections into request
 * parameters through addParams. prepare rebuilds the sections and snapshots those parameters into
 * lastParams, which lets isFilter report a change later. getView shows each section's choices in a
 * nested SubAdapter list. Tapping a choice swaps it in through resortSubData; tapping the search
 * entry opens FilterSearchActivity, whose pick returns through setSearchResult.
 */
package net.zennelia.admin.module.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.wansir.lib.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.module.search.FilterSearchActivity;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.SearchBean;

public abstract class BaseMenuAdapter extends MenuAdapter implements IMenuAdapter {
    /**
     * A section with more choices than this gets a SearchBean inserted at index 0 of its choice
     * list.
     */
    private final int SEARCH_SHOW_LIMIT_COUNT = 20;
    /**
     * Maps each section key to Tuple2(selected bean, list of remaining choices); every other
     * method reads and writes selections through this map.
     */
    protected SparseArray<Tuple2> mSections;
    protected Map<String, String> params;
    protected FilterData filterData;
    protected long customerClientGroupId;
    private LayoutInflater inflater;
    private Context mContext;
    protected boolean fromStatement =false;
    /**
     * Snapshot of the parameters taken at the last prepare or the last isFilter that returned
     * true; isFilter compares against it.
     */
    private Map<String, String> lastParams;

    public BaseMenuAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // prepare runs during construction, so sections and lastParams exist before the first
        // getCount or isFilter call.
        prepare();
    }

    public BaseMenuAdapter(Context context,boolean fromStatement) {
        this.fromStatement = fromStatement;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        prepare();
    }



    protected void prepare() {
        // The first call creates the map and the FilterData wrapping it. Later calls have
        // filterData record the selected items, then let the subclass drop its sections before
        // they are added again.
        if (mSections == null) {
            mSections = new SparseArray<>();
            filterData=new FilterData(mSections);
        } else {
            filterData.recordSelectItem();
            removeSection();
        }
        addSection();

        // This overwrites the snapshot, so every refresh resets the baseline that isFilter
        // compares against.
        setLastParams(getParams());
        // Long sections get a search entry at the top
        for (int i = 0; i < mSections.size(); i++) {
            int key = mSections.keyAt(i);
            Tuple2 groups = mSections.get(key);
            List subList = (List) groups._2;
            // Example: a section with 25 choices gets a SearchBean at index 0. If the same list
            // survives a later prepare, index 0 is already a SearchBean, so no second entry is
            // added.
            if (subList.size()>SEARCH_SHOW_LIMIT_COUNT){
                FilterBean filterBean = (FilterBean) subList.get(0);
                if (filterBean instanceof SearchBean){
                    continue;
                }
                subList.add(0,new SearchBean());
            }
        }
    }

    @Override
    public int getCount() {
        // There is one row per section; getItem returns null, so the sections are read from
        // mSections directly.
        return mSections.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is stored under the R.id.holder tag so that recycled views skip both the
        // inflate and the lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expandable, parent, false);
            convertView.setTag(R.id.holder, new ExpandViewHolder(convertView));
        }
        final ExpandViewHolder holder = (ExpandViewHolder) convertView.getTag(R.id.holder);

        // keyAt walks keys in ascending order, so the key values also set the row order.
        final int key = mSections.keyAt(position);
        Tuple2 groups = mSections.get(key);
        final FilterBean filterBean = (FilterBean) groups._1;
        final String name = filterBean.getName();
        final Integer icon = filterBean.getIcon();
        ArrayList<Tuple2<Integer, FilterBean>> subData = new ArrayList<>();

        // The sub-list is rebuilt on every bind from the section's current choices, capped by
        // setSubData.
        setSubData(groups, subData, key);

        final SubAdapter adapter = new SubAdapter(subData, mContext);

        holder.list.setAdapter(adapter);

        holder.mIvIc.setVisibility(View.VISIBLE);
        // A null or 0 icon falls back to the subclass's getMipmapRes as a background; any other
        // value is set as the image.
        if (icon == null || icon == 0) {
            int resId = getMipmapRes(filterBean);
            holder.mIvIc.setBackgroundResource(resId);
        } else {
            holder.mIvIc.setImageResource(icon);
        }
        holder.text.setText(name);

        holder.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tuple2 item = (Tuple2) adapter.getItem(position);

                // The sticky event carries the key, holder, sections and adapter, so the search
                // screen can hand a pick back through setSearchResult.
                if (item._2 instanceof SearchBean) {
                    FilterSearchBean bean = new FilterSearchBean();
                    bean.mSectionsKey = key;
                    bean.holder = holder;
                    bean.mSections = mSections;
                    bean.baseMenuAdapter = BaseMenuAdapter.this;
                    RxBus.getDefault().postSticky(new BaseEventSticky<>(138,bean));
                    Intent intent=new Intent(mContext,FilterSearchActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // The tuple's first element is the section key that setSubData stored, so
                    // resortSubData swaps within this row's section.
                    Integer section = (Integer) ((Tuple2) ((SubAdapter) holder.list.getAdapter()).getItem(position))._1;
                    resortSubData(section, position);
                    holder.list.invalidate();
                    BaseMenuAdapter.this.notifyDataSetChanged();
                    holder.row.hide();
                }
            }
        });
        return convertView;
    }

    @Override
    public void setSearchResult(FilterSearchBean bean) {
        Tuple2 groups = mSections.get(bean.mSectionsKey);
        for (int i=0;i<((List) groups._2).size();i++){
            String name = ((FilterBean)((List) groups._2).get(i)).getName();
            if (TextUtils.equals(name,bean.selectedFilterBean.getName())){
                resortSubData(bean.mSectionsKey, i);
                bean.holder.list.invalidate();
                BaseMenuAdapter.this.notifyDataSetChanged();
                bean.holder.row.hide();
                break;
            }
        }
    }

    /**
     * Pairs each choice with its section key and stops after 40 entries. Example: with 60 choices,
     * rows 0–39 are shown (including the SearchBean), and the rest are reachable only through
     * search.
     */
    public void setSubData(Tuple2<FilterBean, List<FilterBean>> groups, List<Tuple2<Integer, FilterBean>> subData, int key) {
        for (FilterBean bean : groups._2) {
            subData.add(Tuple2.create(key, bean));
            if (subData.size() == 40) {
                break;
            }
        }
    }

    protected int getMipmapRes(FilterBean filterBean) {
        return R.mipmap.ic_list;
    }

    @Override
    public void setLastParams(Map<String, String> lastParams) {
        // The map is reused and the entries are copied in, so the later clearing of the params map
        // inside getParams does not alter this snapshot.
        if (this.lastParams==null){
            this.lastParams=new HashMap<>();
        }else {
            this.lastParams.clear();
        }
        this.lastParams.putAll(lastParams);
    }

    @Override
    public Map<String, String> getLastParams() {
        return lastParams;
    }


    @Override
    public Map<String, String> getParams() {
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        addParams(params);
        return params;
    }


    public String getSubTitle() {
        // Rebuilds the sections first, then returns the selected name in section key 0, or an
        // empty string if there is no such section.
        refresh();
        Logger.d("OrderFilterAdapter getSubTitle");
        Tuple2 subTitle = mSections.get(0);
        return subTitle == null ? "" : ((FilterBean) subTitle._1).getName();
    }

    @Override
    public void refresh() {
        prepare();
        notifyDataSetChanged();
    }

    @Override
    public boolean isFilter() {
        // On a change the snapshot is updated, so a second call with no new selection returns
        // false.
        if (lastParams.equals(getParams())) {
            return false;
        } else {
            setLastParams(getParams());
            return true;
        }
    }

    protected abstract void removeSection();

    protected abstract void addSection();

    protected abstract void addParams(Map<String, String> params);


    /**
     * Appends the selected name for a key, with a "·" separator when the builder already has text.
     * The name is skipped when the selected id is -1 unless showAll is set. Example: builder "A"
     * and a selection "B" with id 5 give "A·B". Each call runs refresh.
     */
    protected <T extends FilterBean> void appendTitle(final int key, StringBuilder builder, boolean showAll) {
        refresh();
        Tuple2 subTitle = mSections.get(key);
        if (subTitle != null && (((FilterBean) subTitle._1).getId() != -1 || showAll == true)) {
            if (builder.length() > 0) {
                builder.append("·");
            }
            builder.append(((FilterBean) subTitle._1).getName());
        }
    }

    protected <T extends FilterBean> void appendTitle(final int key, StringBuilder builder) {
        appendTitle(key, builder, false);
    }


    /**
     * Puts the selected id as a string, for example id 12 as "12". An id of -1, or a missing
     * section, adds no entry.
     */
    protected <T extends FilterBean> void addParams(int key, String paramKey, final Map<String, String> params) {
        Tuple2 groups = mSections.get(key);
        if (groups != null && ((FilterBean) groups._1).getId() != -1) {
            params.put(paramKey, String.valueOf(((FilterBean) groups._1).getId()));
        }
    }

    /**
     * The tapped choice becomes the selection and the old selection takes its slot. The list is
     * then sorted by FilterBean's natural order, and the new tuple from replace is stored under
     * the same key. A missing key is a no-op.
     */
    public <T extends FilterBean> void resortSubData(int key, int position) {
        Tuple2 origin = mSections.get(key);
        if (origin == null) {
            return;
        }
        List selectedList = (List) origin._2;
        FilterBean replaced = (FilterBean) selectedList.get(position);
        selectedList.set(position, (T) origin._1);
        Collections.sort(selectedList);
        Tuple2 target = origin.replace(replaced, selectedList);
        mSections.put(key, target);
    }

    public boolean isTransferOrder() {
        String orderType = lastParams.get("order_type");
        // Because && binds tighter than ||, this is true for order_type "7", or for "2" together
        // with trans_id "1".
        return !TextUtils.isEmpty(orderType) && (String.valueOf(7).equals(orderType) || String.valueOf(2).equals(orderType) && "1".equals(lastParams.get("trans_id")));
    }

    public boolean isTransferOutOrder() {
        String orderType = lastParams.get("order_type");
        // True only when order_type is "7"; an empty or absent value gives false.
        return TextUtils.isEmpty(orderType) ? false : String.valueOf(7).equals(orderType);
    }

    /**
     * Carried in the sticky event to the search screen; setSearchResult reads mSectionsKey, holder
     * and selectedFilterBean back from it.
     */
    public static class FilterSearchBean {
        public BaseMenuAdapter baseMenuAdapter;
       public FilterBean selectedFilterBean;
        public SparseArray<Tuple2> mSections;
        public int mSectionsKey;
        public ExpandViewHolder holder;
    }
}
