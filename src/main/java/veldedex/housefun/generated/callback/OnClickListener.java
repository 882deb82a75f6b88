/*
 * Adapts the platform click callback to a shared Listener, tagging each click with the hookId
 * fixed at construction so that one Listener can tell which binding fired.
 */
package veldedex.housefun.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
  public interface Listener {
    void onViewClick(int viewId, android.view.View view);
  }

  public final Listener listener;

  /**
   * Passed unchanged as viewId on every click; it comes from the constructor, not from the clicked
   * view's own id.
   */
  public final int hookId;

  public OnClickListener(Listener listener, int hookId) {
    this.listener = listener;
    this.hookId = hookId;
  }

  @Override
  public void onClick(android.view.View callbackArg_0) {
    listener.onViewClick(hookId, callbackArg_0);
  }
}
