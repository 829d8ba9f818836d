/*
 * Serves a registration web API by binding the request map to a RegisterByWechatDTO, calling
 * UserHelper.registerByWechat, and turning the JSON it returns into the ApiResult. doCustomService
 * controls the order: check input, log it, bind, call the helper, convert, log the response. No
 * state other than the static logger is kept between requests.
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
import kd.occ.ocbase.common.pojo.dto.member.user.RegisterByWechatDTO;
import kd.occ.ocbase.common.util.OpenApiUtils;

/**
 * 根据微信授权注册渠道服务
 *
 */
public class RegisterByWechatApiService implements IBillWebApiPlugin {

    private static Log logger = LogFactory.getLog(RegisterByWechatApiService.class);

    @Override
    public ApiResult doCustomService(Map<String, Object> params) {
        // Kept outside the try so the catch can replace it and the final log and return see
        // whichever result was produced.
        ApiResult apiResult = ApiResult.success(null);
        try {
            if (CollectionUtils.isEmpty(params)) {
                return ApiResult
                        .fail(ResManager.loadKDString("参数不能为空。", "RegisterByWechatApiService_0", "occ-ocdbd-webapi",
                                new Object[0]));
            }
            
            if (logger.isInfoEnabled()) {
                logger.info("RegisterByWechatApiService accept a request,params:" + params.toString());
            }
            
            // Must come after the empty check, because binding assumes a map with parameters in
            // it.
            RegisterByWechatDTO dto = transferDTO(params);
            
            JSONObject jsonObject = UserHelper.registerByWechat(dto);
            
            OpenApiUtils.convertJSONObjectToApiResult(apiResult, jsonObject);
        } catch (Exception e) {
            // ApiResult.ex wraps the exception as the response.
            apiResult = ApiResult.ex(e);
            if (logger.isErrorEnabled()) {
                logger.error("RegisterByWechatApiService occur exception:", e);
            }
        }
        
        // Serializing the whole ApiResult to JSON is only done when info logging is on.
        if (logger.isInfoEnabled()) {
            logger.info("RegisterByWechatApiService response result:" + JSONObject.toJSONString(apiResult));
        }
        
        return apiResult;
    }
    
    private static RegisterByWechatDTO transferDTO(Map<String, Object> params) {
        JSONObject paramsObject = JSONObject.parseObject(JSONObject.toJSONString(params));
        return paramsObject.toJavaObject(RegisterByWechatDTO.class);
    }

}
