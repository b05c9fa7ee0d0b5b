/*
 * Describes one plugin or feature switch. The int constants name the known plugin IDs, and the
 * fields are filled from JSON or, for position entries, through the constructor. Comparable sorts
 * plugins by position_order in ascending order. Several int fields act as flags that the accessors
 * compare with 1: status for enabled, admin_is_show for shown and admin_on_off for the toggle. The
 * raw setting JSON and setting_string are stored side by side with no link kept between them.
 */
package net.zennelia.lib.core.bean;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.google.gson.JsonElement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Plugin implements Comparable<Plugin> {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DISTRIBUTION, AUTO_PRINT, PAYMENT, SHOW_QUANTITY, SALES_PERCENTAGE, HISTORY_PRICE, STAFF, MATERIAL, VIP_PREMIUM,
            PRODUCT_TRADING_ANALYSIS, CLIENT_TRADING_ANALYSIS, DEBUG, PHOTOS_IN_LOCAL, EMPLOYEES_VIEW_ORDER, TRANSLATOR_MODE, CUSTOM_QUANTITY,
            PRINT_ALL_ORDERS, CATEGORIES, AUTO_DEL_ORDERS, REMARK, ORDER_TAG, QR_CODE, ORDER_CIRCULATION, GOODS_SHELF, CURRENCY, PACKAGE_STANDARDS,
            PROFITABILITY_ANALYSIS, ORDER_LIST, STOCK_WARNING, CUSTOMER_PRICE, CUSTOM_DAYS_FOR_SALE, ONE_STOCK_OF_MULTI_SHOP,
            MULTI_STOCK_OF_MULTI_SHOP, INVENTORY, MULTI_CATEGORY, ORDER_TICKET, PRO_NAME, STAFF_CLIENT,
            CASH_HISTORY, PRO_STRUCTURE, CASH_DESK, GOODS_SIZE, WX_SHOW, BARCODE, BRAND_CHAIN, BOOKING_ORDER, MANUAL_PRINTER, GOODS_MANAGER, LITTLE_GOODS,
            STAFF_PERFORMANCE, STOCK_MANAGEMENT, HELP, RETURN_GOODS, SHOW_PRINT_MARK_ALERT, CART_GOOD_ATTRIBUTE, OPERATE_LOG, ID_ORDER_TAG,
            PRODUCT_SALE, PRINT_SETTING_CUSTOM_FUNCTION, RETURN_MANUAL_DEDUCTION, LOGISTICS_ALONE_PRINT, ORDER_TIMEOUT, CUSTOMER_DISCOUNT, PLACE_ORDER_CONTROL,
            RETAIL_ORDER, REPLENISHMENT_TOOL, INITIAL_DEBT, STATEMENT_CONTROL, SHARE_TEMPLATE, IDENTIFY_IMAGE, ZENNELIA_CONVERGE, AVERAGE_PURCHASE_PRICE,
            UP_DOWN_STREAM, PERSONAL_SALE_MAN, INVENTORY_CHECK, INVITATION, SURTAX, ITEM_SHOW_PACKAGE, MUTABLE_STOCK, ID_INSTABUG_PLUGIN,
            DAY_REPORT, ORDER_LIST, CREATE_EDIT_VERSION_CHOOSE, GOODS_WEIGHT, SUPPLIER_DECLARATION, COMMODITY_SPECIFICATIONS,
            ATTACHMENT, CUSTOMER_ATTACHMENT, ORDER_ATTACHMENT, FLOW_BELONG_STAFF, BIRTHDAY_REMIND, INTEGRAL_SYSTEM, ID_MULTI_CURRENCY, SHOW_PRINT_MARK})
    public @interface ID {
    }


    /**
     * IDs fall in separate numeric bands: 101 to 227, 20001 to 20020, 30001 and 30002, and 40001.
     * They are declared out of numeric order but are all distinct, so check the whole list for a
     * free value before adding one.
     */
    public static final int DISTRIBUTION = 101;                     // 发货单打印
    public static final int AUTO_PRINT = 102;                       // 开单自动打印
    public static final int PAYMENT = 103;                          // 支付
    public static final int SHOW_QUANTITY = 104;                    // 9、订单商品有数量还是有金额
    public static final int SALES_PERCENTAGE = 105;                 // 给销售点提成
    public static final int HISTORY_PRICE = 106;                    // 12、历史价显示在销售商品    （之前开单的价格）
    public static final int STAFF = 107;                            // 13、开启员工，所有订单都会有一个开单员工    佣金 充值 扣款 都会有开单人
    public static final int PACKING_RATIO = 109;//购物车包装转换率
    public static final int MATERIAL = 110;//S2物料
    public static final int VIP_PREMIUM = 111;//vip加价
    public static final int PRODUCT_TRADING_ANALYSIS = 112;  // 商品分析
    public static final int CLIENT_TRADING_ANALYSIS = 113;   // 客户分析
    public static final int DEBUG = 114;    //开启日志的插件
    public static final int PHOTOS_IN_LOCAL = 115;         // 图片是否保存本地
    public static final int EMPLOYEES_VIEW_ORDER = 116;    // 员工查看订单
    public static final int TRANSLATOR_MODE = 118;        // 翻译模式 开店宝翻译工具
    public static final int CUSTOM_QUANTITY = 119;    //定制产品数量 自定义产品开单
    public static final int PRINT_ALL_ORDERS = 120;        // 打印订单
    public static final int CATEGORIES = 121;        // 商品分类
    public static final int AUTO_DEL_ORDERS = 122;        // 开单自动删单
    public static final int REMARK = 123;        // 开单备注
    public static final int ORDER_TAG = 124;         // 订单标签
    public static final int QR_CODE = 126;              // 二维码/条码插件
    public static final int ORDER_CIRCULATION = 127;       // 开启单据循环
    public static final int GOODS_SHELF = 128;          // 商品货架
    public static final int BARCODE = 129;          //商品条码
    public static final int CURRENCY = 130;               // 货币功能
    public static final int PACKAGE_STANDARDS = 131;      // 收款单外币类型
    public static final int PROFITABILITY_ANALYSIS = 132;  // 盈利分析
    public static final int FACTORIES = 134;
    public static final int CUSTOMER_PRICE = 135;
    public static final int STOCK_WARNING = 136;
    public static final int ORDER_LIST = 214;    // 开单页面单据列表
    public static final int CUSTOM_DAYS_FOR_SALE = 137;      //自定义售卖天数
    public static final int ONE_STOCK_OF_MULTI_SHOP = 138;           // 一个商品多个仓库开启
    public static final int MULTI_STOCK_OF_MULTI_SHOP = 140;           // 多个商品多个仓库开启
    public static final int INVENTORY = 141;    // 盘点
    public static final int MULTI_CATEGORY = 145;
    public static final int PRO_NAME = 149;    // 转诺禾品名
    public static final int ORDER_TICKET = 148;  //订单小票
    public static final int STAFF_CLIENT = 152;  //员工负责客户
    public static final int CASH_HISTORY = 151;    //现金日结
    public static final int CASH_DESK = 156;  //收银台
    public static final int PRO_STRUCTURE = 155;  //商品结构
    public static final int GOODS_SIZE = 158;  // 尺码颜色

    public static final int WX_SHOW = 157;

    public static final int SECURITY = 20002;          // 隐私保护
    public static final int WALLET = 20004;            // 我的钱包
    public static final int MALL = 20005;              // 商城
    public static final int SETTING = 20001;           // 设置
    public static final int BUSINESS_CARD = 20003;     // 名片
    public static final int CLIENT_CATEGORY = 20011;   // 客户分类

    public static final int DAY = 20008;               // 开店宝行情
    public static final int VERSION = 20009;           // 开店宝引导
    public static final int PRINTER_SETTING = 20010;   // 【新标签】添加/切换打印机
    public static final int LANGUAGE = 40001;   // 【变换语言】
    public static final int SHOW_PRINT_MARK_ALERT = 30002;  // 订单单号标记提醒

    public static final int COLOR_MANAGE = 20012;      // 色彩管理
    public static final int FONT_SCALE = 20013;        // 字体缩放

    public static final int PRINT_SETTING = 20014;     // 打印设置
    public static final int CUSTOMER_SERVICE = 20015;  // 知客服报表
    public static final int REPLIENTMENT = 20016;      // 智能补货

    public static final int PART_SHIPPING = 20017;     // 部分发货
    public static final int PART_RECEIVING = 20018;    // 部分收货
    public static final int PRE_SELL = 20019;          // 预约售卖
    public static final int PRE_BUY = 20020;           // 预购
    public static final int MANUAL_PRINTER = 163;// 【新标签】【手动选择打印机】
    public static final int GOODS_MANAGER = 164;  //商品管理
    public static final int LITTLE_GOODS = 168;  //精品备货
    public static final int BRAND_CHAIN = 165;
    public static final int BOOKING_ORDER = 166;   //预约订单
    public static final int STAFF_PERFORMANCE = 169;   //员工业绩
    public static final int STOCK_MANAGEMENT = 170;   //入退库管理
    public static final int HELP = 171;   //使用指南
    public static final int RETURN_GOODS = 178;   //订单退货
    public static final int CART_GOOD_ATTRIBUTE = 179 ;//购物车商品属性
    public static final int OPERATE_LOG = 180 ;//操作记录
    public static final int ID_ORDER_TAG = 182;                        // 微信新增标签功能
    public static final int PRODUCT_SALE = 183;  // 商品售卖退货入库
    public static final int PRINT_SETTING_CUSTOM_FUNCTION = 184;//打印自定义功能
    public static final int RETURN_MANUAL_DEDUCTION = 185;  //退货手动扣款
    public static final int LOGISTICS_ALONE_PRINT = 186;// 【新标签】【快递单、清单单独打印和勾选】
    public static final int ORDER_TIMEOUT = 187;                        // 订单超时处理
    public static final int CUSTOMER_DISCOUNT = 188;
    public static final int PLACE_ORDER_CONTROL = 189;//下单控制
    public static final int RETAIL_ORDER  = 192;    // 零售单
    public static final int REPLENISHMENT_TOOL = 191;   //采购计算器
    public static final int INITIAL_DEBT = 193;         //输入原有欠款
    public static final int STATEMENT_CONTROL = 194;         //订单对账控制
    public static final int SHARE_TEMPLATE = 196;
    public static final int IDENTIFY_IMAGE = 199;
    public static final int ZENNELIA_CONVERGE = 200;
    public static final int AVERAGE_PURCHASE_PRICE = 201; //商品成本价（移动加权）
    public static final int UP_DOWN_STREAM = 202;         // 定义上下游
    public static final int PERSONAL_SALE_MAN = 203;         //个人业绩及提成
    public static final int INVENTORY_CHECK = 204;
    public static final int INVITATION = 205;   //粉丝邀请码
    public static final int SURTAX = 206;  //附加费
    public static final int ITEM_SHOW_PACKAGE = 207;//多包装显示商品
    public static final int MUTABLE_STOCK = 211;//商品可变库存

    public static final int ID_INSTABUG_PLUGIN = 212;                        // Instabug插件
    public static final int DAY_REPORT = 215;                        // 日报表
    public static final int COMMODITY_SPECIFICATIONS = 209;      // 商品规格
    public static final int CREATE_EDIT_VERSION_CHOOSE = 216;   //	新建、编辑版本号显示
    public static final int GOODS_WEIGHT = 217;   //商品重量
    public static final int SUPPLIER_DECLARATION = 210;              // 商品货币申报与计价

    public static final int ATTACHMENT = 213;              // 附件
    public static final int CUSTOMER_ATTACHMENT = 220;              // 客户附件
    public static final int ORDER_ATTACHMENT = 221;              // 订单附件
    public static final int FLOW_BELONG_STAFF = 222;              // 流水归属员工

    public static final int BIRTHDAY_REMIND = 225;              // 生日提醒
    public static final int INTEGRAL_SYSTEM = 224;              // 会员积分开关
    public static final int ID_MULTI_CURRENCY = 227;              // 供应商多币种
    public static final int SHOW_PRINT_MARK = 30001;  // 订单单号标记


    public String name;  //名称
    @ID
    public int id; //插件ID
    public String url; //访问地址
    public String url_type; //url 类型
    public String logo;
    public int plugins_id;
    public String images; //配置项图片名称
    @ID
    public int position; //对应的地址表编号
    public String position_name; //地址表名称
    /**
     * compareTo and order() both read this value, so it alone fixes where a plugin lands after
     * sorting.
     */
    public int position_order; //地址对应id（后台管理位置表的唯一ID，主要是用来对插件进行排序的）
    /**
     * isEnable treats only 1 as enabled; setEnable writes 1 or 0, and the position constructor
     * starts it at 1.
     */
    public int status; //app插件启用状态
    public int admin_is_show;
    private int admin_on_off; //0，表示不显示该插件；1，表示显示该插件
    /**
     * Not derived from any other field here; it changes through setShowRedRound.
     */
    private boolean showRedRound;
    /**
     * Separate from setting: setting holds a parsed JSON tree and setting_string holds plain text,
     * and neither setter updates the other.
     */
    private String setting_string;

    /**
     * Kept as an untyped JsonElement, so its shape is up to the caller reading it; setSetting
     * replaces it whole.
     */
    public JsonElement setting;


    @Override
    public int compareTo(@NonNull Plugin o) {
        // Subtraction gives ascending order: position_order 3 against 7 returns -4, so the first
        // sorts earlier. Equal values return 0, and a stable sort keeps them in input order.
        return position_order - o.position_order;
    }

    public String getSetting_string() {
        return setting_string;
    }

    public void setSetting_string(String setting_string) {
        this.setting_string = setting_string;
    }

    public boolean isShowRedRound() {
        return showRedRound;
    }

    public void setShowRedRound(boolean showRedRound) {
        this.showRedRound = showRedRound;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_type() {
        return url_type;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    /**
     * Reads the same field as getUrl_type; both names return url_type.
     */
    public String getUrlType() {
        return url_type;
    }

    /**
     * True only when admin_on_off is 1; 0 or any other value gives false.
     */
    public boolean toggleEnable() {
        return admin_on_off == 1;
    }


    public int order() {
        return position_order;
    }

    public JsonElement getSetting() {
        return setting;
    }

    public String getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    /**
     * plugins_id is a separate number from id: getPluginId reads plugins_id, while getId reads id.
     */
    public int getPluginId() {
        return plugins_id;
    }

    public boolean isEnable() {
        return status == 1;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    /**
     * admin_is_show follows the same rule, where 1 means shown and any other value means hidden.
     */
    public boolean show() {
        return admin_is_show == 1;
    }

    /**
     * 用位置 需要这个构造方法
     */
    public Plugin(@ID int position, String images, int plugins_id, String position_name, int position_order) {
        // Only the position fields, images and status are set; name, id, url, logo and setting
        // stay null or 0 until set separately.
        this.position = position;
        this.images = images;
        this.plugins_id = plugins_id;
        this.position_name = position_name;
        this.position_order = position_order;
        this.status = 1;
    }

    /**
     * Maps true to 1 and false to 0, the values isEnable reads back.
     */
    public void setEnable(boolean enable) {
        status = enable ? 1 : 0;
    }

    public void setSetting(JsonElement setting) {

        this.setting = setting;
    }

    public int getPosition() {
        return position;
    }

    public String getPositionName() {
        return position_name;
    }

    public void setPositionName(String positionName) {
        this.position_name = positionName;
    }

    @Override
    public String toString() {
        // Prints only id and name; a null name appears as "null" through %s.
        return String.format("id:%s , name:%s ", id, name);
    }

}
