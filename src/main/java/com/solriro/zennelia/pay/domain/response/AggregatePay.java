package com.solriro.zennelia.pay.domain.response;

import java.math.BigDecimal;

/**
 * A payment taken through aggregate pay: its id (for a refund) and the payment way it went to
 * (payment_id); the amount and pay type are set by the pay screens from what they asked.
 */
public class AggregatePay {
    private long id;
    private long payment_id;
    private int payType;
    private BigDecimal payMoney = BigDecimal.ZERO;

    public long getId() {
        return id;
    }

    public long getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(long payment_id) {
        this.payment_id = payment_id;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }
}
