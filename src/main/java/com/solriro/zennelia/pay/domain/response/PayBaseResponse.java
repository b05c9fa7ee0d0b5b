/*
 * Wraps a payment API reply as an error code, a typed result and a message. The static create
 * method fills all three fields at once. isSuccess treats only code 0 as success. The refund
 * constants are further codes that a reply's err field can carry.
 */
package com.solriro.zennelia.pay.domain.response;

public class PayBaseResponse<T> {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = -1;

    public static final int REFUND_NEED_VERIFY_CODE = 6200;//退款需要校验码
    public static final int REFUND_TIME_OUT = 6201;//退款超时
    public static final int REFUND_ALREADY_AGAIN = 6202;//已退款
    public static final int REFUND_TYPE_ERROR = 6203;//退款码错误
    public static final int REFUND_TYPE_MISTAKE = 6090;
    public static final int REFUND_TYPE_INVALID = 6089;
    public static final int REFUND_TYPE_FAULT = 6099;


    private int err;
    private T result;
    private String msg;

    public static <E> PayBaseResponse<E> create(E t, int code, String msg) {
        PayBaseResponse<E> response = new PayBaseResponse<>();
        response.err = code;
        response.result = t;
        response.msg = msg;
        return response;
    }

    /**
     * Any code other than CODE_SUCCESS counts as failure, including CODE_FAILED and every refund
     * code.
     */
    public boolean isSuccess() {
        return err == CODE_SUCCESS ? true : false;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getCode() {
        return err;
    }

    public String getMessage() {
        return msg;
    }

}
