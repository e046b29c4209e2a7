package app.security.vkey;

import vkeyrequest.VkeyAppListRequest;
import vkeyresult.VkeyAppListResult;

import com.alipay.mobile.framework.service.annotation.OperationType;

/**
 * 应用列表指令接口（RPC服务）
 */
public interface VkeyAppListApi {

    /**
     * 获取应用列表
     */
    @OperationType("alipay.security.vkeyDFP.appListCmd.get")
    VkeyAppListResult getAppList(VkeyAppListRequest request);

    /**
     * 重新获取应用列表
     */
    @OperationType("alipay.security.vkeyDFP.appListCmd.reGet")
    VkeyAppListResult reGetAppList(VkeyAppListRequest request);

}
