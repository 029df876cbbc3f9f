/*
 * Shows an editable list of vehicle maintenance intervals, each kept as a string preference, and
 * offers a static lookup that turns one key's stored value into an int. On creation it inflates
 * the preference XML, then for each key restricts the text field to digits, sets a prompt naming
 * the distance unit, shows the stored value as the summary and attaches that key's change
 * listener. Each listener starts a new instance of this screen, and onPause finishes the current
 * one, so the screen is rebuilt and its summaries show the newly saved value. Each lifecycle
 * callback is also passed to Kiwi.
 */
package com.pelterel.OilChangeSchedule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.amazon.android.Kiwi;

public class MenuMaintenanceFreq extends PreferenceActivity {
	/**
	 * Unit text from MenuUnits, read once in onCreateMenuMaintenanceFreq and appended to every
	 * prompt and summary; a unit change only appears once the screen is rebuilt.
	 */
	private String distUnit;

	/**
	 * Returns the stored interval for a preference key as an int. The key is matched
	 * case-insensitively against the known keys to choose the default used when nothing is stored,
	 * and an unknown key keeps the 10000 default. These defaults mirror the ones passed to
	 * getString for the summaries in onCreateMenuMaintenanceFreq, so a change to one should be
	 * made in both places.
	 */
	static public int getMaintenanceInterval(Context context, String key) {
		String defaultVal = "10000";
		if (key.equalsIgnoreCase("TIRE_FREQ")) {
			defaultVal = "10000";
		} else if (key.equalsIgnoreCase("AIRFILTER_FREQ")) {
			defaultVal = "15000";
		} else if (key.equalsIgnoreCase("CABINAIRFILTER_FREQ")) {
			defaultVal = "20000";
		} else if (key.equalsIgnoreCase("WIPER_FREQ")) {
			defaultVal = "15000";
		} else if (key.equalsIgnoreCase("TRANSMISSION_FREQ")) {
			defaultVal = "20000";
		} else if (key.equalsIgnoreCase("COOLANT_FREQ")) {
			defaultVal = "30000";
		} else if (key.equalsIgnoreCase("BRAKEFLUID_FREQ")) {
			defaultVal = "30000";
		} else if (key.equalsIgnoreCase("SPARK_FREQ")) {
			defaultVal = "30000";
		} else if (key.equalsIgnoreCase("ALIGNMENT_FREQ")) {
			defaultVal = "30000";
		} else if (key.equalsIgnoreCase("BRAKEPAD_FREQ")) {
			defaultVal = "50000";
		} else if (key.equalsIgnoreCase("STEERING_FREQ")) {
			defaultVal = "60000";
		} else if (key.equalsIgnoreCase("TIMING_FREQ")) {
			defaultVal = "60000";
		} else if (key.equalsIgnoreCase("BATTERY_FREQ")) {
			defaultVal = "70000";
		} else if (key.equalsIgnoreCase("CUSTOM1_FREQ")) {
			defaultVal = "10000";
		} else if (key.equalsIgnoreCase("CUSTOM2_FREQ")) {
			defaultVal = "10000";
		}
		SharedPreferences oPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Only the choice of default is case-insensitive; the lookup itself uses key exactly as
		// passed in.
		String val = oPrefs.getString(key, defaultVal);
		// Fallback when the stored text is empty or does not parse as an int. Example: an empty
		// value, or "3000000000" (above Integer.MAX_VALUE), both give 10000, while "12000" gives
		// 12000.
		int returnVal = 10000;
		if (!val.equals("")) {
			try {
				returnVal = Integer.parseInt(val);
			} catch (Exception ex) {
				// A parse failure is only logged; the method then returns the 10000 fallback, not
				// the key's own default, so a bad AIRFILTER_FREQ value yields 10000 rather than
				// 15000.
				ex.printStackTrace();
			}
		}
		return returnVal;
	}
	/**
	 * The listeners read this field to build their restart intent; it holds the activity itself
	 * and is set when the instance is constructed.
	 */
	Context context = this;
	  @Override 
	  public void onActivityResult(int requestCode, int resultCode, Intent data) 
	  { 
	    // Kiwi sees the result first; the superclass handles it only when Kiwi returns false.
	    if(!Kiwi.onActivityResult(this, requestCode,
	      resultCode, data))
	    {
	     super.onActivityResult(requestCode, resultCode, data); 
	    }
	  } 
	  @Override 
	  public void onCreate(Bundle savedInstanceState) { 
	   // Builds the screen first, which also calls super.onCreate, and only then hands the
	   // activity to Kiwi.
	   onCreateMenuMaintenanceFreq(savedInstanceState);
	   Kiwi.onCreate(this, true);
	  }
	  @Override 
	  public Dialog onCreateDialog(int id) 
	  { 
	    // Kiwi gets the first chance to build a dialog for this id; a null result falls back to
	    // the default PreferenceActivity handling.
	    Dialog dialog = Kiwi.onCreateDialog(this, id);
	  
	    if(dialog != null)
	     return dialog;
	    else
	     return super.onCreateDialog(id);
	  }

	/**
	 * Called only from onCreate, and it must call super.onCreate before
	 * addPreferencesFromResource. Each key looked up below must exist in
	 * R.xml.menu_maintenance_freq as an EditTextPreference, because the result is cast and used
	 * without a null check.
	 */
	protected void onCreateMenuMaintenanceFreq(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.menu_maintenance_freq);

		distUnit = MenuUnits.getDistUnit(context);
		EditTextPreference tireEditTxtPref = (EditTextPreference) findPreference("TIRE_FREQ");
		EditText et2 = tireEditTxtPref.getEditText();
		// Allows only the digits 0-9, with no sign and no decimal point, so entries are
		// non-negative whole numbers; their length is not limited, so a very long entry can still
		// fail the parse in getMaintenanceInterval.
		et2.setKeyListener(DigitsKeyListener.getInstance(false, false));
		tireEditTxtPref
				.setDialogMessage("Tire rotation is typically done every 10,000mi/16,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		SharedPreferences oPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The summary shows the raw stored text, not the parsed int: a stored "12000" reads as
		// "Every 12000 " plus the unit, and an empty value leaves two spaces between "Every" and
		// the unit.
		tireEditTxtPref.setSummary("Every "
				+ oPrefs.getString("TIRE_FREQ", "10000") + " " + distUnit);
		// The listener does not update this summary itself; it restarts the screen, which runs
		// this code again and reads the saved value.
		tireEditTxtPref.setOnPreferenceChangeListener(new TireFreqListener(
				MenuMaintenanceFreq.this));

		EditTextPreference airFilterEditTxtPref = (EditTextPreference) findPreference("AIRFILTER_FREQ");
		EditText et3 = airFilterEditTxtPref.getEditText();
		et3.setKeyListener(DigitsKeyListener.getInstance(false, false));
		airFilterEditTxtPref
				.setDialogMessage("Engine air filter is typically changed every 10,000~15,000mi/15,000~25,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		// Reassigning oPrefs fetches the same default preferences again; each block below repeats
		// the prompt, summary and listener steps for its own key and default.
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		airFilterEditTxtPref.setSummary("Every "
				+ oPrefs.getString("AIRFILTER_FREQ", "15000") + " " + distUnit);
		airFilterEditTxtPref
				.setOnPreferenceChangeListener(new AirFilterFreqListener(
						MenuMaintenanceFreq.this));

		EditTextPreference cabinAirFilterEditTxtPref = (EditTextPreference) findPreference("CABINAIRFILTER_FREQ");
		EditText et4 = cabinAirFilterEditTxtPref.getEditText();
		et4.setKeyListener(DigitsKeyListener.getInstance(false, false));
		cabinAirFilterEditTxtPref
				.setDialogMessage("Cabin air filter is typically changed every 10,000~20,000mi/15,000~30,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		cabinAirFilterEditTxtPref.setSummary("Every "
				+ oPrefs.getString("CABINAIRFILTER_FREQ", "20000") + " "
				+ distUnit);
		cabinAirFilterEditTxtPref
				.setOnPreferenceChangeListener(new CabinAirFilterFreqListener(
						MenuMaintenanceFreq.this));

		EditTextPreference wiperEditTxtPref = (EditTextPreference) findPreference("WIPER_FREQ");
		EditText et5 = wiperEditTxtPref.getEditText();
		et5.setKeyListener(DigitsKeyListener.getInstance(false, false));
		wiperEditTxtPref
				.setDialogMessage("Windshield wiper is typically replaced every 15,000mi/25,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		wiperEditTxtPref.setSummary("Every "
				+ oPrefs.getString("WIPER_FREQ", "15000") + " " + distUnit);
		wiperEditTxtPref.setOnPreferenceChangeListener(new WiperFreqListener(
				MenuMaintenanceFreq.this));

		EditTextPreference transmissionEditTxtPref = (EditTextPreference) findPreference("TRANSMISSION_FREQ");
		EditText et6 = transmissionEditTxtPref.getEditText();
		et6.setKeyListener(DigitsKeyListener.getInstance(false, false));
		transmissionEditTxtPref
				.setDialogMessage("Transmission fluid is typically changed every 15,000~30,000mi/25,000~50,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		transmissionEditTxtPref.setSummary("Every "
				+ oPrefs.getString("TRANSMISSION_FREQ", "20000") + " "
				+ distUnit);
		transmissionEditTxtPref
				.setOnPreferenceChangeListener(new TransmissionFreqListener(
						MenuMaintenanceFreq.this));

		EditTextPreference coolantEditTxtPref = (EditTextPreference) findPreference("COOLANT_FREQ");
		EditText et7 = coolantEditTxtPref.getEditText();
		et7.setKeyListener(DigitsKeyListener.getInstance(false, false));
		coolantEditTxtPref
				.setDialogMessage("Coolant flush is typically needed every 30,000mi/50,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		coolantEditTxtPref.setSummary("Every "
				+ oPrefs.getString("COOLANT_FREQ", "30000") + " " + distUnit);
		coolantEditTxtPref.setOnPreferenceChangeListener(new CoolantFreqListener(
				MenuMaintenanceFreq.this));

		EditTextPreference brakeFluidEditTxtPref = (EditTextPreference) findPreference("BRAKEFLUID_FREQ");
		EditText et8 = brakeFluidEditTxtPref.getEditText();
		et8.setKeyListener(DigitsKeyListener.getInstance(false, false));
		brakeFluidEditTxtPref
				.setDialogMessage("Brake fluid change is typically needed every 30,000mi/50,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		brakeFluidEditTxtPref.setSummary("Every "
				+ oPrefs.getString("BRAKEFLUID_FREQ", "30000") + " " + distUnit);
		brakeFluidEditTxtPref
				.setOnPreferenceChangeListener(new BrakeFluidFreqListener(
						MenuMaintenanceFreq.this));

		EditTextPreference sparkEditTxtPref = (EditTextPreference) findPreference("SPARK_FREQ");
		EditText et9 = sparkEditTxtPref.getEditText();
		et9.setKeyListener(DigitsKeyListener.getInstance(false, false));
		sparkEditTxtPref
				.setDialogMessage("Spark plug inspection/replacement is typically needed every 30,000mi/50,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		sparkEditTxtPref.setSummary("Every "
				+ oPrefs.getString("SPARK_FREQ", "30000") + " " + distUnit);
		sparkEditTxtPref.setOnPreferenceChangeListener(new SparkFreqListener(
				MenuMaintenanceFreq.this));


		EditTextPreference alignmentEditTxtPref = (EditTextPreference) findPreference("ALIGNMENT_FREQ");
		EditText et13 = alignmentEditTxtPref.getEditText();
		et13.setKeyListener(DigitsKeyListener.getInstance(false, false));
		alignmentEditTxtPref
				.setDialogMessage("Wheel alignment is typically needed every 30,000mi/50,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		alignmentEditTxtPref.setSummary("Every "
				+ oPrefs.getString("ALIGNMENT_FREQ", "30000") + " " + distUnit);
		alignmentEditTxtPref
				.setOnPreferenceChangeListener(new AlignmentFreqListener(
						MenuMaintenanceFreq.this));

		EditTextPreference brakePadEditTxtPref = (EditTextPreference) findPreference("BRAKEPAD_FREQ");
		EditText et14 = brakePadEditTxtPref.getEditText();
		et14.setKeyListener(DigitsKeyListener.getInstance(false, false));
		brakePadEditTxtPref
				.setDialogMessage("Brake pads are typically changed every 50,000mi/80,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		brakePadEditTxtPref.setSummary("Every "
				+ oPrefs.getString("BRAKEPAD_FREQ", "50000") + " " + distUnit);
		brakePadEditTxtPref
				.setOnPreferenceChangeListener(new BrakePadFreqListener(
						MenuMaintenanceFreq.this));

		EditTextPreference steeringEditTxtPref = (EditTextPreference) findPreference("STEERING_FREQ");
		EditText et15 = steeringEditTxtPref.getEditText();
		et15.setKeyListener(DigitsKeyListener.getInstance(false, false));
		steeringEditTxtPref
				.setDialogMessage("Power steering fluid is typically changed every 60,000mi/90,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		steeringEditTxtPref.setSummary("Every "
				+ oPrefs.getString("STEERING_FREQ", "60000") + " " + distUnit);
		steeringEditTxtPref
				.setOnPreferenceChangeListener(new SteeringFreqListener(
						MenuMaintenanceFreq.this));
		EditTextPreference timingEditTxtPref = (EditTextPreference) findPreference("TIMING_FREQ");
		EditText et16 = timingEditTxtPref.getEditText();
		et16.setKeyListener(DigitsKeyListener.getInstance(false, false));
		timingEditTxtPref
				.setDialogMessage("Timing belt is typically changed every 60,000mi/90,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		timingEditTxtPref.setSummary("Every "
				+ oPrefs.getString("TIMING_FREQ", "60000") + " " + distUnit);
		timingEditTxtPref
				.setOnPreferenceChangeListener(new TimingFreqListener(
						MenuMaintenanceFreq.this));

		EditTextPreference batteryEditTxtPref = (EditTextPreference) findPreference("BATTERY_FREQ");
		EditText et17 = batteryEditTxtPref.getEditText();
		et17.setKeyListener(DigitsKeyListener.getInstance(false, false));
		batteryEditTxtPref
				.setDialogMessage("Battery is typically changed every 70,000mi/110,000km. Please enter your prefered interval in "
						+ distUnit + ":\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		batteryEditTxtPref.setSummary("Every "
				+ oPrefs.getString("BATTERY_FREQ", "70000") + " " + distUnit);
		batteryEditTxtPref.setOnPreferenceChangeListener(new BatteryFreqListener(
				MenuMaintenanceFreq.this));

		// Both custom items use 10000 as the summary default, matching their cases in
		// getMaintenanceInterval, and show a prompt that names the item number.
		EditTextPreference customEditTxtPref1 = (EditTextPreference) findPreference("CUSTOM1_FREQ");
		EditText et18 = customEditTxtPref1.getEditText();
		et18.setKeyListener(DigitsKeyListener.getInstance(false, false));
		customEditTxtPref1
				.setDialogMessage("This setting is generic for all cars. "
						+ "The time interval for each car can be individually set by "
						+ "clicking on the \"edit the car\" button on the top of the "
						+ "maintenance page.  Please enter your prefered "
						+ "interval in " + distUnit
						+ " for custom maintenance item #1:\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		customEditTxtPref1.setSummary("Every "
				+ oPrefs.getString("CUSTOM1_FREQ", "10000") + " " + distUnit);
		customEditTxtPref1
				.setOnPreferenceChangeListener(new Custom1FreqListener(
						MenuMaintenanceFreq.this));

		EditTextPreference customEditTxtPref2 = (EditTextPreference) findPreference("CUSTOM2_FREQ");
		EditText et19 = customEditTxtPref2.getEditText();
		et19.setKeyListener(DigitsKeyListener.getInstance(false, false));
		customEditTxtPref2
				.setDialogMessage("This setting is generic for all cars. "
						+ "The time interval for each car can be individually set by "
						+ "clicking on the \"edit the car\" button on the top of the "
						+ "maintenance page.  Please enter your prefered "
						+ "interval in " + distUnit
						+ " for custom maintenance item #2:\n");
		oPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		customEditTxtPref2.setSummary("Every "
				+ oPrefs.getString("CUSTOM2_FREQ", "10000") + " " + distUnit);
		customEditTxtPref2
				.setOnPreferenceChangeListener(new Custom2FreqListener(
						MenuMaintenanceFreq.this));

	}
	  @Override 
	  public void onDestroy() 
	  { 
		// Superclass teardown runs before Kiwi.onDestroy, the reverse of the order in onCreate.
		super.onDestroy();
		Kiwi.onDestroy(this);
	  }
	  @Override 
	  public void onPause() { 
	   // The superclass pause and the finish both happen before Kiwi is told of the pause.
	   onPauseMenuMaintenanceFreq();
	   Kiwi.onPause(this); 
	  }
	  /**
	   * Finishing on every pause means this screen closes whenever it is left. When a listener
	   * launches a new copy, this instance is paused and then closed, so only the rebuilt screen
	   * stays on the back stack.
	   */
	  protected void onPauseMenuMaintenanceFreq() {
		super.onPause();

		finish();
	}
	 @Override 
	  public void onResume() 
	  { 
	    // As in onStart and onStop, the superclass runs before Kiwi is notified.
	    super.onResume();
	    Kiwi.onResume(this);
	  }
	  @Override 
	  public void onStart() 
	  { 
	    super.onStart();
	    Kiwi.onStart(this);
	  }
	  @Override 
	  public void onStop() 
	  { 
	    super.onStop();
	    Kiwi.onStop(this); 
	  } 
}
