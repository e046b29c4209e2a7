/*
 * Carries a parsed link's target class name with either a parameter map or a JSON string. The JSON
 * constructor leaves the map empty, and the map constructors leave the JSON null.
 */
package push;

import java.util.HashMap;
import java.util.Map;

public class AppLinkTarget {

    private String target;
    private String json;
    private Map<String,String> params = new HashMap<String,String>();

    public AppLinkTarget(String target, String json) {
        this.target = target;
        this.json = json;
    }

    public AppLinkTarget(String target, Map<String,String> data) {
        this.target = target;
        params.clear();
        // Entries are copied, so later changes to the caller's map do not reach this object.
        params.putAll(data);
    }

    public AppLinkTarget(String target) {
        this(target, new HashMap<String,String>());
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getTarget() {
        return target;
    }

    public Map<String,String> getValues(){
        return params;
    }

    public String getJson(){
        return json;
    }
}
