/*
 * Shows one car's maintenance schedule: for the oil change, the yearly inspection and each tracked
 * service item it shows the last date and mileage, the next due date, how much of the interval is
 * left as text, colour and a progress bar, and the distance still to go. On each resume a new
 * DBAdapter is opened and updateAll reads the display preferences, the car record and an odometer
 * reading, estimates today's mileage from the car's daily mileage, and redraws the blocks; pause
 * closes the adapter again. Date buttons open date pickers whose listeners turn a future date into
 * now, save the date through the adapter and redraw. The other buttons start other activities with
 * the car id. Each Android lifecycle callback runs the display logic where it has any and forwards
 * to Kiwi.
 */
package com.pelterel.OilChangeSchedule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.object.CarOld;
import com.pelterel.OilChangeSchedulePro.object.MPGOld;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Registers itself as the click listener of each button wired in onCreateDisplay, so onClick tells
 * the buttons apart only by view id.
 */
public class Display extends Activity implements OnClickListener {
	
	/**
	 * Created and opened in onResumeDisplay and closed in onPauseDisplay. updateAll and every date
	 * listener call it, so they expect the activity to be between resume and pause.
	 */
	private DBAdapter DBA;
	/**
	 * Car record loaded by the last updateAll; its getters fill the per-item fields below, and
	 * nothing else reads it.
	 */
	private CarOld car;
	
	/**
	 * Dialog ids handed to showDialog and switched on in onCreateDialogDisplay, one per date
	 * picker listener. OIL_CHANGE_DATE is 0 and the others run from 1 to 16, so no two pickers
	 * share an id.
	 */
	static final int INSPECTION_DATE = 1;
	static final int TIRE_ROTATION_DATE = 2;
	static final int AIR_FILTER_DATE = 3;
	static final int CABIN_AIR_FILTER_DATE = 4;
	private static final int WIPER_DATE = 5;
	private static final int TRANSMISSION_DATE = 6;
	private static final int COOLANT_DATE = 7;
	private static final int BRAKEFLUID_DATE = 8;
	private static final int SPARK_DATE = 9;
	private static final int ALIGNMENT_DATE = 10;
	private static final int BRAKEPAD_DATE = 11;
	private static final int STEERING_DATE = 12;
	private static final int TIMING_DATE = 13;
	
	private static final int BATTERY_DATE = 14;
	private static final int CUSTOM1_DATE = 15;
	private static final int CUSTOM2_DATE = 16;
	
	/**
	 * Id of the oil change date picker; onClick passes it to showDialog like the other date ids.
	 */
	static final int OIL_CHANGE_DATE = 0;
	
	/**
	 * Car id taken from the launching intent's extras. It is passed to every DBAdapter call and to
	 * each activity started from onClick. It stays null when the intent had no extras.
	 */
	private Long id;
	private TextView recentMileageTV;
	private TextView updatedDateTV;
	private TextView estimatedMileageTV;
	/**
	 * Estimated odometer reading in the display unit. updateAll sets it only when an odometer
	 * record exists; otherwise it keeps its earlier value, which starts at 0. The oil mileage life
	 * and each block's distance to go subtract it, so with no record the full interval counts as
	 * remaining.
	 */
	int estimatedMiles=0;
	
	/**
	 * Captured once when the activity object is built. Every "now" in the life, due-date and
	 * remaining-time arithmetic, and the starting date of each picker, uses this instant rather
	 * than the clock at the moment of a refresh.
	 */
	private final Calendar current = Calendar.getInstance();
	
	/**
	 * Dates in this class are epoch milliseconds and frequencies are durations in milliseconds. A
	 * date of 0 means "not set", and the drawing code checks for it before computing anything.
	 */
	private Long oilChangeDate;
	private Long dateFrequency;
	private Long lastInspectionDate;
	
	/**
	 * dailyMileage feeds the odometer estimate. lastMileage plus mileFrequency gives the mileage
	 * at which the next oil change is due.
	 */
	private int dailyMileage;
	private int lastMileage;
	private int mileFrequency;
	
	private Button oilChangeDateButton;
	private Button lastInspectionDateButton;
	private Button lastOilChangeMileageButton;

	private TextView nextOilChangeDateTV;
	private TextView nextOilChangeMileTV;
	private TextView oilLifeMileTV;

	private ProgressBar progressBar1;
	private ProgressBar progressBar2;	
	private ProgressBar progressBar3;
	
	private Long tireRotationDate;
	private Long tireRotationFrequency;
	private Long airFilterFrequency;
	private Long cabinAirFilterFrequency;
	private Long airFilterDate;
	private Long cabinAirFilterDate;
	
	/**
	 * Odometer reading at each item's last service. 0 means unset and shows "Click to set".
	 * onClick also sends each value to MileageEntry as the starting value.
	 */
	private int lastTireRotationMileage;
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
	 * Names of the two custom items; updateAll uses them as the base of the custom block titles.
	 * NOTEText is copied into the NOTE view at the end of each refresh.
	 */
	private String CUSTOM1Name;
	private String CUSTOM2Name;
	private String NOTEText;
	
	private Button tireRotationDateButton;
	private Button tireRotationMileageButton;
	private Button airFilterDateButton;
	private Button airFilterMileageButton;
	private Button cabinAirFilterDateButton;
	private Button cabinAirFilterMileageButton;
	private Button mileageUpdateButton;
	private Button editButton;
	private Button deleteButton;
	
	private Button NOTEEditButton;
	private Button WIPERDateButton;
	private Button WIPERMileageButton;
	private Button TRANSMISSIONDateButton;
	private Button TRANSMISSIONMileageButton;
	private Button COOLANTDateButton;
	private Button COOLANTMileageButton;
	private Button BRAKEFLUIDDateButton;
	private Button BRAKEFLUIDMileageButton;
	private Button SPARKDateButton;
	private Button SPARKMileageButton;
	private Button ALIGNMENTDateButton;
	private Button ALIGNMENTMileageButton;
	private Button BRAKEPADDateButton;
	private Button BRAKEPADMileageButton;
	private Button STEERINGDateButton;
	private Button STEERINGMileageButton;
	private Button TIMINGDateButton;
	private Button TIMINGMileageButton;
	
	private Button BATTERYDateButton;
	private Button BATTERYMileageButton;
	private Button CUSTOM1DateButton;
	private Button CUSTOM1MileageButton;
	private Button CUSTOM2DateButton;
	private Button CUSTOM2MileageButton;
	
	private TextView oilLifeDateTV;
	
	private TextView inspectionLifeTV;
	private TextView rotationLifeTV;
	private TextView airFilterLifeTV;
	private TextView cabinAirFilterLifeTV;
	private TextView WIPERRemaining;
	private TextView TRANSMISSIONRemaining;
	private TextView COOLANTRemaining;
	private TextView BRAKEFLUIDRemaining;
	private TextView SPARKRemaining;
	private TextView ALIGNMENTRemaining;
	private TextView BRAKEPADRemaining;
	private TextView STEERINGRemaining;
	private TextView TIMINGRemaining;
	
	private TextView BATTERYRemaining;
	private TextView CUSTOM1Remaining;
	private TextView CUSTOM2Remaining;
	private TextView WIPERDueDate;
	private TextView TRANSMISSIONDueDate;
	private TextView COOLANTDueDate;
	private TextView BRAKEFLUIDDueDate;
	private TextView SPARKDueDate;
	private TextView ALIGNMENTDueDate;
	private TextView BRAKEPADDueDate;
	private TextView STEERINGDueDate;
	private TextView TIMINGDueDate;
	private TextView BATTERYDueDate;
	private TextView CUSTOM1DueDate;
	private TextView CUSTOM2DueDate;
	private TextView NOTE;

	private TextView nextInspectionDateTV;
	private TextView nextRotationDateTV;
	private TextView nextAirFilterDateTV;
	private TextView nextCabinAirFilterDateTV;
	private TextView WIPERToGoTV;
	private TextView TRANSMISSIONToGoTV;
	private TextView COOLANTToGoTV;
	private TextView BRAKEFLUIDToGoTV;
	private TextView SPARKToGoTV;
	private TextView BRAKEPADToGoTV;
	private TextView ALIGNMENTToGoTV;
	private TextView TIMINGToGoTV;
	private TextView STEERINGToGoTV;
	
	private TextView ROTATIONToGoTV;
	private TextView AIRFILTERToGoTV;
	private TextView CABINAIRFILTERToGoTV;
	private TextView BATTERYToGoTV;
	private TextView CUSTOM1ToGoTV;
	private TextView CUSTOM2ToGoTV;
	

	private ProgressBar progressBarRotation;
	private ProgressBar WIPERProgressbar;
	private ProgressBar TRANSMISSIONProgressbar;
	private ProgressBar COOLANTProgressbar;
	private ProgressBar BRAKEFLUIDProgressbar;
	private ProgressBar SPARKProgressbar;
	private ProgressBar ALIGNMENTProgressbar;
	private ProgressBar BRAKEPADProgressbar;
	private ProgressBar STEERINGProgressbar;
	private ProgressBar TIMINGProgressbar;
	private ProgressBar BATTERYProgressbar;
	private ProgressBar CUSTOM1Progressbar;
	private ProgressBar CUSTOM2Progressbar;
	

	private ProgressBar progressBarAirFilter;	
	private ProgressBar progressBarCabinAirFilter;

	private TextView oilDateTitle;
	private TextView oilMileTitle;
	private TextView rotationTitle;
	private TextView airFilterTitle;
	private TextView cabinAirFilterTitle;
	private TextView WIPERTitle;
	private TextView TRANSMISSIONTitle;
	private TextView COOLANTTitle;
	private TextView BRAKEFLUIDTitle;
	private TextView SPARKTitle;
	private TextView ALIGNMENTTitle;
	private TextView BRAKEPADTitle;
	private TextView STEERINGTitle;
	private TextView TIMINGTitle;
	private TextView BATTERYTitle;
	private TextView CUSTOM1Title;
	private TextView CUSTOM2Title;

	private View tireRotationBlock;
	private View airFilterBlock;
	private View cabinAirFilterBlock;
	private View inspectionBlock;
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

	/**
	 * Suffix appended to every distance shown. updateAll reloads it from MenuUnits. When it equals
	 * "km" in any letter case, convertMileageByUnit turns odometer readings from miles into
	 * kilometres.
	 */
	private String distUnit = "mi";
	
	/**
	 * The activity itself, kept as a Context for the toasts in the anonymous listeners and for the
	 * preference lookups.
	 */
	private Context context = this;
	
	/**
	 * Visibility preferences. updateAll overwrites each one from MenuDisplay; a false value sets
	 * the matching block to GONE.
	 */
	private boolean displayTireRotation  = true;
	private boolean displayAirFilter     = true;
	private boolean displayCabinAirFilter = true;
	private boolean displayInspection    = true;
	private boolean displayWIPER  = true;
	private boolean displayTRANSMISSION  = true;
	private boolean displayCOOLANT  = true;
	private boolean displayBRAKEFLUID  = true;
	private boolean displaySPARK  = true;
	private boolean displayALIGNMENT  = true;
	private boolean displayBRAKEPAD  = true;
	private boolean displaySTEERING  = true;
	private boolean displayTIMING  = true;
	private boolean displayBATTERY  = true;
	private boolean displayCUSTOM1  = true;
	private boolean displayCUSTOM2  = true;
	private boolean displayNOTE  = true;
	
	private ImageButton mpgButton;
	/**
	 * yearInMsec is 365.25 days and monthInMsec is about 30.44 days. msecToString and
	 * setRemainingText use them to split millisecond durations into years, months and days, and
	 * the inspection code uses yearInMsec as its interval.
	 */
	private final long yearInMsec = 31557600000L;
	private final long monthInMsec = 2629843200L;
	private final long dayInMsec = 86400000;
	
	/**
	 * Tab index received from the launching intent. It is handed back when starting the main
	 * activity for MPG and when starting Edit.
	 */
	private int tabNumber;
	
	/**
	 * Calendars that hold stored dates while they are formatted onto the date buttons. A date
	 * listener sets its calendar from the picker and may replace it with a new Calendar at the
	 * current time. updateAll resets the oil change and inspection calendars from the stored
	 * values.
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
	
	/**
	 * Per-item last service dates (epoch ms, 0 when unset), loaded by updateAll and also written
	 * by the matching date listener.
	 */
	private long WIPERDate;
	private long TRANSMISSIONDate;
	private long COOLANTDate;
	private long BRAKEFLUIDDate;
	private long SPARKDate;
	private long ALIGNMENTDate;
	private long BRAKEPADDate;
	private long STEERINGDate;
	private long TIMINGDate;
	
	private long BATTERYDate;
	private long CUSTOM1Date;
	private long CUSTOM2Date;

	/**
	 * Per-item time intervals in milliseconds from the car record. updateBlock adds each one to
	 * its date to get the due date and divides by it for the percentage left.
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
	 * Called from onCreate. It makes the required super.onCreate call itself, so onCreate must
	 * keep calling this method. It then inflates the layout, caches every view it later updates,
	 * and reads the car id.
	 */
	public void onCreateDisplay(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display);
        
        // Each findViewById result is cast to its field's type, so a view in the display layout
        // must have the type used here or the cast fails.
        mpgButton = (ImageButton) findViewById(R.id.mpgButton);
        mpgButton.setOnClickListener(this);
        
        editButton = (Button) findViewById(R.id.edit_button);
        editButton.setOnClickListener(this);
        
        deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
        
        // Date buttons open date pickers and mileage buttons open MileageEntry; both kinds go
        // through onClick.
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
        
        airFilterDateButton = (Button) findViewById(R.id.airFilterDateButton);
        airFilterDateButton.setOnClickListener(this);
        
        airFilterMileageButton = (Button) findViewById(R.id.airFilterMileageButton);
        airFilterMileageButton.setOnClickListener(this);
        
        cabinAirFilterDateButton = (Button) findViewById(R.id.cabinAirFilterDateButton);
        cabinAirFilterDateButton.setOnClickListener(this);
        
        cabinAirFilterMileageButton = (Button) findViewById(R.id.cabinAirFilterMileageButton);
        cabinAirFilterMileageButton.setOnClickListener(this);
        
        // Text views for oil life: remaining percentage and time by date, the due date, and the
        // same by mileage.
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
        
        // progressBar1 shows oil life by date, progressBar2 oil life by mileage and progressBar3
        // the inspection. The rest belong to the first three service blocks.
        progressBar1 = (ProgressBar) findViewById(R.id.progressbar1);
        progressBar2 = (ProgressBar) findViewById(R.id.progressbar2);
        progressBar3 = (ProgressBar) findViewById(R.id.progressbar3);
        progressBarRotation = (ProgressBar) findViewById(R.id.progressbarRotation);
        progressBarAirFilter = (ProgressBar) findViewById(R.id.progressbarAirFilter);
        progressBarCabinAirFilter = (ProgressBar) findViewById(R.id.progressbarCabinAirFilter);
        // Block containers are what updateAll hides when a display preference is off. The views
        // inside a hidden block are still filled.
        tireRotationBlock = findViewById(R.id.tireRotationBlock);
        airFilterBlock = findViewById(R.id.airFilterBlock);
        cabinAirFilterBlock = findViewById(R.id.cabinAirFilterBlock);
        inspectionBlock = findViewById(R.id.inspectionBlock);

        // Opens the note editor. The note text itself is shown in the NOTE view.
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
        
        // Containers of the later service blocks and of the note; updateAll hides each one whose
        // preference is false.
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
        
        // Title views. updateAll rewrites their text on each refresh, reading the current text
        // back through getTitle to replace the interval suffix.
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

        // "Remaining" views get the percentage and time left; DueDate views get the next due date;
        // the progress bars get the truncated percentage.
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
        
        // "ToGo" views show the distance left until each item's mileage interval runs out,
        // coloured by updateBlock.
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
        
        // Latest odometer reading and its date, filled only when updateAll finds an odometer
        // record.
        recentMileageTV = (TextView) findViewById(R.id.recentMileageTV);
        updatedDateTV = (TextView) findViewById(R.id.updatedDateTV);
        
        mileageUpdateButton = (Button) findViewById(R.id.mileageUpdateButton);
        mileageUpdateButton.setOnClickListener(this);
        
        //Get the car_id from the prior activity
        Bundle extras = getIntent().getExtras();
        // Without extras, id stays null and tabNumber stays 0.
        if(extras != null){
        	id= extras.getLong("id");
        	tabNumber = extras.getInt("tabNumber");
        }
    }

	@Override
	public void onClick(View v) {
		
		// Date buttons open a picker through its dialog id. All other buttons start an activity
		// and pass the car id, except mpgButton, which passes the tab number and showMPG instead.
		switch(v.getId()) {
		case R.id.oilChangeDateButton:
			showDialog(OIL_CHANGE_DATE);
			break;
		case R.id.lastInspectionDateButton:
			showDialog(INSPECTION_DATE);
			break;
		case R.id.mpgButton:
			// Returns to the main activity, asking it to show MPG on the tab this car came from.
			Intent i = new Intent().setClass(this, OilChangeSchedule.class);
			i.putExtra("tabNumber", tabNumber);
			i.putExtra("showMPG", true);
			startActivity(i);
			break;
		case R.id.edit_button:
			// Edit gets both the car id and the tab number. Delete and MileageUpdate get only the
			// id.
			Intent i2 = new Intent().setClass(this, Edit.class);
			i2.putExtra("id", id);
			i2.putExtra("tabNumber", tabNumber);
			startActivity(i2);
			break;
		case R.id.delete_button:
			Intent i3 = new Intent().setClass(this, Delete.class);
			i3.putExtra("id", id);
			startActivity(i3);
			break;
		case R.id.mileageUpdateButton:
			Intent i4 = new Intent().setClass(this, MileageUpdate.class);
			i4.putExtra("id", id);
			startActivity(i4);
			break;
		case R.id.lastOilChangeMileageButton:
			// Each mileage button sends the car id, the current reading as "mile" and its own
			// "item" key. This lets one MileageEntry screen serve every item, and the key is all
			// that tells them apart.
			Intent i5 = new Intent().setClass(this, MileageEntry.class);
			i5.putExtra("id", id);
			i5.putExtra("mile", lastMileage);
			i5.putExtra("item", "last_mileage");
			startActivity(i5);
			break;
		case R.id.tireRotationDateButton:
			showDialog(TIRE_ROTATION_DATE);
			break;
		case R.id.tireRotationMileageButton:
			Intent i7 = new Intent().setClass(this, MileageEntry.class);
			i7.putExtra("id", id);
			i7.putExtra("mile", lastTireRotationMileage);
			i7.putExtra("item", "tire_rotation_mileage");
			startActivity(i7);
			break;
		case R.id.airFilterDateButton:
			showDialog(AIR_FILTER_DATE);
			break;
		case R.id.airFilterMileageButton:
			Intent i9 = new Intent().setClass(this, MileageEntry.class);
			i9.putExtra("id", id);
			i9.putExtra("mile", AIRFILTERMileage);
			i9.putExtra("item", "air_filter_mileage");
			startActivity(i9);
			break;				
		case R.id.cabinAirFilterDateButton:
			showDialog(CABIN_AIR_FILTER_DATE);
			break;
		case R.id.cabinAirFilterMileageButton:
			Intent i11 = new Intent().setClass(this, MileageEntry.class);
			i11.putExtra("id", id);
			i11.putExtra("mile", CABINAIRFILTERMileage);
			i11.putExtra("item", "cabin_air_filter_mileage");
			startActivity(i11);
			break;

		case R.id.WIPERDateButton:
			showDialog(WIPER_DATE);
			break;
		case R.id.WIPERMileageButton:
			Intent i12 = new Intent().setClass(this, MileageEntry.class);
			i12.putExtra("id", id);
			i12.putExtra("mile", WIPERMileage);
			i12.putExtra("item", "wiper_mileage");
			startActivity(i12);
			break;

		case R.id.TRANSMISSIONDateButton:
			showDialog(TRANSMISSION_DATE);
			break;
		case R.id.TRANSMISSIONMileageButton:
			Intent i13 = new Intent().setClass(this, MileageEntry.class);
			i13.putExtra("id", id);
			i13.putExtra("mile", TRANSMISSIONMileage);
			i13.putExtra("item", "transmission_mileage");
			startActivity(i13);
			break;

		case R.id.COOLANTDateButton:
			showDialog(COOLANT_DATE);
			break;
		case R.id.COOLANTMileageButton:
			Intent i14 = new Intent().setClass(this, MileageEntry.class);
			i14.putExtra("id", id);
			i14.putExtra("mile", COOLANTMileage);
			i14.putExtra("item", "coolant_mileage");
			startActivity(i14);
			break;

		case R.id.BRAKEFLUIDDateButton:
			showDialog(BRAKEFLUID_DATE);
			break;
		case R.id.BRAKEFLUIDMileageButton:
			Intent i15 = new Intent().setClass(this, MileageEntry.class);
			i15.putExtra("id", id);
			i15.putExtra("mile", BRAKEFLUIDMileage);
			i15.putExtra("item", "brakefluid_mileage");
			startActivity(i15);
			break;

		case R.id.SPARKDateButton:
			showDialog(SPARK_DATE);
			break;
		case R.id.SPARKMileageButton:
			Intent i16 = new Intent().setClass(this, MileageEntry.class);
			i16.putExtra("id", id);
			i16.putExtra("mile", SPARKMileage);
			i16.putExtra("item", "spark_mileage");
			startActivity(i16);
			break;

		case R.id.ALIGNMENTDateButton:
			showDialog(ALIGNMENT_DATE);
			break;
		case R.id.ALIGNMENTMileageButton:
			Intent i17 = new Intent().setClass(this, MileageEntry.class);
			i17.putExtra("id", id);
			i17.putExtra("mile", ALIGNMENTMileage);
			i17.putExtra("item", "alignment_mileage");
			startActivity(i17);
			break;

		case R.id.BRAKEPADDateButton:
			showDialog(BRAKEPAD_DATE);
			break;
		case R.id.BRAKEPADMileageButton:
			Intent i18 = new Intent().setClass(this, MileageEntry.class);
			i18.putExtra("id", id);
			i18.putExtra("mile", BRAKEPADMileage);
			i18.putExtra("item", "brakepad_mileage");
			startActivity(i18);
			break;

		case R.id.STEERINGDateButton:
			showDialog(STEERING_DATE);
			break;
		case R.id.STEERINGMileageButton:
			Intent i19 = new Intent().setClass(this, MileageEntry.class);
			i19.putExtra("id", id);
			i19.putExtra("mile", STEERINGMileage);
			i19.putExtra("item", "steering_mileage");
			startActivity(i19);
			break;

		case R.id.TIMINGDateButton:
			showDialog(TIMING_DATE);
			break;
		case R.id.TIMINGMileageButton:
			Intent i20 = new Intent().setClass(this, MileageEntry.class);
			i20.putExtra("id", id);
			i20.putExtra("mile", TIMINGMileage);
			i20.putExtra("item", "timing_mileage");
			startActivity(i20);
			break;

		case R.id.BATTERYDateButton:
			showDialog(BATTERY_DATE);
			break;
		case R.id.BATTERYMileageButton:
			Intent i21 = new Intent().setClass(this, MileageEntry.class);
			i21.putExtra("id", id);
			i21.putExtra("mile", BATTERYMileage);
			// The "item" key sent here is spelled "bateery_mileage".
			i21.putExtra("item", "bateery_mileage");
			startActivity(i21);
			break;
		
		case R.id.CUSTOM1DateButton:
			showDialog(CUSTOM1_DATE);
			break;
		case R.id.CUSTOM1MileageButton:
			Intent i22 = new Intent().setClass(this, MileageEntry.class);
			i22.putExtra("id", id);
			i22.putExtra("mile", CUSTOM1Mileage);
			i22.putExtra("item", "custom1_mileage");
			startActivity(i22);
			break;
			
		case R.id.CUSTOM2DateButton:
			showDialog(CUSTOM2_DATE);
			break;
		case R.id.CUSTOM2MileageButton:
			Intent i23 = new Intent().setClass(this, MileageEntry.class);
			i23.putExtra("id", id);
			i23.putExtra("mile", CUSTOM2Mileage);
			i23.putExtra("item", "custom2_mileage");
			startActivity(i23);
			break;
		
		case R.id.NOTEEditButton:
			// Opens the note editor for this car. The new text appears when updateAll runs on the
			// next resume.
			Intent i10 = new Intent().setClass(this, NoteEdit.class);
			i10.putExtra("id", id);
			startActivity(i10);
			break;

		}
	}

	

	/**
	 * Calls super.onPause and then closes the adapter. A new adapter is created on the next resume
	 * rather than reopening this one.
	 */
	public void onPauseDisplay() {
		super.onPause();
		DBA.close();
	}
	
	/**
	 * Runs from onResume. The adapter must be open before updateAll, because updateAll loads the
	 * car and the odometer reading through it.
	 */
	public void onResumeDisplay() {
		super.onResume();
		DBA = new DBAdapter(context);
		DBA.open();
		updateAll();
	}
	
	
	/**
	 * Builds the date picker for a dialog id, starting at the date held in current. With
	 * Activity.showDialog each id's dialog is built once and reused, so later openings show the
	 * date last picked in that dialog, not the stored one. An unknown id returns null.
	 */
	protected Dialog onCreateDialogDisplay(int id) {
		int year = current.get(Calendar.YEAR);
	    // Calendar.MONTH is zero-based, matching what DatePickerDialog expects.
	    int month = current.get(Calendar.MONTH);
	    int day = current.get(Calendar.DAY_OF_MONTH);
	    
	    switch (id) {
	    case OIL_CHANGE_DATE:
	        return new DatePickerDialog(this, oilChangeDateSetListener, year, month, day);
	    case INSPECTION_DATE:
	    	DatePickerDialog dateDialog = new DatePickerDialog(this, lastInspectionDateSetListener, year, month, day);
	    	return dateDialog;
	    case TIRE_ROTATION_DATE:
	    	DatePickerDialog rotationDateDialog = new DatePickerDialog(this, tireRotationDateSetListener, year, month, day);
	    	return rotationDateDialog;
	    case AIR_FILTER_DATE:
	    	DatePickerDialog airFilterDateDialog = new DatePickerDialog(this, airFilterDateSetListener, year, month, day);
	    	return airFilterDateDialog;
	    case CABIN_AIR_FILTER_DATE:
	    	DatePickerDialog cabinAirFilterDateDialog = new DatePickerDialog(this, cabinAirFilterDateSetListener, year, month, day);
	    	return cabinAirFilterDateDialog;
	    case WIPER_DATE:
	    	DatePickerDialog WIPERDateDialog = new DatePickerDialog(this, WIPERDateSetListener, year, month, day);
	    	return WIPERDateDialog;
	    case TRANSMISSION_DATE:
	    	DatePickerDialog TRANSMISSIONDateDialog = new DatePickerDialog(this, TRANSMISSIONDateSetListener, year, month, day);
	    	return TRANSMISSIONDateDialog;
	    case COOLANT_DATE:
	    	DatePickerDialog COOLANTDateDialog = new DatePickerDialog(this, COOLANTDateSetListener, year, month, day);
	    	return COOLANTDateDialog;
	    case BRAKEFLUID_DATE:
	    	DatePickerDialog BRAKEFLUIDDateDialog = new DatePickerDialog(this, BRAKEFLUIDDateSetListener, year, month, day);
	    	return BRAKEFLUIDDateDialog;
	    case SPARK_DATE:
	    	DatePickerDialog SPARKDateDialog = new DatePickerDialog(this, SPARKDateSetListener, year, month, day);
	    	return SPARKDateDialog;
	    case ALIGNMENT_DATE:
	    	DatePickerDialog ALIGNMENTDateDialog = new DatePickerDialog(this, ALIGNMENTDateSetListener, year, month, day);
	    	return ALIGNMENTDateDialog;
	    case BRAKEPAD_DATE:
	    	DatePickerDialog BRAKEPADDateDialog = new DatePickerDialog(this, BRAKEPADDateSetListener, year, month, day);
	    	return BRAKEPADDateDialog;
	    case STEERING_DATE:
	    	DatePickerDialog STEERINGDateDialog = new DatePickerDialog(this, STEERINGDateSetListener, year, month, day);
	    	return STEERINGDateDialog;
	    case TIMING_DATE:
	    	DatePickerDialog TIMINGDateDialog = new DatePickerDialog(this, TIMINGDateSetListener, year, month, day);
	    	return TIMINGDateDialog;
	    case BATTERY_DATE:
	    	DatePickerDialog BATTERYDateDialog = new DatePickerDialog(this, BATTERYDateSetListener, year, month, day);
	    	return BATTERYDateDialog;
	    case CUSTOM1_DATE:
	    	DatePickerDialog CUSTOM1DateDialog = new DatePickerDialog(this, CUSTOM1DateSetListener, year, month, day);
	    	return CUSTOM1DateDialog;
	    case CUSTOM2_DATE:
	    	DatePickerDialog CUSTOM2DateDialog = new DatePickerDialog(this, CUSTOM2DateSetListener, year, month, day);
	    	return CUSTOM2DateDialog;
	    }
	    
	    return null;
	}

	// Inspection date picker listener
	private DatePickerDialog.OnDateSetListener lastInspectionDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Runs when the user confirms an inspection date. The other date listeners below follow
		// the same steps with their own calendar, field, DBAdapter method and button.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Calendar.set changes only the date fields and keeps the time of day already held by
			// the calendar. The month arrives zero-based from the picker.
			lastInspectionCalendar.set(year, month, day);
			// A date after now is replaced by a new Calendar at the current moment, and a toast
			// explains it. This keeps stored dates from lying in the future, which calculateLife
			// relies on to stay at or below 100%.
			if(lastInspectionCalendar.after(Calendar.getInstance())) { 
				lastInspectionCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The inspection date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			// Stored as epoch milliseconds; 0 would read as "not set" everywhere else.
			lastInspectionDate = lastInspectionCalendar.getTimeInMillis();

			// Saved before redrawing, because updateAll reloads the car from the adapter and would
			// otherwise overwrite the field with the old value.
			DBA.updateInspectionDate(id, lastInspectionDate);
			updateDisplay(lastInspectionCalendar, lastInspectionDateButton); 
			// Redraws everything, including the inspection due date and remaining life that depend
			// on this date.
			updateAll();
		}
	};

	// Last oil change date picker listener
	private DatePickerDialog.OnDateSetListener oilChangeDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Oil change date: clamps a future date to now, saves it with updateOilChangeDate, shows
		// it on the button, then redraws the oil life and due date.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			oilChangeCalendar.set(year, month, day);
			if(oilChangeCalendar.after(Calendar.getInstance())) { 
				oilChangeCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The oil change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			oilChangeDate = oilChangeCalendar.getTimeInMillis();

			DBA.updateOilChangeDate(id, oilChangeDate);
			updateDisplay(oilChangeCalendar, oilChangeDateButton); 
			updateAll();

		}
	};

	// Last tire rotation date picker listener
	private DatePickerDialog.OnDateSetListener tireRotationDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Tire rotation date: same steps, saved through updateTireRotationDate. The rotation
		// block's due date and life follow from it on the redraw.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			tireRotationCalendar.set(year, month, day);
			if(tireRotationCalendar.after(Calendar.getInstance())) { 
				tireRotationCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The tire rotation date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			tireRotationDate = tireRotationCalendar.getTimeInMillis();

			DBA.updateTireRotationDate(id, tireRotationDate);
			updateDisplay(tireRotationCalendar, tireRotationDateButton); 
			updateAll();
		}
	};

	// Last air filter change date picker listener
	private DatePickerDialog.OnDateSetListener airFilterDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Air filter date: same steps, saved through updateAirFilterDate.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			airFilterCalendar.set(year, month, day);
			if(airFilterCalendar.after(Calendar.getInstance())) { 
				airFilterCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The air filter change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			airFilterDate = airFilterCalendar.getTimeInMillis();

			DBA.updateAirFilterDate(id, airFilterDate);
			updateDisplay(airFilterCalendar, airFilterDateButton); 
			updateAll();
		}
	};	

	// Last cabin air filter change date picker listener
	private DatePickerDialog.OnDateSetListener cabinAirFilterDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Cabin air filter date: same steps, saved through updateCabinAirFilterDate.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			cabinAirFilterCalendar.set(year, month, day);
			if(cabinAirFilterCalendar.after(Calendar.getInstance())) { 
				cabinAirFilterCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The cabin air filter change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			cabinAirFilterDate = cabinAirFilterCalendar.getTimeInMillis();

			DBA.updateCabinAirFilterDate(id, cabinAirFilterDate);
			updateDisplay(cabinAirFilterCalendar, cabinAirFilterDateButton); 
			updateAll();
		}
	};	
	
	// Last windshield wiper change date picker listener
	private DatePickerDialog.OnDateSetListener WIPERDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Wiper date: same steps, saved through updateWIPERDate and then drawn by updateBlock
		// during updateAll.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			WIPERCalendar.set(year, month, day);
			if(WIPERCalendar.after(Calendar.getInstance())) { 
				WIPERCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The windshield wiper change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			WIPERDate = WIPERCalendar.getTimeInMillis();

			DBA.updateWIPERDate(id, WIPERDate);
			updateDisplay(WIPERCalendar, WIPERDateButton); 
			updateAll();
		}
	};	

	// Last transmission fluid change date picker listener
	private DatePickerDialog.OnDateSetListener TRANSMISSIONDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Transmission fluid date: same steps, saved through updateTRANSMISSIONDate.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			TRANSMISSIONCalendar.set(year, month, day);
			if(TRANSMISSIONCalendar.after(Calendar.getInstance())) { 
				TRANSMISSIONCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The transmission fluid change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			TRANSMISSIONDate = TRANSMISSIONCalendar.getTimeInMillis();

			DBA.updateTRANSMISSIONDate(id, TRANSMISSIONDate);
			updateDisplay(TRANSMISSIONCalendar, TRANSMISSIONDateButton); 
			updateAll();
		}
	};	
	
	// Last coolant flush date picker listener
	private DatePickerDialog.OnDateSetListener COOLANTDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Coolant date: same steps, saved through updateCOOLANTDate.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			COOLANTCalendar.set(year, month, day);
			if(COOLANTCalendar.after(Calendar.getInstance())) { 
				COOLANTCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The coolant flush date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			COOLANTDate = COOLANTCalendar.getTimeInMillis();

			DBA.updateCOOLANTDate(id, COOLANTDate);
			updateDisplay(COOLANTCalendar, COOLANTDateButton); 
			updateAll();
		}
	};	
	
	// Last brake fluid change date picker listener
	private DatePickerDialog.OnDateSetListener BRAKEFLUIDDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Brake fluid date: same steps, saved through updateBRAKEFLUIDDate.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			BRAKEFLUIDCalendar.set(year, month, day);
			if(BRAKEFLUIDCalendar.after(Calendar.getInstance())) { 
				BRAKEFLUIDCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The brake fluid change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			BRAKEFLUIDDate = BRAKEFLUIDCalendar.getTimeInMillis();

			DBA.updateBRAKEFLUIDDate(id, BRAKEFLUIDDate);
			updateDisplay(BRAKEFLUIDCalendar, BRAKEFLUIDDateButton); 
			updateAll();
		}
	};	
	
	// Last spark plug change date picker listener
	private DatePickerDialog.OnDateSetListener SPARKDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Spark plug date: same steps, saved through updateSPARKDate.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			SPARKCalendar.set(year, month, day);
			if(SPARKCalendar.after(Calendar.getInstance())) { 
				SPARKCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The spark plug change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			SPARKDate = SPARKCalendar.getTimeInMillis();

			DBA.updateSPARKDate(id, SPARKDate);
			updateDisplay(SPARKCalendar, SPARKDateButton); 
			updateAll();
		}
	};	
	
	// Last wheel alignment date picker listener
	private DatePickerDialog.OnDateSetListener ALIGNMENTDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Alignment date: same steps, saved through updateALIGNMENTDate.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			ALIGNMENTCalendar.set(year, month, day);
			if(ALIGNMENTCalendar.after(Calendar.getInstance())) { 
				ALIGNMENTCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The wheel alignment date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			ALIGNMENTDate = ALIGNMENTCalendar.getTimeInMillis();

			DBA.updateALIGNMENTDate(id, ALIGNMENTDate);
			updateDisplay(ALIGNMENTCalendar, ALIGNMENTDateButton); 
			updateAll();
		}
	};	
	
	// Last brake pad change date picker listener
	private DatePickerDialog.OnDateSetListener BRAKEPADDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Brake pad date: same steps, saved through updateBRAKEPADDate.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			BRAKEPADCalendar.set(year, month, day);
			if(BRAKEPADCalendar.after(Calendar.getInstance())) { 
				BRAKEPADCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The brake pad change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			BRAKEPADDate = BRAKEPADCalendar.getTimeInMillis();

			DBA.updateBRAKEPADDate(id, BRAKEPADDate);
			updateDisplay(BRAKEPADCalendar, BRAKEPADDateButton); 
			updateAll();
		}
	};	
	
	// Last power steering fluid change date picker listener
	private DatePickerDialog.OnDateSetListener STEERINGDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Power steering fluid date: same steps, saved through updateSTEERINGDate.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			STEERINGCalendar.set(year, month, day);
			if(STEERINGCalendar.after(Calendar.getInstance())) { 
				STEERINGCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The power steering fluid change date is set to today's date as " +
						"you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			STEERINGDate = STEERINGCalendar.getTimeInMillis();

			DBA.updateSTEERINGDate(id, STEERINGDate);
			updateDisplay(STEERINGCalendar, STEERINGDateButton); 
			updateAll();
		}
	};	
	
	// Last timing belt change date picker listener
	private DatePickerDialog.OnDateSetListener TIMINGDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Timing belt date: same steps, saved through updateTIMINGDate.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			TIMINGCalendar.set(year, month, day);
			if(TIMINGCalendar.after(Calendar.getInstance())) { 
				TIMINGCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The timing belt change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			TIMINGDate = TIMINGCalendar.getTimeInMillis();

			DBA.updateTIMINGDate(id, TIMINGDate);
			updateDisplay(TIMINGCalendar, TIMINGDateButton); 
			updateAll();
		}
	};	
	
	// Last battery change date picker listener
	private DatePickerDialog.OnDateSetListener BATTERYDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Battery date: same steps, saved through updateBATTERYDate.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			BATTERYCalendar.set(year, month, day);
			if(BATTERYCalendar.after(Calendar.getInstance())) { 
				BATTERYCalendar = Calendar.getInstance(); 
				Toast.makeText(context, "The battery change date is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			BATTERYDate = BATTERYCalendar.getTimeInMillis();

			DBA.updateBATTERYDate(id, BATTERYDate);
			updateDisplay(BATTERYCalendar, BATTERYDateButton); 
			updateAll();
		}
	};	
	
	// Custom field #1 date picker listener
	private DatePickerDialog.OnDateSetListener CUSTOM1DateSetListener = new DatePickerDialog.OnDateSetListener() {
		// First custom item's date: same steps, saved through updateCUSTOM1Date.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			CUSTOM1Calendar.set(year, month, day);
			if(CUSTOM1Calendar.after(Calendar.getInstance())) { 
				CUSTOM1Calendar = Calendar.getInstance(); 
				Toast.makeText(context, "The date for custom field #1 is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			CUSTOM1Date = CUSTOM1Calendar.getTimeInMillis();

			DBA.updateCUSTOM1Date(id, CUSTOM1Date);
			updateDisplay(CUSTOM1Calendar, CUSTOM1DateButton); 
			updateAll();
		}
	};	
	
	// Custom field #2 date picker listener
	private DatePickerDialog.OnDateSetListener CUSTOM2DateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Second custom item's date: same steps, saved through updateCUSTOM2Date.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			CUSTOM2Calendar.set(year, month, day);
			if(CUSTOM2Calendar.after(Calendar.getInstance())) { 
				CUSTOM2Calendar = Calendar.getInstance(); 
				Toast.makeText(context, "The date for custom field #2 is set to today's date as you entered an invalid date!", Toast.LENGTH_LONG).show();
			}
			
			CUSTOM2Date = CUSTOM2Calendar.getTimeInMillis();

			DBA.updateCUSTOM2Date(id, CUSTOM2Date);
			updateDisplay(CUSTOM2Calendar, CUSTOM2DateButton); 
			updateAll();
		}
	};	
	
	@Override
	public void onPause() {
		// onPauseDisplay makes the super.onPause call, so the display pause runs before Kiwi's
		// hook.
		onPauseDisplay();
		Kiwi.onPause(this);
	}
	
	@Override
	public void onResume() {
		// onResumeDisplay calls super.onResume, opens the adapter and redraws, then Kiwi's hook
		// runs.
		onResumeDisplay();
		Kiwi.onResume(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout and views are set up before Kiwi.onCreate is called.
		onCreateDisplay(savedInstanceState);
		Kiwi.onCreate(this, true);
	}    

	@Override
	public Dialog onCreateDialog(int dialogId) {
		// Kiwi gets the first chance at every dialog id. The date picker for an id is built only
		// when Kiwi returns null for it.
		Dialog dialog = Kiwi.onCreateDialog(this, dialogId);
		return dialog != null ? dialog : onCreateDialogDisplay(dialogId);
	}    
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// The superclass handles the result only when Kiwi reports that it did not consume it.
		if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Kiwi.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Kiwi.onStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Kiwi.onDestroy(this);
	}

	// Returning to this screen reopens the main activity instead
	@Override
	public void onRestart() {
		// The replacement activity is started without extras, so it does not receive this car's id
		// or tab.
		super.onRestart();
		finish();
		startActivity(new Intent().setClass(this, OilChangeSchedule.class));
	}

	/**
	 * Update all boxes and text fields on the display
	 */
	private void updateAll() {
		// Update user display preferences
		distUnit = MenuUnits.getDistUnit(context);
		// Preferences are read on every refresh, so changes made in the settings screens apply on
		// the next resume.
		displayTireRotation = MenuDisplay.getDisplayTireRotation(context);
		displayAirFilter = MenuDisplay.getDisplayAirFilter(context);
		displayCabinAirFilter = MenuDisplay.getDisplayCabinAirFilter(context);
		displayInspection = MenuDisplay.getDisplayInspection(context);
		displayWIPER = MenuDisplay.getDisplayWIPER(context);
		displayTRANSMISSION = MenuDisplay.getDisplayTRANSMISSION(context);
		displayCOOLANT =MenuDisplay.getDisplayCOOLANT(context);
		displayBRAKEFLUID =MenuDisplay.getDisplayBRAKEFLUID(context);
		displaySPARK =MenuDisplay.getDisplaySPARK(context);
		displayALIGNMENT =MenuDisplay.getDisplayALIGNMENT(context);
		displayBRAKEPAD =MenuDisplay.getDisplayBRAKEPAD(context);
		displaySTEERING =MenuDisplay.getDisplaySTEERING(context);
		displayTIMING =MenuDisplay.getDisplayTIMING(context);
		displayBATTERY =MenuDisplay.getDisplayBATTERY(context);
		displayCUSTOM1 =MenuDisplay.getDisplayCUSTOM1(context);
		displayCUSTOM2 =MenuDisplay.getDisplayCUSTOM2(context);
		displayNOTE =MenuDisplay.getDisplayNOTE(context);
		
		// A block whose preference is off is set to GONE, which also frees its layout space. Its
		// values are still computed further down.
		if(!displayTireRotation) {
			tireRotationBlock.setVisibility(View.GONE);}
		if(!displayAirFilter) {
			airFilterBlock.setVisibility(View.GONE);}
		if(!displayCabinAirFilter) {
			cabinAirFilterBlock.setVisibility(View.GONE);}
		if(!displayInspection) {
			inspectionBlock.setVisibility(View.GONE);}
		if(!displayWIPER) {
			WIPERBlock.setVisibility(View.GONE);}
		if(!displayTRANSMISSION) {
			TRANSMISSIONBlock.setVisibility(View.GONE);}
		if(!displayCOOLANT) {
			COOLANTBlock.setVisibility(View.GONE);}
		if(!displayBRAKEFLUID) {
			BRAKEFLUIDBlock.setVisibility(View.GONE);}
		if(!displaySPARK) {
			SPARKBlock.setVisibility(View.GONE);}
		if(!displayALIGNMENT) {
			ALIGNMENTBlock.setVisibility(View.GONE);}
		if(!displayBRAKEPAD) {
			BRAKEPADBlock.setVisibility(View.GONE);}
		if(!displaySTEERING) {
			STEERINGBlock.setVisibility(View.GONE);}
		if(!displayTIMING) {
			TIMINGBlock.setVisibility(View.GONE);}
		if(!displayBATTERY) {
			BATTERYBlock.setVisibility(View.GONE);}
		if(!displayCUSTOM1) {
			CUSTOM1Block.setVisibility(View.GONE);}
		if(!displayCUSTOM2) {
			CUSTOM2Block.setVisibility(View.GONE);}
		if(!displayNOTE) {
			NOTEBlock.setVisibility(View.GONE);}
		
		// If loading or reading the car fails, the stack trace is printed and the fields keep the
		// values they already had. Drawing then continues with those values.
		try {
			car = DBA.getCar(id);
			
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
			BRAKEPADFrequency = car.getBRAKEPADFrequency();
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
			BRAKEPADMileage = car.getBRAKEPADMileage();
			STEERINGMileage = car.getSTEERINGMileage();
			TIMINGMileage = car.getTIMINGMileage();
			
			BATTERYMileage = car.getBATTERYMileage();
			CUSTOM1Mileage = car.getCUSTOM1Mileage();
			CUSTOM2Mileage = car.getCUSTOM2Mileage();
			CUSTOM1Name = car.getCUSTOM1Name();
			CUSTOM2Name = car.getCUSTOM2Name();
			NOTEText = car.getNOTE();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Calculate estimated current mileage based on days since update and daily mileage
        MPGOld MPGD = DBA.getPreviousOdometer(id, Calendar.getInstance().getTimeInMillis());
		// Converted to kilometres when the unit is km, so the shown reading and the estimate use
		// the display unit.
		double mileage = convertMileageByUnit(MPGD.getMileage());
		long date = MPGD.getDate();
		if(date!=0){
			recentMileageTV.setText((int)mileage + distUnit);
			updatedDateTV.setText(longToDate(date));
			// Adds daily mileage times elapsed time, using long arithmetic divided by a day.
			// Example: a reading of 10000, dailyMileage 30 and 2.5 days elapsed (216000000 ms)
			// give 30×216000000/86400000 = 75, so the estimate is 10075.
			estimatedMiles = (int)(mileage + dailyMileage*(current.getTimeInMillis()-date)/dayInMsec);
			estimatedMileageTV.setText(estimatedMiles + distUnit);
		}

		// A stored 0 becomes the epoch, which updateDisplay shows as "Click to set".
		oilChangeCalendar.setTimeInMillis(oilChangeDate);
		updateDisplay(oilChangeCalendar, oilChangeDateButton);
		
		lastInspectionCalendar.setTimeInMillis(lastInspectionDate);
		updateDisplay(lastInspectionCalendar, lastInspectionDateButton);
		setMileageButtonText(lastOilChangeMileageButton,lastMileage);

		// Get update maintenance frequency for titles at top of page
		oilDateTitle.setText(getTitle(oilDateTitle.getText().toString(), msecToString(dateFrequency)));
		oilMileTitle.setText(getTitle(oilMileTitle.getText().toString(),mileFrequency + distUnit));
				
		// Oil life by date is drawn only when a change date is set. Otherwise these views keep
		// their layout text.
		if(oilChangeDate != 0) {
			// Percentage of the date interval left; see calculateLife for the arithmetic and the
			// clamp at zero.
			Double decimal = calculateLife(oilChangeDate,dateFrequency);
			changeTextColor(oilLifeDateTV, decimal);
			// Due date is the last change plus the interval. A negative msTillExpire makes
			// setRemainingText mark the change as overdue.
			long expireDate = oilChangeDate + dateFrequency;
			long msTillExpire = expireDate - current.getTimeInMillis();
			
			// ProgressBar takes an int, so the percentage is truncated: 49.9 shows as 49.
			progressBar1.setProgress(decimal.intValue());
			setRemainingText(oilLifeDateTV, msTillExpire, decimal);
			nextOilChangeDateTV.setText(longToDate(expireDate));
		}
		// Mileage-based oil life is drawn only when a last change mileage is set.
		if(lastMileage>0){
			// Example: lastMileage 10000, mileFrequency 3000 and estimatedMiles 11500 leave 1500
			// to go, which is 50.0%. Past due, the distance goes negative while the percentage is
			// clamped to 0.
			int remainingOilLifeMile = lastMileage + mileFrequency - estimatedMiles;
			Double decimal2 = roundDecimals(100.0 * remainingOilLifeMile / mileFrequency);
			if(decimal2<0.1){decimal2=0.0;}
			else if(decimal2>100){decimal2=100.0;}
			changeTextColor(oilLifeMileTV, decimal2);
			progressBar2.setProgress(decimal2.intValue());

			// Due mileage is the last change mileage plus the interval, shown in the current unit.
			nextOilChangeMileTV.setText(lastMileage + mileFrequency + distUnit);
			oilLifeMileTV.setText(decimal2.toString() + "% left (" + remainingOilLifeMile + distUnit + ")");
		}
		// Last inspection date
		
		if(lastInspectionDate!=0){
			// Due date is one yearInMsec after the last inspection, moved to the last day of that
			// month. Example: an inspection on 10 March is due on 31 March of the following year.
			Calendar inspectionNextCal = Calendar.getInstance();
			inspectionNextCal.setTimeInMillis(lastInspectionDate + yearInMsec);
			inspectionNextCal.set(Calendar.DAY_OF_MONTH, inspectionNextCal.getActualMaximum(Calendar.DATE));
			long inspectionDueDate = inspectionNextCal.getTimeInMillis();
			nextInspectionDateTV.setText(longToDate(inspectionDueDate));
			
			// Percentage of a yearInMsec left before the due date. Moving the due date to the
			// month's end can push this slightly above 100, which the next line caps.
			double inspectionMsTillExpirePercent = ((double)inspectionNextCal.getTimeInMillis()-current.getTimeInMillis())/yearInMsec*100;
			Double inspectionPercentageRemaining = roundDecimals(inspectionMsTillExpirePercent);
			if(inspectionPercentageRemaining > 100) {inspectionPercentageRemaining = 100.0;}
			// Anything under 0.1%, including overdue, shows as 0.0 and is coloured red.
			if(inspectionPercentageRemaining < 0.1) {inspectionPercentageRemaining = 0.0;}
			changeTextColor(inspectionLifeTV, inspectionPercentageRemaining);
			long inspectionMsTillExpire = inspectionDueDate-current.getTimeInMillis();
			setRemainingText(inspectionLifeTV, inspectionMsTillExpire, inspectionPercentageRemaining);
			progressBar3.setProgress(inspectionPercentageRemaining.intValue());
		}

		// Each block takes its time interval from the car record but its distance interval from
		// MenuMaintenanceFreq under the key given here, so the two intervals come from different
		// stores.
		updateBlock(tireRotationDate, tireRotationFrequency, lastTireRotationMileage,
				rotationTitle, progressBarRotation, rotationLifeTV, 
				tireRotationDateButton, tireRotationMileageButton, 
				nextRotationDateTV, MenuMaintenanceFreq.getMaintenanceInterval(context, "TIRE_FREQ"), ROTATIONToGoTV);
		
		updateBlock(airFilterDate, airFilterFrequency, AIRFILTERMileage,
				airFilterTitle, progressBarAirFilter, airFilterLifeTV, airFilterDateButton, airFilterMileageButton, 
				nextAirFilterDateTV, MenuMaintenanceFreq.getMaintenanceInterval(context, "AIRFILTER_FREQ"), AIRFILTERToGoTV);
		
		updateBlock(cabinAirFilterDate, cabinAirFilterFrequency, CABINAIRFILTERMileage,
				cabinAirFilterTitle, progressBarCabinAirFilter, cabinAirFilterLifeTV, cabinAirFilterDateButton,
				cabinAirFilterMileageButton, nextCabinAirFilterDateTV, MenuMaintenanceFreq.getMaintenanceInterval(context, "CABINAIRFILTER_FREQ"), CABINAIRFILTERToGoTV);

		updateBlock(WIPERDate, WIPERFrequency, WIPERMileage,
				WIPERTitle, WIPERProgressbar, WIPERRemaining, WIPERDateButton,
				WIPERMileageButton, WIPERDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "WIPER_FREQ"), WIPERToGoTV);

		updateBlock(TRANSMISSIONDate, TRANSMISSIONFrequency, TRANSMISSIONMileage,
				TRANSMISSIONTitle, TRANSMISSIONProgressbar, TRANSMISSIONRemaining,
				TRANSMISSIONDateButton, TRANSMISSIONMileageButton, TRANSMISSIONDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "TRANSMISSION_FREQ"), TRANSMISSIONToGoTV);

		updateBlock(COOLANTDate, COOLANTFrequency, COOLANTMileage,
				COOLANTTitle, COOLANTProgressbar, COOLANTRemaining, COOLANTDateButton,
				COOLANTMileageButton, COOLANTDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "COOLANT_FREQ"), COOLANTToGoTV);

		updateBlock(BRAKEFLUIDDate, BRAKEFLUIDFrequency, BRAKEFLUIDMileage,
				BRAKEFLUIDTitle, BRAKEFLUIDProgressbar, BRAKEFLUIDRemaining,
				BRAKEFLUIDDateButton, BRAKEFLUIDMileageButton, BRAKEFLUIDDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "BRAKEFLUID_FREQ"), BRAKEFLUIDToGoTV);

		updateBlock(SPARKDate, SPARKFrequency, SPARKMileage,
				SPARKTitle, SPARKProgressbar, SPARKRemaining, SPARKDateButton,
				SPARKMileageButton, SPARKDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "SPARK_FREQ"), SPARKToGoTV);

		updateBlock(ALIGNMENTDate, ALIGNMENTFrequency, ALIGNMENTMileage,
				ALIGNMENTTitle, ALIGNMENTProgressbar, ALIGNMENTRemaining,
				ALIGNMENTDateButton, ALIGNMENTMileageButton, ALIGNMENTDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "ALIGNMENT_FREQ"), ALIGNMENTToGoTV);

		updateBlock(BRAKEPADDate, BRAKEPADFrequency, BRAKEPADMileage,
				BRAKEPADTitle, BRAKEPADProgressbar, BRAKEPADRemaining,
				BRAKEPADDateButton, BRAKEPADMileageButton, BRAKEPADDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "BRAKEPAD_FREQ"), BRAKEPADToGoTV);

		updateBlock(STEERINGDate, STEERINGFrequency, STEERINGMileage,
				STEERINGTitle, STEERINGProgressbar, STEERINGRemaining,
				STEERINGDateButton, STEERINGMileageButton, STEERINGDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "STEERING_FREQ"), STEERINGToGoTV);

		updateBlock(TIMINGDate, TIMINGFrequency, TIMINGMileage,
				TIMINGTitle, TIMINGProgressbar, TIMINGRemaining, TIMINGDateButton,
				TIMINGMileageButton, TIMINGDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "TIMING_FREQ"), TIMINGToGoTV);

		updateBlock(BATTERYDate, BATTERYFrequency, BATTERYMileage,
				BATTERYTitle, BATTERYProgressbar, BATTERYRemaining,
				BATTERYDateButton, BATTERYMileageButton, BATTERYDueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "BATTERY_FREQ"), BATTERYToGoTV);
		
		// The title is reset to the stored name before updateBlock replaces the suffix. The empty
		// " ()" stands for that suffix, so a "(" inside the name stays.
		CUSTOM1Title.setText(CUSTOM1Name + " ()");
		// Draws the first custom block under the title just reset from its stored name.
		updateBlock(CUSTOM1Date, CUSTOM1Frequency, CUSTOM1Mileage,
				CUSTOM1Title, CUSTOM1Progressbar, CUSTOM1Remaining,
				CUSTOM1DateButton, CUSTOM1MileageButton, CUSTOM1DueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "CUSTOM1_FREQ"), CUSTOM1ToGoTV);
		
		CUSTOM2Title.setText(CUSTOM2Name + " ()");
		updateBlock(CUSTOM2Date, CUSTOM2Frequency, CUSTOM2Mileage,
				CUSTOM2Title, CUSTOM2Progressbar, CUSTOM2Remaining,
				CUSTOM2DateButton, CUSTOM2MileageButton, CUSTOM2DueDate, MenuMaintenanceFreq.getMaintenanceInterval(context, "CUSTOM2_FREQ"), CUSTOM2ToGoTV);
		
		// The note text is set even when NOTEBlock is hidden.
		NOTE.setText(NOTEText);
	}

	/**
	 * Returns a Double value (life remaining as a pecentage) rounded to 1 decimal point
	 * @param startDate long date
	 * @param frequency long date length
	 * @return Double
	 */
	private Double calculateLife(long startDate, long frequency) {
		// Percentage of the interval still left: (1 − elapsed/frequency) × 100. Example: with
		// frequency six monthInMsec and three of them elapsed, it gives 50.0. An overdue date
		// gives a negative value, which is set to 0. There is no upper cap, so a start date after
		// current would exceed 100.
		Double calc = (1-(double)(current.getTimeInMillis()- startDate) / (double)frequency) * 100;
		if(calc < .1){calc = 0.0;}
		return roundDecimals(calc);
	}
	
	/**
	 * Rounds a Double value to one decimal place
	 * @param Double
	 * @return Double
	 */
	private Double roundDecimals(Double decimal) {
		// Cuts to one decimal by truncating toward zero rather than rounding: 12.38 → 123.8 → 123
		// → 12.3, and −5.67 becomes −5.6.
		return (double) ((int) (decimal*10)) / 10;
	}
	
	/** 
	 * Returns a string representation of a long date, possibly in a format
	 * the user has established as a setting.
	 * @param long date
	 * @return String date
	 */
	private String longToDate(Long longDate) {
		// The pattern is looked up from MenuUnits on every call, so a changed date format applies
		// at the next refresh. format(Object) accepts the Long and treats it as epoch
		// milliseconds.
		SimpleDateFormat formatter = new SimpleDateFormat(MenuUnits.getDateFormat(context));
		return formatter.format(longDate);
	}

	/**
	 * Convert miles to kilometers if unit of measure is set to km
	 * @param miles
	 * @return kilometers
	 */
	private double convertMileageByUnit(double miles) {
		// Uses the exact factor of 1.609344 km per mile. Any unit other than "km" returns the
		// value unchanged.
		if(distUnit.equalsIgnoreCase("km")) {return miles*1.609344;}
		else {return miles;}
	}

	/**
	 * Set text color of time remaining text fields
	 * @param textView Field to change
	 * @param remainingLife Remaining percentage to determine text color
	 */
	private void changeTextColor(TextView textView, double remainingLife) {
		// Thresholds: 30 and above is green, between 15 and 30 is yellow, and 15 or below is red.
		// Example: 29.9 gives yellow, 15.0 gives red.
		if(remainingLife>=30){
			textView.setTextColor(super.getResources().getColor(R.color.green));
		}
		else if((remainingLife<30)&(remainingLife>15)){
			textView.setTextColor(super.getResources().getColor(R.color.yellow5));
		}
		else if(remainingLife<=15){
			textView.setTextColor(Color.RED);
		}
	}

	/**
	 * Update a date button to a date based on an alternate date
	 * @param currentCal A Calendar object set to the desired date
	 * @param dateButton The button to be updated
	 */
	private void updateDisplay(Calendar currentCal, Button dateButton) {

		// Epoch 0 is the "not set" marker, so only a nonzero time is formatted with the user's
		// date pattern.
		long lDateTime = currentCal.getTimeInMillis();
		if(lDateTime == 0) {
			dateButton.setText("Click to set");
		} else {
			dateButton.setText(longToDate(lDateTime));
		}
	}

	/**
	 * Set text of a mileage button
	 * @param mileageButton
	 * @param mileage
	 */
	private void setMileageButtonText(Button mileageButton, int mileage) {
		// Zero mileage means "not set" and is shown as a prompt instead of "0mi".
		if(mileage == 0) {
			mileageButton.setText("Click to set");
		} else {
			mileageButton.setText(mileage + distUnit);
		}
	}

	/**
	 * Update a maintenance block: title, date button, due date, remaining life,
	 * progress bar, mileage button and distance to go.
	 */
	private void updateBlock(long date, long frequency, int mileage,
			TextView blockTitle, ProgressBar progressBar, TextView lifeTV,
			Button dateButton, Button mileageButton, TextView nextDueDateTV, int fre,
			TextView reminderLifeTV) {
		// Example title: a frequency of exactly six monthInMsec, a distance interval of 5000 and
		// unit "mi" turn a title like "Tire rotation" into "Tire rotation (6mo/5000mi)".
		String fqText = msecToString(frequency);
		blockTitle.setText(getTitle(blockTitle.getText().toString(), fqText, fre));
		
		// Without a date, only the date button is reset. The life text, due date and progress bar
		// keep whatever they showed before.
		if(date!=0){
			Calendar calendar;
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date);
			updateDisplay(calendar, dateButton);
			
			// Due date is the last service date plus the item's time interval. A negative
			// expireRemaining marks it overdue in setRemainingText.
			long expireDate = date + frequency;
			long expireRemaining = expireDate-current.getTimeInMillis();
			nextDueDateTV.setText(longToDate(expireDate));
			
			// Example: 45 days left of a 90-day interval gives 50.0. The value is capped at 100
			// and anything under 0.1 shows as 0.0.
			Double calc = roundDecimals(100*((double)expireRemaining/(double)frequency));
			if (calc > 100.0) {calc = 100.0;}
			if(calc < .1){calc = 0.0;}
			changeTextColor(lifeTV, calc);
			setRemainingText(lifeTV, expireRemaining, calc);
			progressBar.setProgress(calc.intValue());} else {
				dateButton.setText("Click to set");}
		// Distance to go is computed only when a last service mileage is set. Otherwise the
		// mileage button shows the prompt and the to-go view is left untouched.
		if(mileage!=0){
			setMileageButtonText(mileageButton, mileage);
			// Example: a last service at 20000 with a 5000 interval and an estimate of 24500
			// leaves 500. That is under the 1000 green limit and over 200, so it shows in yellow.
			int mileRemaining = mileage + fre - estimatedMiles;
			reminderLifeTV.setText(mileRemaining + distUnit);
			if(mileRemaining>1000){reminderLifeTV.setTextColor(super.getResources().getColor(R.color.green));}
			else if(mileRemaining>200){reminderLifeTV.setTextColor(super.getResources().getColor(R.color.yellow5));}
			else {reminderLifeTV.setTextColor(Color.RED);}
		}else {mileageButton.setText("Click to set");}
	}
	
	/**
	 * Takes a String and returns it with the frequency appended in
	 * parentheses.
	 * @param str the specific string
	 * @param freqText	the frequency to append
	 * @return Next due date display (String)
	 */
	private String getTitle(String str, String freqText) {
		int originalIndex = str.lastIndexOf(" (");
		String newTitle;
		if (originalIndex != -1) {
			// Titles keep their frequency suffix between refreshes, so everything from the last
			// " (" on is cut before the new suffix is added; otherwise each refresh would append
			// another. Example: "Oil change (6mo)" becomes "Oil change", then "Oil change (3mo)".
			// A "(" earlier in the title stays.
			str = str.substring(0, originalIndex);
		} 
		newTitle = str + " (" + freqText + ")";
		return newTitle;
	}
	
	/**
	 * Used by updateBlock. It strips a trailing suffix in the same way as the two-argument form,
	 * then appends both intervals: "12mo" and 5000 with unit "km" give " (12mo/5000km)".
	 */
	private String getTitle(String str, String timeText, int fre) {
		String newTitle;
		int originalIndex = str.lastIndexOf(" (");
		if (originalIndex != -1) {
			str = str.substring(0, originalIndex);
		} 
		newTitle = str + " (" + timeText + "/" + fre + distUnit + ")";
		
		return newTitle;
	}

	
	/**
	 * Takes a long that represents a length of time and converts it
	 * to a string.
	 * @param long length of time to be converted
	 * @return String representation of length of time parameter
	 */
	private String msecToString(long msec){
		String freqString;
		// msec/monthInMsec divides two longs, so only whole months are counted before 0.1 is
		// added. Example: 180 days is about 5.9 months and yields "5mo".
		int months = (int)(msec/monthInMsec + 0.1);
		// Under 24 months the value is shown in months, so 12 months reads "12mo". From 24 months
		// up, it is split into years and leftover months: 30 months gives "2y 6mo" and 36 months
		// gives "3y".
		if(months<24){freqString=months+"mo";}
		else{
			int years = months/12;
			int leftoverMonths = months%12;
			if(leftoverMonths==0){freqString=years+"y";}
			else{freqString=years+"y "+leftoverMonths+"mo";}
		}
		return freqString;
	}
	
	/**
	 * Concatenates a String representation of time remaining with a
	 * percentage number.
	 * @param textView	TextView object whose text needs to be changed
	 * @param msec	length of time in milliseconds remaining
	 * @param calc	percentage remaining
	 */
	private void setRemainingText(TextView textView, long msec, Double calc) {
		String overdue;
		// A negative duration means the item is past due. The amount is made positive for display,
		// and the closing text gains " overdue!".
		if(msec < 0) {
			overdue = " overdue!)";
			msec *= -1;
		} else {
			overdue = ")";
		}
		
		// Example: 45 days (3888000000 ms) gives 0 years, 1 month (one monthInMsec) and 14 days
		// from the remainder. With calc 50.0 the text reads "50.0% left (1m 14d)".
		int years = (int)(msec/yearInMsec);
		int months = (int)(msec%yearInMsec/monthInMsec);
		int days = (int)(msec%monthInMsec/dayInMsec);
		
		// The years part is left out when it is zero, so short durations show only months and
		// days.
		if(years==0){
			textView.setText(calc.toString() + "% left (" + months + "m " + days + "d" + overdue);}
		else{
			textView.setText(calc.toString() + "% left (" + years + "y " + months + "m " + days + "d" + overdue);}
	}
}
