package app.security.vkey;

import vkeyrequest.VkeyStaticDataRequest;
import vkeyresult.VkeyAppInfo;
import vkeyresult.VkeyStaticDataResult;

import com.alipay.mobile.framework.service.annotation.OperationType;

/**
 * 应用列表获取与静态数据上报接口（RPC服务）
 */
public interface VkeyDfpApi {

    /**
     * 上报静态数据
     */
    @OperationType("alipay.security.vkeyDFP.staticData.report")
    VkeyStaticDataResult reportStaticData(VkeyStaticDataRequest dataRequest);

    /**
     * 获取应用信息
     */
    @OperationType("alipay.security.vkeyDFP.appList.get")
    VkeyAppInfo getAppInfo(String version);

}
