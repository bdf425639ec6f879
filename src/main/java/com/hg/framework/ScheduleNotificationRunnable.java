package com.hg.framework;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.hg.android.cocos2dx.Application;

final class ScheduleNotificationRunnable implements Runnable
{
	final int delaySeconds;
	final String notificationTag;
	final String iconName;
	final String payload;
	final String title;
	final String soundName;
	
	ScheduleNotificationRunnable(int delaySeconds, String notificationTag, String iconName, String payload, String title, String soundName)
	{
		this.delaySeconds = delaySeconds;
		this.notificationTag = notificationTag;
		this.iconName = iconName;
		this.payload = payload;
		this.title = title;
		this.soundName = soundName;
	}
	
	@Override
	public void run()
	{
		// time at which the notification is due
		long when = System.currentTimeMillis() + ((long)delaySeconds * 1000);
		// generate an ID for the notification, so the notification can be properly removed later on
		int id = 0;
		// A null tag gives id 0, so untagged notifications share one PendingIntent and a new one
		// replaces the pending alarm of the previous one. Tagged ids come from the hash of the tag
		// plus due time, for example "daily" with when 5000 hashes "daily5000".
		if (notificationTag != null)
		{
			id = (notificationTag + when).hashCode();
		}
		
		Application app = Application.getInstance();
		
		String componentName = app.getComponentName().flattenToString();
		
		int iconResId = 0;
		if (iconName != null)
		{
			iconResId = app.getResources().getIdentifier(iconName, "drawable", app.getPackageName());
		}
		
		// getIdentifier returns 0 for a missing name, so both a null name and an unknown name fall
		// back to the app icon.
		if (iconResId == 0)
		{
			iconResId = app.getApplicationInfo().icon;
		}
		
		Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
		notificationIntent.setComponent(ComponentName.unflattenFromString(componentName));
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Indicate that the game was started from a notification
		notificationIntent.putExtra("com.hg.framework.STARTED_FROM_NOTIFICATION", true);
		if (payload != null)
		{
			notificationIntent.putExtra("com.hg.framework.NOTIFICATION_PAYLOAD", payload);
		}
		// The notification's id is the request code, so each notification keeps its own payload extra.
		PendingIntent contentIntent = PendingIntent.getActivity(app, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		final String channelId = FrameworkWrapper.getPackageName() + ".notificationChannel";
		NotificationCompat.Builder builder = new NotificationCompat.Builder(app, channelId);
		builder.setContentTitle(title);
		builder.setContentText(notificationTag);
		builder.setSmallIcon(iconResId);
		builder.setAutoCancel(true);
		builder.setContentIntent(contentIntent);
		
		int notificationDefaults = 5;
		if (soundName != null && !soundName.equals(""))
		{
			builder.setSound(Uri.parse("android.resource://" + app.getPackageName() + "/raw/" + soundName));
			notificationDefaults = Notification.DEFAULT_LIGHTS;
		}
		
		builder.setDefaults(notificationDefaults);
		builder.setWhen(when);
		Notification notification = builder.build();
		
		Intent intentAlarm = new Intent(app.getApplicationContext(), NotificationReceiver.class);
		intentAlarm.putExtra("com.hg.framework.NOTIFICATION_IDENTIFIER", id);
        intentAlarm.putExtra("com.hg.framework.NOTIFICATION_DATA", notification);
        
        // Create an intent that will be trigger by the android system
        PendingIntent pendingIntentAlarm = PendingIntent.getBroadcast(app, id, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);

        // Set the alarm relative to the elapsed realtime
        long fireTime = SystemClock.elapsedRealtime() + ((long)delaySeconds * 1000);
        AlarmManager am = (AlarmManager)app.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, fireTime, pendingIntentAlarm);
        
        // Ids are stored as ";"-terminated entries that CancelAlarmsRunnable splits and cancels.
        // A leading ";" makes the search match whole entries, so 12 is stored after 112.
        String alarmIDString = id + ";";
        
		SharedPreferences prefs = Application.getInstance().getPreferences(Activity.MODE_PRIVATE);
		String oldPrefs = prefs.getString("alarm", "");
		
		if (!(";" + oldPrefs).contains(";" + alarmIDString))
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("alarm", oldPrefs + alarmIDString);
			editor.commit();
		}
	}
}
