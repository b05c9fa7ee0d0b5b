package net.zennelia.lib.core.api;

import java.util.Map;

import io.reactivex.Observable;
import net.zennelia.lib.core.bean.TurnoverResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports: the turnover of the shop's staff.
 */
public interface ReportService {
    /**
     * 营业额报表（按日期范围）
     */
    @FormUrlEncoded
    @POST("report/turnover")
    Observable<TurnoverResponse> turnover(@FieldMap Map<String, String> params);

    /**
     * 实时营业额
     */
    @FormUrlEncoded
    @POST("report/turnover_now")
    Observable<TurnoverResponse> turnoverNow(@FieldMap Map<String, String> params);
}
