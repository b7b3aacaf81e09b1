/*
 * A contract for giving an implementation an Activity to register with.
 */
package app.lifecycle;

import android.app.Activity;

public interface ActivityRegistrar {

  void registerSelf(Activity activity);
}
