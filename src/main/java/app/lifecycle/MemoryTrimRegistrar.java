/*
 * Serves as both ActivityRegistrar and ComponentCallbacks2 on API 26 and above. Registration, trim
 * and configuration callbacks take no action here. onLowMemory is sent into onTrimMemory at the
 * UI-hidden level.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.O)
public final class MemoryTrimRegistrar implements ActivityRegistrar, ComponentCallbacks2 {

  @Override
  public void registerSelf(Activity activity) {
  }

  @Override
  public void onLowMemory() {
    // A low-memory signal is treated as a trim at TRIM_MEMORY_UI_HIDDEN, so both signals end up in
    // onTrimMemory.
    onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
  }

  @Override
  public void onTrimMemory(int i) {
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration configuration) {
  }
}
