package com.pelterel.OilChangeSchedulePro.Menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The display screen of the older package (R.xml.menu_display), with the settings of the
 * maintenance page. The getDisplay<X> getters are inherited.
 */
public class MenuDisplay extends com.pelterel.OilChangeSchedule.MenuDisplay {

	/**
	 * 1 shows date and mileage, 2 the date only, 3 the mileage only.
	 */
	public static int getDateOrMileage(Context ctx) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return Integer.parseInt(prefs.getString("dateOrMileage", "1"));
	}

	/**
	 * Order of the maintenance items: 1 as they were added, 2 by name.
	 */
	public static int getOrder(Context ctx) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return Integer.parseInt(prefs.getString("maintenanceOrder", "1"));
	}

	/**
	 * The key is "display_" followed by the item name; an item with no switch (a custom one) is
	 * shown.
	 */
	public static boolean getShowMaintenance(String name, Context ctx) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		return prefs.getBoolean("display_" + name, true);
	}
}
