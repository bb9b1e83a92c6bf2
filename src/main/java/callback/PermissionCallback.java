package callback;

/**
 * Told when the permission that a screen asked for is granted.
 */
public interface PermissionCallback {
    void onGranted();
}
