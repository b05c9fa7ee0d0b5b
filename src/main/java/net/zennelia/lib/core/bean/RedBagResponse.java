/*
 * Response that wraps a list of RedBag entries, each holding a code, a double price and two
 * CouponGroup values.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class RedBagResponse extends Response {
    private List<RedBag> list;

    public List<RedBag> getList() {
        return list;
    }

    public void setList(List<RedBag> list) {
        this.list = list;
    }

    public static class RedBag {

        private String code;
        private double price;
        /**
         * coupongroup and couponInfo have the same type but are independent fields with separate
         * setters, so either can be null while the other is set.
         */
        private CouponGroup coupongroup;
        private CouponGroup couponInfo;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public CouponGroup getCoupongroup() {
            return coupongroup;
        }

        public void setCoupongroup(CouponGroup coupongroup) {
            this.coupongroup = coupongroup;
        }

        public CouponGroup getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(CouponGroup couponInfo) {
            this.couponInfo = couponInfo;
        }
    }
}
