/*
 * Edits one stored car record, or creates one when no id is passed, through a form of date
 * buttons, interval spinners and mileage fields. onCreateEdit builds the views, updateForm copies
 * a CarOld from a short-lived DBAdapter into them, and updateBlock hides the sections turned off
 * in MenuDisplay. Date buttons open managed DatePickerDialogs whose listeners write the per-item
 * Calendar fields. Save runs updateCar, which reads every view back through position tables,
 * checks the flags set by validate and getMileage, and writes a new CarOld through DBA, which is
 * open only between onResume and onPause. Each lifecycle, dialog-creation and activity-result
 * override also hands the activity to Kiwi.
 */
package com.pelterel.OilChangeSchedule;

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

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.object.CarOld;

/**
 * Screen for editing one stored car. The car is picked by the "id" extra, and its fields are shown
 * in the shared form with save and cancel buttons. Without an "id" extra the form is blank and Save
 * adds a new car.
 */
public class Edit extends Activity implements View.OnClickListener
{
	/**
	 * The activity itself, kept as a Context for the toasts, the DBAdapter instances, and the
	 * MenuUnits and MenuDisplay lookups.
	 */
	private Context context=this;
	/**
	 * Tab index taken from the launching intent, 0 when absent. It is handed back to
	 * OilChangeSchedule after a successful save, so the list reopens on the same tab.
	 */
	private int tabNumber=0;
	/**
	 * Cleared by validate when the name field is empty. updateCar then opens Alert instead of
	 * saving, and sets the flag back to true so the next Save starts fresh.
	 */
	private boolean isComplete=true;
	// Cleared by getMileage on text that is not an int; updateCar then saves nothing.
	private boolean isMileageValid=true;
	/**
	 * Set once when the activity is created and never changed by this class. Every date picker
	 * opens on it, and every date listener treats it as the latest allowed date.
	 */
	private final java.util.Calendar date=java.util.Calendar.getInstance();
	/**
	 * Row id of the car being edited. It stays 0 when the intent has no extras or no "id" key, and
	 * 0 makes updateCar insert instead of update.
	 */
	private long id;
	/**
	 * Each item's chosen date lives in one of these Calendars. They start at creation time,
	 * updateForm overwrites them with the stored millis, the date listeners set or replace them,
	 * and updateCar reads their millis when saving.
	 */
	private java.util.Calendar oilChangeCal=java.util.Calendar.getInstance();
	private java.util.Calendar lastInspectionCal=java.util.Calendar.getInstance();
	private java.util.Calendar tireRotationCal=java.util.Calendar.getInstance();
	private java.util.Calendar airFilterCal=java.util.Calendar.getInstance();
	private java.util.Calendar cabinAirFilterCal=java.util.Calendar.getInstance();
	/**
	 * name through cabinAirFilterFreq mirror the CarOld fields. updateForm fills them from the
	 * database, and updateCar refills them from the views before it builds the new CarOld.
	 */
	String name;
	String make;
	/**
	 * Mileages are plain ints in whatever unit the user chose. After a Save, mileFrequency and
	 * dailyMileage hold only values from the tables in getMileFrequency and getDailyMileage.
	 */
	private int dailyMileage, lastMileage, mileFrequency, tireLastMileage;
	/**
	 * Dates are epoch milliseconds, and updateDisplay shows 0 as unset. Frequencies are month
	 * counts multiplied by Constants.monthInMsec.
	 */
	private long oilChangeDate, lastInspectionDate, tireRotationDate, airFilterDate, cabinAirFilterDate, dateFrequency, tireRotationFreq, airFilterFreq, cabinAirFilterFreq;
	private EditText nameET;
	private Button oilChangeDateButton, lastInspectionDateButton, tireRotationDateButton, airFilterDateButton, cabinAirFilterDateButton, addButton, clearButton;
	private Spinner dateFrequencySpinner, mileFrequencySpinner, tireRotationFrequencySpinner, airFilterFrequencySpinner, cabinAirFilterFrequencySpinner, makeSpinner, dailyMileageSpinner;
	private EditText lastMileageET, tireLastMileageET;
	/**
	 * Database handle used for saving. A new DBAdapter is opened in onResumeEdit and closed in
	 * onPauseEdit, so this is still null during onCreate and usable only while the activity is
	 * resumed.
	 */
	private DBAdapter DBA;
	/**
	 * Dialog ids for showDialog and onCreateDialogEdit. Together with WIPER_DATE and the ids after
	 * it they run from 0 to 16 and must stay distinct, because the framework keeps one managed
	 * dialog per id.
	 */
	private static final int OIL_CHANGE_DATE=0, INSPECTION_DATE=1, TIRE_ROTATION_DATE=2, AIR_FILTER_DATE=3, CABIN_AIR_FILTER_DATE=4;
	/**
	 * True when the stored distance unit equals "Km" in any letter case. It only chooses which
	 * spinner arrays are shown, not which numbers are saved.
	 */
	private boolean isKm=false;
	/**
	 * The display flags are overwritten from MenuDisplay in onCreateEdit before any use. A false
	 * flag makes updateBlock hide the matching block.
	 */
	private boolean displayTireRotation=true;
	private boolean displayAirFilter=true;
	private boolean displayCabinAirFilter=true;
	private boolean displayInspection=true;
	/**
	 * Container views hidden by updateBlock. Hiding a block does not stop updateCar from reading
	 * its fields and saving them.
	 */
	private View tireRotationBlock, airFilterBlock, cabinAirFilterBlock, inspectionBlock;
	/**
	 * Calendars for the extra maintenance items and the two custom items. They play the same role
	 * as oilChangeCal.
	 */
	private java.util.Calendar WIPERCal=java.util.Calendar.getInstance();
	private java.util.Calendar TRANSMISSIONCal=java.util.Calendar.getInstance();
	private java.util.Calendar COOLANTCal=java.util.Calendar.getInstance();
	private java.util.Calendar BRAKEFLUIDCal=java.util.Calendar.getInstance();
	private java.util.Calendar SPARKCal=java.util.Calendar.getInstance();
	private java.util.Calendar ALIGNMENTCal=java.util.Calendar.getInstance();
	private java.util.Calendar BRAKEPADCal=java.util.Calendar.getInstance();
	private java.util.Calendar STEERINGCal=java.util.Calendar.getInstance();
	private java.util.Calendar TIMINGCal=java.util.Calendar.getInstance();
	private java.util.Calendar BATTERYCal=java.util.Calendar.getInstance();
	private java.util.Calendar CUSTOM1Cal=java.util.Calendar.getInstance();
	private java.util.Calendar CUSTOM2Cal=java.util.Calendar.getInstance();
	/**
	 * Extra-item dates in epoch ms and frequencies as month multiples of Constants.monthInMsec.
	 * updateForm loads them and updateCar rebuilds them.
	 */
	private long WIPERDate, TRANSMISSIONDate, COOLANTDate, BRAKEFLUIDDate, SPARKDate, ALIGNMENTDate, BRAKEPADDate, STEERINGDate, TIMINGDate, BATTERYDate, CUSTOM1Date, CUSTOM2Date, WIPERFrequency, TRANSMISSIONFrequency, COOLANTFrequency, BRAKEFLUIDFrequency, SPARKFrequency, ALIGNMENTFrequency, BRAKEPADFrequency, STEERINGFrequency, TIMINGFrequency, BATTERYFrequency, CUSTOM1Frequency, CUSTOM2Frequency;
	/**
	 * The Mileage fields are parsed by getMileage. The two Name fields and NOTE are read as raw
	 * text by getText.
	 */
	private EditText AIRFILTERMileage, CABINAIRFILTERMileage, WIPERMileage, TRANSMISSIONMileage, COOLANTMileage, BRAKEFLUIDMileage, SPARKMileage, ALIGNMENTMileage, BRAKEPADMileage, STEERINGMileage, TIMINGMileage, BATTERYMileage, CUSTOM1Mileage, CUSTOM2Mileage, CUSTOM1Name, CUSTOM2Name, NOTE;
	/**
	 * Parsed values of the Mileage fields. An empty field gives 0.
	 */
	private int AIRFILTERMileageNum, CABINAIRFILTERMileageNum, WIPERMileageNum, TRANSMISSIONMileageNum, COOLANTMileageNum, BRAKEFLUIDMileageNum, SPARKMileageNum, ALIGNMENTMileageNum, BRAKEPADMileageNum, STEERINGMileageNum, TIMINGMileageNum, BATTERYMileageNum, CUSTOM1MileageNum, CUSTOM2MileageNum;
	/**
	 * Interval spinners for the extra items. All of them share the date_array positions that
	 * getDateFrequency decodes.
	 */
	private Spinner WIPERSpinner, TRANSMISSIONSpinner, COOLANTSpinner, BRAKEFLUIDSpinner, SPARKSpinner, ALIGNMENTSpinner, BRAKEPADSpinner, STEERINGSpinner, TIMINGSpinner, BATTERYSpinner, CUSTOM1Spinner, CUSTOM2Spinner;
	/**
	 * Date buttons for the extra items. Each opens its picker and then shows the chosen date as
	 * its label.
	 */
	private Button WIPERButton, TRANSMISSIONButton, COOLANTButton, BRAKEFLUIDButton, SPARKButton, ALIGNMENTButton, BRAKEPADButton, STEERINGButton, TIMINGButton, BATTERYButton, CUSTOM1Button, CUSTOM2Button;
	/**
	 * Raw note and custom names. updateCar replaces empty ones with fixed default texts before
	 * saving.
	 */
	private String NOTEText, CUSTOM1NameString, CUSTOM2NameString;
	/**
	 * Dialog ids that continue after CABIN_AIR_FILTER_DATE. onClick and onCreateDialogEdit must
	 * use the same constant for each item, or a button would open another item's picker.
	 */
	private static final int WIPER_DATE=5, TRANSMISSION_DATE=6, COOLANT_DATE=7, BRAKEFLUID_DATE=8, SPARK_DATE=9, ALIGNMENT_DATE=10, BRAKEPAD_DATE=11, STEERING_DATE=12, TIMING_DATE=13, BATTERY_DATE=14, CUSTOM1_DATE=15, CUSTOM2_DATE=16;
	/**
	 * Blocks for the extra items and the note. updateBlock hides each one whose display flag is
	 * false.
	 */
	private View WIPERBlock, TRANSMISSIONBlock, COOLANTBlock, BRAKEFLUIDBlock, SPARKBlock, ALIGNMENTBlock, BRAKEPADBlock, STEERINGBlock, TIMINGBlock, BATTERYBlock, CUSTOM1Block, CUSTOM2Block, NOTEBlock;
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
	 * Runs the Edit setup first, so the layout and all views exist before Kiwi.onCreate receives
	 * the activity.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		onCreateEdit(savedInstanceState);
		Kiwi.onCreate(this, true);
	}

	/**
	 * Builds the whole form. onCreate does not call super itself, so the super.onCreate call here
	 * is the required one; without it the framework throws when the activity starts. Every
	 * findViewById below assumes the add layout has that id, since a null view would fail at its
	 * setOnClickListener or setAdapter call.
	 */
	public void onCreateEdit(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // The add layout is reused, and the two action buttons are relabelled below for editing.
        setContentView(R.layout.add);
        
        isKm=MenuUnits.getDistUnit(context).equalsIgnoreCase("Km");
        
        // Inputs are looked up once and kept in fields, because updateForm writes them and
        // updateCar reads them back.
        nameET=(EditText)this.findViewById(R.id.name);
        lastMileageET=(EditText)this.findViewById(R.id.lastMileage);
        tireLastMileageET=(EditText)this.findViewById(R.id.tireRotationLastMileage);
        AIRFILTERMileage=(EditText)this.findViewById(R.id.AIRFILTERMileage);
        CABINAIRFILTERMileage=(EditText)this.findViewById(R.id.CABINAIRFILTERMileage);
        WIPERMileage=(EditText)this.findViewById(R.id.WIPERMileage);
        TRANSMISSIONMileage=(EditText)this.findViewById(R.id.TRANSMISSIONMileage);
        COOLANTMileage=(EditText)this.findViewById(R.id.COOLANTMileage);
        BRAKEFLUIDMileage=(EditText)this.findViewById(R.id.BRAKEFLUIDMileage);
        SPARKMileage=(EditText)this.findViewById(R.id.SPARKMileage);
        ALIGNMENTMileage=(EditText)this.findViewById(R.id.ALIGNMENTMileage);
        BRAKEPADMileage=(EditText)this.findViewById(R.id.BRAKEPADMileage);
        STEERINGMileage=(EditText)this.findViewById(R.id.STEERINGMileage);
        TIMINGMileage=(EditText)this.findViewById(R.id.TIMINGMileage);
        BATTERYMileage=(EditText)this.findViewById(R.id.BATTERYMileage);
        CUSTOM1Mileage=(EditText)this.findViewById(R.id.CUSTOM1Mileage);
        CUSTOM2Mileage=(EditText)this.findViewById(R.id.CUSTOM2Mileage);
        CUSTOM1Name=(EditText)this.findViewById(R.id.CUSTOM1Name);
        CUSTOM2Name=(EditText)this.findViewById(R.id.CUSTOM2Name);
        NOTE=(EditText)this.findViewById(R.id.NOTE);

        // Every date button sends its clicks to onClick, which maps the view id to a dialog id.
        oilChangeDateButton=(Button)findViewById(R.id.oilChangeDateButton);
        oilChangeDateButton.setOnClickListener(this);
        lastInspectionDateButton=(Button)findViewById(R.id.lastInspectionDateButton);
        lastInspectionDateButton.setOnClickListener(this);
        tireRotationDateButton=(Button)findViewById(R.id.tireRotationButton);
        tireRotationDateButton.setOnClickListener(this);
        airFilterDateButton=(Button)findViewById(R.id.airFilterButton);
        airFilterDateButton.setOnClickListener(this);
        cabinAirFilterDateButton=(Button)findViewById(R.id.cabinAirFilterButton);
        cabinAirFilterDateButton.setOnClickListener(this);
        WIPERButton=(Button)findViewById(R.id.WIPERButton);
        WIPERButton.setOnClickListener(this);
        TRANSMISSIONButton=(Button)findViewById(R.id.TRANSMISSIONButton);
        TRANSMISSIONButton.setOnClickListener(this);
        COOLANTButton=(Button)findViewById(R.id.COOLANTButton);
        COOLANTButton.setOnClickListener(this);
        BRAKEFLUIDButton=(Button)findViewById(R.id.BRAKEFLUIDButton);
        BRAKEFLUIDButton.setOnClickListener(this);
        SPARKButton=(Button)findViewById(R.id.SPARKButton);
        SPARKButton.setOnClickListener(this);
        ALIGNMENTButton=(Button)findViewById(R.id.ALIGNMENTButton);
        ALIGNMENTButton.setOnClickListener(this);
        BRAKEPADButton=(Button)findViewById(R.id.BRAKEPADButton);
        BRAKEPADButton.setOnClickListener(this);
        STEERINGButton=(Button)findViewById(R.id.STEERINGButton);
        STEERINGButton.setOnClickListener(this);
        TIMINGButton=(Button)findViewById(R.id.TIMINGButton);
        TIMINGButton.setOnClickListener(this);
        BATTERYButton=(Button)findViewById(R.id.BATTERYButton);
        BATTERYButton.setOnClickListener(this);
        CUSTOM1Button=(Button)findViewById(R.id.CUSTOM1Button);
        CUSTOM1Button.setOnClickListener(this);
        CUSTOM2Button=(Button)findViewById(R.id.CUSTOM2Button);
        CUSTOM2Button.setOnClickListener(this);
        
        // Only the labels change, not the ids. onClick still sends R.id.add to updateCar and
        // R.id.clear to finish.
        addButton=(Button)this.findViewById(R.id.add);
        addButton.setOnClickListener(this);
        addButton.setText("Save Changes!");
        clearButton=(Button)this.findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        clearButton.setText("Cancel");

    	makeSpinner=(Spinner)findViewById(R.id.makeSpinner);
    	// The order of make_array must match the indices in updateForm and getMake: position 0 is
    	// Acura and position 69 is Others. Inserting a make in the resource means renumbering both
    	// chains.
    	ArrayAdapter<CharSequence> madapter = ArrayAdapter.createFromResource(this, R.array.make_array, android.R.layout.simple_spinner_item);
    	madapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	makeSpinner.setAdapter(madapter);
        
    	dateFrequencySpinner=(Spinner)findViewById(R.id.dateFrequencySpinner);
    	// Each date-frequency spinner gets its own adapter over date_array. Positions 0 to 33 are
    	// decoded by getDateFrequency and encoded back by findDateFreqPosition.
    	ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	dateFrequencySpinner.setAdapter(adapter);

    	// The tire rotation, air filter and cabin air filter spinners repeat the same date_array
    	// setup.
    	tireRotationFrequencySpinner=(Spinner)findViewById(R.id.tireRoationDateFrequencySpinner);
    	ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	tireRotationFrequencySpinner.setAdapter(adapter1);

    	airFilterFrequencySpinner=(Spinner)findViewById(R.id.airFilterDateFrequencySpinner);
    	ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	airFilterFrequencySpinner.setAdapter(adapter2);
    	
    	cabinAirFilterFrequencySpinner=(Spinner)findViewById(R.id.cabinAirFilterDateFrequencySpinner);
    	ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	cabinAirFilterFrequencySpinner.setAdapter(adapter3);
    	
    	// The extra items repeat the same setup, each with a separate adapter instance.
    	WIPERSpinner=(Spinner)findViewById(R.id.WIPERSpinner);
    	ArrayAdapter<CharSequence> WIPERadapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	WIPERadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	WIPERSpinner.setAdapter(WIPERadapter);

    	TRANSMISSIONSpinner=(Spinner)findViewById(R.id.TRANSMISSIONSpinner);
    	ArrayAdapter<CharSequence> TRANSMISSIONadapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	TRANSMISSIONadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	TRANSMISSIONSpinner.setAdapter(TRANSMISSIONadapter);
    	
    	COOLANTSpinner=(Spinner)findViewById(R.id.COOLANTSpinner);
    	ArrayAdapter<CharSequence> COOLANTadapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	COOLANTadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	COOLANTSpinner.setAdapter(COOLANTadapter);
    	
    	BRAKEFLUIDSpinner=(Spinner)findViewById(R.id.BRAKEFLUIDSpinner);
    	ArrayAdapter<CharSequence> BRAKEFLUIDadapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	BRAKEFLUIDadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	BRAKEFLUIDSpinner.setAdapter(BRAKEFLUIDadapter);
    	
    	SPARKSpinner=(Spinner)findViewById(R.id.SPARKSpinner);
    	ArrayAdapter<CharSequence> SPARKadapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	SPARKadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	SPARKSpinner.setAdapter(SPARKadapter);
    	
    	ALIGNMENTSpinner=(Spinner)findViewById(R.id.ALIGNMENTSpinner);
    	ArrayAdapter<CharSequence> ALIGNMENTadapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	ALIGNMENTadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	ALIGNMENTSpinner.setAdapter(ALIGNMENTadapter);
    	
    	BRAKEPADSpinner=(Spinner)findViewById(R.id.BRAKEPADSpinner);
    	ArrayAdapter<CharSequence> BRAKEPADadapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	BRAKEPADadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	BRAKEPADSpinner.setAdapter(BRAKEPADadapter);
    	
    	STEERINGSpinner=(Spinner)findViewById(R.id.STEERINGSpinner);
    	ArrayAdapter<CharSequence> STEERINGadapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	STEERINGadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	STEERINGSpinner.setAdapter(STEERINGadapter);
    	
    	TIMINGSpinner=(Spinner)findViewById(R.id.TIMINGSpinner);
    	ArrayAdapter<CharSequence> TIMINGadapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	TIMINGadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	TIMINGSpinner.setAdapter(TIMINGadapter);
    	
    	BATTERYSpinner=(Spinner)findViewById(R.id.BATTERYSpinner);
    	ArrayAdapter<CharSequence> BATTERYadapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	BATTERYadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	BATTERYSpinner.setAdapter(BATTERYadapter);
    	
    	CUSTOM1Spinner=(Spinner)findViewById(R.id.CUSTOM1Spinner);
    	ArrayAdapter<CharSequence> CUSTOM1adapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	CUSTOM1adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	CUSTOM1Spinner.setAdapter(CUSTOM1adapter);
    	
    	CUSTOM2Spinner=(Spinner)findViewById(R.id.CUSTOM2Spinner);
    	ArrayAdapter<CharSequence> CUSTOM2adapter = ArrayAdapter.createFromResource(this, R.array.date_array, android.R.layout.simple_spinner_item);
    	CUSTOM2adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	CUSTOM2Spinner.setAdapter(CUSTOM2adapter);
        
        // These two spinners get their adapters further down, once the unit is known.
        mileFrequencySpinner=(Spinner)findViewById(R.id.mileFrequencySpinner);
        dailyMileageSpinner=(Spinner)findViewById(R.id.dailyMileageSpinner);

        // Blocks are looked up here, and updateBlock hides them at the end of onCreateEdit.
        tireRotationBlock=this.findViewById(R.id.tireRotationBlock);
        airFilterBlock=this.findViewById(R.id.airFilterBlock);
        cabinAirFilterBlock=this.findViewById(R.id.cabinAirFilterBlock);
        inspectionBlock=this.findViewById(R.id.inspectionBlock);
        
        WIPERBlock=this.findViewById(R.id.WIPERBlock);
        TRANSMISSIONBlock=this.findViewById(R.id.TRANSMISSIONBlock);
        COOLANTBlock=this.findViewById(R.id.COOLANTBlock);
        BRAKEFLUIDBlock=this.findViewById(R.id.BRAKEFLUIDBlock);
        SPARKBlock=this.findViewById(R.id.SPARKBlock);
        ALIGNMENTBlock=this.findViewById(R.id.ALIGNMENTBlock);
        BRAKEPADBlock=this.findViewById(R.id.BRAKEPADBlock);
        STEERINGBlock=this.findViewById(R.id.STEERINGBlock);
        TIMINGBlock=this.findViewById(R.id.TIMINGBlock);
        BATTERYBlock=this.findViewById(R.id.BATTERYBlock);
        CUSTOM1Block=this.findViewById(R.id.CUSTOM1Block);
        CUSTOM2Block=this.findViewById(R.id.CUSTOM2Block);
        NOTEBlock=this.findViewById(R.id.NOTEBlock);
        
        // Display preferences are read once per creation. A change made elsewhere takes effect
        // only the next time this screen is created.
        displayTireRotation=MenuDisplay.getDisplayTireRotation(context);
        displayAirFilter=MenuDisplay.getDisplayAirFilter(context);
        displayCabinAirFilter=MenuDisplay.getDisplayCabinAirFilter(context);
        displayInspection=MenuDisplay.getDisplayInspection(context);
        
        displayWIPER=MenuDisplay.getDisplayWIPER(context);
        displayTRANSMISSION=MenuDisplay.getDisplayTRANSMISSION(context);
        displayCOOLANT=MenuDisplay.getDisplayCOOLANT(context);
        displayBRAKEFLUID=MenuDisplay.getDisplayBRAKEFLUID(context);
        displaySPARK=MenuDisplay.getDisplaySPARK(context);
        displayALIGNMENT=MenuDisplay.getDisplayALIGNMENT(context);
        displayBRAKEPAD=MenuDisplay.getDisplayBRAKEPAD(context);
        displaySTEERING=MenuDisplay.getDisplaySTEERING(context);
        displayTIMING=MenuDisplay.getDisplayTIMING(context);
        displayBATTERY=MenuDisplay.getDisplayBATTERY(context);
        displayCUSTOM1=MenuDisplay.getDisplayCUSTOM1(context);
        displayCUSTOM2=MenuDisplay.getDisplayCUSTOM2(context);
        displayNOTE=MenuDisplay.getDisplayNOTE(context);
        
        // The km and mile arrays feed the same position tables in getMileFrequency and
        // getDailyMileage, so only the position decides the saved number. For example, position 3
        // saves 3000 whether it is labelled as miles or as km.
        if(isKm)
        {
            ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this, R.array.mile_frequency_array_km, android.R.layout.simple_spinner_item);
            adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mileFrequencySpinner.setAdapter(adapter4);

            ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(this, R.array.daily_mileage_array_km, android.R.layout.simple_spinner_item);
            adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dailyMileageSpinner.setAdapter(adapter5);
        }
        else
        {
            ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this, R.array.mile_frequency_array, android.R.layout.simple_spinner_item);
            adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mileFrequencySpinner.setAdapter(adapter4);

            ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(this, R.array.daily_mileage_array, android.R.layout.simple_spinner_item);
            adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dailyMileageSpinner.setAdapter(adapter5);
        }
        
        // getExtras is null when the intent carries no extras, and then id and tabNumber keep
        // their default of 0.
        Bundle extras=getIntent().getExtras();
		if(extras!=null)
		{
			// getLong returns 0 for a missing key, which the rest of the class treats as a new
			// car.
			id=extras.getLong("id");
			tabNumber=extras.getInt("tabNumber");
		}
		
		// Both calls must come after all views and adapters are set up, because they set texts,
		// selections and visibility on them. Without an id there is no stored car to load.
		if(id!=0)updateForm();
		// updateBlock runs for new cars too, so disabled sections stay hidden whether or not a
		// record was loaded.
		updateBlock();
    }

	/**
	 * Loads the car with the current id and copies every field into the views. It opens its own
	 * DBAdapter because DBA is only created in onResume, which runs after onCreate. Dates become
	 * button labels, stored numbers become spinner positions through if-chains that mirror the
	 * get* tables, and ints become text.
	 */
	private void updateForm()
	{
		DBAdapter adapter=new DBAdapter(context);
    	adapter.open();
    	try
		{
    		CarOld car=adapter.getCar(id);
    		// The adapter is closed as soon as the record has been read, before any field is
    		// copied.
    		adapter.close();
    		name=car.getName();
    		make=car.getMake();
			oilChangeDate=car.getOilChangeDate();
			dateFrequency=car.getDateFrequency();
			lastInspectionDate=car.getLastInspectionDate();
			dailyMileage=car.getDailyMileage();
			lastMileage=car.getLastMileage();
			mileFrequency=car.getMileFrequency();
			tireRotationDate=car.getTireRotationDate();
			airFilterDate=car.getAirFilterDate();
			cabinAirFilterDate=car.getCabinAirFilterDate();
    		tireLastMileage=car.getTireRotationMileage();
    		tireRotationFreq=car.getTireRotationFrequency();
    		airFilterFreq=car.getAirFilterFrequency();
    		AIRFILTERMileageNum=car.getAIRFILTERMileage();
    		CABINAIRFILTERMileageNum=car.getCABINAIRFILTERMileage();
    		cabinAirFilterFreq=car.getCabinAirFilterFrequency();
    		
    		WIPERDate=car.getWIPERDate();
    		TRANSMISSIONDate=car.getTRANSMISSIONDate();
    		COOLANTDate=car.getCOOLANTDate();
    		BRAKEFLUIDDate=car.getBRAKEFLUIDDate();
    		SPARKDate=car.getSPARKDate();
    		ALIGNMENTDate=car.getALIGNMENTDate();
    		BRAKEPADDate=car.getBRAKEPADDate();
    		STEERINGDate=car.getSTEERINGDate();
    		TIMINGDate=car.getTIMINGDate();
    		BATTERYDate=car.getBATTERYDate();
    		CUSTOM1Date=car.getCUSTOM1Date();
    		CUSTOM2Date=car.getCUSTOM2Date();
    		
    		WIPERFrequency=car.getWIPERFrequency();
    		TRANSMISSIONFrequency=car.getTRANSMISSIONFrequency();
    		COOLANTFrequency=car.getCOOLANTFrequency();
    		BRAKEFLUIDFrequency=car.getBRAKEFLUIDFrequency();
    		SPARKFrequency=car.getSPARKFrequency();
    		ALIGNMENTFrequency=car.getALIGNMENTFrequency();
    		BRAKEPADFrequency=car.getBRAKEPADFrequency();
    		STEERINGFrequency=car.getSTEERINGFrequency();
    		TIMINGFrequency=car.getTIMINGFrequency();
    		BATTERYFrequency=car.getBATTERYFrequency();
    		CUSTOM1Frequency=car.getCUSTOM1Frequency();
    		CUSTOM2Frequency=car.getCUSTOM2Frequency();
    		
    		WIPERMileageNum=car.getWIPERMileage();
    		TRANSMISSIONMileageNum=car.getTRANSMISSIONMileage();
    		COOLANTMileageNum=car.getCOOLANTMileage();
    		BRAKEFLUIDMileageNum=car.getBRAKEFLUIDMileage();
    		SPARKMileageNum=car.getSPARKMileage();
    		ALIGNMENTMileageNum=car.getALIGNMENTMileage();
    		BRAKEPADMileageNum=car.getBRAKEPADMileage();
    		STEERINGMileageNum=car.getSTEERINGMileage();
    		TIMINGMileageNum=car.getTIMINGMileage();
    		BATTERYMileageNum=car.getBATTERYMileage();
    		CUSTOM1MileageNum=car.getCUSTOM1Mileage();
    		CUSTOM2MileageNum=car.getCUSTOM2Mileage();
    		
    		CUSTOM1NameString=car.getCUSTOM1Name();
    		CUSTOM2NameString=car.getCUSTOM2Name();
    		NOTEText=car.getNOTE();
		}
		catch(Exception e)
    	{
			// A failure while loading is only printed. The rest of the method then fills the views
			// from whichever fields were read before the failure.
			e.printStackTrace();
    	}
		
		// A stored date of 0 leaves the calendar at epoch 0, which updateDisplay shows as "Click
		// to set". If the user never picks that date, updateCar reads 0 back and saves it
		// unchanged.
		oilChangeCal.setTimeInMillis(oilChangeDate);
		updateDisplay(oilChangeCal, oilChangeDateButton);
		lastInspectionCal.setTimeInMillis(lastInspectionDate);
		updateDisplay(lastInspectionCal, lastInspectionDateButton);
		tireRotationCal.setTimeInMillis(tireRotationDate);
		updateDisplay(tireRotationCal, tireRotationDateButton);
		airFilterCal.setTimeInMillis(airFilterDate);
		updateDisplay(airFilterCal, airFilterDateButton);
		cabinAirFilterCal.setTimeInMillis(cabinAirFilterDate);
		updateDisplay(cabinAirFilterCal, cabinAirFilterDateButton);
		
		// The extra items use the same set-then-label steps.
		WIPERCal.setTimeInMillis(WIPERDate);
		updateDisplay(WIPERCal, WIPERButton);
		TRANSMISSIONCal.setTimeInMillis(TRANSMISSIONDate);
		updateDisplay(TRANSMISSIONCal, TRANSMISSIONButton);
		COOLANTCal.setTimeInMillis(COOLANTDate);
		updateDisplay(COOLANTCal, COOLANTButton);
		BRAKEFLUIDCal.setTimeInMillis(BRAKEFLUIDDate);
		updateDisplay(BRAKEFLUIDCal, BRAKEFLUIDButton);
		SPARKCal.setTimeInMillis(SPARKDate);
		updateDisplay(SPARKCal, SPARKButton);
		ALIGNMENTCal.setTimeInMillis(ALIGNMENTDate);
		updateDisplay(ALIGNMENTCal, ALIGNMENTButton);
		BRAKEPADCal.setTimeInMillis(BRAKEPADDate);
		updateDisplay(BRAKEPADCal, BRAKEPADButton);
		STEERINGCal.setTimeInMillis(STEERINGDate);
		updateDisplay(STEERINGCal, STEERINGButton);
		TIMINGCal.setTimeInMillis(TIMINGDate);
		updateDisplay(TIMINGCal, TIMINGButton);
		BATTERYCal.setTimeInMillis(BATTERYDate);
		updateDisplay(BATTERYCal, BATTERYButton);
		CUSTOM1Cal.setTimeInMillis(CUSTOM1Date);
		updateDisplay(CUSTOM1Cal, CUSTOM1Button);
		CUSTOM2Cal.setTimeInMillis(CUSTOM2Date);
		updateDisplay(CUSTOM2Cal, CUSTOM2Button);
		
		// TextView.setText treats null as empty text, so a record without these strings loads with
		// blank fields.
		nameET.setText(name);
		NOTE.setText(NOTEText);
		CUSTOM1Name.setText(CUSTOM1NameString);
		CUSTOM2Name.setText(CUSTOM2NameString);
    	
    	// Turns the stored make back into a make_array position by case-insensitive matching, in
    	// the same order as getMake. Any name not in the list, including both "Others" and
    	// "others", falls to 69. Example: "bmw" gives 7.
    	int makeID=69;
	    if(make.equalsIgnoreCase("Acura"))makeID=0;
	    else if(make.equalsIgnoreCase("Alfa Romeo"))makeID=1;
	    else if(make.equalsIgnoreCase("Alpina"))makeID=2;
	    else if(make.equalsIgnoreCase("Aprilia"))makeID=3;
	    else if(make.equalsIgnoreCase("Astron Martin"))makeID=4;
	    else if(make.equalsIgnoreCase("Audi"))makeID=5;
	    else if(make.equalsIgnoreCase("Bentley"))makeID=6;
	    else if(make.equalsIgnoreCase("BMW"))makeID=7;
	    else if(make.equalsIgnoreCase("Buell"))makeID=8;
	    else if(make.equalsIgnoreCase("Buick"))makeID=9;
	    else if(make.equalsIgnoreCase("Cadillac"))makeID=10;
	    else if(make.equalsIgnoreCase("Chevrolet"))makeID=11;
	    else if(make.equalsIgnoreCase("Chrysler"))makeID=12;
	    else if(make.equalsIgnoreCase("Citroen"))makeID=13;
	    else if(make.equalsIgnoreCase("Dacia"))makeID=14;
	    else if(make.equalsIgnoreCase("Dodge"))makeID=15;
	    else if(make.equalsIgnoreCase("Ducati"))makeID=16;
	    else if(make.equalsIgnoreCase("Ferrari"))makeID=17;
	    else if(make.equalsIgnoreCase("Fiat"))makeID=18;
	    else if(make.equalsIgnoreCase("Ford"))makeID=19;
	    else if(make.equalsIgnoreCase("GMC"))makeID=20;
	    else if(make.equalsIgnoreCase("Harley-Davidson"))makeID=21;
	    else if(make.equalsIgnoreCase("Honda"))makeID=22;
	    else if(make.equalsIgnoreCase("Hummer"))makeID=23;
	    else if(make.equalsIgnoreCase("Hyundai"))makeID=24;
	    else if(make.equalsIgnoreCase("Infinity"))makeID=25;
	    else if(make.equalsIgnoreCase("Isuzu"))makeID=26;
	    else if(make.equalsIgnoreCase("Jaguar"))makeID=27;
	    else if(make.equalsIgnoreCase("Jeep"))makeID=28;
	    else if(make.equalsIgnoreCase("Johnny Pag"))makeID=29;
	    else if(make.equalsIgnoreCase("Kawasaki"))makeID=30;
	    else if(make.equalsIgnoreCase("Kia"))makeID=31;
	    else if(make.equalsIgnoreCase("KTM"))makeID=32;
	    else if(make.equalsIgnoreCase("Lada"))makeID=33;
	    else if(make.equalsIgnoreCase("Lamborghini"))makeID=34;
	    else if(make.equalsIgnoreCase("Lancia"))makeID=35;
	    else if(make.equalsIgnoreCase("LandRover"))makeID=36;
	    else if(make.equalsIgnoreCase("Lexus"))makeID=37;
	    else if(make.equalsIgnoreCase("Lincoln"))makeID=38;
	    else if(make.equalsIgnoreCase("Lotus"))makeID=39;
	    else if(make.equalsIgnoreCase("Mazda"))makeID=40;
	    else if(make.equalsIgnoreCase("Mercedes-Benz"))makeID=41;
	    else if(make.equalsIgnoreCase("Mercury"))makeID=42;
	    else if(make.equalsIgnoreCase("MINI"))makeID=43;
	    else if(make.equalsIgnoreCase("Mitsubishi"))makeID=44;
	    else if(make.equalsIgnoreCase("Nissan"))makeID=45;
	    else if(make.equalsIgnoreCase("Oldsmobile"))makeID=46;
	    else if(make.equalsIgnoreCase("Opel"))makeID=47;
	    else if(make.equalsIgnoreCase("Peugeot"))makeID=48;
	    else if(make.equalsIgnoreCase("Plymouth"))makeID=49;
	    else if(make.equalsIgnoreCase("Pontiac"))makeID=50;
	    else if(make.equalsIgnoreCase("Porsche"))makeID=51;
	    else if(make.equalsIgnoreCase("Renault"))makeID=52;
	    else if(make.equalsIgnoreCase("Rolls Royce"))makeID=53;
	    else if(make.equalsIgnoreCase("Saab"))makeID=54;
	    else if(make.equalsIgnoreCase("Saturn"))makeID=55;
	    else if(make.equalsIgnoreCase("Scion"))makeID=56;
	    else if(make.equalsIgnoreCase("Seat"))makeID=57;
	    else if(make.equalsIgnoreCase("Skoda"))makeID=58;
	    else if(make.equalsIgnoreCase("Smart"))makeID=59;
	    else if(make.equalsIgnoreCase("Subaru"))makeID=60;
	    else if(make.equalsIgnoreCase("Suzuki"))makeID=61;
	    else if(make.equalsIgnoreCase("Toyota"))makeID=62;
	    else if(make.equalsIgnoreCase("Triumph"))makeID=63;
	    else if(make.equalsIgnoreCase("TVR"))makeID=64;
	    else if(make.equalsIgnoreCase("Victory"))makeID=65;
	    else if(make.equalsIgnoreCase("Volkswagen"))makeID=66;
	    else if(make.equalsIgnoreCase("Volvo"))makeID=67;
	    else if(make.equalsIgnoreCase("Yamaha"))makeID=68;
	    else makeID=69;
	    // This must stay in step with getMake so that a round trip keeps the make. Position 7
	    // saves "BMW", which selects 7 again on the next load.
	    makeSpinner.setSelection(makeID);
	    
	    // Reverse of getMileFrequency: 7500 gives 13 and 40000 gives 28. A value missing from the
	    // list leaves position 0, which getMileFrequency reads back as 2000 if the user saves
	    // without touching the spinner.
	    int i=0;
	    if(mileFrequency==2000)i=0;
	    else if(mileFrequency==2500)i=1;
	    else if(mileFrequency==2750)i=2;
	    else if(mileFrequency==3000)i=3;
	    else if(mileFrequency==3500)i=4;
	    else if(mileFrequency==3750)i=5;
	    else if(mileFrequency==4000)i=6;
	    else if(mileFrequency==4500)i=7;
	    else if(mileFrequency==5000)i=8;
	    else if(mileFrequency==5500)i=9;
	    else if(mileFrequency==6000)i=10;
	    else if(mileFrequency==6500)i=11;
	    else if(mileFrequency==7000)i=12;
	    else if(mileFrequency==7500)i=13;
	    else if(mileFrequency==8000)i=14;
	    else if(mileFrequency==8500)i=15;
	    else if(mileFrequency==9000)i=16;
	    else if(mileFrequency==9500)i=17;
	    else if(mileFrequency==10000)i=18;
	    else if(mileFrequency==11000)i=19;
	    else if(mileFrequency==12000)i=20;
	    else if(mileFrequency==13000)i=21;
	    else if(mileFrequency==14000)i=22;
	    else if(mileFrequency==15000)i=23;
	    else if(mileFrequency==20000)i=24;
	    else if(mileFrequency==25000)i=25;
	    else if(mileFrequency==30000)i=26;
	    else if(mileFrequency==35000)i=27;
	    else if(mileFrequency==40000)i=28;
	    mileFrequencySpinner.setSelection(i);
	    
	    // Reverse of getDailyMileage: 25 gives position 20 and 400 gives 34. A value not in the
	    // list selects position 0, which saves back as 1.
	    int j=0;
	    if(dailyMileage==1)j=0;
	    else if(dailyMileage==2)j=1;
	    else if(dailyMileage==3)j=2;
	    else if(dailyMileage==4)j=3;
	    else if(dailyMileage==5)j=4;
	    else if(dailyMileage==6)j=5;
	    else if(dailyMileage==7)j=6;
	    else if(dailyMileage==8)j=7;
	    else if(dailyMileage==9)j=8;
	    else if(dailyMileage==10)j=9;
	    else if(dailyMileage==11)j=10;
	    else if(dailyMileage==12)j=11;
	    else if(dailyMileage==13)j=12;
	    else if(dailyMileage==14)j=13;
	    else if(dailyMileage==15)j=14;
	    else if(dailyMileage==16)j=15;
	    else if(dailyMileage==17)j=16;
	    else if(dailyMileage==18)j=17;
	    else if(dailyMileage==19)j=18;
	    else if(dailyMileage==20)j=19;
	    else if(dailyMileage==25)j=20;
	    else if(dailyMileage==30)j=21;
	    else if(dailyMileage==40)j=22;
	    else if(dailyMileage==50)j=23;
	    else if(dailyMileage==60)j=24;
	    else if(dailyMileage==70)j=25;
	    else if(dailyMileage==80)j=26;
	    else if(dailyMileage==100)j=27;
	    else if(dailyMileage==120)j=28;
	    else if(dailyMileage==150)j=29;
	    else if(dailyMileage==200)j=30;
	    else if(dailyMileage==250)j=31;
	    else if(dailyMileage==300)j=32;
	    else if(dailyMileage==350)j=33;
	    else if(dailyMileage==400)j=34;
	    dailyMileageSpinner.setSelection(j);
	    
	    // findDateFreqPosition needs an exact multiple of Constants.monthInMsec. Any other stored
	    // value, including 0, selects position 0, the one-month entry.
	    dateFrequencySpinner.setSelection(findDateFreqPosition(dateFrequency));
		tireRotationFrequencySpinner.setSelection(findDateFreqPosition(tireRotationFreq));
		airFilterFrequencySpinner.setSelection(findDateFreqPosition(airFilterFreq));
		cabinAirFilterFrequencySpinner.setSelection(findDateFreqPosition(cabinAirFilterFreq));
		
		// Ints are shown through string concatenation, so a stored 0 appears as "0" rather than as
		// an empty field.
		lastMileageET.setText(lastMileage+"");
		tireLastMileageET.setText(tireLastMileage+"");
		AIRFILTERMileage.setText(AIRFILTERMileageNum+"");
		CABINAIRFILTERMileage.setText(CABINAIRFILTERMileageNum+"");
		
		// Each extra item gets its interval spinner and then its mileage text, the same steps as
		// above.
		WIPERSpinner.setSelection(findDateFreqPosition(WIPERFrequency));
		WIPERMileage.setText(WIPERMileageNum+"");
		TRANSMISSIONSpinner.setSelection(findDateFreqPosition(TRANSMISSIONFrequency));
		TRANSMISSIONMileage.setText(TRANSMISSIONMileageNum+"");
		COOLANTSpinner.setSelection(findDateFreqPosition(COOLANTFrequency));
		COOLANTMileage.setText(COOLANTMileageNum+"");
		BRAKEFLUIDSpinner.setSelection(findDateFreqPosition(BRAKEFLUIDFrequency));
		BRAKEFLUIDMileage.setText(BRAKEFLUIDMileageNum+"");
		SPARKSpinner.setSelection(findDateFreqPosition(SPARKFrequency));
		SPARKMileage.setText(SPARKMileageNum+"");
		ALIGNMENTSpinner.setSelection(findDateFreqPosition(ALIGNMENTFrequency));
		ALIGNMENTMileage.setText(ALIGNMENTMileageNum+"");
		BRAKEPADSpinner.setSelection(findDateFreqPosition(BRAKEPADFrequency));
		BRAKEPADMileage.setText(BRAKEPADMileageNum+"");
		STEERINGSpinner.setSelection(findDateFreqPosition(STEERINGFrequency));
		STEERINGMileage.setText(STEERINGMileageNum+"");
		TIMINGSpinner.setSelection(findDateFreqPosition(TIMINGFrequency));
		TIMINGMileage.setText(TIMINGMileageNum+"");
		BATTERYSpinner.setSelection(findDateFreqPosition(BATTERYFrequency));
		BATTERYMileage.setText(BATTERYMileageNum+"");
		
		CUSTOM1Spinner.setSelection(findDateFreqPosition(CUSTOM1Frequency));
		CUSTOM1Mileage.setText(CUSTOM1MileageNum+"");
		CUSTOM2Spinner.setSelection(findDateFreqPosition(CUSTOM2Frequency));
		CUSTOM2Mileage.setText(CUSTOM2MileageNum+"");
	}

	/**
	 * Only ever sets GONE and never makes a block visible, so a block stays as the layout defines
	 * it unless its flag is false. Fields inside a hidden block still keep their loaded values and
	 * are saved again.
	 */
	private void updateBlock()
	{
		if(!displayTireRotation)tireRotationBlock.setVisibility(View.GONE);
		if(!displayAirFilter)airFilterBlock.setVisibility(View.GONE);
		if(!displayCabinAirFilter)cabinAirFilterBlock.setVisibility(View.GONE);
		if(!displayInspection)inspectionBlock.setVisibility(View.GONE);
		
		if(!displayWIPER)WIPERBlock.setVisibility(View.GONE);
		if(!displayTRANSMISSION)TRANSMISSIONBlock.setVisibility(View.GONE);
		if(!displayCOOLANT)COOLANTBlock.setVisibility(View.GONE);
		if(!displayBRAKEFLUID)BRAKEFLUIDBlock.setVisibility(View.GONE);
		if(!displaySPARK)SPARKBlock.setVisibility(View.GONE);
		if(!displayALIGNMENT)ALIGNMENTBlock.setVisibility(View.GONE);
		if(!displayBRAKEPAD)BRAKEPADBlock.setVisibility(View.GONE);
		if(!displaySTEERING)STEERINGBlock.setVisibility(View.GONE);
		if(!displayTIMING)TIMINGBlock.setVisibility(View.GONE);
		if(!displayBATTERY)BATTERYBlock.setVisibility(View.GONE);
		if(!displayCUSTOM1)CUSTOM1Block.setVisibility(View.GONE);
		if(!displayCUSTOM2)CUSTOM2Block.setVisibility(View.GONE);
		if(!displayNOTE)NOTEBlock.setVisibility(View.GONE);
	}
	
	/**
	 * Opens DBA before Kiwi.onResume runs. onPause later closes it in the same Edit-then-Kiwi
	 * order.
	 */
	public void onResume()
	{
		onResumeEdit();
		Kiwi.onResume(this);
	}

	/**
	 * The super.onResume call lives here because onResume does not make it. Each resume opens a
	 * new DBAdapter, which is matched by the close in onPauseEdit.
	 */
	public void onResumeEdit()
	{
		super.onResume();
		DBA=new DBAdapter(context);
    	DBA.open();
	}

	/**
	 * Start and stop call super first and then Kiwi, with no work of their own.
	 */
	public void onStart()
    {
    	super.onStart();
        Kiwi.onStart(this);
    }
    
    public void onStop()
    {
        super.onStop();
        Kiwi.onStop(this);
    }
    
	public void onPause()
	{
		onPauseEdit();
		Kiwi.onPause(this);
	}

	/**
	 * Closes the adapter opened by the last onResumeEdit, so a Save can only happen while the
	 * activity is resumed. This is also where the required super.onPause call is made.
	 */
	public void onPauseEdit()
	{
		super.onPause();
		DBA.close();
	}

	/**
	 * Destroy likewise calls super first and then forwards to Kiwi.
	 */
	public void onDestroy()
    {
        super.onDestroy();
        Kiwi.onDestroy(this);
    }

	/**
	 * Date buttons open their picker through the managed dialog ids, Save calls updateCar, and
	 * Cancel finishes without writing. showDialog keeps one dialog per id, so each picker is built
	 * once and later openings show the date last chosen in it.
	 */
	public void onClick(View currentView)
	{
		switch(currentView.getId())
		{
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
				
			case R.id.add:
				updateCar();
				break;
			// Cancel writes nothing and does not start OilChangeSchedule. The toast still appears,
			// because finish only schedules the close.
			case R.id.clear:
				this.finish();
				Toast.makeText(context, "Canceling, no change is made!", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}

    /**
     * Reads the whole form back, validates it, and then saves or reports the problem. All reads
     * come first so that validate and getMileage can set their flags. The checks below then either
     * leave the form open, open Alert, or save and return to OilChangeSchedule.
     */
    private void updateCar()
    {
    	// Calendar millis are taken as they stand. An unpicked date keeps its loaded value, or,
    	// for a new car, the moment the activity was created.
    	oilChangeDate=oilChangeCal.getTimeInMillis();
		lastInspectionDate=lastInspectionCal.getTimeInMillis();
		tireRotationDate=tireRotationCal.getTimeInMillis();
		airFilterDate=airFilterCal.getTimeInMillis();
		cabinAirFilterDate=cabinAirFilterCal.getTimeInMillis();
		
		WIPERDate=WIPERCal.getTimeInMillis();
		TRANSMISSIONDate=TRANSMISSIONCal.getTimeInMillis();
		COOLANTDate=COOLANTCal.getTimeInMillis();
		BRAKEFLUIDDate=BRAKEFLUIDCal.getTimeInMillis();
		SPARKDate=SPARKCal.getTimeInMillis();
		ALIGNMENTDate=ALIGNMENTCal.getTimeInMillis();
		BRAKEPADDate=BRAKEPADCal.getTimeInMillis();
		STEERINGDate=STEERINGCal.getTimeInMillis();
		TIMINGDate=TIMINGCal.getTimeInMillis();
		BATTERYDate=BATTERYCal.getTimeInMillis();
		CUSTOM1Date=CUSTOM1Cal.getTimeInMillis();
		CUSTOM2Date=CUSTOM2Cal.getTimeInMillis();
    	
    	// On an empty name, validate marks the field red, clears isComplete and returns "". A name
    	// made only of spaces passes, because no trimming is done.
    	name=validate(nameET);
    	// Each unparsable field shows its own toast, so two bad fields give two toasts. Every
    	// field is still read before the flag is checked.
    	lastMileage=getMileage(lastMileageET);
    	tireLastMileage=getMileage(tireLastMileageET);
    	AIRFILTERMileageNum=getMileage(AIRFILTERMileage);
    	CABINAIRFILTERMileageNum=getMileage(CABINAIRFILTERMileage);
    	
    	WIPERMileageNum=getMileage(WIPERMileage);
    	TRANSMISSIONMileageNum=getMileage(TRANSMISSIONMileage);
    	COOLANTMileageNum=getMileage(COOLANTMileage);
    	BRAKEFLUIDMileageNum=getMileage(BRAKEFLUIDMileage);
    	SPARKMileageNum=getMileage(SPARKMileage);
    	ALIGNMENTMileageNum=getMileage(ALIGNMENTMileage);
    	BRAKEPADMileageNum=getMileage(BRAKEPADMileage);
    	STEERINGMileageNum=getMileage(STEERINGMileage);
    	TIMINGMileageNum=getMileage(TIMINGMileage);
    	BATTERYMileageNum=getMileage(BATTERYMileage);
    	CUSTOM1MileageNum=getMileage(CUSTOM1Mileage);
    	CUSTOM2MileageNum=getMileage(CUSTOM2Mileage);
		
		// Spinner positions become stored values through the tables below, whatever km or mile
		// labels are on screen.
		make=getMake(makeSpinner);
		dateFrequency=getDateFrequency(dateFrequencySpinner);
		tireRotationFreq=getDateFrequency(tireRotationFrequencySpinner);
		airFilterFreq=getDateFrequency(airFilterFrequencySpinner);
		cabinAirFilterFreq=getDateFrequency(cabinAirFilterFrequencySpinner);
		mileFrequency=getMileFrequency(mileFrequencySpinner);
		dailyMileage=getDailyMileage(dailyMileageSpinner);
		
		WIPERFrequency=getDateFrequency(WIPERSpinner);
		TRANSMISSIONFrequency=getDateFrequency(TRANSMISSIONSpinner);
		COOLANTFrequency=getDateFrequency(COOLANTSpinner);
		BRAKEFLUIDFrequency=getDateFrequency(BRAKEFLUIDSpinner);
		SPARKFrequency=getDateFrequency(SPARKSpinner);
		ALIGNMENTFrequency=getDateFrequency(ALIGNMENTSpinner);
		BRAKEPADFrequency=getDateFrequency(BRAKEPADSpinner);
		STEERINGFrequency=getDateFrequency(STEERINGSpinner);
		TIMINGFrequency=getDateFrequency(TIMINGSpinner);
		BATTERYFrequency=getDateFrequency(BATTERYSpinner);
		CUSTOM1Frequency=getDateFrequency(CUSTOM1Spinner);
		CUSTOM2Frequency=getDateFrequency(CUSTOM2Spinner);
		
		CUSTOM1NameString=(getText(CUSTOM1Name));
		CUSTOM2NameString=(getText(CUSTOM2Name));
		NOTEText=getText(NOTE);
		// Empty texts are replaced with fixed defaults, so the saved record never holds an empty
		// note or custom name. Text made only of spaces is kept as it is.
		if(NOTEText.equals(""))NOTEText="None.";
		if(CUSTOM1NameString.equals(""))CUSTOM1NameString="Custom field #1";
		if(CUSTOM2NameString.equals(""))CUSTOM2NameString="Custom field #2";
		
    	// isComplete can only be false here if validate rejected the name during this same call.
    	// It must therefore be checked after all the fields have been read. After an unparsable
    	// mileage the form stays open, with the toast asking for it again.
    	if(!isMileageValid){isMileageValid=true;isComplete=true;return;}
    	if(isComplete)
		{
			// The toast is shown before the database write is made.
			Toast.makeText(context, "The car: "+name+" has been updated!", Toast.LENGTH_LONG).show();
			// The constructor takes the values in this fixed positional order, and any reordering
			// must match CarOld. It is given no id; the id goes separately to updateCar and is
			// left out for insertCar.
			CarOld car=new CarOld(name, make, oilChangeDate, dateFrequency, mileFrequency, dailyMileage, lastMileage,
					lastInspectionDate, tireRotationDate, tireRotationFreq, tireLastMileage,
					airFilterDate, airFilterFreq, cabinAirFilterDate, cabinAirFilterFreq,
					AIRFILTERMileageNum, CABINAIRFILTERMileageNum,
					WIPERDate, WIPERFrequency, WIPERMileageNum,
					TRANSMISSIONDate, TRANSMISSIONFrequency, TRANSMISSIONMileageNum,
					COOLANTDate, COOLANTFrequency, COOLANTMileageNum,
					BRAKEFLUIDDate, BRAKEFLUIDFrequency, BRAKEFLUIDMileageNum,
					SPARKDate, SPARKFrequency, SPARKMileageNum,
					ALIGNMENTDate, ALIGNMENTFrequency, ALIGNMENTMileageNum,
					BRAKEPADDate, BRAKEPADFrequency, BRAKEPADMileageNum,
					STEERINGDate, STEERINGFrequency, STEERINGMileageNum,
					TIMINGDate, TIMINGFrequency, TIMINGMileageNum,
					BATTERYDate, BATTERYFrequency, BATTERYMileageNum,
					CUSTOM1NameString, CUSTOM1Date, CUSTOM1Frequency, CUSTOM1MileageNum,
					CUSTOM2NameString, CUSTOM2Date, CUSTOM2Frequency, CUSTOM2MileageNum,
					NOTEText);
			// id 0 means no record was loaded, so the car is inserted; otherwise the row with this
			// id is replaced. DBA is open here because Save runs only while the activity is
			// resumed.
			if(id==0)DBA.insertCar(car);
			else DBA.updateCar(id, car);
			// The edit screen closes, and OilChangeSchedule is started with the saved tabNumber.
			finish();
			Intent to=new Intent(this, OilChangeSchedule.class);
			to.putExtra("tabNumber", tabNumber);
			this.startActivity(to);
		}
		else
        {
            // Reset so the next Save checks the name again. Alert opens on top, while this form
            // stays underneath with its entries and the red name field.
            isComplete=true;
            Intent to=new Intent(this, Alert.class);
            this.startActivity(to);
        }
    }

	/**
	 * Maps the daily mileage spinner position to the stored number. Positions 0 to 19 give 1 to
	 * 20, and then the steps grow: 20 gives 25, 27 gives 100 and 34 gives 400. Any other position,
	 * such as -1 when nothing is selected, keeps the default of 15.
	 */
	private int getDailyMileage(Spinner spinner)
	{ 
		int mileage=15;
		switch(spinner.getSelectedItemPosition())
		{
			case 0:
				mileage=1;
				break;
			case 1:
				mileage=2;
				break;
			case 2:
				mileage=3;
				break;
			case 3:
				mileage=4;
				break;
			case 4:
				mileage=5;
				break;
			case 5:
				mileage=6;
				break;
			case 6:
				mileage=7;
				break;
			case 7:
				mileage=8;
				break;
			case 8:
				mileage=9;
				break;
			case 9:
				mileage=10;
				break;
			case 10:
				mileage=11;
				break;
			case 11:
				mileage=12;
				break;
			case 12:
				mileage=13;
				break;
			case 13:
				mileage=14;
				break;
			case 14:
				mileage=15;
				break;
			case 15:
				mileage=16;
				break;
			case 16:
				mileage=17;
				break;
			case 17:
				mileage=18;
				break;
			case 18:
				mileage=19;
				break;
			case 19:
				mileage=20;
				break;
			case 20:
				mileage=25;
				break;
			case 21:
				mileage=30;
				break;
			case 22:
				mileage=40;
				break;
			case 23:
				mileage=50;
				break;
			case 24:
				mileage=60;
				break;
			case 25:
				mileage=70;
				break;
			case 26:
				mileage=80;
				break;
			case 27:
				mileage=100;
				break;
			case 28:
				mileage=120;
				break;
			case 29:
				mileage=150;
				break;
			case 30:
				mileage=200;
				break;
			case 31:
				mileage=250;
				break;
			case 32:
				mileage=300;
				break;
			case 33:
				mileage=350;
				break;
			case 34:
				mileage=400;
				break;
			default:
				break;
		}
		return mileage;
	}
	
	/**
	 * Maps the interval spinner position to the stored distance. Steps are mostly 500 up to 10000
	 * at position 18, with 2750 and 3750 in between, then 1000 up to 15000 at position 23, then
	 * 5000 up to 40000 at position 28. Example: position 5 gives 3750. Other positions keep 3000.
	 */
	private int getMileFrequency(Spinner spinner)
	{ 
		int mileage=3000;
		switch(spinner.getSelectedItemPosition())
		{
			case 0:
				mileage=2000;
				break;
			case 1:
				mileage=2500;
				break;
			case 2:
				mileage=2750;
				break;
			case 3:
				mileage=3000;
				break;
			case 4:
				mileage=3500;
				break;
			case 5:
				mileage=3750;
				break;
			case 6:
				mileage=4000;
				break;
			case 7:
				mileage=4500;
				break;
			case 8:
				mileage=5000;
				break;
			case 9:
				mileage=5500;
				break;
			case 10:
				mileage=6000;
				break;
			case 11:
				mileage=6500;
				break;
			case 12:
				mileage=7000;
				break;
			case 13:
				mileage=7500;
				break;
			case 14:
				mileage=8000;
				break;
			case 15:
				mileage=8500;
				break;
			case 16:
				mileage=9000;
				break;
			case 17:
				mileage=9500;
				break;
			case 18:
				mileage=10000;
				break;
			case 19:
				mileage=11000;
				break;
			case 20:
				mileage=12000;
				break;
			case 21:
				mileage=13000;
				break;
			case 22:
				mileage=14000;
				break;
			case 23:
				mileage=15000;
				break;
			case 24:
				mileage=20000;
				break;
			case 25:
				mileage=25000;
				break;
			case 26:
				mileage=30000;
				break;
			case 27:
				mileage=35000;
				break;
			case 28:
				mileage=40000;
				break;
			default:
				break;
		}
		return mileage;
	}
	
	// Frequencies are stored as a number of months times 2629843200 ms.
	private long getDateFrequency(Spinner spinner)
	{ 
		// Stays 0 for positions outside 0 to 33. On the next load, findDateFreqPosition shows that
		// 0 as the one-month entry.
		long frequency=0;
		// Positions 0 to 11 give 1 to 12 months, 12 to 17 step by two months up to 24, and 18 to
		// 33 step by six months up to 120. Example: position 19 is 36 months.
		switch(spinner.getSelectedItemPosition())
		{
			case 0:
				// Position 11 gives 12 × 2629843200 = 31558118400 ms, and position 33 gives
				// 120 × 2629843200 = 315581184000 ms.
				frequency=1*Constants.monthInMsec;
				break;
			case 1:
				frequency=2*Constants.monthInMsec;
				break;
			case 2:
				frequency=3*Constants.monthInMsec;
				break;
			case 3:
				frequency=4*Constants.monthInMsec;
				break;
			case 4:
				frequency=5*Constants.monthInMsec;
				break;
			case 5:
				frequency=6*Constants.monthInMsec;
				break;
			case 6:
				frequency=7*Constants.monthInMsec;
				break;
			case 7:
				frequency=8*Constants.monthInMsec;
				break;
			case 8:
				frequency=9*Constants.monthInMsec;
				break;
			case 9:
				frequency=10*Constants.monthInMsec;
				break;
			case 10:
				frequency=11*Constants.monthInMsec;
				break;
			case 11:
				frequency=12*Constants.monthInMsec;
				break;
			case 12:
				frequency=14*Constants.monthInMsec;
				break;
			case 13:
				frequency=16*Constants.monthInMsec;
				break;
			case 14:
				frequency=18*Constants.monthInMsec;
				break;
			case 15:
				frequency=20*Constants.monthInMsec;
				break;
			case 16:
				frequency=22*Constants.monthInMsec;
				break;
			case 17:
				frequency=24*Constants.monthInMsec;
				break;
			case 18:
				frequency=30*Constants.monthInMsec;
				break;
			case 19:
				frequency=36*Constants.monthInMsec;
				break;
			case 20:
				frequency=42*Constants.monthInMsec;
				break;
			case 21:
				frequency=48*Constants.monthInMsec;
				break;
			case 22:
				frequency=54*Constants.monthInMsec;
				break;
			case 23:
				frequency=60*Constants.monthInMsec;
				break;
			case 24:
				frequency=66*Constants.monthInMsec;
				break;
			case 25:
				frequency=72*Constants.monthInMsec;
				break;
			case 26:
				frequency=78*Constants.monthInMsec;
				break;
			case 27:
				frequency=84*Constants.monthInMsec;
				break;
			case 28:
				frequency=90*Constants.monthInMsec;
				break;
			case 29:
				frequency=96*Constants.monthInMsec;
				break;
			case 30:
				frequency=102*Constants.monthInMsec;
				break;
			case 31:
				frequency=108*Constants.monthInMsec;
				break;
			case 32:
				frequency=114*Constants.monthInMsec;
				break;
			case 33:
				frequency=120*Constants.monthInMsec;
				break;
			default:
				frequency=0;
				break;
		}
		return frequency;
	}
	
	/**
	 * Reverse of getDateFrequency, using exact equality with each listed multiple: 60 months gives
	 * 23. Any other value, including 0, returns 0, so such a record shows one month and saves as
	 * one month unless the user changes it.
	 */
	private int findDateFreqPosition(long freq)
	{ 
		int position=0;
		if(freq==1*Constants.monthInMsec)position=0;
		else if(freq==2*Constants.monthInMsec)position=1;
		else if(freq==3*Constants.monthInMsec)position=2;
		else if(freq==4*Constants.monthInMsec)position=3;
		else if(freq==5*Constants.monthInMsec)position=4;
		else if(freq==6*Constants.monthInMsec)position=5;
		else if(freq==7*Constants.monthInMsec)position=6;
		else if(freq==8*Constants.monthInMsec)position=7;
		else if(freq==9*Constants.monthInMsec)position=8;
		else if(freq==10*Constants.monthInMsec)position=9;
		else if(freq==11*Constants.monthInMsec)position=10;
		else if(freq==12*Constants.monthInMsec)position=11;
		else if(freq==14*Constants.monthInMsec)position=12;
		else if(freq==16*Constants.monthInMsec)position=13;
		else if(freq==18*Constants.monthInMsec)position=14;
		else if(freq==20*Constants.monthInMsec)position=15;
		else if(freq==22*Constants.monthInMsec)position=16;
		else if(freq==24*Constants.monthInMsec)position=17;
		else if(freq==30*Constants.monthInMsec)position=18;
		else if(freq==36*Constants.monthInMsec)position=19;
		else if(freq==42*Constants.monthInMsec)position=20;
		else if(freq==48*Constants.monthInMsec)position=21;
		else if(freq==54*Constants.monthInMsec)position=22;
		else if(freq==60*Constants.monthInMsec)position=23;
		else if(freq==66*Constants.monthInMsec)position=24;
		else if(freq==72*Constants.monthInMsec)position=25;
		else if(freq==78*Constants.monthInMsec)position=26;
		else if(freq==84*Constants.monthInMsec)position=27;
		else if(freq==90*Constants.monthInMsec)position=28;
		else if(freq==96*Constants.monthInMsec)position=29;
		else if(freq==102*Constants.monthInMsec)position=30;
		else if(freq==108*Constants.monthInMsec)position=31;
		else if(freq==114*Constants.monthInMsec)position=32;
		else if(freq==120*Constants.monthInMsec)position=33;
		
		return position;
	}
	
	
	/**
	 * Maps a make_array position to a make name; position 69 gives "Others". The initial "others"
	 * is returned only for positions outside 0 to 69. updateForm maps both spellings back to 69.
	 */
	private String getMake(Spinner spinner)
	{ 
		String make="others";
		switch(spinner.getSelectedItemPosition())
		{
			case 0:
				make="Acura";
				break;
			case 1:
				make="Alfa Romeo";
				break;
			case 2:
				make="Alpina";
				break;
			case 3:
				make="Aprilia";
				break;
			case 4:
				make="Astron Martin";
				break;
			case 5:
				make="Audi";
				break;
			case 6:
				make="Bentley";
				break;
			case 7:
				make="BMW";
				break;
			case 8:
				make="Buell";
				break;
			case 9:
				make="Buick";
				break;
			case 10:
				make="Cadillac";
				break;
			case 11:
				make="Chevrolet";
				break;
			case 12:
				make="Chrysler";
				break;
			case 13:
				make="Citroen";
				break;
			case 14:
				make="Dacia";
				break;
			case 15:
				make="Dodge";
				break;
			case 16:
				make="Ducati";
				break;
			case 17:
				make="Ferrari";
				break;
			case 18:
				make="Fiat";
				break;
			case 19:
				make="Ford";
				break;
			case 20:
				make="GMC";
				break;
			case 21:
				make="Harley-Davidson";
				break;
			case 22:
				make="Honda";
				break;
			case 23:
				make="Hummer";
				break;
			case 24:
				make="Hyundai";
				break;
			case 25:
				make="Infinity";
				break;
			case 26:
				make="Isuzu";
				break;
			case 27:
				make="Jaguar";
				break;
			case 28:
				make="Jeep";
				break;
			case 29:
				make="Johnny Pag";
				break;
			case 30:
				make="Kawasaki";
				break;
			case 31:
				make="Kia";
				break;
			case 32:
				make="KTM";
				break;
			case 33:
				make="Lada";
				break;
			case 34:
				make="Lamborghini";
				break;
			case 35:
				make="Lancia";
				break;
			case 36:
				make="LandRover";
				break;
			case 37:
				make="Lexus";
				break;
			case 38:
				make="Lincoln";
				break;
			case 39:
				make="Lotus";
				break;
			case 40:
				make="Mazda";
				break;
			case 41:
				make="Mercedes-Benz";
				break;
			case 42:
				make="Mercury";
				break;
			case 43:
				make="MINI";
				break;
			case 44:
				make="Mitsubishi";
				break;
			case 45:
				make="Nissan";
				break;
			case 46:
				make="Oldsmobile";
				break;
			case 47:
				make="Opel";
				break;
			case 48:
				make="Peugeot";
				break;
			case 49:
				make="Plymouth";
				break;
			case 50:
				make="Pontiac";
				break;
			case 51:
				make="Porsche";
				break;
			case 52:
				make="Renault";
				break;
			case 53:
				make="Rolls Royce";
				break;
			case 54:
				make="Saab";
				break;
			case 55:
				make="Saturn";
				break;
			case 56:
				make="Scion";
				break;
			case 57:
				make="Seat";
				break;
			case 58:
				make="Skoda";
				break;
			case 59:
				make="Smart";
				break;
			case 60:
				make="Subaru";
				break;
			case 61:
				make="Suzuki";
				break;
			case 62:
				make="Toyota";
				break;
			case 63:
				make="Triumph";
				break;
			case 64:
				make="TVR";
				break;
			case 65:
				make="Victory";
				break;
			case 66:
				make="Volkswagen";
				break;
			case 67:
				make="Volvo";
				break;
			case 68:
				make="Yamaha";
				break;
			case 69:
				make="Others";
				break;
			default:
				break;
		}
		return make;
	}
	
	/**
	 * Returns the field text untouched, without trimming.
	 */
	private String getText(EditText editText)
	{
		return editText.getText().toString();
	}
    
    private int getMileage(EditText editText)
    {
    	// An empty field gives 0. Text that is not an int, including numbers outside the int
    	// range, gives the toast and clears isMileageValid, so nothing is saved. Negative numbers
    	// are accepted.
    	int number=0;
    	String string=editText.getText().toString();
    	// Only the exact empty string is skipped. A field holding spaces reaches parseInt, fails,
    	// and clears the flag.
    	if(!string.equals(""))
    	{
    		try
    		{
    			// parseInt accepts a leading sign, but "12,000" or "1.5" throw and leave number at
    			// 0.
    			number=Integer.parseInt(string);
    		}
    		catch(Exception e)
    		{
    			// The toast reports the problem but does not name the field.
    			Toast.makeText(context, "Invalid entry for mileage fields. Please re-enter the mileage!", Toast.LENGTH_LONG).show();
    			isMileageValid=false;
    		}
    	}
    	return number;
    }
    
	/**
	 * Checks only that the text is non-empty. On failure it paints the background red2 and clears
	 * isComplete; on success it restores white, so the colour reflects the latest Save. It returns
	 * "" for an empty field.
	 */
	private String validate(EditText editText)
	{
		String name="";
		if(editText.getText().toString().equals(""))
    	{
			editText.setBackgroundColor(this.getResources().getColor(R.color.red2));
			isComplete=false;
    	}
		else
		{
			editText.setBackgroundColor(this.getResources().getColor(R.color.white));
			name=editText.getText().toString();
		}
		return name;
	}
	
	/**
	 * Kiwi gets every dialog id first and a non-null result wins. Only otherwise does
	 * onCreateDialogEdit build a date picker.
	 */
	@Override
	public Dialog onCreateDialog(int id)
	{
		Dialog dialog=Kiwi.onCreateDialog(this, id);
		if(dialog!=null)return dialog;
		return onCreateDialogEdit(id);
	}
	
	/**
	 * Every picker opens on the creation date held in date, not on the item's stored date. The
	 * month is Calendar's zero-based value, which DatePickerDialog also uses. Ids this method does
	 * not know give null.
	 */
	protected Dialog onCreateDialogEdit(int id)
	{
        int year=date.get(java.util.Calendar.YEAR);
        int month=date.get(java.util.Calendar.MONTH);
        int day=date.get(java.util.Calendar.DAY_OF_MONTH);
 
		switch (id)
		{
			// Each case pairs a dialog id with the listener that writes that item's Calendar and
			// button.
			case OIL_CHANGE_DATE:
				return new DatePickerDialog(this, oilChangeDateSetListener, year, month, day);
			case INSPECTION_DATE:
				return new DatePickerDialog(this, lastInspectionDateSetListener, year, month, day);
			case TIRE_ROTATION_DATE:
				return new DatePickerDialog(this, tireRotationDateSetListener, year, month, day);
			case AIR_FILTER_DATE:
				return new DatePickerDialog(this, airFilterDateSetListener, year, month, day);
			case CABIN_AIR_FILTER_DATE:
				return new DatePickerDialog(this, cabinAirFilterDateSetListener, year, month, day);
				
			case WIPER_DATE:
				return new DatePickerDialog(this, WIPERDateSetListener, year, month, day);
			case TRANSMISSION_DATE:
				return new DatePickerDialog(this, TRANSMISSIONDateSetListener, year, month, day);
			case COOLANT_DATE:
				return new DatePickerDialog(this, COOLANTDateSetListener, year, month, day);
			case BRAKEFLUID_DATE:
				return new DatePickerDialog(this, BRAKEFLUIDDateSetListener, year, month, day);
			case SPARK_DATE:
				return new DatePickerDialog(this, SPARKDateSetListener, year, month, day);
			case ALIGNMENT_DATE:
				return new DatePickerDialog(this, ALIGNMENTDateSetListener, year, month, day);
			case BRAKEPAD_DATE:
				return new DatePickerDialog(this, BRAKEPADDateSetListener, year, month, day);
			case STEERING_DATE:
				return new DatePickerDialog(this, STEERINGDateSetListener, year, month, day);
			case TIMING_DATE:
				return new DatePickerDialog(this, TIMINGDateSetListener, year, month, day);
			case BATTERY_DATE:
				return new DatePickerDialog(this, BATTERYDateSetListener, year, month, day);
			case CUSTOM1_DATE:
				return new DatePickerDialog(this, CUSTOM1DateSetListener, year, month, day);
			case CUSTOM2_DATE:
				return new DatePickerDialog(this, CUSTOM2DateSetListener, year, month, day);
				
		}
		return null;
	}
	
	// A date picked in the future falls back to the current date.
	private DatePickerDialog.OnDateSetListener oilChangeDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		// set changes only the year, month and day, so the time of day already in the calendar is
		// kept. When that time is later than the creation time in date, picking today counts as
		// after, and the calendar is replaced by the current moment, which is still today.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			oilChangeCal.set(year, monthOfYear, dayOfMonth);
			if(oilChangeCal.after(date))
			{
				// The field is replaced rather than changed. updateCar reads the field, so it sees
				// the new instance.
				oilChangeCal=java.util.Calendar.getInstance();
			}
			updateDisplay(oilChangeCal, oilChangeDateButton);
		}    	
	};
	
	/**
	 * The inspection date uses the same pick, clamp and label steps.
	 */
	private DatePickerDialog.OnDateSetListener lastInspectionDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			lastInspectionCal.set(year, monthOfYear, dayOfMonth);
			if(lastInspectionCal.after(date))
			{
				lastInspectionCal=java.util.Calendar.getInstance();
			}
			updateDisplay(lastInspectionCal, lastInspectionDateButton);
		}    	
	};
	
	private DatePickerDialog.OnDateSetListener tireRotationDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			tireRotationCal.set(year, monthOfYear, dayOfMonth);
			if(tireRotationCal.after(date))
			{
				tireRotationCal=java.util.Calendar.getInstance();
			}
			updateDisplay(tireRotationCal, tireRotationDateButton);
		}    	
	};
	
	private DatePickerDialog.OnDateSetListener airFilterDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			airFilterCal.set(year, monthOfYear, dayOfMonth);
			if(airFilterCal.after(date))
			{
				airFilterCal=java.util.Calendar.getInstance();
			}
			updateDisplay(airFilterCal, airFilterDateButton);
		}     	
	};
	
	private DatePickerDialog.OnDateSetListener cabinAirFilterDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			cabinAirFilterCal.set(year, monthOfYear, dayOfMonth);
			if(cabinAirFilterCal.after(date))
			{
				cabinAirFilterCal=java.util.Calendar.getInstance();
			}
			updateDisplay(cabinAirFilterCal, cabinAirFilterDateButton);
		}    	
	};
	
	/**
	 * The extra-item listeners repeat the same steps, each on its own Calendar and button.
	 */
	private DatePickerDialog.OnDateSetListener WIPERDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			WIPERCal.set(year, monthOfYear, dayOfMonth);
			if(WIPERCal.after(date))
			{
				WIPERCal=java.util.Calendar.getInstance();
			}
			updateDisplay(WIPERCal, WIPERButton);
		}     	
	};
	
	private DatePickerDialog.OnDateSetListener TRANSMISSIONDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			TRANSMISSIONCal.set(year, monthOfYear, dayOfMonth);
			if(TRANSMISSIONCal.after(date))
			{
				TRANSMISSIONCal=java.util.Calendar.getInstance();
			}
			updateDisplay(TRANSMISSIONCal, TRANSMISSIONButton);
		}     	
	};
	
	private DatePickerDialog.OnDateSetListener COOLANTDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			COOLANTCal.set(year, monthOfYear, dayOfMonth);
			if(COOLANTCal.after(date))
			{
				COOLANTCal=java.util.Calendar.getInstance();
			}
			updateDisplay(COOLANTCal, COOLANTButton);
		}     	
	};
	
	private DatePickerDialog.OnDateSetListener BRAKEFLUIDDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			BRAKEFLUIDCal.set(year, monthOfYear, dayOfMonth);
			if(BRAKEFLUIDCal.after(date))
			{
				BRAKEFLUIDCal=java.util.Calendar.getInstance();
			}
			updateDisplay(BRAKEFLUIDCal, BRAKEFLUIDButton);
		}     	
	};
	
	private DatePickerDialog.OnDateSetListener SPARKDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			SPARKCal.set(year, monthOfYear, dayOfMonth);
			if(SPARKCal.after(date))
			{
				SPARKCal=java.util.Calendar.getInstance();
			}
			updateDisplay(SPARKCal, SPARKButton);
		}     	
	};
	
	private DatePickerDialog.OnDateSetListener ALIGNMENTDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			ALIGNMENTCal.set(year, monthOfYear, dayOfMonth);
			if(ALIGNMENTCal.after(date))
			{
				ALIGNMENTCal=java.util.Calendar.getInstance();
			}
			updateDisplay(ALIGNMENTCal, ALIGNMENTButton);
		}     	
	};
	
	private DatePickerDialog.OnDateSetListener BRAKEPADDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			BRAKEPADCal.set(year, monthOfYear, dayOfMonth);
			if(BRAKEPADCal.after(date))
			{
				BRAKEPADCal=java.util.Calendar.getInstance();
			}
			updateDisplay(BRAKEPADCal, BRAKEPADButton);
		}     	
	};
	
	private DatePickerDialog.OnDateSetListener STEERINGDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			STEERINGCal.set(year, monthOfYear, dayOfMonth);
			if(STEERINGCal.after(date))
			{
				STEERINGCal=java.util.Calendar.getInstance();
			}
			updateDisplay(STEERINGCal, STEERINGButton);
		}     	
	};
	
	private DatePickerDialog.OnDateSetListener TIMINGDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			TIMINGCal.set(year, monthOfYear, dayOfMonth);
			if(TIMINGCal.after(date))
			{
				TIMINGCal=java.util.Calendar.getInstance();
			}
			updateDisplay(TIMINGCal, TIMINGButton);
		}     	
	};
	
	private DatePickerDialog.OnDateSetListener BATTERYDateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			BATTERYCal.set(year, monthOfYear, dayOfMonth);
			if(BATTERYCal.after(date))
			{
				BATTERYCal=java.util.Calendar.getInstance();
			}
			updateDisplay(BATTERYCal, BATTERYButton);
		}     	
	};
	
	/**
	 * The custom items follow the same rule: a date later than the creation time becomes the
	 * current moment.
	 */
	private DatePickerDialog.OnDateSetListener CUSTOM1DateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			CUSTOM1Cal.set(year, monthOfYear, dayOfMonth);
			if(CUSTOM1Cal.after(date))
			{
				CUSTOM1Cal=java.util.Calendar.getInstance();
			}
			updateDisplay(CUSTOM1Cal, CUSTOM1Button);
		}     	
	};
	
	private DatePickerDialog.OnDateSetListener CUSTOM2DateSetListener=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			CUSTOM2Cal.set(year, monthOfYear, dayOfMonth);
			if(CUSTOM2Cal.after(date))
			{
				CUSTOM2Cal=java.util.Calendar.getInstance();
			}
			updateDisplay(CUSTOM2Cal, CUSTOM2Button);
		}     	
	};
	
	/**
	 * Labels a date button. Epoch 0 means unset and shows "Click to set", and any other time is
	 * formatted by longToDate.
	 */
	private void updateDisplay(java.util.Calendar cal, Button button)
    {
    	long dateLong=cal.getTimeInMillis();
    	if(dateLong==0)button.setText("Click to set");
    	else button.setText(longToDate(dateLong));
    }
	
	private String longToDate(Long longValue)
	{	
		// The pattern is fetched on each call, so a date format changed in MenuUnits shows on the
		// next label update.
		java.text.SimpleDateFormat format=new java.text.SimpleDateFormat(MenuUnits.getDateFormat(context));
		// DateFormat.format accepts a Number and treats it as epoch ms, formatted in the default
		// time zone.
		return format.format(longValue);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Kiwi handles the result first, and super runs only when Kiwi returns false.
		if(!Kiwi.onActivityResult(this, requestCode, resultCode, data))super.onActivityResult(requestCode, resultCode, data);
	}
}
