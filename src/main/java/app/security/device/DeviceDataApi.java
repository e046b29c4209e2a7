/*
 * RPC interface with one operation. reportDeviceData sends a DeviceDataRequest under the annotated
 * operation type and returns a DeviceDataResponse.
 */
package app.security.device;

import devicedata.DeviceDataRequest;
import devicedata.DeviceDataResponse;

import com.alipay.mobile.framework.service.annotation.OperationType;

/**
 * 设备数据上报（RPC服务）
 */
public interface DeviceDataApi {

    @OperationType("alipay.security.device.data.report")
    DeviceDataResponse reportDeviceData(DeviceDataRequest request);
}
