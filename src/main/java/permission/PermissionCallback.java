package permission;

import java.util.List;

/**
 * Result of a runtime permission request: onGranted when every asked permission is granted,
 * otherwise onDenied with the ones refused.
 */
public interface PermissionCallback {

    void onGranted(List<String> permissions);

    void onDenied(List<String> permissions);
}
