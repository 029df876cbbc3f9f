package com.pelterel.OilChangeSchedulePro.Menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The reminder screen of the older package (R.xml.menu_reminder), with a switch per maintenance
 * item name.
 */
public class MenuReminder extends com.pelterel.OilChangeSchedule.MenuReminder {

	/**
	 * The key is "reminder_" followed by the item name; an item with no switch (a custom one) is
	 * reminded of.
	 */
	public static boolean isReminderShown(String name, Context ctx) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return prefs.getBoolean("reminder_" + name, true);
	}
}
