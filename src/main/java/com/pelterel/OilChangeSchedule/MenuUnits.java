/*
 * Stores the unit and date-format choices on a preference screen built from R.xml.menu_units.
 * Static getters let other screens read these settings from the default SharedPreferences. The
 * lifecycle handling follows the same pattern as the reminder screen: normal Activity work first,
 * then Kiwi.
 */
package com.pelterel.OilChangeSchedule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.amazon.android.Kiwi;

public class MenuUnits extends PreferenceActivity
{
	protected void onCreateMenuUnits(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.menu_units);
	}
	
	/**
	 * Defaults to "gal" when nothing is saved. The distance and date getters below also fall back
	 * to fixed defaults, "mi" and "MM/dd/yyyy".
	 */
	public static String getVolumeUnit(Context context){
		SharedPreferences VolumePref = PreferenceManager.getDefaultSharedPreferences(context);
		String value=VolumePref.getString("volumeUnit","gal");
		return value;
	}
	
	public static String getDistUnit(Context context){
		SharedPreferences DistPref = PreferenceManager.getDefaultSharedPreferences(context);
		String value=DistPref.getString("distUnit","mi"); 
		return value;
	}
	
	/**
	 * The returned string is a date pattern such as "MM/dd/yyyy", not a formatted date.
	 */
	public static String getDateFormat(Context context){
		SharedPreferences DatePref = PreferenceManager.getDefaultSharedPreferences(context);
		String value=DatePref.getString("dateFormat","MM/dd/yyyy");
		return value;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		onCreateMenuUnits(savedInstanceState);
		// Runs after onCreateMenuUnits has called super.onCreate and loaded the preferences.
		Kiwi.onCreate(this,true);
	}
	
	@Override
	public Dialog onCreateDialog(final int id)
	{
		final Dialog kd = Kiwi.onCreateDialog(this,id);
		return kd!=null ? kd : super.onCreateDialog(id);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		Kiwi.onStart(this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		Kiwi.onResume(this);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Kiwi.onDestroy(this);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		Kiwi.onPause(this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		Kiwi.onStop(this);
	}
	
	@Override
	public void onActivityResult(final int requestCode,final int resultCode, final Intent data)
	{
		if (!Kiwi.onActivityResult(this,requestCode,resultCode,data))
			super.onActivityResult(requestCode, resultCode, data);
	}
}
