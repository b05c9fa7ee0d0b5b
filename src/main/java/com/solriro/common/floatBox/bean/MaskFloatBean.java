package com.solriro.common.floatBox.bean;

import java.util.Map;

/**
 * The float boxes of the mask feature by key: those of the client screens and those of the
 * product screens.
 */
public class MaskFloatBean {
    private Map<String, FloatBoxBean> client_floating_box;
    private Map<String, FloatBoxBean> product_floating_box;

    public Map<String, FloatBoxBean> getClient_floating_box() {
        return client_floating_box;
    }

    public Map<String, FloatBoxBean> getProduct_floating_box() {
        return product_floating_box;
    }
}
