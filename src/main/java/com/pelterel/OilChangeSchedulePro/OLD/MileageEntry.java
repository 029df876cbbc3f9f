package com.pelterel.OilChangeSchedulePro.OLD;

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

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.R;

/**
 * Screen for editing the last mileage of one item. It expects the extras "id", "mile" and "item".
 */
@Deprecated
public class MileageEntry extends Activity implements View.OnClickListener {
	private Context context = this;

	private TextView mileageTV;
	private EditText lastMileageET;
	private Button okButton, cancelButton;

	private int lastMileage;
	private Long id;
	private Integer mile;
	private String item;
	private boolean isKm = false;
	// Cleared by getMileage on text that is not an int; OK then saves nothing.
	private boolean isMileageValid = true;

	protected void onCreateMileageEntry(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.mileage_entry);

		okButton = (Button) findViewById(R.id.OK);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		lastMileageET = (EditText) findViewById(R.id.lastMileage);
		mileageTV = (TextView) findViewById(R.id.mileEntryText);

		// Any unit setting other than "Km" (ignoring case) is labelled as miles.
		isKm = MenuGeneralSettings.getDistUnit(context).equalsIgnoreCase("Km");

		// The launching intent must carry extras, because mile is dereferenced unconditionally
		// below.
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			// Bundle getters return 0 or null for keys that are absent.
			id = extras.getLong("id");
			mile = extras.getInt("mile");
			item = extras.getString("item");
		}		

		if(isKm){
			mileageTV.append(" (in km):");
		} else {
			mileageTV.append(" (in mile):");
		}
		lastMileageET.setText(mile.toString());
		lastMileage = mile;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.OK:	
			lastMileage = getMileage();
			// After an unparsable entry the form stays open, with the toast asking for it again.
			if (!isMileageValid) {
				isMileageValid = true;
				break;
			}
			DBAdapter DBA = new DBAdapter(this);
			DBA.open();
			// The number is passed on exactly as typed, in the unit shown on the label.
			DBA.updateLastMileage_old(id, lastMileage, item);        
			DBA.close();
			Toast.makeText(this, "The mileage has been updated!", Toast.LENGTH_LONG).show();
			this.finish();
			break;
		case R.id.cancel:
			Toast.makeText(this, "Mileage update is canceled!", Toast.LENGTH_LONG).show();
			this.finish();
			break;
		}		
	}

	/**
	 * On empty or unparsable text, returns the previous lastMileage (the mileage the screen was
	 * opened with). A parse error shows a toast and clears isMileageValid.
	 */
	private int getMileage(){		  
		String mileString = lastMileageET.getText().toString();
		if (!mileString.equals("")) {
			try{
				lastMileage = Integer.parseInt(mileString);
			} catch (Exception e) {
				Toast.makeText(this, "Invalid entry for mileage fields. Please re-enter the mileage!", Toast.LENGTH_LONG).show();
				isMileageValid = false;
			}			  		           
		}			
		return lastMileage;
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) 
	{
		super.onActivityResult(reqCode, resCode, data);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Setup lives in onCreateMileageEntry, which makes the required super.onCreate call.
		onCreateMileageEntry(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	public Dialog onCreateDialog(int dialogId) 
	{
		return super.onCreateDialog(dialogId);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateDialog(int, android.os.Bundle)
	 */
	@Override
	public Dialog onCreateDialog(int dialogId, Bundle args) 
	{
		return super.onCreateDialog(dialogId, args);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() 
	{
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() 
	{
		super.onStart();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop() 
	{
		super.onStop();
	}
}
