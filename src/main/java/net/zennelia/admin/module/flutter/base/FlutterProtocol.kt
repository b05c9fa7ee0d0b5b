/*
 * Names each screen route by an enum entry whose `protocol` field holds its path string, and turns
 * an incoming path back into an entry through getFlutterProtocol. The lookup is a fixed when over
 * only 26 of the entries, so a path resolves only if its entry has a branch there. Other paths,
 * unknown strings and null all come back as null. Several entries share one path, such as
 * "/inventory_check", "/settlement", "/language" and "/web_browser". Where one of them has a
 * branch, the lookup always returns that one and never its twin.
 */
package net.zennelia.admin.module.flutter.base

import kotlin.jvm.JvmStatic

/**
 * flutter 页面跳转协议
 * @property protocol flutter定义路由
 */
enum class FlutterProtocol(val protocol: String) {
    /**
     * Each entry passes its route path to the constructor. Both callers and the lookup below read
     * `protocol`, so editing a path changes which string resolves to the entry.
     */
    FLUTTER_TYPE_MANAGEMENT_CENTER("/management-center"),
    FLUTTER_TYPE_SERVER_ADDRESS("/server-address"),
    FLUTTER_TYPE_WEB_VIEW("/webview"),
    FLUTTER_TYPE_PAYMENT_SUMMARY("/payment_summary"),
    FLUTTER_TYPE_NEW_CLIENT_LIST("/newclient_list"),            //新增客户
    FLUTTER_TYPE_SHOP("/shop"),                                //我的店铺-在线店铺
    FLUTTER_TYPE_STAFF_PERFORMANCE("/staff_performance"),       //员工业绩
    FLUTTER_TYPE_TROJAN_VERSION("/trojan-version"),             //内测版本
    FLUTTER_TYPE_DOC_DETAIL("/doc_detail"),                     //进销存单据详情页
    FLUTTER_TYPE_UP_LOGGER("/upload_logger"),                   //上传logger文件
    FLUTTER_TYPE_PROXY("/proxy"),                               //切换环境
    FLUTTER_TYPE_DEBUGGER("/debugger"),                         //Debug 工具
    /**
     * Shares "/settlement" with ROUTER_NATIVE_CUSTOMER_SETTLEMENT, and only this entry has a
     * lookup branch, so that path always resolves here.
     */
    FLUTTER_TYPE_SETTLEMENT("/settlement"),                     //付款结算
    FLUTTER_TYPE_ACCOUNT_STATEMENT("/account_statement"),                          //对账单详情
    FLUTTER_TYPE_GM_DATE_CHOOSE_CUSTOM("/gmDateChooseCustom"),  //自定义时间选择-
    FLUTTER_TYPE_GM_DATA_SORT("/gmDataSort"),                   //收入排名排序
    /**
     * Shares "/inventory_check" with ROUTER_NATIVE_INVENTORY_CHECK. getFlutterProtocol maps that
     * path to this entry, not the native one.
     */
    FLUTTER_TYPE_INVENTORY_CHECK("/inventory_check"),           //库存管理 -> 库存盘点 -> 新增盘点申请单
    FLUTTER_TYPE_COLOR_SIZE_MANAGE("/color_size_manage"),       //库存管理 -> 颜色尺码管理
    /**
     * Same path as FLUTTER_TYPE_WEB_BROWSER. The lookup only has a branch for that entry, so
     * "/web_browser" never resolves to this one.
     */
    FLUTTER_TYPE_DAY_BROWSER("/web_browser"),                   //收入排名 -> 排名图表-> 日走势
    FLUTTER_TYPE_CREATE_EDIT("/create_edit"),                   //客户分类-》新增编辑分类
    FLUTTER_TYPE_SELECT_GROUP("/select_group"),                 //客户分类-》查询

    FLUTTER_TYPE_WEB_BROWSER("/web_browser"),
    FLUTTER_TYPE_IMAGE_BROWSER("/image_browser"),                   //图片查看
    FLUTTER_TYPE_DAY_REPORT("/reports"),                   //日报
    FLUTTER_TYPE_VIP_SYSTEM("/vip_system"),                   //vip支付
    FLUTTER_TYPE_BATCH_OPERATION("/batch"),               //客户 商品批量转分类 删除编辑
    /**
     * Although this path begins with ROUTER_NATIVE_REPLENISH_PAL's "/replenish_pal", the lookup
     * matches whole strings, so the two are unrelated there and only this one has a branch.
     */
    REPLENISH_PAL_AUTH_LIST("/replenish_pal/auth_list"),   //授权列表


    //Native和Flutter混合用到，代替"/doc_detail"
    ROUTER_NATIVE_DOC_DETAIL("/doc_detail_air"),                     //进销存单据详情页
    FLUTTER_TYPE_KEYBOARD_PAGE("/gmKeyboard"),                   //k开摄像头的键盘对应的快捷键映射页面


    FLUTTER_TYPE_MORE("/more"),
    FLUTTER_TYPE_PRIVACY_AGREEMENT("/privacy_policy"),               //用户协议
    FLUTTER_TYPE_USER_AGREEMENT("/user_agreement_url"),
    FLUTTER_TYPE_PRIVACY_POLICY("/privacy_policy_url"),
    FLUTTER_TYPE_SETTING("/settings"),
    FLUTTER_TYPE_CHANGE_SUPER_ADMIN("/change_super_admin"),
    FLUTTER_TYPE_CLIENT_DETAIL_RETAIL("/client_detail_retail"),//客户详情——零售
    FLUTTER_TYPE_CHANGE_ANNEX("/annex"),
    FLUTTER_TYPE_BROWSER("/browser"),
    FLUTTER_TYPE_STAFF_MANAGER("/staff_manager_detail"),//员工管理->员工详情
    /**
     * Same path as ROUTER_NATIVE_LANGUAGE, and neither has a lookup branch, so "/language"
     * resolves to null.
     */
    FLUTTER_TYPE_LANGUAGE("/language"),                   //语言切换
    FLUTTER_TYPE_INVENTORY_FILTER("/inventory_filter"),//库存盘点筛选器


    ROUTER_NATIVE_STAFF_CLEAR_PERFORMANCE("/staff_clear_performance"),       //员工业绩-归零记录
    ROUTE_NATIVE_STAFF_WORK_TIME("/staff_work_time"),
    ROUTE_NATIVE_STAFF_CHECK_LIST_DAY("/staff_check_list_day"),
    ROUTER_NATIVE_NEW_CLIENT("/new_client"),       //新增顾客
    ROUTER_NATIVE_CLIENT_DETAIL("/client_detail"),       //顾客详情
    ROUTER_NATIVE_PRODUCT_DETAIL("/product_detail"),       //商品详情
    ROUTER_NATIVE_SUPPLIER_DETAIL("/supplier_detail"),       //供货商详情
    ROUTER_NATIVE_SUPPLIER_REPORT("/supplier_report"),
    ROUTER_NATIVE_FLOW_DOC_DETAIL("/flow_doc_detail"),
    ROUTER_NATIVE_STAFF_MANAGEMENT("/staff_management"),       //员工管理
    ROUTER_NATIVE_SECURITY("/security"),       //修改登录密码/隐藏隐私信息
    ROUTER_NATIVE_STOCK_ANALYSIS("/stock_analysis"),       //库存分析

    ROUTER_NATIVE_PRODUCT_MANAGEMENT("/product_management"),       //商品管理
    ROUTER_NATIVE_REPLENISH_PAL("/replenish_pal"),       //补货助手

    ROUTER_NATIVE_BUSINESS_CARD("/business_card"),       //名片模式

    ROUTER_NATIVE_REMAINING_DAYS("/remaining_days"),       //剩余天数
    ROUTER_NATIVE_DEVELOPER("/developer"),       //开发者模式
    ROUTER_NATIVE_COLOR_MANAGEMENT("/color_management"),//颜色管理
    ROUTER_NATIVE_SIZE_MANAGEMENT("/size_management"),//尺码管理
    ROUTER_NATIVE_PRODUCT_SALE("/product_sale"),//商品售卖设置
    ROUTER_NATIVE_CLIENT_CATEGORY("/client_category"),//客户分类
    ROUTER_NATIVE_CLIENT_PRICE("/client_price"),//客户价格
    ROUTER_NATIVE_SUPPLIER_FORM("/supplier_form"),//供货商设置
    ROUTER_NATIVE_TRANSPORT_METHOD("/transport_method"),//运输方式
    ROUTER_NATIVE_RETURN_CONTROL("/return_control"),
    ROUTER_NATIVE_DOC_CONTROL("/doc_control"),
    ROUTER_NATIVE_INVENTORY_CHECK("/inventory_check"),//库存盘点
    ROUTER_NATIVE_DOC_TAG("/doc_tag"),//单据标签设置
    ROUTER_NATIVE_FLOW_TAG("/flow_tag"),//进销存 标签管理
    ROUTER_NATIVE_PRINT_SETTINGS("/print_settings"),//打印机设置
    ROUTER_NATIVE_RECEIPT_TEMPLATE("/receipt_template"),//小票模板
    ROUTER_NATIVE_SCALE("/scale"),//电子秤设置
    ROUTER_NATIVE_DATA_CLEAR("/data_clear"),//数据清理
    ROUTER_NATIVE_SCAN("/scanning"),
    ROUTER_NATIVE_SWITCH_USER("/switch_user"),//切换账号

    ROUTER_NATIVE_OTHER_SETTING("/other_settings"),//其他设置

    ROUTER_NATIVE_LOGS("/logs"),//日志上传
    ROUTER_NATIVE_HELP_CENTER("/help_center"),//帮助中心
    ROUTER_NATIVE_MALL("/mall"),//商城
    ROUTER_NATIVE_VERSION("/version"),//版本更新
    ROUTER_NATIVE_INVITATION("/invitation"),
    ROUTER_NATIVE_CMS("/cms"),//文章
    ROUTER_NATIVE_EXCLUSIVE_SALES_PERSON("/exclusive_salesperson"),//专属销售
    ROUTER_NATIVE_CART_PRODUCT_ATTRIBUTE("/cart_product_attribute"),//购物车商品属性
    ROUTER_NATIVE_DOC_TIMEOUT("/doc_timeout"),//单据超时处理

    ROUTER_NATIVE_SHARE_TEMPLATE("/share_template"),//分享设置
    ROUTER_NATIVE_CUSTOM_DOC_ATTRIBUTE("/custom_doc_attribute"),//单据设定/自定义属性
    ROUTER_NATIVE_INVENTORY_PERIOD("/inventory_period"),//清空库存/期初库存
    ROUTER_NATIVE_CUSTOMER("/customer_service"),//新手指引/客服
    ROUTER_NATIVE_TRANSPORT_PRINT("/transport_print"),//打印模板/运输打印
    ROUTER_NATIVE_FEEDBACK("/feedback"),//反馈
    ROUTER_NATIVE_PRODUCT_CATEGORY("/product_category"),//商品分类
    ROUTER_NATIVE_PACKAGE("/package"),//套装
    ROUTER_NATIVE_REPORT("/web_view"),//报表
    ROUTER_NATIVE_PAYMENT_METHOD("/payment_method"),//payment method
    ROUTER_NATIVE_AGENCY_SYSTEM("/agency_system"),//代理系统下级管理
    ROUTER_NATIVE_AGENCY_TOOL("/agency_tool"),//代理系统代理工具
    ROUTER_NATIVE_UPLOAD_VIDEO("/uploadVideo"),//上传视频
    ROUTER_NATIVE_APP_AUTH("/app_auth"),//拉取授权
    ROUTER_NATIVE_CASH("/cash"),//账户余额(付款结算)
    ROUTER_NATIVE_POINTS("/points"),//账户积分(付款结算)
    ROUTER_NATIVE_TRANSACTION_HISTORY("/transaction_history"),//交易历史(付款结算)
    ROUTER_NATIVE_CASH_HISTORY("/cash_history"),//余额变动记录(付款结算)
    ROUTER_NATIVE_ITEM_HISTORY("/item_history"),//订货款记录(付款结算)
    ROUTER_NATIVE_RETURN_DEDUCT("/return_deduct"),//退货款抵扣(付款结算)
    ROUTER_NATIVE_SETTLEMENT_HISTORY("/settlement_history"),//付款结算记录(付款结算)
    ROUTER_NATIVE_RESERVE_PRESELL_HISTORY("/reserve_presell_history"),
    ROUTER_NATIVE_RECEIVE_DELIVERY_HISTORY("/receive_delivery_history"),
    ROUTER_NATIVE_CUSTOMER_SETTLEMENT("/settlement"),//今日结算
    ROUTER_NATIVE_WECHAT_SHOW("/wechat_show"),
    ROUTER_NATIVE_LANGUAGE("/language"),//切换语言
    ROUTER_NATIVE_SEARCH("/search"),//搜索框
    ROUTER_NATIVE_FULL_DISCOUNT("/full_discount"),//满减页
    /**
     * The semicolon ends the entry list, which Kotlin requires before the companion object can
     * follow.
     */
    ROUTER_NATIVE_ONLINEPAY("/online_pay");           //添加StoreKey

    companion object {

        /**
         * Exposes the lookup to Java as a static call, FlutterProtocol.getFlutterProtocol(...),
         * without going through Companion.
         */
        @JvmStatic
        fun getFlutterProtocol(protocol: String?): FlutterProtocol? {
            // Compares the exact, case-sensitive path with each branch and returns at the first
            // hit. No two branches hold the same string, so branch order does not change the
            // result. A null argument equals no branch value and lands in else. For example,
            // "/reports" hits the FLUTTER_TYPE_DAY_REPORT branch, while "/settings" has an entry
            // but no branch and returns null.
            when (protocol) {
                FLUTTER_TYPE_INVENTORY_CHECK.protocol -> return FLUTTER_TYPE_INVENTORY_CHECK
                FLUTTER_TYPE_ACCOUNT_STATEMENT.protocol -> return FLUTTER_TYPE_ACCOUNT_STATEMENT
                FLUTTER_TYPE_SERVER_ADDRESS.protocol -> return FLUTTER_TYPE_SERVER_ADDRESS
                FLUTTER_TYPE_UP_LOGGER.protocol -> return FLUTTER_TYPE_UP_LOGGER
                FLUTTER_TYPE_MANAGEMENT_CENTER.protocol -> return FLUTTER_TYPE_MANAGEMENT_CENTER
                FLUTTER_TYPE_DOC_DETAIL.protocol -> return FLUTTER_TYPE_DOC_DETAIL
                FLUTTER_TYPE_MORE.protocol -> return FLUTTER_TYPE_MORE
                FLUTTER_TYPE_SHOP.protocol -> return FLUTTER_TYPE_SHOP
                FLUTTER_TYPE_CHANGE_SUPER_ADMIN.protocol -> return FLUTTER_TYPE_CHANGE_SUPER_ADMIN
                FLUTTER_TYPE_NEW_CLIENT_LIST.protocol -> return FLUTTER_TYPE_NEW_CLIENT_LIST
                FLUTTER_TYPE_COLOR_SIZE_MANAGE.protocol -> return FLUTTER_TYPE_COLOR_SIZE_MANAGE
                FLUTTER_TYPE_DAY_REPORT.protocol -> return FLUTTER_TYPE_DAY_REPORT
                FLUTTER_TYPE_BATCH_OPERATION.protocol -> return FLUTTER_TYPE_BATCH_OPERATION
                REPLENISH_PAL_AUTH_LIST.protocol -> return REPLENISH_PAL_AUTH_LIST
                FLUTTER_TYPE_GM_DATE_CHOOSE_CUSTOM.protocol -> return FLUTTER_TYPE_GM_DATE_CHOOSE_CUSTOM
                FLUTTER_TYPE_STAFF_PERFORMANCE.protocol -> return FLUTTER_TYPE_STAFF_PERFORMANCE
                FLUTTER_TYPE_GM_DATA_SORT.protocol -> return FLUTTER_TYPE_GM_DATA_SORT
                FLUTTER_TYPE_CREATE_EDIT.protocol -> return FLUTTER_TYPE_CREATE_EDIT
                FLUTTER_TYPE_PAYMENT_SUMMARY.protocol -> return FLUTTER_TYPE_PAYMENT_SUMMARY
                FLUTTER_TYPE_SETTLEMENT.protocol -> return FLUTTER_TYPE_SETTLEMENT
                FLUTTER_TYPE_PROXY.protocol -> return FLUTTER_TYPE_PROXY
                // Two entries hold "/web_browser", and this branch makes the lookup return
                // FLUTTER_TYPE_WEB_BROWSER for that path.
                FLUTTER_TYPE_WEB_BROWSER.protocol -> return FLUTTER_TYPE_WEB_BROWSER
                FLUTTER_TYPE_DEBUGGER.protocol -> return FLUTTER_TYPE_DEBUGGER
                FLUTTER_TYPE_IMAGE_BROWSER.protocol -> return FLUTTER_TYPE_IMAGE_BROWSER
                // "/webview" differs from ROUTER_NATIVE_REPORT's "/web_view". Only this spelling
                // resolves, and the other returns null.
                FLUTTER_TYPE_WEB_VIEW.protocol -> return FLUTTER_TYPE_WEB_VIEW
                // This is the only ROUTER_NATIVE entry with a branch. No other ROUTER_NATIVE entry
                // is ever returned: their paths either return null or, where shared, return a
                // FLUTTER_TYPE entry.
                ROUTER_NATIVE_CLIENT_DETAIL.protocol -> return ROUTER_NATIVE_CLIENT_DETAIL
                else -> return null
            }

        }
    }
}
