package com.pelterel.OilChangeSchedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.amazon.android.Kiwi;

/**
 * Screen with one OK button that closes it. Lifecycle callbacks forward to Kiwi after the
 * superclass.
 */
public class Alert extends Activity implements OnClickListener {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Kiwi sees each result first. The superclass handles only the results Kiwi returns false
        // for.
        if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than OK does nothing.
        switch (v.getId()) {
        case R.id.OK:
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Layout and listener are set before Kiwi.onCreate runs.
    	onCreateAlert(savedInstanceState);
        Kiwi.onCreate(this, true);
    }
    
    protected void onCreateAlert(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert);
        Button okButton = (Button) this.findViewById(R.id.OK);
        okButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(int type) {
        // Falls back to the superclass only when Kiwi returns null.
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
