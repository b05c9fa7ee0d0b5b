/*
 * Response wrapping one Result of price settings under key data: int flags, string follow settings
 * and a list of BigDecimal sale values. All of them are public fields with no logic or validation.
 */
package net.zennelia.lib.core.bean;

import java.math.BigDecimal;
import java.util.List;

public class GoodsPriceConfigResponse extends Response {
    Result data;

    public static class Result {
        public int use_history;
        public String history_price_follow;
        public String history_sale_follow;
        public int prefer_history_sale;
        public int switch_history_sale;
        public int prefer_history_price;
        public int switch_history_price;
        public int prefer_history_price_in;
        public int switch_history_price_in;
        public String history_price_in_follow;
        public String history_sale_in_follow;
        public int prefer_history_sale_in;
        public int switch_history_sale_in;
        public int abcd_sale;
        public int abcd_price;
        public int same_sale;
        public List<BigDecimal> sale;
    }

    /**
     * Returns data under the name getResult; it is null when the response has no data key.
     */
    public Result getResult() {
        return data;
    }
}
