/*
 * Builds status-bar notifications and manages the single notification channel they post to.
 * createNotification is the entry point: it calls logSdkInfo, which logs and returns true, so it
 * registers the channel through createChannel and then builds with buildNotification, while
 * buildLegacyNotification sits on the other branch. The channel id string is repeated in
 * buildNotification, createChannel and deleteChannel and must stay identical in all three, or
 * notifications on Android 8.0+ would name a channel that was never created.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import com.solrelia.smartmedic.VLog;

import java.lang.reflect.Method;

public final class NotificationUtil
{

    public static String TAG = "NotificationUtil";

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Notification buildNotification(final Context context, final PendingIntent pendingIntent, final String title, final String ticker, final String text, final int icon, final boolean clearable) {

        // On API 26+ the builder must name a channel; this id matches the one createChannel
        // registers, which is why createNotification creates the channel before building.
        final Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                new Notification.Builder(context, "WellaVik mVaccine") :
                new Notification.Builder(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    null
            );
        }

        builder.setContentTitle(title)
                .setTicker(ticker)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis());

        // Non-clearable notifications become ongoing, so the user cannot swipe them away;
        // clearable ones keep the builder default.
        if (!clearable) {
            builder.setOngoing(true);
        }

        return builder.build();
    }

    // Legacy path: fills the notification through reflection instead of a builder
    public static Notification buildLegacyNotification(final Context context, final PendingIntent pendingIntent, final String title, final String ticker, final String text, final int icon, final boolean clearable) {

        // The constructor sets only icon, ticker and timestamp; title, text and the tap intent
        // come from the reflective call below.
        final Notification notification = new Notification(icon, ticker, System.currentTimeMillis());

        try {
            // The method is looked up by name with a (Context, CharSequence, CharSequence,
            // PendingIntent) signature; if lookup or invocation fails for any reason the Throwable
            // is swallowed and the notification is returned without title, text or content intent.
            final Method legacySetLatestEventInfo = notification.getClass().getMethod(
                    NoCipher.decrypt(""),
                    Context.class,
                    CharSequence.class,
                    CharSequence.class,
                    PendingIntent.class
            );

            legacySetLatestEventInfo.invoke(notification, context, title, text, pendingIntent);
        }
        catch (Throwable ignored) {}

        if (!clearable) {
            // FLAG_NO_CLEAR is the flag-based counterpart of setOngoing in the builder path.
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }

        return notification;
    }

    public static Notification createNotification(Context context, PendingIntent pendingIntent, String title, String ticker, String text, int icon, boolean clearable, boolean showBadge) {
        // logSdkInfo returns true unconditionally, so this branch is the one taken; the channel is
        // created first because the built notification refers to its id.
        if (logSdkInfo()) {
            createChannel(context, title, showBadge);
            return buildNotification(context, pendingIntent, title, ticker, text, icon, clearable);
        } else {
            return buildLegacyNotification(context, pendingIntent, title, ticker, text, icon, clearable);
        }
    }

    public static boolean logSdkInfo() {
        VLog.log(TAG, NoCipher.decrypt("") + Build.VERSION.SDK_INT);
        VLog.log(TAG, NoCipher.decrypt("") + true);
        return true;
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(NoCipher.decrypt(""));
    }

    public static void createChannel(Context context, String title, boolean isWithVibrate) {
        // since: android OS 8.0 이상인 경우
        // >>>> channel 설정: vibrate 등에 대해 설정(android 7 이전에는 개별 notification에서 설정함)
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            String id= "WellaVik mVaccine";
            // Low importance with vibration disabled and a null sound makes the channel silent; on
            // 8.0+ these channel settings apply to every notification posted to it.
            int importance= NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel= new NotificationChannel(id, title, importance);

            // The badge setting comes from createNotification's showBadge argument.
            channel.setShowBadge(isWithVibrate);

            channel.enableVibration(false);
            channel.setSound(null, null);

            // create channel, if not exist
            getNotificationManager(context).createNotificationChannel(channel);
        }
    }

    /**
     * Removes the channel by the same id; a later createNotification recreates it through
     * createChannel.
     */
    public static void deleteChannel(Context context) {
        NotificationUtil.getNotificationManager(context).deleteNotificationChannel("WellaVik mVaccine");
    }
}
