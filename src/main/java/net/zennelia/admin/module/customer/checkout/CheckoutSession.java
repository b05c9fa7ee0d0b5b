/*
 * Holds the payment split for one checkout: regular entries built from the cached payment methods,
 * a round-off entry with id -3, and a separate list of enabled aggregate (Alipay/WeChat) entries.
 * initSupportPaymentList fills these lists and zeroes every amount, so it must run before the
 * getters and sums. Totals are computed on demand by summing prices over the lists. Whether Alipay
 * or WeChat is offered depends on whether a refund with recorded aggregate money is active.
 * getInstance returns one lazily created shared session, getNewInstance a separate one, and clear
 * drops all state.
 */
package net.zennelia.admin.module.customer.checkout;

import android.util.Log;

import androidx.annotation.Nullable;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.moudle.PayType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.core.DataManager;
import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.lib.core.bean.Payment;

public class CheckoutSession {

    /**
     * Created on the first getInstance call; clear empties its fields but keeps this object.
     */
    private static CheckoutSession instance;

    private List<Payment> payments;
    /**
     * One entry per Payment, in the same order, followed by toZeroPay.
     */
    private List<Pay> pays;
    /**
     * Kept apart from pays so getAggregatePayed can sum aggregate money on its own.
     */
    private List<Pay> aggregatePays;
    /**
     * Also the last element of pays, so getPayed includes the round-off amount and
     * getPayedExcludeZero subtracts it back out.
     */
    private Pay toZeroPay;
    /**
     * When set and aggregate money is recorded, it limits the aggregate choice to its own pay
     * type.
     */
    private AggregatePay refundPay;

    public static CheckoutSession getInstance() {
        if (instance == null) {
            instance = new CheckoutSession();
        }
        return instance;
    }

    public static CheckoutSession getNewInstance(){
        return new CheckoutSession();
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public void setRefundPay(AggregatePay refundPay) {
        this.refundPay = refundPay;
    }

    public AggregatePay getRefundPay() {
        return refundPay;
    }

    public List<Pay> getPays() {
        return pays;
    }

    public List<Pay> getAggregatePays() {
        return aggregatePays;
    }

    /**
     * Returns a fresh list with regular entries first, then aggregates; a null list is skipped, so
     * after clear the result is empty. The same Pay objects are shared, so changing one changes
     * the session.
     */
    public List<Pay> getMergePays(){
        List<Pay> payList = new ArrayList<>();
        if(pays != null){
            payList.addAll(pays);
        }
        if(aggregatePays != null){
            payList.addAll(aggregatePays);
        }
        return payList;
    }

    public Pay getToZeroPay() {
        return toZeroPay;
    }

    /**
     * A null aggregates list leaves aggregatePays empty rather than null.
     */
    public void initSupportPaymentList(@Nullable List<AggregatePayBean.Result.PaymentWay> aggregates) {
        payments = DataManager.getInstance().getPayments();
        pays = new ArrayList<>();
        if(payments != null){
            for (Payment payment : payments) {
                pays.add(new Pay(payment.getId(),payment.getName(),BigDecimal.ZERO));
            }
        }
        // -3 是抹零的支付 id
        toZeroPay = new Pay(-3L,"", BigDecimal.ZERO);
        pays.add(toZeroPay);

        aggregatePays = new ArrayList<>();
        if(aggregates != null){
            for (AggregatePayBean.Result.PaymentWay payment : aggregates) {
                if(payment.getEnable() == 1){ // 1：启用
                    aggregatePays.add(new Pay(payment.getId(),payment.getName(),BigDecimal.ZERO));
                }
            }
        }
    }

    public boolean aggregateEnable() {
        return getAggregatePays() != null && !getAggregatePays().isEmpty();
    }

    /**
     * True only when the aggregate amounts sum to non-zero and a refund payment was set.
     */
    public boolean refundEnable(){
        return getAggregatePayed().compareTo(BigDecimal.ZERO) != 0 && refundPay != null;
    }

    /**
     * Alipay is offered when an Alipay entry exists and no refund is active, or when the active
     * refund is itself Alipay. For example, with an active refund of type 3, both parts are false,
     * so the result is false.
     */
    public boolean aliPayEnable(){
        // 2: 支付宝
        boolean isRefundAliPay = refundEnable() && refundPay.getPayType() == 2;
        return hasAggregateByType(2) && !refundEnable() || isRefundAliPay;
    }

    public boolean wechatEnable(){
        // 3: 微信
        boolean isRefundWeChatPay = refundEnable() && refundPay.getPayType() == 3;
        return hasAggregateByType(3) && !refundEnable() || isRefundWeChatPay;
    }

    /**
     * Null lists add nothing.
     */
    public BigDecimal getPayed() {
        BigDecimal payed = BigDecimal.ZERO;
        if(pays != null){
            for (Pay pay : pays) {
                payed = payed.add(pay.price);
            }
        }
        if(aggregatePays != null){
            for (Pay pay : aggregatePays) {
                payed = payed.add(pay.price);
            }
        }
        return payed;
    }

    /**
     * Pays of 50 plus a 0.5 round-off and aggregate money of 20 give 70.5 from getPayed and 70
     * here.
     */
    public BigDecimal getPayedExcludeZero(){
        return getPayed().subtract(toZeroPay.price);
    }

    /**
     * Aggregate entries are not checked, only regular ones other than round-off.
     */
    public boolean hasPayment(){
        for (Pay pay : pays) {
            if(pay.payment_id != -3L && !BigDecimal.ZERO.equals(pay.price)){
                return true;
            }
        }
        return false;
    }

    public BigDecimal getAggregatePayed() {
        BigDecimal payed = BigDecimal.ZERO;
        for (Pay pay : aggregatePays) {
            payed = payed.add(pay.price);
        }
        return payed;
    }

    public boolean hasAggregateByType(@PayType int payType){
        return getAggregatePayByType(payType) != null;
    }

    /**
     * Type 2 matches through isAlipay and type 3 through isWechat; any other type returns null.
     */
    @Nullable
    public Pay getAggregatePayByType(@PayType int payType) {
        for (Pay pay : aggregatePays) {
            if((payType == 2 && pay.isAlipay()) || (payType == 3 && pay.isWechat())){
                return pay;
            }
        }
        return null;
    }

    /**
     * Stores both the amount and the id on the matching entry; with no entry of that type, nothing
     * changes.
     */
    public void setAggregateMoneyByType(@PayType int payType, BigDecimal money, long id) {
        Pay aggregatePay = getAggregatePayByType(payType);
        if(aggregatePay != null){
            aggregatePay.setPrice(money);
            aggregatePay.id = id;
            Log.e("setAggregateMoneyByType",aggregatePay.toString());
        }
    }

    /**
     * Keeps the entries and their ids, zeroing only the amounts.
     */
    public void clearAggregatePayMoney() {
       for(Pay aggregatePay : aggregatePays){
           aggregatePay.setPrice(BigDecimal.ZERO);
           Log.e("setAggregateMoneyByType",aggregatePay.toString());
       }
    }

    /**
     * Afterwards initSupportPaymentList must run again before getPayedExcludeZero, hasPayment or
     * the aggregate lookups are used.
     */
    public void clear(){
        aggregatePays = null;
        pays = null;
        toZeroPay = null;
        payments = null;
        refundPay = null;
    }
}
