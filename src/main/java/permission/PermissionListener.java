package permission;

/**
 * The name some screens give to {@link PermissionCallback}.
 */
public interface PermissionListener extends PermissionCallback {
}
