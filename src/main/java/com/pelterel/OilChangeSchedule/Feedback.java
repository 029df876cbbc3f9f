/*
 * Collects typed feedback and, on Send, passes it as plain text with the subject "Feedback" to an
 * app the user picks, then closes. onCreate builds the view before calling Kiwi.onCreate. The
 * other lifecycle callbacks run the superclass first, then Kiwi. onActivityResult and
 * onCreateDialog ask Kiwi first and fall back to the superclass.
 */
package com.pelterel.OilChangeSchedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.amazon.android.Kiwi;

/**
 * Screen where the user types feedback. Send hands the text to an app the user picks and closes
 * the screen. Lifecycle callbacks forward to Kiwi after the superclass.
 */
public class Feedback extends Activity implements OnClickListener {

    /**
     * Set in onCreateFeedback and read by onClick, so a click relies on onCreate having run.
     */
    private EditText feedbackText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true result means Kiwi handled the result, so the superclass is skipped.
        if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.send:
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, feedbackText.getText().toString());
            startActivity(Intent.createChooser(intent, "Send feedback"));
            // The activity closes while the chooser is still showing, and the typed text is not
            // kept.
            finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The superclass onCreate and the layout setup run here, so Kiwi.onCreate sees a fully
    	// created activity.
    	onCreateFeedback(savedInstanceState);
        Kiwi.onCreate(this, true);
    }

    protected void onCreateFeedback(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        feedbackText = (EditText) this.findViewById(R.id.feedbackText);
        Button sendButton = (Button) this.findViewById(R.id.send);
        sendButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(int type) {
        Dialog dialog = Kiwi.onCreateDialog(this, type);
        // A null from Kiwi means the dialog id is not one it handles.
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
