/*
 * An ActivityRegistrar whose registerSelf ignores the Activity and takes no action.
 */
package app.lifecycle;

import android.app.Activity;

public final class NoOpActivityRegistrar implements ActivityRegistrar {

  @Override
  public void registerSelf(Activity activity) {
    // Do nothing.
  }
}
