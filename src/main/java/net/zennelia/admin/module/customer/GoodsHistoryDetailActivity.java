/*
 * Shows one customer's goods history as a list and lets the user open per-SKU statistics from a
 * row. onCreate reads its arguments from the "goods_info" bundle and the intent extras, builds an
 * adapter that has no data yet, and asks the presenter to load. The presenter's callback, loaded,
 * stores the response and refreshes the adapter. Row clicks read the same stored response, so a
 * click before the first load does nothing.
 */
package net.zennelia.admin.module.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import gm.android.admin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.customer.adapter.GoodsHistoryDetailAdapter;
import net.zennelia.admin.module.customer.presenter.GoodsHistoryDetailPresenter;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.GoodsHistoryResponse;
import net.zennelia.lib.core.bean.HistoryGoods;

public class GoodsHistoryDetailActivity extends MvpBaseActivity<GoodsHistoryDetailPresenter> implements GoodsHistoryDetailPresenter.GoodsHistoryDetailView {

    private long clientId;
    private long shopId;
    private String goodsId;
    private String itemRef;
    private String startTime;
    private String endTime;
    private String dateType;
    private String addId;
    /**
     * Starts empty and is replaced only when the bundle carries a non-empty "params" JSON string,
     * so with no filters it stays an empty map rather than null.
     */
    private Map<String, String> mParams = new HashMap<>();
    private boolean fromGoodDetail;
    private PluginCheckHelper pluginCheckHelper;
    private boolean isSupplier;
    private GoodsHistoryDetailAdapter adapter;
    /**
     * Null until loaded receives a non-null response.
     */
    private GoodsHistoryResponse response;
    private boolean hidePrice;

    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pluginCheckHelper = new PluginCheckHelper();

        // Must run before initView, because the adapter is built with hidePrice, and before the
        // toolbar setup, which reads itemRef and fromGoodDetail.
        initData();

        initView();

        if (!TextUtils.isEmpty(itemRef)) {
            mDKToolbar.setTitle(itemRef);
        }
        if (fromGoodDetail) {
            mDKToolbar.setRightIconResource(net.zennelia.admin.R.mipmap.good_detail_customer);
            mDKToolbar.setRightIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toCustomer();
                }
            });
        }
        mPresenter.load(clientId, shopId, goodsId, startTime, endTime,dateType,addId,mParams);
    }

    private void toCustomer(){
        CustomerInfoBean customerInfoBean = new CustomerInfoBean();
        try {
            // Type 2 marks a supplier and 1 a customer, chosen from the "is_supplier" extra.
            customerInfoBean.setType(isSupplier ? 2 : 1);
            // The id comes from the "client_id" entry of the filter map, not from the clientId
            // field. If that entry is absent, parseLong throws, the catch swallows it, and the tap
            // has no effect.
            customerInfoBean.setId(Long.parseLong(mParams.get("client_id")));
            pluginCheckHelper.onCustomerClick(this, customerInfoBean, "", null);
        }catch (Exception ignore){

        }
    }

    private void initView() {
        // response is still null here; the real data reaches the adapter later through setResponse
        // in loaded.
        adapter = new GoodsHistoryDetailAdapter(this,response,hidePrice);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LineDivider(this,RecyclerView.VERTICAL));
        adapter.setOnItemClickListener(new GoodsHistoryDetailAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int pos) {
                if (response == null){
                    return;
                }
                List<HistoryGoods> list = response.getList();
                if (list != null){
                    // Positions are offset by one against the list, so pos 1 maps to element 0.
                    HistoryGoods historyGoods = list.get(pos - 1);
                    Intent intent = new Intent(GoodsHistoryDetailActivity.this, GoodsHistoryStatisticsActivity.class);
                    // These keys are the ones GoodsHistoryStatisticsActivity.initData reads: the
                    // bundle goes under "goods_info" and hide_price goes as a separate extra. The
                    // filter map travels as JSON so the next screen can rebuild the same map.
                    Bundle bundle = new Bundle();
                    bundle.putLong("client_id",clientId);
                    bundle.putString("sku_id",historyGoods.getSkuId());
                    bundle.putLong("shop_id",shopId);
                    bundle.putString("item_ref",historyGoods.getItemRef());
                    bundle.putString("add_id",addId);
                    bundle.putString("params",GsonUtils.getInstance().beanToJson(mParams));
                    intent.putExtra("goods_info",bundle);
                    intent.putExtra("hide_price",hidePrice);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // The caller must attach a "goods_info" bundle; every field below is read from it except
        // is_supplier and hide_price.
        Bundle bundle = intent.getBundleExtra("goods_info");
        clientId = bundle.getLong("client_id");
        shopId = bundle.getLong("shop_id");
        goodsId = bundle.getString("goods_id");
        itemRef = bundle.getString("item_ref");
        startTime = bundle.getString("start_time");
        endTime = bundle.getString("end_time");
        dateType = bundle.getString("date_type");
        addId = bundle.getString("add_id");

        isSupplier = intent.getBooleanExtra("is_supplier", false);
        String params = bundle.getString("params");
        if (!TextUtils.isEmpty(params)) {
            mParams = GsonUtils.getInstance().jsonToBean(params, new TypeToken<Map<String, String>>() {}.getType());
        }
        // When this bundle flag is true, the toolbar gets the icon that calls toCustomer.
        fromGoodDetail = bundle.getBoolean("goods_analysis_detail");
        hidePrice = getIntent().getBooleanExtra("hide_price", false);
    }

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_goods_history_detail;
    }

    @Override public void loaded(GoodsHistoryResponse response) {
       // A null response is ignored, so the list keeps whatever it already shows.
       if (response!=null){
           this.response = response;
           adapter.setResponse(response);
           adapter.notifyDataSetChanged();
       }
    }
}
