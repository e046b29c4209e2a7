/*
 * Serializable reply holding a success flag, a message and a string data map.
 */
package devicedata;

import java.io.Serializable;
import java.util.Map;

public class DeviceDataResponse implements Serializable {

    public boolean success;
    public String message;
    public Map<String, String> data;

}
