/*
 * Immutable holder for the product module's settings: base URL, OkHttp interceptor, default
 * request parameters, the two listeners, and the category, product and goods identifiers. It can
 * be built only through the nested Builder. The private constructor copies each Builder field
 * once, so later Builder calls do not change a config that is already built. The map given to
 * defParams is stored by reference, though, so later changes to it show through getDefParams.
 * Fields that are never set stay null, and goodsFrom stays 0.
 */
package com.zennelia;

import com.zennelia.moudle.template.TemplateSelectListener;

import java.util.Map;

import okhttp3.Interceptor;

public class ProductConfig {
    private final String baseUrl;
    private final Interceptor interceptor;
    private final Map<String, String> defParams;
    private final ProductListener listener;
    private final String categoryId;
    private final String productId;
    private final TemplateSelectListener templateSelectListener;
    private final String goodsId;
    private final int goodsFrom;

    /**
     * Reads the Builder's current values one time; this is the only way the final fields are set.
     */
    private ProductConfig(Builder builder) {
        listener = builder.listener;
        defParams = builder.defParams;
        interceptor = builder.interceptor;
        baseUrl = builder.baseUrl;
        categoryId = builder.categoryId;
        productId = builder.productId;
        templateSelectListener = builder.templateSelectListener;
        goodsId = builder.goodsId;
        goodsFrom = builder.goodsFrom;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getGoodsFrom(){
        return goodsFrom;
    }

    public TemplateSelectListener getTemplateSelectListener() {
        return templateSelectListener;
    }

    public ProductListener getProductListener() {
        return listener;
    }

    /**
     * Returns the same map instance that was handed to the Builder, so a caller that changes it
     * changes this config for every other reader.
     */
    public Map<String, String> getDefParams() {
        return defParams;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Each setter stores its argument without any check and returns this, so calls can be chained
     * in any order and a repeated call keeps the last value. build can be called more than once,
     * and each call gives a new config from the values held at that moment.
     */
    public static class Builder {
        private ProductListener listener;

        /**
         * 模版选择的回调
         */
        private TemplateSelectListener templateSelectListener;

        /**
         * global model param
         */
        private Map<String, String> defParams;

        /**
         * global interceptor
         */
        private Interceptor interceptor;

        /**
         * global baseUrl
         */
        private String baseUrl;

        /**
         * category id
         */
        private String categoryId;

        /**
         * goods id
         */
        private String goodsId;

        /**
         * product id
         */
        private String productId;

        /**
         * Stays 0 unless goodsFrom is called, since no default is assigned.
         */
        private int goodsFrom;

        public Builder productListener(ProductListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder templateSelectListener(TemplateSelectListener listener) {
            this.templateSelectListener = listener;
            return this;
        }

        public Builder defParams(Map<String, String> defParams) {
            this.defParams = defParams;
            return this;
        }

        public Builder interceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder goodsFrom(int from){
            this.goodsFrom = from;
            return this;
        }

        public Builder goodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * No field is validated here, so a config may carry null identifiers or a null map.
         */
        public ProductConfig build() {
            return new ProductConfig(this);
        }
    }
}
