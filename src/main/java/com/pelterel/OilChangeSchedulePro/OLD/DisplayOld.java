/*
 * Shows the maintenance status of one car. For the oil change, the yearly inspection and each
 * other service item, it shows when and at what odometer reading the service was last done, when
 * it is next due, and how much of the interval is left as a percentage, a colour, a progress bar
 * and a distance. onCreate only binds the views and reads the car id and tab number from the
 * intent. onResume opens a fresh DBAdapter and calls updateAll, which reloads the car record and
 * the latest odometer reading and recomputes every block; onPause closes the adapter. Buttons
 * either open other screens with the car id or show a date picker whose listener stores the picked
 * date and reruns updateAll, and the estimated current mileage that updateAll computes feeds every
 * distance-left figure.
 */
package com.pelterel.OilChangeSchedulePro.OLD;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.OilChangeSchedulePro.CMRMainActivity;
import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Delete;
import com.pelterel.OilChangeSchedulePro.MileageUpdate;
import com.pelterel.OilChangeSchedulePro.Menu.MenuDisplay;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Menu.MenuMaintenanceFreq;
import com.pelterel.OilChangeSchedule.NoteEdit;
import com.pelterel.OilChangeSchedulePro.R;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.object.CarOld;
import com.pelterel.OilChangeSchedulePro.object.MPGOld;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One click handler serves every button registered in onCreate. The per-item state is kept in
 * parallel fields (date, interval, mileage, calendar and views) that updateAll refreshes together.
 */
@Deprecated
public class DisplayOld extends Activity implements View.OnClickListener {
	/**
	 * The record last loaded by updateAll; its values are copied into the fields below, and only
	 * those copies are used in the computations.
	 */
	private CarOld car;
	/**
	 * Row id of the car. It is taken from the launching intent's "id" extra and passed on to every
	 * screen opened from here except CMRMainActivity.
	 */
	private Long id;
	/**
	 * Last oil change time in epoch milliseconds, unboxed when used. A value of 0 means not set:
	 * the date-based oil life texts are left untouched and the date button shows "Click to set".
	 */
	private Long oilChangeDate;
	private Long lastInspectionDate;
	private Long tireRotationDate;
	private Long airFilterDate;
	/**
	 * Odometer estimate for now. updateAll reassigns it only when an odometer reading with a
	 * nonzero date exists; otherwise it keeps its previous value, 0 on the first load, and every
	 * distance left is then simply last service mileage plus interval.
	 */
	int estimatedMiles = 0;
	/**
	 * Distance per day, used to extrapolate from the last odometer reading to the moment held in
	 * current.
	 */
	private int dailyMileage;
	/**
	 * Odometer reading at the last oil change; a value of 0 or less skips the distance-based oil
	 * life section.
	 */
	private int lastMileage;
	private int lastTireRotationMileage;
	/**
	 * These per-item mileages hold the odometer reading at the last service of each item. A value
	 * of 0 means not set, and updateBlock then shows "Click to set" instead of the distance left.
	 */
	private int AIRFILTERMileage;
	private int CABINAIRFILTERMileage;
	private int WIPERMileage;
	private int TRANSMISSIONMileage;
	private int COOLANTMileage;
	private int BRAKEFLUIDMileage;
	private int SPARKMileage;
	private int ALIGNMENTMileage;
	private int BRAKEPADMileage;
	private int STEERINGMileage;
	private int TIMINGMileage;
	private int BATTERYMileage;
	private int CUSTOM1Mileage;
	private int CUSTOM2Mileage;
	/**
	 * Oil change interval in milliseconds; msecToString turns it into months or years for the
	 * title.
	 */
	private Long dateFrequency;
	private Long cabinAirFilterDate;
	private Long tireRotationFrequency;
	private Long airFilterFrequency;
	private Long cabinAirFilterFrequency;
	/**
	 * Per-item last service times in epoch milliseconds, where 0 means not set.
	 */
	private long WIPERDate, TRANSMISSIONDate, COOLANTDate, BRAKEFLUIDDate, SPARKDate, ALIGNMENTDate;
	private long BRAKEPADDate, STEERINGDate, TIMINGDate, BATTERYDate, CUSTOM1Date, CUSTOM2Date;
	/**
	 * Per-item time intervals in milliseconds, read from the car record. The matching distance
	 * intervals are read from maintenance settings inside updateAll instead.
	 */
	private long WIPERFrequency;
	private long TRANSMISSIONFrequency;
	private long COOLANTFrequency;
	private long BRAKEFLUIDFrequency;
	private long SPARKFrequency;
	private long ALIGNMENTFrequency;
	private long BRAKEPADFrequency;
	private long STEERINGFrequency;
	private long TIMINGFrequency;
	private long BATTERYFrequency;
	private long CUSTOM1Frequency;
	private long CUSTOM2Frequency;
	/**
	 * Oil change interval in distance units; it is the divisor of the distance-based oil life
	 * percentage.
	 */
	private int mileFrequency;
	private View inspectionBlock, tireRotationBlock, airFilterBlock, cabinAirFilterBlock;
	private Button oilChangeDateButton, lastInspectionDateButton, tireRotationDateButton, tireRotationMileageButton, airFilterDateButton, cabinAirFilterDateButton;
	private Button deleteButton, editButton, mileageUpdateButton;
	private ImageButton mpgButton;
	private Button lastOilChangeMileageButton, airFilterMileageButton, cabinAirFilterMileageButton;
	/**
	 * Passed back to CMRMainActivity and to Edit; it is 0 when the launching intent carried none.
	 */
	private int tabNumber;
	/**
	 * Dialog ids given to showDialog and matched in onCreateDialog. Each must be distinct, and
	 * each maps to exactly one date listener below.
	 */
	static final int OIL_CHANGE_DATE = 0;								// for DatePickerDialog
	static final int INSPECTION_DATE = 1;								// for DatePickerDialog
	static final int TIRE_ROTATION_DATE = 2;							// for DatePickerDialog
	static final int AIR_FILTER_DATE = 3;								// for DatePickerDialog
	static final int CABIN_AIR_FILTER_DATE = 4;							// for DatePickerDialog
	private static final int WIPER_DATE = 5;							// for DatePickerDialog
	private static final int TRANSMISSION_DATE = 6;						// for DatePickerDialog
	private static final int COOLANT_DATE = 7;							// for DatePickerDialog
	private static final int BRAKEFLUID_DATE = 8;						// for DatePickerDialog
	private static final int SPARK_DATE = 9;							// for DatePickerDialog
	private static final int ALIGNMENT_DATE = 10;						// for DatePickerDialog
	private static final int BRAKEPAD_DATE = 11;						// for DatePickerDialog
	private static final int STEERING_DATE = 12;						// for DatePickerDialog
	private static final int TIMING_DATE = 13;							// for DatePickerDialog 
	private static final int BATTERY_DATE = 14;							// for DatePickerDialog 
	private static final int CUSTOM1_DATE = 15;							// for DatePickerDialog 
	private static final int CUSTOM2_DATE = 16;							// for DatePickerDialog 
	/**
	 * "Now" for every computation on this screen. It is taken once when the activity object is
	 * built and never reset, so elapsed and remaining times stay relative to that moment while the
	 * activity lives; the date pickers also open on this date.
	 */
	private final Calendar current = Calendar.getInstance();			// use for entry recording time and some others like: months between
	/**
	 * Working calendars for the date pickers. A listener sets only the picked day on its calendar,
	 * so the time of day in it stays from its last assignment. The listener replaces the calendar
	 * with a fresh instance when the picked day lies in the future.
	 */
	private Calendar oilChangeCalendar = Calendar.getInstance();
	private Calendar lastInspectionCalendar = Calendar.getInstance();
	private Calendar tireRotationCalendar = Calendar.getInstance();
	private Calendar airFilterCalendar = Calendar.getInstance();
	private Calendar cabinAirFilterCalendar = Calendar.getInstance();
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
	private TextView oilDateTitle, oilMileTitle, rotationTitle, airFilterTitle, cabinAirFilterTitle;
	private TextView oilLifeDateTV, nextOilChangeDateTV, oilLifeMileTV, nextOilChangeMileTV;
	private TextView estimatedMileageTV, recentMileageTV, updatedDateTV;
	private TextView nextInspectionDateTV, inspectionLifeTV;
	private TextView rotationLifeTV, nextRotationDateTV, ROTATIONToGoTV;
	private TextView airFilterLifeTV, nextAirFilterDateTV, cabinAirFilterLifeTV, nextCabinAirFilterDateTV;
	/**
	 * Unit suffix appended to every distance shown. updateAll rereads it from settings, and a
	 * value of "km" in any case makes the odometer reading be converted.
	 */
	private String distUnit = "mi";
	private ProgressBar progressBar1, progressBar2, progressBar3, progressBarRotation, progressBarAirFilter, progressBarCabinAirFilter;
	/**
	 * Display flags reloaded from MenuDisplay in updateAll; false hides the item's block.
	 */
	private boolean displayTireRotation = true;
	private boolean displayAirFilter = true;
	private boolean displayCabinAirFilter = true;
	private boolean displayInspection = true;
	/**
	 * The activity itself, used as the Context for the adapter, the settings lookups and the
	 * toasts.
	 */
	private Context context = this;
	/**
	 * A new adapter is created and opened on every onResume and closed in onPause, so every
	 * database call here has to happen while the activity is resumed.
	 */
	private DBAdapter DBA;
	
	private TextView WIPERTitle, TRANSMISSIONTitle, COOLANTTitle, BRAKEFLUIDTitle, SPARKTitle, ALIGNMENTTitle;
	private TextView BRAKEPADTitle, STEERINGTitle, TIMINGTitle, BATTERYTitle, CUSTOM1Title, CUSTOM2Title;
	private TextView WIPERRemaining, TRANSMISSIONRemaining, COOLANTRemaining, BRAKEFLUIDRemaining, SPARKRemaining, ALIGNMENTRemaining;
	private TextView BRAKEPADRemaining, STEERINGRemaining, TIMINGRemaining, BATTERYRemaining, CUSTOM1Remaining, CUSTOM2Remaining;
	private TextView WIPERDueDate, TRANSMISSIONDueDate, COOLANTDueDate, BRAKEFLUIDDueDate, SPARKDueDate, ALIGNMENTDueDate;
	private TextView BRAKEPADDueDate, STEERINGDueDate, TIMINGDueDate, BATTERYDueDate, CUSTOM1DueDate, CUSTOM2DueDate;
	private TextView AIRFILTERToGoTV, CABINAIRFILTERToGoTV, WIPERToGoTV, TRANSMISSIONToGoTV, COOLANTToGoTV, BRAKEFLUIDToGoTV, SPARKToGoTV, ALIGNMENTToGoTV;
	private TextView BRAKEPADToGoTV, STEERINGToGoTV, TIMINGToGoTV, BATTERYToGoTV, CUSTOM1ToGoTV, CUSTOM2ToGoTV;
	private ProgressBar WIPERProgressbar, TRANSMISSIONProgressbar, COOLANTProgressbar, BRAKEFLUIDProgressbar, SPARKProgressbar, ALIGNMENTProgressbar;
	private ProgressBar BRAKEPADProgressbar, STEERINGProgressbar, TIMINGProgressbar, BATTERYProgressbar, CUSTOM1Progressbar, CUSTOM2Progressbar;
	private boolean displayWIPER = true, displayTRANSMISSION = true, displayCOOLANT = true, displayBRAKEFLUID = true, displaySPARK = true, displayALIGNMENT = true;
	private boolean displayBRAKEPAD = true, displaySTEERING = true, displayTIMING = true, displayBATTERY = true, displayCUSTOM1 = true, displayCUSTOM2 = true, displayNOTE = true;
	private Button WIPERDateButton, TRANSMISSIONDateButton, COOLANTDateButton, BRAKEFLUIDDateButton, SPARKDateButton, ALIGNMENTDateButton;
	private Button WIPERMileageButton, TRANSMISSIONMileageButton, COOLANTMileageButton, BRAKEFLUIDMileageButton, SPARKMileageButton, ALIGNMENTMileageButton;
	
	private Button BRAKEPADDateButton, STEERINGDateButton, TIMINGDateButton, BATTERYDateButton, CUSTOM1DateButton, CUSTOM2DateButton;
	private Button BRAKEPADMileageButton, STEERINGMileageButton, TIMINGMileageButton, BATTERYMileageButton, CUSTOM1MileageButton, CUSTOM2MileageButton;
	private String CUSTOM1Name, CUSTOM2Name, NOTEText;
	private Button NOTEEditButton;
	private TextView NOTE;
	private View WIPERBlock, TRANSMISSIONBlock, COOLANTBlock, BRAKEFLUIDBlock, SPARKBlock, ALIGNMENTBlock;
	private View BRAKEPADBlock, STEERINGBlock, TIMINGBlock, BATTERYBlock, CUSTOM1Block, CUSTOM2Block, NOTEBlock;
	
	

    
    @Override
	public void onResume() {
    	super.onResume();
    	// A fresh adapter for each resume pairs with the close in onPause. updateAll reads from
    	// the adapter, so it must come after open.
    	DBA = new DBAdapter(context);
		DBA.open();
		updateAll();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	// Closes the adapter opened in onResume. The date listeners that write to it only run
    	// while the activity is in front.
    	DBA.close();
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Only finds the views and makes this activity their click listener; no data is loaded
        // here. onResume follows and calls updateAll, which dereferences every view field assigned
        // below, so all of them must be bound before then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_display);

        mpgButton = (ImageButton) findViewById(R.id.mpgButton);
        mpgButton.setOnClickListener(this);
        
        editButton = (Button) findViewById(R.id.edit_button);
        editButton.setOnClickListener(this);
        
        deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
        
        oilChangeDateButton = (Button) findViewById(R.id.oilChangeDateButton);
        oilChangeDateButton.setOnClickListener(this);
        
        lastOilChangeMileageButton = (Button) findViewById(R.id.lastOilChangeMileageButton);
        lastOilChangeMileageButton.setOnClickListener(this);
        
        lastInspectionDateButton = (Button) findViewById(R.id.lastInspectionDateButton);
        lastInspectionDateButton.setOnClickListener(this);
        
        tireRotationDateButton = (Button) findViewById(R.id.tireRotationDateButton);
        tireRotationDateButton.setOnClickListener(this);
        
        tireRotationMileageButton = (Button) findViewById(R.id.tireRotationMileageButton);
        tireRotationMileageButton.setOnClickListener(this);
        
        airFilterDateButton	= (Button) findViewById(R.id.airFilterDateButton);
        airFilterDateButton.setOnClickListener(this);
        
        airFilterMileageButton = (Button) findViewById(R.id.airFilterMileageButton);
        airFilterMileageButton.setOnClickListener(this);
        
        cabinAirFilterDateButton = (Button) findViewById(R.id.cabinAirFilterDateButton);
        cabinAirFilterDateButton.setOnClickListener(this);
        
        cabinAirFilterMileageButton = (Button) findViewById(R.id.cabinAirFilterMileageButton);
        cabinAirFilterMileageButton.setOnClickListener(this);
        
        oilLifeDateTV = (TextView) findViewById(R.id.oilLifeDateTV);
		nextOilChangeDateTV = (TextView) findViewById(R.id.nextOilChangeDateTV);
		oilLifeMileTV = (TextView) findViewById(R.id.oilLifeMileTV);
		nextOilChangeMileTV = (TextView) findViewById(R.id.nextOilChangeMileTV);
		estimatedMileageTV = (TextView) findViewById(R.id.estimatedMileageTV);
		nextInspectionDateTV = (TextView) findViewById(R.id.nextInspectionDateTV);
		inspectionLifeTV = (TextView) findViewById(R.id.inspectionLifeTV);
		rotationLifeTV = (TextView) findViewById(R.id.rotationLifeTV);
		nextRotationDateTV = (TextView) findViewById(R.id.nextRotationDateTV);
		airFilterLifeTV = (TextView) findViewById(R.id.airFilterLifeTV);
		nextAirFilterDateTV = (TextView) findViewById(R.id.nextAirFilterDateTV);
		cabinAirFilterLifeTV = (TextView) findViewById(R.id.cabinAirFilterLifeTV);
		nextCabinAirFilterDateTV = (TextView) findViewById(R.id.nextCabinAirFilterDateTV);
		
		// progressBar1 shows oil life by date, progressBar2 oil life by distance and progressBar3
		// the inspection, as assigned in updateAll.
		progressBar1 = (ProgressBar) findViewById(R.id.progressbar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressbar2);
		progressBar3 = (ProgressBar) findViewById(R.id.progressbar3);
		progressBarRotation = (ProgressBar) findViewById(R.id.progressbarRotation);
		progressBarAirFilter = (ProgressBar) findViewById(R.id.progressbarAirFilter);
		progressBarCabinAirFilter = (ProgressBar) findViewById(R.id.progressbarCabinAirFilter);
		tireRotationBlock = findViewById(R.id.tireRotationBlock);
		airFilterBlock = findViewById(R.id.airFilterBlock);
		cabinAirFilterBlock = findViewById(R.id.cabinAirFilterBlock);
		inspectionBlock = findViewById(R.id.inspectionBlock);
		
		NOTEEditButton = (Button) findViewById(R.id.NOTEEditButton);
		NOTEEditButton.setOnClickListener(this);
		
		WIPERDateButton = (Button) findViewById(R.id.WIPERDateButton);
		WIPERDateButton.setOnClickListener(this);
		WIPERMileageButton = (Button) findViewById(R.id.WIPERMileageButton);
		WIPERMileageButton.setOnClickListener(this);
		TRANSMISSIONDateButton = (Button) findViewById(R.id.TRANSMISSIONDateButton);
		TRANSMISSIONDateButton.setOnClickListener(this);
		TRANSMISSIONMileageButton = (Button) findViewById(R.id.TRANSMISSIONMileageButton);
		TRANSMISSIONMileageButton.setOnClickListener(this);
		COOLANTDateButton = (Button) findViewById(R.id.COOLANTDateButton);
		COOLANTDateButton.setOnClickListener(this);
		COOLANTMileageButton = (Button) findViewById(R.id.COOLANTMileageButton);
		COOLANTMileageButton.setOnClickListener(this);
		BRAKEFLUIDDateButton = (Button) findViewById(R.id.BRAKEFLUIDDateButton);
		BRAKEFLUIDDateButton.setOnClickListener(this);
		BRAKEFLUIDMileageButton = (Button) findViewById(R.id.BRAKEFLUIDMileageButton);
		BRAKEFLUIDMileageButton.setOnClickListener(this);
		SPARKDateButton = (Button) findViewById(R.id.SPARKDateButton);
		SPARKDateButton.setOnClickListener(this);
		SPARKMileageButton = (Button) findViewById(R.id.SPARKMileageButton);
		SPARKMileageButton.setOnClickListener(this);
		ALIGNMENTDateButton = (Button) findViewById(R.id.ALIGNMENTDateButton);
		ALIGNMENTDateButton.setOnClickListener(this);
		ALIGNMENTMileageButton = (Button) findViewById(R.id.ALIGNMENTMileageButton);
		ALIGNMENTMileageButton.setOnClickListener(this);
		BRAKEPADDateButton = (Button) findViewById(R.id.BRAKEPADDateButton);
		BRAKEPADDateButton.setOnClickListener(this);
		BRAKEPADMileageButton = (Button) findViewById(R.id.BRAKEPADMileageButton);
		BRAKEPADMileageButton.setOnClickListener(this);
		STEERINGDateButton = (Button) findViewById(R.id.STEERINGDateButton);
		STEERINGDateButton.setOnClickListener(this);
		STEERINGMileageButton = (Button) findViewById(R.id.STEERINGMileageButton);
		STEERINGMileageButton.setOnClickListener(this);
		TIMINGDateButton = (Button) findViewById(R.id.TIMINGDateButton);
		TIMINGDateButton.setOnClickListener(this);
		TIMINGMileageButton = (Button) findViewById(R.id.TIMINGMileageButton);
		TIMINGMileageButton.setOnClickListener(this);
		BATTERYDateButton = (Button) findViewById(R.id.BATTERYDateButton);
		BATTERYDateButton.setOnClickListener(this);
		BATTERYMileageButton = (Button) findViewById(R.id.BATTERYMileageButton);
		BATTERYMileageButton.setOnClickListener(this);
		CUSTOM1DateButton = (Button) findViewById(R.id.CUSTOM1DateButton);
		CUSTOM1DateButton.setOnClickListener(this);
		CUSTOM1MileageButton = (Button) findViewById(R.id.CUSTOM1MileageButton);
		CUSTOM1MileageButton.setOnClickListener(this);
		CUSTOM2DateButton = (Button) findViewById(R.id.CUSTOM2DateButton);
		CUSTOM2DateButton.setOnClickListener(this);
		CUSTOM2MileageButton = (Button) findViewById(R.id.CUSTOM2MileageButton);
		CUSTOM2MileageButton.setOnClickListener(this);
		
		WIPERBlock = findViewById(R.id.WIPERBlock);
		TRANSMISSIONBlock = findViewById(R.id.TRANSMISSIONBlock);
		COOLANTBlock = findViewById(R.id.COOLANTBlock);
		BRAKEFLUIDBlock = findViewById(R.id.BRAKEFLUIDBlock);
		SPARKBlock = findViewById(R.id.SPARKBlock);
		ALIGNMENTBlock = findViewById(R.id.ALIGNMENTBlock);
		BRAKEPADBlock = findViewById(R.id.BRAKEPADBlock);
		STEERINGBlock = findViewById(R.id.STEERINGBlock);
		TIMINGBlock = findViewById(R.id.TIMINGBlock);
		BATTERYBlock = findViewById(R.id.BATTERYBlock);
		CUSTOM1Block = findViewById(R.id.CUSTOM1Block);
		CUSTOM2Block = findViewById(R.id.CUSTOM2Block);
		NOTEBlock = findViewById(R.id.NOTEBlock);
		
		oilDateTitle = (TextView) findViewById(R.id.oilDateTitle);
		oilMileTitle = (TextView) findViewById(R.id.oilMileTitle);
		rotationTitle = (TextView) findViewById(R.id.rotationTitle);
		airFilterTitle = (TextView) findViewById(R.id.airFilterTitle);
		cabinAirFilterTitle = (TextView) findViewById(R.id.cabinAirFilterTitle);
		WIPERTitle = (TextView) findViewById(R.id.WIPERTitle);
		TRANSMISSIONTitle = (TextView) findViewById(R.id.TRANSMISSIONTitle);
		COOLANTTitle = (TextView) findViewById(R.id.COOLANTTitle);
		BRAKEFLUIDTitle = (TextView) findViewById(R.id.BRAKEFLUIDTitle);
		SPARKTitle = (TextView) findViewById(R.id.SPARKTitle);
		ALIGNMENTTitle = (TextView) findViewById(R.id.ALIGNMENTTitle);
		BRAKEPADTitle = (TextView) findViewById(R.id.BRAKEPADTitle);
		STEERINGTitle = (TextView) findViewById(R.id.STEERINGTitle);
		TIMINGTitle = (TextView) findViewById(R.id.TIMINGTitle);
		BATTERYTitle = (TextView) findViewById(R.id.BATTERYTitle);
		CUSTOM1Title = (TextView) findViewById(R.id.CUSTOM1Title);
		CUSTOM2Title = (TextView) findViewById(R.id.CUSTOM2Title);
		
		WIPERRemaining = (TextView) findViewById(R.id.WIPERRemaining);
		TRANSMISSIONRemaining = (TextView) findViewById(R.id.TRANSMISSIONRemaining);
		COOLANTRemaining = (TextView) findViewById(R.id.COOLANTRemaining);
		BRAKEFLUIDRemaining = (TextView) findViewById(R.id.BRAKEFLUIDRemaining);
		SPARKRemaining = (TextView) findViewById(R.id.SPARKRemaining);
		ALIGNMENTRemaining = (TextView) findViewById(R.id.ALIGNMENTRemaining);
		BRAKEPADRemaining = (TextView) findViewById(R.id.BRAKEPADRemaining);
		STEERINGRemaining = (TextView) findViewById(R.id.STEERINGRemaining);
		TIMINGRemaining = (TextView) findViewById(R.id.TIMINGRemaining);
		BATTERYRemaining = (TextView) findViewById(R.id.BATTERYRemaining);
		CUSTOM1Remaining = (TextView) findViewById(R.id.CUSTOM1Remaining);
		CUSTOM2Remaining = (TextView) findViewById(R.id.CUSTOM2Remaining);
		
		WIPERDueDate = (TextView) findViewById(R.id.WIPERDueDate);
		TRANSMISSIONDueDate = (TextView) findViewById(R.id.TRANSMISSIONDueDate);
		COOLANTDueDate = (TextView) findViewById(R.id.COOLANTDueDate);
		BRAKEFLUIDDueDate = (TextView) findViewById(R.id.BRAKEFLUIDDueDate);
		SPARKDueDate = (TextView) findViewById(R.id.SPARKDueDate);
		ALIGNMENTDueDate = (TextView) findViewById(R.id.ALIGNMENTDueDate);
		BRAKEPADDueDate = (TextView) findViewById(R.id.BRAKEPADDueDate);
		STEERINGDueDate = (TextView) findViewById(R.id.STEERINGDueDate);
		TIMINGDueDate = (TextView) findViewById(R.id.TIMINGDueDate);
		BATTERYDueDate = (TextView) findViewById(R.id.BATTERYDueDate);
		CUSTOM1DueDate = (TextView) findViewById(R.id.CUSTOM1DueDate);
		CUSTOM2DueDate = (TextView) findViewById(R.id.CUSTOM2DueDate);
		
		NOTE = (TextView) findViewById(R.id.NOTE);
		
		WIPERProgressbar = (ProgressBar) findViewById(R.id.WIPERProgressbar);
		TRANSMISSIONProgressbar = (ProgressBar) findViewById(R.id.TRANSMISSIONProgressbar);
		COOLANTProgressbar = (ProgressBar) findViewById(R.id.COOLANTProgressbar);
		BRAKEFLUIDProgressbar = (ProgressBar) findViewById(R.id.BRAKEFLUIDProgressbar);
		SPARKProgressbar = (ProgressBar) findViewById(R.id.SPARKProgressbar);
		ALIGNMENTProgressbar = (ProgressBar) findViewById(R.id.ALIGNMENTProgressbar);
		BRAKEPADProgressbar = (ProgressBar) findViewById(R.id.BRAKEPADProgressbar);
		STEERINGProgressbar = (ProgressBar) findViewById(R.id.STEERINGProgressbar);
		TIMINGProgressbar = (ProgressBar) findViewById(R.id.TIMINGProgressbar);
		BATTERYProgressbar = (ProgressBar) findViewById(R.id.BATTERYProgressbar);
		CUSTOM1Progressbar = (ProgressBar) findViewById(R.id.CUSTOM1Progressbar);
		CUSTOM2Progressbar = (ProgressBar) findViewById(R.id.CUSTOM2Progressbar);
		
		ROTATIONToGoTV = (TextView) findViewById(R.id.ROTATIONToGoTV);
		AIRFILTERToGoTV = (TextView) findViewById(R.id.AIRFILTERToGoTV);
		CABINAIRFILTERToGoTV = (TextView) findViewById(R.id.CABINAIRFILTERToGoTV);
		WIPERToGoTV = (TextView) findViewById(R.id.WIPERToGoTV);
		TRANSMISSIONToGoTV = (TextView) findViewById(R.id.TRANSMISSIONToGoTV);
		COOLANTToGoTV = (TextView) findViewById(R.id.COOLANTToGoTV);
		BRAKEFLUIDToGoTV = (TextView) findViewById(R.id.BRAKEFLUIDToGoTV);
		ALIGNMENTToGoTV = (TextView) findViewById(R.id.ALIGNMENTToGoTV);
		SPARKToGoTV = (TextView) findViewById(R.id.SPARKToGoTV);
		BRAKEPADToGoTV = (TextView) findViewById(R.id.BRAKEPADToGoTV);
		STEERINGToGoTV = (TextView) findViewById(R.id.STEERINGToGoTV);
		TIMINGToGoTV = (TextView) findViewById(R.id.TIMINGToGoTV);
		BATTERYToGoTV = (TextView) findViewById(R.id.BATTERYToGoTV);
		CUSTOM1ToGoTV = (TextView) findViewById(R.id.CUSTOM1ToGoTV);
		CUSTOM2ToGoTV = (TextView) findViewById(R.id.CUSTOM2ToGoTV);
		
		recentMileageTV = (TextView) findViewById(R.id.recentMileageTV);
		updatedDateTV = (TextView) findViewById(R.id.updatedDateTV);
		mileageUpdateButton = (Button) findViewById(R.id.mileageUpdateButton);
		mileageUpdateButton.setOnClickListener(this);

		// Without extras, id stays null and tabNumber stays 0. With extras but no "id" key,
		// Bundle.getLong returns 0, so id becomes 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			id = extras.getLong("id");
			tabNumber = extras.getInt("tabNumber");
		}
	}
	
	/**
	 * Reloads the settings, the car record and the latest odometer reading, then redraws every
	 * block. It runs on each resume and after every picked date, so the displayed values come from
	 * the database, not from the fields set by the listeners. Order matters: distUnit must be read
	 * before any text uses it, and estimatedMiles must be computed before the oil-by-distance
	 * section and the updateBlock calls that subtract it.
	 */
	private void updateAll() {
		
		distUnit = MenuGeneralSettings.getDistUnit(context);
		displayTireRotation = MenuDisplay.getDisplayTireRotation(context);
		displayAirFilter = MenuDisplay.getDisplayAirFilter(context);
		displayCabinAirFilter = MenuDisplay.getDisplayCabinAirFilter(context);
		displayInspection = MenuDisplay.getDisplayInspection(context);
		displayWIPER = MenuDisplay.getDisplayWIPER(context);
		displayTRANSMISSION = MenuDisplay.getDisplayTRANSMISSION(context);
		displayCOOLANT = MenuDisplay.getDisplayCOOLANT(context);
		displayBRAKEFLUID = MenuDisplay.getDisplayBRAKEFLUID(context);
		displaySPARK = MenuDisplay.getDisplaySPARK(context);
		displayALIGNMENT = MenuDisplay.getDisplayALIGNMENT(context);
		displayBRAKEPAD = MenuDisplay.getDisplayBRAKEPAD(context);
		displaySTEERING = MenuDisplay.getDisplaySTEERING(context);
		displayTIMING = MenuDisplay.getDisplayTIMING(context);
		displayBATTERY = MenuDisplay.getDisplayBATTERY(context);
		displayCUSTOM1 = MenuDisplay.getDisplayCUSTOM1(context);
		displayCUSTOM2 = MenuDisplay.getDisplayCUSTOM2(context);
		displayNOTE = MenuDisplay.getDisplayNOTE(context);
		
		// Blocks are only ever set to GONE here, never back to visible. A block hidden once
		// therefore stays hidden for the life of this activity, even if the setting is switched
		// back on.
		if (!displayTireRotation) {
			tireRotationBlock.setVisibility(View.GONE);
		}
		if (!displayAirFilter) {
			airFilterBlock.setVisibility(View.GONE);
		}
		if (!displayCabinAirFilter) {
			cabinAirFilterBlock.setVisibility(View.GONE);
		}
		if (!displayInspection) {
			inspectionBlock.setVisibility(View.GONE);
		}
		if (!displayWIPER) {
			WIPERBlock.setVisibility(View.GONE);
		}
		if (!displayTRANSMISSION) {
			TRANSMISSIONBlock.setVisibility(View.GONE);
		}
		if (!displayCOOLANT) {
			COOLANTBlock.setVisibility(View.GONE);
		}
		if (!displayBRAKEFLUID) {
			BRAKEFLUIDBlock.setVisibility(View.GONE);
		}
		if (!displaySPARK) {
			SPARKBlock.setVisibility(View.GONE);
		}
		if (!displayALIGNMENT) {
			ALIGNMENTBlock.setVisibility(View.GONE);
		}
		if (!displayBRAKEPAD) {
			BRAKEPADBlock.setVisibility(View.GONE);
		}
		if (!displaySTEERING) {
			STEERINGBlock.setVisibility(View.GONE);
		}
		if (!displayTIMING) {
			TIMINGBlock.setVisibility(View.GONE);
		}
		if (!displayBATTERY) {
			BATTERYBlock.setVisibility(View.GONE);
		}
		if (!displayCUSTOM1) {
			CUSTOM1Block.setVisibility(View.GONE);
		}
		if (!displayCUSTOM2) {
			CUSTOM2Block.setVisibility(View.GONE);
		}
		if (!displayNOTE) {
			NOTEBlock.setVisibility(View.GONE);
		}
		
		// Any exception while loading is printed and swallowed. Fields assigned before the failing
		// call hold new values, the rest keep those of the previous load, and the drawing below
		// still runs with them.
		try {	
			car = DBA.getCar_old(id);
			oilChangeDate = car.getOilChangeDate();
			dateFrequency = car.getDateFrequency();
			lastInspectionDate = car.getLastInspectionDate();
			dailyMileage = car.getDailyMileage();
			lastMileage = car.getLastMileage();
			mileFrequency = car.getMileFrequency();
			tireRotationDate = car.getTireRotationDate();
			airFilterDate = car.getAirFilterDate();
			cabinAirFilterDate = car.getCabinAirFilterDate();
			
			lastTireRotationMileage = car.getTireRotationMileage();
			tireRotationFrequency = car.getTireRotationFrequency();
			airFilterFrequency = car.getAirFilterFrequency();
			AIRFILTERMileage = car.getAIRFILTERMileage();
			CABINAIRFILTERMileage = car.getCABINAIRFILTERMileage();
			cabinAirFilterFrequency = car.getCabinAirFilterFrequency();
			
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
			BRAKEPADFrequency= car.getBRAKEPADFrequency();
			STEERINGFrequency = car.getSTEERINGFrequency();
			TIMINGFrequency = car.getTIMINGFrequency();
			BATTERYFrequency = car.getBATTERYFrequency();
			CUSTOM1Frequency = car.getCUSTOM1Frequency();
			CUSTOM2Frequency = car.getCUSTOM2Frequency();
			
			WIPERMileage = car.getWIPERMileage();
			TRANSMISSIONMileage = car.getTRANSMISSIONMileage();
			COOLANTMileage = car.getCOOLANTMileage();
			BRAKEFLUIDMileage = car.getBRAKEFLUIDMileage();
			SPARKMileage = car.getSPARKMileage();
			ALIGNMENTMileage = car.getALIGNMENTMileage();
			BRAKEPADMileage= car.getBRAKEPADMileage();
			STEERINGMileage = car.getSTEERINGMileage();
			TIMINGMileage = car.getTIMINGMileage();
			BATTERYMileage = car.getBATTERYMileage();
			CUSTOM1Mileage = car.getCUSTOM1Mileage();
			CUSTOM2Mileage = car.getCUSTOM2Mileage();

			CUSTOM1Name = car.getCUSTOM1Name();
			CUSTOM2Name = car.getCUSTOM2Name();
			NOTEText = car.getNOTE();
		} catch(Exception e){
			e.printStackTrace();
		}
		
		// recent mileage info
		MPGOld lastOdometer = DBA.getPreviousOdometer_old(id, Calendar.getInstance().getTimeInMillis());
		
		// The reading fetched just above comes from getPreviousOdometer_old for this car and the
		// current time. Only this reading is converted to the display unit; the stored service
		// mileages are shown as stored.
		double lastOdometerReading = lastOdometer.getMileage();
		lastOdometerReading = convertMileageByUnit(lastOdometerReading);
		
		long last_Date = lastOdometer.getDate();
		// A date of 0 means there is no reading. In that case the recent mileage, update date and
		// estimated mileage texts keep what they showed before, and estimatedMiles is not
		// reassigned.
		if (last_Date != 0){
			// The converted reading is truncated to whole units for display.
			recentMileageTV.setText((int)lastOdometerReading +distUnit);
			updatedDateTV.setText(longToDate(last_Date));
			// Extrapolates by elapsed time times daily distance. For example, a reading of 10000
			// taken three days before now, with dailyMileage 40, gives 10000 + 3 × dayInMsec × 40
			// / dayInMsec = 10120. The int cast truncates any fraction.
			estimatedMiles = (int)(lastOdometerReading + (((current.getTimeInMillis() - last_Date) * dailyMileage) / Constants.dayInMsec));
			estimatedMileageTV.setText(estimatedMiles + distUnit);
		}
		
		// A stored 0 makes the calendar hold epoch 0, which updateDisplay shows as "Click to set".
		oilChangeCalendar.setTimeInMillis(oilChangeDate);
        updateDisplay(oilChangeCalendar, oilChangeDateButton);
        
        lastInspectionCalendar.setTimeInMillis(lastInspectionDate);
        updateDisplay(lastInspectionCalendar, lastInspectionDateButton);

        setMileageButtonText(lastOilChangeMileageButton, lastMileage);
        
        // getTitle replaces the suffix rather than appending, so redrawing keeps a single suffix.
        // A layout title "Oil" becomes "Oil (6mo)" on the first pass and stays that way on later
        // passes with the same interval.
        oilDateTitle.setText(getTitle(oilDateTitle.getText().toString(), msecToString(dateFrequency)));
        oilMileTitle.setText(getTitle(oilMileTitle.getText().toString(), mileFrequency +distUnit));

        // For example, calculateLife with a 6-month interval and 3 months elapsed gives (1 − 3/6)
        // × 100 = 50.0% left. Once the interval has passed, the result is clamped to 0.0.
        if (oilChangeDate != 0) {			
			Double oilLife = calculateLife(oilChangeDate, dateFrequency);
			changeTextColor(oilLifeDateTV, oilLife);
			
			long nextDate = oilChangeDate+dateFrequency;
			// This turns negative once the due date has passed; setRemainingText then shows its
			// absolute value followed by "overdue!".
			long timeRemaining = nextDate - current.getTimeInMillis();
			// intValue truncates, so 49.9% draws as 49 on the bar.
			progressBar1.setProgress(oilLife.intValue());
			setRemainingText(oilLifeDateTV, timeRemaining, oilLife);
			
			nextOilChangeDateTV.setText(longToDate(nextDate));
		}
		
		if (lastMileage > 0) {
			// For example, a last oil change at 30000, an interval of 5000 and an estimate of
			// 33000 give 2000 left and 100 × 2000 / 5000 = 40.0%. The distance in the text is not
			// clamped and goes negative once overdue; only the percentage is clamped.
			int mileageRemaining = (lastMileage + mileFrequency - estimatedMiles);
			Double oilLifeMile = 100.0*mileageRemaining/mileFrequency;

			oilLifeMile = roundDecimals(oilLifeMile);
			// Clamping after rounding keeps the bar and colour within 0 to 100. Values above 100
			// arise when the estimate is below the last oil change mileage.
			if(oilLifeMile < 0.1) oilLifeMile = 0.0;//over due
			else if(oilLifeMile > 100.0) oilLifeMile = 100.0;//too large
			
			changeTextColor(oilLifeMileTV, oilLifeMile);
			progressBar2.setProgress(oilLifeMile.intValue());
			
			nextOilChangeMileTV.setText((lastMileage + mileFrequency)+distUnit);
			// With the numbers above, this reads "40.0% left (2000mi)" when the unit is "mi".
			oilLifeMileTV.setText(oilLifeMile.toString() + "% left (" + mileageRemaining + distUnit + ")");
		}
		
		if (lastInspectionDate != 0) {
			Calendar nextInspectionCalendar = Calendar.getInstance();
			// The due date is one yearInMsec after the last inspection, then moved to the last day
			// of that month. For example, an inspection on March 10 gives a due date at the end of
			// March of the following year.
			nextInspectionCalendar.setTimeInMillis(lastInspectionDate + Constants.yearInMsec);// 365.25*24*3600*1000;
			// getActualMaximum gives the real length of that month, such as 28 or 29 for February,
			// so the day being set is always valid.
			int lastDate = nextInspectionCalendar.getActualMaximum( Calendar.DATE );			
			nextInspectionCalendar.set(Calendar.DATE, lastDate);
			long nextInspectionDate = nextInspectionCalendar.getTimeInMillis();
			
			nextInspectionDateTV.setText(longToDate(nextInspectionDate));			
			
			// The fraction uses a full year as its base while the due date is pushed to the month
			// end, so a fresh inspection gives slightly more than 100%, which is clamped below.
			Double inspectionLife = (double)(nextInspectionCalendar.getTimeInMillis() - current.getTimeInMillis())/Constants.yearInMsec*100;
			inspectionLife = roundDecimals(inspectionLife);	

			if(inspectionLife > 100) inspectionLife = 100.0;//too large
			// Rounding truncates first, so anything under 0.1%, including negative values after
			// expiry, becomes 0.0 and shows red.
			if(inspectionLife < 0.1) inspectionLife = 0.0;//expired
			changeTextColor(inspectionLifeTV, inspectionLife);
			setRemainingText(inspectionLifeTV, nextInspectionDate - current.getTimeInMillis(), inspectionLife);
			progressBar3.setProgress(inspectionLife.intValue());
		}
		
		// Each updateBlock call pairs the time interval from the car record with a distance
		// interval read from MenuMaintenanceFreq. The key string selects which stored interval is
		// used for that item.
		updateBlock(tireRotationDate, tireRotationFrequency, lastTireRotationMileage, rotationTitle, progressBarRotation, rotationLifeTV, tireRotationDateButton, tireRotationMileageButton, nextRotationDateTV,  MenuMaintenanceFreq.getMaintenanceInterval(context, "TIRE_FREQ"), ROTATIONToGoTV);
		updateBlock(airFilterDate, airFilterFrequency, AIRFILTERMileage, airFilterTitle, progressBarAirFilter, airFilterLifeTV, airFilterDateButton, airFilterMileageButton, nextAirFilterDateTV,  MenuMaintenanceFreq.getMaintenanceInterval(context, "AIRFILTER_FREQ"), AIRFILTERToGoTV);
		updateBlock(cabinAirFilterDate, cabinAirFilterFrequency, CABINAIRFILTERMileage, cabinAirFilterTitle, progressBarCabinAirFilter, cabinAirFilterLifeTV, cabinAirFilterDateButton, cabinAirFilterMileageButton, nextCabinAirFilterDateTV,  MenuMaintenanceFreq.getMaintenanceInterval(context, "CABINAIRFILTER_FREQ"), CABINAIRFILTERToGoTV);
		updateBlock(WIPERDate, WIPERFrequency, WIPERMileage, WIPERTitle, WIPERProgressbar, WIPERRemaining, WIPERDateButton, WIPERMileageButton, WIPERDueDate,  MenuMaintenanceFreq.getMaintenanceInterval(context, "WIPER_FREQ"), WIPERToGoTV);
		updateBlock(TRANSMISSIONDate, TRANSMISSIONFrequency, TRANSMISSIONMileage, TRANSMISSIONTitle, TRANSMISSIONProgressbar, TRANSMISSIONRemaining, TRANSMISSIONDateButton, TRANSMISSIONMileageButton, TRANSMISSIONDueDate,  MenuMaintenanceFreq.getMaintenanceInterval(context, "TRANSMISSION_FREQ"), TRANSMISSIONToGoTV);		
		updateBlock(COOLANTDate, COOLANTFrequency, COOLANTMileage, COOLANTTitle, COOLANTProgressbar, COOLANTRemaining, COOLANTDateButton, COOLANTMileageButton, COOLANTDueDate,  MenuMaintenanceFreq.getMaintenanceInterval(context, "COOLANT_FREQ"), COOLANTToGoTV);		
		updateBlock(BRAKEFLUIDDate, BRAKEFLUIDFrequency, BRAKEFLUIDMileage, BRAKEFLUIDTitle, BRAKEFLUIDProgressbar, BRAKEFLUIDRemaining, BRAKEFLUIDDateButton, BRAKEFLUIDMileageButton, BRAKEFLUIDDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "BRAKEFLUID_FREQ"), BRAKEFLUIDToGoTV);		
		updateBlock(SPARKDate, SPARKFrequency, SPARKMileage, SPARKTitle, SPARKProgressbar, SPARKRemaining, SPARKDateButton, SPARKMileageButton, SPARKDueDate,  MenuMaintenanceFreq.getMaintenanceInterval(context, "SPARK_FREQ"), SPARKToGoTV);		
		updateBlock(ALIGNMENTDate, ALIGNMENTFrequency, ALIGNMENTMileage, ALIGNMENTTitle, ALIGNMENTProgressbar, ALIGNMENTRemaining, ALIGNMENTDateButton, ALIGNMENTMileageButton, ALIGNMENTDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "ALIGNMENT_FREQ"), ALIGNMENTToGoTV);		
		updateBlock(BRAKEPADDate, BRAKEPADFrequency, BRAKEPADMileage, BRAKEPADTitle, BRAKEPADProgressbar, BRAKEPADRemaining, BRAKEPADDateButton, BRAKEPADMileageButton, BRAKEPADDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "BRAKEPAD_FREQ"), BRAKEPADToGoTV);		
		updateBlock(STEERINGDate, STEERINGFrequency, STEERINGMileage, STEERINGTitle, STEERINGProgressbar, STEERINGRemaining, STEERINGDateButton, STEERINGMileageButton, STEERINGDueDate,  MenuMaintenanceFreq.getMaintenanceInterval(context, "STEERING_FREQ"), STEERINGToGoTV);		
		updateBlock(TIMINGDate, TIMINGFrequency, TIMINGMileage, TIMINGTitle, TIMINGProgressbar, TIMINGRemaining, TIMINGDateButton, TIMINGMileageButton, TIMINGDueDate,  MenuMaintenanceFreq.getMaintenanceInterval(context, "TIMING_FREQ"), TIMINGToGoTV);		
		updateBlock(BATTERYDate, BATTERYFrequency, BATTERYMileage, BATTERYTitle, BATTERYProgressbar, BATTERYRemaining, BATTERYDateButton, BATTERYMileageButton, BATTERYDueDate,  MenuMaintenanceFreq.getMaintenanceInterval(context, "BATTERY_FREQ"), BATTERYToGoTV);		

		// The custom titles must be set before updateBlock, which replaces the interval suffix of
		// whatever the title holds at that point. The empty " ()" stands for that suffix, so a "("
		// inside the name stays.
		CUSTOM1Title.setText(CUSTOM1Name + " ()");
		updateBlock(CUSTOM1Date, CUSTOM1Frequency, CUSTOM1Mileage, CUSTOM1Title, CUSTOM1Progressbar, CUSTOM1Remaining, CUSTOM1DateButton, CUSTOM1MileageButton, CUSTOM1DueDate,  MenuMaintenanceFreq.getMaintenanceInterval(context, "CUSTOM1_FREQ"), CUSTOM1ToGoTV);		
		CUSTOM2Title.setText(CUSTOM2Name + " ()");
		updateBlock(CUSTOM2Date, CUSTOM2Frequency, CUSTOM2Mileage, CUSTOM2Title, CUSTOM2Progressbar, CUSTOM2Remaining, CUSTOM2DateButton, CUSTOM2MileageButton, CUSTOM2DueDate,  MenuMaintenanceFreq.getMaintenanceInterval(context, "CUSTOM2_FREQ"), CUSTOM2ToGoTV);		
		// The note text is shown exactly as loaded, with no title or unit added.
		NOTE.setText(NOTEText);
	}
	
	/**
	 * Draws one service item block. The title gets the time interval in months or years plus the
	 * distance interval. The date part (button, due date, percent left with colour, progress bar)
	 * is drawn only when date is nonzero, and the distance-left part only when mileage is nonzero;
	 * otherwise the matching button shows "Click to set". The distance left depends on
	 * estimatedMiles, so updateAll must compute that first.
	 */
	private void updateBlock(long date, long frequency, int mileage,
			TextView title, ProgressBar progressBar, TextView remaining,
			Button dateButton, Button mileageButton, TextView dueDate, int mileFreq, TextView mileTogoTV) {
		
		String freqInMonth = msecToString(frequency);
		String oldTitle = title.getText().toString();
		String newTitle = getTitle(oldTitle, freqInMonth, mileFreq);
		
		title.setText(newTitle);
		
		if (date != 0) {	
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date);
	        updateDisplay(calendar, dateButton);

			long nextDate = date + frequency;
			long timeRemaining = nextDate - current.getTimeInMillis();
			
			dueDate.setText(longToDate(nextDate));			

			// For example, a 12-month interval with 3 months left gives 3/12 × 100 = 25.0%. After
			// rounding, values under 0.1 become 0.0, and values over 100, which occur when the
			// date lies after the moment held in current, become 100.0.
			Double percentageRemaining = (double)timeRemaining/frequency*100;
			
			percentageRemaining = roundDecimals(percentageRemaining);	
			
			if(percentageRemaining > 100) percentageRemaining = 100.0;//too large
			if(percentageRemaining < 0.1) percentageRemaining = 0.0;//expired
			
			changeTextColor(remaining, percentageRemaining);
			setRemainingText(remaining, timeRemaining, percentageRemaining);
			
			progressBar.setProgress(percentageRemaining.intValue());
		} else {
			// Without a date, the due date, percent text and bar keep what they showed before,
			// because only the button text is reset.
			dateButton.setText("Click to set");
		}
		
		if (mileage != 0) {
	        setMileageButtonText(mileageButton, mileage);
	        
			// For example, a last service at 20000, a distance interval of 15000 and an estimate
			// of 33000 leave 2000, shown in green. More than 1000 is green, 201 to 1000 is yellow,
			// and 200 or less, including negative values once overdue, is red.
			int mileLeft = mileage + mileFreq - estimatedMiles;
			mileTogoTV.setText(mileLeft+distUnit);
			
			if (mileLeft > 1000) {
				mileTogoTV.setTextColor(getResources().getColor(R.color.green));
			} else if (mileLeft > 200) {
				mileTogoTV.setTextColor(getResources().getColor(R.color.yellow5));
			} else {
				mileTogoTV.setTextColor(Color.RED);
			}
		} else {
			// Likewise, the distance-left text keeps its previous content when no mileage is set.
			mileageButton.setText("Click to set");
		}
	}
	
	
	/**
	 * The value is shown as stored, with the current unit appended but no conversion; 0 means not
	 * set.
	 */
	private void setMileageButtonText(Button mileageButton, int mileage) {
		if (mileage == 0) {
			mileageButton.setText("Click to set");
		} else {
			mileageButton.setText(mileage + distUnit);
		}		
	}

	/**
	 * Replaces the " (...)" suffix of a title, e.g. "Oil (6mo)" with "12mo" becomes "Oil (12mo)".
	 * The cut is at the last " (", so a "(" earlier in the title stays.
	 */
	private String getTitle(String oldTitle, String freqInMonth) {
		int i = oldTitle.lastIndexOf(" (");
		String s;
		// Without a " (" the whole title is kept, and the suffix is added for the first time.
		if(i != -1) s = oldTitle.substring(0, i);
		else s = oldTitle;
		
		String newTitle = s + " (" + freqInMonth + ")";
		
		return newTitle;
	}
	
	/**
	 * Makes the same cut as the two-argument form, but the suffix carries both intervals. "Wipers
	 * (6mo/5000mi)" with 12 months and 10000 becomes "Wipers (12mo/10000mi)". Because the unit is
	 * part of the suffix, a changed unit is also replaced on the next redraw.
	 */
	private String getTitle(String oldTitle, String freqInMonth, int mileFreq) {
		int i = oldTitle.lastIndexOf(" (");
		String s;
		if(i != -1) s = oldTitle.substring(0, i);
		else s = oldTitle;
		
		String newTitle = s + " (" + freqInMonth +"/" + mileFreq + distUnit +")";
		
		return newTitle;
	}

	/**
	 * Splits a remaining time into years, months and days of the Constants lengths, each
	 * truncated. For example, 1 year, 2 months and 5 days left at 40.0% gives "40.0% left (1y 2m
	 * 5d)". Under a year, the year part is dropped, as in "8.3% left (0m 20d)". A negative time is
	 * shown as its absolute value with " overdue!" before the closing parenthesis.
	 */
	private void setRemainingText(TextView remaining, long timeRemaining, Double percentageRemaining) {
		
		String endText = ")";		
		if(timeRemaining < 0) {			
			timeRemaining = -timeRemaining;
			endText = " overdue!)";	
		}
			
		int year = (int)(timeRemaining / Constants.yearInMsec);// 365.25*24*3600*1000;
		int month = (int)(timeRemaining % Constants.yearInMsec / Constants.monthInMsec);// 365.25*24*3600*1000/12;
		int day = (int)(timeRemaining % Constants.monthInMsec / Constants.dayInMsec);// 24*3600*1000;

		if(year == 0) remaining.setText(percentageRemaining.toString() + "% left (" + month + "m " + day + "d" + endText);
		else{
			remaining.setText(percentageRemaining.toString() + "% left (" + year + "y " + month + "m " + day + "d" + endText);
		}
	}
	
	private String msecToString(long frequency) {
		String s;
		// Adding .1 before truncating lets a value just under a whole month count as that month:
		// 5.95 months becomes 6, while 5.85 stays 5.
		int months = (int)(frequency / Constants.monthInMsec + .1);// 365.25*24*3600*1000/12;
		
		// Under 24 months, the interval is shown in months only, such as "18mo". From 24 months
		// on, it is shown as years plus leftover months: 24 gives "2y" and 30 gives "2y 6mo".
		if(months < 24) {
			s = months + "mo";			
		} else {
			int year = months/12;
			int month = months%12;
			if(month == 0) 	s = year + "y";
			else	s = year + "y " + month + "mo";
		}
		return s;
	}

	/**
	 * Dispatches on the clicked view id. Screens that edit the car get the car id; MileageEntry
	 * also gets the item's stored mileage as "mile" and an "item" key. Date buttons show a managed
	 * dialog, which Android builds through onCreateDialog on the first show of each id and reuses
	 * afterwards.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mpgButton:
			// The MPG view is opened on the main activity with the saved tab and the "showMPG"
			// flag; the car id is not passed.
			Intent i = new Intent().setClass(this, CMRMainActivity.class);
			i.putExtra("tabNumber", tabNumber);
			i.putExtra("showMPG", true);
			
			startActivity(i);
			break;
		case R.id.edit_button:
			// Apart from the main activity, Edit is the only launched screen that also receives
			// tabNumber.
			Intent j = new Intent().setClass(this, Edit.class);
			j.putExtra("id", id);
			j.putExtra("tabNumber", tabNumber);

			startActivity(j);
			break;
		case R.id.delete_button:
			Intent in = new Intent().setClass(this, Delete.class);
			in.putExtra("id", id);
			startActivity(in);
			break;
		case R.id.mileageUpdateButton:
			Intent k = new Intent().setClass(this, MileageUpdate.class);
			k.putExtra("id", id);
			startActivity(k);
			break;
		case R.id.NOTEEditButton:
			Intent lii = new Intent().setClass(this, NoteEdit.class);
			lii.putExtra("id", id);
			startActivity(lii);
			break;
		case R.id.oilChangeDateButton:
			showDialog(OIL_CHANGE_DATE);
			break;
		case R.id.lastInspectionDateButton:
			showDialog(INSPECTION_DATE);
			break;
		case R.id.lastOilChangeMileageButton:
			// Every mileage button opens the same MileageEntry screen, so the "item" key string is
			// what tells the items apart there, and the current stored value is sent along as
			// "mile".
			Intent l = new Intent().setClass(this, MileageEntry.class);
			l.putExtra("id", id);
			l.putExtra("mile", lastMileage);
			l.putExtra("item", "last_mileage");
			startActivity(l);
			break;
		case R.id.tireRotationDateButton:
			showDialog(TIRE_ROTATION_DATE);
			break;
		case R.id.tireRotationMileageButton:
			Intent m = new Intent().setClass(this, MileageEntry.class);
			m.putExtra("id", id);
			m.putExtra("mile", lastTireRotationMileage);
			m.putExtra("item", "tire_rotation_mileage");
			startActivity(m);
			break;
		case R.id.airFilterDateButton:
			showDialog(AIR_FILTER_DATE);
			break;
		case R.id.airFilterMileageButton:
			Intent n = new Intent().setClass(this, MileageEntry.class);
			n.putExtra("id", id);
			n.putExtra("mile", AIRFILTERMileage);
			n.putExtra("item", "air_filter_mileage");
			startActivity(n);
			break;
		case R.id.cabinAirFilterDateButton:
			showDialog(CABIN_AIR_FILTER_DATE);
			break;
		case R.id.cabinAirFilterMileageButton:
			Intent o = new Intent().setClass(this, MileageEntry.class);
			o.putExtra("id", id);
			o.putExtra("mile", CABINAIRFILTERMileage);
			o.putExtra("item", "cabin_air_filter_mileage");
			startActivity(o);
			break;
		case R.id.WIPERDateButton:
			showDialog(WIPER_DATE);
			break;
		case R.id.WIPERMileageButton:
			Intent p = new Intent().setClass(this, MileageEntry.class);
			p.putExtra("id", id);
			p.putExtra("mile", WIPERMileage);
			p.putExtra("item", "wiper_mileage");
			startActivity(p);
			break;
		case R.id.TRANSMISSIONDateButton:
			showDialog(TRANSMISSION_DATE);
			break;
		case R.id.TRANSMISSIONMileageButton:
			Intent q = new Intent().setClass(this, MileageEntry.class);
			q.putExtra("id", id);
			q.putExtra("mile", TRANSMISSIONMileage);
			q.putExtra("item", "transmission_mileage");
			startActivity(q);
			break;
		case R.id.COOLANTDateButton:
			showDialog(COOLANT_DATE);
			break;
		case R.id.COOLANTMileageButton:
			Intent ii = new Intent().setClass(this, MileageEntry.class);
			ii.putExtra("id", id);
			ii.putExtra("mile", COOLANTMileage);
			ii.putExtra("item", "coolant_mileage");
			startActivity(ii);
			break;
		case R.id.BRAKEFLUIDDateButton:
			showDialog(BRAKEFLUID_DATE);
			break;
		case R.id.BRAKEFLUIDMileageButton:
			Intent r = new Intent().setClass(this, MileageEntry.class);
			r.putExtra("id", id);
			r.putExtra("mile", BRAKEFLUIDMileage);
			r.putExtra("item", "brakefluid_mileage");
			startActivity(r);
			break;
		case R.id.SPARKDateButton:
			showDialog(SPARK_DATE);
			break;
		case R.id.SPARKMileageButton:
			Intent s = new Intent().setClass(this, MileageEntry.class);
			s.putExtra("id", id);
			s.putExtra("mile", SPARKMileage);
			s.putExtra("item", "spark_mileage");
			startActivity(s);
			break;
		case R.id.ALIGNMENTDateButton:
			showDialog(ALIGNMENT_DATE);
			break;
		case R.id.ALIGNMENTMileageButton:
			Intent t = new Intent().setClass(this, MileageEntry.class);
			t.putExtra("id", id);
			t.putExtra("mile", ALIGNMENTMileage);
			t.putExtra("item", "alignment_mileage");
			startActivity(t);
			break;
		case R.id.BRAKEPADDateButton:
			showDialog(BRAKEPAD_DATE);
			break;
		case R.id.BRAKEPADMileageButton:
			Intent u = new Intent().setClass(this, MileageEntry.class);
			u.putExtra("id", id);
			u.putExtra("mile", BRAKEPADMileage);
			u.putExtra("item", "brakepad_mileage");
			startActivity(u);
			break;
		case R.id.STEERINGDateButton:
			showDialog(STEERING_DATE);
			break;
		case R.id.STEERINGMileageButton:
			Intent z = new Intent().setClass(this, MileageEntry.class);
			z.putExtra("id", id);
			z.putExtra("mile", STEERINGMileage);
			z.putExtra("item", "steering_mileage");
			startActivity(z);
			break;
		case R.id.TIMINGDateButton:
			showDialog(TIMING_DATE);
			break;
		case R.id.TIMINGMileageButton:
			Intent w = new Intent().setClass(this, MileageEntry.class);
			w.putExtra("id", id);
			w.putExtra("mile", TIMINGMileage);
			w.putExtra("item", "timing_mileage");
			startActivity(w);
			break;
		case R.id.BATTERYDateButton:
			showDialog(BATTERY_DATE);
			break;
		case R.id.BATTERYMileageButton:
			Intent x = new Intent().setClass(this, MileageEntry.class);
			x.putExtra("id", id);
			x.putExtra("mile", BATTERYMileage);
			x.putExtra("item", "bateery_mileage");
			startActivity(x);
			break;
		case R.id.CUSTOM1DateButton:
			showDialog(CUSTOM1_DATE);
			break;
		case R.id.CUSTOM1MileageButton:
			Intent y = new Intent().setClass(this, MileageEntry.class);
			y.putExtra("id", id);
			y.putExtra("mile", CUSTOM1Mileage);
			y.putExtra("item", "custom1_mileage");
			startActivity(y);
			break;
		case R.id.CUSTOM2DateButton:
			showDialog(CUSTOM2_DATE);
			break;
		case R.id.CUSTOM2MileageButton:
			Intent yy = new Intent().setClass(this, MileageEntry.class);
			yy.putExtra("id", id);
			yy.putExtra("mile", CUSTOM2Mileage);
			yy.putExtra("item", "custom2_mileage");
			startActivity(yy);
			break;
		}
	}
	
	/**
	 * Thresholds are 30 and above for green, above 15 and below 30 for yellow, and 15 and below
	 * for red. For example, 29.9 shows yellow and 15.0 shows red.
	 */
	private void changeTextColor(TextView tv, double life) {
		if(life >= 30) 
			tv.setTextColor(getResources().getColor(R.color.green));
		else if(life > 15 & life < 30)
			tv.setTextColor(getResources().getColor(R.color.yellow5));
		else if(life <= 15) 
			tv.setTextColor(Color.RED);
	}
	
	/**
	 * Truncates toward zero to one decimal instead of rounding. 12.38 becomes 12.3, and −0.05
	 * becomes 0.0 because the int cast drops the fraction toward zero.
	 */
	private Double roundDecimals(Double d) {
		int i = (int)(d*10);
        return (double)i/10;
	}
	
	/**
	 * Gives the percentage of the interval still left at the moment held in current. Clamping to 0
	 * happens before rounding, and there is no upper clamp here. For example, 45 days elapsed of a
	 * 90-day interval gives 50.0.
	 */
	private Double calculateLife(long lastDate, long freq) {
		Double life = (1 - (double)(current.getTimeInMillis() - lastDate)/(freq))*100;
		if(life < 0.1) life = 0.0;
		life = roundDecimals(life);
		return life;
	}
	
	/**
	 * Builds a date picker for one of the dialog ids, opening on the date held in current. Because
	 * the dialog is created once per id, later shows reuse it rather than calling this method
	 * again.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        // Use the current date as the default date in the picker
        int mYear = current.get(Calendar.YEAR);
        int mMonth = current.get(Calendar.MONTH);
        int mDay = current.get(Calendar.DAY_OF_MONTH);

        Dialog datePickerDialog = null;
        
        switch (id) {
        case OIL_CHANGE_DATE:
            // Create a new instance of DatePickerDialog and return it
            datePickerDialog = new DatePickerDialog(this, oilChangeDateSetListener, mYear, mMonth, mDay);
            break;
        case INSPECTION_DATE:
        	datePickerDialog = new DatePickerDialog(this, lastInspectionDateSetListener, mYear, mMonth, mDay);
        	break;
        case TIRE_ROTATION_DATE:
        	datePickerDialog = new DatePickerDialog(this, tireRotationDateSetListener, mYear, mMonth, mDay);
        	break;
        case AIR_FILTER_DATE:
        	datePickerDialog = new DatePickerDialog(this, airFilterDateSetListener, mYear, mMonth, mDay);
        	break;
        case CABIN_AIR_FILTER_DATE:
        	datePickerDialog = new DatePickerDialog(this, cabinAirFilterDateSetListener, mYear, mMonth, mDay);
        	break;
        case WIPER_DATE:
        	datePickerDialog = new DatePickerDialog(this, WIPERDateSetListener, mYear, mMonth, mDay);
        	break;
        case TRANSMISSION_DATE:
        	datePickerDialog = new DatePickerDialog(this, TRANSMISSIONDateSetListener, mYear, mMonth, mDay);
        	break;
        case COOLANT_DATE:
        	datePickerDialog = new DatePickerDialog(this, COOLANTDateSetListener, mYear, mMonth, mDay);
        	break;
        case BRAKEFLUID_DATE:
        	datePickerDialog = new DatePickerDialog(this, BRAKEFLUIDDateSetListener, mYear, mMonth, mDay);
        	break;
        case SPARK_DATE:
        	datePickerDialog = new DatePickerDialog(this, SPARKDateSetListener, mYear, mMonth, mDay);
        	break;
        case ALIGNMENT_DATE:
        	datePickerDialog = new DatePickerDialog(this, ALIGNMENTDateSetListener, mYear, mMonth, mDay);
        	break;
        case BRAKEPAD_DATE:
        	datePickerDialog = new DatePickerDialog(this, BRAKEPADDateSetListener, mYear, mMonth, mDay);
        	break;
        case STEERING_DATE:
        	datePickerDialog = new DatePickerDialog(this, STEERINGDateSetListener, mYear, mMonth, mDay);
        	break;
        case TIMING_DATE:
        	datePickerDialog = new DatePickerDialog(this, TIMINGDateSetListener, mYear, mMonth, mDay);
        	break;
        case BATTERY_DATE:
        	datePickerDialog = new DatePickerDialog(this, BATTERYDateSetListener, mYear, mMonth, mDay);
        	break;  
        case CUSTOM1_DATE:
        	datePickerDialog = new DatePickerDialog(this, CUSTOM1DateSetListener, mYear, mMonth, mDay);
        	break;
        case CUSTOM2_DATE:
        	datePickerDialog = new DatePickerDialog(this, CUSTOM2DateSetListener, mYear, mMonth, mDay);
        	break;
        }
        // Null is returned for an id not listed above.
        return datePickerDialog;
    }
    
    private DatePickerDialog.OnDateSetListener oilChangeDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	// Sets only year, month and day, keeping the time of day already in the calendar.
        	oilChangeCalendar.set(year, monthOfYear, dayOfMonth);
        	// Compares against a new instance rather than against current, so "future" is judged
        	// relative to the moment of picking. A future day is replaced by that moment, and a
        	// toast tells the user.
        	if (oilChangeCalendar.after(Calendar.getInstance())) {
    			oilChangeCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The oil change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();        		
        	}
    		// The stored value is the calendar's epoch milliseconds, including the time of day it
    		// kept.
    		oilChangeDate = oilChangeCalendar.getTimeInMillis();
    		// The date is written before updateAll runs, so the reload picks up the new date.
    		// updateAll then redraws everything from the database, so this field assignment only
    		// matters until that reload.
    		DBA.updateOilChangeDate_old(id, oilChangeDate);
            updateDisplay(oilChangeCalendar, oilChangeDateButton);
            updateAll();
        }
    };

    /**
     * Follows the same steps as the oil change listener for the inspection date; updateAll then
     * recomputes the due date as the month end one year later.
     */
    private DatePickerDialog.OnDateSetListener lastInspectionDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	lastInspectionCalendar.set(year, monthOfYear, dayOfMonth);
        	if (lastInspectionCalendar.after(Calendar.getInstance())) {
        		lastInspectionCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The inspection date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
    		lastInspectionDate = lastInspectionCalendar.getTimeInMillis();
    		DBA.updateInspectionDate_old(id, lastInspectionDate);
            updateDisplay(lastInspectionCalendar, lastInspectionDateButton);
            updateAll();
        }
    };

    /**
     * Follows the same steps for the tire rotation date; updateBlock then redraws that block from
     * the stored value.
     */
    private DatePickerDialog.OnDateSetListener tireRotationDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	tireRotationCalendar.set(year, monthOfYear, dayOfMonth);
        	if (tireRotationCalendar.after(Calendar.getInstance())) {
        		tireRotationCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The tire rotation date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
    		tireRotationDate = tireRotationCalendar.getTimeInMillis();
    		DBA.updateTireRotationDate_old(id, tireRotationDate);
        	updateDisplay(tireRotationCalendar, tireRotationDateButton);
        	updateAll();
        }
    };

    /**
     * Follows the same steps for the air filter date, written through updateAirFilterDate_old.
     */
    private DatePickerDialog.OnDateSetListener airFilterDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	airFilterCalendar.set(year, monthOfYear, dayOfMonth);
        	if (airFilterCalendar.after(Calendar.getInstance())) {
    			airFilterCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The air filter change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
    		airFilterDate = airFilterCalendar.getTimeInMillis();
    		DBA.updateAirFilterDate_old(id, airFilterDate);
            updateDisplay(airFilterCalendar, airFilterDateButton);
            updateAll();
        }
    };

    /**
     * Follows the same steps for the cabin air filter date.
     */
    private DatePickerDialog.OnDateSetListener cabinAirFilterDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	cabinAirFilterCalendar.set(year, monthOfYear, dayOfMonth);
        	if (cabinAirFilterCalendar.after(Calendar.getInstance())) {
    			cabinAirFilterCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The cabin air filter change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
    		cabinAirFilterDate = cabinAirFilterCalendar.getTimeInMillis();
    		DBA.updateCabinAirFilterDate_old(id, cabinAirFilterDate);
            updateDisplay(cabinAirFilterCalendar, cabinAirFilterDateButton);
            updateAll();
        }
    };
    
    /**
     * Follows the same steps for the wiper date; future days are clamped to the moment of picking.
     */
    private DatePickerDialog.OnDateSetListener WIPERDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	WIPERCalendar.set(year, monthOfYear, dayOfMonth);
        	if (WIPERCalendar.after(Calendar.getInstance())) {
    			WIPERCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The windshield wiper change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
        	WIPERDate = WIPERCalendar.getTimeInMillis();
    		DBA.updateWIPERDate_old(id, WIPERDate);
            updateDisplay(WIPERCalendar, WIPERDateButton);
            updateAll();
        }
    };
    
    /**
     * Follows the same steps for the transmission date.
     */
    private DatePickerDialog.OnDateSetListener TRANSMISSIONDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	TRANSMISSIONCalendar.set(year, monthOfYear, dayOfMonth);
        	if (TRANSMISSIONCalendar.after(Calendar.getInstance())) {
        		TRANSMISSIONCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The transmission fluid change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
    		TRANSMISSIONDate = TRANSMISSIONCalendar.getTimeInMillis();
    		DBA.updateTRANSMISSIONDate_old(id, TRANSMISSIONDate);
            updateDisplay(TRANSMISSIONCalendar, TRANSMISSIONDateButton);
            updateAll();
        }
    };

    /**
     * Follows the same steps for the coolant date.
     */
    private DatePickerDialog.OnDateSetListener COOLANTDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	COOLANTCalendar.set(year, monthOfYear, dayOfMonth);
        	if (COOLANTCalendar.after(Calendar.getInstance())) {
    			COOLANTCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The coolant flush date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
        	COOLANTDate = COOLANTCalendar.getTimeInMillis();
    		DBA.updateCOOLANTDate_old(id, COOLANTDate);
            updateDisplay(COOLANTCalendar, COOLANTDateButton);
            updateAll();
        }
    };

    /**
     * Follows the same steps for the brake fluid date.
     */
    private DatePickerDialog.OnDateSetListener BRAKEFLUIDDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	BRAKEFLUIDCalendar.set(year, monthOfYear, dayOfMonth);
        	if (BRAKEFLUIDCalendar.after(Calendar.getInstance())) {
    			BRAKEFLUIDCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The brake fluid change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
        	BRAKEFLUIDDate = BRAKEFLUIDCalendar.getTimeInMillis();
    		DBA.updateBRAKEFLUIDDate_old(id, BRAKEFLUIDDate);
            updateDisplay(BRAKEFLUIDCalendar, BRAKEFLUIDDateButton);
            updateAll();
        }
    };
    
    /**
     * Follows the same steps for the spark date.
     */
    private DatePickerDialog.OnDateSetListener SPARKDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	SPARKCalendar.set(year, monthOfYear, dayOfMonth);
        	if (SPARKCalendar.after(Calendar.getInstance())) {
    			SPARKCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The spark plug change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
        	SPARKDate = SPARKCalendar.getTimeInMillis();
    		DBA.updateSPARKDate_old(id, SPARKDate);
            updateDisplay(SPARKCalendar, SPARKDateButton);
            updateAll();
        }
    };
    
    /**
     * Follows the same steps for the alignment date.
     */
    private DatePickerDialog.OnDateSetListener ALIGNMENTDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	ALIGNMENTCalendar.set(year, monthOfYear, dayOfMonth);
        	if (ALIGNMENTCalendar.after(Calendar.getInstance())) {
    			ALIGNMENTCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The wheel alignment date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
        	ALIGNMENTDate = ALIGNMENTCalendar.getTimeInMillis();
    		DBA.updateALIGNMENTDate_old(id, ALIGNMENTDate);
            updateDisplay(ALIGNMENTCalendar, ALIGNMENTDateButton);
            updateAll();
        }
    };
    
    /**
     * Follows the same steps for the brake pad date.
     */
    private DatePickerDialog.OnDateSetListener BRAKEPADDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	BRAKEPADCalendar.set(year, monthOfYear, dayOfMonth);
        	if (BRAKEPADCalendar.after(Calendar.getInstance())) {
    			BRAKEPADCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The brake pad change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
        	BRAKEPADDate = BRAKEPADCalendar.getTimeInMillis();
    		DBA.updateBRAKEPADDate_old(id, BRAKEPADDate);
            updateDisplay(BRAKEPADCalendar, BRAKEPADDateButton);
            updateAll();
        }
    };
    
    /**
     * Follows the same steps for the steering date.
     */
    private DatePickerDialog.OnDateSetListener STEERINGDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	STEERINGCalendar.set(year, monthOfYear, dayOfMonth);
        	if (STEERINGCalendar.after(Calendar.getInstance())) {
    			STEERINGCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The power steering fluid change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
        	STEERINGDate = STEERINGCalendar.getTimeInMillis();
    		DBA.updateSTEERINGDate_old(id, STEERINGDate);
            updateDisplay(STEERINGCalendar, STEERINGDateButton);
            updateAll();
        }
    };
    
    /**
     * Follows the same steps for the timing date.
     */
    private DatePickerDialog.OnDateSetListener TIMINGDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	TIMINGCalendar.set(year, monthOfYear, dayOfMonth);
        	if (TIMINGCalendar.after(Calendar.getInstance())) {
        		TIMINGCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The timing belt change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
        	TIMINGDate = TIMINGCalendar.getTimeInMillis();
    		DBA.updateTIMINGDate_old(id, TIMINGDate);
            updateDisplay(TIMINGCalendar, TIMINGDateButton);
            updateAll();
        }
    };
    
    /**
     * Follows the same steps for the battery date.
     */
    private DatePickerDialog.OnDateSetListener BATTERYDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	BATTERYCalendar.set(year, monthOfYear, dayOfMonth);
        	if (BATTERYCalendar.after(Calendar.getInstance())) {
    			BATTERYCalendar = Calendar.getInstance();
    			Toast.makeText(context, "The battery change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
        	BATTERYDate = BATTERYCalendar.getTimeInMillis();
    		DBA.updateBATTERYDate_old(id, BATTERYDate);
            updateDisplay(BATTERYCalendar, BATTERYDateButton);
            updateAll();
        }
    };
    
    /**
     * Follows the same steps for the first custom item's date; that item's name comes from the car
     * record and becomes its title in updateAll.
     */
    private DatePickerDialog.OnDateSetListener CUSTOM1DateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	CUSTOM1Calendar.set(year, monthOfYear, dayOfMonth);
        	if (CUSTOM1Calendar.after(Calendar.getInstance())) {
    			CUSTOM1Calendar = Calendar.getInstance();
    			Toast.makeText(context, "The date for custom field #1 is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
        	CUSTOM1Date = CUSTOM1Calendar.getTimeInMillis();
    		DBA.updateCUSTOM1Date_old(id, CUSTOM1Date);
            updateDisplay(CUSTOM1Calendar, CUSTOM1DateButton);
            updateAll();
        }
    };
    
    /**
     * Follows the same steps for the second custom item's date.
     */
    private DatePickerDialog.OnDateSetListener CUSTOM2DateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	CUSTOM2Calendar.set(year, monthOfYear, dayOfMonth);
        	if (CUSTOM2Calendar.after(Calendar.getInstance())) {
    			CUSTOM2Calendar = Calendar.getInstance();
    			Toast.makeText(context, "The date for custom field #2 is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
        	}
        	CUSTOM2Date = CUSTOM2Calendar.getTimeInMillis();
    		DBA.updateCUSTOM2Date_old(id, CUSTOM2Date);
            updateDisplay(CUSTOM2Calendar, CUSTOM2DateButton);
            updateAll();
        }
    };
    
    /**
     * Shows "Click to set" only when the calendar holds exactly epoch 0, which is what a stored
     * date of 0 produces. Any other time is formatted with the user's date pattern.
     */
    private void updateDisplay(Calendar calendar, Button button) {
    	long date = calendar.getTimeInMillis();
    	if (date == 0) {
    		button.setText("Click to set");
    	} else {
    		button.setText(longToDate(date));
    	}
    }
	
	/**
	 * Builds a new formatter on each call from the pattern stored in settings, so a changed
	 * pattern shows on the next redraw. DateFormat.format treats the Long as epoch milliseconds.
	 */
	private String longToDate(Long value){
		SimpleDateFormat df = new SimpleDateFormat(MenuGeneralSettings.getDateFormat(context));
		return df.format(value);
	}
	
	/**
	 * The value is treated as miles. With "km" in any case, it is multiplied by 1.609344 km per
	 * mile, so 100 becomes 160.9344; any other unit leaves it unchanged.
	 */
	private double convertMileageByUnit(double mileage) {
		double converted = mileage;
		if (distUnit.equalsIgnoreCase("km")) {
			converted = mileage*1.609344;
		}
		return converted;
	}
	
	/**
	 * Runs when the activity comes back after being stopped, such as on return from any screen
	 * opened in onClick. It finishes itself and opens CMRMainActivity without the car id, so the
	 * user lands on the main screen rather than here.
	 */
	@Override
    public void onRestart() {
		super.onRestart();
		// finish only marks the activity to close; the startActivity call below still runs.
		finish();
		Intent i = new Intent().setClass(this, CMRMainActivity.class);
		startActivity(i);
	}
}
