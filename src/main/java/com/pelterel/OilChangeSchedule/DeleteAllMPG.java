package com.pelterel.OilChangeSchedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.android.Kiwi;

/**
 * Confirms and deletes every MPG record of one car, identified by the "carId" extra, not "id" as
 * in Delete.
 */
public class DeleteAllMPG extends Activity implements OnClickListener {
    private Long id;
    private Button okButton;
    private Button cancelButton;
    private TextView deleteReminder;
    /**
     * Opened in onResume and closed in onPause, so it is open only while the screen is in front.
     * onClick relies on this.
     */
    private DBAdapter DBA;
    private String name;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.OK:
            // Remove all MPG records of this car:
            DBA.removeAllMpgRecods(id);
            Toast.makeText(this,
                    "All MPG records for the car: " + name + " has been deleted.",
                    Toast.LENGTH_LONG).show();
            finish();
            break;
        case R.id.cancel:
            finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	onCreateDeleteAllMPG(savedInstanceState);
        Kiwi.onCreate(this, true);
    }
    
    protected void onCreateDeleteAllMPG(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.delete);
        deleteReminder = (TextView) findViewById(R.id.delete_reminder);
        okButton = (Button) this.findViewById(R.id.OK);
        okButton.setOnClickListener(this);
        cancelButton = (Button) this.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Bundle.getLong returns 0 when extras exist but lack "carId".
            id = extras.getLong("carId");
        }
    }

    @Override
    public Dialog onCreateDialog(int type) {
        Dialog dialog = Kiwi.onCreateDialog(this, type);
        return dialog != null ? dialog : super.onCreateDialog(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Kiwi.onDestroy(this);
    }

    @Override
    public void onPause() {
        // The superclass onPause and the DB close run inside, before Kiwi is told.
        onPauseDeleteAllMPG();
        Kiwi.onPause(this);
    }
    
    public void onPauseDeleteAllMPG() {
        super.onPause();
        DBA.close();            
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to this screen closes it, instead of re-asking after the user left.
        finish();
    }

    @Override
    public void onResume() {
        onResumeDeleteAllMPG();
        Kiwi.onResume(this);
    }
    
    /**
     * Runs on every resume. It reopens the connection that onPause closed and re-reads the name.
     * setText replaces the text, so repeated resumes do not stack it.
     */
    public void onResumeDeleteAllMPG() {
        super.onResume();
        DBA = new DBAdapter(this);
        DBA.open();
        name = DBA.getName(id);
        deleteReminder.setText("Are you sure you want to delte all MPG records about the car: " + name + "?\nData can not be recovered after you click on \"OK\".");
    }

    @Override
    public void onStart() {
        super.onStart();
        Kiwi.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Kiwi.onStop(this);
    }
}
