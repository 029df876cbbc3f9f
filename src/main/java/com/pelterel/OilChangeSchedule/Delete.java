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
 * Confirms and deletes one car, identified by the "id" extra, then opens the main screen.
 */
public class Delete extends Activity implements OnClickListener {
    /**
     * Stays null when the intent has no extras.
     */
    private Long id;
    private Button okButton;
    private Button cancelButton;
    private TextView deleteReminder;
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
            // Remove car by car id:
            final DBAdapter DBA = new DBAdapter(this);
            DBA.open();
            // Permanent: the prompt warns that this cannot be undone.
            DBA.removeCar(id);
            DBA.close();

            Toast.makeText(this, "The car: " + name + " has been deleted.",
                    Toast.LENGTH_LONG).show();

            // Start OilChangeSchedule:
            Intent intent = new Intent(this, OilChangeSchedule.class);
            startActivity(intent);
            break;
        case R.id.cancel:
            finish();
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	onCreateDelete(savedInstanceState);
        Kiwi.onCreate(this, true);
    }
    
    protected void onCreateDelete(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.delete);
        deleteReminder = (TextView) findViewById(R.id.delete_reminder);
        okButton = (Button) this.findViewById(R.id.OK);
        okButton.setOnClickListener(this);
        cancelButton = (Button) this.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Bundle.getLong returns 0 when extras exist but lack "id".
            id = extras.getLong("id");
        }
        // Opened and closed within onCreate, only to read the name.
        final DBAdapter DBA = new DBAdapter(this);
        DBA.open();
        name = DBA.getName(id);
        // Appends to the layout's existing text, so the prompt is that text followed by the name.
        deleteReminder.append(" "
                + name
                + "?\nYou can not undo the operation after cliking on \"OK\".");
        DBA.close();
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
        super.onPause();
        Kiwi.onPause(this);
    }

    @Override
    public void onRestart() {
        // Returning to this screen closes it, instead of showing a prompt for a car that may
        // already be gone.
        super.onRestart();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Kiwi.onResume(this);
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
