/*
 * Serves a user query web API by converting the request map into a QueryUserByConditionDTO,
 * handing it to UserHelper.queryUserByCondition, and writing the JSON it returns into the
 * ApiResult. Empty input, success and exceptions each end in a single returned ApiResult, and only
 * the static logger is shared.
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
import kd.occ.ocbase.common.pojo.dto.member.user.QueryUserByConditionDTO;
import kd.occ.ocbase.common.util.OpenApiUtils;

/**
 * 根据用户条件查询用户列表
 *
 */
public class QueryUserByConditionApiService implements IBillWebApiPlugin {

    private static Log logger = LogFactory.getLog(QueryUserByConditionApiService.class);

    @Override
    public ApiResult doCustomService(Map<String, Object> params) {
        ApiResult apiResult = ApiResult.success(null);
        try {
            if (CollectionUtils.isEmpty(params)) {
                // The message is looked up by its key and resource project. This is the only
                // branch that answers with fail rather than success or ex.
                return ApiResult
                        .fail(ResManager.loadKDString("参数不能为空。", "QueryUserByConditionApiService_0", "occ-ocdbd-webapi",
                                new Object[0]));
            }

            // The guard avoids building the params string when info logging is off.
            if (logger.isInfoEnabled()) {
                logger.info("QueryUserByConditionApiService accept a request,params:" + params.toString());
            }

            QueryUserByConditionDTO dto = transferDTO(params);

            JSONObject jsonObject = UserHelper.queryUserByCondition(dto);

            OpenApiUtils.convertJSONObjectToApiResult(apiResult, jsonObject);
        } catch (Exception e) {
            // Every exception from binding, the helper or the result conversion ends here. The
            // caller gets an exception result instead of a thrown error.
            apiResult = ApiResult.ex(e);
            if (logger.isErrorEnabled()) {
                logger.error("QueryUserByConditionApiService occur exception:", e);
            }
        }

        if (logger.isInfoEnabled()) {
            logger.info("QueryUserByConditionApiService response result:" + JSONObject.toJSONString(apiResult));
        }

        return apiResult;
    }

    private static QueryUserByConditionDTO transferDTO(Map<String, Object> params) {
        // A value that cannot be bound to its DTO property makes toJavaObject throw, and that
        // exception is handled by the catch in doCustomService.
        JSONObject paramsObject = JSONObject.parseObject(JSONObject.toJSONString(params));
        return paramsObject.toJavaObject(QueryUserByConditionDTO.class);
    }

}
