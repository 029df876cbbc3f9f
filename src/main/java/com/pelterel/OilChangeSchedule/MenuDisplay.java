/*
 * A preference screen built from R.xml.menu_display, plus static readers that other code can call
 * to learn whether each maintenance item should be displayed. The screen stores each checkbox in
 * the default SharedPreferences under its key, and each getter reads that same store by key. Every
 * getter falls back to true, so every item counts as displayed until the user turns it off.
 * onCreate builds the screen through onCreateMenuDisplay, and the other lifecycle callbacks are
 * forwarded to Kiwi as in ManageData.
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

public class MenuDisplay extends PreferenceActivity {

	/**
	 * The key string must match the key in menu_display exactly, including case. A mismatch makes
	 * the getter always return the default true. Keys mix styles, for example "airFilter" next to
	 * "ALIGNMENT".
	 */
	public static boolean getDisplayAirFilter(Context ctx)
	{
	    // The preferences are looked up on every call with no caching, so a change made on this
	    // screen is seen by the next call.
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("airFilter", true);
	}
	
	public static boolean getDisplayALIGNMENT(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("ALIGNMENT", true);
	}
	
	public static boolean getDisplayBATTERY(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("BATTERY", true);
	}
	
	public static boolean getDisplayBRAKEFLUID(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("BRAKEFLUID", true);
	}

	public static boolean getDisplayBRAKEPAD(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("BRAKEPAD", true);
	}
	
	public static boolean getDisplayCabinAirFilter(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("cabinAirFilter", true);
	}
	
	public static boolean getDisplayCOOLANT(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("COOLANT", true);
	}
	
	/**
	 * CUSTOM1 and CUSTOM2 are separate keys, each defaulting to true independently.
	 */
	public static boolean getDisplayCUSTOM1(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("CUSTOM1", true);
	}
	
	public static boolean getDisplayCUSTOM2(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("CUSTOM2", true);
	}
	
	public static boolean getDisplayInspection(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("inspection", true);
	}
	
	public static boolean getDisplayNOTE(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("NOTE", true);
	}
	
	public static boolean getDisplaySPARK(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("SPARK", true);
	}
	
	public static boolean getDisplaySTEERING(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("STEERING", true);
	}
	
	public static boolean getDisplayTIMING(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("TIMING", true);
	}
	
	public static boolean getDisplayTRANSMISSION(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("TRANSMISSION", true);
	}
	
	
	/**
	 * This key is camelCase ("tireRotation"), unlike most keys here, which are upper case.
	 */
	public static boolean getDisplayTireRotation(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("tireRotation", true);
	}
	
	public static boolean getDisplayWIPER(Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    return prefs.getBoolean("WIPER", true);
	}

	/**
	 * Kiwi gets the result first, and the superclass handles it only when Kiwi returns false.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * The preferences are inflated in onCreateMenuDisplay before Kiwi.onCreate runs.
	 */
	public void onCreate(Bundle savedInstanceState) {
		onCreateMenuDisplay(savedInstanceState);
		Kiwi.onCreate(this, true);
	}

	/**
	 * A null from Kiwi falls back to the default dialog.
	 */
	public Dialog onCreateDialog(int dialogId) {
		Dialog dlg = Kiwi.onCreateDialog(this, dialogId);
		if (dlg == null) {
			dlg = super.onCreateDialog(dialogId);
		}

		return dlg;
	}
	
	/**
	 * addPreferencesFromResource is deprecated on PreferenceActivity, and this annotation silences
	 * that warning.
	 */
	@SuppressWarnings("deprecation")
	protected void onCreateMenuDisplay(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This binds each preference to the default SharedPreferences under its key, which are the
		// values the static getters above read.
		addPreferencesFromResource(R.xml.menu_display);
	}

	/**
	 * There is no onRestart override here, unlike ManageData, so returning to this screen shows it
	 * again.
	 */
	public void onDestroy() {
		super.onDestroy();
		Kiwi.onDestroy(this);
	}

	public void onPause() {
		super.onPause();
		Kiwi.onPause(this);
	}

	public void onResume() {
		super.onResume();
		Kiwi.onResume(this);
	}

	public void onStart() {
		super.onStart();
		Kiwi.onStart(this);
	}

	public void onStop() {
		super.onStop();
		Kiwi.onStop(this);
	}
}
