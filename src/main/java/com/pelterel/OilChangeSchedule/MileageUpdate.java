/*
 * Records a new odometer reading for one record id. The reading is entered in the user's distance
 * unit and saved in miles. OK parses the entry and looks up the previous mileage before the
 * current time. The previous value is converted into the user's unit and compared; if the new
 * reading is lower, the field is highlighted and the screen stays open. Otherwise the reading is
 * converted back to miles and saved through DBAdapter.updateOdometer as an MPGOld record stamped
 * with the current time. The adapter is shared as a field: it is opened in onResume and closed in
 * onPause, so clicks, which happen while the screen is resumed, find it open.
 */
package com.pelterel.OilChangeSchedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.object.MPGOld;

import java.util.Calendar;

public class MileageUpdate extends Activity implements View.OnClickListener {
	private Button okButton, cancelButton;
	private EditText lastMileageET;
	private double lastMileage;
	private Long id;
	private TextView mileageTV;
	private Context context = this;
	private DBAdapter DBA;
	private String distUnit;

	/**
	 * Turns a mileage held in miles into the display unit. For example, with "km" selected, 100
	 * becomes 160.9344; any other unit returns the value unchanged.
	 */
	private double convertMileageByUnit(double mile) {
		if (distUnit.equalsIgnoreCase("km"))
			return mile * 1.609344;
		else
			return mile;
	}

	/**
	 * The inverse of convertMileageByUnit. For example, with "km" selected, 160.9344 becomes 100.
	 */
	private double convertMileageToMile(double mile) {
		if (distUnit.equalsIgnoreCase("km"))
			return mile / 1.609344;
		else
			return mile;
	}

	/**
	 * Accepts decimals. Empty or unparsable text gives -1, and unparsable text also a toast.
	 */
	private double getMileage() {
		String lastMileageS = lastMileageET.getText().toString();
		// Resetting to -1 first means a value from an earlier click cannot survive an empty or
		// invalid entry.
		lastMileage = -1;

		if (!lastMileageS.equals("")) {
			try {
				lastMileage = Double.parseDouble(lastMileageS);
			} catch (Exception e) {
				Toast.makeText(this,
						"Invalid entry for mileage fields. Please re-enter the mileage!",
						Toast.LENGTH_LONG).show();
			}
		}
		return lastMileage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreateMileageUpdate(savedInstanceState);
		Kiwi.onCreate(this, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.OK:
			lastMileage = getMileage();
			// An empty or invalid entry saves nothing and leaves the screen open.
			if (lastMileage < 0)
				break;

			// The same timestamp is used to look up the previous reading and to stamp the new
			// record.
			long current = Calendar.getInstance().getTimeInMillis();
			double previousMilage = DBA.getPreviousMileage(id, current);
			previousMilage = convertMileageByUnit(previousMilage);

			// The check is skipped when the previous value is 0 or less. For example, in km with
			// 1000 mi on record, the previous value becomes 1609.344; entering 1500 turns the
			// field red, and the toast shows 1500 and 1609, because the (int) casts truncate the
			// values.
			if ((previousMilage > 0) & (lastMileage < previousMilage)) {
				lastMileageET.setBackgroundColor(getResources().getColor(
						R.color.red2));
				lastMileageET.requestFocus();

				Toast.makeText(
						context,
						"Check the odometer. The entered mileage ("
								+ (int) lastMileage
								+ ") must be larger than "
								+ (int) previousMilage
								+ " (the prvous mileage on records). You can switch to the MPG mode to see all mileage records.",
						Toast.LENGTH_LONG).show();
				break;
			}
			// Converts the entry back to miles before storing. For example, 2000 km is saved as
			// about 1242.74.
			lastMileage = convertMileageToMile(lastMileage);

			MPGOld mpg=new MPGOld(id, current,lastMileage, 0.0, 0.0, 4);
			DBA.updateOdometer(mpg);
			Toast.makeText(this, "The current odometer has been updated!",
					Toast.LENGTH_LONG).show();
			finish();
			break;

		case R.id.cancel:
			Toast.makeText(this, "Odometer update is canceled!",
					Toast.LENGTH_LONG).show();
			finish();
			break;
		}
	}

	protected void onCreateMileageUpdate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mileage_entry);
		okButton = (Button) findViewById(R.id.OK);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		lastMileageET = (EditText) findViewById(R.id.lastMileage);
		mileageTV = (TextView) findViewById(R.id.mileEntryText);
		distUnit = MenuUnits.getDistUnit(context);

		Bundle detailExtras = getIntent().getExtras();
		if (detailExtras != null) {
			id = detailExtras.getLong("id");
		}

		// The label shows the raw unit string, for example "mi" when no unit has been chosen.
		mileageTV.setText("Please enter the current odometer reading (in "
				+ distUnit + "):\n");

	}

	@Override
	public Dialog onCreateDialog(final int id) {
		final Dialog kd = Kiwi.onCreateDialog(this, id);
		return kd != null ? kd : super.onCreateDialog(id);
	}

	@Override
	public void onStart() {
		super.onStart();
		Kiwi.onStart(this);
	}

	@Override
	public void onResume() {
        onResumeMileageUpdate();
		Kiwi.onResume(this);
	}

    /**
     * Calls Activity.onResume, then creates and opens a new adapter each time the screen resumes.
     * It pairs with onPauseMileageUpdate, which closes it.
     */
    public void onResumeMileageUpdate(){
        super.onResume();
		DBA = new DBAdapter(context);

		DBA.open();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		Kiwi.onDestroy(this);
	}

	@Override
	public void onPause() {
        onPauseMileageUpdate();
		Kiwi.onPause(this);
	}

    /**
     * Closes the adapter opened in onResumeMileageUpdate. Any use of DBA after this and before the
     * next resume would find it closed.
     */
    public void onPauseMileageUpdate(){
        super.onPause();
		DBA.close();
    }

	@Override
	public void onStop() {
		super.onStop();
		Kiwi.onStop(this);
	}

	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		if (!Kiwi.onActivityResult(this, requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}
}
