/*
 * Generic response envelope: create fills the error code, payload and message, and isSuccess
 * treats only code 0 as success, so CODE_FAILED (-1) or any other code reports failure.
 */
package com.zennelia.domain.response;

public class BaseResponse<T> implements Response {

    public final static int CODE_SUCCESS = 0;

    public final static int CODE_FAILED = -1;

    private int err;

    private T data;

    private String msg;

    public static <T> BaseResponse<T> create(T data, int err, String msg) {
        BaseResponse<T> response = new BaseResponse<T>();
        response.err = err;
        response.data = data;
        response.msg = msg;
        return response;
    }

    @Override
    public boolean isSuccess() {
        return err == CODE_SUCCESS;
    }

    @Override
    public int getCode() {
        return err;
    }

    public T getData() {
        return data;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
