/*
 * Robolectric tests of EventManager's local reminders. InitEvent takes records separated by @,
 * each with fields separated by #, and sets one alarm per active record, with the event id as the
 * PendingIntent request code. The tests read those alarms from the shadow AlarmManager, send
 * reminder broadcasts by hand to check when a notification is posted, and fire the test notice's
 * PendingIntent. EventManager keeps a static uniqueInstance, so each test clears it first and gets
 * a new manager.
 */
package com.welvaren.sdk.ru.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Set to the wall clock in setUp, before any code under test reads the time, so it serves as
     * the lower bound of every expected trigger time.
     */
    private final Calendar now = Calendar.getInstance();

    @Before
    public void setUp() {
        // uniqueInstance is static; clearing it keeps an earlier test's manager out of this one.
        EventManager.uniqueInstance = null;
        now.setTimeInMillis(System.currentTimeMillis());
    }

    /** The scheduled alarms by event id. */
    private Map<Integer, ScheduledAlarm> alarms() {
        Map<Integer, ScheduledAlarm> byId = new HashMap<>();
        for (ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // Keyed by request code, which is the event id. A second alarm with the same code
            // would replace the first in this map.
            byId.put(shadowOf(alarm.operation).getRequestCode(), alarm);
        }
        return byId;
    }

    private static void assertBetween(long low, long value, long high) {
        assertTrue(low + " <= " + value + " <= " + high, low <= value && value <= high);
    }

    private void init(String events) {
        // The shadow AlarmManager keeps alarms from an earlier init, so a repeated init on a new
        // manager must cancel them itself, as the inactive test checks.
        EventManager.uniqueInstance = null;
        EventManager.getInstance().InitEvent(context, events);
    }

    /** Delivers a reminder broadcast to the manifest's receiver. */
    private void deliver(int id, int type, int day, int hour, int minute) {
        // Sends the extras a reminder carries as an ordinary broadcast, so the receiver's time
        // checks run without waiting for an alarm. The title is "T" plus the id.
        context.sendBroadcast(new Intent(EventManager.ACTION_EVENT_ALARM).putExtra("id", id)
                .putExtra("type", type).putExtra("title", "T" + id).putExtra("content", "C")
                .putExtra("day", day).putExtra("hour", hour).putExtra("min", minute));
        // Broadcasts are delivered on the main looper, so it is idled before the notification
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTypeIsScheduledByItsRule() {
        // As these tests use them, the fields are: id, type, title, content, a field left 0, day,
        // hour, minute, and 1 for active. Type 1 repeats daily, 2 weekly, 3 fires once after
        // hour:minute, and 4 fires once after a number of days.
        init("1#1#Daily#d#0#0#8#30#1@2#2#Weekly#w#0#3#9#0#1@3#3#Cond#c#0#0#1#30#1@4#4#Away#a#0#2#0#0#1");
        // t is taken before InitEvent and after is taken after it, so a delay computed during the
        // call must land between t plus the delay and after plus the delay.
        long t = now.getTimeInMillis(), after = System.currentTimeMillis();
        Map<Integer, ScheduledAlarm> alarms = alarms();
        assertEquals(4, alarms.size());

        Calendar daily = Calendar.getInstance();
        daily.setTimeInMillis(alarms.get(1).getTriggerAtMs());
        assertEquals(DAY, alarms.get(1).getIntervalMs());
        assertEquals(8 * 60 + 30, daily.get(Calendar.HOUR_OF_DAY) * 60 + daily.get(Calendar.MINUTE));
        // The alarm is the next 08:30 strictly after now; for example, at 09:00 it is 08:30
        // tomorrow, 23.5 hours later, which is within one day.
        assertTrue(daily.getTimeInMillis() > t && daily.getTimeInMillis() <= t + DAY);

        Calendar weekly = Calendar.getInstance();
        weekly.setTimeInMillis(alarms.get(2).getTriggerAtMs());
        assertEquals(7 * DAY, alarms.get(2).getIntervalMs());
        // Day field 3 gives Wednesday (Calendar value 4), because the day field is DAY_OF_WEEK
        // minus 1, as the weekly delivery test also uses.
        assertEquals(Calendar.WEDNESDAY, weekly.get(Calendar.DAY_OF_WEEK));
        assertEquals(9, weekly.get(Calendar.HOUR_OF_DAY));
        assertTrue(weekly.getTimeInMillis() > t && weekly.getTimeInMillis() <= t + 7 * DAY);

        // Hour 1 and minute 30 make a one-shot delay of 90 minutes, hence interval 0.
        assertBetween(t + 90 * 60 * 1000L, alarms.get(3).getTriggerAtMs(), after + 90 * 60 * 1000L);
        assertEquals(0, alarms.get(3).getIntervalMs());
        // Day 2 makes a one-shot alarm two days ahead. Its intent carries the type and title that
        // the receiver will read.
        assertBetween(t + 2 * DAY, alarms.get(4).getTriggerAtMs(), after + 2 * DAY);
        Intent away = shadowOf(alarms.get(4).operation).getSavedIntent();
        assertEquals(4, away.getIntExtra("type", 0));
        assertEquals("Away", away.getStringExtra("title"));
    }

    @Test
    public void inactiveEventsCancelAndAStringWithoutHashSchedulesNothing() {
        init("1#1#Daily#d#0#0#8#30#1@2#2#Weekly#w#0#3#9#0#1@3#3#Cond#c#0#0#1#30#1@4#4#Away#a#0#2#0#0#1");
        // The same ids with the last field 0: every alarm from the first call must be cancelled,
        // leaving none.
        init("1#1#Daily#d#0#0#8#30#0@2#2#Weekly#w#0#3#9#0#0@3#3#Cond#c#0#0#1#30#0@4#4#Away#a#0#2#0#0#0");
        assertTrue(alarms().isEmpty());
        // With no # separators nothing is scheduled, and the call must not throw.
        init("1@1@Daily");
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void badRecordsAreSkippedAndTheOthersScheduled() {
        // Record 1 has a non-numeric minute and record 2 has too few fields; both are skipped and
        // record 3 is still scheduled.
        init("1#1#Daily#d#0#0#8#x#1@2#2#Short@3#3#Cond#c#0#0#1#30#1");
        assertEquals("[3]", alarms().keySet().toString());
    }

    @Test
    public void testNoticeFiresATypeThreeReminderThatIsNotified() throws Exception {
        // Argument 5 is expected to schedule event id 1 five seconds ahead, which is 5000 ms.
        EventManager.getInstance().OnTestNotice(context, 5);
        ScheduledAlarm alarm = alarms().get(1);
        assertBetween(now.getTimeInMillis() + 5000, alarm.getTriggerAtMs(), System.currentTimeMillis() + 5000);
        // Sending the PendingIntent takes the place of the alarm going off. The notice carries
        // "title" and "content".
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Notifications are posted under the event id, here 1.
        Notification notification = shadowOf(nm).getNotification(1);
        assertEquals("title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("content", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void dailyReminderIsShownOnlyWithinTenMinutesOfItsTime() {
        // Delivered at the current hour and minute, it falls within the ten-minute window. The
        // second delivery names a time 11 minutes away, so nothing is posted for id 6.
        int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
        deliver(5, EventManager.EveryDayEvent, 0, hour, minute);
        assertEquals("T5", shadowOf(nm).getNotification(5).extras.getString(Notification.EXTRA_TITLE));
        now.add(Calendar.MINUTE, 11);
        deliver(6, EventManager.EveryDayEvent, 0, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        assertNull(shadowOf(nm).getNotification(6));
    }

    @Test
    public void weeklyReminderIsShownOnlyOnItsDay() {
        // The day field counts Sunday as 0, so Wednesday (4) gives 3. The modulo in the second
        // delivery wraps Saturday's 6 round to Sunday's 0.
        int today = now.get(Calendar.DAY_OF_WEEK) - 1;
        deliver(7, EventManager.WeekEvent, today, 0, 0);
        assertEquals("T7", shadowOf(nm).getNotification(7).extras.getString(Notification.EXTRA_TITLE));
        deliver(8, EventManager.WeekEvent, (today + 1) % 7, 0, 0);
        assertNull(shadowOf(nm).getNotification(8));
    }

    @Test
    public void noLoginReminderCancelsTheAlarmsOfEventsOneToThree() {
        init("1#1#Daily#d#0#0#8#30#1@2#2#Weekly#w#0#3#9#0#1@3#3#Cond#c#0#0#1#30#1@9#1#Other#o#0#0#8#0#1");
        // A no-login reminder cancels the alarms of ids 1 to 3 but keeps id 9, even though 9 is
        // also daily, and is itself posted as id 4.
        deliver(4, EventManager.NoLoginEvent, 2, 0, 0);
        assertEquals("[9]", alarms().keySet().toString());
        assertEquals("T4", shadowOf(nm).getNotification(4).extras.getString(Notification.EXTRA_TITLE));
    }
}
