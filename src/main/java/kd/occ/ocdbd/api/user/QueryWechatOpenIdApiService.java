/*
 * Exposes a web API that binds the request map to a QueryWechatOpenIdDTO and lets
 * UserHelper.queryWechatOpenId do the work. The helper's JSON is then converted into the ApiResult
 * that is returned. Requests are handled independently, with the static logger as the only shared
 * state.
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
import kd.occ.ocbase.common.pojo.dto.member.user.QueryWechatOpenIdDTO;
import kd.occ.ocbase.common.util.OpenApiUtils;

/**
 * 获取微信openId
 *
 */
public class QueryWechatOpenIdApiService implements IBillWebApiPlugin {
  
  private static Log logger = LogFactory.getLog(QueryWechatOpenIdApiService.class);
  
  @Override
  public ApiResult doCustomService(Map<String, Object> params) {
    // Starts as a success with no data and stays that way unless the OpenApiUtils conversion
    // writes into it or an exception replaces it.
    ApiResult apiResult = ApiResult.success(null);
    try {
      if (CollectionUtils.isEmpty(params)) {
        return ApiResult
            .fail(ResManager.loadKDString("参数不能为空。", "QueryWechatOpenIdApiService_0", "occ-ocdbd-webapi", new Object[0]));
      }
      
      if (logger.isInfoEnabled()) {
        logger.info("QueryWechatOpenIdApiService accept a request,params:" + params.toString());
      }
      
      QueryWechatOpenIdDTO dto = transferDTO(params);
      
      JSONObject jsonObject = UserHelper.queryWechatOpenId(dto);
      
      OpenApiUtils.convertJSONObjectToApiResult(apiResult, jsonObject);
    } catch (Exception e) {
      // The earlier success object is discarded, so no partial data from the helper reaches the
      // caller.
      apiResult = ApiResult.ex(e);
      if (logger.isErrorEnabled()) {
        logger.error("QueryWechatOpenIdApiService occur exception:", e);
      }
    }
    
    // Runs for both the success and exception paths, but not after the early empty-input return.
    if (logger.isInfoEnabled()) {
      logger.info("QueryWechatOpenIdApiService response result:" + JSONObject.toJSONString(apiResult));
    }
    
    return apiResult;
  }
  
  private static QueryWechatOpenIdDTO transferDTO(Map<String, Object> params) {
    // Binding goes through an intermediate JSON string so fastjson's own name matching fills the
    // DTO.
    JSONObject paramsObject = JSONObject.parseObject(JSONObject.toJSONString(params));
    return paramsObject.toJavaObject(QueryWechatOpenIdDTO.class);
  }
  
}
