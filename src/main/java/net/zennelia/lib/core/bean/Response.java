/*
 * Holds the error code and message of a server reply and sorts the code into outcome groups. The
 * CODE constants are the values err is compared against. isSuccess and needReselectPrinter both
 * read err only, so callers decide by this code.
 */
package net.zennelia.lib.core.bean;

public class Response {
    public int err;
    public String msg;

    public interface CODE {
        int SUCCESS = 0;

        int ERR_CUSTOMER_DEL = 3625;

        int GOODS_RM = 1000;

        /**
         * 当前板本不支持物流单号/快递单号打印
         */
        int UN_SUPPORT_PRINT_LOGISTICS = 1005;

        /**
         * 小票打印错误
         */
        int ORDER_ERR_PRINT = 6040;//打印出错,重选打印机
        int PRINTER_OFFLINE = 6041;//打印机不在线

        /**
         * 客户欠款达到额度不能下单
         */
        int PLACE_ORDER_CUSTOMER_DEBT_LIMIT = 6050;

        /**
         * 电话号和其他客户重复
         */
        int PHONE_NUMBER_DUPLICATE = 6054;

        int UN_SUPPORT_PRINT = 6140;//不支持打印机打印,重选打印机

        int ORDER_ERR_NOT_EXIST = 6022;//打印的订单不存在
        int ORDER_ERR_PRICE_CHANGE = 9999;//订单金额变化

        /**
         * 验证不通过(zennelia)
         */
        int INVALID_ZENNELIA = 6091;
        /**
         * 验证不通过
         */
        int INVALID = 6011;

        /**
         * 系统维护
         */
        int SYSTEM_MAINTENANCE = 10000;
        /**
         * 数据归档：该时间段数据已归档
         */
        int DATA_ARCHIVE_ERROR = 10002;

        int EYE_NO_IDENTIFICATION = 6302;


        int EYE_PERMISSION_EXPIRED = 6310;

        /**
         * 强制更新
         */
        int UPDATE_FORCE = 7001;

        /**
         * 提示更新(并且可跳过)
         */
        int UPDATE_PROMPT = 7002;
        /**
         * 提示更新
         */
        int UPDATE = 7003;
    }

    public int getCode() {
        return err;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Zero and the three update codes all count as success, so a reply that asks for an update
     * still succeeded. For example, err 7002 returns true and err 6041 returns false.
     */
    public boolean isSuccess() {
        return err == CODE.SUCCESS ||
                err == CODE.UPDATE_FORCE ||
                err == CODE.UPDATE_PROMPT ||
                err == CODE.UPDATE;
    }

    /**
     * PRINTER_OFFLINE (6041) is not in this set, so an offline printer returns false here.
     */
    public boolean needReselectPrinter() {
        return err == CODE.ORDER_ERR_PRINT ||
                err == CODE.UN_SUPPORT_PRINT;
    }
}
