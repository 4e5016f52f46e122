/*
 * Handles the ACTION_EVENT_ALARM broadcasts that EventManager schedules and turns them into
 * status-bar notifications. onReceive reads the "type" extra: daily alarms are dropped unless they
 * arrive within 10 minutes of their hour:minute, and weekly alarms are dropped unless today is
 * their weekday. A NoLoginEvent first cancels the alarms with request codes 1, 2 and 3. Broadcasts
 * that remain go to notification, which posts only when the app's package is not on top, and a tap
 * reopens RuSdkUnityActivity.
 */
package com.welvaren.sdk.ru.push;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fps.sdk.R;
import com.welvaren.sdk.ru.tgyx.RuSdkUnityActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventReceiver extends BroadcastReceiver{
	public static final String TAG = "RuSDKUnity";
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "EventReceiver.onReceive()"
				+"" +intent.getAction());
		Log.i(TAG, "00context:" +context);
		Log.i(TAG,"00intent:" +intent);
		
		int eventtype = intent.getIntExtra("type",0);
		// Every type except NoLoginEvent takes this branch, including a missing type (default 0);
		// ConditionEvent and unknown types pass through to notification unfiltered.
		if (eventtype != EventManager.NoLoginEvent ) {
			Log.i(TAG, "onReceive(eventtype!=EventManager.NoLoginEvent");
			long time= System.currentTimeMillis();
		    Calendar mCalendar = Calendar.getInstance();
		    mCalendar.setTimeInMillis(time);
		    if(eventtype==EventManager.EveryDayEvent){
		    	Log.i(TAG, "(eventtype==EventManager.EveryDayEvent)");
		    	int time1 =intent.getIntExtra("hour",0)*60
		    	+intent.getIntExtra("min",0);
		    	// Drops daily reminders delivered more than 10 minutes from their set time. In
		    	// minutes since midnight, 08:30 is 510 and 08:45 is 525, a difference of 15, so it
		    	// is skipped. The comparison wraps at midnight: 23:55 against 00:02 differs by 7.
		    	int time2 = mCalendar.get(Calendar.HOUR_OF_DAY)*60
			    	+mCalendar.get(Calendar.MINUTE);
		    	int diff = Math.abs(time1-time2);
		    	//超过10分钟不弹通知
		    	if (Math.min(diff, 24*60-diff)>10) {
		    		Log.i(TAG, "\u7487\ue21a\u6a0a\u74d2\u5470\u7e4310\u9352\u55db\u6313\u6d93\u5d85\u810a\u93bb\u612e\u305a time1="+time1+" time2="+time2);
		    		return;
		    	}
		    }
		    if (eventtype==EventManager.ConditionEvent){
		    	Log.i(TAG, "(eventtype == EventManager.ConditionEvent)");
		    }else if(eventtype==EventManager.WeekEvent){	
		    	Log.i(TAG, "(eventtype==EventManager.WeekEvent)");
		    	// Uses the same day+1 mapping as SetWeekNotice, so day 0 becomes 1
		    	// (Calendar.SUNDAY); a delivery that lands on any other weekday is dropped.
		    	int weekDay =intent.getIntExtra("day",0)+1;
		    	if (weekDay != mCalendar.get(Calendar.DAY_OF_WEEK)) {
		    		return;
		    	}
		    }
		}else { //loinnotice 
			Log.i(TAG, "onReceive(CancelDayNotice)");
			// The login reminder itself is still posted after the cancel.
			CancelDayNotice(context);
		}
		long alarmTime = System.currentTimeMillis();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String date =sdf.format(new Date(alarmTime));
		Log.i(TAG, "onReceiver alramtime="+alarmTime+"  date="+date);
		// The event id becomes the notification id, so a later notification with the same id
		// replaces the earlier one in the status bar.
		notification(intent.getIntExtra("id",0), context, 
				intent.getStringExtra("title"), 
				intent.getStringExtra("content"));
	}
	///当前view是否是游戏
	//客户端应该调用这个方法是否游戏来确定接受到推送信息时的提示方式
	protected boolean isTopActivity(Context ct){
		// Compares the top activity of the single most recent running task with this app's
		// package; an empty task list counts as not on top.
		Log.i(TAG, "isTopActivity(isTopActivity)");
	     String packageName = ct.getPackageName(); 
	     ActivityManager activityManager = (ActivityManager)ct.getSystemService(Context.ACTIVITY_SERVICE); 
	     List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1); 
	     if(tasksInfo.size() > 0){
	    	 Log.i(TAG, "packageName:"+packageName);
	    	 Log.i(TAG, "tasksInfo.get(0).topActivity.getPackageName():"
	    			 +tasksInfo.get(0).topActivity.getPackageName());
	        //应用程序位于堆栈的顶层 
	       if(packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
	    	   return true;
	         } 
	     } 
	     return false;
	}
	
   private void notification(int id, Context ct, String title, String content){
	   Log.i(TAG, "notification()");
	   // Posts nothing while the app is in front, so in that case the broadcast has no visible
	   // effect.
	   if (!isTopActivity(ct)) {
		   NotificationManager manager; 
		   manager = (NotificationManager) ct.getSystemService(Context.NOTIFICATION_SERVICE); 
		   Log.i(TAG, "manager11:"+manager);
		   Notification notification = new Notification(R.drawable.app_icon, 
				   content, System.currentTimeMillis()); 
		   Log.i(TAG, "R.drawable.app_icon:"+R.drawable.app_icon);
		   Log.i(TAG, "notification22:"+notification);
		   notification.defaults = Notification.DEFAULT_ALL; 
		   // Assignment replaces all flags; FLAG_AUTO_CANCEL removes the notification when it is
		   // tapped.
		   notification.flags = Notification.FLAG_AUTO_CANCEL;
		   if (RuSdkUnityActivity.class !=null){
			   Log.i(TAG, "RuSdkUnityActivity:"+ RuSdkUnityActivity.class);
		   }	   
		   Intent  intent = new Intent(Intent.ACTION_MAIN);   
		   intent.addCategory(Intent.CATEGORY_LAUNCHER); 
		   intent.setClass(ct,  RuSdkUnityActivity.class);  
		   // NEW_TASK is needed to start an activity from a receiver's Context;
		   // RESET_TASK_IF_NEEDED brings an existing task forward instead of stacking a new one.
		   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		   PendingIntent pi = PendingIntent.getActivity(
				   ct.getApplicationContext(), 0,
		            intent, 0);
		   
		   notification.setLatestEventInfo(ct.getApplicationContext(), title, 
				   content, pi); 
		   Log.i(TAG, "manager.notify()");
		   manager.notify(id, notification); 
	   }
   }

   /**
    * The Intent carries only the action, and PendingIntent matching ignores extras, so each lookup
    * matches whatever EventManager scheduled with request code 1, 2 or 3, of any type. Alarms with
    * other ids are left in place.
    */
   private void CancelDayNotice(Context ct){
	   Log.i(TAG, "CancelDayNotice() \u9359\u6828\u79f7\u59e3\u5fd4\u68e9\u93bb\u612e\u305a");
		AlarmManager am;
		am = (AlarmManager) ct.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(EventManager.ACTION_EVENT_ALARM);
		PendingIntent pi = PendingIntent.getBroadcast(ct, 1, 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(pi);
			pi = PendingIntent.getBroadcast(ct, 2, 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(pi);
			pi = PendingIntent.getBroadcast(ct, 3, 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(pi);
	}
}
