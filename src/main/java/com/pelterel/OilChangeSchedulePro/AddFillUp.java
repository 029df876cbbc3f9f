/*
 * Form for entering a new fuel fill-up for a car, or for editing or deleting a stored one,
 * depending on the addOrEdit and recordId extras read in onCreate. onCreate binds the views and
 * attaches three text watchers that keep volume, price per unit and total consistent with each
 * other. onResume opens a DBAdapter and then either loads the stored record into the fields or
 * prefills them from the car's previous fill-up; onPause closes the adapter, so DBA is usable only
 * between those two callbacks. On save, the required fields are checked and the mileage is checked
 * against the neighbouring fill-ups. Mileage and volume are then converted to saved units, and an
 * MPG object is added or updated before the activity finishes.
 */
package com.pelterel.OilChangeSchedulePro;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.OilChangeSchedule.Alert;
import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;
import com.pelterel.OilChangeSchedulePro.object.MPG;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddFillUp extends Activity {

    private EditText mileageET, volumeET, priceET, noteET , totalET;
    private TextView mileageUnitTV, priceUnitTV, volumeUnitTV, totalUnitTV;
    private Button addButton, backButton, dateButton;
    private Spinner gasTypeSpinner;
    private CheckBox partialCheckBox, nologCheckBox;
    /**
     * carId scopes every previous/next lookup; recordId is only read from the intent in edit mode.
     */
    private long carId, recordId;

    private String volumeUnit, distUnit, currency;
    private boolean addOrEdit; //Add-> true, Edit-> false

    /**
     * MPGCalendar holds the fill-up date. It starts at the current time, is replaced by the stored
     * date when editing, and is changed by the date picker. current is fixed when the activity is
     * created and serves as the reference time for the add-mode prefill lookups.
     */
    private Calendar MPGCalendar = Calendar.getInstance();
    private Calendar current = Calendar.getInstance();
    private Context context;
    /**
     * Assigned in onResume and closed in onPause; the click handlers rely on it being open while
     * the screen is in front.
     */
    private DBAdapter DBA;

    /**
     * validate clears this when a required field is empty, and the add button resets it to true
     * after showing the alert, so each click starts a fresh check.
     */
    private boolean isComplete = true;

/////////////////////////////////////////Click to pick date button//////////////////////////////////////////////////
    private DatePickerDialog.OnDateSetListener MPGDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // Only year, month and day change; the time of day already in MPGCalendar is kept, so
            // picking today normally does not land in the future.
            MPGCalendar.set(year, monthOfYear, dayOfMonth);
            // A date after the present moment is not accepted: the calendar is reset to the
            // current time and the user is told.
            if (MPGCalendar.after(Calendar.getInstance())){
            	MPGCalendar = Calendar.getInstance();
            	Toast.makeText(context, "The date can not be set to the future!\nThe current time is used.", Toast.LENGTH_LONG).show();
            }
            	
            updateDisplay(MPGCalendar, dateButton);
        }
    };


/////////////////////////////////////Handle Callback///////////////////////////////////////
  
    @Override
    public void onRestart(){
    	// Any return to this screen after it has been stopped finishes it rather than showing the
    	// form again.
    	super.onRestart();
    	
    	finish();
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_mpg);

        context = this;
        
        // Read once at creation; they label the fields and choose the mileage prefill offset in
        // onResume.
        volumeUnit = MenuGeneralSettings.getVolumeUnit(context);
        distUnit = MenuGeneralSettings.getDistUnit(context);
        currency = MenuGeneralSettings.getCurrency(context);

        Bundle extras = getIntent().getExtras();

        //////////////////////////////////process passed data for edit/////////////////////////////////
        if (extras != null){
            carId = extras.getLong("carId");
            addOrEdit = extras.getBoolean("addOrEdit");
            // recordId is read with getInt and widened to the long field.
            if (!addOrEdit) recordId = extras.getInt("recordId"); //only when editing
        }

        mileageET = (EditText) findViewById(R.id.mileageET);
        volumeET = (EditText) findViewById(R.id.volumeET);
        priceET = (EditText) findViewById(R.id.priceET);
        noteET = (EditText) findViewById(R.id.addFillNoteET);

        //////////////////////////////////////Spiner for gas type/////////////////////////////////////
        gasTypeSpinner = (Spinner) findViewById(R.id.gasTypeSpinner);

        ArrayAdapter<CharSequence> gasTypeAdapter = ArrayAdapter.createFromResource(
                this, R.array.gas_type_arr, android.R.layout.simple_spinner_item);
        gasTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gasTypeSpinner.setAdapter(gasTypeAdapter);

        /////////////////////////////////Show units from the settings/////////////////////////
        mileageUnitTV = (TextView) findViewById(R.id.mileageUnitTV);
        mileageUnitTV.setText(distUnit);
        volumeUnitTV = (TextView) findViewById(R.id.volumeUnitTV);
        volumeUnitTV.setText(volumeUnit);
        priceUnitTV = (TextView) findViewById(R.id.priceUnitTV);
        // The price label joins both settings, e.g. currency "$" and volume unit "gal" give
        // "$/gal".
        priceUnitTV.setText(currency + "/" + volumeUnit);
        totalUnitTV = (TextView) findViewById(R.id.totalUnitTV);
        totalUnitTV.setText(currency);
        
        //////////////////////////////auto update volume, price, total////////////////////////////////
        totalET = (EditText) findViewById(R.id.totalET);
        // When volume changes: if a price is present, total is recomputed as volume × price,
        // rounded to 3 decimals. Otherwise, if both total and volume are present, price is derived
        // as total ÷ volume, rounded to 4 decimals. Example: volume 10 and price 3.5 with an empty
        // total gives total 35.0.
        volumeET.addTextChangedListener(new TextWatcher(){

			public void afterTextChanged(Editable s) { }
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) { }
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				double volume = getDoubleValue(volumeET);
				double price = getDoubleValue(priceET);
				double total = getDoubleValue(totalET);
				
				if(price > 0){
					// Each setText fires the other field's watcher. The 0.002 tolerance makes that
					// watcher find the values already consistent in the usual case, so the fields
					// do not keep rewriting each other.
					if (Math.abs(total - volume * price) > 0.002){
						total = Utils.roundDecimals(volume * price, 3);
						totalET.setText(total + "");
					}
				}
				else{
					if(total > 0 && volume > 0 && Math.abs(price - total/volume) > 0.002){
						price = Utils.roundDecimals(total / volume, 4);
						priceET.setText(price + "");
					}
				}
			}
        });
        
        // Mirrors the volume watcher. With a volume present, total = volume × price; without one,
        // volume is derived as total ÷ price.
        priceET.addTextChangedListener(new TextWatcher(){

			public void afterTextChanged(Editable s) { }
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) { }
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				double volume = getDoubleValue(volumeET);
				double price = getDoubleValue(priceET);
				double total = getDoubleValue(totalET);
				
				if(volume > 0){
					if (Math.abs(total - volume * price) > 0.002){
						total = Utils.roundDecimals(volume * price, 3);
						totalET.setText(total + "");
					}
				}
				else{
					if(total > 0 && price > 0 && Math.abs(volume - total/price) > 0.002){
						volume = Utils.roundDecimals(total / price, 4);
						volumeET.setText(volume + "");
					}
				}
			}
        }); 
        
        // Editing the total never rewrites total itself. With a volume it derives price = total ÷
        // volume; otherwise, with a price, it derives volume = total ÷ price. Example: total 40
        // and volume 8 gives price 5.0.
        totalET.addTextChangedListener(new TextWatcher(){

			public void afterTextChanged(Editable s) { }
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) { }
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				double volume = getDoubleValue(volumeET);
				double price = getDoubleValue(priceET);
				double total = getDoubleValue(totalET);
				
				if(volume > 0){
					// Clearing the total while a volume is present sets price to 0.0, because
					// total/volume is then 0.
					if(Math.abs(price - total/volume) > 0.002){
						price = Utils.roundDecimals(total / volume, 4);
						priceET.setText(price + "");
					}
				}
				else{
					if(price > 0 && Math.abs(volume - total/price) > 0.002){
						volume = Utils.roundDecimals(total / price, 4);
						volumeET.setText(volume + "");
					}
				}

			}
        }); 
        ///////////////////////////////////////////////////////////////////////////////////////////

        /////////////////////////////////////checkbox/////////////////////////////////////////////////
        partialCheckBox = (CheckBox) findViewById(R.id.partialCheckBox);
        nologCheckBox = (CheckBox) findViewById(R.id.nologCheckBox);
        ///////////////////////////////////"back" button/////////////////////////////////////////////
        backButton = (Button) findViewById(R.id.backButton);

        // In add mode the left button only closes the screen; in edit mode it becomes a delete
        // button for recordId.
        if (addOrEdit){
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
        else{
            backButton.setText("Delete record");

            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The toast reports the delete outcome, and the activity closes in either
                    // case.
                    if (DBA.deleteMPGRecord(recordId))
                        Toast.makeText(context, "The selected record has been deleted!", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(context, "Error in deleting the selected record!", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }

        /////////////////////////////////////"ADD" button///////////////////////////////////////////
        addButton = (Button) findViewById(R.id.addButton);

        if (!addOrEdit) addButton.setText("Save changes");

        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both checks run before isComplete is read, so every empty required field is
                // highlighted. Price, total, gas type and note are optional.
                validate(mileageET);
                validate(volumeET);
                if (isComplete){
                	//////////////////////////////////value validity check//////////////////////////////////////
                	long date = MPGCalendar.getTimeInMillis();
                	double mileage = getDoubleValue(mileageET);
                	// Neighbouring mileages are looked up by date and converted to display units
                	// so they compare directly with the typed value. A value of 0 or less skips
                	// that bound. Example: previous 12000, next 12800 and typed 11900 fails the
                	// first test.
                	double previousMileage = DBA.getPreviousMileage(carId, date);
                	previousMileage = Utils.toDisplayDist(previousMileage, context);
                	double nextMileage = DBA.getNextMileage(carId, date);
                	nextMileage = Utils.toDisplayDist(nextMileage, context);
                	
                	// The comparisons are strict, so a mileage equal to a neighbour's passes.
                	if (previousMileage > 0 && mileage < previousMileage){
                		mileageET.setBackgroundColor(getResources().getColor(R.color.red2));
                    	mileageET.requestFocus();
                		Toast.makeText(context, "Check the odometer. The entered mileage (" + Utils.toFormatedInt(mileage) 
                				+ ") must be larger than " + Utils.toFormatedInt(previousMileage) 
                				+ " (the mileage at the previous fill up).", Toast.LENGTH_LONG).show();
                	}
                	else if(nextMileage > 0 && mileage > nextMileage){
                		mileageET.setBackgroundColor(getResources().getColor(R.color.red2));
                    	mileageET.requestFocus();
                		Toast.makeText(context, "Check the odometer. The entered mileage (" + Utils.toFormatedInt(mileage) 
                				+ ") must be smaller than " + Utils.toFormatedInt(nextMileage)
                				+ " (the mileage at the next fill up).", Toast.LENGTH_LONG).show();
                	}
                	else{
                        double volume = getDoubleValue(volumeET);
                		double price = getDoubleValue(priceET);
                		int mode; // 0-> normal fill-up; 1-> partial (has log); 2-> nolog; 3-> partial && nolog
                		// The first else belongs to the inner nolog test and the second to the
                		// partial test, giving the four modes listed above.
                		if (partialCheckBox.isChecked())
                			if(nologCheckBox.isChecked()) mode = 3;
                			else mode = 1;
                		else if(nologCheckBox.isChecked()) mode = 2;
                		else mode = 0;

                		////////////////////////////////////convert to the saved units///////////////////////////////////
                		mileage = Utils.toSavedDist((int) mileage, context);
                		volume = Utils.toSavedVolume(volume, context);
                	
                		String gasType = _getGasType(gasTypeSpinner);
                		String note = noteET.getText().toString().trim();
                		if (note == null) note = "";
                		// Price is stored as entered, with no unit conversion, unlike mileage and
                		// volume.
                		MPG mpg = new MPG(carId, date, price, volume, mileage, mode, gasType, note);

                		////////////////////////////add or update the record////////////////////////////////////////
                		if(addOrEdit){
                			DBA.addMPG(mpg);
                			Toast.makeText(context, "The record has been sucessfully added!", Toast.LENGTH_LONG).show();
                		}
                		else{
                			// Editing replaces the row identified by recordId, keeping the carId
                			// passed in the intent.
                			DBA.updateMPGRecord(recordId, mpg);
                			Toast.makeText(context, "The record has been sucessfully updated!", Toast.LENGTH_LONG).show();
                		}
                		finish();
                	}
					
				}
                else{
                	isComplete = true;  //reset input validation check
                	// The alert is started only after isComplete has been reset, so the next click
                	// validates from scratch.
                	Intent i = new Intent(context, Alert.class);
                	startActivity(i);
                }
            }
        });
        //////////////////////////////////////////DATE BUTTON///////////////////////////////////////

        dateButton = (Button) findViewById(R.id.dateButton);
        // Shows the current date at first, since MPGCalendar starts at now; onResume replaces it
        // when editing.
        updateDisplay(MPGCalendar, dateButton);

        dateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Android keeps the dialog after its first creation, so onCreateDialog runs once
                // for this id and the listener receives every later pick.
                showDialog(1);
            }
        });

    }

    /**
     * Maps the spinner position to the label stored in the record; positions outside 0–19 fall
     * back to "Not Specified". Keep this mapping in step with _getGasTypePosition, which reverses
     * it.
     */
    private String _getGasType(Spinner s){
        String gasType = "Not Specified";

        switch(s.getSelectedItemPosition()){
            case 0: gasType = "Not Specified";
                break;
            case 1: gasType = "85";
                break;
            case 2: gasType = "86";
                break;
            case 3: gasType = "87";
                break;
            case 4: gasType = "88";
                break;
            case 5: gasType = "89";
                break;
            case 6: gasType = "90";
                break;
            case 7: gasType = "91";
                break;
            case 8: gasType = "92";
                break;
            case 9: gasType = "93";
                break;
            case 10: gasType = "94";
                break;
            case 11: gasType = "95";
                break;
            case 12: gasType = "96";
                break;
            case 13: gasType = "97";
                break;
            case 14: gasType = "98";
                break;
            case 15: gasType = "99";
                break;
            case 16: gasType = "100";
                break;
            case 17: gasType = "101";
                break;
            case 18: gasType = "102";
                break;
            case 19: gasType = "diesel";
                break;
         }

        return gasType;
    }

    /**
     * Case-insensitive inverse of _getGasType. "Choose" and any unknown label map to position 0.
     * type must not be null, since equalsIgnoreCase is called on it.
     */
    private int _getGasTypePosition(String type){
        int pos = 0;

        if (type.equalsIgnoreCase("Not Specified") || type.equalsIgnoreCase("Choose")) pos = 0;
        else if (type.equalsIgnoreCase("85")) pos = 1;
        else if (type.equalsIgnoreCase("86")) pos = 2;
        else if (type.equalsIgnoreCase("87")) pos = 3;
        else if (type.equalsIgnoreCase("88")) pos = 4;
        else if (type.equalsIgnoreCase("89")) pos = 5;
        else if (type.equalsIgnoreCase("90")) pos = 6;
        else if (type.equalsIgnoreCase("91")) pos = 7;
        else if (type.equalsIgnoreCase("92")) pos = 8;
        else if (type.equalsIgnoreCase("93")) pos = 9;
        else if (type.equalsIgnoreCase("94")) pos = 10;
        else if (type.equalsIgnoreCase("95")) pos = 11;
        else if (type.equalsIgnoreCase("96")) pos = 12;
        else if (type.equalsIgnoreCase("97")) pos = 13;
        else if (type.equalsIgnoreCase("98")) pos = 14;
        else if (type.equalsIgnoreCase("99")) pos = 15;
        else if (type.equalsIgnoreCase("100")) pos = 16;
        else if (type.equalsIgnoreCase("101")) pos = 17;
        else if (type.equalsIgnoreCase("102")) pos = 18;
        else if (type.equalsIgnoreCase("diesel")) pos = 19;

        return pos;
    }

    @Override
    public void onResume() {
        super.onResume();

        ////////////////////////////////////
        //////////Open database/////////////
        ////////////////////////////////////
        DBA = new DBAdapter(context);
        DBA.open();

        ///////////////////////////////////////////////////////////////////
        ////////////Fill edit text for editing///////////////
        ///////////////////////////////////////////////////////////////////
        if (!addOrEdit){
            // The cursor columns are read by index: 1 date, 2 price, 3 volume, 4 mileage, 5 mode,
            // 6 gas type, 7 note.
            Cursor recordCursor = DBA.getRecordCursor(recordId);

            if (recordCursor != null && recordCursor.moveToFirst()){
                //setting date
                long date = recordCursor.getLong(1);
                MPGCalendar.setTimeInMillis(date);
                updateDisplay(MPGCalendar, dateButton);
                //setting mileage mileage
                double mileage = recordCursor.getDouble(4);
                mileage = Utils.toDisplayDist(mileage, context);
                mileageET.setText(Utils.toFormatedInt(mileage));
                //setting fuel volume
                double volume = recordCursor.getDouble(3);
                // The stored volume is converted to the display unit and rounded to 3 decimals
                // before it is shown.
                volume = Utils.roundDecimals(Utils.toDisplayVolume(volume, context), 3);
                volumeET.setText(volume + "");
                //setting price
                double price = recordCursor.getDouble(2);
                // A stored price of 0 leaves price and total empty. Otherwise total is price ×
                // display volume, e.g. price 3.2 and volume 10.5 give 33.6. These setText calls
                // fire the watchers, which find the values already consistent.
                if (price != 0){
                    priceET.setText(price + "");
                    double total = Utils.roundDecimals(price * volume, 3);
                    totalET.setText(total + "");
                }

                int mode = recordCursor.getInt(5);

                // Modes 1 and 3 tick partial and modes 2 and 3 tick nolog, reversing the encoding
                // used on save.
                boolean partialChecked = (mode == 3)|(mode == 1);
                if (partialChecked) partialCheckBox.setChecked(true);

                boolean nologChecked = (mode == 3)|(mode == 2);
                if (nologChecked) nologCheckBox.setChecked(true);

                //note
                String noteText = recordCursor.getString(7);
                // An empty or null note leaves the field untouched.
                if(noteText != null && !noteText.equals("")) noteET.setText(noteText);

                //gas
                String gasType = recordCursor.getString(6);
                gasTypeSpinner.setSelection(_getGasTypePosition(gasType));
            }
            if (recordCursor != null) recordCursor.close();
        }
        /////////////////////////////////////////////////////////////////////////////
        ////////////Fill most fields by default values for add new fill up////////////
        /////////////////////////////////////////////////////////////////////////////
        else{
            //set the mileage field ahead of the last valid one
            double previousMileage = DBA.getPreviousMileage(carId, current.getTimeInMillis());
            if(previousMileage > 0){
            	previousMileage = Utils.toDisplayDist(previousMileage, context);
            	// The last mileage is advanced by 300 when the distance unit is "mi" and by 500
            	// otherwise, e.g. 12000 becomes 12300.
            	if(distUnit.equals("mi"))
            		mileageET.setText(Utils.toFormatedInt(previousMileage + 300));
            	else
            		mileageET.setText(Utils.toFormatedInt(previousMileage + 500));
            }
     
            //set the price field to the last valid one
            double previousPrice = DBA.getPreviousPrice(carId, current.getTimeInMillis());
            // Only the whole part is prefilled, leaving the field ending in a decimal point, e.g.
            // 3.459 shows as "3.".
            int previousPriceInt= (int) previousPrice;
            if(previousPrice > 0)  priceET.setText(previousPriceInt + ".");
            
            //set the volume field to the last valid one
            double previousVolume = DBA.getPreviousVolume(carId, current.getTimeInMillis());
            // The volume is converted to the display unit before truncation, so "13." reflects the
            // user's unit.
            previousVolume = Utils.toDisplayVolume(previousVolume, context);
            int previousVolumeInt = (int) previousVolume;
            if(previousVolume > 0)  volumeET.setText(previousVolumeInt + ".");
            
            //Set the gas type to the default one from the settings
            String gasType = MenuGeneralSettings.getGasType(context);
            gasTypeSpinner.setSelection(_getGasTypePosition(gasType));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the open in onResume; the add and delete handlers must not run after this
        // point.
        DBA.close();
    }

//////////////////////////////////////////DATE BUTTON///////////////////////////////////////

    private void updateDisplay(Calendar calendar, Button button) {
        long date = calendar.getTimeInMillis();
        // A time of 0 milliseconds shows a prompt instead of a formatted date.
        if (date == 0) button.setText("Click to set");
        else button.setText(longToDate(date));
    }

    private String longToDate(Long date){
        // The pattern comes from settings on every call, so a changed date format takes effect at
        // the next update.
        SimpleDateFormat df = new SimpleDateFormat(MenuGeneralSettings.getDateFormat(context));
        return df.format(date);
    }

    protected Dialog onCreateDialog(int id) {
        // The local current hides the field of the same name. The picker always opens on today's
        // date, even when an existing record is being edited.
        Calendar current = Calendar.getInstance();
        // set date picker as current date
        int mYear = current.get(Calendar.YEAR);
        int mMonth = current.get(Calendar.MONTH);
        int mDay = current.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(this, MPGDateSetListener, mYear, mMonth, mDay);
    }


    /**
     * Commas are removed before parsing, so "1,234.5" reads as 1234.5. Empty text gives 0, and
     * unparsable text such as a lone "." gives 0 after a toast. The watchers call this on every
     * keystroke.
     */
    private double getDoubleValue(EditText ET){
        double value = 0;

        String text = ET.getText().toString().replaceAll(",", "");
        if(!text.equals(""))
            try{
                value = Double.parseDouble(text);
            }
            catch(Exception e){
                Toast.makeText(context, "Invalid entry for the fields. Please re-enter the values!", Toast.LENGTH_LONG).show();
            }

        return value;
    }

    /**
     * Same contract as getDoubleValue but without comma removal, so "1,000" fails to parse and
     * returns 0.
     */
    private int getIntValue(EditText ET){
        int value = 0;

        String text = ET.getText().toString();
        if(!text.equals(""))
            try{
                value = Integer.parseInt(text);
            }
            catch(Exception e){
                Toast.makeText(context, "Invalid entry for the fields. Please re-enter the values!", Toast.LENGTH_LONG).show();
            }

        return value;
    }
    
    /**
     * Checks only for empty text; whitespace or non-numeric text passes. It marks the field red
     * and clears isComplete, or restores white, but never sets isComplete back to true.
     */
    private void validate(EditText ET){
        if(ET.getText().toString().equals("")){
            ET.setBackgroundColor(getResources().getColor(R.color.red2));
            isComplete = false;
        }
        else ET.setBackgroundColor(getResources().getColor(R.color.white));
    }
}
