/*
 * Deprecated confirmation screen that deletes every MPG record of one car, identified by the
 * "carId" extra. onCreate only binds the views and reads the id. onResume opens a DBAdapter and
 * fills the prompt with the name from getName_old, and onPause closes the adapter. OK calls
 * removeAllMpgRecods_old while the adapter is open, then finishes.
 */
package com.pelterel.OilChangeSchedulePro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;

@Deprecated
public class DeleteAllMPG extends Activity implements View.OnClickListener {

	private TextView deleteReminder;
	private Button okButton, cancelButton;
	private Long id;
	private String name;
	/**
	 * Kept as a field because onClick uses the adapter opened in onResume.
	 */
	private DBAdapter DBA;
	
	@Override
	public void onResume(){
		super.onResume();
		DBA = new DBAdapter(this);
		DBA.open();
		name = DBA.getName_old(id);
		// setText replaces the layout's text entirely, unlike Delete, which appends to it.
		deleteReminder.setText("Are you sure you want to delte all MPG records about the car: " + name
				+ "?\nData can not be recovered after you click on \"OK\"." );
	}
	
	@Override
	public void onPause(){
		super.onPause();
		DBA.close();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete);
		
		deleteReminder = (TextView) findViewById(R.id.delete_reminder);
		
	    okButton = (Button) findViewById(R.id.OK);
	    okButton.setOnClickListener(this);
		
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		
		Bundle extras = getIntent().getExtras(); 
		if(extras != null)
			id = extras.getLong("carId");


	}

	public void onClick(View v) {
		switch (v.getId()){
		case R.id.OK:
			DBA.removeAllMpgRecods_old(id);
			Toast.makeText(this, "All MPG records for the car: " + name + " has been deleted.", Toast.LENGTH_LONG).show();
			finish();
			break;
		
		case R.id.cancel:
			finish();
			break;
			
		}
	}
	
    @Override
    public void onRestart(){
    	super.onRestart();
    	finish();
    }
}
