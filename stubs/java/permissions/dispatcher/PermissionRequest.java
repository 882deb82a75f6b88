// Stand-in for PermissionsDispatcher (not served by any registry): a pending request shown with a rationale.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
