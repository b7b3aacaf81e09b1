/*
 * An ActivityRegistrar limited to API 26 and above whose registerSelf takes no action with the
 * Activity.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.O)
public final class VersionedActivityRegistrar implements ActivityRegistrar {

  @Override
  public void registerSelf(Activity activity) {
  }
}
