package com.pelterel.OilChangeSchedulePro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelterel.OilChangeSchedule.Alert;
import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;
import com.pelterel.OilChangeSchedulePro.object.Car;

import java.util.Arrays;

/**
 * The car form: name, make and daily driving. Without an "id" extra it adds a car; with "id" and
 * "tabNumber" it edits that car. Either way it then goes back to the main screen on the car's tab.
 */
public class AddEditCar extends Activity implements View.OnClickListener {
	private EditText nameET, dailyMileageET;
	private Spinner makeSpinner;
	private String[] makes;
	private Long id = null;
	private int tabNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_edit_car);

		nameET = (EditText) findViewById(R.id.name);
		dailyMileageET = (EditText) findViewById(R.id.dailyMileageET);
		((TextView) findViewById(R.id.dailyMileageUnitTV)).setText(MenuGeneralSettings.getDistUnit(this) + " a day");
		makeSpinner = (Spinner) findViewById(R.id.makeSpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.make_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		makeSpinner.setAdapter(adapter);
		makes = getResources().getStringArray(R.array.make_array);
		((Button) findViewById(R.id.add)).setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("id")) {
			id = extras.getLong("id");
			tabNumber = extras.getInt("tabNumber");
			DBAdapter DBA = new DBAdapter(this);
			DBA.open();
			Car car = DBA.getCar(id);
			DBA.close();
			nameET.setText(car.getName());
			int position = Arrays.asList(makes).indexOf(car.getMake());
			if (position >= 0) makeSpinner.setSelection(position);
			dailyMileageET.setText("" + (int) Utils.toDisplayDist(car.getDailyMile(), this));
		}
	}

	public void onClick(View v) {
		String name = nameET.getText().toString();
		// A car needs a name, as in the other car forms
		if (name.equals("")) {
			startActivity(new Intent(this, Alert.class));
			return;
		}
		String daily = dailyMileageET.getText().toString();
		double dailyMile = Utils.isEmptyString(daily) ? 0 : Utils.toSavedDist(Double.parseDouble(daily), this);
		String make = makes[makeSpinner.getSelectedItemPosition()];

		DBAdapter DBA = new DBAdapter(this);
		DBA.open();
		if (id == null) {
			DBA.insertCar(new Car(0, name, make, dailyMile));
			// The new car's tab is the last one before Add
			tabNumber = DBA.getAllCars().size() - 1;
		} else {
			DBA.updateCar(new Car(id, name, make, dailyMile));
		}
		DBA.close();

		Intent i = new Intent(this, CMRMainActivity.class);
		i.putExtra("tabNumber", tabNumber);
		startActivity(i);
		finish();
	}
}
