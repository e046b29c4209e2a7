/*
 * Serializable request with public fields: device id, access key, a string timestamp, and header
 * and extra string maps.
 */
package devicedata;

import java.io.Serializable;
import java.util.Map;

public class DeviceDataRequest implements Serializable {

    public String deviceId;
    public String accessKey;
    public String timestamp;
    public Map<String, String> headers;
    public Map<String, String> extras;
}
