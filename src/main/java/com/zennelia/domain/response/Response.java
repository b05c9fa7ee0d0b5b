package com.zennelia.domain.response;

/**
 * What every reply of the module's services tells: whether it succeeded, its code and message.
 */
public interface Response {
    boolean isSuccess();

    int getCode();

    String getMessage();
}
