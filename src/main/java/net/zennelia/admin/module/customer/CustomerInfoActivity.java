/*
 * Shows one customer's or supplier's profile and is the hub for screens about that party. onCreate
 * parses the bean from the "json" extra, builds the header, toolbar, bottom buttons and section
 * list, then starts a pull-to-refresh. The presenter answers through customerGetDashborad, which
 * replaces the bean and rebuilds every view. Section taps and buttons open other screens with the
 * customer id, shops filtered to the customer's group and an address list that initAddress parses
 * from the bean. Avatar edits go through a camera or album picker and one of two upload paths,
 * then the presenter. Attachment requests from a Flutter handler return through
 * MethodChannel.Result callbacks.
 */
package net.zennelia.admin.module.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.common.floatBox.FloatBoxView;
import com.solriro.zennelia.common.utils.FileUtils;
import com.zhihu.matisse.Matisse;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.customer.adapter.CustomerInfoSectionAdapter;
import net.zennelia.admin.module.customer.checkout.CheckoutActivity;
import net.zennelia.admin.module.customer.checkout.member.MemberSystemCheckoutActivity;
import net.zennelia.admin.module.customer.presenter.CustomerInfoPresenter;
import net.zennelia.admin.module.flutter.methodHander.UpLoadImgListener;
import net.zennelia.admin.module.goods.ReplenishmentTypeActivity;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.reservation.ReceiveHistoryActivity;
import net.zennelia.admin.module.reservation.ReservationHistoryActivity;
import net.zennelia.admin.module.reservation.ShippingHistoryActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.upload.UploadManager;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.FileUtils1;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.admin.util.MatisseHelper;
import net.zennelia.admin.util.SimpleGson;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AnnexBean;
import net.zennelia.lib.core.bean.AttachmentBean;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.Shop;

import org.jetbrains.annotations.NotNull;
import net.zennelia.admin.util.rxBus.Event;

/**
 * Presenter-driven screen that is also the list's item-click handler, the swipe-refresh listener
 * and the presenter's view.
 */
public class CustomerInfoActivity extends MvpBaseActivity<CustomerInfoPresenter> implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, CustomerInfoPresenter.CustomerInfoView {

    /**
     * A header view is added to this list in onCreate, so adapter positions are one less than list
     * positions.
     */
    @BindView(R.id.list)
    ListView list;

    @BindView(R.id.btn_statement)
    Button btnStatement;
    @BindView(R.id.statement_space)
    Space statementSpace;
    @BindView(R.id.btn_cash)
    Button btnCash;

    @BindView(R.id.swipe_layout)
    RefreshContainer mRefreshContainer;
    @BindView(R.id.image)
    FrescoImageView mImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.shop_id)
    TextView shopId;
    @BindView(R.id.vip)
    TextView vip;
    @BindView(R.id.vip_type)
    TextView vipType;
    @BindView(R.id.corner_view_client_group_id)
    ABCDTextView clientGroupId;
    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.float_box)
    FloatBoxView floatBoxView;
    //补货宝服务状态
    @BindView(R.id.img_buhuobao)
    ImageView imgBuhuobao;
    @BindView(R.id.buhuobao_layout)
    View buhuobaoLayout;

    /**
     * The bean being shown. Each refresh replaces it with the server copy. It stays null when the
     * "json" extra is missing or cannot be parsed, and onCreate then stops before any view setup.
     */
    private CustomerInfoBean customer;
    /**
     * Read from the "auth_id" extra and only passed on to the customer edit screen.
     */
    private String authId;

    /**
     * Ordered Section codes that the adapter renders. setupDetail clears and refills this same
     * instance, so the adapter, built once with it, sees each new layout.
     */
    private List<Integer> sections;
    private CustomerInfoSectionAdapter adapter;
    /**
     * Request codes that onActivityResult uses to tell results apart. Only the camera picker
     * passes one of them through MatisseHelper.
     */
    private final static int REQUEST_CASH = 37;
    private final static int REQUEST_UPDATE_CUSTOMER = 23;
    private final static int REQUEST_PRINT = 24;
    private final static int REQUEST_POINT = 57;
    private final static int REQUEST_RETURN = 70;
    private final static int REQUEST_CAMERA = 11111;
    /**
     * Mirrors plugin 165. When true, cash for customers goes to the member-system checkout, and
     * the debt section does not open.
     */
    private boolean brandChainEnable = false;

    private ArrayList<CustomerAddressUpload> addressList;

    /**
     * Computed in setupDetail and read by initViews after it calls setupDetail, so the statement
     * button follows the current section rules.
     */
    private boolean showStatement;
    /**
     * True only for a supplier when the environment is a manager and purchasing is not enabled.
     */
    private boolean showSaleHistoryAndStatement;
    private boolean statementEnable;
    /**
     * Records which picker was last opened so the legacy upload task can be told whether the file
     * came from the camera.
     */
    private boolean fromCamera;
    /**
     * Set when the authorization page opens. onResume clears it and refreshes once on return.
     */
    private boolean clickMask;
    /**
     * Comes from the "guide_mode" extra. 1 shows the authorization guide, 2 shows the edit-button
     * guide, and any other value shows none. It is reset to 0 after the edit guide is used, and it
     * is passed to the edit screen.
     */
    private int guideMode;
    //插件检查的辅助工具类
    private PluginCheckHelper pluginCheckHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Event subscription and the helper are set up before the json check, so they exist even
        // when the screen shows no customer.
        super.onCreate(savedInstanceState);
        receiveEvent();
        pluginCheckHelper = new PluginCheckHelper();
        LayoutInflater layoutInflater = getLayoutInflater();
        // The header is inflated without a parent and added through findViewById because the
        // ButterKnife fields, including list, are not bound until the next step.
        View listHeader = layoutInflater.inflate(R.layout
                .item_customer_detail_head, list, false);
        ((ListView) findViewById(R.id.list)).addHeaderView(listHeader);
        mUnbinder = ButterKnife.bind(this);
        String json = getIntent().getStringExtra("json");
        // Read before the early returns so initGuide and onModifyClick always see a defined value.
        guideMode = getIntent().getIntExtra("guide_mode", 0);
        // Without usable json, none of the following runs: no view setup, no refresh, no Flutter
        // handler and no guide.
        if (TextUtils.isEmpty(json)) return;
        this.customer = GsonUtils.getInstance().jsonToBean(json, CustomerInfoBean.class);
        if (customer == null) return;
        authId = getIntent().getStringExtra("auth_id");
        brandChainEnable = DataManager.getInstance().isPluginEnable(165);
        statementEnable = DataManager.getInstance().isPluginEnable(194);
        // The pre-refresh bean decides this, and a later refresh does not recompute it.
        showSaleHistoryAndStatement = customer.isSupplier() && (DataManager.getInstance().getEnvironment().isManager()) && !DataManager.getInstance().getEnvironment().purchaseEnable();

        // Must run before the refresh setup because initViews reads customer and fills the section
        // list that the adapter is built from.
        initViews();
        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_PULL_DOWN);
        // The container's own callback is routed to the same onRefresh that serves the
        // SwipeRefreshLayout interface, so both paths use one guard.
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                CustomerInfoActivity.this.onRefresh();
            }
        });
        // Starts the refresh indicator, and with it the first data load, 100 ms after creation.
        // The null check covers ButterKnife having unbound the field if the activity was destroyed
        // in the meantime.
        mRefreshContainer.postDelayed(() -> {
            if (null != mRefreshContainer) {
                mRefreshContainer.startRefresh();
            }
        }, 100L);
        // Registers the annex handler that Flutter calls. "bind" passes the "url" list and
        // "delete" passes the "id" argument to the presenter together with the MethodChannel
        // result. The presenter's success callbacks below then reply to Flutter. Other method
        // names get no reply.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodHandler().bindAnnex((call, result) -> {
            switch (call.method) {
                case "bind":
                    HashMap args = (HashMap) call.arguments;
                    mPresenter.addAttachmentForPic(customer.getId().toString(), (List) args.get("url"), result);
                    break;
                case "delete":
                    HashMap args1 = (HashMap) call.arguments;
                    mPresenter.delAttachMent(args1.get("id").toString(), result);
                    break;
            }
        });
        initGuide();
    }

    /**
     * Chooses which single-page overlay guide to show from guideMode.
     */
    private void initGuide() {
        switch (guideMode) {
            case 1:
                guideAuth();
                break;
            case 2:
                setCat5Guide();
                break;
        }
    }


    /**
     * alwaysShow(true) makes the overlay appear on every visit in this mode. It highlights the
     * toolbar's right text, which setupToolBar has already set. Tapping the fake highlight removes
     * the overlay, opens the edit screen and clears guideMode so later edits are not treated as
     * guided.
     */
    private void setCat5Guide() {
        NewbieGuide.with(this)
                .setLabel("setCat5Guide")
                //出现的蒙层cat5引导
                .alwaysShow(true)//总是显示
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mDKToolbar.getRightTextView(), HighLight.Shape.ROUND_RECTANGLE, 0)
                        .setLayoutRes(R.layout.layout_guide_client_set_cat5_change, R.id.img_cancel)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                view.findViewById(R.id.view_fake_hign_light).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        onModifyClick();
                                        guideMode = 0;
                                    }
                                });
                            }
                        })
                ).show();
    }

    /**
     * 客户授权的引导
     */
    private void guideAuth() {
        // Highlights buhuobaoLayout. A tap on the fake highlight closes the overlay and calls
        // performClick, which runs the listener that setUpBuhuobaoLayout attached for the current
        // branch.
        NewbieGuide.with(this)
                .setLabel("guideAuth")
                .alwaysShow(true)//总是显示
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(buhuobaoLayout, HighLight.Shape.RECTANGLE, 0)
                        .setLayoutRes(R.layout.layout_guide_client_auth, R.id.img_cancel)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                view.findViewById(R.id.view_fake_hign_light).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        buhuobaoLayout.performClick();
                                    }
                                });
                            }
                        })
                ).show();
    }


    /**
     * Runs on create and again after every refresh. setupDetail must come before the button block
     * because it computes showStatement.
     */
    private void initViews() {
        //初始化顶部toolbar
        setupToolBar();

        setupMask();
        setupDetail();

        //供应商隐藏结算功能
        if (customer.isSupplier()) {
            // Suppliers lose the statement button and its spacer, and the cash button is relabeled
            // for paying arrears.
            btnStatement.setVisibility(View.GONE);
            statementSpace.setVisibility(View.GONE);
            btnCash.setText(R.string.Client_arrears_payMoney);
        } else {
            btnStatement.setVisibility(showStatement ? View.VISIBLE : View.GONE);
            statementSpace.setVisibility(View.VISIBLE);
            btnCash.setText(R.string.Order_cash);
            // Managers without manual-pay permission get a disabled cash button. Everyone else
            // gets an enabled one, which also undoes an earlier disable on refresh.
            if (DataManager.getInstance().getEnvironment().isManager()
                    && !DataManager.getInstance().getEnvironment().manualPayEnable()) {
                btnCash.setEnabled(false);
            } else {
                btnCash.setEnabled(true);
            }
        }
        //图片点击，用于显示图片
        mImage.setOnClickListener(v -> {
            // With an avatar set, a tap opens the image browser on its fixed URI. Without one, the
            // tap offers only the camera and album choices.
            if (customer != null && !TextUtils.isEmpty(customer.getAvatar())) {
                List<String> images = new ArrayList<>();
                String imageurl = ZenneliaUtil.getFixedImageUri(customer.getAvatar(), false).toString();
                if (!imageurl.isEmpty())
                    images.add(imageurl);
                FlutterJumpHelper.jumpImageBrowser(mContext, images, "", 0);
            } else if (customer != null) {
                showImageFunction(new CharSequence[]{getString(R.string.Camera), getString(R.string.Product_albumsImport)});
            }
        });

        // A long press offers all four actions. Returning true consumes the press, so the plain
        // click does not also fire.
        mImage.setOnLongClickListener(v -> {
            if (customer != null) {
                showImageFunction(new CharSequence[]{getString(R.string.Camera), getString(R.string.Product_albumsImport)
                        , getString(R.string.Public_saveImage), getString(R.string.delete_image)});
                return true;
            }
            return false;
        });
    }

    private void showImageFunction(CharSequence[] items) {
        // Dispatches on the item index. Both menus list camera, album, save and delete in that
        // order, so the two-item menu uses only cases 0 and 1.
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    toCamera();
                    break;
                case 1:
                    toMatisse();
                    break;
                case 2:
                    //保存图片
                    ImageUtil.getInstance().saveImageNoChoose(this, customer.getAvatar(), null);
                    break;
                case 3:
                    //删除图片
                    deleteImage();
                    break;
                default:
                    break;
            }
        }).setNegativeButton(R.string.Cancel, null)
                .show();
    }

    private void deleteImage() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.Product_hotAleart)
                .setMessage(R.string.public_delete_image_tip)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The avatar is cleared locally and the presenter is sent an empty photo.
                        // The success toast appears right away and does not wait for the server.
                        customer.setAvatar("");
                        mImage.loadView("");
                        mPresenter.updateCustomerPhoto(customer.getId(), customer.getAddress_id(), "");
                        toast(R.string.public_delete_success);
                    }
                }).show();
    }

    private void toMatisse() {
        // Clears the flag so a later album upload is not reported as a camera capture.
        fromCamera = false;
        MatisseHelper.toMatisseWithBlack(this, 1);
    }

    private void toCamera() {
        fromCamera = true;
        MatisseHelper.takePhoto(this, REQUEST_CAMERA);
    }

    private void setupMask() {
        // The float box is always hidden on this screen.
        floatBoxView.setVisibility(View.GONE);
    }

    /**
     * 感知修改
     */
    @Override
    protected void onReceiveEvent(int tag, @NonNull BaseEvent event) {
        // A customer-edit-click event from the bus opens the editor the same way the toolbar
        // button does.
        switch (tag) {
            case Event.EVENT_CUSTOMER_EDIT_CLICK:
                onModifyClick();
                break;
        }
    }

    private void setupDetail() {
        // A customer id of zero or less counts as edit mode. A null id does not. Example: with id
        // 0, edit is true, the bottom bar hides and the sections are DEBT, TRADE_HISTORY,
        // CASH_HISTORY and GOODS_HISTORY only.
        boolean edit = customer.getId() != null && customer.getId() <= 0;
        vip.setText(customer.getVipString());
        //补货宝服务状态
        setUpBuhuobaoLayout(edit);
        name.setText(customer.getName());
        shopId.setText(customer.getClientShopId());
        if (DataManager.getInstance().getEnvironment().isMoreShopClient()) {
            clientGroupId.setVisibility(View.VISIBLE);
            clientGroupId.setTag(customer.getClientShopId());
        }

        // The list is reused rather than replaced so the existing adapter keeps pointing at it.
        if (sections == null) {
            sections = new ArrayList<>();
        } else {
            sections.clear();
        }
        bottomLayout.setVisibility(edit ? View.GONE : View.VISIBLE);

        sections.add(Section.DEBT);
        // POINT is added only outside edit mode, with plugin 224 on, and only for a customer.
        if (!edit && DataManager.getInstance().isPluginEnable(224) && customer.isCustomer()) {
            // 积分
            sections.add(Section.POINT);
        }
        if (!edit && DataManager.getInstance().isPluginEnable(185)) {
            //客户退货多余额处理记录
            sections.add(Section.RETURN_MANUAL_DEDUCTION);
        }

        sections.add(Section.TRADE_HISTORY);
        sections.add(Section.CASH_HISTORY);
        sections.add(Section.GOODS_HISTORY);
        // Shows the statement when not in edit mode, plugin 194 is on, and either purchasing is
        // enabled or the party is a customer. initViews reads this value afterwards for the
        // button.
        showStatement = !edit && statementEnable && (DataManager.getInstance()
                .getEnvironment().purchaseEnable() || customer.isCustomer());
        if (showStatement) {
            sections.add(Section.STATEMENT);
        }
        if (!edit) {

            MutableStockPluginSetting plugin = PluginManager.getMutableStockPluginSetting();
            boolean preOrderEablePurchase = false;
            boolean preOrderEableSale = false;
            // With no plugin settings, both pre-order flags stay false and only the shipping or
            // receive section can be added.
            if (plugin != null) {
                plugin.isPartShippingEanble();
                preOrderEableSale = plugin.isPreSellDocEnable();
                preOrderEablePurchase = plugin.isPreBuyDocEnable();
            }
            //是否启用预售订单
            Integer type = customer.getType();
            // Type 1 can get PRE_SELL_HISTORY plus SHIPPING_HISTORY, and type 2 can get
            // PRE_BUY_HISTORY plus RECEIVE_HISTORY. A null or other type gets neither. Example:
            // type 2 with pre-buy enabled adds PRE_BUY_HISTORY, then RECEIVE_HISTORY.
            if (preOrderEableSale && type != null && type == 1) {
                sections.add(Section.PRE_SELL_HISTORY);
            } else if (preOrderEablePurchase && type != null && type == 2) {
                sections.add(Section.PRE_BUY_HISTORY);
            }
            if (type != null && type == 1) {
                sections.add(Section.SHIPPING_HISTORY);
            } else if (type != null && type == 2) {
                sections.add(Section.RECEIVE_HISTORY);
            }

        }

        // DETAIL always comes last and needs the view-client-info permission.
        if (!edit && DataManager.getInstance().getEnvironment().getViewClientInfo()) {
            sections.add(Section.DETAIL);
        }
        // The adapter and click listener are created once. Refreshes rely on setData and
        // notifyDataSetChanged in customerGetDashborad.
        if (adapter == null) {
            adapter = new CustomerInfoSectionAdapter(this, sections, customer, brandChainEnable);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
        }
    }

    /**
     * 设置授权入口和跳转处理
     */
    private void setUpBuhuobaoLayout(boolean edit) {
        // In edit mode or for a supplier, the layout is left as it is: no visibility change and no
        // listener set here.
        if (edit || customer.isSupplier()) {
            //新增客户或者供应商，不显示
        } else {//客户信息需要处理

            // Overseas builds show the entry as a disabled status badge only, with no click
            // listener set here. The icon follows isPremium.
            if (AppTypeUtils.isForeign()) {
                //海外版
                buhuobaoLayout.setVisibility(View.VISIBLE);
                buhuobaoLayout.setEnabled(false);
                imgBuhuobao.setImageResource(customer.isPremium() ? R.mipmap.microstore : R.mipmap.microstore_disable);
                vipType.setText(getString(AppTypeUtils.isForeign() ? R.string.Client_mc_replenishmentBabyVIP : R.string.Client_replenishmentBabyVIP));
            } else if (DataManager.getInstance().isRealWXshowEnable()) {
                //微信旺铺
                String domain = DataManager.getInstance().getBaseDomain();
                buhuobaoLayout.setVisibility(View.VISIBLE);
                imgBuhuobao.setImageResource(customer.isPremium() ? R.mipmap.wechat_green_icon : R.mipmap.wechat_grey_icon);
                vipType.setText(R.string.Client_weixinHouse);
                // The key and domain are captured when the listener is attached, not when it is
                // clicked.
                String params = String.format("key=%s&lang=%s", DataManager.getInstance().getUserKey(), "chs");
                buhuobaoLayout.setOnClickListener(v -> {
                    // A premium customer opens the WxShowSet page and others open WxShowOpen.
                    // Example: with domain D, id 42 and key K, the first gives D +
                    // "pluginsWeb/WxShowSet/42?key=K&lang=chs".
                    String url = customer.isPremium() ?
                            String.format("%spluginsWeb/WxShowSet/%s?%s", domain,
                                    customer.getId(), params) :
                            String.format("%spluginsWeb/WxShowOpen/%s?%s", domain,
                                    customer.getId(), params);
                    startActivityForResult(NWebActivity.viewUrl(this,
                            getString(R.string.Client_weixinHouse), url, "-1"), REQUEST_RETURN);
                });

            } else {
                buhuobaoLayout.setVisibility(View.VISIBLE);

                // Icon and label show whether the customer has authorized.
                imgBuhuobao.setImageResource(customer.isMaskAuth() ? R.mipmap.icon_author
                        : R.mipmap.icon_unauthor);
                vipType.setText(customer.isMaskAuth() ? R.string
                        .client_features_authorized :
                        R.string
                                .client_features_unauthorized);
                buhuobaoLayout.setOnClickListener(v -> {
                    //跳转补货宝授权
                    String params = String.format("key=%s&lang=%s&client_id=%s&name=%s&phone=%s",
                            DataManager.getInstance().getUserKey(), "chs",
                            customer.getId(), customer.getName() != null ? customer.getName() : "", TextUtils.isEmpty(customer
                                    .getAuth_phone()) ? customer.getPhone() : customer.getAuth_phone());
                    String url = DataManager.getInstance().getReplenishmentAuthorUrl() + params;
                    // Lets onResume refresh even when the page does not return RESULT_OK, since
                    // onActivityResult ignores any other result.
                    clickMask = true;
                    startActivityForResult(ReplenishmentTypeActivity.viewUrl(this, url, 1, ""), REQUEST_RETURN);
                });
            }
        }
    }

    @Override
    protected void onResume() {
        // Refreshes once after coming back from the authorization page, then clears the flag so
        // ordinary resumes do not reload.
        super.onResume();
        //如果从补货宝授权返回，要重新刷新接口
        if (clickMask) {
            onRefresh();
            clickMask = false;
        }
    }

    /**
     * Retail customers get neither toolbar action. Edit needs the edit permission, and attachments
     * need plugin 220.
     */
    private void setupToolBar() {
        //编辑按钮
        if (!customer.isRetailCustomer() && DataManager.getInstance().getEnvironment().getEditClientInfo()) {
            // 只要编辑权限就显示
            mDKToolbar.setRightText(R.string.Login_Apply_Modify);
            mDKToolbar.setRightTextListener(v -> onModifyClick());
        }
        //附件按钮，服务未开启或零售客户不显示
        if (DataManager.getInstance().isPluginEnable(220) && !customer.isRetailCustomer()) {
            mDKToolbar.setRightSecondText(R.string.Product_attachment);
            mDKToolbar.setRightSecondTextListener(v -> attachmentClick());
        }
    }

    @OnClick(R.id.btn_cash)
    public void onCashClick() {
        // clientShopId must parse as a Long here, or Long.valueOf throws.
        String groupId = customer.getClientShopId();
        // Filters a copy so removing shops does not change the list DataManager returns.
        List<Shop> shops = new ArrayList<>(DataManager.getInstance().getShops());
        //过滤不属于客户集团的店铺
        Iterator<Shop> iterator = shops.iterator();
        while (iterator.hasNext()) {
            Shop shop = iterator.next();
            if (Long.valueOf(groupId) != shop.getClientGroupId()) {
                iterator.remove();
            }
        }
        // No shop in the customer's group falls back to the environment's current shop. Exactly
        // one is used directly. Several open a chooser whose index maps back into the filtered
        // list.
        if (shops.size() == 0) {
            goCustomerCash(DataManager.getInstance().getEnvironment().getShopId());
        } else if (shops.size() == 1) {
            goCustomerCash(shops.get(0).id);
        } else {
            String items[] = new String[shops.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = shops.get(i).getName();
            }

            new AlertDialog.Builder(this)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            goCustomerCash(shops.get(which).getId());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null)
                    .show();
        }
    }

    @OnClick(R.id.btn_statement)
    public void onStatementClick() {
        // The group id is parsed from clientShopId, so a non-numeric value throws before the
        // screen opens.
        Intent intent = new Intent(this, CustomerStatementActivity.class);
        intent.putExtra("customer_id", customer.getId());
        intent.putExtra("customer_name", customer.getName());
        intent.putExtra("customer_client_group_id", Long.valueOf(customer.getClientShopId()));
        initAddress();
        startActivity(intent);
    }

    private void goCustomerCash(Long shopId) {
        // Brand-chain customers go to the member checkout with the debt negated as a double, so
        // debt -150.00 becomes 150.0. That path is not started for a result, so no print prompt
        // follows it. Everyone else goes to CheckoutActivity with the serialized bean and the shop
        // id as a string.
        if (brandChainEnable && customer.isCustomer()) {
            MemberSystemCheckoutActivity.getInstance(mContext, String.valueOf(shopId), customer.getId(), customer.getName(), customer.getDebt().negate().doubleValue());
        } else {
            Intent intent = new Intent(this, CheckoutActivity.class);
            intent.putExtra("json", SimpleGson.getInstance().toJson(customer));
            intent.putExtra("shop_id", String.valueOf(shopId));
            startActivityForResult(intent, REQUEST_CASH);
        }
    }

    public void onModifyClick() {
        // Rapid repeat taps are dropped so the editor is not opened twice.
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        pluginCheckHelper.toCustomerEdit(mContext, customer, authId, guideMode);
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    private void attachmentClick() {
        // Passing a null result makes getAttachMentSuccess open the annex page instead of replying
        // to Flutter.
        mPresenter.getAttachment(customer.getId().toString(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, including from the camera and from the
        // return-handling screen.
        if (resultCode != RESULT_OK) return;
        // REQUEST_CASH falls through into the REQUEST_POINT case, where the requestCode check
        // skips the point update, and then into REQUEST_UPDATE_CUSTOMER, which refreshes.
        // REQUEST_POINT likewise ends in a refresh.
        switch (requestCode) {
            case REQUEST_PRINT:
                if (data != null) {
                    String printersn = data.getStringExtra("printer_sn");
                    String docId = data.getStringExtra("DOC_ID");
                    mPresenter.print(printersn, docId, 0);
                }
                break;
            case REQUEST_CASH:
                // Environments where isEfolix is true skip the print prompt. Otherwise the
                // checkout's result intent is retargeted to PrinterActivity, so its extras reach
                // the printer chooser, whose result comes back as REQUEST_PRINT.
                if (data != null && !DataManager.getInstance().getEnvironment().isEfolix()) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.Client_printArrearsHistory)
                            .setPositiveButton(R.string.Order_print, (dialog, which) -> {
                                data.setClass(this, PrinterActivity.class);
                                startActivityForResult(data, REQUEST_PRINT);
                            })
                            .setNegativeButton(R.string.Cancel, null)
                            .show();
                }
            case REQUEST_POINT:
                //积分变更后更新显示
                if (requestCode == REQUEST_POINT) {
                    // If the "POINT" extra is absent, the current point value is kept.
                    customer.setCurrentPoint(data.getIntExtra("POINT", customer.getCurrentPoint()));
                    adapter.notifyDataSetChanged();
                }
            case REQUEST_UPDATE_CUSTOMER:
                onRefresh();
                break;
            case REQUEST_RETURN:
                onRefresh();
                break;
            case REQUEST_CAMERA:
                // The first selected URI is shown immediately, then uploaded.
                List<Uri> mSelected = Matisse.obtainResult(data);
                if (mSelected != null && mSelected.size() > 0) {
                    Uri url = mSelected.get(0);
                    mImage.loadView(url);
                    uploadImage(url);
                }
                break;
        }
    }

    private void uploadImage(Uri url) {
        if (url == null) {
            return;
        }
        // Resolves a file path from the URI, falling back to the capture-file path when the first
        // lookup gives nothing.
        String realPath = FileUtils1.getRealPathFromUri(mContext, url);
        if (TextUtils.isEmpty(realPath)) {
            realPath = FileUtils1.getMatisseCaptureFilePath(mContext, url);
        }
        if (DataManager.getInstance().getEnvironment().isNewImageUpload) {
            uploadImgByFlutter(realPath);
        } else {
            // The upload name is the md5 of the account key plus the current milliseconds, with
            // ".jpg" appended. The task is queued and the service started. afterUploadImg sends
            // this name to the presenter right away without waiting for the upload to finish.
            String resultUrl = FileUtils.md5(DataManager.getInstance().getAccountKey() + System.currentTimeMillis()) + ".jpg";
            UploadManager.getInstance().addUploadTaskByPath("image/*", realPath, resultUrl, fromCamera);
            UploadManager.getInstance().startService();
            afterUploadImg(resultUrl);
        }
    }

    /**
     * 使用flutter的图片上传的方式
     */
    private void uploadImgByFlutter(String realPath) {
        // Uses the first returned key as the avatar. On error only a toast is shown and the bean
        // is not changed. requireNonNull throws if no image handler is registered.
        List<String> files = new ArrayList<>();
        files.add(realPath);
        Objects.requireNonNull(FlutterMethodHandlerHelper.INSTANCE.getFlutterImageMethodHandler()).uploadNow(files, new UpLoadImgListener() {
            @Override
            public void success(@NotNull List<String> imgKeys) {
                String key = imgKeys.get(0);
                afterUploadImg(key);
            }

            @Override
            public void error(@NotNull String msg) {
                ToastUtils.showShort(mContext, msg);
            }
        });
    }

    private void afterUploadImg(String resultUrl) {
        // The presenter is told first, then the local bean takes the new avatar key.
        mPresenter.updateCustomerPhoto(customer.getId(), customer.getAddress_id(), resultUrl);
        customer.setAvatar(resultUrl);
    }

    @Override
    public void onPrintSuccess(final String printerSn, final String docId, PrintResponse
            .Result result) {
        // A null result or zero remaining print times ends with the success toast. Otherwise
        // PrintDialog offers further copies, for example 2 remaining, and the chosen count
        // reprints through the presenter, which calls back here again.
        if (result == null || result.getNextPrintTimes() == 0) {
            Toast.makeText(CustomerInfoActivity.this, getString(R.string
                    .Client_print_printSuccess), Toast.LENGTH_SHORT).show();
            return;
        }
        new PrintDialog(CustomerInfoActivity.this, result.getNextPrintTimes(), result.getTime(), times -> {
            mPresenter.print(printerSn, docId, times);
        }).show();
    }

    @Override
    protected boolean useBindView() {
        // Returns false. onCreate binds the views itself through ButterKnife after adding the list
        // header.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so it is ignored. Position 3 maps to adapter item 2.
        int index = position - 1;
        if (index < 0) {
            return;
        }
        int section = adapter.getItem(index);
        switch (section) {
            case Section.DEBT:
            case Section.TRADE_HISTORY:
            case Section.CASH_HISTORY:
            case Section.GOODS_HISTORY:
                totalDeal(section);
                break;
            case Section.POINT:
                Intent intent = new Intent(this, PointHistoryActivity.class);
                intent.putExtra("customer_id", customer.getId());
                startActivityForResult(intent, REQUEST_POINT);
                break;
            case Section.STATEMENT:
                Intent statementIntent = new Intent(this, StatementHistoryActivity.class);
                statementIntent.putExtra("customer_id", customer.getId());
                statementIntent.putExtra("customer_client_group_id", Long.valueOf(customer.getClientShopId()));
                initAddress();
                startActivity(statementIntent);
                break;
            case Section.DETAIL:
                Intent detailIntent = new Intent(this, CustomerDetailActivity.class);
                detailIntent.putExtra("customer_id", customer.getId());
                startActivity(detailIntent);
                break;
            case Section.SHIPPING_HISTORY:
            case Section.RECEIVE_HISTORY:
            case Section.PRE_SELL_HISTORY:
            case Section.PRE_BUY_HISTORY:
                startHistoryActivity(section);
                break;
            case Section.RETURN_MANUAL_DEDUCTION:
                //客户退货多余额处理记录
                Intent intentReturn = new Intent(this, ReturnOrderChooseActivity.class);
                intentReturn.putExtra("customer_id", customer.getId());
                startActivityForResult(intentReturn, REQUEST_RETURN);
                break;
        }
    }

    /*
     * 客户欠款，交易历史，货款记录，商品记录
     */
    private void totalDeal(int section) {
        Long id = customer.getId();
        // The debt section (code 0) does nothing without a positive id, or when brand chain is
        // enabled.
        if (section == 0 && (id == null || id <= 0 || brandChainEnable)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("customer_id", customer.getId());
        // Each of the four sections sets its own target screen and action. Any other code returns
        // before the shops are filtered.
        switch (section) {
            case Section.DEBT:
                intent.putExtra("is_supplier", customer.isSupplier());
                intent.setAction("debt.history");
                intent.setClass(this, ShopSelectActivity.class);
                break;
            case Section.CASH_HISTORY:
                intent.putExtra("is_supplier", customer.isSupplier());
                intent.setAction("cash.history");
                intent.setClass(this, CashHistoryActivity.class);
                break;
            case Section.TRADE_HISTORY:
                intent.setAction("transaction.history");
                intent.putExtra("is_supplier", customer.isSupplier());
                intent.putExtra("customer_name", customer.getName());
                intent.setClass(this, TradeHistoryActivity.class);
                break;
            case Section.GOODS_HISTORY:
                intent.putExtra("is_supplier", customer.isSupplier());
                intent.setAction("goods.history");
                intent.setClass(this, GoodsHistoryActivity.class);
                break;
            default:
                return;
        }

        //筛选客户所属集团的店铺
        List<Shop> shopList = new ArrayList<>();
        List<Shop> shops = DataManager.getInstance().getShops();
        for (Shop shop : shops) {
            // Shops are matched by comparing the string form of their group id with clientShopId.
            if (String.valueOf(shop.getClientGroupId()).equals(customer.getClientShopId())) {
                shopList.add(shop);
            }
        }

        intent.putExtra("customer.shop.id", customer.getClientShopId());
        initAddress();
        // Addresses and the filtered shops are posted as a sticky event with tag 111 before the
        // screen starts, so they do not travel in the intent.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(111, Tuple2.create(addressList, shopList)));
        startActivity(intent);
    }

    /**
     * 发货的历史记录，收货的历史记录
     * 预售历史记录，预购历史记录 跳转
     */
    private void startHistoryActivity(int section) {
        // Pre-sell and pre-buy share ReservationHistoryActivity and differ only by action. An
        // unknown section leaves the intent null and nothing starts.
        Intent intent = null;
        switch (section) {
            case Section.SHIPPING_HISTORY:
                intent = new Intent(this, ShippingHistoryActivity.class);
                intent.setAction("shipping.history");
                break;
            case Section.RECEIVE_HISTORY:
                intent = new Intent(this, ReceiveHistoryActivity.class);
                intent.setAction("receive.history");
                break;
            case Section.PRE_SELL_HISTORY:
                intent = new Intent(this, ReservationHistoryActivity.class);
                intent.setAction("pre.sell.history");
                break;
            case Section.PRE_BUY_HISTORY:
                intent = new Intent(this, ReservationHistoryActivity.class);
                intent.setAction("pre.buy.history");
                break;
            default:
                break;
        }
        if (intent != null) {
            initAddress();
            intent.putParcelableArrayListExtra("addressList", addressList);
            intent.putExtra("customer_id", customer.getId());
            startActivity(intent);
        }
    }


    @Override
    public void onRefresh() {
        // Refreshing is skipped before the presenter exists or when there is no customer id. The
        // presenter's answer arrives in customerGetDashborad.
        if (mPresenter == null || customer == null || customer.getId() == null) {
            return;
        }
        mPresenter.onRefresh(customer.getId());
    }

    @Override
    public void customerGetDashborad(CustomerInfoResponse response) {
        // Edit mode is taken from the old bean before it is replaced.
        boolean edit = customer.getId() != null && customer.getId() <= 0;

        // The response's info replaces the bean, and the debt and negative-cashier values from the
        // response are copied into it.
        this.customer = response.getInfo();
        customer.setDebt(response.getDebt());
        customer.setNegative_cashier(response.getNegative_cashier());

        // Rebuilds the toolbar, sections, buttons and listeners from the new bean before the
        // adapter receives it.
        initViews();
        adapter.setData(this.customer);
        setUpBuhuobaoLayout(edit);
        vip.setText(customer.getVipString());
        // Loads the avatar from the fixed URI. The true flag differs from the false used when
        // opening the image browser.
        mImage.loadView(ZenneliaUtil.getFixedImageUri(customer.getAvatar(), true));
        name.setText(customer.getName());
        shopId.setText(customer.getClientShopId());
        if (DataManager.getInstance().getEnvironment().isMoreShopClient()) {
            clientGroupId.setVisibility(View.VISIBLE);
            clientGroupId.setTag(customer.getClientShopId());
        }
        // Rebuilds the address list so the screens opened later receive current addresses.
        initAddress();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void pullToRefresh() {
    }

    @Override
    public void endPullToRefresh() {
        // Stops the refresh indicator that onCreate started.
        mRefreshContainer.finishRefreshing();
    }


    @Override
    public void getAttachMentSuccess(AttachmentResponse data, MethodChannel.Result result) {
        // Wraps the attachments in an AnnexBean with one "private" segment and video and cover
        // options off. It is then converted to a HashMap by serializing with Gson and parsing with
        // fastjson.
        List<AttachmentBean> list = data.getList();
        AnnexBean bean = new AnnexBean(list);
        ArrayList<AnnexBean.Segment> segments = new ArrayList<>();
        segments.add(new AnnexBean.Segment("private", getResources().getString(R.string.public_private)));
        bean.setSegments(segments).setShowChooseVideo(0)
                .setShowTakeVideo(0).setShowCover(0);
        HashMap map = JSONObject.parseObject(GsonUtils.getInstance().beanToJson(bean), HashMap.class);
        // A null result opens the annex page with the full map. Otherwise the Flutter reply
        // carries code 0 for a non-empty list, 1 for an empty one, plus the list.
        if (result == null) {
            FlutterJumpHelper.jumpAnnex(this, map);
        } else {
            HashMap item = new HashMap();
            item.put("code", list.size() > 0 ? 0 : 1);
            item.put("list", map.get("list"));
            result.success(item);
        }
    }

    @Override
    public void addAttachMentSuccess(MethodChannel.Result result) {
        // After adding, the list is fetched again so the Flutter reply carries the updated
        // attachments.
        mPresenter.getAttachment(customer.getId().toString(), result);
    }

    @Override
    public void delAttachMentSuccess(String Id, MethodChannel.Result result) {
        HashMap item = new HashMap();
        // Code 1 for an empty id, 0 otherwise. The id is echoed back.
        item.put("code", "".equals(Id) ? 1 : 0);
        item.put("id", Id);
        result.success(item);
    }

    /**
     * 前往客户对账单，历史对账单，交易信息的时候获取地址列表
     */
    private void initAddress() {
        // With no customer, the existing list is left as it is.
        if (customer == null) {
            return;
        }

        JsonElement addressInfo = customer.getAddress_info();
        // Missing address info gives a new empty list rather than null, so intents and events
        // never carry null.
        if (addressInfo == null) {
            addressList = new ArrayList<>();
            return;
        }

        if (addressList == null) {
            addressList = new ArrayList<>();
        }
        addressList.clear();

        // Each entry value becomes one CustomerAddressUpload, and the keys are ignored. The flags
        // are true only when the field is the string "1". Example:
        // {"a":{"id":"5","default":"1","sync_invoice":"0",...}} gives one address with id "5",
        // default true and syncInvoice false.
        JsonObject json = addressInfo.getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> set = json.entrySet();

        for (Map.Entry<String, JsonElement> entry : set) {
            CustomerAddressUpload address = new CustomerAddressUpload();
            JsonObject info = entry.getValue().getAsJsonObject();
            address.setId(info.get("id").getAsString());
            address.setDefault(info.get("default").getAsString().equals("1"));
            address.setSyncInvoice(info.get("sync_invoice").getAsString().equals("1"));
            address.setCompany_name(info.get("company_name").getAsString());
            address.setPhone(info.get("phone").getAsString());
            address.setAddress(info.get("address").getAsString());
            addressList.add(address);
        }

    }

    /**
     * Codes stored in sections and switched on by the adapter and onItemClick. 7 is not used.
     */
    public interface Section {
        int DEBT = 0;
        int POINT = 1;
        int TRADE_HISTORY = 2;
        int CASH_HISTORY = 3;
        int GOODS_HISTORY = 4;
        int STATEMENT = 5;
        int DETAIL = 6;
        int SHIPPING_HISTORY = 8;
        int RECEIVE_HISTORY = 9;
        int PRE_SELL_HISTORY = 10;
        int PRE_BUY_HISTORY = 11;
        int RETURN_MANUAL_DEDUCTION = 12;
    }
}
