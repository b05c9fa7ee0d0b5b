/*
 * Holds per-checkout payment settings: a pay type code, a flow type, switches for amount editing
 * and scanning, a default parameter map and four result listeners. A PayCashConfig is filled only
 * through its nested Builder, whose create copies every builder field into a fresh instance. The
 * outer class exposes getters alone, so its fields keep their create-time values. PayManager
 * stores one instance through setPayCashConfig and reads the refund listener from it in
 * startRefund, so a config must be set before a refund starts.
 */
package com.solriro.zennelia.pay;

import com.solriro.zennelia.pay.moudle.callback.AggregatePayCodeResultListener;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayResultListener;
import com.solriro.zennelia.pay.moudle.callback.RefundResultListener;
import com.solriro.zennelia.pay.moudle.callback.StatisticsListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class PayCashConfig {

    /**
     * Pay type codes. PayManager.startQrCodeActivity passes ALIPAY when the request type is ZFB
     * and WECHATPAY_AND_ALIPAY otherwise, as the pay type extra for the QR code screen.
     */
    public static final int WECHATPAY = 1;
    public static final int ALIPAY = 2;
    public static final int WECHATPAY_AND_ALIPAY = 3;
    public static final int REFUNDPAY = 11; //仅退款（除了普通退款，还有特殊的聚合码退款, 才需要注册这个payType ）
    public static final int CASHPAY = 12;//现金支付

    /**
     * With source retention and no members or value list, this marker is discarded by the compiler
     * and puts no check on which int is passed; it only labels payType and setPayType.
     */
    @Retention(RetentionPolicy.SOURCE) // 指定该 annotation 到底要 annotation 一个什么级别的对象
    @interface SupportPayType {
    }



    private String url;
    @SupportPayType
    private int payType;//聚合码支持哪些付款方式的支付

    @Retention(RetentionPolicy.SOURCE) // 指定该 annotation 到底要 annotation 一个什么级别的对象
    @interface FlowType {
    }

    /**
     * Stored as given through the builder and returned by getFlowType; it is 0 when setFlowType is
     * never called.
     */
    private int flowType;


    private boolean enableEdit;//是否可编辑输入金额
    private boolean enableScan;//含不含扫码付款，true：含;false：不含
    /**
     * Raw Map stored by reference: create hands over the builder's map object itself, so later
     * changes to that map show through getDefParams.
     */
    private Map defParams;//商品名，商品描述，订单总金额，商品毛利率，商品数量

    private AggregatePayResultListener aggregatePayResultListener;
    private RefundResultListener refundResultListener;
    private AggregatePayCodeResultListener aggregatePayCodeResultListener;
    private StatisticsListener statisticsListener;

    public boolean isEnableEdit() {
        return enableEdit;
    }

    public boolean isEnableScan() {
        return enableScan;
    }

    public int getPayType() {
        return payType;
    }

    public int getFlowType() {
        return flowType;
    }

    public String getUrl() {
        return url;
    }

    public Map getDefParams() {
        return defParams;
    }

    public AggregatePayResultListener getAggregatePayResultListener() {
        return aggregatePayResultListener;
    }

    public RefundResultListener getRefundResultListener() {
        return refundResultListener;
    }

    public AggregatePayCodeResultListener getAggregatePayCodeResultListener() {
        return aggregatePayCodeResultListener;
    }

    public StatisticsListener getStatisticsListener() {
        return statisticsListener;
    }

    /**
     * Each setter returns this, so calls can be chained in any order, and a repeated setter keeps
     * the last value. Unset fields default to false, 0 or null, except enableEdit, which starts
     * true. A payType left at 0 matches none of the pay type constants above.
     */
    public static class Builder {

        private boolean enableEdit = true;
        private boolean enableScan;
        private int payType;
        private int flowType;
        private String url;
        private Map defParams;

        private AggregatePayResultListener aggregatePayResultListener;
        private RefundResultListener refundResultListener;
        private AggregatePayCodeResultListener aggregatePayCodeResultListener;
        private StatisticsListener statisticsListener;

        public PayCashConfig.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public PayCashConfig.Builder setPayType(@SupportPayType int payType) {
            this.payType = payType;
            return this;
        }

        public PayCashConfig.Builder setFlowType(@FlowType int flowType) {
            this.flowType = flowType;
            return this;
        }

        public PayCashConfig.Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public PayCashConfig.Builder setEnableScan(boolean enableScan) {
            this.enableScan = enableScan;
            return this;
        }

        public PayCashConfig.Builder setDefParams(Map defParams) {
            this.defParams = defParams;
            return this;
        }

        public PayCashConfig.Builder setAggregatePayResultListener(AggregatePayResultListener aggregatePayResultListener) {
            this.aggregatePayResultListener = aggregatePayResultListener;
            return this;
        }

        public PayCashConfig.Builder setRefundResultListener(RefundResultListener refundResultListener) {
            this.refundResultListener = refundResultListener;
            return this;
        }

        public PayCashConfig.Builder setAggregatePayCodeResultListener(AggregatePayCodeResultListener aggregatePayCodeResultListener) {
            this.aggregatePayCodeResultListener = aggregatePayCodeResultListener;
            return this;
        }

        public PayCashConfig.Builder setStatisticsListener(StatisticsListener statisticsListener) {
            this.statisticsListener = statisticsListener;
            return this;
        }

        /**
         * Each call builds a new snapshot, so changing the builder afterwards leaves configs
         * already created unchanged, apart from the shared map and listener objects.
         */
        public PayCashConfig create() {
            PayCashConfig config = new PayCashConfig();
            config.enableEdit = enableEdit;
            config.enableScan = enableScan;
            config.flowType = flowType;
            config.payType = payType;
            config.url = url;
            config.defParams = defParams;
            config.aggregatePayResultListener = aggregatePayResultListener;
            config.refundResultListener = refundResultListener;
            config.aggregatePayCodeResultListener = aggregatePayCodeResultListener;
            config.statisticsListener = statisticsListener;
            return config;
        }

    }

}
