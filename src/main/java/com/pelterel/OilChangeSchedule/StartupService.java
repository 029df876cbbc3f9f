package com.pelterel.OilChangeSchedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pelterel.OilChangeSchedulePro.Utils.Constants;

/**
 * A start-only service: onBind returns null, so it cannot be bound.
 */
public class StartupService extends Service {

	private Context context = this;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
                
        // Runs on every startService call, so each launch of the main screen reschedules the
        // alarm.
        setAlarm();
    
    }
    
    /**
     * Request code 0 and flags 0 yield a PendingIntent matching the one from earlier calls, so
     * setRepeating replaces the previous alarm and cancel removes it.
     */
    private void setAlarm(){
    
        // Construct an intent that will execute the AlarmReceiver
        Intent intent = new Intent(this, AlarmReceiver.class);
        
        // Create a PendingIntent to be triggered when the alarm goes off
        final PendingIntent pIntent = PendingIntent.getBroadcast(this, 0,
                intent, 0);

        // Setup periodic alarm according to the reminder frequency
        
        long firstMillis = System.currentTimeMillis() + 2000; // First alarm goes off 2 seconds from now
        long secondMillis = System.currentTimeMillis() + Constants.dayInMsec; // First alarm goes off 1 day from now
        
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        
        // getReminderFreq must not return null. Any value other than freq, infreq or none leaves
        // the existing alarm and the running service unchanged.
        if(MenuReminder.getReminderFreq(context).equalsIgnoreCase("freq")) {
        	alarm.setRepeating(AlarmManager.RTC_WAKEUP,
              firstMillis, Constants.dayInMsec, pIntent); }
        
        // Notifications scheduled once every 2 days
        
        else if(MenuReminder.getReminderFreq(context).equalsIgnoreCase("infreq")) {
        	alarm.setRepeating(AlarmManager.RTC_WAKEUP,
                  secondMillis, 2*Constants.dayInMsec, pIntent); }
        
        else if(MenuReminder.getReminderFreq(context).equalsIgnoreCase("none")) {
        	alarm.cancel(pIntent); // Deactivate the alarm
        	// This is the only branch that stops the service.
        	this.stopSelf(); }
        	 			        
    }
    
}
