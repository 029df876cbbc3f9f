package com.pelterel.OilChangeSchedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.amazon.android.Kiwi;

/**
 * A two-button screen: one button opens the store page and the other closes the screen.
 */
public class UpgradeAlert extends Activity implements View.OnClickListener {
	private Button noButton;
	private Button yesButton;

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Kiwi sees the result first; only results it does not consume reach the superclass.
	if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
		
	// To respond to the clicks of the buttons
		
		@Override
		public void onClick(View v){
			// Open the Pro version's store page if the upgrade button is clicked, 
			// or close the activity if the other button is clicked
				
			switch(v.getId()){
			// The yes view is the store button. The activity is not finished, so going back
			// from the store returns here.
			case R.id.yes:
				Intent payBasic = new Intent(Intent.ACTION_VIEW);
				payBasic.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android/com.pelterel.OilChangeSchedulePro"));
		    	// Throws ActivityNotFoundException if no installed app can view the URI.
		    	startActivity(payBasic);
		    	// Notify upon opening the Amazon Appstore
			   	Toast.makeText(this, "Now connecting to the Amazon Appstore...", 
				    	 Toast.LENGTH_LONG).show();
			   	break;
			case R.id.no:
				// Dismiss the activity
			    	finish();
			    break; 
				}
			
		}

    @Override
    public void onCreate(Bundle savedInstanceState) {
       // Setup, including super.onCreate and the listeners, runs before Kiwi.onCreate.
       onCreateUpgradeAlert(savedInstanceState);
       Kiwi.onCreate(this, true);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = Kiwi.onCreateDialog(this, id);
        if (dialog != null) {
          return dialog;
        }
        return super.onCreateDialog(id);
    }

    protected void onCreateUpgradeAlert(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Both buttons share onClick, which tells them apart by view id. yesButton holds
        // yes, the store button, and noButton holds no, the dismiss button.
        setContentView(R.layout.upgradealert);
       
		// Listen to the click event on the following two buttons
        
		    yesButton = (Button)findViewById(R.id.yes);
		    yesButton.setOnClickListener(this);
		    
		    noButton = (Button)findViewById(R.id.no);
		    noButton.setOnClickListener(this);
			    
    }

    /**
     * Each lifecycle callback calls the superclass first and then passes the same event to Kiwi.
     */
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
