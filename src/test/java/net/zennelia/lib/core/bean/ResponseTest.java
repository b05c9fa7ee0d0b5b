/*
 * Checks the success rules of Response and BaseResponse, either parsing replies with Gson or
 * setting err by hand to try the named codes.
 */
package net.zennelia.lib.core.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** The reply envelope: only err 0 and the update codes are a success. */
public class ResponseTest {
    private final Gson gson = new Gson();

    @Test
    public void errorCodeIsFailureAndUpdateCodesAreSuccess() {
        // A non-zero err is a failure, and its msg is returned by getMessage.
        Response failed = gson.fromJson("{\"err\":6011,\"msg\":\"invalid user\"}", Response.class);
        assertFalse(failed.isSuccess());
        assertEquals("invalid user", failed.getMessage());
        assertTrue(gson.fromJson("{\"err\":0,\"msg\":\"\"}", Response.class).isSuccess());
        Response update = new Response();
        // UPDATE_PROMPT counts as success and PRINTER_OFFLINE does not. Of these two codes and
        // UN_SUPPORT_PRINT, only UN_SUPPORT_PRINT asks for the printer to be chosen again.
        update.err = Response.CODE.UPDATE_PROMPT;
        assertTrue(update.isSuccess());
        update.err = Response.CODE.PRINTER_OFFLINE;
        assertFalse(update.isSuccess());
        assertFalse(update.needReselectPrinter());
        update.err = Response.CODE.UN_SUPPORT_PRINT;
        assertTrue(update.needReselectPrinter());
    }

    @Test
    public void baseResponseSucceedsOnlyOnCodeZero() {
        // Success follows the code whether the last argument is null or a message.
        assertTrue(BaseResponse.create("x", BaseResponse.CODE_SUCCESS, null).isSuccess());
        assertFalse(BaseResponse.create("x", BaseResponse.CODE_FAILED, "failed").isSuccess());
        // A parsed code of 3 with a null result is a failure.
        assertFalse(gson.fromJson("{\"code\":3,\"result\":null}", BaseResponse.class).isSuccess());
    }
}
