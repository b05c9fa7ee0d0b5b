/*
 * Generic result envelope holding an integer code, a typed payload and a message. Success means
 * code equals CODE_SUCCESS (0). create builds one in a single call and leaves debug null; debug
 * has no setter.
 */
package net.zennelia.lib.core.bean;

public class BaseResponse<T> {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = -1;

    private int code;
    private T result;
    private String message;
    private String debug;

    public static <E> BaseResponse<E> create(E data, int code, String message) {
        BaseResponse<E> response = new BaseResponse<E>();
        response.code = code;
        response.result = data;
        response.message = message;
        return response;
    }

    /**
     * Any code other than 0 counts as failure, not only CODE_FAILED (-1).
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getDebug() {
        return debug;
    }
}
