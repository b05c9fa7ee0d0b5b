package net.zennelia.lib.core.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

/** The reply envelope: only err 0 and the update codes are a success. */
public class ResponseTest {
    private final Gson gson = new Gson();

    @Test
    public void errorCodeIsFailureAndUpdateCodesAreSuccess() {
        Response failed = gson.fromJson("{\"err\":6011,\"msg\":\"invalid user\"}", Response.class);
        assertFalse(failed.isSuccess());
        assertEquals("invalid user", failed.getMessage());
        assertTrue(gson.fromJson("{\"err\":0,\"msg\":\"\"}", Response.class).isSuccess());
        Response update = new Response();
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
        assertTrue(BaseResponse.create("x", BaseResponse.CODE_SUCCESS, null).isSuccess());
        assertFalse(BaseResponse.create("x", BaseResponse.CODE_FAILED, "failed").isSuccess());
        assertFalse(gson.fromJson("{\"code\":3,\"result\":null}", BaseResponse.class).isSuccess());
    }

    @Test
    public void pageRepliesReadTheLastFlagAndTheirTypedList() {
        NotShippedGoodsResponse page = gson.fromJson(
                "{\"err\":0,\"is_last\":1,\"list\":[{\"item_ref\":\"A01\",\"number\":\"3\"}]}",
                NotShippedGoodsResponse.class);
        assertTrue(page.isLast());
        assertEquals("A01", page.getList().get(0).getItemRef());
        assertFalse(gson.fromJson("{\"is_last\":2}", NotShippedGoodsResponse.class).isLast());

        TListResponse<UnPaidOrder> orders = gson.fromJson("{\"err\":0,\"list\":[{\"number\":\"7\"}]}",
                new TypeToken<TListResponse<UnPaidOrder>>() {}.getType());
        assertEquals("7", orders.getList().get(0).getNumber());
    }
}
