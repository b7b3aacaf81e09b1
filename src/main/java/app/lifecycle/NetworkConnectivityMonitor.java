/*
 * Tracks whether the device has a connected active network and tells a listener only when that
 * state changes. onStart takes a starting reading and registers a connectivity-change receiver on
 * the application context. The receiver checks each new reading against the last one. onStop
 * unregisters the receiver, and the registered flag turns repeated start or stop calls into
 * no-ops.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.util.Preconditions;

public final class NetworkConnectivityMonitor implements ConnectivityMonitor {

  public final Context appContext;
  public final ConnectivityListener listener;
  /**
   * True only while the receiver is registered. It keeps the receiver from being registered twice
   * or unregistered when it was never registered.
   */
  public boolean registered;
  /**
   * The last known connectivity, set by onStart and updated by the receiver.
   */
  public boolean connected;

  public final BroadcastReceiver connectivityReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull Context context, Intent intent) {
          boolean wasConnected = connected;
          connected = isNetworkConnected(context);
          // For example, false followed by true calls the listener with true, while true followed
          // by true does nothing.
          if (wasConnected != connected) {
            if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {

            }
            listener.onConnectivityChanged(connected);
          }
        }
      };

  public NetworkConnectivityMonitor(@NonNull Context context,
      @NonNull ConnectivityListener listener) {
    // Registering and unregistering both use this application context, so the two calls act on the
    // same context.
    this.appContext = context.getApplicationContext();
    this.listener = listener;
  }

  @SuppressLint("MissingPermission")
  @SuppressWarnings("deprecation")
  public boolean isNetworkConnected(@NonNull Context context) {
    ConnectivityManager connectivityManager =
        Preconditions.checkNotNull(
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

    NetworkInfo networkInfo;
    try {

      networkInfo = connectivityManager.getActiveNetworkInfo();
    } catch (RuntimeException e) {
      android.util.Log.isLoggable("ConnectivityMonitor", android.util.Log.WARN);

      // If the lookup throws, the network is reported as connected.
      return true;
    }
    // A null NetworkInfo means there is no active network, which is reported as disconnected.
    return networkInfo != null && networkInfo.isConnected();
  }

  @Override
  public void onStart() {

    if (registered) {
      return;
    }

    // Taking a reading before registering gives the receiver a starting point, so a broadcast
    // triggers the listener only when the state has really changed.
    connected = isNetworkConnected(appContext);
    // If registration throws SecurityException, registered stays false, so onStop skips
    // unregistering and the next onStart tries again.
    try {
      appContext.registerReceiver(connectivityReceiver,
          new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
      registered = true;
    } catch (SecurityException e) {
      android.util.Log.isLoggable("ConnectivityMonitor", android.util.Log.WARN);
    }
  }

  @Override
  public void onStop() {
    if (!registered) {
      return;
    }

    appContext.unregisterReceiver(connectivityReceiver);
    registered = false;
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }
}
