/*
 * Serves a web API call: doCustomService turns the request map into a GetChannelConsultantDTO
 * through transferDTO, passes it to UserHelper.getChannelConsultant, and copies the returned JSON
 * into the ApiResult with OpenApiUtils. Nothing is shared between calls except the static logger.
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
import kd.occ.ocbase.common.pojo.dto.member.user.GetChannelConsultantDTO;
import kd.occ.ocbase.common.util.OpenApiUtils;

/**
 * 获取渠道所属顾问服务
 *
 */
public class GetChannelConsultantApiService implements IBillWebApiPlugin {
  
  private static Log logger = LogFactory.getLog(GetChannelConsultantApiService.class);
  
  @Override
  public ApiResult doCustomService(Map<String, Object> params) {
    // Made before the try so one object can be filled in and returned after the catch. The
    // OpenApiUtils call's return value is not used, so this object is the answer unless an
    // exception replaces it.
    ApiResult apiResult = ApiResult.success(null);
    try {
      if (CollectionUtils.isEmpty(params)) {
        // Returning here skips the response log at the end of the method, so an empty request gets
        // no response log.
        return ApiResult
            .fail(ResManager.loadKDString("参数不能为空。", "GetChannelConsultantApiService_0", "occ-ocdbd-webapi", new Object[0]));
      }
      
      if (logger.isInfoEnabled()) {
        logger.info("GetChannelConsultantApiService accept a request,params:" + params.toString());
      }
      
      GetChannelConsultantDTO dto = transferDTO(params);
      
      JSONObject jsonObject = UserHelper.getChannelConsultant(dto);
      
      OpenApiUtils.convertJSONObjectToApiResult(apiResult, jsonObject);
    } catch (Exception e) {
      apiResult = ApiResult.ex(e);
      if (logger.isErrorEnabled()) {
        logger.error("GetChannelConsultantApiService occur exception:", e);
      }
    }
    
    if (logger.isInfoEnabled()) {
      logger.info("GetChannelConsultantApiService response result:" + JSONObject.toJSONString(apiResult));
    }
    
    return apiResult;
  }
  
  private static GetChannelConsultantDTO transferDTO(Map<String, Object> params) {
    // Writing the map to a JSON string and parsing it back gives a JSONObject that fastjson can
    // bind to the DTO's properties by key name.
    JSONObject paramsObject = JSONObject.parseObject(JSONObject.toJSONString(params));
    return paramsObject.toJavaObject(GetChannelConsultantDTO.class);
  }
  
}
