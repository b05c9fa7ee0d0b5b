/*
 * Builds the option sections of a filter menu. Each add method fills one menu id in the caller's
 * SparseArray with a Tuple2 that pairs a header bean with the list of other choices. The header is
 * the entry shown as current, usually an "all" or "none" choice with id -1. The data comes from
 * DataManager, plugin settings and localized texts from ConstantKeyManager, and most add methods
 * do nothing if the menu id already has a section. recordSelectItem snapshots every header id into
 * selects, and later builds go through resortItem, which puts the remembered choice back into the
 * header. Most builders catch any exception, print it and report it through CrashReportUtil, and
 * then leave the menu without a section.
 */
package net.zennelia.admin.module.main;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.AddressInfoBean;
import net.zennelia.lib.core.bean.BrandBean;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.CategoryBean;
import net.zennelia.lib.core.bean.ChannelBean;
import net.zennelia.lib.core.bean.ClientBean;
import net.zennelia.lib.core.bean.ClientCat1Bean;
import net.zennelia.lib.core.bean.ClientCat2Bean;
import net.zennelia.lib.core.bean.ClientCat3Bean;
import net.zennelia.lib.core.bean.ClientCat4Bean;
import net.zennelia.lib.core.bean.ClientLevelBean;
import net.zennelia.lib.core.bean.CustomCatBean;
import net.zennelia.lib.core.bean.CustomGoodsCategory;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.DimensionsBean;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.FlowTagBean;
import net.zennelia.lib.core.bean.GoodsStatusBean;
import net.zennelia.lib.core.bean.IncomeAndExpenditureBean;
import net.zennelia.lib.core.bean.MaskDateBean;
import net.zennelia.lib.core.bean.MaskFilterBean;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.OrderStatusBean;
import net.zennelia.lib.core.bean.OrderStatusDebtBean;
import net.zennelia.lib.core.bean.OrderTagBean;
import net.zennelia.lib.core.bean.OrderTypeBean;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.PaymentBean;
import net.zennelia.lib.core.bean.PaymentStatusBean;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.ReplenishmentDateBean;
import net.zennelia.lib.core.bean.ReservationFinishInfoBean;
import net.zennelia.lib.core.bean.SeasonBean;
import net.zennelia.lib.core.bean.ShipStatusBean;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.ShopBean;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.StaffBean;
import net.zennelia.lib.core.bean.StaffPortBean;
import net.zennelia.lib.core.bean.SupplierBean;
import net.zennelia.lib.core.bean.YearBean;

public class FilterData {
    /**
     * Sections keyed by menu id. The array is the one passed to the constructor, so every append
     * here is visible to the caller that owns it. Each value is a Tuple2 whose _1 is read back as
     * a FilterBean header (see recordSelectItem) and, in onStockWarnFilter and onMaskDateFilter,
     * whose _2 is the mutable list of remaining choices.
     */
    private SparseArray<Tuple2> mSections;
    /**
     * Maps a menu id to the header id remembered by recordSelectItem. It stays null until that
     * method runs, and while it is null resortItem never reorders anything.
     */
    private SparseArray<Long> selects;

    /**
     * Stores the given array itself, so sections built by the add methods land directly in the
     * caller's array.
     */
    public FilterData(SparseArray<Tuple2> mSections) {
        this.mSections = mSections;
    }

    /**
     * Builds the shop section from a list the caller supplies instead of DataManager, and sets no
     * shop icons. A section is created only for two or more shops, and its header is a new "all
     * shops" entry with id -1.
     */
    public void addShops(int menuId, List<Shop> shops) {
        try {
            // An existing section for this menu id is kept as is, even if the shops have changed
            // since it was built.
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            if (null == shops || shops.isEmpty()) {
                return;
            }
            // A single shop leaves the menu without a section, the same as the null and empty
            // cases above, because there would be nothing to choose between.
            if (shops.size() <= 1) {
                return;
            }
            List<ShopBean> shopBeans = new ArrayList<>();
            for (Shop shop : shops) {
                ShopBean shopBean = new ShopBean();
                shopBean.setId(shop.getId());
                shopBean.setName(shop.getName());
                shopBeans.add(shopBean);
            }
            ShopBean defShopBean = new ShopBean(-1, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop));
            // When a remembered choice is restored, resortItem has already appended the reordered
            // section for this menu id. SparseArray.append replaces the value under an existing
            // key, so appending the default tuple here would overwrite that section; returning
            // keeps the remembered shop as header.
            if (resortItem(defShopBean, shopBeans, menuId)) {
                return;
            }
            Tuple2<ShopBean, List<ShopBean>> tuple = Tuple2.create(defShopBean, shopBeans);
            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Shorthand for the DataManager overload with a new "all shops" header rather than the first
     * shop.
     */
    public void addShops(int menuId) {
        addShops(menuId, false);
    }

    /**
     * Loads the shops from DataManager and gives each an icon chosen by its id. With temp true the
     * first shop is taken out of the list and becomes the header, so there is no "all shops"
     * choice: for shops [A, B, C] the header is A and the list is [B, C]. With temp false the
     * header is a new "all shops" bean with id -1 and the generic shop icon, and every shop stays
     * in the list.
     */
    public void addShops(int menuId, boolean temp) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            List<Shop> shops = DataManager.getInstance().getShops();
            if (null == shops || shops.isEmpty()) {
                return;
            }
            if (shops.size() <= 1) {
                return;
            }
            List<ShopBean> shopBeans = new ArrayList<>();
            for (Shop shop : shops) {
                ShopBean shopBean = new ShopBean();
                shopBean.setId(shop.getId());
                shopBean.setIcon(getShopIcon(shop.getId()));
                shopBean.setName(shop.getName());
                shopBeans.add(shopBean);
            }
            new ShopBean(-1, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop)).setIcon(R.mipmap.ic_shop);
            ShopBean defShopBean;
            if (temp) {
                // The size check above guarantees at least two shops, so removing index 0 always
                // leaves at least one choice in the list.
                defShopBean = shopBeans.remove(0);
            } else {
                defShopBean = new ShopBean(-1, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop));
                defShopBean.setIcon(R.mipmap.ic_shop);
            }

            if (resortItem(defShopBean, shopBeans, menuId)) {
                return;
            }
            Tuple2<ShopBean, List<ShopBean>> tuple = Tuple2.create(defShopBean, shopBeans);
            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Works like the DataManager overload, but only with the shops that getShopsByClientGroupId
     * returns for the given client group. The header is always a new "all shops" entry with id -1.
     */
    public void addShops(int menuId, long clientGroupId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            DataManager dataManager = DataManager.getInstance();
            List<Shop> shops = dataManager.getShopsByClientGroupId(clientGroupId);
            if (null == shops || shops.isEmpty()) {
                return;
            }
            if (shops.size() <= 1) {
                return;
            }
            List<ShopBean> shopBeans = new ArrayList<>();
            for (Shop shop : shops) {
                ShopBean shopBean = new ShopBean();
                shopBean.setId(shop.getId());
                shopBean.setIcon(getShopIcon(shop.getId()));
                shopBean.setName(shop.getName());
                shopBeans.add(shopBean);
            }
            ShopBean defShopBean = new ShopBean(-1, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop));
            defShopBean.setIcon(R.mipmap.ic_shop);
            if (resortItem(defShopBean, shopBeans, menuId)) {
                return;
            }
            Tuple2<ShopBean, List<ShopBean>> tuple = Tuple2.create(defShopBean, shopBeans);
            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Shop ids 1 through 9 each get their own icon resource. Every other id, including -1 and 0,
     * falls through to the generic shop icon.
     */
    private Integer getShopIcon(long id) {
        if (id == 1) {
            return R.mipmap.ic_shop1;
        } else if (id == 2) {
            return R.mipmap.ic_shop2;
        } else if (id == 3) {
            return R.mipmap.ic_shop3;
        } else if (id == 4) {
            return R.mipmap.ic_shop4;
        } else if (id == 5) {
            return R.mipmap.ic_shop5;
        } else if (id == 6) {
            return R.mipmap.ic_shop6;
        } else if (id == 7) {
            return R.mipmap.ic_shop7;
        } else if (id == 8) {
            return R.mipmap.ic_shop8;
        } else if (id == 9) {
            return R.mipmap.ic_shop9;
        } else {
            return R.mipmap.ic_shop;
        }
    }

    /**
     * Fixed debt filter. The header is "all" with id -1 and field "all", followed by arrears, owed
     * shipping and returns with ids 1 to 3. Apart from the id, the field string set on each bean
     * is what tells these choices apart.
     */
    public void addOrderStatusDebt(int menuId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            OrderStatusDebtBean all = new OrderStatusDebtBean();
            all.setId(-1);
            all.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.All));
            all.setField("all");

            OrderStatusDebtBean money = new OrderStatusDebtBean();
            money.setId(1);
            money.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_arrears_arrears));
            money.setField("only_debt");

            OrderStatusDebtBean owe = new OrderStatusDebtBean();
            owe.setId(2);
            owe.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_owe));
            owe.setField("only_shipping");

            OrderStatusDebtBean rts = new OrderStatusDebtBean();
            rts.setId(3);
            rts.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_returnGoodsTitle));
            rts.setField("only_return");

            List<OrderStatusDebtBean> subs = new ArrayList<>();
            subs.add(money);
            subs.add(owe);
            subs.add(rts);

            Tuple2<OrderStatusDebtBean, List<OrderStatusDebtBean>> tuple = Tuple2.create(all, subs);
            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Fixed pay channel section. The header has id -1 and no pay_channel, followed by "batch_pay"
     * with id 1 and "order_pay" with id 2, each with its own icon. No DataManager data is
     * involved, so once the menu id is free a section is always built.
     */
    public void addPayChannel(int menuId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }

            ChannelBean defChannel = new ChannelBean();
            defChannel.setId(-1);
            defChannel.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allTurnoverObject));
            defChannel.setIcon(R.mipmap.ic_all_pay_channel);

            ChannelBean bulk = new ChannelBean();
            bulk.setId(1);
            bulk.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_arrears_mergeArrears));
            bulk.setPay_channel("batch_pay");
            bulk.setIcon(R.mipmap.ic_all_pay_channel_batch);

            ChannelBean single = new ChannelBean();
            single.setId(2);
            single.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_arrears_documentArrears));
            single.setPay_channel("order_pay");
            single.setIcon(R.mipmap.ic_all_pay_channel_order_pay);

            List<ChannelBean> subs = new ArrayList<>();
            subs.add(bulk);
            subs.add(single);

            Tuple2<ChannelBean, List<ChannelBean>> tupleBean = Tuple2.create(defChannel, subs);
            mSections.append(menuId, tupleBean);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Fixed counterpart type section. The header has id -1 and no pay_type, followed by "client",
     * "supplier" and "daily" with ids 1 to 3.
     */
    public void addClientType(int menuId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            ClientBean all = new ClientBean();
            all.setId(-1);
            all.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allTurnoverChannel));

            ClientBean client = new ClientBean();
            client.setId(1);
            client.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client));
            client.setPay_type("client");

            ClientBean supplier = new ClientBean();
            supplier.setId(2);
            supplier.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_supplierClient));
            supplier.setPay_type("supplier");

            ClientBean daily = new ClientBean();
            daily.setId(3);
            daily.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_dailyExpenses));
            daily.setPay_type("daily");

            List<ClientBean> subList = new ArrayList<>();
            subList.add(client);
            subList.add(supplier);
            subList.add(daily);

            Tuple2<ClientBean, List<ClientBean>> tuple = Tuple2.create(all, subList);
            mSections.append(menuId, tuple);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Adds one choice per payment from DataManager, each keeping its id and name, under an "all
     * payments" header with id -1. With no payments there is no section. This builder does not go
     * through resortItem, so a remembered choice is not restored here.
     */
    public void addPayment(int menuId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            List<Payment> payments = DataManager.getInstance().getPayments();
            if (null == payments || payments.isEmpty()) {
                return;
            }
            List<PaymentBean> paymentBeans = new ArrayList<>();
            for (Payment payment : payments) {
                paymentBeans.add(new PaymentBean(payment.getId(), payment.getName()));
            }

            PaymentBean allPay = new PaymentBean(-1, ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allPayment));

            Tuple2<PaymentBean, List<PaymentBean>> tupleBean = Tuple2.create(allPay, paymentBeans);
            mSections.append(menuId, tupleBean);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Fixed direction section. The header has id -1 and no pay_direction, followed by income with
     * "in" and id 1, and payment with "out" and id 2.
     */
    public void addPayDirection(int menuId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }

            IncomeAndExpenditureBean defIncome = new IncomeAndExpenditureBean();
            defIncome.setId(-1);
            defIncome.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allTurnoverBalance));

            IncomeAndExpenditureBean income = new IncomeAndExpenditureBean();
            income.setId(1);
            income.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_turnovetrBalanceIncome));
            income.setPay_direction("in");

            IncomeAndExpenditureBean payment = new IncomeAndExpenditureBean();
            payment.setId(2);
            payment.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_turnovetrBalancePayment));
            payment.setPay_direction("out");

            List<IncomeAndExpenditureBean> subList = new ArrayList<>();
            subList.add(income);
            subList.add(payment);

            Tuple2<IncomeAndExpenditureBean, List<IncomeAndExpenditureBean>> tuple2bean = Tuple2.create(defIncome, subList);
            mSections.append(menuId, tuple2bean);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Lists only the staff for which allowBind() is true, under an "all accounts" header with id
     * -1. If no staff member passes that check, the section is still appended, with an empty list.
     * This builder does not call resortItem.
     */
    public void addAllAccount(int menuId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            List<Staff> staffs = DataManager.getInstance().getStaffs();
            if (null == staffs || staffs.isEmpty()) {
                return;
            }
            List<StaffBean> staffBeans = new ArrayList<>();
            for (Staff staff : staffs) {
                if (staff.allowBind())
                    staffBeans.add(new StaffBean(staff.getId(), staff.getName()));
            }

            StaffBean allAccount = new StaffBean();
            allAccount.setId(-1);
            allAccount.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allAccount));

            Tuple2<StaffBean, List<StaffBean>> tuple2bean = Tuple2.create(allAccount, staffBeans);
            mSections.append(menuId, tuple2bean);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Builds the staff section only when the given plugin is enabled and at least one staff member
     * exists. Every staff member is listed, and each icon is chosen from the shop_id of the shop
     * the member belongs to. The header has id -1 and its name is the Side_all pattern formatted
     * with the staff label.
     */
    public void addStaff(int menuId, int pluginId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            // The plugin check runs after the existing-section test, so a section that was already
            // built stays in place even if the plugin is now off.
            if (!DataManager.getInstance().isPluginEnable(pluginId)) {
                return;
            }
            List<Staff> staffs = DataManager.getInstance().getStaffs();
            if (null == staffs || staffs.isEmpty()) {
                return;
            }
            List<StaffBean> staffBeans = new ArrayList<>();
            for (Staff staff : staffs) {
                StaffBean staffBean = new StaffBean(staff.getId(), staff.getName());
                staffBean.setIcon(getStaffIcon(staff.shop_id));
                staffBeans.add(staffBean);
            }
            StaffBean defStaff = new StaffBean();
            defStaff.setId(-1);
            defStaff.setIcon(R.mipmap.ic_staff);
            defStaff.setName(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_all), ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_search_staff)));

            if (resortItem(defStaff, staffBeans, menuId)) {
                return;
            }

            Tuple2<StaffBean, List<StaffBean>> tuple2bean = Tuple2.create(defStaff, staffBeans);
            mSections.append(menuId, tuple2bean);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Uses the same 1 to 9 mapping as getShopIcon, but with staff icons. A shop_id outside that
     * range, such as 0, gives the plain staff icon.
     */
    private Integer getStaffIcon(long shopId) {
        if (shopId == 1) {
            return R.mipmap.ic_staff_shop1;
        } else if (shopId == 2) {
            return R.mipmap.ic_staff_shop2;
        } else if (shopId == 3) {
            return R.mipmap.ic_staff_shop3;
        } else if (shopId == 4) {
            return R.mipmap.ic_staff_shop4;
        } else if (shopId == 5) {
            return R.mipmap.ic_staff_shop5;
        } else if (shopId == 6) {
            return R.mipmap.ic_staff_shop6;
        } else if (shopId == 7) {
            return R.mipmap.ic_staff_shop7;
        } else if (shopId == 8) {
            return R.mipmap.ic_staff_shop8;
        } else if (shopId == 9) {
            return R.mipmap.ic_staff_shop9;
        }
        return R.mipmap.ic_staff;
    }

    /**
     * Lists the staff that pass allowBind() as port choices, under a header with id -1 built from
     * the Side_all pattern and the port label. There is no existing-section check here, so calling
     * it again rebuilds the section, and the append replaces the earlier value for the same menu
     * id.
     */
    public void addStaffPorts(int menuId) {
        try {
            List<Staff> staffs = DataManager.getInstance().getStaffs();
            if (null == staffs || staffs.isEmpty()) {
                return;
            }
            List<StaffPortBean> ports = new ArrayList<>();
            for (Staff staff : staffs) {
                if (staff.allowBind()) {
                    ports.add(new StaffPortBean(staff.getId(), staff.getName()));
                }
            }

            StaffPortBean normal = new StaffPortBean();
            normal.setId(-1);
            normal.setName(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_all), ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_port)));
            if (resortItem(normal, ports, menuId)) {
                return;
            }

            Tuple2<StaffPortBean, List<StaffPortBean>> tuple = Tuple2.create(normal, ports);
            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Builds the tag section from the settings JSON of plugin 182. Each key is a tag number and
     * each non-empty value is that tag's name, so an entry "3" → "Red" becomes id 3, name "Red"
     * and the icon ZenneliaUtil.getTagColor(3). The header is "no label" with id -1 and the tag
     * icon.
     */
    public void addFlowTag(int menuId) {
        Tuple2 tuple2 = mSections.get(menuId);
        if (tuple2 != null) {
            return;
        }
        // The existing-section and plugin checks sit outside the try block, so a missing plugin
        // returns quietly with no crash report.
        Plugin plugin = DataManager.getInstance().getPlugin(182);
        if (null == plugin) {
            return;
        }
        try {
            // A setting that is not a JSON object, a value that getAsString cannot read, or a key
            // that is not a number all throw inside this block. The catch then leaves the menu
            // with no tag section at all, not just without that one tag.
            JsonElement setting = plugin.getSetting();
            JsonObject json = setting.getAsJsonObject();
            if (null == json || json.entrySet().isEmpty()) {
                return;
            }
            List<FlowTagBean> tags = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                String value = entry.getValue().getAsString();
                // Empty names are skipped, so a tag whose text was cleared in the setting does not
                // show up as a blank choice.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                FlowTagBean tagBean = new FlowTagBean();
                // Long.valueOf and Integer.parseInt both throw NumberFormatException on
                // non-numeric keys. The key "12" gives id 12 and colour index 12.
                tagBean.setId(Long.valueOf(entry.getKey()));
                tagBean.setName(value);
                tagBean.setIcon(ZenneliaUtil.getTagColor(Integer.parseInt(entry.getKey())));
                tags.add(tagBean);
            }

            FlowTagBean defFlowTagBean = new FlowTagBean();
            defFlowTagBean.setId(-1);
            defFlowTagBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noLabel));
            defFlowTagBean.setIcon(R.mipmap.ic_tag);
            Tuple2<FlowTagBean, List<FlowTagBean>> tuple = Tuple2.create(defFlowTagBean, tags);
            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Builds the order type list. Entries are told apart by id, while type is the filter value
     * each entry carries, sometimes together with from, retailType or clientType. Several entries
     * share type 1 and differ only in those extra fields. The header has id -1 and type 1, and its
     * label depends on whether plugin 192 is enabled and on AppTypeUtils.isForeign().
     */
    public void addOrderType(int menuId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            OrderTypeBean defOrderType = new OrderTypeBean();
            defOrderType.setId(-1);
            if (DataManager.getInstance().isPluginEnable(192)) {
                defOrderType.setName(AppTypeUtils.isForeign() ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_SaleOrder) : ConstantKeyManager.INSTANCE.getKeyText(R.string.sold_note));
            } else {
                defOrderType.setName(AppTypeUtils.isForeign() ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_wholesaleOrder) : ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_SaleOrder));
            }
            defOrderType.setType(1);

            List<OrderTypeBean> orderTypeBeans = new ArrayList<>();
            OrderTypeBean buyOrderType = new OrderTypeBean();
            buyOrderType.setId(0);
            buyOrderType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_purchaseOrder));
            buyOrderType.setType(2);
            orderTypeBeans.add(buyOrderType);

            OrderTypeBean refundOrderType = new OrderTypeBean();
            refundOrderType.setId(1);
            refundOrderType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_returnGoodsOrder));
            refundOrderType.setType(3);
            orderTypeBeans.add(refundOrderType);

            OrderTypeBean buyReturnOrderType = new OrderTypeBean();
            buyReturnOrderType.setId(2);
            buyReturnOrderType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_returnPurchaseGoodsOrder));
            buyReturnOrderType.setType(4);
            orderTypeBeans.add(buyReturnOrderType);

            OrderTypeBean expOrderType = new OrderTypeBean();
            expOrderType.setId(3);
            expOrderType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_expenditureOrder));
            expOrderType.setType(5);
            orderTypeBeans.add(expOrderType);

            // Dispatch (id 4, type 7) and transfer-in (id 5, type 2) are listed only when the
            // environment's isMoreShopGoods() is false. Transfer-in carries the same type 2 as the
            // purchase order and differs from it only by id.
            if (!DataManager.getInstance().getEnvironment().isMoreShopGoods()) {
                OrderTypeBean dispatch = new OrderTypeBean();
                dispatch.setId(4);
                dispatch.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_dispatchOrder));
                dispatch.setType(7);
                orderTypeBeans.add(dispatch);

                OrderTypeBean transferInOrderType = new OrderTypeBean();
                transferInOrderType.setId(5);
                transferInOrderType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.transfer_order_in));
                transferInOrderType.setType(2);
                orderTypeBeans.add(transferInOrderType);
            }

            boolean farcryEnable = DataManager.getInstance().isPluginEnable(191);
            boolean isOpenWX = DataManager.getInstance().isRealWXshowEnable();

            // With plugin 191 enabled, two entries are added. Id 6 has from set to null and
            // retailType 0, and its type is 6 when isReplenishmentAndBookingOrder() is true and 1
            // otherwise, with a label to match. Id 7 has type 1 and from 4.
            if (farcryEnable) {
                OrderTypeBean orderTypeFarcry = new OrderTypeBean();
                boolean isMerge = DataManager.getInstance().isReplenishmentAndBookingOrder();
                orderTypeFarcry.setFrom(null);
                orderTypeFarcry.setType(isMerge ? 6 : 1);
                String name = "";
                if (AppTypeUtils.isForeign()) {
                    name = ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_SaleOrder) + "+" + ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_buhuoBabyOrder);
                } else {
                    name = ConstantKeyManager.INSTANCE.getKeyText(isMerge ? R.string.Order_preSale_and_BHB : R.string.default_buhuobao_order);
                }
                orderTypeFarcry.setName(name);
                orderTypeFarcry.setId(6);
                orderTypeFarcry.setRetailType(0L);
                orderTypeBeans.add(orderTypeFarcry);

                OrderTypeBean orderTypeBao = new OrderTypeBean();
                orderTypeBao.setType(1);
                orderTypeBao.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_buhuoBabyOrder));
                orderTypeBao.setFrom(4);
                orderTypeBao.setId(7);
                orderTypeBeans.add(orderTypeBao);
            }
            if (isOpenWX) {
                OrderTypeBean orderTypeWX = new OrderTypeBean();
                orderTypeWX.setType(1);
                orderTypeWX.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_weixinOrder));
                orderTypeWX.setFrom(1);
                orderTypeWX.setId(8);
                orderTypeBeans.add(orderTypeWX);
            }

            // Both flags stay false when PluginManager returns no setting, so neither the presale
            // entry nor the prebuy entry appears.
            boolean booking = false;
            boolean presell = false;
            MutableStockPluginSetting setting = PluginManager.getMutableStockPluginSetting();
            if (setting != null) {
                presell = setting.isPreSellDocEnable();
                booking = setting.isPreBuyDocEnable();
            }

            // Presale and prebuy both carry type 6 and are told apart by clientType 1 and 2.
            // Presale gets from 0 only when isReplenishmentAndBookingOrder() is true.
            if (presell) {
                OrderTypeBean presellType = new OrderTypeBean();
                presellType.setId(8);
                presellType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_presellOrder));
                if (DataManager.getInstance().isReplenishmentAndBookingOrder()) {
                    presellType.setFrom(0);
                }
                presellType.setType(6);
                presellType.setClientType(1);
                orderTypeBeans.add(presellType);
            }

            if (booking) {
                OrderTypeBean bookType = new OrderTypeBean();
                bookType.setId(9);
                bookType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_prebuyOrder));
                bookType.setType(6);
                bookType.setClientType(2);
                orderTypeBeans.add(bookType);
            }
            // These two entries are always listed, whatever the plugins: id 10 with type 8 and id
            // 11 with type 9.
            OrderTypeBean orderSend = new OrderTypeBean();
            orderSend.setId(10);
            orderSend.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_checkOrder));
            orderSend.setType(8);
            orderTypeBeans.add(orderSend);

            OrderTypeBean saleOrder = new OrderTypeBean();
            saleOrder.setId(11);
            saleOrder.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_cashOrder));
            saleOrder.setType(9);
            orderTypeBeans.add(saleOrder);

            // With plugin 192 enabled, the retail and wholesale/sales entries both use type 1 and
            // are separated by retailType 1 and 0.
            if (DataManager.getInstance().isPluginEnable(192)) {
                OrderTypeBean retailOrder = new OrderTypeBean();
                retailOrder.setId(12);
                retailOrder.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_retailOrder));
                retailOrder.setType(1);
                retailOrder.setRetailType(1L);
                orderTypeBeans.add(retailOrder);

                OrderTypeBean sellOrder = new OrderTypeBean();
                sellOrder.setId(13);
                sellOrder.setName(AppTypeUtils.isForeign() ? ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_wholesaleOrder) : ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_SaleOrder));
                sellOrder.setType(1);
                sellOrder.setRetailType(0L);
                orderTypeBeans.add(sellOrder);
            }

            // Id 14, "all orders", has no type set. It sits at the end of the list and is separate
            // from the header.
            OrderTypeBean defType = new OrderTypeBean();
            defType.setId(14);
            defType.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allOrder));
            orderTypeBeans.add(defType);

            // This builder does not call resortItem, so a remembered order type is not restored
            // when the section is rebuilt.
            Tuple2<OrderTypeBean, List<OrderTypeBean>> tuple = Tuple2.create(defOrderType, orderTypeBeans);

            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Fixed section. The header is "no order state" with id -1, followed by modified, price
     * changed and remarked with ids 0 to 2.
     */
    public void addOrderStatus(int menuId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            List<OrderStatusBean> orderTypeBeans = new ArrayList<>();
            OrderStatusBean defStatus = new OrderStatusBean();
            defStatus.setId(-1);
            defStatus.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noOrderState));
            OrderStatusBean modify = new OrderStatusBean();
            modify.setId(0);
            modify.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_modifyed));
            orderTypeBeans.add(modify);

            OrderStatusBean changePrice = new OrderStatusBean();
            changePrice.setId(1);
            changePrice.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_changePriceed));
            orderTypeBeans.add(changePrice);

            OrderStatusBean note = new OrderStatusBean();
            note.setId(2);
            note.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_remarked));
            orderTypeBeans.add(note);

            Tuple2<OrderStatusBean, List<OrderStatusBean>> tuple = Tuple2.create(defStatus, orderTypeBeans);

            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * The sales flag shifts the status ids. With sales true, unpaid, partly paid and fully paid
     * get ids 0, 1, 2, and a combined "unpaid + fully paid" entry gets id 3. With sales false the
     * same three get ids 1, 2, 3 and there is no combined entry. The unpaid label also switches
     * between Order_unpaidAll and Order_unpaid.
     */
    public void addPaymentStatus(int menuId, boolean sales) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            List<PaymentStatusBean> orderTypeBeans = new ArrayList<>();
            PaymentStatusBean defStatus = new PaymentStatusBean();
            defStatus.setId(-1);
            defStatus.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noPayState));
            PaymentStatusBean unpay = new PaymentStatusBean();
            unpay.setId(sales ? 0 : 1);
            unpay.setName(ConstantKeyManager.INSTANCE.getKeyText(sales ? R.string.Order_unpaidAll : R.string.Order_unpaid));
            orderTypeBeans.add(unpay);

            PaymentStatusBean unFinished = new PaymentStatusBean();
            unFinished.setId(sales ? 1 : 2);
            unFinished.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_partialPaid));
            orderTypeBeans.add(unFinished);

            PaymentStatusBean finish = new PaymentStatusBean();
            finish.setId(sales ? 2 : 3);
            finish.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allPaid));
            orderTypeBeans.add(finish);

            if (sales){
                PaymentStatusBean unfinishAndFinish = new PaymentStatusBean();
                unfinishAndFinish.setId(3);
                unfinishAndFinish.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unpaidAll) + "+" + ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allPaid));
                orderTypeBeans.add(unfinishAndFinish);
            }

            Tuple2<PaymentStatusBean, List<PaymentStatusBean>> tuple = Tuple2.create(defStatus, orderTypeBeans);

            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Uses the same id scheme as addPaymentStatus. With sales true, unshipped, partly shipped and
     * all shipped get ids 0 to 2, plus a combined entry with id 3. With sales false they get ids 1
     * to 3 and there is no combined entry. The header has id -1.
     */
    public void addShipStatus(int menuId, boolean sales) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            List<ShipStatusBean> orderTypeBeans = new ArrayList<>();
            ShipStatusBean defStatus = new ShipStatusBean();
            defStatus.setId(-1);
            defStatus.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noDeliveryGoodsState));

            ShipStatusBean unfinishAndFinish = new ShipStatusBean();
            unfinishAndFinish.setId(sales ? 0 : 1);
            unfinishAndFinish.setName(ConstantKeyManager.INSTANCE.getKeyText(sales ? R.string.Order_unShoppingAll : R.string.Order_unShipped));
            orderTypeBeans.add(unfinishAndFinish);

            ShipStatusBean unFinished = new ShipStatusBean();
            unFinished.setId(sales ? 1 : 2);
            unFinished.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_partShopping));
            orderTypeBeans.add(unFinished);

            ShipStatusBean finish = new ShipStatusBean();
            finish.setId(sales ? 2 : 3);
            finish.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allShipped));
            orderTypeBeans.add(finish);

            if (sales) {
                ShipStatusBean addCloseOrder = new ShipStatusBean();
                addCloseOrder.setId(3);
                addCloseOrder.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unShoppingAll) + "+" + ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_allShipped));
                orderTypeBeans.add(addCloseOrder);
            }

            Tuple2<ShipStatusBean, List<ShipStatusBean>> tuple = Tuple2.create(defStatus, orderTypeBeans);

            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Builds the tag section from the settings JSON of plugin 124, in the same way as addFlowTag,
     * except that a key parsing error is handled per entry.
     */
    public void addOrderTag(int menuId) {
        Tuple2 tuple2 = mSections.get(menuId);
        if (tuple2 != null) {
            return;
        }
        Plugin plugin = DataManager.getInstance().getPlugin(124);
        if (null == plugin) {
            return;
        }
        try {
            JsonElement setting = plugin.getSetting();
            JsonObject json = setting.getAsJsonObject();
            if (null == json || json.entrySet().isEmpty()) {
                return;
            }
            List<OrderTagBean> tags = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                String value = entry.getValue().getAsString();
                String key = entry.getKey();
                // Entries with an empty key or an empty value are skipped before any parsing
                // happens.
                if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
                    continue;
                }
                // A non-numeric key drops only that one tag, and the other tags and the section
                // are still built. In addFlowTag the same error drops the whole section.
                try {
                    OrderTagBean tagBean = new OrderTagBean();
                    tagBean.setId(Long.valueOf(entry.getKey()));
                    tagBean.setName(value);
                    tagBean.setIcon(ZenneliaUtil.getTagColor(Integer.parseInt(entry.getKey())));
                    tags.add(tagBean);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            OrderTagBean defOrderTagBean = new OrderTagBean();
            defOrderTagBean.setId(-1);
            defOrderTagBean.setIcon(R.mipmap.ic_tag);
            defOrderTagBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noLabel));
            Tuple2<OrderTagBean, List<OrderTagBean>> tuple = Tuple2.create(defOrderTagBean, tags);
            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Builds the client level section. With a cached customer list response, the header gets the
     * total count appended, such as "(42)", and the entries come from its vip_num array. Without
     * one, the entries are the plain letters A to D with ids 1 to 4 and no counts, and the header
     * has no suffix.
     */
    public void addClientLevel(int menuId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            List<ClientLevelBean> levelBeans = new ArrayList<>();
            // These letters are used only in the fallback branch, when no customer list response
            // is cached.
            String[] vips = {"A", "B", "C", "D"};
            CustomerListResponse customerListResponse = DataManager.getInstance().getCustomerListResponse();
            String all = "";
            if (customerListResponse != null) {
                all = String.format("(%d)", customerListResponse.getListNum());
                JsonArray vip_num = customerListResponse.getVipNum();
                if (null != vip_num) {
                    for (JsonElement client : vip_num) {
                        ClientLevelBean clientLevelBean = new ClientLevelBean();
                        // Each vip_num element must be an object with integer "vip" and "num"
                        // fields. A missing field makes get return null, and the call that follows
                        // throws, so the catch leaves the menu without a section.
                        int vip = client.getAsJsonObject().get("vip").getAsInt();
                        int num = client.getAsJsonObject().get("num").getAsInt();
                        clientLevelBean.setId(vip);
                        // Vip values 1 to 4 become "A(n)" to "D(n)", so vip 2 with num 7 gives
                        // "B(7)" with id 2. Any other vip value is still added, with its id but
                        // without a name.
                        switch (vip) {
                            case 1:
                                clientLevelBean.setName(String.format("A(%d)", num));
                                break;
                            case 2:
                                clientLevelBean.setName(String.format("B(%d)", num));
                                break;
                            case 3:
                                clientLevelBean.setName(String.format( "C(%d)",num));
                                break;
                            case 4:
                                clientLevelBean.setName(String.format("D(%d)", num));
                                break;
                        }
                        levelBeans.add(clientLevelBean);
                    }
                }
            } else {
                int id = 1;
                for (String vip : vips) {
                    ClientLevelBean clientLevelBean = new ClientLevelBean();
                    clientLevelBean.setId(id++);
                    clientLevelBean.setName(vip);
                    levelBeans.add(clientLevelBean);
                }
            }
            ClientLevelBean defClientLevelBean = new ClientLevelBean();
            defClientLevelBean.setId(-1);
            defClientLevelBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allClientLV) + all);
            if (resortItem(defClientLevelBean, levelBeans, menuId)) {
                return;
            }
            Tuple2<ClientLevelBean, List<ClientLevelBean>> tuple = Tuple2.create(defClientLevelBean, levelBeans);
            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    public void addClientCat1(int menuId) {
        addClientCat(ClientCat1Bean.class, menuId, "client_cat1");
    }

    /**
     * Sets the given bean to the "no selection" text with id 0 and appends it to the list. The
     * caller creates the bean, so it must be of the list's element type.
     */
    public <T extends FilterBean> void addUnChoice(List<T> list, T data) {
        data.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.NoSelect));
        data.setId(0);
        list.add(data);
    }

    public void addClientCat2(int menuId) {
        addClientCat(ClientCat2Bean.class, menuId, "client_cat2");
    }

    public void addClientCat3(int menuId) {
        addClientCat(ClientCat3Bean.class, menuId, "client_cat3");
    }

    /**
     * Generic builder for category-like sections. The key names both the category list and the
     * alias fetched from DataManager. The header is "all <alias>" with id -1, followed by one bean
     * per category with its id and name, and then a "no selection" bean with id 0 at the end.
     * Beans are created by reflection, so T needs an accessible no-argument constructor.
     */
    private <T extends FilterBean> void addClientCat(Class<T> clazz, int menuId, String key) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            List<Category> catOne = DataManager.getInstance().getCategories(key);
            if (catOne == null || catOne.isEmpty()) {
                return;
            }

            String alias = DataManager.getInstance().getAlias(key);
            List<T> beans = new ArrayList<>();
            // If createInstance returns null, this setId call throws, and the catch leaves the
            // menu without a section.
            T def = createInstance(clazz);
            def.setId(-1);
            def.setName(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_all), alias));
            for (Category category : catOne) {
                T cat1Bean = createInstance(clazz);
                cat1Bean.setName(category.getName());
                cat1Bean.setId(category.getId());
                beans.add(cat1Bean);
            }
            T noClient = createInstance(clazz);
            noClient.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.NoSelect));
            noClient.setId(0);
            // The "no selection" choice is always appended after all the categories.
            addUnChoice(beans, createInstance(clazz));

            if (resortItem(def, beans, menuId)) {
                return;
            }
            Tuple2<T, List<T>> tuple = Tuple2.create(def, beans);
            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Creates an instance with Class.newInstance through the no-argument constructor. On
     * InstantiationException or IllegalAccessException it prints the stack trace and returns null
     * instead of throwing, so callers must expect null.
     */
    public <T> T createInstance(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addClientCat4(int menuId) {
        addClientCat(ClientCat4Bean.class, menuId, "client_cat4");
    }

    /**
     * Builds the client type section from optional parts. It adds a supplier entry (id 3) when
     * local plugin 134 is enabled, replenishment entries (id 1 each) when plugin 191 is enabled,
     * and an entry with id 2 when isRealWXshowEnable() is true. The section and its "all client
     * types" header (id -1) exist only if at least one of these parts was added.
     */
    public void addClientType1(int menuId) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            boolean wxEnable = DataManager.getInstance().isRealWXshowEnable();
            boolean farCryEnable = DataManager.getInstance().isPluginEnable(191);
            boolean supplyEnable = DataManager.getInstance().isLocalPluginEnable(134);
            List<ClientBean> clientTypes = new ArrayList<>();
            DataManager.getInstance().getCustomerTotalNum();
            if (supplyEnable) {
                ClientBean supplier = new ClientBean();
                supplier.setId(3);
                supplier.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_supplierClient));
                clientTypes.add(supplier);
            }

            if (farCryEnable) {
                // The format has two %s slots, filled with the replenishment label and the
                // category name. A label "X" and a category "North" give "X(North)".
                getReplenishmentCustomer("%s(%s)", clientTypes);
            }

            if (wxEnable) {
                ClientBean weChat = new ClientBean();
                weChat.setId(2);
                weChat.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_weixinVIP));
                clientTypes.add(weChat);
            }

            if (clientTypes.size() > 0) {
                ClientBean defCustomer = new ClientBean();
                defCustomer.setId(-1);
                defCustomer.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allClientType));
                if (resortItem(defCustomer, clientTypes, menuId)) {
                    return;
                }
                Tuple2<ClientBean, List<ClientBean>> tuple = Tuple2.create(defCustomer, clientTypes);
                mSections.append(menuId, tuple);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Adds one replenishment entry per client_cat5 category. Each has id 1 and a label built with
     * format from the category name; the category id goes into retailType to tell them apart.
     */
    private void getReplenishmentCustomer(String format, List<ClientBean> clientTypes) {
        // If getCategories returns null the loop throws, and the catch in addClientType1 then
        // drops the whole client type section.
        List<Category> suppliers = DataManager.getInstance().getCategories("client_cat5");
        for (Category cat : suppliers) {
            ClientBean ordinary = new ClientBean();
            ordinary.setId(1);
            ordinary.setName(String.format(format, ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_replenishmentBaby), cat.getName()));
            ordinary.setRetailType(cat.getId());
            clientTypes.add(ordinary);
        }
    }


    /**
     * Restores a remembered choice for the menu. It returns false without changes when selects is
     * null, when nothing is remembered for menuId, when the remembered id equals the default's id,
     * or when no list item has that id. Otherwise the matching item is taken out, the default
     * takes its place, and the list is sorted in the beans' natural order. A tuple with the
     * matching item as header is then appended for menuId, and true tells the caller not to append
     * its own default tuple.
     */
    private <T extends FilterBean> boolean resortItem(T defFlowTagBean, List<T> tags, int menuId) {
        boolean isModify = false;
        if (selects != null) {
            Long select = selects.get(menuId);
            if (null == select) {
                return isModify;
            }
            // Because the default's id is compared first, a remembered "all" choice leaves the
            // freshly built section as it is.
            if (defFlowTagBean.getId() != select) {
                for (int i = 0; i < tags.size(); i++) {
                    // Remembered 3, default -1 and list [1, 2, 3]: the item at index 2 is removed
                    // and the default goes in its place, giving [1, 2, -1] before sorting, and the
                    // header becomes item 3.
                    if (tags.get(i).getId() == select) {
                        T remove = tags.remove(i);
                        tags.add(i, defFlowTagBean);
                        Collections.sort(tags);
                        Tuple2<T, List<T>> tuple = Tuple2.create(remove, tags);
                        mSections.append(menuId, tuple);
                        return true;
                    }
                }
            }
        }
        return isModify;
    }

    /**
     * Snapshots the header id of every section now in mSections into selects, clearing any earlier
     * snapshot. It must run before the add methods rebuild a menu, or resortItem has nothing to
     * restore. Sections added after the snapshot are not in it.
     */
    public void recordSelectItem() {
        if (selects == null) {
            selects = new SparseArray<>();
        } else {
            selects.clear();
        }
        if (mSections != null) {
            for (int i = 0; i < mSections.size(); i++) {
                int key = mSections.keyAt(i);
                Tuple2 tuple2 = mSections.get(key);
                // Every section must hold a FilterBean in _1, or this cast throws; there is no
                // catch in this method.
                long id = ((FilterBean) tuple2._1).getId();
                selects.append(key, id);
            }
        }
    }

    /**
     * Builds the goods category section, with b choosing whether counts are shown. With b true,
     * each category is shown as "name(enableNum)", and the header as "all categories(total)",
     * where total is the sum of every category's enableNum: counts 3 and 5 give "(8)". setCategory
     * always keeps the plain name without the count.
     */
    public void addCategories(int menuId, boolean b) {
        try {
            Tuple2 tuple2 = mSections.get(menuId);
            if (tuple2 != null) {
                return;
            }
            List<Category> categories = DataManager.getInstance().getCategories("category");
            if (null == categories || categories.isEmpty()) {
                return;
            }
            List<CategoryBean> catBeans = new ArrayList<>();
            // The total is summed for every category, whether or not b is set, but it is shown
            // only when b is true.
            int enableNum = 0;
            for (Category category : categories) {
                enableNum += category.getEnableNum();
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setId(category.getId());
                if (b){
                    categoryBean.setName(String.format("%s(%s)", category.getName(), category.getEnableNum()));
                }else{
                    categoryBean.setName(String.format("%s", category.getName()));
                }
                categoryBean.setCategory(category.getName());
                catBeans.add(categoryBean);
            }
            CategoryBean defCategory = new CategoryBean();
            defCategory.setId(-1);
            if (b){
                defCategory.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allGoodsCategory) + "(" + enableNum + ")");
            }else{
                defCategory.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allGoodsCategory));
            }

            defCategory.setCategory(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_allGoodsCategory));
            if (resortItem(defCategory, catBeans, menuId)) {
                return;
            }
            Tuple2<CategoryBean, List<CategoryBean>> tuple = Tuple2.create(defCategory, catBeans);
            mSections.append(menuId, tuple);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }


    /**
     * Builds the category section without counts in the labels.
     */
    public void addCategories(int menuId) {
        addCategories(menuId,false);
    }

    /**
     * Brands, years and seasons all use the generic builder with their own key, so each header
     * reads "all <alias>" and each list ends with a "no selection" choice.
     */
    public void addBrands(int menuId) {
        addClientCat(BrandBean.class, menuId, "brand");
    }

    public void addYears(int menuId) {
        addClientCat(YearBean.class, menuId, "year");
    }

    public void addSeasons(int menuId) {
        addClientCat(SeasonBean.class, menuId, "season");
    }

    /**
     * Builds the supplier section from the second cached customer list, getCustomerListResponse1,
     * and returns if that list is absent. Each customer becomes a choice with its id and name. A
     * "no selection" choice with id 0 follows them, and the header is "all suppliers" with id -1.
     * A null list inside the response makes the loop throw, and the catch then leaves the menu
     * without a section.
     */
    public void addSuppliers(int menuId) {
        try {
            Tuple2<SupplierBean, List<SupplierBean>> tuple = mSections.get(menuId);

            if (tuple != null) {
                return;
            }
            CustomerListResponse customerListResponses1 = DataManager.getInstance().getCustomerListResponse1();
            if (null == customerListResponses1) {
                return;
            }
            List<CustomerInfoBean> list = customerListResponses1.getList();

            List<SupplierBean> supplierBeans = new ArrayList<>();

            for (CustomerInfoBean customerInfoBean : list) {
                Long id = customerInfoBean.getId();
                SupplierBean supplierBean = new SupplierBean();
                supplierBean.setId(id);
                supplierBean.setName(customerInfoBean.getName());
                supplierBeans.add(supplierBean);
            }

            SupplierBean defSupplier = new SupplierBean();
            defSupplier.setId(0);
            defSupplier.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.NoSelect));
            supplierBeans.add(defSupplier);

            SupplierBean allSupplier = new SupplierBean();
            allSupplier.setId(-1);
            allSupplier.setName(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_all), ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_supplierClient)));
            if (resortItem(allSupplier, supplierBeans, menuId)) {
                return;
            }
            Tuple2<SupplierBean, List<SupplierBean>> tupleSuppliers = Tuple2.create(allSupplier, supplierBeans);
            mSections.append(menuId, tupleSuppliers);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * Builds the goods status section. There is no try block, so exceptions reach the caller. The
     * header is the "in use" status with id 3, which is not in the list itself. The list holds
     * recommended (0) and off-shelf (1) only when plugin 128 is enabled, then stopped (2) and "no
     * goods state" (-1). If stopped (2) was remembered, it becomes the header and "in use" moves
     * into the list.
     */
    public void addGoodsStatus(int menuId) {
        Tuple2<GoodsStatusBean, List<GoodsStatusBean>> tuple = mSections.get(menuId);
        if (tuple != null) {
            return;
        }

        List<GoodsStatusBean> goodsStatusBeans = new ArrayList<>();
        if (DataManager.getInstance().isPluginEnable(128)) {
            GoodsStatusBean bean = new GoodsStatusBean();
            bean.setId(0);
            bean.setIcon(R.mipmap.ic_goods_status_hot);
            bean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.recommend));
            goodsStatusBeans.add(bean);

            GoodsStatusBean bean1 = new GoodsStatusBean();
            bean1.setId(1);
            bean1.setIcon(R.mipmap.ic_goods_status_unshelf);
            bean1.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_downShelf));
            goodsStatusBeans.add(bean1);
        }

        GoodsStatusBean bean2 = new GoodsStatusBean();
        bean2.setId(2);
        bean2.setIcon(R.mipmap.ic_goods_status_stop);
        bean2.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stopUse));
        goodsStatusBeans.add(bean2);

        GoodsStatusBean bean3 = new GoodsStatusBean();
        bean3.setId(3);
        bean3.setIcon(R.mipmap.ic_goods_status_enable);
        bean3.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stateUse));

        GoodsStatusBean bean4 = new GoodsStatusBean();
        bean4.setId(-1);
        bean4.setIcon(R.mipmap.ic_ignore_goods_statues);
        bean4.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_noGoodsState));
        goodsStatusBeans.add(bean4);

        if (resortItem(bean3, goodsStatusBeans, menuId)) {
            return;
        }

        Tuple2<GoodsStatusBean, List<GoodsStatusBean>> tuple1 = Tuple2.create(bean3, goodsStatusBeans);
        mSections.append(menuId, tuple1);
    }

    /**
     * Two-state toggle. The header is the product dimension with id -1, and the single list entry
     * is the SKU dimension with id 0; both use the same icon.
     */
    public void addSkuDimensions(int menuId) {
        Tuple2<GoodsStatusBean, List<GoodsStatusBean>> tuple = mSections.get(menuId);
        if (tuple != null) {
            return;
        }

        DimensionsBean defDimensions = new DimensionsBean();
        defDimensions.setId(-1);
        defDimensions.setIcon(R.mipmap.ic_goods_sku_dimensions);
        defDimensions.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_productDimension));

        DimensionsBean bean2 = new DimensionsBean();
        bean2.setId(0);
        bean2.setIcon(R.mipmap.ic_goods_sku_dimensions);
        bean2.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_skuDimension));

        List<DimensionsBean> statusBeans = new ArrayList<>();
        statusBeans.add(bean2);

        if (resortItem(defDimensions, statusBeans, menuId)) {
            return;
        }
        Tuple2<DimensionsBean, List<DimensionsBean>> tuple1 = Tuple2.create(defDimensions, statusBeans);
        mSections.append(menuId, tuple1);
    }

    /**
     * Two-state section whose labels come from the caller's string resources. The header uses
     * notFinishedTextId with id 0, and the one list entry uses allFinishedTextId with id 1.
     */
    public void addReservationFinish(int menuId, int notFinishedTextId, int allFinishedTextId) {
        Tuple2<GoodsStatusBean, List<GoodsStatusBean>> tuple = mSections.get(menuId);
        if (tuple != null) {
            return;
        }

        ReservationFinishInfoBean defBean = new ReservationFinishInfoBean();
        defBean.setId(0);
        defBean.setName(ConstantKeyManager.INSTANCE.getKeyText(notFinishedTextId));

        ReservationFinishInfoBean allReservation = new ReservationFinishInfoBean();
        allReservation.setId(1);
        allReservation.setName(ConstantKeyManager.INSTANCE.getKeyText(allFinishedTextId));

        List<ReservationFinishInfoBean> beans = new ArrayList<>();
        beans.add(allReservation);

        if (resortItem(defBean, beans, menuId)) {
            return;
        }
        Tuple2<ReservationFinishInfoBean, List<ReservationFinishInfoBean>> tuple1 = Tuple2.create(defBean, beans);
        mSections.append(menuId, tuple1);
    }

    /**
     * Builds the custom condition section. It first removes the non-editable categories from the
     * returned list itself, and at least two must remain for a section to be built. The list then
     * holds fixed conditions with ids -2, -3, -5 (only when plugin 136 is enabled) and -6, in that
     * order. After them comes each remaining category, with its id, its desc name as label and its
     * name as type. The header has id -1.
     */
    public void addCustomCat(int menuId, String tips) {
        Tuple2<CustomCatBean, List<CustomCatBean>> tuple = mSections.get(menuId);
        if (tuple != null) {
            return;
        }
        List<CustomGoodsCategory> customSaleCategories = DataManager.getInstance().getCustomSaleCategories();
        // A null list from getCustomSaleCategories throws here, and with no try block the
        // exception reaches the caller.
        Iterator<CustomGoodsCategory> iterator = customSaleCategories.iterator();
        while (iterator.hasNext()) {
            CustomGoodsCategory next = iterator.next();
            if (!next.isEdit()) {
                iterator.remove();
            }
        }
        // The count is taken after filtering, so one editable category, or none, gives no section.
        if (customSaleCategories.size() <= 1) {
            return;
        }
        List<CustomCatBean> customCatBeans = new ArrayList<>();

        CustomCatBean defBean = new CustomCatBean("");
        defBean.setId(-1);
        defBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.SideMenu_customCondition));

        CustomCatBean zeroInBean = new CustomCatBean("zero_price_in");
        zeroInBean.setId(-2);
        zeroInBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.SideMenu_getPriceZero));
        customCatBeans.add(zeroInBean);

        CustomCatBean zeroPriceBean = new CustomCatBean("zero_price_1");
        zeroPriceBean.setId(-3);
        zeroPriceBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.SideMenu_salePriceZero));
        customCatBeans.add(zeroPriceBean);


        //库存预警
        if (DataManager.getInstance().isPluginEnable(136)) {
            // onStockWarnFilter later finds this choice by its "stock_warn" type. The tips text is
            // placed in parentheses after the label.
            CustomCatBean stockW = new CustomCatBean();
            stockW.setName(String.format("%s(%s)", ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_stockWaring), tips));
            stockW.setId(-5);
            stockW.setType("stock_warn");
            customCatBeans.add(stockW);
        }

        //无图商品
        CustomCatBean imgBean = new CustomCatBean("with_img");
        imgBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_no_image_product));
        imgBean.setId(-6);
        customCatBeans.add(imgBean);


        // Each remaining category must have a non-null getDesc(), or this loop throws to the
        // caller.
        for (CustomGoodsCategory customSaleCategory : customSaleCategories) {
            CustomCatBean normal = new CustomCatBean();
            normal.setName(customSaleCategory.getDesc().getName());
            normal.setId(customSaleCategory.getId());
            normal.setType(customSaleCategory.getName());
            customCatBeans.add(normal);
        }

        if (resortItem(defBean, customCatBeans, menuId)) {
            return;
        }

        tuple = Tuple2.create(defBean, customCatBeans);
        mSections.append(menuId, tuple);
    }

    /**
     * Builds the address section for one customer, but only when more than one address is given;
     * it then returns true. Otherwise it returns false and adds nothing. There is no
     * existing-section check, so it replaces any earlier section for menuId. The header is "all
     * addresses" with id -1.
     */
    public boolean addAddressInfo(int menuId, List<CustomerAddressUpload> address) {

        if (address != null && address.size() > 1) {
            List<AddressInfoBean> infoBeans = new ArrayList<>();
            AddressInfoBean addressInfoBean = new AddressInfoBean();
            addressInfoBean.setId(-1);
            addressInfoBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_allAddress));
            for (CustomerAddressUpload upload : address) {
                AddressInfoBean infoBean = new AddressInfoBean();
                // Each label is the company and a space, then the phone, then a line break and the
                // address, leaving out empty parts. Company C, phone P and address D give "C
                // P\nD", and with no company it is "P\nD".
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(upload.getCompanyName())) {
                    stringBuilder.append(upload.getCompanyName()).append(" ");
                }
                if (!TextUtils.isEmpty(upload.getPhone())) {
                    stringBuilder.append(upload.getPhone());
                }
                if (!TextUtils.isEmpty(upload.getAddress())) {
                    stringBuilder.append("\n").append(upload.getAddress());
                }
                infoBean.setName(stringBuilder.toString());
                infoBean.setId(NumberFormatUtils.strToLong(upload.getId()));
                infoBeans.add(infoBean);
            }
            mSections.append(menuId, Tuple2.create(addressInfoBean, infoBeans));
            return true;
        }
        return false;
    }

    /**
     * Builds a date section from DataManager's mask dates. Each choice keeps its id and is
     * labelled "goodsTime(num)", so a date with num 4 ends in "(4)". The header is "ignore import
     * date" with id -1, and with no dates there is no section.
     */
    public void addMaskDate(int menuId) {
        Tuple2<MaskDateBean, List<MaskDateBean>> tuple = mSections.get(menuId);
        if (tuple != null) {
            return;
        }
        List<MaskFilterBean> maskDate = DataManager.getInstance().getMaskDate();
        if (null == maskDate || maskDate.size() <= 0) {
            return;
        }

        MaskDateBean maskDateBean = new MaskDateBean();
        maskDateBean.setId(-1);
        maskDateBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_side_ignoreImportDate));

        List<MaskDateBean> maskFilterBeans = new ArrayList<>();
        for (MaskFilterBean dateBean : maskDate) {
            MaskDateBean beanDate = new MaskDateBean();
            beanDate.setId(dateBean.getId());
            beanDate.setName(dateBean.getGoodsTime() + "(" + dateBean.getNum() + ")");
            maskFilterBeans.add(beanDate);
        }
        if (resortItem(maskDateBean, maskFilterBeans, menuId)) {
            return;
        }
        tuple = Tuple2.create(maskDateBean, maskFilterBeans);
        mSections.append(menuId, tuple);
    }

    /**
     * 补货宝可查看分类列表
     */
    public void addReplenishmentData(int menuId) {
        Tuple2<ReplenishmentDateBean, List<ReplenishmentDateBean>> tuple = mSections.get(menuId);
        if (tuple != null) {
            return;
        }

        boolean farCryEnable = DataManager.getInstance().isPluginEnable(191);
        List<Category> categories = DataManager.getInstance().getCategories("client_cat5");
        // Needs plugin 191 enabled and at least one client_cat5 category; otherwise no section is
        // built. Each category becomes a choice with its own id and name under the header with id
        // -1.
        if (!(farCryEnable && categories != null && categories.size() > 0)) {
            return;
        }

        ReplenishmentDateBean replenishmentDateBean = new ReplenishmentDateBean();
        replenishmentDateBean.setId(-1);
        replenishmentDateBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Buhuobao_canViewCate));

        List<ReplenishmentDateBean> dateBeans = new ArrayList<>();
        for (Category cat : categories) {
            ReplenishmentDateBean beanDate = new ReplenishmentDateBean();
            beanDate.setId(cat.getId());
            beanDate.setName(cat.getName());
            dateBeans.add(beanDate);
        }
        if (resortItem(replenishmentDateBean, dateBeans, menuId)) {
            return;
        }
        tuple = Tuple2.create(replenishmentDateBean, dateBeans);
        mSections.append(menuId, tuple);
    }

    /**
     * 新客列表日格式
     */
    public void addReplenishmentCustomer(int menuId) {
        Tuple2<ReplenishmentDateBean, List<ReplenishmentDateBean>> tuple = mSections.get(menuId);
        if (tuple != null) {
            return;
        }

        // Built like addMaskDate, but from getReplenishmentNewCustomerFilterDate, with labels in
        // the form "customer_time(num)".
        List<MaskFilterBean> maskDate = DataManager.getInstance().getReplenishmentNewCustomerFilterDate();
        if (null == maskDate || maskDate.size() <= 0) {
            return;
        }
        ReplenishmentDateBean replenishmentDateBean = new ReplenishmentDateBean();
        replenishmentDateBean.setId(-1);
        replenishmentDateBean.setName(ConstantKeyManager.INSTANCE.getKeyText(R.string.Buhuobao_newClient));

        List<ReplenishmentDateBean> dateBeans = new ArrayList<>();
        for (MaskFilterBean dateBean : maskDate) {
            ReplenishmentDateBean beanDate = new ReplenishmentDateBean();
            beanDate.setId(dateBean.getId());
            beanDate.setName(dateBean.getCustomer_time() + "(" + dateBean.getNum() + ")");
            dateBeans.add(beanDate);
        }
        if (resortItem(replenishmentDateBean, dateBeans, menuId)) {
            return;
        }
        tuple = Tuple2.create(replenishmentDateBean, dateBeans);
        mSections.append(menuId, tuple);
    }

    /**
     * Makes the stock warning choice the header of an existing custom condition section. It
     * returns false if the section is missing, if stock warning is already the header, or if no
     * list entry has type "stock_warn", as when plugin 136 was off at build time. Otherwise the
     * old header goes into the list, the list is sorted again, and it returns true.
     */
    public boolean onStockWarnFilter(int menuId) {
        Tuple2<CustomCatBean, List<CustomCatBean>> tuple = mSections.get(menuId);
        if (tuple == null) {
            return false;
        }
        CustomCatBean defBean = tuple._1;
        if ("stock_warn".equals((defBean).getType())) {
            return false;
        }
        List<CustomCatBean> customCatBeans = tuple._2;
        Iterator<CustomCatBean> iterator = customCatBeans.iterator();
        while (iterator.hasNext()) {
            CustomCatBean catBean = iterator.next();
            if ("stock_warn".equals((catBean).getType())) {
                // The tuple is changed in place rather than appended again, so the section in
                // mSections updates at once. Adding to the list after iterator.remove causes no
                // ConcurrentModificationException, because the iterator is not advanced again
                // before the return.
                tuple._1 = catBean;
                iterator.remove();
                customCatBeans.add(defBean);
                Collections.sort(customCatBeans);
                return true;
            }
        }
        return false;
    }

    /**
     * Promotes the first list entry of an existing mask date section to header and moves the old
     * header into the list, then sorts the list again. It returns false only when the section is
     * missing or the list is empty. With header -1 and list [d1, d2], the header becomes d1 and
     * the list holds -1 and d2 after sorting. A second call promotes whatever sorts first, which
     * can be the old header.
     */
    public boolean onMaskDateFilter(int menuId) {
        Tuple2<MaskDateBean, List<MaskDateBean>> tuple = mSections.get(menuId);
        if (tuple == null) {
            return false;
        }
        List<MaskDateBean> customCatBeans = tuple._2;
        Iterator<MaskDateBean> iterator = customCatBeans.iterator();
        if (iterator.hasNext()) {
            MaskDateBean catBean = iterator.next();
            MaskDateBean defBean = tuple._1;
            tuple._1 = catBean;
            iterator.remove();
            customCatBeans.add(defBean);
            Collections.sort(customCatBeans);
            return true;
        }
        return false;
    }
}
