package com.pelterel.OilChangeSchedulePro.Menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The units screen of the older package (R.xml.menu_units), with the currency and the default gas
 * type. getVolumeUnit, getDistUnit and getDateFormat are inherited.
 */
public class MenuGeneralSettings extends com.pelterel.OilChangeSchedule.MenuUnits {

	/**
	 * Text shown before amounts.
	 */
	public static String getCurrency(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString("currency", "$");
	}

	/**
	 * One of "Not Specified", "85".."102" or "diesel", the values AddFillUp matches.
	 */
	public static String getGasType(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString("gasType", "Not Specified");
	}
}
