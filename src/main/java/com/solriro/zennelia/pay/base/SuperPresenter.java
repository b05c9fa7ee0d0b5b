package com.solriro.zennelia.pay.base;

/**
 * A presenter bound to its view while the view lives.
 */
public interface SuperPresenter<V> {
    void attach(V view);

    void detach();
}
