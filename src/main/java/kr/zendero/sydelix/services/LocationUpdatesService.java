/*
 * Tracks the device position with fused location updates. It keeps the latest fix in
 * currentLocation and sends each fix to in-process receivers through a local broadcast. Clients
 * bind through LocalBinder and call requestLocationUpdates or removeLocationUpdates. When the last
 * client unbinds while updates are on, the service goes foreground with an ongoing notification.
 * That notification's remove action restarts the service with a flag extra, which stops the
 * updates and the service. The changingConfiguration flag keeps an unbind caused by a
 * configuration change from sending the service to the foreground.
 */
package kr.zendero.sydelix.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.IntroActivity;
import kr.zendero.sydelix.util.Utils;

public class LocationUpdatesService extends Service {
    public static final String TAG = LocationUpdatesService.class.getSimpleName();

    /**
     * Serves only as the prefix for the extra and action names below, which keeps them unique.
     */
    private static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationupdatesforegroundservice";

    /**
     * This flag is set only on the intent behind the notification's remove action. onStartCommand
     * checks it.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME + ".started_from_notification";

    /**
     * Receivers register for this action to get each new fix. The Location itself travels under
     * EXTRA_LOCATION.
     */
    public static final String ACTION_BROADCAST = PACKAGE_NAME + ".broadcast";

    public static final String EXTRA_LOCATION = PACKAGE_NAME + ".location";

    public final IBinder binder = new LocalBinder();

    /**
     * Set by onConfigurationChanged and cleared by onBind and onRebind. While it is true, an
     * unbind is treated as a client being recreated, so the service does not go foreground.
     */
    public boolean changingConfiguration = false;

    public NotificationManager notificationManager;

    public LocationRequest locationRequest;

    public FusedLocationProviderClient fusedLocationClient;

    public LocationCallback locationCallback;

    public Handler handler;

    /**
     * Stays null until either the last-known-location lookup or the first update arrives.
     * createNotification reads it for the notification text.
     */
    public Location currentLocation;

    public LocationUpdatesService() {
    }

    @Override
    public void onCreate() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Each batch of results is reduced to its most recent location before it is passed on.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                onNewLocation(locationResult.getLastLocation());
            }
        };

        createLocationRequest();
        // The lookup is asynchronous, so currentLocation may still be null right after onCreate
        // returns.
        getLastLocation();

        // A background thread with its own looper backs the handler. onDestroy quits that looper,
        // which ends the thread.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O onward. The id "channel_01" must match
        // the one set in createNotification, or notifications posted on those versions are not
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String channelId = "channel_01";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A plain start from requestLocationUpdates carries no flag. In that case the service just
        // keeps running in the started state.
        boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false);

        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        }
        // START_NOT_STICKY: if the system kills the service, it does not recreate it.
        return START_NOT_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changingConfiguration = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bound client is present, so the service leaves the foreground. Passing true also
        // removes the notification.
        stopForeground(true);
        changingConfiguration = false;
        return binder;

    }

    @Override
    public void onRebind(Intent intent)
    {
        stopForeground(true);
        changingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The service goes foreground only for a real unbind while the stored updates flag is on.
        // Returning true makes the system call onRebind when a client binds again.
        if (!changingConfiguration && Utils.requestingLocationUpdates(this)) {
            // The same notification id is used in onNewLocation, so each new fix replaces this
            // notification instead of adding another.
            startForeground(12345678, createNotification());
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed first, then the looper is quit, which ends the handler
        // thread.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    public void requestLocationUpdates() {
        // The flag is stored before the request, so a later onUnbind sees it. startService puts
        // the service in the started state, so it keeps running after every client unbinds.
        Utils.setRequestingLocationUpdates(this, true);
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        try {
            // Callbacks are delivered on the looper of the thread that calls this method.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            // The fused location client throws SecurityException when the location permission is
            // missing. The flag is reset so that onUnbind will not go foreground for updates that
            // never started.
            Utils.setRequestingLocationUpdates(this, false);
            String message = "Lost location permission. Could not request updates. " + unlikely;
        }
    }

    public void removeLocationUpdates() {
        try {
            // Updates are removed first, then the flag is cleared, then the started state ends.
            // Once no client is bound, the service is destroyed.
            fusedLocationClient.removeLocationUpdates(locationCallback);
            Utils.setRequestingLocationUpdates(this, false);
            stopSelf();
        } catch (SecurityException unlikely) {
            // If removal fails, the flag goes back to true, since updates may still be arriving.
            Utils.setRequestingLocationUpdates(this, true);
            String message = "Lost location permission. Could not remove updates. " + unlikely;
        }
    }

    private Notification createNotification() {
        CharSequence text = Utils.getLocationText(currentLocation);
        Intent intent = new Intent(this, LocationUpdatesService.class);

        // The flag tells onStartCommand to remove updates and stop when this intent starts the
        // service.
        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras
        // with this intent's extras.
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent activityPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, IntroActivity.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .addAction(R.drawable.ic_launcher, getString(R.string.launch_activity), activityPendingIntent)
                .addAction(R.drawable.transkey_btn_cancel, getString(R.string.remove_location_updates), servicePendingIntent)
                .setContentText(text)
                .setContentTitle(Utils.getLocationTitle(this))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(text)
                .setWhen(System.currentTimeMillis());

        // Matches the channel created in onCreate. Older versions have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("channel_01");
        }

        return builder.build();
    }

    private void onNewLocation(Location location) {
        String message = "New location: " + location;

        currentLocation = location;

        // LocalBroadcastManager delivers only within this app's process, to receivers registered
        // for ACTION_BROADCAST.
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, location);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        // The notification is refreshed only while the service is in the foreground. Otherwise no
        // ongoing notification is showing.
        if (serviceIsRunningInForeground(this)) {
            notificationManager.notify(12345678, createNotification());
        }
    }

    private void createLocationRequest() {
        // Updates are wanted about every 10 s at high accuracy. They are accepted as often as
        // every 5 s when they are available sooner.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void getLastLocation() {
        try {
            fusedLocationClient.getLastLocation()
                    .addOnCompleteListener(task -> {
                        // Keep the last known location, if there is one.
                        if (task.isSuccessful() && task.getResult() != null) {
                            currentLocation = task.getResult();
                        }
                    });
        } catch (SecurityException unlikely) {
            String message = "Lost location permission." + unlikely;
        }
    }

    /**
     * Looks for a running-service entry whose class name matches this service. It returns true
     * only if that entry is marked foreground.
     */
    public boolean serviceIsRunningInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationUpdatesService.class.getName().equals(
                    runningServiceInfo.service.getClassName())) {
                if (runningServiceInfo.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lets in-process clients get the service instance itself from the binder, so they can call
     * its methods directly.
     */
    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }
}
