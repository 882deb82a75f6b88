/*
 * Pairs an ExecutorService with a database TokenProvider.TokenChangeListener in an object typed as
 * an App Check token listener. Both references are set once in the constructor and are then
 * exposed as public final fields, so holders of the adapter read them directly and can never
 * reassign them.
 */
package unnamed;

import com.google.firebase.appcheck.interop.AppCheckTokenListener;
import com.google.firebase.database.core.TokenProvider;

import java.util.concurrent.ExecutorService;

public final class TokenChangeAdapter implements AppCheckTokenListener {

  public final ExecutorService executor;
  public final TokenProvider.TokenChangeListener tokenChangeListener;

  public TokenChangeAdapter(ExecutorService executor,
      TokenProvider.TokenChangeListener tokenChangeListener) {
    this.executor = executor;
    this.tokenChangeListener = tokenChangeListener;
  }

}
