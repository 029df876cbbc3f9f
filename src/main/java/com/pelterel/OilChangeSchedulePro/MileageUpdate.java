/*
 * Records a new current odometer reading for the car whose id arrives in the "id" extra. onCreate
 * sets both buttons to call onClick and shows a prompt in the user's distance unit. onResume opens
 * the DBAdapter and prefills the field with the last reading before now. OK rejects a blank,
 * unparsable or lower value, converts the entry to stored units and saves it as an MPG record; the
 * adapter is closed again in onPause.
 */
package com.pelterel.OilChangeSchedulePro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;
import com.pelterel.OilChangeSchedulePro.object.MPG;

import java.util.Calendar;

public class MileageUpdate extends Activity implements android.view.View.OnClickListener {
	/**
	 * This stays null when no extras were passed, and it is the car key for every query below.
	 */
	private Long id;
	private Context context=this;
	private TextView mileageTV;
	private Button okButton;
	private EditText lastMileageET;
	private double lastMileage;
	private Button cancelButton;
	private DBAdapter DBA;
	private String distUnit;

	public void onResume() {
		super.onResume();
	
		DBA=new DBAdapter(context);
		DBA.open();

		// display the previous odometer reading from the records on mileage entry box.
		MPG lastOdometer=DBA.getPreviousOdometer(id, Calendar.getInstance().getTimeInMillis());
		double lastOdometerReading=lastOdometer.getMileage();
		lastOdometerReading=Utils.toDisplayDist(lastOdometerReading, context);
		lastMileageET.setText(new StringBuilder().append((int)lastOdometerReading));
	
	}
	
	public void onRestart() {
  		super.onRestart();
  		finish();
  	}
	// On pause just close the database instead of closing the app
	public void onPause() {
		super.onPause();
		DBA.close();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mileage_entry);
		
		okButton=(Button)findViewById(R.id.OK);
		okButton.setOnClickListener(this);
		cancelButton=(Button)findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		
		lastMileageET=(EditText)findViewById(R.id.lastMileage);
		mileageTV=(TextView)findViewById(R.id.mileEntryText);

		distUnit=MenuGeneralSettings.getDistUnit(context);

		Bundle extras=getIntent().getExtras();
		if (extras!=null) 
			id=extras.getLong("id");

		mileageTV.setText("Please enter the current odometer reading (in "+distUnit+"):"
										+"\n");

	}



	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.OK:
			// first get all required info.
			lastMileage=getMileage();
			
			// if mileage field is empty or invalid, do nothing and return
			if (lastMileage<0) {
				break;
			} else {
						
				long current=Calendar.getInstance().getTimeInMillis();
				
				double previousMileage=DBA.getPreviousMileage(id, current);
				previousMileage=Utils.toDisplayDist(previousMileage, context);
				// the mileage entered needs to be larger than the previous one, return if it is not!
				if (previousMileage>0 & lastMileage<previousMileage) {	
					lastMileageET.setBackgroundColor(getResources().getColor(R.color.red2));
					lastMileageET.requestFocus();
					Toast.makeText(context, "Check the odometer. The entered mileage ("+(int) lastMileage+") must be larger than "+(int) previousMileage+" (the prvous mileage on records). You can switch to the MPG mode to see all mileage records." , Toast.LENGTH_LONG).show();
					
					// do not update odometer if it is not right
					break; 
				}

				// The entry is truncated to an int before being converted to stored units, so
				// 12345.7 is saved as the conversion of 12345.
				lastMileage=Utils.toSavedDist((int) lastMileage, context);
				// The record carries the current time and the new mileage; its other amounts are
				// zero and its texts are empty.
				MPG currentMpg=new MPG(id, current, 0.0, 0.0, 
									   lastMileage,
									   4, "", "");
				DBA.updateOdometer(currentMpg);
				Toast.makeText(this, "The current odometer has been updated!",
						Toast.LENGTH_LONG).show();
				this.finish();
				
			}
			break;
		case R.id.cancel:
			Toast.makeText(this, "Odometer update is canceled!",
					Toast.LENGTH_LONG).show();
			this.finish();
			break;
		}
		
	}

	/**
	 * This returns the parsed entry or -1.0 and also stores it in lastMileage. A blank field gets
	 * a red hint, and a parse failure gets a toast.
	 */
	private double getMileage() {
		String mileString=lastMileageET.getText().toString();
		if (mileString==null || mileString.equals("")) {
			// do not accept empty mileage records
			lastMileageET.setHint(R.string.mileage_required);
			lastMileageET.setHintTextColor(getResources().getColor(R.color.red2));
			return -1.0;   // negative value marks a missing entry
		} else 
		// there are mileage records.
			try {
				lastMileage=Double.parseDouble(mileString);
			} catch(Exception e) {
				Toast.makeText(this, "Invalid entry for mileage fields. Please re-enter the mileage!",
						Toast.LENGTH_LONG).show();
				lastMileage=-1.0;
			}
		return lastMileage;
	}

	
}
