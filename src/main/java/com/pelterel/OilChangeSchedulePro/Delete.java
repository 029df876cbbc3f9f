/*
 * Confirmation screen for removing a car. It reads the car id from the "id" extra, looks up the
 * car's name to complete the prompt, and on OK removes the car through DBAdapter, reports the
 * result and starts CMRMainActivity. Each database use opens and closes its own adapter.
 */
package com.pelterel.OilChangeSchedulePro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;

public class Delete extends Activity implements View.OnClickListener {

	private TextView deleteReminder;
	private Button okButton, cancelButton;
	/**
	 * Stays null when the intent carries no extras.
	 */
	private Long id;
	private String name;
	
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
			id = extras.getLong("id");

		DBAdapter DBA = new DBAdapter(this);
		DBA.open();
		name = DBA.getName(id);

		// Appends to the text already in the layout's delete_reminder view, so the prompt ends
		// with the car name and a warning.
		deleteReminder.append(" " + name + "?\nYou can not undo the operation after cliking on \"OK\"." );
		DBA.close();
	}

	public void onClick(View v) {
		switch (v.getId()){
		case R.id.OK:
			DBAdapter DBA = new DBAdapter(this);
			DBA.open();
			if (DBA.removeCar(id))
				Toast.makeText(this, "The car: " + name + " has been deleted.", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(this, "Failed to delete the car: " + name 
						+ ". Please try again or contact us about the problem.", Toast.LENGTH_LONG).show();
			// The adapter is closed before navigation, whether or not the removal succeeded.
			DBA.close();
			// Opens CMRMainActivity instead of finishing. If this screen is returned to,
			// onRestart closes it.
			Intent i = new Intent(this, CMRMainActivity.class);
			startActivity(i);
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
