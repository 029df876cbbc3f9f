package com.pelterel.OilChangeSchedulePro;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuDisplay;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;
import com.pelterel.OilChangeSchedulePro.object.MaintenanceRecord;

import java.util.Calendar;

/*
 * This activity is used for both adding new maintenance record for a car
 * and editing a maintenance record.
 */
public class EnterMaintenance extends Activity {
	private DBAdapter DBA;

	private String distUnit, currency, tag;
	private double estimatedMiles = 0;
	private long carId;
	private Context context = this;
	private TextView explainationTV;
	private EditText mileageET, memoET, costET;
	private Button dateButton, addButton, backButton;
	private TextView mileageUnitTV, currencyUnit;
	private boolean isEditing = false;// This variable determines whether this
	// activity is adding new maintenance record or
	// editing existing maintenance record

	private int mRecordId;
	private String memo = "";
	private double cost = 0;
	/**
	 * Both start at the moment the activity is built; when editing, dateService is then
	 * overwritten from the "dateService" extra.
	 */
	private Calendar current = Calendar.getInstance(); // current date & time
	private Calendar dateService = Calendar.getInstance(); // maintenance date

	/*
	 * Creates the date picker dialog for the service date
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Initialize to the current date
		int mYear = current.get(Calendar.YEAR);
		// The picker always opens at today's date, not at dateService. Calendar months are
		// zero-based, which is what DatePickerDialog expects.
		int mMonth = current.get(Calendar.MONTH);
		int mDay = current.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog.OnDateSetListener DateSetListener = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Take use input date as the service date
				dateService.set(year, monthOfYear, dayOfMonth);

				// A future date is replaced by a fresh instance, so it becomes today with the
				// current time of day.
				if (dateService.after(Calendar.getInstance())) {
					dateService = Calendar.getInstance();
					Toast
							.makeText(
									context,
									"Service date for "
											+ tag
											+ " is set to today's date as you entered an invalid date!",
									Toast.LENGTH_LONG).show();
				}
				updateDisplay(dateService, dateButton);
			}
		};
		return new DatePickerDialog(this, DateSetListener, mYear, mMonth, mDay);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_maintenance);

		distUnit = MenuGeneralSettings.getDistUnit(context);
		currency = MenuGeneralSettings.getCurrency(context);

		/*
		 * Get extra information passed from whatever called it
		 */
		Bundle extras = getIntent().getExtras();
		// carId, tag and estimatedMiles come from every caller; the record fields are read only
		// when isEditing is set.
		if (extras != null) {
			carId = extras.getLong("carId");
			tag = extras.getString("tag");
			estimatedMiles = extras.getDouble("estimatedMiles");
			if (extras.getBoolean("isEditing")) {// if the activity is called by
				// editing existing maintenace
				// record
				isEditing = true;
				mRecordId = extras.getInt("mRecordId");
				dateService.setTimeInMillis(extras
						.getLong("dateService"));
				cost = extras.getDouble("cost");
				memo = extras.getString("memo");
			}
		}

		/*
		 * Hide mileage row if the maintenance does not have the mileage
		 * information, and the date row when only mileage is displayed
		 */
		if (tag.equalsIgnoreCase("State Inspection")
				|| MenuDisplay.getDateOrMileage(context) == 2) {
			findViewById(R.id.rowMiles).setVisibility(View.GONE);
		}
		if (!tag.equalsIgnoreCase("State Inspection")
				&& MenuDisplay.getDateOrMileage(context) == 3) {
			findViewById(R.id.rowMaintDate).setVisibility(View.GONE);
		}

		/*
		 * Getting the mileage box, set it default text, and define how it act
		 * Note we only take mileage information in integer
		 */
		mileageET = (EditText) findViewById(R.id.mileageET);
		// The prefill is converted by toDisplayDist and shown as an integer.
		mileageET.setText(Utils.toFormatedInt(Utils.toDisplayDist(
				estimatedMiles, context)));

		/*
		 * Displays the explanation parts of the activity
		 */
		explainationTV = (TextView) findViewById(R.id.explainationTV);
		// This adapter is closed right after the name lookup. The one the add button uses is
		// created again in onResume, which runs after onCreate.
		DBA = new DBAdapter(context);
		DBA.open();
		explainationTV
				.setText(Html
						.fromHtml("Please enter the maintenance details for <b><font color=0x00DD00>"
								+ tag
								+ "</font></b> of the car named <b><font color=0x00DD00>"
								+ DBA.getName(carId)
								+ "</font></b>."));
		DBA.close();

		/*
		 * Getting the units
		 */
		mileageUnitTV = (TextView) findViewById(R.id.mileageUnitTV);
		mileageUnitTV.setText(distUnit);
		currencyUnit = (TextView) findViewById(R.id.currencyUnit);
		currencyUnit.setText(currency);

		/*
		 * Getting the cost and memo boxes and set the default texts
		 */
		costET = (EditText) findViewById(R.id.costET);
		memoET = (EditText) findViewById(R.id.memoET);
		if (isEditing) {
			// A double joined to a string keeps its decimal part, so 25 shows as "25.0".
			costET.setText(cost + "");
			memoET.setText(memo);
		}

		/*
		 * Define the back button for Back/Delete Record
		 */
		backButton = (Button) findViewById(R.id.backButton);

		// Rename to the back button based on if is adding new maintenance
		// or updating maintenance
		if (isEditing) {
			backButton.setText("Delete Record");
		}

		/*
		 * Defines actions of the back button
		 */
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isEditing) {
					// If the activity was called by adding new maintenance
					// record
					finish();
					Toast.makeText(context, R.string.cancel_entering_mantenance,
							Toast.LENGTH_LONG).show();
				} else {
					// Delete the maintenance record
					Intent i = new Intent().setClass(context,
							DeleteMaintenanceRecord.class);
					i.putExtra("id", mRecordId);
					i
							.putExtra(
									"msg",
									"Are you sure you want to delete the record for "
											+ tag
											+ " performed on "
											+ Utils
													.longToDate(
															dateService
																	.getTimeInMillis(),
															context)
											+ "? \n\nYou can not undo the operation after cliking on \"OK\".");
					// This screen is finished before the delete screen starts, so it never comes
					// back with a deleted record.
					finish();
					startActivity(i);
				}
			}

		});

		/*
		 * Define the add button for Add Record/Save Changes
		 */
		addButton = (Button) findViewById(R.id.addButton);
		// Rename the add button based on if is adding new maintenance
		// or updating maintenance
		if (isEditing) {
			addButton.setText("Save Changes");
		}

		/*
		 * Defines actions of add button
		 */
		addButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String s_currentMiles = "";

				// Thousands separators are stripped, so "12,345" parses as 12345. A decimal like
				// "123.5" fails Integer.parseInt and lands in the catch.
				if (mileageET != null)
					s_currentMiles = mileageET.getText().toString().trim()
							.replaceAll(",", "");

				String s_price = costET.getText().toString().trim();
				int currentMiles = 0;
				double price = 0;
				String s_memo = memoET.getText().toString().trim().replaceAll(
						"\n", " ");

				try {
					// A blank cost is stored as 0.
					if (s_price != null && !s_price.equals(""))
						price = Double.parseDouble(s_price);
					if (s_currentMiles != null && !s_currentMiles.equals(""))
						currentMiles = Integer.parseInt(s_currentMiles);
					// Zero or blank mileage is rejected for every tag except State Inspection,
					// which is tracked without mileage.
					if (currentMiles == 0
							&& !tag.equalsIgnoreCase("State Inspection")) {
						alertInvalidMileage();
					} else {
						int mId = DBA.getMaintenanceNameId(tag);
						// carId is narrowed to int for the record. Mileage goes back through
						// toSavedDist, the inverse of the prefill conversion.
						MaintenanceRecord mr = new MaintenanceRecord(mId,
								(int) carId, dateService.getTimeInMillis(),
								Utils.toSavedDist(currentMiles, context),
								price, s_memo);

						if (!isEditing) { // if the activity was called by adding
							// new maintenance record
							if (DBA.addMaintenanceRecord(mr)) {
								Toast
										.makeText(
												context,
												"The maintenance record for "
														+ tag
														+ " has been sucessfully added!",
												Toast.LENGTH_LONG).show();
								finish();
							} else {
								Toast
										.makeText(
												context,
												"Failed to add maintenance record for "
														+ tag
														+ "! Please try again.",
												Toast.LENGTH_LONG).show();
							}
						} else { // This activity is called by editing existing
							// maintenace record
							mr.setMRecordId(mRecordId);
							// The update targets the record id that the caller passed in.
							if (DBA.updateMaintenanceRecord(mr)) {
								Toast
										.makeText(
												context,
												"The maintenance record for "
														+ tag
														+ " has been sucessfully updated!",
												Toast.LENGTH_LONG).show();
								finish();
							} else {
								Toast
										.makeText(
												context,
												"Failed to update maintenance record for "
														+ tag
														+ "! Please try again.",
												Toast.LENGTH_LONG).show();
							}
						}
					}
				} /* If exception is caught, then inform user to enter a mileage */
				catch (Exception e) {
					// Any parse failure, including a malformed cost, is reported as a mileage
					// problem.
					alertInvalidMileage();
				}
			}

			/*
			 * Inform user to enter mileage
			 */
			private void alertInvalidMileage() {
				Toast
						.makeText(context, R.string.invalid_mileage_input,
								Toast.LENGTH_LONG).show();
				mileageET.setHint(R.string.enter_value);
				mileageET.setBackgroundColor(getResources().getColor(
						R.color.red2));

			}
		});

		/*
		 * Defining the date button for setting the service date
		 */
		dateButton = (Button) findViewById(R.id.dateButton);
		updateDisplay(dateService, dateButton);
		dateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The activity builds this dialog once and reuses it, so its start date is fixed
				// at the first creation.
				showDialog(1); // 1 is Date Picker dialog
			}
		});
	}

	// Shows the given date on the button, called on creation and after a
	// date has been selected
	private void updateDisplay(Calendar calendar, Button button) {
		long date = calendar.getTimeInMillis();
		// A zero time, as from a missing "dateService" extra, shows a prompt instead of the epoch
		// date.
		if (date == 0)
			button.setText("Click to set");
		else
			button.setText(Utils.longToDate(date, context));
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new adapter is opened on every resume and closed in onPause, so the add button always
		// uses an open connection.
		DBA = new DBAdapter(context);
		DBA.open();
	}

	@Override
	public void onPause() {
		super.onPause();
		DBA.close();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Returning to this screen after it was stopped closes it, so stale form data is never
		// resumed.
		finish();
	}
}
