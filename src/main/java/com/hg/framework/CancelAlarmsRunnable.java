/*
 * Dismisses every notification currently shown, then cancels each alarm whose id was saved in the
 * "alarm" preference as ";"-separated integers, and finally empties that preference. Each alarm is
 * found again by rebuilding a broadcast PendingIntent to NotificationReceiver with the saved id as
 * request code, so ids must match the request codes used when the alarms were set.
 */
package com.hg.framework;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.hg.android.cocos2dx.Application;

final class CancelAlarmsRunnable implements Runnable 
{
	final Activity activity;
	
	CancelAlarmsRunnable(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		Application app = Application.getInstance();
		// first, cancel all ACTUALLY active notifications
		NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		
		// now, cancel all ALARMS
		AlarmManager alarmManager = (AlarmManager)app.getSystemService(Context.ALARM_SERVICE);
		
		// get a list of those alarms, separated  by ;
		SharedPreferences prefs = Application.getInstance().getPreferences(Activity.MODE_PRIVATE);
		// split drops trailing empty strings, so "12;345;" gives ["12", "345"], while an empty
		// preference gives [""], which the length check below skips.
		String[] alarmsToDelete = prefs.getString("alarm", "").split(";");
		
		for (int i = 0; i < alarmsToDelete.length; i++)
		{
			try
			{
				if (alarmsToDelete[i].length() == 0)
				{
					continue;
				}
				int alarmID = Integer.parseInt(alarmsToDelete[i]);
				Intent intentAlarm = new Intent(activity.getApplicationContext(), NotificationReceiver.class);

				// Flags 0 return the PendingIntent matching this id and Intent; both the
				// PendingIntent and any alarm holding it are cancelled.
				PendingIntent pendingIntentAlarm = PendingIntent.getBroadcast(activity, alarmID, intentAlarm, 0);
				pendingIntentAlarm.cancel();
				
				alarmManager.cancel(pendingIntentAlarm);
			}
			catch (NumberFormatException e)
			{
				// A non-numeric entry is only logged; the loop goes on with the rest.
				FrameworkWrapper.logError("Error Unscheduling alarm: " + alarmsToDelete[i]);
			}
		}
		// The list is cleared after the loop, so entries that failed to parse are dropped as well.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("alarm", "");
		editor.commit();
	}

}
