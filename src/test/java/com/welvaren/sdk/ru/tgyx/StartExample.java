package com.welvaren.sdk.ru.tgyx;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.welvaren.sdk.TestSupport;
import com.welvaren.sdk.base.advertising.WelvarenAdManager;
import com.welvaren.sdk.ru.push.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.Date;

import stubs.StandInServer;

/**
 * The start: does Unity's and Android's part against the stand-in server and prints what came
 * back. Run alone with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        AsyncHttpReq.DNS_URL = "http://127.0.0.1/d?dn=";
        // Set before the activity is built so that start-up reads this id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        RuSdkUnityActivity activity = Robolectric.buildActivity(RuSdkUnityActivity.class).setup().get();
        TestSupport.await(() -> WelvarenAdManager.getInstance().isRewardedVideoAdAvailable());

        // Messages sent after this line go to the SdkBridge game object.
        AndroidCallbackUnity.getInstance().Init("SdkBridge");
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Record 1 is daily at the current hour and minute, so a delivery now passes the
        // ten-minute check. Record 7 is type 3, due once 30 minutes from now.
        String events = "1#1#Daily gift#Your daily gift is waiting#0#0#" + now.get(Calendar.HOUR_OF_DAY) + "#"
                + now.get(Calendar.MINUTE) + "#1@7#3#Chest#Your chest is ready#0#0#0#30#1";
        System.out.println("InitEvent: " + events);
        EventManager.getInstance().InitEvent(activity, events);
        activity.ShowRewardedVideoAd("shop");
        activity.PostApm(1001, "game started");
        // At least two requests are expected: the ad_click log from the rewarded show and the APM
        // report.
        TestSupport.await(() -> StandInServer.received.size() >= 2);

        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            System.out.println("alarm at " + new Date(alarm.getTriggerAtMs()) + ", every " + alarm.getIntervalMs() + " ms");
        }
        // fireAlarm delivers the earliest alarm now rather than at its trigger time, and idling
        // the main looper lets the receiver post its notification.
        ScheduledAlarm due = shadowOf(am).peekNextScheduledAlarm();
        System.out.println("firing the alarm due at " + new Date(due.getTriggerAtMs()));
        shadowOf(am).fireAlarm(due);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / "
                    + n.extras.get(Notification.EXTRA_TEXT));
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("to Unity: " + item.msg);
        }
    }
}
