/*
 * Handles a lookup web API call. The request map is bound to a QueryUserByIdDTO by transferDTO,
 * passed to UserHelper.queryUserById, and the JSON result is copied into an ApiResult that starts
 * as success. Errors are caught and logged rather than rethrown, and only the static logger is
 * shared.
 */
package kd.occ.ocdbd.api.user;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.occ.ocbase.business.helper.UserHelper;
import kd.occ.ocbase.common.pojo.dto.member.user.QueryUserByIdDTO;
import kd.occ.ocbase.common.util.OpenApiUtils;

/**
 * 根据id查询用户信息
 *
 */
public class QueryUserByIdApiService implements IBillWebApiPlugin {

    private static Log logger = LogFactory.getLog(QueryUserByIdApiService.class);

    @Override
    public ApiResult doCustomService(Map<String, Object> params) {
        ApiResult apiResult = ApiResult.success(null);
        try {
            // An empty map is rejected before anything is logged or bound, so the helper is never
            // called with an empty DTO from here.
            if (CollectionUtils.isEmpty(params)) {
                return ApiResult
                    .fail(ResManager.loadKDString("参数不能为空。", "QueryUserByIdApiService_0", "occ-ocdbd-webapi",
                        new Object[0]));
            }

            // The whole parameter map is logged as its toString form.
            if (logger.isInfoEnabled()) {
                logger.info("QueryUserByIdApiService accept a request,params:" + params.toString());
            }

            QueryUserByIdDTO dto = transferDTO(params);

            JSONObject jsonObject = UserHelper.queryUserById(dto);

            OpenApiUtils.convertJSONObjectToApiResult(apiResult, jsonObject);
        } catch (Exception e) {
            apiResult = ApiResult.ex(e);
            if (logger.isErrorEnabled()) {
                logger.error("QueryUserByIdApiService occur exception:", e);
            }
        }

        if (logger.isInfoEnabled()) {
            logger.info("QueryUserByIdApiService response result:" + JSONObject.toJSONString(apiResult));
        }

        return apiResult;
    }

    private static QueryUserByIdDTO transferDTO(Map<String, Object> params) {
        // Round-tripping through a JSON string lets nested maps and lists in the request become
        // nested DTO values.
        JSONObject paramsObject = JSONObject.parseObject(JSONObject.toJSONString(params));
        return paramsObject.toJavaObject(QueryUserByIdDTO.class);
    }

}
