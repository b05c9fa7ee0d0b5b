/*
 * Paged customer list response with counts, a last-page flag, a VIP count array kept as raw JSON,
 * and a money summary. Summary amounts are BigDecimal, so decimal values keep their exact scale.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class CustomerListResponse extends Response {
    private String purchase_num;
    private String premium_num;
    private JsonArray vip_num;
    int list_num;
    @SerializedName("auth_confirm_num")
    int authConfirmNum;
    int is_last;
    List<CustomerInfoBean> list;
    private Summary summary;

    public List<CustomerInfoBean> getList() {
        return list;
    }

    /**
     * True only when is_last is 1; any other value gives false.
     */
    public boolean isLast() {
        return is_last == 1;
    }

    public JsonArray getVipNum() {
        return vip_num;
    }

    public String getPurchase_num() {
        return purchase_num;
    }

    public String getPremium_num() {
        return premium_num;
    }

    public int getListNum() {
        return list_num;
    }

    public int getAuthConfirmNum() {
        return authConfirmNum;
    }

    public void setAuthConfirmNum(int authConfirmNum) {
        this.authConfirmNum = authConfirmNum;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    /**
     * Only debt has a setter; the other two amounts are read-only here and keep their JSON
     * spellings as field names.
     */
    public static class Summary {

        private BigDecimal debt; //负债

        private BigDecimal total_debt_amount; //已使用

        private BigDecimal total_banlance_amount; //可使用预存款

        public BigDecimal getDebt() {
            return debt;
        }

        public void setDebt(BigDecimal debt) {
            this.debt = debt;
        }

        public BigDecimal getTotal_debt_amount() {
            return total_debt_amount;
        }

        public BigDecimal getTotal_banlance_amount() {
            return total_banlance_amount;
        }
    }
}
