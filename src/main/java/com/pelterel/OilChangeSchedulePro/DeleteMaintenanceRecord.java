/*
 * Shows the confirmation message passed in the starting intent and waits for OK or Cancel. OK
 * deletes the maintenance record with the passed id, reports success or failure in a toast, and
 * closes the screen. Cancel only closes it.
 */
package com.pelterel.OilChangeSchedulePro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;

/*
 * This activity is for deleting maintenance record
 */
public class DeleteMaintenanceRecord extends Activity implements
		View.OnClickListener {
	private TextView deleteReminder;
	private Button okButton, cancelButton;
	private int id;
	private String msg;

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
		// Without extras, id stays 0 and msg stays null, and the button handlers still run with
		// those values.
		if (extras != null) {
			id = extras.getInt("id");
			msg = extras.getString("msg");
		}
		deleteReminder.setText(msg);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.OK: {
			DBAdapter DBA = new DBAdapter(this);
			DBA.open();
			if (DBA.deleteMaintenanceRecord(id)) {
				Toast.makeText(this,
						"Successfully deleted the maintenance record.",
						Toast.LENGTH_LONG).show();
			} else {
				Toast
						.makeText(
								this,
								"Failed to delete the maintenance record. Please try again or contact us about the problem.",
								Toast.LENGTH_LONG).show();
			}
			// The adapter is closed after either toast, before the activity finishes.
			DBA.close();
			finish();
			break;
		}
		case R.id.cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Coming back to this screen from another activity closes it, so the confirmation is not
		// shown again.
		finish();
	}
}
