package com.pelterel.OilChangeSchedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.amazon.android.Kiwi;

/**
 * Screen with feedback and rating buttons. Every lifecycle callback also forwards to Kiwi, after
 * the superclass call.
 */
public class About extends Activity implements OnClickListener {

    private Button feedbackButton;
    private Button ratingButton;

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
        switch (v.getId()) {
        // Opens the URL in whatever app handles ACTION_VIEW. startActivity throws
        // ActivityNotFoundException if no app does.
        case R.id.rating:
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("http://www.amazon.com/gp/mas/dl/android/com.pelterel.OilChangeSchedulePro"));
            startActivity(intent);
            break;
        case R.id.feedback:
        	startActivity(new Intent(this, Feedback.class));
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Layout and listeners are in place before Kiwi.onCreate runs.
    	onCreateAbout(savedInstanceState);
        Kiwi.onCreate(this, true);
    }
    
    /**
     * A subclass may override this setup, and onCreate still calls Kiwi.onCreate after it.
     */
    protected void onCreateAbout(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        feedbackButton = (Button) this.findViewById(R.id.feedback);
        feedbackButton.setOnClickListener(this);
        ratingButton = (Button) this.findViewById(R.id.rating);
        ratingButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(int type) {
        // Kiwi's dialog is used when it returns one. The superclass is asked only on null.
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
