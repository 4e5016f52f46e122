/*
 * Parses a packed event string into EventInfo records and schedules each one as an AlarmManager
 * broadcast. Each broadcast has action ACTION_EVENT_ALARM and carries the record's fields as
 * extras. InitEvent runs once on the shared instance: it stores the Context and AlarmManager,
 * fills eventlist, then sends each record by type to a daily repeating alarm, a weekly repeating
 * alarm, a one-shot delay or a one-shot alarm some days ahead. Every alarm built from a parsed
 * record uses the event id as its PendingIntent request code. A record with isActive 0 therefore
 * cancels the alarm with that id instead of setting one.
 */
package com.welvaren.sdk.ru.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EventManager {
	private static final String TAG = "RuSDKUnity";
	//Event type
	public static final int EveryDayEvent = 1;
	public static final int WeekEvent = 2;
	public static final int ConditionEvent = 3;
	public static final int NoLoginEvent = 4;
	//alarm action
	public static final String ACTION_EVENT_ALARM = "game.ACTION_EVENT_ALARM";
	
	public static EventManager uniqueInstance;
	
	private AlarmManager am;//alarm manager
	/**
	 * One day is 86,400,000 ms, which fits in an int; adding it to a long alarm time promotes the
	 * sum to long.
	 */
	private final int DayTime = 24*60*60*1000;
	private ArrayList<EventInfo> eventlist;
	/**
	 * Holds the last ConditionEvent record seen by InitEvent; SetConditionNotice builds its intent
	 * from this field and does nothing while it is null.
	 */
	private EventInfo conditionEvtInfo;//ConditionEvent
	private Context ct;
	
	/**
	 * Guards InitEvent, so any later call is ignored even if it passes a different string.
	 */
	private boolean Inited;
	
	private EventManager() {
		eventlist = new ArrayList<EventInfo>();
		conditionEvtInfo = null;
		Inited = false;
	}
	
	/**
	 * Creates the instance on first call; later calls return the same object, so eventlist and
	 * Inited persist across callers.
	 */
	public static EventManager getInstance() {
		if (uniqueInstance == null) {
			uniqueInstance = new EventManager();
		}
		return uniqueInstance;
	}

	//(id)#(type)#(title)#(content)#(month)#(day)#(hour)#(minute)#(isActive)@(id)#...
	public void InitEvent(Context ct, String evtStr) {
		// Inited is set before parsing, so a first call whose string yields no records still
		// blocks every later call.
		if (!Inited) {
			Inited = true;
			Log.i(TAG, "InitEvent()");
			// am and ct must be set here because every Set*Notice call below reads them.
			am = (AlarmManager) ct.getSystemService(Context.ALARM_SERVICE);
			this.ct = ct;
			PraseStrToEvt(evtStr);
			int leng = eventlist.size();
			for (int i = 0; i < leng; i++) {
				EventInfo evtInfo = eventlist.get(i);
				switch (evtInfo.type) {
				case EveryDayEvent:
					SetDayNotice(evtInfo);
					Log.i(TAG, "SetDayNotice()");
					break;
				case WeekEvent:		
					SetWeekNotice(evtInfo);
					Log.i(TAG, "SetWeddkNotice()");
					break;
				case ConditionEvent:
					// The field is assigned first because SetConditionNotice reads
					// conditionEvtInfo, not its argument, to build the intent.
					conditionEvtInfo = evtInfo;
					// Hour and minute become a delay in seconds: hour 1, minute 30 gives
					// (60+30)*60 = 5400 seconds from now.
					long second = (conditionEvtInfo.hour*60
							+conditionEvtInfo.minute)*60;
					SetConditionNotice(second, conditionEvtInfo);
					Log.i(TAG, "SetConditionNotice()");
					break;
				case NoLoginEvent:
					SetOnLoginNotice(evtInfo);
					Log.i(TAG, "SetOnLoginNotice()");
					break;
				default:
					break;
				}
			}//for end
			Log.i(TAG, "InitEvent()End");
		}//Inited 
	}//InitEvent end
	
	//(id)#(type)#(title)#(content)#(month)#(day)#(hour)#(minute)#(isActive)@(id)#...
	private void PraseStrToEvt(String evtStr) {
		// Input that is null or has no '#' returns at once and leaves eventlist unchanged.
		if (evtStr == null || evtStr =="" 
				|| evtStr.indexOf("#") ==-1) {
			Log.i(TAG, "PraseStrToEvt\u9359\u509b\u669f\u95bf\u6b12\ue1e4");
			return;
		}
		// Each '@' record needs at least nine '#' fields. A short record or a non-integer numeric
		// field is skipped, and the other records are still parsed.
		String[] params = evtStr.split("@");
		int evtLeng = params.length;
		for (int i = 0; i < evtLeng; i++) {
			// Fields after the ninth are ignored; a title or content cannot contain '#' or '@',
			// since those characters split fields and records.
			String[] evtParms = params[i].split("#");
			EventInfo evtInfo = new EventInfo();
			try {
				evtInfo.id = Integer.parseInt(evtParms[0]);
				evtInfo.type = Integer.parseInt(evtParms[1]);
				evtInfo.title = evtParms[2];
				evtInfo.content = evtParms[3];
				evtInfo.month = Integer.parseInt(evtParms[4]);
				evtInfo.day = Integer.parseInt(evtParms[5]);
				evtInfo.hour = Integer.parseInt(evtParms[6]);
				evtInfo.minute = Integer.parseInt(evtParms[7]);
				evtInfo.isActive = Integer.parseInt(evtParms[8]);
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				Log.i(TAG, "PraseStrToEvt skips: "+params[i]);
				continue;
			}
			// Only records whose nine fields all parsed reach the list.
			eventlist.add(evtInfo);
			Log.i(TAG, "PraseStrToEvt:"+evtInfo.id
					+" "+evtInfo.type
					+" "+evtInfo.title
					+" "+evtInfo.content
					+" "+evtInfo.month
					+" "+evtInfo.day
					+" "+evtInfo.hour
					+" "+evtInfo.minute
					+" "+evtInfo.isActive);
		}
		// evtLeng counts every '@' segment, including skipped ones, not the number of records
		// added.
		Log.i(TAG, "eventlist\u9352\u6fc6\ue750\u9356\u6827\u756c\u93b4\u6136\u7d30\u934f\ufffd"+evtLeng+"\u93c9\ufffd");
	}
	
	/**
	 * Targets today at hour:minute with seconds cleared, or the same time tomorrow if that has
	 * passed. Example: at 20:00, an 08:30 event is past, so DayTime is added and the alarm starts
	 * tomorrow at 08:30, then repeats every 24 hours.
	 */
	private void SetDayNotice(EventInfo evtInfo) {
		Intent intent = new Intent(ACTION_EVENT_ALARM);
		intent.putExtra("id", evtInfo.getId());
		intent.putExtra("type", evtInfo.getType());
		intent.putExtra("title", evtInfo.getTitle());
		intent.putExtra("content", evtInfo.getContent());
		intent.putExtra("day", evtInfo.getDay());
		intent.putExtra("month", evtInfo.getMonth());
		intent.putExtra("hour", evtInfo.getHour());
		intent.putExtra("min", evtInfo.getMinute());
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The request code is the event id, so ids must be unique across all types; a second
		// PendingIntent with the same id matches the first and replaces its alarm.
		PendingIntent pi = PendingIntent.getBroadcast(ct, evtInfo.getId(), 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		calendar.set(Calendar.HOUR_OF_DAY, evtInfo.getHour());
		calendar.set(Calendar.MINUTE, evtInfo.getMinute());
		calendar.set(Calendar.SECOND,0);
		calendar.set(Calendar.MILLISECOND,0);
		long alarmtime = calendar.getTimeInMillis();
		Log.i(TAG, "alarmTime: "+alarmtime);
		if (alarmtime<System.currentTimeMillis()){
			alarmtime+=DayTime;
		}
		// isActive 0 cancels any alarm already set with this id; any other value schedules one.
		if (evtInfo.isActive == 0) {
			am.cancel(pi);
			Log.i(TAG, "DayNotice cancel--");
		} else {
			// 设置具体重复周期
			am.setRepeating(AlarmManager.RTC_WAKEUP, alarmtime, 
					DayTime, pi);
			Log.i(TAG, "DayNotice setRepeating--");
		}
		Log.i(TAG, "setDayNotice()");
	}
	
	//最小一周提醒一次
	private void SetWeekNotice(EventInfo evtInfo) {
		// The day field is a 0-based weekday: day+1 is the Calendar.DAY_OF_WEEK value, where
		// Sunday is 1. Day 2 becomes 3 (Tuesday) at hour:minute within the calendar's current
		// week, and is moved one week later if already past.
		Intent intent = new Intent(ACTION_EVENT_ALARM);
		intent.putExtra("id", evtInfo.getId());
		intent.putExtra("type", evtInfo.getType());
		intent.putExtra("title", evtInfo.getTitle());
		intent.putExtra("content", evtInfo.getContent());
		intent.putExtra("day", evtInfo.getDay());
		intent.putExtra("month", evtInfo.getMonth());
		intent.putExtra("hour", evtInfo.getHour());
		intent.putExtra("min", evtInfo.getMinute());
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		PendingIntent pi = PendingIntent.getBroadcast(ct, evtInfo.getId(), 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		calendar.set(Calendar.DAY_OF_WEEK, (evtInfo.getDay()+1));
		calendar.set(Calendar.HOUR_OF_DAY, evtInfo.getHour());
		calendar.set(Calendar.MINUTE, evtInfo.getMinute());
		calendar.set(Calendar.SECOND,0);
		calendar.set(Calendar.MILLISECOND,0);
		long alarmTime = calendar.getTimeInMillis();
		Log.i(TAG, "alarmTime: "+alarmTime);
	    if (alarmTime<System.currentTimeMillis()){
	    	// One week is 604,800,000 ms, which still fits in an int.
	    	alarmTime+= (1000 * 60 * 60 * 24*7);
	    }
		if (evtInfo.isActive == 0) {
			am.cancel(pi);
			Log.i(TAG, "WeekNotice cancel--");
		} else {
			am.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, 
					(1000 * 60 * 60 * 24 * 7), pi);
			Log.i(TAG, "WeekNotice setRepeating--");
		}
		Log.i(TAG, "setWeekNotice()");
	}
	
	private void SetOnLoginNotice(EventInfo evtInfo) {
		// Sets a one-shot alarm day days from now; day 3 gives now + 259,200,000 ms. The long
		// literal keeps large day counts from overflowing int.
		Intent intent = new Intent(ACTION_EVENT_ALARM);
		intent.putExtra("id", evtInfo.getId());
		intent.putExtra("type", evtInfo.getType());
		intent.putExtra("title", evtInfo.getTitle());
		intent.putExtra("content", evtInfo.getContent());
		intent.putExtra("day", evtInfo.getDay());
		intent.putExtra("month", evtInfo.getMonth());
		intent.putExtra("hour", evtInfo.getHour());
		intent.putExtra("min", evtInfo.getMinute());
		
		PendingIntent pi = PendingIntent.getBroadcast(ct, evtInfo.getId(), 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (evtInfo.isActive == 0) {
			am.cancel(pi);
			Log.i(TAG, "LoginNotice cancel--");
		}else {
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+evtInfo.getDay()*86400000L, pi);
			Log.i(TAG, "LoginNotice set--");
		}
		Log.i(TAG, "setLoginNotice()");
	}
	
	//SetConditionNotice
	//Second
	public void SetConditionNotice(long second, EventInfo evtInfo) {
			//conditionEvtInfo
			if (conditionEvtInfo != null){
				// Reached only after InitEvent has stored a ConditionEvent record; the extras and
				// request code come from that record, while isActive is read from evtInfo, which
				// InitEvent passes as the same object.
				Intent intent = new Intent(ACTION_EVENT_ALARM);
				intent.putExtra("id", conditionEvtInfo.getId());
				intent.putExtra("type", conditionEvtInfo.getType());
				intent.putExtra("title", conditionEvtInfo.getTitle());
				intent.putExtra("content", conditionEvtInfo.getContent());
				intent.putExtra("day", conditionEvtInfo.getDay());
				intent.putExtra("month", conditionEvtInfo.getMonth());
				intent.putExtra("hour", conditionEvtInfo.getHour());
				intent.putExtra("min", conditionEvtInfo.getMinute());
				
				PendingIntent pi = PendingIntent.getBroadcast(ct, conditionEvtInfo.id, 
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// second is a long, so 1000*second is computed in long: 5400 seconds gives now +
				// 5,400,000 ms.
				long alarmTime = System.currentTimeMillis()+(1000)*second;
				Log.i(TAG, "alramtime: "+alarmTime);
				if (evtInfo.isActive == 0) {
					am.cancel(pi);
					Log.i(TAG, "SetCondition cancel--");
				}
				else {
					am.set(AlarmManager.RTC_WAKEUP, 
						alarmTime, pi);
					Log.i(TAG, "setConditionNotice--");
				}
				Log.i(TAG, "setConditionNotice()");
		}
	}
	
	/**
	 * Schedules one broadcast second seconds ahead with fixed extras (id 1, ConditionEvent),
	 * without needing InitEvent, since it fetches am from the given Context. Request code 1
	 * replaces any alarm for event id 1.
	 */
	public void OnTestNotice(Context ct, int second){
		Log.i(TAG, "OnTestNotice()="+second);
		am = (AlarmManager) ct.getSystemService(Context.ALARM_SERVICE);
		if (am == null) {
			Log.i(TAG, "am == null");
		}
		Log.i(TAG, "OnTestNotice()  1");
		Intent intent = new Intent(ACTION_EVENT_ALARM);
		intent.putExtra("id", 1);
		intent.putExtra("type", ConditionEvent);
		intent.putExtra("title", "title");
		intent.putExtra("content", "content");
		intent.putExtra("day", 1);
		intent.putExtra("month", 1);
		intent.putExtra("hour", 1);
		intent.putExtra("min", 0);
		Log.i(TAG, "OnTestNotice()  2");
		PendingIntent pi = PendingIntent.getBroadcast(ct, 1, 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// second*1000 is computed in int before widening, so it stays exact only up to
			// 2,147,483 seconds.
			long alarmTime = System.currentTimeMillis()+second*1000;
			am.set(AlarmManager.RTC_WAKEUP, 
					alarmTime, pi);
			Log.i(TAG, "OnTestNotice()  3");
			
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			String date =sdf.format(new Date(alarmTime));
			Log.i(TAG, "alramtime="+alarmTime+"  date="+date);
	}
	
}
