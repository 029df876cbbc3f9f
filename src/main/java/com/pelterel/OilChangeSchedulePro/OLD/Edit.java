/*
 * Loads one stored CarOld by the id in its launching intent, shows its service dates, intervals,
 * mileages, custom labels and note in a form, and writes the edited values back to the same row.
 * onCreate wires the views, picks the spinner arrays for the distance unit, calls updateForm to
 * read the record through its own DBAdapter and fill every widget, and then calls updateBlock to
 * hide sections turned off in MenuDisplay. Each date button opens a DatePickerDialog whose
 * listener updates a per-item Calendar and that button's label. The save button runs updateCar,
 * which turns calendars into millis, spinner positions into values through fixed lookup tables and
 * text into ints, then saves through the DBAdapter field opened in onResume and closed in onPause.
 * The position-to-value tables used on save and the value-to-position chains used on load must
 * list the same entries in the same order, or an edited record would reload with a different
 * selection.
 */
package com.pelterel.OilChangeSchedulePro.OLD;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelterel.OilChangeSchedulePro.CMRMainActivity;
import com.pelterel.OilChangeSchedule.Alert;
import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuDisplay;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.R;
import com.pelterel.OilChangeSchedulePro.object.CarOld;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Edit screen for one car record; as its own OnClickListener it sends every button registered in
 * onCreate to the single onClick method, which routes by view id.
 */
@Deprecated
public class Edit extends Activity implements View.OnClickListener {

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog, one per date button. Each
	 * must be distinct, because the framework keys its managed dialogs by this id and would
	 * otherwise reuse the wrong picker.
	 */
	private final static int OIL_CHANGE_DATE = 0;
	private final static int INSPECTION_DATE = 1;
	private final static int TIRE_ROTATION_DATE = 2;
	private final static int AIR_FILTER_DATE = 3;
	private final static int CABIN_AIR_FILTER_DATE = 4;
	private final static int WIPER_DATE = 5;
	private final static int TRANSMISSION_DATE = 6;
	private final static int COOLANT_DATE = 7;
	private final static int BRAKEFLUID_DATE = 8;
	private final static int SPARK_DATE = 9;
	private final static int ALIGNMENT_DATE = 10;
	private final static int BRAKEPAD_DATE = 11;
	private final static int STEERING_DATE = 12;
	private final static int TIMING_DATE = 13;
	private final static int BATTERY_DATE = 14;
	private final static int CUSTOM1_DATE = 15;
	private final static int CUSTOM2_DATE = 16;

	/**
	 * Opened in onResume and closed in onPause, so it is only usable while the screen is in the
	 * foreground. updateCar uses it; updateForm runs from onCreate, before onResume has opened
	 * this field, and so opens a local adapter of its own.
	 */
	private DBAdapter DBA;

	/**
	 * Tab index received in the launching intent and handed back to CMRMainActivity after a save;
	 * it stays 0 when the intent has no extras.
	 */
	private int tabNumber=0;
	/**
	 * Row id of the car being edited, read from the intent extras. It is the lookup key in
	 * updateForm and the key passed to updateCar_old, so both read and write hit the same row;
	 * with no extras it stays 0.
	 */
	private long id;
	String make;

	/**
	 * Set false only by validate when the name field is empty; updateCar sets it back to true on
	 * each path that leaves the screen open, so the next save attempt starts fresh.
	 */
	private boolean isComplete = true;
	/**
	 * Cleared by getMileage on text that is not an int; updateCar then saves nothing.
	 */
	private boolean isMileageValid = true;
	/**
	 * The activity itself as a Context, passed to DBAdapter, MenuDisplay and MenuGeneralSettings.
	 */
	private Context context = this;
	/**
	 * Moment this activity object was created. It is the starting date of every date picker and
	 * the cutoff past which a picked date is replaced by the present time; it is never refreshed
	 * while the screen is open.
	 */
	private final Calendar current = Calendar.getInstance();

	private EditText nameET, lastMileageET,tireLastMileageET;

	private EditText AIRFILTERMileage, CABINAIRFILTERMileage, WIPERMileage,
			TRANSMISSIONMileage, COOLANTMileage, BRAKEFLUIDMileage,
			SPARKMileage, ALIGNMENTMileage, BRAKEPADMileage, STEERINGMileage,
			TIMINGMileage, BATTERYMileage, CUSTOM1Mileage, CUSTOM2Mileage;

	private EditText CUSTOM1Name, CUSTOM2Name;
	private EditText NOTE;

	private Button oilChangeDateButton;
	private Button lastInspectionDateButton;
	private Button tireRotationDateButton;
	private Button airFilterDateButton;
	private Button cabinAirFilterDateButton;
	private Button addButton, clearButton;


	/**
	 * Working calendars, one per dated item: updateForm seeds them from the stored millis, the
	 * date listeners change them or replace them with a fresh instance, and updateCar reads their
	 * millis back. Because a listener may swap the object, code must read the field at the moment
	 * of use rather than hold an older reference.
	 */
	private Calendar oilChangeCalendar = Calendar.getInstance();
	private Calendar lastInspectionCalendar = Calendar.getInstance();
	private Calendar tireRotationCalendar = Calendar.getInstance();
	private Calendar airFilterCalendar = Calendar.getInstance();
	private Calendar cabinAirFilterCalendar = Calendar.getInstance();

	/**
	 * Interval spinners for the base items; their positions become millisecond intervals through
	 * getDateFrequency and are restored through findDateFreqPosition.
	 */
	private Spinner dateFrequencySpinner;
	private Spinner tireRotationFrequencySpinner;
	private Spinner airFilterFrequencySpinner;
	private Spinner cabinAirFilterFrequencySpinner;
	private Spinner makeSpinner;
	/**
	 * Their adapters are chosen in onCreate by distance unit, but the numbers saved for a position
	 * come from the same tables either way.
	 */
	private Spinner mileFrequencySpinner, dailyMileageSpinner;

	/**
	 * Millisecond timestamps loaded from the record in updateForm and overwritten from the
	 * calendars in updateCar just before the CarOld is built.
	 */
	private long oilChangeDate;
	private long lastInspectionDate;
	private long tireRotationDate;
	private long airFilterDate;
	private long cabinAirFilterDate;
	/**
	 * Service intervals in milliseconds, a whole number of months times the monthInMsec constant,
	 * or 0 when getDateFrequency sees an unlisted position.
	 */
	private long dateFrequency;
	private long tireRotationFreq;
	private long airFilterFreq;
	private long cabinAirFilterFreq;

	/**
	 * Last odometer reading; updateForm writes it into lastMileageET as text and updateCar parses
	 * it back with getMileage.
	 */
	private int lastMileage;
	private int mileFrequency, dailyMileage;

	String name;

	/**
	 * True when the distance-unit setting equals "Km" ignoring case. It only chooses which string
	 * arrays back the mile-frequency and daily-mileage spinners; the values saved per position are
	 * unchanged.
	 */
	private boolean isKm=false;

	/**
	 * Visibility settings read from MenuDisplay in onCreate; a false value makes updateBlock hide
	 * the matching section.
	 */
	private boolean displayTireRotation=true;
	private boolean displayAirFilter=true;
	private boolean displayCabinAirFilter=true;
	private boolean displayInspection=true;


	/**
	 * Container views of the optional sections, looked up in onCreate and hidden by updateBlock.
	 */
	private View tireRotationBlock;
	private View airFilterBlock;
	private View cabinAirFilterBlock;
	private View inspectionBlock;

	/**
	 * Mileages for tire rotation and the two filters, loaded from the record and reparsed from
	 * their text fields on save.
	 */
	private int tireLastMileage,AIRFILTERMileageNum,CABINAIRFILTERMileageNum;

	/**
	 * Calendars for the remaining services and the two custom entries, handled the same way as the
	 * calendars above.
	 */
	private Calendar WIPERCalendar = Calendar.getInstance();
	private Calendar TRANSMISSIONCalendar = Calendar.getInstance();
	private Calendar COOLANTCalendar = Calendar.getInstance();
	private Calendar BRAKEFLUIDCalendar = Calendar.getInstance();
	private Calendar SPARKCalendar = Calendar.getInstance();
	private Calendar ALIGNMENTCalendar = Calendar.getInstance();
	private Calendar BRAKEPADCalendar = Calendar.getInstance();
	private Calendar STEERINGCalendar = Calendar.getInstance();
	private Calendar TIMINGCalendar = Calendar.getInstance();
	private Calendar BATTERYCalendar = Calendar.getInstance();
	private Calendar CUSTOM1Calendar = Calendar.getInstance();
	private Calendar CUSTOM2Calendar = Calendar.getInstance();

	/**
	 * Default to true until onCreate replaces each with the value from MenuDisplay.
	 */
	private boolean displayWIPER=true;
	private boolean displayTRANSMISSION=true;
	private boolean displayCOOLANT=true;
	private boolean displayBRAKEFLUID=true;
	private boolean displaySPARK=true;
	private boolean displayALIGNMENT=true;
	private boolean displayBRAKEPAD=true;
	private boolean displaySTEERING=true;
	private boolean displayTIMING=true;
	private boolean displayBATTERY=true;
	private boolean displayCUSTOM1=true;
	private boolean displayCUSTOM2=true;
	private boolean displayNOTE=true;

	/**
	 * Intervals for the remaining items, encoded like dateFrequency; each is mapped to a spinner
	 * position by findDateFreqPosition on load and back by getDateFrequency on save.
	 */
	private long WIPERFrequency, TRANSMISSIONFrequency,
			COOLANTFrequency, BRAKEFLUIDFrequency, SPARKFrequency,
			ALIGNMENTFrequency, BRAKEPADFrequency, STEERINGFrequency,
			TIMINGFrequency, BATTERYFrequency, CUSTOM1Frequency,
			CUSTOM2Frequency;

	/**
	 * Last-service mileage per item; shown as text by updateForm and reparsed by getMileage, so a
	 * field left empty is saved as 0.
	 */
	private int WIPERMileageNum, TRANSMISSIONMileageNum, COOLANTMileageNum,
			BRAKEFLUIDMileageNum, SPARKMileageNum, ALIGNMENTMileageNum,
			BRAKEPADMileageNum, STEERINGMileageNum, TIMINGMileageNum,
			BATTERYMileageNum, CUSTOM1MileageNum, CUSTOM2MileageNum;

	/**
	 * Timestamps for the remaining items; while one is 0 its date button reads "Click to set".
	 */
	private long WIPERDate, TRANSMISSIONDate, COOLANTDate, BRAKEFLUIDDate,
			SPARKDate, ALIGNMENTDate, BRAKEPADDate, STEERINGDate, TIMINGDate,
			BATTERYDate, CUSTOM1Date, CUSTOM2Date;

	/**
	 * Custom labels and note text. updateCar puts fixed defaults in place of empty values, so
	 * after one save the record holds the default text rather than an empty string.
	 */
	private String CUSTOM1NameString, CUSTOM2NameString, NOTEText;

	private Button WIPERButton;
	private Button TRANSMISSIONButton;
	private Button COOLANTButton;
	private Button BRAKEFLUIDButton;
	private Button SPARKButton;
	private Button ALIGNMENTButton;
	private Button BRAKEPADButton;
	private Button STEERINGButton;
	private Button TIMINGButton;
	private Button BATTERYButton;
	private Button CUSTOM1Button;
	private Button CUSTOM2Button;

	private View WIPERBlock;
	private View TRANSMISSIONBlock;
	private View COOLANTBlock;
	private View BRAKEFLUIDBlock;
	private View SPARKBlock;
	private View ALIGNMENTBlock;
	private View BRAKEPADBlock;
	private View STEERINGBlock;
	private View TIMINGBlock;
	private View BATTERYBlock;
	private View CUSTOM1Block;
	private View CUSTOM2Block;
	private View NOTEBlock;

	private Spinner WIPERSpinner;
	private Spinner TRANSMISSIONSpinner;
	private Spinner COOLANTSpinner;
	private Spinner BRAKEFLUIDSpinner;
	private Spinner SPARKSpinner;
	private Spinner ALIGNMENTSpinner;
	private Spinner BRAKEPADSpinner;
	private Spinner STEERINGSpinner;
	private Spinner TIMINGSpinner;
	private Spinner BATTERYSpinner;
	private Spinner CUSTOM1Spinner;
	private Spinner CUSTOM2Spinner;

    /**
     * Opens a new adapter each time the screen comes to the foreground, paired with the close in
     * onPause. Button clicks arrive only while resumed, so updateCar finds it open.
     */
    @Override
	public void onResume() {
		super.onResume();
		DBA = new DBAdapter(context);
		DBA.open();

	}
	/**
	 * Closes the adapter opened by the matching onResume; the next onResume creates another one.
	 */
	@Override
	public void onPause() {
		super.onPause();
		DBA.close();
	}

	/**
	 * Sets the screen up in a fixed order: the distance unit is read first because it chooses the
	 * spinner arrays, every widget is looked up and given its adapter before updateForm writes
	 * into it, and updateBlock runs last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_add_car);
		/*
		 * Get IDs to EditText objects
		 */
		isKm=MenuGeneralSettings.getDistUnit(context).equalsIgnoreCase("Km");

		// Text fields whose content updateCar parses; all are looked up here so updateForm can
		// fill them before the user sees the form.
		nameET = (EditText) findViewById(R.id.name);
		lastMileageET = (EditText) findViewById(R.id.lastMileage);
		tireLastMileageET = (EditText) findViewById(R.id.tireRotationLastMileage);

		AIRFILTERMileage = (EditText) findViewById(R.id.AIRFILTERMileage);
		CABINAIRFILTERMileage = (EditText) findViewById(R.id.CABINAIRFILTERMileage);

		WIPERMileage = (EditText) findViewById(R.id.WIPERMileage);
		TRANSMISSIONMileage = (EditText) findViewById(R.id.TRANSMISSIONMileage);
		COOLANTMileage = (EditText) findViewById(R.id.COOLANTMileage);
		BRAKEFLUIDMileage = (EditText) findViewById(R.id.BRAKEFLUIDMileage);
		SPARKMileage = (EditText) findViewById(R.id.SPARKMileage);
		ALIGNMENTMileage = (EditText) findViewById(R.id.ALIGNMENTMileage);
		BRAKEPADMileage = (EditText) findViewById(R.id.BRAKEPADMileage);
		STEERINGMileage = (EditText) findViewById(R.id.STEERINGMileage);
		TIMINGMileage = (EditText) findViewById(R.id.TIMINGMileage);
		BATTERYMileage = (EditText) findViewById(R.id.BATTERYMileage);
		CUSTOM1Mileage = (EditText) findViewById(R.id.CUSTOM1Mileage);
		CUSTOM2Mileage = (EditText) findViewById(R.id.CUSTOM2Mileage);

		CUSTOM1Name = (EditText) findViewById(R.id.CUSTOM1Name);
		CUSTOM2Name = (EditText) findViewById(R.id.CUSTOM2Name);

		NOTE = (EditText) findViewById(R.id.NOTE);

		// Each date button sends its click to onClick, which opens the dialog with the matching
		// id.
		oilChangeDateButton = (Button) findViewById(R.id.oilChangeDateButton);
		oilChangeDateButton.setOnClickListener(this);

		lastInspectionDateButton = (Button) findViewById(R.id.lastInspectionDateButton);
		lastInspectionDateButton.setOnClickListener(this);

		tireRotationDateButton = (Button) findViewById(R.id.tireRotationButton);
		tireRotationDateButton.setOnClickListener(this);

		airFilterDateButton = (Button) findViewById(R.id.airFilterButton);
		airFilterDateButton.setOnClickListener(this);

		cabinAirFilterDateButton = (Button) findViewById(R.id.cabinAirFilterButton);
		cabinAirFilterDateButton.setOnClickListener(this);

		WIPERButton = (Button) findViewById(R.id.WIPERButton);
		WIPERButton.setOnClickListener(this);

		TRANSMISSIONButton = (Button) findViewById(R.id.TRANSMISSIONButton);
		TRANSMISSIONButton.setOnClickListener(this);

		COOLANTButton = (Button) findViewById(R.id.COOLANTButton);
		COOLANTButton.setOnClickListener(this);

		BRAKEFLUIDButton = (Button) findViewById(R.id.BRAKEFLUIDButton);
		BRAKEFLUIDButton.setOnClickListener(this);

		SPARKButton = (Button) findViewById(R.id.SPARKButton);
		SPARKButton.setOnClickListener(this);

		ALIGNMENTButton = (Button) findViewById(R.id.ALIGNMENTButton);
		ALIGNMENTButton.setOnClickListener(this);

		BRAKEPADButton = (Button) findViewById(R.id.BRAKEPADButton);
		BRAKEPADButton.setOnClickListener(this);

		STEERINGButton = (Button) findViewById(R.id.STEERINGButton);
		STEERINGButton.setOnClickListener(this);

		TIMINGButton = (Button) findViewById(R.id.TIMINGButton);
		TIMINGButton.setOnClickListener(this);

		BATTERYButton = (Button) findViewById(R.id.BATTERYButton);
		BATTERYButton.setOnClickListener(this);

		CUSTOM1Button = (Button) findViewById(R.id.CUSTOM1Button);
		CUSTOM1Button.setOnClickListener(this);

		CUSTOM2Button = (Button) findViewById(R.id.CUSTOM2Button);
		CUSTOM2Button.setOnClickListener(this);

		// The layout's add and clear buttons are relabeled here; onClick treats them as save and
		// cancel for this screen.
		addButton = (Button) findViewById(R.id.add);
		addButton.setOnClickListener(this);
		addButton.setText("Save Changes!");

		clearButton = (Button) findViewById(R.id.clear);
		clearButton.setOnClickListener(this);
		clearButton.setText("Cancel");

		/*
		 * Initiate spinner view and assign ArrayAdapter: adapter
		 */
		makeSpinner = (Spinner) findViewById(R.id.makeSpinner);
		// The make spinner lists R.array.make_array. getMake and the chain in updateForm work only
		// with positions 0-69, so their tables must line up with the item order of this array.
		ArrayAdapter<CharSequence> makeAdapter = ArrayAdapter
				.createFromResource(this, R.array.make_array,
						android.R.layout.simple_spinner_item);
		makeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		makeSpinner.setAdapter(makeAdapter);

		// Every interval spinner uses the same date_array resource, which lets one pair of
		// helpers, getDateFrequency and findDateFreqPosition, serve all of them.
		dateFrequencySpinner = (Spinner) findViewById(R.id.dateFrequencySpinner);
		ArrayAdapter<CharSequence> dateFrequencyAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		dateFrequencyAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dateFrequencySpinner.setAdapter(dateFrequencyAdapter);

		tireRotationFrequencySpinner = (Spinner) findViewById(R.id.tireRoationDateFrequencySpinner);
		ArrayAdapter<CharSequence> tireRoationDateFrequencyAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		tireRoationDateFrequencyAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tireRotationFrequencySpinner.setAdapter(tireRoationDateFrequencyAdapter);

		airFilterFrequencySpinner = (Spinner) findViewById(R.id.airFilterDateFrequencySpinner);
		ArrayAdapter<CharSequence> airFilterDateFrequencyAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		airFilterDateFrequencyAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		airFilterFrequencySpinner.setAdapter(airFilterDateFrequencyAdapter);

		cabinAirFilterFrequencySpinner = (Spinner) findViewById(R.id.cabinAirFilterDateFrequencySpinner);
		ArrayAdapter<CharSequence> cabinAirFilterDateFrequencyAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		cabinAirFilterDateFrequencyAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cabinAirFilterFrequencySpinner.setAdapter(cabinAirFilterDateFrequencyAdapter);

		WIPERSpinner = (Spinner) findViewById(R.id.WIPERSpinner);
		ArrayAdapter<CharSequence> WIPERAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		WIPERAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		WIPERSpinner.setAdapter(WIPERAdapter);

		TRANSMISSIONSpinner = (Spinner) findViewById(R.id.TRANSMISSIONSpinner);
		ArrayAdapter<CharSequence> TRANSMISSIONAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		TRANSMISSIONAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		TRANSMISSIONSpinner.setAdapter(TRANSMISSIONAdapter);

		COOLANTSpinner = (Spinner) findViewById(R.id.COOLANTSpinner);
		ArrayAdapter<CharSequence> COOLANTAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		COOLANTAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		COOLANTSpinner.setAdapter(COOLANTAdapter);

		BRAKEFLUIDSpinner = (Spinner) findViewById(R.id.BRAKEFLUIDSpinner);
		ArrayAdapter<CharSequence> BRAKEFLUIDAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		BRAKEFLUIDAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		BRAKEFLUIDSpinner.setAdapter(BRAKEFLUIDAdapter);

		SPARKSpinner = (Spinner) findViewById(R.id.SPARKSpinner);
		ArrayAdapter<CharSequence> SPARKAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		SPARKAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SPARKSpinner.setAdapter(SPARKAdapter);

		ALIGNMENTSpinner = (Spinner) findViewById(R.id.ALIGNMENTSpinner);
		ArrayAdapter<CharSequence> ALIGNMENTAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		ALIGNMENTAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ALIGNMENTSpinner.setAdapter(ALIGNMENTAdapter);

		BRAKEPADSpinner = (Spinner) findViewById(R.id.BRAKEPADSpinner);
		ArrayAdapter<CharSequence> BRAKEPADAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		BRAKEPADAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		BRAKEPADSpinner.setAdapter(BRAKEPADAdapter);

		STEERINGSpinner = (Spinner) findViewById(R.id.STEERINGSpinner);
		ArrayAdapter<CharSequence> STEERINGAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		STEERINGAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		STEERINGSpinner.setAdapter(STEERINGAdapter);

		TIMINGSpinner = (Spinner) findViewById(R.id.TIMINGSpinner);
		ArrayAdapter<CharSequence> TIMINGAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		TIMINGAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		TIMINGSpinner.setAdapter(TIMINGAdapter);

		BATTERYSpinner = (Spinner) findViewById(R.id.BATTERYSpinner);
		ArrayAdapter<CharSequence> BATTERYAdapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		BATTERYAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		BATTERYSpinner.setAdapter(BATTERYAdapter);

		CUSTOM1Spinner = (Spinner) findViewById(R.id.CUSTOM1Spinner);
		ArrayAdapter<CharSequence> CUSTOM1Adapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		CUSTOM1Adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		CUSTOM1Spinner.setAdapter(CUSTOM1Adapter);

		CUSTOM2Spinner = (Spinner) findViewById(R.id.CUSTOM2Spinner);
		ArrayAdapter<CharSequence> CUSTOM2Adapter = ArrayAdapter
				.createFromResource(this, R.array.date_array,
						android.R.layout.simple_spinner_item);
		CUSTOM2Adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		CUSTOM2Spinner.setAdapter(CUSTOM2Adapter);

		// These two get their adapters below, once the unit setting has picked between the mile
		// and km arrays.
		mileFrequencySpinner = (Spinner) findViewById(R.id.mileFrequencySpinner);
		dailyMileageSpinner = (Spinner) findViewById(R.id.dailyMileageSpinner);

		// Section containers fetched for updateBlock; any one of them may be hidden, but its
		// widgets stay in place and keep their values.
		tireRotationBlock=findViewById(R.id.tireRotationBlock);
		airFilterBlock=findViewById(R.id.airFilterBlock);
		cabinAirFilterBlock=findViewById(R.id.cabinAirFilterBlock);
		inspectionBlock=findViewById(R.id.inspectionBlock);

		WIPERBlock=findViewById(R.id.WIPERBlock);
		TRANSMISSIONBlock=findViewById(R.id.TRANSMISSIONBlock);
		COOLANTBlock=findViewById(R.id.COOLANTBlock);
		BRAKEFLUIDBlock=findViewById(R.id.BRAKEFLUIDBlock);
		SPARKBlock=findViewById(R.id.SPARKBlock);
		ALIGNMENTBlock=findViewById(R.id.ALIGNMENTBlock);
		BRAKEPADBlock=findViewById(R.id.BRAKEPADBlock);
		STEERINGBlock=findViewById(R.id.STEERINGBlock);
		TIMINGBlock=findViewById(R.id.TIMINGBlock);
		BATTERYBlock=findViewById(R.id.BATTERYBlock);
		CUSTOM1Block=findViewById(R.id.CUSTOM1Block);
		CUSTOM2Block=findViewById(R.id.CUSTOM2Block);
		NOTEBlock=findViewById(R.id.NOTEBlock);


		// Each flag is read from MenuDisplay once; only a false value has an effect, in
		// updateBlock.
		displayTireRotation=MenuDisplay
				.getDisplayTireRotation(context);
		displayAirFilter=MenuDisplay.getDisplayAirFilter(context);
		displayCabinAirFilter=MenuDisplay
				.getDisplayCabinAirFilter(context);
		displayInspection=MenuDisplay.getDisplayInspection(context);

		displayWIPER=MenuDisplay
				.getDisplayWIPER(context);
		displayTRANSMISSION=MenuDisplay.getDisplayTRANSMISSION(context);
		displayCOOLANT=MenuDisplay
				.getDisplayCOOLANT(context);
		displayBRAKEFLUID=MenuDisplay.getDisplayBRAKEFLUID(context);
		displaySPARK=MenuDisplay
				.getDisplaySPARK(context);
		displayALIGNMENT=MenuDisplay.getDisplayALIGNMENT(context);
		displayBRAKEPAD=MenuDisplay
				.getDisplayBRAKEPAD(context);
		displaySTEERING=MenuDisplay.getDisplaySTEERING(context);
		displayTIMING=MenuDisplay
				.getDisplayTIMING(context);
		displayBATTERY=MenuDisplay.getDisplayBATTERY(context);
		displayCUSTOM1=MenuDisplay
				.getDisplayCUSTOM1(context);
		displayCUSTOM2=MenuDisplay.getDisplayCUSTOM2(context);
		displayNOTE=MenuDisplay
				.getDisplayNOTE(context);

		// Only the displayed arrays differ between units; getMileFrequency and getDailyMileage
		// return the same numbers for a position in both cases, e.g. position 8 gives 5000 either
		// way.
		if(isKm){
			ArrayAdapter<CharSequence> mileFrequencyAdapter = ArrayAdapter
					.createFromResource(this, R.array.mile_frequency_array_km,
							android.R.layout.simple_spinner_item);
			mileFrequencyAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mileFrequencySpinner.setAdapter(mileFrequencyAdapter);

			ArrayAdapter<CharSequence> dailyMileageAdapter = ArrayAdapter
					.createFromResource(this, R.array.daily_mileage_array_km,
							android.R.layout.simple_spinner_item);
			dailyMileageAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			dailyMileageSpinner.setAdapter(dailyMileageAdapter);

		}else{
			ArrayAdapter<CharSequence> mileFrequencyAdapter = ArrayAdapter
					.createFromResource(this, R.array.mile_frequency_array,
							android.R.layout.simple_spinner_item);
			mileFrequencyAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mileFrequencySpinner.setAdapter(mileFrequencyAdapter);

			ArrayAdapter<CharSequence> dailyMileageAdapter = ArrayAdapter
					.createFromResource(this, R.array.daily_mileage_array,
							android.R.layout.simple_spinner_item);
			dailyMileageAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			dailyMileageSpinner.setAdapter(dailyMileageAdapter);

		}

		// Without extras the id and tab index stay 0, and updateForm looks up row 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			id = extras.getLong("id");
			tabNumber=extras.getInt("tabNumber");
		}

		// updateForm runs after every adapter is set, because it selects spinner items by index
		// into those adapters; updateBlock only changes visibility and so can follow it.
		updateForm();
		updateBlock();

	}

	/**
	 * Hides each section whose display flag is false by setting it GONE, which also removes its
	 * space from the layout. It never makes a section visible, so with a true flag the section
	 * keeps the visibility set in the layout. Hidden sections still hold the loaded values, and
	 * updateCar still reads and saves them.
	 */
	private void updateBlock(){
		if(!displayTireRotation){
			tireRotationBlock.setVisibility(View.GONE);
		}
		if(!displayAirFilter){
			airFilterBlock.setVisibility(View.GONE);
		}
		if(!displayCabinAirFilter){
			cabinAirFilterBlock.setVisibility(View.GONE);
		}
		if(!displayInspection){
			inspectionBlock.setVisibility(View.GONE);
		}
		if(!displayWIPER){
			WIPERBlock.setVisibility(View.GONE);
		}
		if(!displayTRANSMISSION){
			TRANSMISSIONBlock.setVisibility(View.GONE);
		}
		if(!displayCOOLANT){
			COOLANTBlock.setVisibility(View.GONE);
		}
		if(!displayBRAKEFLUID){
			BRAKEFLUIDBlock.setVisibility(View.GONE);
		}
		if(!displaySPARK){
			SPARKBlock.setVisibility(View.GONE);
		}
		if(!displayALIGNMENT){
			ALIGNMENTBlock.setVisibility(View.GONE);
		}
		if(!displayBRAKEPAD){
			BRAKEPADBlock.setVisibility(View.GONE);
		}
		if(!displaySTEERING){
			STEERINGBlock.setVisibility(View.GONE);
		}
		if(!displayTIMING){
			TIMINGBlock.setVisibility(View.GONE);
		}
		if(!displayBATTERY){
			BATTERYBlock.setVisibility(View.GONE);
		}
		if(!displayCUSTOM1){
			CUSTOM1Block.setVisibility(View.GONE);
		}
		if(!displayCUSTOM2){
			CUSTOM2Block.setVisibility(View.GONE);
		}
		if(!displayNOTE){
			NOTEBlock.setVisibility(View.GONE);
		}

	}
	/**
	 * Dispatches on the clicked view's id: save, cancel, or one of seventeen date buttons, each
	 * mapped to its own dialog id. Any other id falls to the default and is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Saving may leave the screen open; updateCar decides that from the name and mileage
		// checks.
		case R.id.add:
			updateCar();
			break;
		// finish only schedules the close, so the toast call after it still runs; nothing is
		// written to the database on this path.
		case R.id.clear:
			this.finish();
			Toast.makeText(this, "Canceling, no change is made!", Toast.LENGTH_LONG).show();
			break;
		// showDialog builds the dialog through onCreateDialog the first time an id is used and
		// reuses that instance on later clicks.
		case R.id.oilChangeDateButton:
			showDialog(OIL_CHANGE_DATE);
			break;
		case R.id.lastInspectionDateButton:
			showDialog(INSPECTION_DATE);
			break;
		case R.id.tireRotationButton:
			showDialog(TIRE_ROTATION_DATE);
			break;
		case R.id.airFilterButton:
			showDialog(AIR_FILTER_DATE);
			break;
		case R.id.cabinAirFilterButton:
			showDialog(CABIN_AIR_FILTER_DATE);
			break;

		case R.id.WIPERButton:
			showDialog(WIPER_DATE);
			break;
		case R.id.TRANSMISSIONButton:
			showDialog(TRANSMISSION_DATE);
			break;
		case R.id.COOLANTButton:
			showDialog(COOLANT_DATE);
			break;
		case R.id.BRAKEFLUIDButton:
			showDialog(BRAKEFLUID_DATE);
			break;
		case R.id.SPARKButton:
			showDialog(SPARK_DATE);
			break;
		case R.id.ALIGNMENTButton:
			showDialog(ALIGNMENT_DATE);
			break;
		case R.id.BRAKEPADButton:
			showDialog(BRAKEPAD_DATE);
			break;
		case R.id.STEERINGButton:
			showDialog(STEERING_DATE);
			break;
		case R.id.TIMINGButton:
			showDialog(TIMING_DATE);
			break;
		case R.id.BATTERYButton:
			showDialog(BATTERY_DATE);
			break;

		case R.id.CUSTOM1Button:
			showDialog(CUSTOM1_DATE);
			break;
		case R.id.CUSTOM2Button:
			showDialog(CUSTOM2_DATE);
			break;

		default:
			break;
		}

	}

	/**
	 * Reads every calendar, text field and spinner into the member fields. If the name is present,
	 * it saves the CarOld and returns to the main activity. If the name is empty, it shows
	 * Alert and leaves this screen open; after an unparsable mileage it only leaves it open.
	 */
	private void updateCar() {

		/*
		 * Get values based on input from editText objects, and save them to car
		 * object
		 */

		oilChangeDate = oilChangeCalendar.getTimeInMillis();
		// Calendar values become millis here. A calendar no picker has touched still holds the
		// value updateForm loaded, so an unchanged date is saved unchanged.
		lastInspectionDate = lastInspectionCalendar.getTimeInMillis();
		tireRotationDate = tireRotationCalendar.getTimeInMillis();
		airFilterDate = airFilterCalendar.getTimeInMillis();
		cabinAirFilterDate = cabinAirFilterCalendar.getTimeInMillis();

		WIPERDate = WIPERCalendar.getTimeInMillis();
		TRANSMISSIONDate = TRANSMISSIONCalendar.getTimeInMillis();
		COOLANTDate = COOLANTCalendar.getTimeInMillis();
		BRAKEFLUIDDate = BRAKEFLUIDCalendar.getTimeInMillis();
		SPARKDate = SPARKCalendar.getTimeInMillis();
		ALIGNMENTDate = ALIGNMENTCalendar.getTimeInMillis();
		BRAKEPADDate = BRAKEPADCalendar.getTimeInMillis();
		STEERINGDate = STEERINGCalendar.getTimeInMillis();
		TIMINGDate = TIMINGCalendar.getTimeInMillis();
		BATTERYDate = BATTERYCalendar.getTimeInMillis();
		CUSTOM1Date = CUSTOM1Calendar.getTimeInMillis();
		CUSTOM2Date = CUSTOM2Calendar.getTimeInMillis();

		// Only the name is required. Every other empty input falls back to 0 or a default instead
		// of blocking the save.
		name = validate(nameET);
		// Each getMileage call can show its own toast and clear isMileageValid, but all fields are
		// still read before the flag is checked, so several bad fields give several toasts in one
		// tap.
		lastMileage = getMileage(lastMileageET);
		tireLastMileage = getMileage(tireLastMileageET);

		AIRFILTERMileageNum = getMileage(AIRFILTERMileage);
		CABINAIRFILTERMileageNum = getMileage(CABINAIRFILTERMileage);

		WIPERMileageNum = getMileage(WIPERMileage);
		TRANSMISSIONMileageNum = getMileage(TRANSMISSIONMileage);
		COOLANTMileageNum = getMileage(COOLANTMileage);
		BRAKEFLUIDMileageNum = getMileage(BRAKEFLUIDMileage);
		SPARKMileageNum = getMileage(SPARKMileage);
		ALIGNMENTMileageNum = getMileage(ALIGNMENTMileage);
		BRAKEPADMileageNum = getMileage(BRAKEPADMileage);
		STEERINGMileageNum = getMileage(STEERINGMileage);
		TIMINGMileageNum = getMileage(TIMINGMileage);
		BATTERYMileageNum = getMileage(BATTERYMileage);
		CUSTOM1MileageNum = getMileage(CUSTOM1Mileage);
		CUSTOM2MileageNum = getMileage(CUSTOM2Mileage);

		// Spinner positions become stored values through the fixed tables; e.g. make position 7
		// gives "BMW", and date position 2 gives 3 months, 3 x 2629843200 = 7889529600 ms.
		make = getMake(makeSpinner);
		dateFrequency = getDateFrequency(dateFrequencySpinner);
		tireRotationFreq = getDateFrequency(tireRotationFrequencySpinner);
		airFilterFreq = getDateFrequency(airFilterFrequencySpinner);
		cabinAirFilterFreq = getDateFrequency(cabinAirFilterFrequencySpinner);
		// Mile frequency and daily mileage come from their own position tables, shared by both
		// distance units.
		mileFrequency = getMileFrequency(mileFrequencySpinner);
		dailyMileage = getDailyMileage(dailyMileageSpinner);

		WIPERFrequency = getDateFrequency(WIPERSpinner);
		TRANSMISSIONFrequency = getDateFrequency(TRANSMISSIONSpinner);
		COOLANTFrequency = getDateFrequency(COOLANTSpinner);
		BRAKEFLUIDFrequency = getDateFrequency(BRAKEFLUIDSpinner);
		SPARKFrequency = getDateFrequency(SPARKSpinner);
		ALIGNMENTFrequency = getDateFrequency(ALIGNMENTSpinner);
		BRAKEPADFrequency = getDateFrequency(BRAKEPADSpinner);
		STEERINGFrequency = getDateFrequency(STEERINGSpinner);
		TIMINGFrequency = getDateFrequency(TIMINGSpinner);
		BATTERYFrequency = getDateFrequency(BATTERYSpinner);
		CUSTOM1Frequency = getDateFrequency(CUSTOM1Spinner);
		CUSTOM2Frequency = getDateFrequency(CUSTOM2Spinner);

		// getText returns the text as typed, with no trimming, so a label of spaces is kept.
		CUSTOM1NameString = getText(CUSTOM1Name);
		CUSTOM2NameString = getText(CUSTOM2Name);
		NOTEText = getText(NOTE);

		// Empty strings are replaced before saving; these defaults then reload into the fields the
		// next time this record is edited.
		if (NOTEText.equals("")) {
			NOTEText = "None.";
		}
		if (CUSTOM1NameString.equals("")) {
			CUSTOM1NameString = "Custom field #1";
		}
		if (CUSTOM2NameString.equals("")) {
			CUSTOM2NameString = "Custom field #2";
		}

		// isComplete is cleared only by validate, on an empty name. After a mileage parse error
		// the form stays open, with the toast asking for it again.
		if (!isMileageValid) {
			// A chained assignment sets both flags back to true so the next tap checks everything
			// again from scratch. The red name highlight from validate, if any, stays on the field
			// until that next check.
			isMileageValid = isComplete = true;
			return;
		}
		// Reached only when every mileage parsed; the name alone now decides between saving and
		// the Alert screen.
		if (isComplete) {
			// The toast is raised before the record is built and written.
			Toast.makeText(this, "The car: " + name + " has been updated!",
					Toast.LENGTH_LONG).show();

			// Create new car object
			CarOld car = new CarOld(name, make, oilChangeDate, dateFrequency,
					mileFrequency, dailyMileage, lastMileage,
					lastInspectionDate, tireRotationDate, tireRotationFreq,
					tireLastMileage, airFilterDate, airFilterFreq,
					cabinAirFilterDate, cabinAirFilterFreq,AIRFILTERMileageNum, CABINAIRFILTERMileageNum,
					WIPERDate, WIPERFrequency, WIPERMileageNum,
					TRANSMISSIONDate, TRANSMISSIONFrequency,
					TRANSMISSIONMileageNum, COOLANTDate, COOLANTFrequency,
					COOLANTMileageNum, BRAKEFLUIDDate, BRAKEFLUIDFrequency,
					BRAKEFLUIDMileageNum, SPARKDate, SPARKFrequency,
					SPARKMileageNum, ALIGNMENTDate, ALIGNMENTFrequency,
					ALIGNMENTMileageNum, BRAKEPADDate, BRAKEPADFrequency,
					BRAKEPADMileageNum, STEERINGDate, STEERINGFrequency,
					STEERINGMileageNum, TIMINGDate, TIMINGFrequency,
					TIMINGMileageNum, BATTERYDate, BATTERYFrequency,
					BATTERYMileageNum, CUSTOM1NameString, CUSTOM1Date,
					CUSTOM1Frequency, CUSTOM1MileageNum, CUSTOM2NameString,
					CUSTOM2Date, CUSTOM2Frequency, CUSTOM2MileageNum, NOTEText);
			// Update car in DB
			DBA.updateCar_old(id, car);

			// This screen is closed and CMRMainActivity is started with the tab index from the
			// launching intent; starting an activity from one that is finishing is allowed by the
			// platform.
			this.finish();

			Intent i = new Intent(this, CMRMainActivity.class);
			i.putExtra("tabNumber", tabNumber);
			startActivity(i);
		} else {
			isComplete = true;
			// Alert is started on top of this screen, which stays open with the red name field so
			// the user can correct it and tap save again.
			Intent i = new Intent(this, Alert.class);
			startActivity(i);
		}
	}

	/**
	 * Returns the field's text as typed, without trimming; used for the custom labels and the
	 * note.
	 */
	private String getText(EditText ET) {
		String text = ET.getText().toString();
		return text;
	}

	/**
	 * Empty text yields 0 without a message. Text that is not a number or does not fit in an int
	 * shows a toast and clears isMileageValid.
	 */
	private int getMileage(EditText MileageET) {
		// Empty text stays 0 rather than being an error, which is how optional mileages are saved.
		int mileage = 0;
		String text = MileageET.getText().toString();
		if (!text.equals("")) {
			try {
				// Integer.parseInt accepts a leading sign, so "-50" is read as -50; text such as
				// "1,000" or "12.5", or any value above 2147483647, throws and lands in the catch.
				mileage = Integer.parseInt(text);
			} catch (Exception e) {
				Toast.makeText(
						this,
						"Invalid entry for mileage fields. Please re-enter the mileage!",
						Toast.LENGTH_LONG).show();
				// The 0 returned for a bad field is never saved, because updateCar returns before
				// building the car once this flag is false.
				isMileageValid = false;
			}
		}
		return mileage;
	}

	/**
	 * Maps the interval spinner's position to a distance: positions 0-28 run from 2000 up to
	 * 40000, first in steps of 250 or 500, then 1000, then 5000. Any other position, including the
	 * -1 a spinner reports with nothing selected, keeps the 3000 default. updateForm's reverse
	 * chain must list the same 29 values in the same order.
	 */
	private int getMileFrequency(Spinner spinner) {

		int mileFrequency = 3000;
		switch (spinner.getSelectedItemPosition()) {
		case 0:
			mileFrequency = 2000;
			break;
		case 1:
			mileFrequency = 2500;
			break;
		case 2:
			mileFrequency = 2750;
			break;
		case 3:
			mileFrequency = 3000;
			break;
		case 4:
			mileFrequency = 3500;
			break;

		// For example position 5 gives 3750, which the chain in updateForm maps back to position 5
		// on the next load.
		case 5:
			mileFrequency = 3750;
			break;
		case 6:
			mileFrequency = 4000;
			break;
		case 7:
			mileFrequency = 4500;
			break;
		case 8:
			mileFrequency = 5000;
			break;
		case 9:
			mileFrequency = 5500;
			break;
		case 10:
			mileFrequency = 6000;
			break;
		case 11:
			mileFrequency = 6500;
			break;
		case 12:
			mileFrequency = 7000;
			break;
		case 13:
			mileFrequency = 7500;
			break;
		case 14:
			mileFrequency = 8000;
			break;
		case 15:
			mileFrequency = 8500;
			break;
		case 16:
			mileFrequency = 9000;
			break;
		case 17:
			mileFrequency = 9500;
			break;
		case 18:
			mileFrequency = 10000;
			break;
		case 19:
			mileFrequency = 11000;
			break;
		case 20:
			mileFrequency = 12000;
			break;
		case 21:
			mileFrequency = 13000;
			break;
		case 22:
			mileFrequency = 14000;
			break;
		case 23:
			mileFrequency = 15000;
			break;
		case 24:
			mileFrequency = 20000;
			break;
		case 25:
			mileFrequency = 25000;
			break;
		case 26:
			mileFrequency = 30000;
			break;
		case 27:
			mileFrequency = 35000;
			break;
		case 28:
			mileFrequency = 40000;
			break;
		}
		return mileFrequency;
	}

	/**
	 * Maps the daily-distance position to a value: 1 through 20 for positions 0-19, then larger
	 * steps up to 400 at position 34. Any other position keeps the default of 15, which position
	 * 14 also returns; updateForm inverts this table with the same 35 pairs.
	 */
	private int getDailyMileage(Spinner spinner) {

		int dailyMileage = 15;
		switch (spinner.getSelectedItemPosition()) {
		case 0:
			dailyMileage = 1;
			break;
		case 1:
			dailyMileage = 2;
			break;
		case 2:
			dailyMileage = 3;
			break;
		case 3:
			dailyMileage = 4;
			break;
		case 4:
			dailyMileage = 5;
			break;
		case 5:
			dailyMileage = 6;
			break;
		case 6:
			dailyMileage = 7;
			break;
		case 7:
			dailyMileage = 8;
			break;
		case 8:
			dailyMileage = 9;
			break;
		case 9:
			dailyMileage = 10;
			break;
		case 10:
			dailyMileage = 11;
			break;
		case 11:
			dailyMileage = 12;
			break;
		case 12:
			dailyMileage = 13;
			break;
		case 13:
			dailyMileage = 14;
			break;
		case 14:
			dailyMileage = 15;
			break;
		case 15:
			dailyMileage = 16;
			break;
		case 16:
			dailyMileage = 17;
			break;
		case 17:
			dailyMileage = 18;
			break;
		case 18:
			dailyMileage = 19;
			break;
		case 19:
			dailyMileage = 20;
			break;
		case 20:
			dailyMileage = 25;
			break;
		case 21:
			dailyMileage = 30;
			break;
		case 22:
			dailyMileage = 40;
			break;
		case 23:
			dailyMileage = 50;
			break;
		case 24:
			dailyMileage = 60;
			break;
		case 25:
			dailyMileage = 70;
			break;
		case 26:
			dailyMileage = 80;
			break;
		case 27:
			dailyMileage = 100;
			break;
		case 28:
			dailyMileage = 120;
			break;
		case 29:
			dailyMileage = 150;
			break;
		case 30:
			dailyMileage = 200;
			break;
		case 31:
			dailyMileage = 250;
			break;
		case 32:
			dailyMileage = 300;
			break;
		case 33:
			dailyMileage = 350;
			break;
		case 34:
			dailyMileage = 400;
			break;
		}
		return dailyMileage;
	}

	/**
	 * Turns the make spinner position into the stored name for positions 0-69. updateForm reloads
	 * by comparing names ignoring case, so every name must appear spelled alike in both lists for
	 * the selection to survive a save and reload.
	 */
	private String getMake(Spinner spinner) {
		// An unlisted position, such as -1 with nothing selected, yields lowercase "others";
		// updateForm matches no branch for it, falls through to position 69, and the next save
		// stores "Others".
		String make = "others";
		switch (spinner.getSelectedItemPosition()) {
		case 0:
			make = "Acura";
			break;
		case 1:
			make = "Alfa Romeo";
			break;
		case 2:
			make = "Alpina";
			break;
		case 3:
			make = "Aprilia";
			break;
		case 4:
			make = "Astron Martin";
			break;
		case 5:
			make = "Audi";
			break;
		case 6:
			make = "Bentley";
			break;
		case 7:
			make = "BMW";
			break;
		case 8:
			make = "Buell";
			break;
		case 9:
			make = "Buick";
			break;
		case 10:
			make = "Cadillac";
			break;
		case 11:
			make = "Chevrolet";
			break;
		case 12:
			make = "Chrysler";
			break;
		case 13:
			make = "Citroen";
			break;
		case 14:
			make = "Dacia";
			break;
		case 15:
			make = "Dodge";
			break;
		case 16:
			make = "Ducati";
			break;
		case 17:
			make = "Ferrari";
			break;
		case 18:
			make = "Fiat";
			break;
		case 19:
			make = "Ford";
			break;
		case 20:
			make = "GMC";
			break;
		case 21:
			make = "Harley-Davidson";
			break;
		case 22:
			make = "Honda";
			break;
		case 23:
			make = "Hummer";
			break;
		case 24:
			make = "Hyundai";
			break;
		case 25:
			make = "Infinity";
			break;
		case 26:
			make = "Isuzu";
			break;
		case 27:
			make = "Jaguar";
			break;
		case 28:
			make = "Jeep";
			break;
		case 29:
			make = "Johnny Pag";
			break;
		case 30:
			make = "Kawasaki";
			break;
		case 31:
			make = "Kia";
			break;
		case 32:
			make = "KTM";
			break;
		case 33:
			make = "Lada";
			break;
		case 34:
			make = "Lamborghini";
			break;
		case 35:
			make = "Lancia";
			break;
		case 36:
			make = "LandRover";
			break;
		case 37:
			make = "Lexus";
			break;
		case 38:
			make = "Lincoln";
			break;
		case 39:
			make = "Lotus";
			break;
		case 40:
			make = "Mazda";
			break;
		case 41:
			make = "Mercedes-Benz";
			break;
		case 42:
			make = "Mercury";
			break;
		case 43:
			make = "MINI";
			break;
		case 44:
			make = "Mitsubishi";
			break;
		case 45:
			make = "Nissan";
			break;
		case 46:
			make = "Oldsmobile";
			break;
		case 47:
			make = "Opel";
			break;
		case 48:
			make = "Peugeot";
			break;
		case 49:
			make = "Plymouth";
			break;
		case 50:
			make = "Pontiac";
			break;
		case 51:
			make = "Porsche";
			break;
		case 52:
			make = "Renault";
			break;
		case 53:
			make = "Rolls Royce";
			break;
		case 54:
			make = "Saab";
			break;
		case 55:
			make = "Saturn";
			break;
		case 56:
			make = "Scion";
			break;
		case 57:
			make = "Seat";
			break;
		case 58:
			make = "Skoda";
			break;
		case 59:
			make = "Smart";
			break;
		case 60:
			make = "Subaru";
			break;
		case 61:
			make = "Suzuki";
			break;
		case 62:
			make = "Toyota";
			break;
		case 63:
			make = "Triumph";
			break;
		case 64:
			make = "TVR";
			break;
		case 65:
			make = "Victory";
			break;
		case 66:
			make = "Volkswagen";
			break;
		case 67:
			make = "Volvo";
			break;
		case 68:
			make = "Yamaha";
			break;
		// Position 69 and the default both stand for makes outside the list; they differ only in
		// capitalization, which updateForm ignores.
		case 69:
			make = "Others";
			break;
		}
		return make;
	}

	/**
	 * Converts a date_array position to an interval in ms: positions 0-11 are 1-12 months, 12-17
	 * go from 14 to 24 months in steps of 2, and 18-33 go from 30 to 120 months in steps of 6. For
	 * example position 14 is 18 months, 18 x 2629843200 = 47337177600 ms.
	 */
	private long getDateFrequency(Spinner spinner) {

		// Positions outside 0-33 give 0; findDateFreqPosition then reloads 0 as position 0, so the
		// next save stores one month.
		long dateFrequency = 0;
		// The value exceeds the int range, so it needs the L suffix; being long, it also keeps
		// every product below in long arithmetic, and the largest, 120 x 2629843200 =
		// 315581184000, fits easily.
		long monthInMsec = 2629843200L;
		switch (spinner.getSelectedItemPosition()) {
		case 0:
			dateFrequency = 1 * monthInMsec;
			break;
		case 1:
			dateFrequency = 2 * monthInMsec;
			break;
		case 2:
			dateFrequency = 3 * monthInMsec;
			break;
		case 3:
			dateFrequency = 4 * monthInMsec;
			break;
		case 4:
			dateFrequency = 5 * monthInMsec;
			break;
		case 5:
			dateFrequency = 6 * monthInMsec;
			break;
		case 6:
			dateFrequency = 7 * monthInMsec;
			break;
		case 7:
			dateFrequency = 8 * monthInMsec;
			break;
		case 8:
			dateFrequency = 9 * monthInMsec;
			break;
		case 9:
			dateFrequency = 10 * monthInMsec;
			break;
		case 10:
			dateFrequency = 11 * monthInMsec;
			break;
		case 11:
			dateFrequency = 12 * monthInMsec;
			break;
		// From here the steps are larger than one month, so position and month count no longer
		// differ by one; findDateFreqPosition must use exactly the same pairs.
		case 12:
			dateFrequency = 14 * monthInMsec;
			break;
		case 13:
			dateFrequency = 16 * monthInMsec;
			break;
		case 14:
			dateFrequency = 18 * monthInMsec;
			break;
		case 15:
			dateFrequency = 20 * monthInMsec;
			break;
		case 16:
			dateFrequency = 22 * monthInMsec;
			break;
		case 17:
			dateFrequency = 24 * monthInMsec;
			break;
		// Six-month steps start at position 18 and run to 120 months at position 33.
		case 18:
			dateFrequency = 30 * monthInMsec;
			break;
		case 19:
			dateFrequency = 36 * monthInMsec;
			break;
		case 20:
			dateFrequency = 42 * monthInMsec;
			break;
		case 21:
			dateFrequency = 48 * monthInMsec;
			break;
		case 22:
			dateFrequency = 54 * monthInMsec;
			break;
		case 23:
			dateFrequency = 60 * monthInMsec;
			break;
		case 24:
			dateFrequency = 66 * monthInMsec;
			break;
		case 25:
			dateFrequency = 72 * monthInMsec;
			break;
		case 26:
			dateFrequency = 78 * monthInMsec;
			break;
		case 27:
			dateFrequency = 84 * monthInMsec;
			break;
		case 28:
			dateFrequency = 90 * monthInMsec;
			break;
		case 29:
			dateFrequency = 96 * monthInMsec;
			break;
		case 30:
			dateFrequency = 102 * monthInMsec;
			break;
		case 31:
			dateFrequency = 108 * monthInMsec;
			break;
		case 32:
			dateFrequency = 114 * monthInMsec;
			break;
		case 33:
			dateFrequency = 120 * monthInMsec;
			break;

		}
		return dateFrequency;
	}

	/**
	 * Checks only for empty text, so a name made of spaces passes. The background color marks the
	 * result on the field itself, and the empty case clears isComplete while returning an empty
	 * string.
	 */
	private String validate(EditText ET) {
		/*
		 * Validate entry
		 */
		String s = "";
		if (ET.getText().toString().equals("")) {
			// The red background stays on the field until a later call finds text and sets it
			// white.
			ET.setBackgroundColor(getResources().getColor(R.color.red2));
			isComplete = false;
		} else {
			ET.setBackgroundColor(getResources().getColor(R.color.white));
			s = ET.getText().toString();
		}
		return s;
	}

	/**
	 * Called by the framework the first time showDialog is used for an id; the dialog is then kept
	 * and reused. Its starting date is therefore today's date from current, not the stored date,
	 * and a reopened picker shows whatever was last picked in it. An id with no case returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Will construct the date picker based on current date
		DatePickerDialog dialog = null;

		// Set initial date to current date when inquire a dialog window
		int mYear = current.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, as is the month argument DatePickerDialog takes, so it is
		// passed through unchanged.
		int mMonth = current.get(Calendar.MONTH);
		int mDay = current.get(Calendar.DAY_OF_MONTH);

		// Display diff date picker dialog for diff ids
		switch (id) {
		case OIL_CHANGE_DATE:
			dialog = new DatePickerDialog(this, oilChangeDateSetListener,
					mYear, mMonth, mDay);
			break;
		case INSPECTION_DATE:
			dialog = new DatePickerDialog(this,
					lastInspectionDateSetListener, mYear, mMonth, mDay);
			break;
		case TIRE_ROTATION_DATE:
			dialog = new DatePickerDialog(this,
					tireRotationDateSetListener, mYear, mMonth, mDay);
			break;
		case AIR_FILTER_DATE:
			dialog = new DatePickerDialog(this, airFilterDateSetListener,
					mYear, mMonth, mDay);
			break;
		case CABIN_AIR_FILTER_DATE:
			dialog = new DatePickerDialog(this,
					cabinAirFilterDateSetListener, mYear, mMonth, mDay);
			break;

		case WIPER_DATE:
			dialog = new DatePickerDialog(this, WIPERDateSetListener, mYear,
					mMonth, mDay);
			break;

		case TRANSMISSION_DATE:
			dialog = new DatePickerDialog(this, TRANSMISSIONDateSetListener,
					mYear, mMonth, mDay);
			break;
		case COOLANT_DATE:
			dialog = new DatePickerDialog(this, COOLANTDateSetListener, mYear,
					mMonth, mDay);
			break;
		case BRAKEFLUID_DATE:
			dialog = new DatePickerDialog(this, BRAKEFLUIDDateSetListener,
					mYear, mMonth, mDay);
			break;
		case SPARK_DATE:
			dialog = new DatePickerDialog(this, SPARKDateSetListener, mYear,
					mMonth, mDay);
			break;
		case ALIGNMENT_DATE:
			dialog = new DatePickerDialog(this, ALIGNMENTDateSetListener,
					mYear, mMonth, mDay);
			break;
		case BRAKEPAD_DATE:
			dialog = new DatePickerDialog(this, BRAKEPADDateSetListener, mYear,
					mMonth, mDay);
			break;
		case STEERING_DATE:
			dialog = new DatePickerDialog(this, STEERINGDateSetListener, mYear,
					mMonth, mDay);
			break;
		case TIMING_DATE:
			dialog = new DatePickerDialog(this, TIMINGDateSetListener, mYear,
					mMonth, mDay);
			break;
		case BATTERY_DATE:
			dialog = new DatePickerDialog(this, BATTERYDateSetListener, mYear,
					mMonth, mDay);
			break;
		case CUSTOM1_DATE:
			dialog = new DatePickerDialog(this, CUSTOM1DateSetListener, mYear,
					mMonth, mDay);
			break;
		case CUSTOM2_DATE:
			dialog = new DatePickerDialog(this, CUSTOM2DateSetListener, mYear,
					mMonth, mDay);
			break;
		}

		return dialog;
	}

	/**
	 * Writes the picked day into the oil-change calendar and relabels its button.
	 * Calendar.set(year, month, day) leaves the hour and minute fields as they were, so the stored
	 * time of day carries over to the new date.
	 */
	private DatePickerDialog.OnDateSetListener oilChangeDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			oilChangeCalendar.set(year, monthOfYear, dayOfMonth);
			// A result later than current is replaced by a fresh instance holding the present
			// time. This can happen even when today is picked: if the kept time of day is later
			// than the moment current was taken, the picked day compares as after it.
			if (oilChangeCalendar.after(current)) {
				// The field is replaced, not set, which is why updateCar reads each calendar field
				// at save time.
				oilChangeCalendar = Calendar.getInstance();
			}
			updateDisplay(oilChangeCalendar, oilChangeDateButton);
		}
	};
	/**
	 * Same pattern as the oil-change listener, for the inspection calendar and button; the
	 * remaining listeners differ only in which calendar and button they use.
	 */
	private DatePickerDialog.OnDateSetListener lastInspectionDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			lastInspectionCalendar.set(year, monthOfYear, dayOfMonth);
			if (lastInspectionCalendar.after(current)) {
				lastInspectionCalendar = Calendar.getInstance();
			}
			updateDisplay(lastInspectionCalendar, lastInspectionDateButton);
		}
	};
	private DatePickerDialog.OnDateSetListener tireRotationDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			tireRotationCalendar.set(year, monthOfYear, dayOfMonth);
			if (tireRotationCalendar.after(current)) {
				tireRotationCalendar = Calendar.getInstance();
			}
			updateDisplay(tireRotationCalendar, tireRotationDateButton);
		}
	};
	private DatePickerDialog.OnDateSetListener airFilterDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			airFilterCalendar.set(year, monthOfYear, dayOfMonth);
			if (airFilterCalendar.after(current)) {
				airFilterCalendar = Calendar.getInstance();
			}
			updateDisplay(airFilterCalendar, airFilterDateButton);
		}
	};
	private DatePickerDialog.OnDateSetListener cabinAirFilterDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			cabinAirFilterCalendar.set(year, monthOfYear, dayOfMonth);
			if (cabinAirFilterCalendar.after(current)) {
				cabinAirFilterCalendar = Calendar.getInstance();
			}
			updateDisplay(cabinAirFilterCalendar, cabinAirFilterDateButton);
		}
	};

	/**
	 * Wiper entry: a future pick falls back to the present time like the others, and the button
	 * shows the resulting date.
	 */
	private DatePickerDialog.OnDateSetListener WIPERDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			WIPERCalendar.set(year, monthOfYear, dayOfMonth);
			if (WIPERCalendar.after(current)) {
				WIPERCalendar = Calendar.getInstance();
			}
			updateDisplay(WIPERCalendar, WIPERButton);
		}
	};
	private DatePickerDialog.OnDateSetListener TRANSMISSIONDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			TRANSMISSIONCalendar.set(year, monthOfYear, dayOfMonth);
			if (TRANSMISSIONCalendar.after(current)) {
				TRANSMISSIONCalendar = Calendar.getInstance();
			}
			updateDisplay(TRANSMISSIONCalendar, TRANSMISSIONButton);
		}
	};

	private DatePickerDialog.OnDateSetListener COOLANTDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			COOLANTCalendar.set(year, monthOfYear, dayOfMonth);
			if (COOLANTCalendar.after(current)) {
				COOLANTCalendar = Calendar.getInstance();
			}
			updateDisplay(COOLANTCalendar, COOLANTButton);
		}
	};

	private DatePickerDialog.OnDateSetListener BRAKEFLUIDDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			BRAKEFLUIDCalendar.set(year, monthOfYear, dayOfMonth);
			if (BRAKEFLUIDCalendar.after(current)) {
				BRAKEFLUIDCalendar = Calendar.getInstance();
			}
			updateDisplay(BRAKEFLUIDCalendar, BRAKEFLUIDButton);
		}
	};
	private DatePickerDialog.OnDateSetListener SPARKDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			SPARKCalendar.set(year, monthOfYear, dayOfMonth);
			if (SPARKCalendar.after(current)) {
				SPARKCalendar = Calendar.getInstance();
			}
			updateDisplay(SPARKCalendar, SPARKButton);
		}
	};
	private DatePickerDialog.OnDateSetListener ALIGNMENTDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			ALIGNMENTCalendar.set(year, monthOfYear, dayOfMonth);
			if (ALIGNMENTCalendar.after(current)) {
				ALIGNMENTCalendar = Calendar.getInstance();
			}
			updateDisplay(ALIGNMENTCalendar, ALIGNMENTButton);
		}
	};

	private DatePickerDialog.OnDateSetListener BRAKEPADDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			BRAKEPADCalendar.set(year, monthOfYear, dayOfMonth);
			if (BRAKEPADCalendar.after(current)) {
				BRAKEPADCalendar = Calendar.getInstance();
			}
			updateDisplay(BRAKEPADCalendar, BRAKEPADButton);
		}
	};
	private DatePickerDialog.OnDateSetListener STEERINGDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			STEERINGCalendar.set(year, monthOfYear, dayOfMonth);
			if (STEERINGCalendar.after(current)) {
				STEERINGCalendar = Calendar.getInstance();
			}
			updateDisplay(STEERINGCalendar, STEERINGButton);
		}
	};
	private DatePickerDialog.OnDateSetListener TIMINGDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			TIMINGCalendar.set(year, monthOfYear, dayOfMonth);
			if (TIMINGCalendar.after(current)) {
				TIMINGCalendar = Calendar.getInstance();
			}
			updateDisplay(TIMINGCalendar, TIMINGButton);
		}
	};
	private DatePickerDialog.OnDateSetListener BATTERYDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			BATTERYCalendar.set(year, monthOfYear, dayOfMonth);
			if (BATTERYCalendar.after(current)) {
				BATTERYCalendar = Calendar.getInstance();
			}
			updateDisplay(BATTERYCalendar, BATTERYButton);
		}
	};

	private DatePickerDialog.OnDateSetListener CUSTOM1DateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			CUSTOM1Calendar.set(year, monthOfYear, dayOfMonth);
			if (CUSTOM1Calendar.after(current)) {
				CUSTOM1Calendar = Calendar.getInstance();
			}
			updateDisplay(CUSTOM1Calendar, CUSTOM1Button);
		}
	};
	/**
	 * Last of the listeners; each dialog id in onCreateDialog names one of them, so a new dated
	 * item needs an id, a case there and a listener here.
	 */
	private DatePickerDialog.OnDateSetListener CUSTOM2DateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Update the current date variable when user click the SET button
			CUSTOM2Calendar.set(year, monthOfYear, dayOfMonth);
			if (CUSTOM2Calendar.after(current)) {
				CUSTOM2Calendar = Calendar.getInstance();
			}
			updateDisplay(CUSTOM2Calendar, CUSTOM2Button);
		}
	};

	// Method to update the button label when the date picker is set
	private void updateDisplay(Calendar calendar, Button button) {
		// Take the number Long value of Date, and update label
		long date = calendar.getTimeInMillis();
		// A value of 0 is the epoch instant, which this screen shows as unset; any other value,
		// including one before 1970, is formatted as a date.
		if (date == 0) {
			button.setText("Click to set");
		} else {
			button.setText(longToDate(date));
		}
	}

	// Generate the Date String from Long object
	private String longToDate(Long value) {
		// The pattern is fetched from MenuGeneralSettings on every call, so a changed setting
		// takes effect the next time a button is relabeled.
		SimpleDateFormat df = new SimpleDateFormat(
				MenuGeneralSettings.getDateFormat(context));
		// DateFormat.format accepts a Number and reads it as milliseconds since the epoch, so the
		// boxed Long needs no conversion to a Date.
		return df.format(value);
	}

	/**
	 * Reads the record for id and copies each value into the fields, then into widgets: calendars
	 * and date buttons, text fields, and spinner positions found by reverse lookup. It opens its
	 * own DBAdapter because it runs from onCreate, before onResume has opened the field one.
	 */
	private void updateForm() {
		// This local shadows the DBA field for the rest of the method.
		DBAdapter DBA = new DBAdapter(context);
		DBA.open();

		CarOld car = null;
		try {
			car = DBA.getCar_old(id);
			// The adapter is closed as soon as the record is read; the getters below work on the
			// CarOld already in memory.
			DBA.close();
			// Update values
			name = car.getName();
			make = car.getMake();
			oilChangeDate = car.getOilChangeDate();
			dateFrequency = car.getDateFrequency();
			lastInspectionDate = car.getLastInspectionDate();
			dailyMileage = car.getDailyMileage();
			lastMileage = car.getLastMileage();
			mileFrequency = car.getMileFrequency();
			tireRotationDate = car.getTireRotationDate();
			airFilterDate = car.getAirFilterDate();
			cabinAirFilterDate = car.getCabinAirFilterDate();

			tireLastMileage = car.getTireRotationMileage();
			tireRotationFreq = car.getTireRotationFrequency();
			airFilterFreq = car.getAirFilterFrequency();
			AIRFILTERMileageNum = car.getAIRFILTERMileage();

			CABINAIRFILTERMileageNum = car.getCABINAIRFILTERMileage();
			cabinAirFilterFreq = car.getCabinAirFilterFrequency();



			WIPERDate = car.getWIPERDate();
			TRANSMISSIONDate = car.getTRANSMISSIONDate();
			COOLANTDate = car.getCOOLANTDate();
			BRAKEFLUIDDate = car.getBRAKEFLUIDDate();
			SPARKDate = car.getSPARKDate();
			ALIGNMENTDate = car.getALIGNMENTDate();
			BRAKEPADDate = car.getBRAKEPADDate();
			STEERINGDate = car.getSTEERINGDate();
			TIMINGDate = car.getTIMINGDate();
			BATTERYDate = car.getBATTERYDate();
			CUSTOM1Date = car.getCUSTOM1Date();
			CUSTOM2Date = car.getCUSTOM2Date();


			WIPERFrequency = car.getWIPERFrequency();
			TRANSMISSIONFrequency = car.getTRANSMISSIONFrequency();
			COOLANTFrequency = car.getCOOLANTFrequency();
			BRAKEFLUIDFrequency = car.getBRAKEFLUIDFrequency();
			SPARKFrequency = car.getSPARKFrequency();
			ALIGNMENTFrequency = car.getALIGNMENTFrequency();
			BRAKEPADFrequency = car.getBRAKEPADFrequency();
			STEERINGFrequency = car.getSTEERINGFrequency();
			TIMINGFrequency = car.getTIMINGFrequency();
			BATTERYFrequency = car.getBATTERYFrequency();
			CUSTOM1Frequency = car.getCUSTOM1Frequency();
			CUSTOM2Frequency = car.getCUSTOM2Frequency();

			WIPERMileageNum = car.getWIPERMileage();
			TRANSMISSIONMileageNum = car.getTRANSMISSIONMileage();
			COOLANTMileageNum = car.getCOOLANTMileage();
			BRAKEFLUIDMileageNum = car.getBRAKEFLUIDMileage();
			SPARKMileageNum = car.getSPARKMileage();
			ALIGNMENTMileageNum = car.getALIGNMENTMileage();
			BRAKEPADMileageNum = car.getBRAKEPADMileage();
			STEERINGMileageNum = car.getSTEERINGMileage();
			TIMINGMileageNum = car.getTIMINGMileage();
			BATTERYMileageNum = car.getBATTERYMileage();
			CUSTOM1MileageNum = car.getCUSTOM1Mileage();
			CUSTOM2MileageNum = car.getCUSTOM2Mileage();

			CUSTOM1NameString = car.getCUSTOM1Name();
			CUSTOM2NameString = car.getCUSTOM2Name();
			NOTEText = car.getNOTE();

		} catch (Exception e) {
			// An exception from the lookup or any getter is printed and the method carries on,
			// filling the widgets from whatever the fields hold at that point.
			e.printStackTrace();
		}

		// setTimeInMillis makes each calendar match the loaded timestamp exactly, so a date the
		// user never edits is saved back unchanged.
		oilChangeCalendar.setTimeInMillis(oilChangeDate);
		updateDisplay(oilChangeCalendar, oilChangeDateButton);

		lastInspectionCalendar.setTimeInMillis(lastInspectionDate);
		updateDisplay(lastInspectionCalendar, lastInspectionDateButton);

		tireRotationCalendar.setTimeInMillis(tireRotationDate);
		updateDisplay(tireRotationCalendar, tireRotationDateButton);

		airFilterCalendar.setTimeInMillis(airFilterDate);
		updateDisplay(airFilterCalendar, airFilterDateButton);

		cabinAirFilterCalendar.setTimeInMillis(cabinAirFilterDate);
		updateDisplay(cabinAirFilterCalendar, cabinAirFilterDateButton);

		WIPERCalendar.setTimeInMillis(WIPERDate);
		updateDisplay(WIPERCalendar, WIPERButton);

		TRANSMISSIONCalendar.setTimeInMillis(TRANSMISSIONDate);
		updateDisplay(TRANSMISSIONCalendar, TRANSMISSIONButton);

		COOLANTCalendar.setTimeInMillis(COOLANTDate);
		updateDisplay(COOLANTCalendar, COOLANTButton);

		BRAKEFLUIDCalendar.setTimeInMillis(BRAKEFLUIDDate);
		updateDisplay(BRAKEFLUIDCalendar, BRAKEFLUIDButton);

		SPARKCalendar.setTimeInMillis(SPARKDate);
		updateDisplay(SPARKCalendar, SPARKButton);

		ALIGNMENTCalendar.setTimeInMillis(ALIGNMENTDate);
		updateDisplay(ALIGNMENTCalendar, ALIGNMENTButton);

		BRAKEPADCalendar.setTimeInMillis(BRAKEPADDate);
		updateDisplay(BRAKEPADCalendar, BRAKEPADButton);

		STEERINGCalendar.setTimeInMillis(STEERINGDate);
		updateDisplay(STEERINGCalendar, STEERINGButton);

		TIMINGCalendar.setTimeInMillis(TIMINGDate);
		updateDisplay(TIMINGCalendar, TIMINGButton);

		BATTERYCalendar.setTimeInMillis(BATTERYDate);
		updateDisplay(BATTERYCalendar, BATTERYButton);

		CUSTOM1Calendar.setTimeInMillis(CUSTOM1Date);
		updateDisplay(CUSTOM1Calendar, CUSTOM1Button);

		CUSTOM2Calendar.setTimeInMillis(CUSTOM2Date);
		updateDisplay(CUSTOM2Calendar, CUSTOM2Button);

		// Text fields are filled with the loaded strings here; the mileage fields are filled
		// further down, after the spinners.
		nameET.setText(name);
		NOTE.setText(NOTEText);
		CUSTOM1Name.setText(CUSTOM1NameString);
		CUSTOM2Name.setText(CUSTOM2NameString);

		// Reverse of getMake: each name is compared ignoring case and mapped to its position, and
		// the two lists must stay aligned, e.g. "Honda" is position 22 in both.
		int pos;
		/* Update the spinners */
		if (make.equalsIgnoreCase("Acura")) {
			pos = 0;
		}else if (make.equalsIgnoreCase("Alfa Romeo")) {
			pos = 1;
		}else if (make.equalsIgnoreCase("Alpina")) {
			pos = 2;
		}else if (make.equalsIgnoreCase("Aprilia")) {
			pos = 3;
		}else if (make.equalsIgnoreCase("Astron Martin")) {
			pos = 4;
		}else if (make.equalsIgnoreCase("Audi")) {
			pos = 5;
		}else if (make.equalsIgnoreCase("Bentley")) {
			pos = 6;
		}else if (make.equalsIgnoreCase("BMW")) {
			pos = 7;
		}else if (make.equalsIgnoreCase("Buell")) {
			pos = 8;
		}else if (make.equalsIgnoreCase("Buick")) {
			pos = 9;
		}else if (make.equalsIgnoreCase("Cadillac")) {
			pos = 10;
		}else if (make.equalsIgnoreCase("Chevrolet")) {
			pos = 11;
		}else if (make.equalsIgnoreCase("Chrysler")) {
			pos = 12;
		}else if (make.equalsIgnoreCase("Citroen")) {
			pos = 13;
		}else if (make.equalsIgnoreCase("Dacia")) {
			pos = 14;
		}else if (make.equalsIgnoreCase("Dodge")) {
			pos = 15;
		}else if (make.equalsIgnoreCase("Ducati")) {
			pos = 16;
		}else if (make.equalsIgnoreCase("Ferrari")) {
			pos = 17;
		}else if (make.equalsIgnoreCase("Fiat")) {
			pos = 18;
		}else if (make.equalsIgnoreCase("Ford")) {
			pos = 19;
		}else if (make.equalsIgnoreCase("GMC")) {
			pos = 20;
		}else if (make.equalsIgnoreCase("Harley-Davidson")) {
			pos = 21;
		}else if (make.equalsIgnoreCase("Honda")) {
			pos = 22;
		}else if (make.equalsIgnoreCase("Hummer")) {
			pos = 23;
		}else if (make.equalsIgnoreCase("Hyundai")) {
			pos = 24;
		}else if (make.equalsIgnoreCase("Infinity")) {
			pos = 25;
		}else if (make.equalsIgnoreCase("Isuzu")) {
			pos = 26;
		}else if (make.equalsIgnoreCase("Jaguar")) {
			pos = 27;
		}else if (make.equalsIgnoreCase("Jeep")) {
			pos = 28;
		}else if (make.equalsIgnoreCase("Johnny Pag")) {
			pos = 29;
		}else if (make.equalsIgnoreCase("Kawasaki")) {
			pos = 30;
		}else if (make.equalsIgnoreCase("Kia")) {
			pos = 31;
		}else if (make.equalsIgnoreCase("KTM")) {
			pos = 32;
		}else if (make.equalsIgnoreCase("Lada")) {
			pos = 33;
		}else if (make.equalsIgnoreCase("Lamborghini")) {
			pos = 34;
		}else if (make.equalsIgnoreCase("Lancia")) {
			pos = 35;
		}else if (make.equalsIgnoreCase("LandRover")) {
			pos = 36;
		}else if (make.equalsIgnoreCase("Lexus")) {
			pos = 37;
		}else if (make.equalsIgnoreCase("Lincoln")) {
			pos = 38;
		}else if (make.equalsIgnoreCase("Lotus")) {
			pos = 39;
		}else if (make.equalsIgnoreCase("Mazda")) {
			pos = 40;
		}else if (make.equalsIgnoreCase("Mercedes-Benz")) {
			pos = 41;
		}else if (make.equalsIgnoreCase("Mercury")) {
			pos = 42;
		}else if (make.equalsIgnoreCase("MINI")) {
			pos = 43;
		}else if (make.equalsIgnoreCase("Mitsubishi")) {
			pos = 44;
		}else if (make.equalsIgnoreCase("Nissan")) {
			pos = 45;
		}else if (make.equalsIgnoreCase("Oldsmobile")) {
			pos = 46;
		}else if (make.equalsIgnoreCase("Opel")) {
			pos = 47;
		}else if (make.equalsIgnoreCase("Peugeot")) {
			pos = 48;
		}else if (make.equalsIgnoreCase("Plymouth")) {
			pos = 49;
		}else if (make.equalsIgnoreCase("Pontiac")) {
			pos = 50;
		}else if (make.equalsIgnoreCase("Porsche")) {
			pos = 51;
		}else if (make.equalsIgnoreCase("Renault")) {
			pos = 52;
		}else if (make.equalsIgnoreCase("Rolls Royce")) {
			pos = 53;
		}else if (make.equalsIgnoreCase("Saab")) {
			pos = 54;
		}else if (make.equalsIgnoreCase("Saturn")) {
			pos = 55;
		}else if (make.equalsIgnoreCase("Scion")) {
			pos = 56;
		}else if (make.equalsIgnoreCase("Seat")) {
			pos = 57;
		}else if (make.equalsIgnoreCase("Skoda")) {
			pos = 58;
		}else if (make.equalsIgnoreCase("Smart")) {
			pos = 59;
		}else if (make.equalsIgnoreCase("Subaru")) {
			pos = 60;
		}else if (make.equalsIgnoreCase("Suzuki")) {
			pos = 61;
		}else if (make.equalsIgnoreCase("Toyota")) {
			pos = 62;
		}else if (make.equalsIgnoreCase("Triumph")) {
			pos = 63;
		}else if (make.equalsIgnoreCase("TVR")) {
			pos = 64;
		}else if (make.equalsIgnoreCase("Victory")) {
			pos = 65;
		}else if (make.equalsIgnoreCase("Volkswagen")) {
			pos = 66;
		}else if (make.equalsIgnoreCase("Volvo")) {
			pos = 67;
		}else if (make.equalsIgnoreCase("Yamaha")) {
			pos = 68;
		}else {
			// A name matched by no branch, including "others" and "Others", selects position 69.
			pos = 69;
		}

		// pos ranges over 0-69, so make_array must hold at least 70 items for every make to
		// reselect.
		makeSpinner.setSelection(pos);

		// Reverse of getMileFrequency; a value not in the table, say 3200, leaves position 0, so
		// the next save stores 2000.
		pos = 0;
		if (mileFrequency == 2000) {
			pos = 0;
		} else if (mileFrequency == 2500) {
			pos = 1;
		} else if (mileFrequency == 2750) {
			pos = 2;
		} else if (mileFrequency == 3000) {
			pos = 3;
		} else if (mileFrequency == 3500) {
			pos = 4;
		} else if (mileFrequency == 3750) {
			pos = 5;
		} else if (mileFrequency == 4000) {
			pos = 6;
		} else if (mileFrequency == 4500) {
			pos = 7;
		} else if (mileFrequency == 5000) {
			pos = 8;
		} else if (mileFrequency == 5500) {
			pos = 9;
		} else if (mileFrequency == 6000) {
			pos = 10;
		} else if (mileFrequency == 6500) {
			pos = 11;
		} else if (mileFrequency == 7000) {
			pos = 12;
		} else if (mileFrequency == 7500) {
			pos = 13;
		} else if (mileFrequency == 8000) {
			pos = 14;
		} else if (mileFrequency == 8500) {
			pos = 15;
		} else if (mileFrequency == 9000) {
			pos = 16;
		} else if (mileFrequency == 9500) {
			pos = 17;
		} else if (mileFrequency == 10000) {
			pos = 18;
		} else if (mileFrequency == 11000) {
			pos = 19;
		} else if (mileFrequency == 12000) {
			pos = 20;
		} else if (mileFrequency == 13000) {
			pos = 21;
		} else if (mileFrequency == 14000) {
			pos = 22;
		} else if (mileFrequency == 15000) {
			pos = 23;
		} else if (mileFrequency == 20000) {
			pos = 24;
		} else if (mileFrequency == 25000) {
			pos = 25;
		} else if (mileFrequency == 30000) {
			pos = 26;
		} else if (mileFrequency == 35000) {
			pos = 27;
		} else if (mileFrequency == 40000) {
			pos = 28;
		}

		// pos runs 0-28 and indexes whichever mile-frequency array onCreate chose for the unit.
		mileFrequencySpinner.setSelection(pos);

		// Reverse of getDailyMileage; an unlisted value, say 22, leaves position 0, so the next
		// save stores 1.
		pos = 0;
		if (dailyMileage == 1) {
			pos = 0;
		} else if (dailyMileage == 2) {
			pos = 1;
		} else if (dailyMileage == 3) {
			pos = 2;
		} else if (dailyMileage == 4) {
			pos = 3;
		} else if (dailyMileage == 5) {
			pos = 4;
		} else if (dailyMileage == 6) {
			pos = 5;
		} else if (dailyMileage == 7) {
			pos = 6;
		} else if (dailyMileage == 8) {
			pos = 7;
		} else if (dailyMileage == 9) {
			pos = 8;
		} else if (dailyMileage == 10) {
			pos = 9;
		} else if (dailyMileage == 11) {
			pos = 10;
		} else if (dailyMileage == 12) {
			pos = 11;
		} else if (dailyMileage == 13) {
			pos = 12;
		} else if (dailyMileage == 14) {
			pos = 13;
		} else if (dailyMileage == 15) {
			pos = 14;
		} else if (dailyMileage == 16) {
			pos = 15;
		} else if (dailyMileage == 17) {
			pos = 16;
		} else if (dailyMileage == 18) {
			pos = 17;
		} else if (dailyMileage == 19) {
			pos = 18;
		} else if (dailyMileage == 20) {
			pos = 19;
		} else if (dailyMileage == 25) {
			pos = 20;
		} else if (dailyMileage == 30) {
			pos = 21;
		} else if (dailyMileage == 40) {
			pos = 22;
		} else if (dailyMileage == 50) {
			pos = 23;
		} else if (dailyMileage == 60) {
			pos = 24;
		} else if (dailyMileage == 70) {
			pos = 25;
		} else if (dailyMileage == 80) {
			pos = 26;
		} else if (dailyMileage == 100) {
			pos = 27;
		} else if (dailyMileage == 120) {
			pos = 28;
		} else if (dailyMileage == 150) {
			pos = 29;
		} else if (dailyMileage == 200) {
			pos = 30;
		} else if (dailyMileage == 250) {
			pos = 31;
		} else if (dailyMileage == 300) {
			pos = 32;
		} else if (dailyMileage == 350) {
			pos = 33;
		} else if (dailyMileage == 400) {
			pos = 34;
		}

		// pos runs 0-34 against the daily-mileage array chosen in onCreate.
		dailyMileageSpinner.setSelection(pos);

		// The base intervals share findDateFreqPosition, which inverts getDateFrequency.
		dateFrequencySpinner.setSelection(findDateFreqPosition(dateFrequency));
		tireRotationFrequencySpinner
				.setSelection(findDateFreqPosition(tireRotationFreq));
		airFilterFrequencySpinner
				.setSelection(findDateFreqPosition(airFilterFreq));
		cabinAirFilterFrequencySpinner
				.setSelection(findDateFreqPosition(cabinAirFilterFreq));

		/*
		 * Update edit texts
		 */
		lastMileageET.setText("" + lastMileage);
		// Numbers are written as plain decimal text, so a stored 0 shows as "0" and parses
		// straight back to 0 on save.
		tireLastMileageET.setText("" + tireLastMileage);
		AIRFILTERMileage.setText(""+ AIRFILTERMileageNum);
		CABINAIRFILTERMileage.setText(""+ CABINAIRFILTERMileageNum);

		// Each remaining item gets its interval spinner and mileage text from the loaded values,
		// with the same lookup and formatting as above.
		WIPERSpinner.setSelection(findDateFreqPosition(WIPERFrequency));
		WIPERMileage.setText(""+ WIPERMileageNum);

		TRANSMISSIONSpinner
				.setSelection(findDateFreqPosition(TRANSMISSIONFrequency));
		TRANSMISSIONMileage.setText(""+ TRANSMISSIONMileageNum);

		COOLANTSpinner.setSelection(findDateFreqPosition(COOLANTFrequency));
		COOLANTMileage.setText(""+ COOLANTMileageNum);

		BRAKEFLUIDSpinner
				.setSelection(findDateFreqPosition(BRAKEFLUIDFrequency));
		BRAKEFLUIDMileage.setText(""+ BRAKEFLUIDMileageNum);

		SPARKSpinner.setSelection(findDateFreqPosition(SPARKFrequency));
		SPARKMileage.setText(""+ SPARKMileageNum);

		ALIGNMENTSpinner
				.setSelection(findDateFreqPosition(ALIGNMENTFrequency));
		ALIGNMENTMileage.setText(""+ ALIGNMENTMileageNum);

		BRAKEPADSpinner.setSelection(findDateFreqPosition(BRAKEPADFrequency));
		BRAKEPADMileage.setText(""+ BRAKEPADMileageNum);

		STEERINGSpinner.setSelection(findDateFreqPosition(STEERINGFrequency));
		STEERINGMileage.setText(""+ STEERINGMileageNum);

		TIMINGSpinner.setSelection(findDateFreqPosition(TIMINGFrequency));
		TIMINGMileage.setText(""+ TIMINGMileageNum);

		BATTERYSpinner.setSelection(findDateFreqPosition(BATTERYFrequency));
		BATTERYMileage.setText(""+ BATTERYMileageNum);

		CUSTOM1Spinner.setSelection(findDateFreqPosition(CUSTOM1Frequency));
		CUSTOM1Mileage.setText(""+ CUSTOM1MileageNum);

		CUSTOM2Spinner.setSelection(findDateFreqPosition(CUSTOM2Frequency));
		CUSTOM2Mileage.setText(""+ CUSTOM2MileageNum);
	}

	/**
	 * Inverts getDateFrequency by exact comparison against each listed month multiple, e.g.
	 * 47337177600 ms equals 18 x 2629843200 and gives position 14. A value that is not exactly one
	 * of these multiples matches nothing.
	 */
	private int findDateFreqPosition(long dateFreq) {
		// Position 0 is the fallback for 0 and for any unlisted value, so such an interval is
		// saved back as one month.
		int pos = 0;
		// Must equal the constant in getDateFrequency, or no stored interval would match its
		// position.
		long monthInMsec = 2629843200L;

		if (dateFreq == 1* monthInMsec) {
			pos = 0;
		} else if (dateFreq == 2* monthInMsec) {
			pos = 1;
		} else if (dateFreq == 3* monthInMsec) {
			pos = 2;
		} else if (dateFreq == 4* monthInMsec) {
			pos = 3;
		} else if (dateFreq == 5* monthInMsec) {
			pos = 4;
		} else if (dateFreq == 6* monthInMsec) {
			pos = 5;
		} else if (dateFreq == 7* monthInMsec) {
			pos = 6;
		} else if (dateFreq == 8* monthInMsec) {
			pos = 7;
		} else if (dateFreq == 9* monthInMsec) {
			pos = 8;
		} else if (dateFreq == 10* monthInMsec) {
			pos = 9;
		} else if (dateFreq == 11* monthInMsec) {
			pos = 10;
		} else if (dateFreq == 12* monthInMsec) {
			pos = 11;
		} else if (dateFreq == 14* monthInMsec) {
			pos = 12;
		} else if (dateFreq == 16* monthInMsec) {
			pos = 13;
		} else if (dateFreq == 18* monthInMsec) {
			pos = 14;
		} else if (dateFreq == 20* monthInMsec) {
			pos = 15;
		} else if (dateFreq == 22* monthInMsec) {
			pos = 16;
		} else if (dateFreq == 24* monthInMsec) {
			pos = 17;
		} else if (dateFreq == 30* monthInMsec) {
			pos = 18;
		} else if (dateFreq == 36* monthInMsec) {
			pos = 19;
		} else if (dateFreq == 42* monthInMsec) {
			pos = 20;
		} else if (dateFreq == 48* monthInMsec) {
			pos = 21;
		} else if (dateFreq == 54* monthInMsec) {
			pos = 22;
		} else if (dateFreq == 60* monthInMsec) {
			pos = 23;
		} else if (dateFreq == 66* monthInMsec) {
			pos = 24;
		} else if (dateFreq == 72* monthInMsec) {
			pos = 25;
		} else if (dateFreq == 78* monthInMsec) {
			pos = 26;
		} else if (dateFreq == 84* monthInMsec) {
			pos = 27;
		} else if (dateFreq == 90* monthInMsec) {
			pos = 28;
		} else if (dateFreq == 96* monthInMsec) {
			pos = 29;
		} else if (dateFreq == 102* monthInMsec) {
			pos = 30;
		} else if (dateFreq == 108* monthInMsec) {
			pos = 31;
		} else if (dateFreq == 114* monthInMsec) {
			pos = 32;
		} else if (dateFreq == 120* monthInMsec) {
			pos = 33;
		}

		return pos;
	}
}
