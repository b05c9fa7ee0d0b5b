/*
 * Builds the order-list filter menu by registering each filter section under a fixed integer key
 * in addSection, with the set of sections depending on fromStatement: statement mode drops order
 * type and status, adds addresses and narrows shops to one client group. Each chosen entry is read
 * back from mSections as a Tuple2 whose _1 is the current choice and _2 the remaining options.
 * getTitle and getSubTitle turn those choices into display text, addParams turns them into request
 * parameters, and setOrderTypeChoose lets a caller preselect an order type by id.
 */
package net.zennelia.admin.module.main;

import android.content.Context;
import android.text.TextUtils;

import com.wansir.lib.logger.Logger;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.AddressInfoBean;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.OrderStatusBean;
import net.zennelia.lib.core.bean.OrderTagBean;
import net.zennelia.lib.core.bean.OrderTypeBean;
import net.zennelia.lib.core.bean.PaymentStatusBean;
import net.zennelia.lib.core.bean.ShipStatusBean;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.ShopBean;
import net.zennelia.lib.core.bean.StaffBean;
import net.zennelia.lib.core.bean.StaffPortBean;

public class OrderFilterAdapter extends BaseMenuAdapter {

    public OrderFilterAdapter(Context context) {
        super(context);
    }

    /**
     * Section keys; each one is used both to register a section in addSection and to look up its
     * current choice in mSections.
     */
    private static final int SHOP = 0;
    private static final int ORDER_TYPE = 1;
    private static final int ORDER_STATUS = 2;
    private static final int PAYMENT_STATUS = 3;
    private static final int SHIP_STATUS = 4;
    private static final int ADDRESS = 5;
    private static final int STAFF = 6;
    private static final int ALL_PORTS = 7;
    private static final int ORDER_TAG = 8;

    private List<CustomerAddressUpload> address;

    /**
     * The super call passes true, unlike the one-argument constructor.
     */
    public OrderFilterAdapter(Context context, List<CustomerAddressUpload> address, long customerClientGroupId) {
        super(context, true);
        // customerClientGroupId and address are assigned before prepare() is called; addSection
        // reads both of them.
        this.customerClientGroupId = customerClientGroupId;
        this.address = address;
        prepare();
    }

    @Override
    protected void removeSection() {
        //过滤对应的position
        mSections.remove(SHOP);
        mSections.remove(ORDER_TYPE);
        mSections.remove(ORDER_STATUS);
        mSections.remove(PAYMENT_STATUS);
        mSections.remove(SHIP_STATUS);
        //过滤出员工
        mSections.remove(STAFF);
        mSections.remove(ORDER_TAG);
    }


    @Override
    protected void addSection() {
        Logger.d("OrderFilterAdapter addShops");
        // In statement mode the shop list is narrowed by customerClientGroupId; otherwise the
        // boolean overload is used with false.
        if (fromStatement) {//来自对账单的转义
            filterData.addShops(SHOP, customerClientGroupId);
        } else {
            filterData.addShops(SHOP, false);
        }

        // Order type and order status sections exist only outside statement mode, so their
        // mSections lookups come back null in statement mode and are skipped by getTitle and
        // addParams.
        if (!fromStatement) {
            filterData.addOrderType(ORDER_TYPE);
            filterData.addOrderStatus(ORDER_STATUS);
        }
        // Payment and shipping sections receive fromStatement; getTitle then shifts their ids by
        // one in statement mode.
        filterData.addPaymentStatus(PAYMENT_STATUS, fromStatement);
        filterData.addShipStatus(SHIP_STATUS, fromStatement);
        // The address section exists only in statement mode, which is why getAddressTitle falls
        // back to the "all addresses" text otherwise.
        if (fromStatement) {
            filterData.addAddressInfo(ADDRESS, address);
        }
        filterData.addStaff(STAFF, 105);
        filterData.addStaffPorts(ALL_PORTS);
        filterData.addOrderTag(ORDER_TAG);
    }

    @Override
    protected int getMipmapRes(FilterBean filterBean) {
        // Shop, staff, tag and address entries have no branch of their own, so they keep this
        // default icon.
        int mipmapRes = R.mipmap.ic_list;
        if (filterBean instanceof OrderTypeBean) {
            mipmapRes = R.mipmap.ic_order_type;
        } else if (filterBean instanceof OrderStatusBean) {
            mipmapRes = R.mipmap.ic_order_status;
        } else if (filterBean instanceof PaymentStatusBean) {
            mipmapRes = R.mipmap.ic_cny;
        } else if (filterBean instanceof ShipStatusBean) {
            mipmapRes = R.mipmap.ic_shipping_status;
        } else if (filterBean instanceof StaffPortBean) {
            mipmapRes = R.mipmap.ic_staff_ports;
        } else if (filterBean instanceof AddressInfoBean) {
            // address entries keep the default list icon
        }
        return mipmapRes;
    }

    @Override
    public String getSubTitle() {
        // refresh() runs before mSections is read.
        refresh();
        Tuple2<ShopBean, List<ShopBean>> shop = mSections.get(SHOP);
        // With no shop chosen in statement mode, the first cached shop's name is shown, so get(0)
        // needs DataManager to hold at least one shop.
        if (fromStatement && shop == null) {
            List<Shop> shops = DataManager.getInstance().getShops();
            return shops.get(0).getName();
        }
        return shop == null ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop) : shop._1.getName();
    }

    public String getAddressTitle() {
        // A null section means nothing is chosen, so the "all addresses" text is returned.
        Tuple2<AddressInfoBean, List<AddressInfoBean>> addressSeven = mSections.get(ADDRESS);
        return addressSeven == null ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_allAddress) : addressSeven._1.getName();
    }


    @Override
    public String getTitle() {
        refresh();
        Logger.d("OrderFilterAdapter getTitle");
        // Builds a title from the chosen values, each joined with "·"; for example shop "A", order
        // type id 0 and payment id 1 outside statement mode give "A·" + enter text + "·" +
        // Order_noPay text.
        StringBuilder title = new StringBuilder();
        Tuple2<ShopBean, List<ShopBean>> shop = mSections.get(SHOP);
        if (shop != null) {
            title.append(shop._1.getName());
        }

        // The separator after the shop is added only when the shop name actually put text into the
        // builder.
        addDot(title);
        Tuple2<OrderTypeBean, List<OrderTypeBean>> orderType = mSections.get(ORDER_TYPE);
        if (orderType != null) {
            Long type = orderType._1.getId();
            // Order type id -1 shows Order_new when plugin 192 is enabled, and sale otherwise.
            if (type == -1) {
                boolean isBookBuy = DataManager.getInstance()
                        .isPluginEnable(192);
                title.append(ConstantKeyManager.INSTANCE.getKeyText(isBookBuy ? R.string.Order_new : R.string.sale));
            } else if (type == 0) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.enter));
            } else if (type == 1) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.retreat));
            } else if (type == 2) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.return1));
            } else if (type == 3) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.fee));
            } else if (type == 4) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.tune));
            } else if (type == 5) {
                // For id 5, AppTypeUtils.isForeign() picks the combined sale + micro-store text;
                // otherwise the local isForeign value (replenishment-and-booking setting) picks
                // between the two order texts.
                boolean isForeign = DataManager.getInstance().isReplenishmentAndBookingOrder();
                if (AppTypeUtils.isForeign()) {
                    title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_SaleOrder) + "+" + ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_microStoreOrder));
                } else {
                    title.append(ConstantKeyManager.INSTANCE.getKeyText(isForeign ? R.string.Order_preSale_and_BHB : R.string.default_buhuobao_order));
                }

            } else if (type == 6) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_replenishmentBaby));
            } else if (type == 7) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_weixin));
            } else if (type == 8) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_presaleNumber));
            } else if (type == 9) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_Book_book));
            } else if (type == 10) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.plate));
            } else if (type == 11) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_cash));
            } else if (type == 12) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.retail1));
            } else if (type == 13) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.sale));
            } else if (type == 14) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allOrder));
            }
        }

        Tuple2<OrderStatusBean, List<OrderStatusBean>> orderStatus = mSections.get(ORDER_STATUS);
        if (orderStatus != null) {
            // Order status ids 0, 1 and 2 map to the same flags that addParams sends as
            // edit_status, price_change and doc_remark.
            if (orderStatus._1.getId() == 0) {
                title.append("·");
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Login_Apply_Modify));
            } else if (orderStatus._1.getId() == 1) {
                title.append("·");
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_changeThePrice));
            } else if (orderStatus._1.getId() == 2) {
                title.append(".");
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_remarked));
            }
        }

        Tuple2<PaymentStatusBean, List<PaymentStatusBean>> paymentStatus = mSections.get(PAYMENT_STATUS);
        if (paymentStatus != null) {
            Long pay = paymentStatus._1.getId();
            // Payment id -1 adds nothing to the title.
            if (pay != -1) {
                title.append("·");
                // Statement ids start one lower, so they are shifted to share the same mapping;
                // for example statement id 3 becomes 4 and shows the combined "unpaid+paid" text.
                if (fromStatement) {
                    pay = pay + 1;
                }
                if (pay == 1) {
                    title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_noPay));
                } else if (pay == 2) {
                    title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_partialPayment));
                } else if (pay == 3) {
                    title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allPay));
                } else if (pay == 4) {
                    if (fromStatement) {
                        title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_noPay) + "+" + ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allPay));
                    } else {
                        // Outside statement mode, id 4 shows the entry's own name.
                        title.append(paymentStatus._1.getName());
                    }
                }
            }
        }

        Tuple2<ShipStatusBean, List<ShipStatusBean>> shipStatus = mSections.get(SHIP_STATUS);
        // Shipping follows the payment rules: -1 is skipped, statement ids are shifted by one, and
        // id 4 becomes the combined "unshipped+all shipped" text in statement mode or the entry's
        // own name otherwise.
        if (shipStatus != null && shipStatus._1.getId() != -1) {
            Long status = shipStatus._1.getId();
            title.append("·");
            if (fromStatement) {
                status = status + 1;
            }
            if (status == 1) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unShippedShort));
            } else if (status == 2) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_PartSend));
            } else if (status == 3) {
                title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allSend));
            } else if (status == 4) {
                if (fromStatement) {
                    title.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unShippedShort) + "+" + ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allSend));
                } else {
                    title.append(shipStatus._1.getName());
                }
            }
        }
        Tuple2<StaffBean, List<StaffBean>> staff = mSections.get(STAFF);
        // Staff, port and tag choices with id -1 add nothing; any other choice appends its name.
        if (staff != null && staff._1.getId() != -1) {
            title.append("·");
            title.append(staff._1.getName());
        }
        Tuple2<StaffPortBean, List<StaffPortBean>> ports = mSections.get(ALL_PORTS);
        if (ports != null && ports._1.getId() != -1) {
            title.append("·");
            title.append(ports._1.getName());
        }

        Tuple2<OrderTagBean, List<OrderTagBean>> orderTag = mSections.get(ORDER_TAG);
        if (orderTag != null && orderTag._1.getId() != -1) {
            title.append("·");
            title.append(orderTag._1.getName());
        }

        return title.toString();
    }

    private void addDot(StringBuilder title) {
        if (!TextUtils.isEmpty(title.toString())) {
            title.append("·");
        }
    }

    @Override
    protected void addParams(Map<String, String> params) {
        addParams(SHOP, "shop_id", params);
        Tuple2<OrderStatusBean, List<OrderStatusBean>> orderStatus = mSections.get(ORDER_STATUS);
        // Each order status id sets exactly one flag parameter to "1".
        if (orderStatus != null) {
            if (orderStatus._1.getId() == 0) {
                params.put("edit_status", "1");
            } else if (orderStatus._1.getId() == 1) {
                params.put("price_change", "1");
            } else if (orderStatus._1.getId() == 2) {
                params.put("doc_remark", "1");
            }
        }
        Tuple2<OrderTypeBean, List<OrderTypeBean>> orderType = mSections.get(ORDER_TYPE);
        if (orderType != null) {
            OrderTypeBean type = orderType._1;
            if (type != null) {
                Long id = type.getId();
                // Branches test the entry's id, while order_type always comes from getType();
                // these two values can differ.
                if (id == 6) {
                    // For id 6, retail_type 0 is added only when replenishment-and-booking is off.
                    if (!DataManager.getInstance().isReplenishmentAndBookingOrder()) {
                        params.put("retail_type", "0");
                    }
                    params.put("order_type", type.getType().toString());
                } else if (id == 15) {
                    // this type adds no order type params
                } else if (id == 0) {
                    params.put("order_type", type.getType().toString());
                    params.put("trans_id", String.valueOf(0));
                } else if (id == 5) {
                    params.put("order_type", type.getType().toString());
                    params.put("trans_id", String.valueOf(1));
                } else {
                    // For any other entry, client_type is added only when the type is 6, and
                    // retail_type only when set.
                    int intOrderType = type.getType();
                    params.put("order_type", String.valueOf(intOrderType));
                    if (intOrderType == 6) {
                        params.put("client_type", String.valueOf(orderType._1.getClientType()));
                    }
                    Integer from = orderType._1.getFrom();
                    // The entry's own from value wins; when it is null and the type is 1, from
                    // defaults to 0. For example, type 1 with a null from and retail type sends
                    // order_type=1 and from=0.
                    if (from != null) {
                        params.put("from", String.valueOf(from));
                    } else if (intOrderType == 1) {
                        params.put("from", String.valueOf(0));
                    }
                    Long retailType = orderType._1.getRetailType();
                    if (retailType != null) {
                        params.put("retail_type", String.valueOf(retailType));
                    }
                }
            }

        }
        addParams(PAYMENT_STATUS, "pay_status", params);
        addParams(SHIP_STATUS, "shipping_status", params);
        addParams(ADDRESS, "client_add_id", params);
        addParams(STAFF, "seller_id", params);

        // The port choice goes out as staff_id in statement mode and as only_staff_id otherwise.
        addParams(ALL_PORTS, fromStatement ? "staff_id" : "only_staff_id", params);
        addParams(ORDER_TAG, "tag", params);
    }

    public void setOrderTypeChoose(int orderType) {
        // Does nothing when there is no order type section, as in statement mode.
        Tuple2<OrderTypeBean, List<OrderTypeBean>> type = mSections.get(ORDER_TYPE);
        if (type == null) {
            return;
        }
        OrderTypeBean chooseOrderType = type._1;
        // A current choice with id 1 is kept as it is and is never replaced.
        if (chooseOrderType.getId() == 1L) {
            return;
        }
        List<OrderTypeBean> orderTypes = type._2;
        // Swaps the matching option with the current choice so _2 keeps holding the non-chosen
        // options. For example, with current id 0 and id 5 at index 3, _1 becomes the id 5 entry
        // and index 3 now holds the id 0 entry. If no id matches, nothing changes and there is no
        // redraw.
        for (int i = 0; i < orderTypes.size(); i++) {
            OrderTypeBean orderTypeBean = orderTypes.get(i);
            if (orderTypeBean.getId() == orderType) {
                type._1 = orderTypeBean;
                orderTypes.remove(i);
                orderTypes.add(i, chooseOrderType);
                notifyDataSetChanged();
                return;
            }
        }
    }
}
