package app.security.errorlog;

import com.alipay.mobile.framework.service.annotation.OperationType;

/**
 * 错误日志收集接口（RPC服务）
 */
public interface ErrorLogApi {

    /**
     * 收集错误日志
     */
    @OperationType("alipay.security.errorLog.collect")
    String collectErrorLog(String errorInfo);
}
