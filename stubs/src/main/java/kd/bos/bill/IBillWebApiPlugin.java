package kd.bos.bill;

import java.util.Map;

import kd.bos.entity.api.ApiResult;

/** Stand-in for the platform's IBillWebApiPlugin: a web API that the host calls with the request's JSON. */
public interface IBillWebApiPlugin {

    ApiResult doCustomService(Map<String, Object> params);
}
