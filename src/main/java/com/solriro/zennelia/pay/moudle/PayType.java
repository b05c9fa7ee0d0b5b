package com.solriro.zennelia.pay.moudle;

import androidx.annotation.IntDef;

import com.solriro.zennelia.pay.PayCashConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A pay type, numbered as PayCashConfig does: 1, 2 (Alipay) and 3; a payment's own type is 1 for
 * a scanned pay code, 2 for Alipay and 3 for WeChat.
 */
@IntDef({PayCashConfig.WECHATPAY, PayCashConfig.ALIPAY, PayCashConfig.WECHATPAY_AND_ALIPAY})
@Retention(RetentionPolicy.SOURCE)
public @interface PayType {
}
