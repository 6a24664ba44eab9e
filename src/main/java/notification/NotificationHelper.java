package notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The ongoing notification while a live class plays. Tapping it brings the class back; its two
 * actions send "hd_notification_play_pause" and "hd_notification_destroy" to the app only, which
 * the live activity's receiver handles.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "live_play_channel";
    public static final int NOTIFICATION_ID = 1004;
    public static final String ACTION_PLAY_PAUSE = "hd_notification_play_pause";
    public static final String ACTION_DESTROY = "hd_notification_destroy";

    /**
     * Shows or refreshes the notification for activity; once the activity is finishing or
     * destroyed it is removed instead. Nothing is shown when the user has turned notifications
     * off.
     */
    public static void update(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            cancel(activity);
            return;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
        if (!manager.areNotificationsEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager system = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            system.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "直播课堂",
                    NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent content = PendingIntent.getActivity(activity, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(activity.getApplicationInfo().icon)
                .setContentTitle("直播课堂进行中")
                .setContentText("点击返回直播间")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(content)
                .addAction(0, "关闭通知", broadcast(activity, ACTION_PLAY_PAUSE, 1))
                .addAction(0, "退出直播间", broadcast(activity, ACTION_DESTROY, 2));
        try {
            manager.notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            // The notification permission was withdrawn in between: nothing is shown.
        }
    }

    public static void cancel(Context context) {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }

    private static PendingIntent broadcast(Context context, String action, int requestCode) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
