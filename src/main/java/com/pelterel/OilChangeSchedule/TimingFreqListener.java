/*
 * On any change to its interval preference, starts a new MenuMaintenanceFreq and returns true to
 * accept the entry; the old screen finishes during onPause.
 */
package com.pelterel.OilChangeSchedule;

import android.content.Intent;
import android.preference.Preference;

class TimingFreqListener implements Preference.OnPreferenceChangeListener {
	final MenuMaintenanceFreq activity;

	TimingFreqListener(MenuMaintenanceFreq activity) {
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
