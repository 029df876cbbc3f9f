/*
 * Starts a fresh MenuMaintenanceFreq each time its interval preference changes and returns true to
 * let the value persist; the rebuilt screen rereads it for the summary.
 */
package com.pelterel.OilChangeSchedule;

import android.content.Intent;
import android.preference.Preference;

class Custom2FreqListener implements Preference.OnPreferenceChangeListener {
	final MenuMaintenanceFreq activity;

	Custom2FreqListener(MenuMaintenanceFreq activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue) {
		Intent intent = new Intent().setClass(activity.context,
				MenuMaintenanceFreq.class);
		activity.startActivity(intent);
		return true;
	}
}
