package kd.occ.ocbase.common.util;

import com.alibaba.fastjson.JSONObject;

import kd.bos.entity.api.ApiResult;

public class OpenApiUtils {

    /**
     * Copies success, errorCode, message and data from the helper's result onto the given ApiResult, which
     * the web API plug-ins then answer.
     */
    public static void convertJSONObjectToApiResult(ApiResult apiResult, JSONObject jsonObject) {
        apiResult.setSuccess(jsonObject.getBooleanValue("success"));
        apiResult.setErrorCode(jsonObject.getString("errorCode"));
        apiResult.setMessage(jsonObject.getString("message"));
        apiResult.setData(jsonObject.get("data"));
    }
}
