/*
 * Lists Int request codes as const vals, written in hex from 0x10 (16) to 0x111 (273). The 65
 * values are pairwise distinct, so each code maps to exactly one constant. Declaration order does
 * not follow numeric order, so a new code must be checked against the whole list rather than just
 * the previous line.
 */
package net.zennelia.admin.constant

class Request {
    companion object {
        const val LOGIN = 0x10
        const val IMAGE_PICK = 0x11
        const val IMAGE_CAPTURE = 0x12
        const val ACCOUNT_CHANGE = 0x13
        const val USER_LOGIN = 0x14

        //管理员绑定
        const val ADMIN_BIND = 0x16

        //客户编辑
        const val CUSTOMER_EDIT = 0x17
        const val PRINTER_SN = 0x18
        const val DELETE_ORDER = 0x19
        /**
         * SIZE_CHANGE is 0x15, which fills the gap between USER_LOGIN (0x14) and ADMIN_BIND (0x16)
         * even though it is declared later.
         */
        const val SIZE_CHANGE = 0x15

        const val GOODS_CHANGE = 0x22
        const val PRICES = 0x21

        const val DELETE_CUSTOMER = 0x20
        const val DELETE_GOODS = 0x23
        const val DELETE_MULTI_GOODS = 0x24
        const val CASH = 0x25
        const val DATA_CHANGE = 0x27 //数据有变化时主动告知页面需要更新
        const val DELETE_PAYMENT_TERMS = 0x26
        const val PRINT_NUM = 0x28
        const val CUSTOM_TEMPLATE = 0x29
        /**
         * 0x2A is 42, the next code after CUSTOM_TEMPLATE (0x29, 41).
         */
        const val DELETE_MULTI_CUSTOMER = 0x2A
        const val COUPON = 0x36//优惠券选择
        const val MASK_QR_CODE = 0x53
        const val UPDATE = 0x46
        const val DELETE_FLOW = 0x45
        const val ADD_COLOR = 0x48
        const val GOODS_EDIT_SORT = 0x49//多货品排序
        const val DISCOUNTS = 0x47
        const val INVENTORY_CHECK = 0x50
        const val COLOR_SIZE_MANAGE = 0x51//颜色尺码管理

        const val MATERIAL = 0x54 //成分
        const val CREATE_CATEGORY_RELATION_CUSTOMER = 0x55
        const val REPLENISHMENT_CATEGORY_SELECTED = 0x56// 追加进货选择品类
        const val SUPPLIER_SELECTED = 0x57// 已选供货商
        const val PRODUCT_CATEGORY_CHOOSE = 0x60// 商品管理选择品类

        /**
         * 0x52 sits between COLOR_SIZE_MANAGE (0x51) and MASK_QR_CODE (0x53).
         */
        const val ADD_SIZE = 0x52
        const val EDIT_POINT = 0x39

        const val CITY = 0x32

        const val QRCODE = 0x30

        const val CAPTCHA = 0x35

        const val CHOOSE_PAY_ORDER = 0x38

        //拍照
        const val TAKE_PHOTO = 0x62

        const val ADDRESS_BOOK_IMPORT = 0x63

        const val DELETE_MULTI_FINANCE = 0x64

        //照片裁剪
        const val IMAGE_CROP = 0x66

        //改变客户的属性
        const val CLIENT_OPERATION = 0x67

        //改变货品的属性
        const val PRODUCT_OPERATION = 0x65

        //修改进价
        const val PURCHASE_PRICE = 0x68

        //新建客户
        const val CUSTOMER_CREATE = 0x37

        //更新客户
        const val CUSTOMER_UPDATE = 0x69

        //货品规格
        const val COMMODITY_SPECIFICATIONS = 0x58

        const val PRINTER_LOGO = 0x31

        const val SELECTED_SHOP = 0x61
        const val MULTI_EDIT_CUSTOMER = 0x42 //批量编辑客户
        const val SELECT_DELIVERY_ADDRESS = 0x40 //选择提货地址
        const val FRAGMENT_BARCODE = 0x44
        const val MULTI_EDIT_GOODS = 0x41 //批量编辑货品
        const val FRAGMENT_PRODUCT_BARCODE = 0x43 //货品管理的商码
        const val PAY = 0x33
        /**
         * 0x100 is 256, the first code that does not fit in one byte; FLUTTER_PRINTER_SN (0x101),
         * INVENTORY_FILTER (0x102) and FLUTTER_SEARCH_FILTER (0x111) continue above it.
         */
        const val FLUTTER_REQUEST_CODE = 0x100

        //打印物流单
        const val PRINTER_LOGISTICS_SN = 0x59

        const val FLUTTER_PRINTER_SN = 0x101

        /**
         * Hex 0x111 is 273, fifteen above INVENTORY_FILTER (0x102, 258), not the next number after
         * it.
         */
        const val FLUTTER_SEARCH_FILTER = 0x111

        const val INVENTORY_FILTER = 0x102

        /**
         * 0x70 is 112, the highest code below 0x100.
         */
        const val SET_FLOW_BELONG_STAFF = 0x70

    }
}
