/*
 * Holds the reminder switches as a preference screen and lets other code read each setting without
 * opening the screen. The screen is built from R.xml.menu_reminder, and the static getters read
 * the app's default SharedPreferences, which is where a PreferenceActivity saves its values by
 * default. Each getter takes any Context and fetches a fresh SharedPreferences, so it returns the
 * current saved value. Every lifecycle, dialog and result callback first runs the normal Activity
 * handling and then passes the event to Kiwi.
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

public class MenuReminder extends PreferenceActivity
{
	/**
	 * Calls PreferenceActivity's own onCreate and then inflates the preference XML. It is kept
	 * apart from onCreate so that onCreate can call it and then call Kiwi.onCreate.
	 */
	protected void onCreateMenuReminder(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.menu_reminder);
	}

	/**
	 * Each boolean getter defaults to true, so a reminder the user has never toggled counts as
	 * switched on.
	 */
	public static boolean getReminderTireRotation(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("tireRotationReminder",true); 
		return value;
	}
	public static boolean getReminderAirFilter(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("airFilterReminder",true); 
		return value;
	}
	public static boolean getReminderCabinAirFilter(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("cabinAirFilterReminder",true); 
		return value;
	}
	public static boolean getReminderOilChange(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("oilChangeReminder",true); 
		return value;
	}

	public static boolean getReminderInspection(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("inspectionReminder",true); 
		return value;
	}
	
	/**
	 * The keys from here down use upper-case item names followed by "Reminder". SharedPreferences
	 * keys are case-sensitive, so the preference XML must use exactly the same spelling.
	 */
	public static boolean getReminderCOOLANT(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("COOLANTReminder",true); 
		return value;
	}
	
	public static boolean getReminderSTEERING(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("STEERINGReminder",true); 
		return value;
	}
	
	public static boolean getReminderTRANSMISSION(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("TRANSMISSIONReminder",true); 
		return value;
	}
	
	public static boolean getReminderBATTERY(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("BATTERYReminder",true); 
		return value;
	}
	
	public static boolean getReminderTIMING(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("TIMINGReminder",true); 
		return value;
	}
	
	public static boolean getReminderSPARK(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("SPARKReminder",true); 
		return value;
	}
	
	public static boolean getReminderALIGNMENT(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("ALIGNMENTReminder",true); 
		return value;
	}
	
	public static boolean getReminderBRAKEFLUID(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("BRAKEFLUIDReminder",true); 
		return value;
	}
	
	public static boolean getReminderWIPER(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("WIPERReminder",true); 
		return value;
	}
	
	public static boolean getReminderBRAKEPAD(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("BRAKEPADReminder",true); 
		return value;
	}
	
	public static boolean getReminderCUSTOM1(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("CUSTOM1Reminder",true); 
		return value;
	}
	
	public static boolean getReminderCUSTOM2(Context context){
		SharedPreferences datePref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean value=datePref.getBoolean("CUSTOM2Reminder",true); 
		return value;
	}
	
	/**
	 * Returns the stored frequency string. If no value has been saved it returns the literal
	 * "freq", not null, so callers must treat "freq" as "unset".
	 */
	public static String getReminderFreq(Context context){
		SharedPreferences freqPref = PreferenceManager.getDefaultSharedPreferences(context);
		String freq=freqPref.getString("reminderFreq","freq");
		return freq;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The screen and its preferences are set up before Kiwi.onCreate runs, so Kiwi gets an
		// Activity that is already created.
		onCreateMenuReminder(savedInstanceState);
		Kiwi.onCreate(this,true);
	}
	
	@Override
	public Dialog onCreateDialog(final int id)
	{
		// Kiwi gets the first chance to supply the dialog for this id. A null result falls back to
		// the normal PreferenceActivity dialog.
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
		// When Kiwi reports that it handled the result, the superclass never sees it.
		if (!Kiwi.onActivityResult(this,requestCode,resultCode,data))
			super.onActivityResult(requestCode, resultCode, data);
	}
}
