/*
 * Edits the time and distance intervals of one maintenance item for a car, or creates a new custom
 * item. onCreate reads the carId, tag and tabNumber extras, and a missing tag switches the screen
 * into adding mode. It loads the car name and the item through a short-lived DBAdapter, fills the
 * fields and wires the cancel, save and delete buttons. Save checks the name, then the time, then
 * the distance, converts the displayed distance back to stored units and writes through the
 * adapter that onResume reopens. It then starts the main activity on the original tab.
 */
package com.pelterel.OilChangeSchedulePro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;
import com.pelterel.OilChangeSchedulePro.object.Maintenance;

/**
 * The DBA field is reassigned in onResume and closed in onPause, so the button listeners always
 * use the adapter opened by the latest resume.
 */
public class MaintenanceSettings extends Activity {
	private Context context;
	private DBAdapter DBA;
	private Button deleteButton, saveButton, cancelButton;
	private long carId;
	private String tag;
	private String distUnit;
	private TextView settingExplainationTV, distUnitTV;
	private EditText nameET, mileIntervalET, timeYearIntervalET, timeMonthIntervalET;
	/**
	 * isAdding is set only when the tag extra is missing, and isEditingCustom only in the
	 * non-adding branch, so the two are never both true.
	 */
	private boolean isAdding=false, isEditingCustom=false;
	private Maintenance maintenance;
	private int tabNumber;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintenance_settings);
		context=this;
		distUnit=MenuGeneralSettings.getDistUnit(context);
		Bundle extras=getIntent().getExtras();
		// Without extras, carId stays 0 and tag stays null, and the item is looked up with those
		// values.
		if (extras!=null) {
			carId=extras.getLong("carId");
			tag=extras.getString("tag"); // tag/name of the item of the service
			if (tag==null) {
				isAdding=true;
				// With an empty tag, the later tag.equalsIgnoreCase calls in the save handler run
				// without a null check.
				tag="";  // use an empty tag instead of null
			}
			tabNumber=extras.getInt("tabNumber");
		}
		
		// This adapter is opened only for the initial reads and closed right after; onResume runs
		// after onCreate and opens the one the listeners use.
		DBA=new DBAdapter(context);
		DBA.open();
		String carName=DBA.getName(carId);
		// read the maintenance item from the DB
		if (!isAdding) maintenance=DBA.getOneMaintenance(carId, tag);

		DBA.close();
		
		settingExplainationTV=(TextView) findViewById(R.id.settingExplainationTV);		
		nameET=(EditText)findViewById(R.id.setting_maintenance_name_ET);
		deleteButton=(Button)findViewById(R.id.deleteButton);

		if (isAdding) {
			setTitle("Add A Custom Maintenance");
			settingExplainationTV.setText(Html.fromHtml("You can define your own maintenance task. Please enter required info for the customized maintenance of the car: "+" <b><font color=0x00DD00>"+carName+"</font></b>."));
			findViewById(R.id.rowName).setVisibility(View.VISIBLE);
			// This is a blank item for the car that the save handler fills with the entered name
			// and intervals before inserting it.
			maintenance=new Maintenance(carId, "", 0L, 0.0, 1, 1);
		} else {
			settingExplainationTV.setText(Html.fromHtml( "The settings below are for "+"<b><font color=0x00DD00>"+tag+ "</font></b>"+" of the car named " +"<b><font color=0x00DD00>"+carName+"</font></b>."));
			// Only items flagged custom (isCustom 1) show the name row and the delete button, so
			// only they can be renamed or deleted.
			if (maintenance!=null && maintenance.getIsCustom()==1) {
				isEditingCustom=true;
				findViewById(R.id.rowName).setVisibility(View.VISIBLE);
				nameET.setText(maintenance.getMName());
				deleteButton.setVisibility(View.VISIBLE);

			} else {
				findViewById(R.id.rowName).setVisibility(View.GONE);
			}
		}
		timeYearIntervalET=(EditText)findViewById(R.id.time_interval_year_ET);
		timeMonthIntervalET=(EditText)findViewById(R.id.time_interval_month_ET);
		mileIntervalET=(EditText)findViewById(R.id.setting_mile_interval_ET);
		if (maintenance!=null && !isAdding) {
			// The stored millisecond interval is split into whole years and leftover months by
			// getYear and getMonth.
			timeYearIntervalET.setText(String.valueOf(getYear(maintenance.getTimeInterval())));
			timeMonthIntervalET.setText(String.valueOf(getMonth(maintenance.getTimeInterval())));
			// The distance is converted to the user's unit and truncated to an int, which is why
			// the save handler compares against the same truncated value.
			mileIntervalET.setText(String.valueOf((int)Utils.toDisplayDist(maintenance.getMileInterval(), context)));
		} else if (isAdding) {
			// A new item starts at 1 month and 1000 distance units, with the year field blank.
			timeYearIntervalET.setText("");
			timeMonthIntervalET.setText("1");
			mileIntervalET.setText("1000");
		}
		distUnitTV=(TextView)findViewById(R.id.distUnitTV);
		distUnitTV.setText(distUnit);
		// State Inspection has no distance interval, so its row is hidden and save stores 0 for
		// it.
		if (tag!=null && tag.equalsIgnoreCase("State Inspection")) {
			findViewById(R.id.rowMileSettings).setVisibility(View.GONE);
		}
		// implementing Cancel Button
		cancelButton=(Button)findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(context, R.string.cancel_edit , Toast.LENGTH_LONG).show();
				finish();
			}
		});
		
		// implementing Save Button
		saveButton=(Button)findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String sYear=timeYearIntervalET.getText().toString().trim();
				String sMonth=timeMonthIntervalET.getText().toString().trim();
				String sMileInterval=mileIntervalET.getText().toString().trim();
				String name=nameET.getText().toString().trim();
				try {
					// Blank fields become "0", so the checks below reject them instead of parseInt
					// throwing. A blank year with a nonzero month is still valid.
					if (sYear==null || sYear.equals(""))
						sYear="0";
					if (sMonth==null || sMonth.equals(""))
						sMonth="0";
					if (sMileInterval==null || sMileInterval.equals(""))
						sMileInterval="0";
					
					// Non-numeric text throws NumberFormatException, which the catch at the end
					// turns into a toast and closes the screen without saving.
					int year=Integer.parseInt(sYear);
					int month=Integer.parseInt(sMonth);
					double mileInterval=Utils.toSavedDist(Integer.parseInt(sMileInterval), context);
					// The interval is shown truncated in the user's unit; left as shown, it keeps
					// the stored value rather than the truncated one converted back.
					if (!isAdding && Integer.parseInt(sMileInterval)==(int)Utils.toDisplayDist(maintenance.getMileInterval(), context))
						mileInterval=maintenance.getMileInterval();

					// The checks run in order (name, time, distance). The first one that fails
					// highlights its field, shows a toast and leaves the screen open for
					// correction.
					if ((isAdding || isEditingCustom) && (name==null || name.equals(""))) {
						nameET.setHint(R.string.enter_value); // do not allow maintenance name without a value
						nameET.setBackgroundColor(getResources().getColor(R.color.red2));
						nameET.setSelected(true);
						Toast.makeText(context, R.string.no_custom_m_name, Toast.LENGTH_LONG).show();
					} else if (year==0 && month==0) {
						timeYearIntervalET.setHint(R.string.enter_value);
						timeMonthIntervalET.setHint(R.string.enter_value);
						timeMonthIntervalET.setBackgroundColor(getResources().getColor(R.color.red2));
						mileIntervalET.setBackgroundColor(getResources().getColor(R.color.white));
						timeMonthIntervalET.setSelected(true);
						Toast.makeText(context, R.string.no_month_year, Toast.LENGTH_LONG).show();
					} else if (mileInterval==0 && !tag.equalsIgnoreCase("State Inspection")) {
						/*
						 * Note: For State Inspection change the mileage to 0 
						 * as it does not have mileage entered!
						 */
						mileIntervalET.setHint(R.string.enter_value);
						mileIntervalET.setBackgroundColor(getResources().getColor(R.color.red2));
						mileIntervalET.setSelected(true);
						timeMonthIntervalET.setBackgroundColor(getResources().getColor(R.color.white));
						Toast.makeText(context, R.string.no_mileage_interval, Toast.LENGTH_LONG).show();
					} else if ((mileInterval!=maintenance.getMileInterval() && !tag.equalsIgnoreCase("State Inspection")) 
							  || (year*Constants.yearInMsec+month*Constants.monthInMsec!=maintenance.getTimeInterval())
							  || isAdding
							  || (isEditingCustom && !maintenance.getMName().equals(name))
							  ) {
						// update the maintenance info if there are changes
						
						// IMPORTANT: Update the name first before creating a new m later!
						if (isAdding || isEditingCustom) {
							// The red background set by a failed name check is cleared once the
							// name is accepted.
							nameET.setHint(R.string.enter_value);
							nameET.setBackgroundColor(getResources().getColor(R.color.clear));
							maintenance.setMName(name);
						}
						
						// A year is 365.25 days (31557600000 ms) and a month is 2629843200 ms, about
						// 30.44 days. For example, 1 year 6 months gives
						// 31557600000 + 6*2629843200 = 47336659200.
						maintenance.setTimeInterval(year*Constants.yearInMsec+month*Constants.monthInMsec);
						// State Inspection always stores a zero distance interval, whatever the
						// hidden field holds.
						if (tag.equalsIgnoreCase("State Inspection")) {
							maintenance.setMileInterval((double)0);
						} else {
							maintenance.setMileInterval(mileInterval);
						}
						
						/*
						 *  A renamed custom item is updated through its old tag,
						 *  otherwise the regular method is used.
						 */
						if (isEditingCustom && !name.equals(tag)) {
							// Here tag still holds the name loaded at start, which is how the
							// existing row is found when the name has changed.
							DBA.addUpdateMItem(maintenance, tag);
						} else {
							DBA.addUpdateMItem(maintenance);
						}

						// The message is the success resource text followed by the item's name,
						// which may be the new one.
						String success=new StringBuffer()
							.append(getResources().getString(R.string.update_maintenance_success))
							.append(maintenance.getMName()).toString();
						Toast.makeText(context, success, Toast.LENGTH_LONG).show();
						// This returns to the main activity on the tab it came from. This activity
						// is not finished here, but onRestart finishes it if it is ever brought
						// back.
						Intent i=new Intent(context, CMRMainActivity.class);
						i.putExtra("tabNumber", tabNumber);
						startActivity(i);
					} else {
						// no change has been made
						String noChange=new StringBuffer()
							.append(getResources().getString(R.string.update_maintenance_nochange))
							.append(maintenance.getMName()).toString();
						Toast.makeText(context, noChange, Toast.LENGTH_LONG).show();
						
						// Nothing differs from the stored item, so the screen closes without a
						// database write.
						finish();
					}
				} catch (Exception e) {
					// invalid input in one of the fields
					Toast.makeText(context, R.string.maintenance_invalid_input, Toast.LENGTH_LONG).show();
					finish();
				}			
				
				
			}
	
		});	
		
		// implementing Delete Button
		deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if (isEditingCustom) {
						// Deletion happens only from the dialog's Yes button. No just dismisses
						// the dialog and keeps the screen open.
						new AlertDialog.Builder(MaintenanceSettings.this)
								.setMessage("Are you sure you want to delete your customized maintenance: "
										+ tag + "? All maintenance records associated with it will also be deleted!")
								.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The item is deleted by its original tag, not by
												// any new text in the name field, using the adapter
												// opened in onResume.
												DBA.deleteCustomMaintenanceItem(carId, tag);
												Toast.makeText(context,
														R.string.successfully_deleted_custom,
														Toast.LENGTH_LONG).show();

												Toast.makeText(
														context,
														R.string.successfully_deleted_custom,
														Toast.LENGTH_LONG).show();
												Intent i = new Intent(
														context,
														CMRMainActivity.class);
												i.putExtra("tabNumber",
														tabNumber);
												startActivity(i);
											}
										})
								.setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();

					} else {
						// This branch is reached for items that are not custom, which cannot be
						// deleted.
						Toast.makeText(context,
								R.string.can_not_delete_generic,
								Toast.LENGTH_LONG).show();
						finish();
					}
				} catch (Exception e) {
					Toast.makeText(context, R.string.failed_to_delete_custom,
							Toast.LENGTH_LONG).show();
					finish();
				}
			}
		});	
	}
	private int getYear(long msec) {
		// Integer division drops any partial year; the remainder is handled by getMonth.
		return (int) (msec/Constants.yearInMsec);
	}
	private int getMonth(long msec) {
		// The months are taken from what is left after whole years. For example, 47336659200 gives
		// 1 year and a remainder of 15779059200, which is exactly 6 months.
		return (int) ((msec%Constants.yearInMsec)/Constants.monthInMsec);
	}

	public void onResume() {
		super.onResume();
		
		// A fresh adapter is opened on every resume to pair with the close in onPause.
		DBA=new DBAdapter(context);
		DBA.open();
		
	}

	// On pause just close the database instead of closing the app
	public void onPause() {
		super.onPause();

		DBA.close();
	}
	public void onRestart() {
  		super.onRestart();
  		// Coming back to this screen from another activity closes it rather than showing values
  		// loaded before the user left.
  		finish();
  	}
	
	
		
	
}
