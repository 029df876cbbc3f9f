/*
 * Lets the user edit a single stored mileage for one record and item, then writes it back through
 * DBAdapter. The record id, the starting mileage and the item name arrive as Intent extras.
 * onCreateMileageEntry reads these extras and fills the field with the starting mileage. On OK,
 * getMileage parses the field; a bad entry keeps the screen open, and a good one is saved before
 * the screen finishes. The label shows km or mile depending on the distance unit preference.
 * Lifecycle and dialog events are passed on to Kiwi after the normal Activity handling.
 */
package com.pelterel.OilChangeSchedule;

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

import com.amazon.android.Kiwi;

public class MileageEntry extends Activity implements View.OnClickListener
{
    private Button okButton,cancelButton ;
    private EditText lastMileageET;
    /**
     * Starts as the "mile" extra and is replaced by each successful parse, so it always holds the
     * last good value.
     */
    private int lastMileage;
    private Long id;
    private String item;
    private Integer mile;
    private TextView mileageTV;
    private boolean isKm=false;
    // Cleared by getMileage on text that is not an int; OK then saves nothing.
    private boolean isMileageValid=true;
    /**
     * Holds the Activity itself, for the calls that need a Context, such as reading preferences.
     */
    private Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      onCreateMileageEntry(savedInstanceState);
    	Kiwi.onCreate(this,true);
    }
    

    @Override
    public void onResume() {
      super.onResume();
		Kiwi.onResume(this);
	}
    	
    	@Override
    	public void onDestroy()
    	{
    		super.onDestroy();
    		Kiwi.onDestroy(this);
    	}
    	
    	@Override
    	public void onPause()
    	{
    		super.onPause();
    		Kiwi.onPause(this);
    	}
    	
    	@Override
    	public void onStop()
    	{
    		super.onStop();
    		Kiwi.onStop(this);
    	}
    	
    	@Override
    	public void onActivityResult(final int requestCode,final int resultCode, final Intent data)
    	{
    		if (!Kiwi.onActivityResult(this,requestCode,resultCode,data))
    			super.onActivityResult(requestCode, resultCode, data);
    	}


	/**
	 * Empty or unparsable text leaves lastMileage unchanged: the mileage the screen was opened
	 * with, otherwise the last good parse. Unparsable text also gets the toast and clears
	 * isMileageValid. Integer.parseInt rejects decimals such as "12.5".
	 */
	private int getMileage(){
		String lastMileageS=lastMileageET.getText().toString();

		if(!lastMileageS.equals("")){
			try{
				lastMileage=Integer.parseInt(lastMileageS);
			}catch(Exception e){
				Toast.makeText(this, "Invalid entry for mileage fields. Please re-enter the mileage!",Toast.LENGTH_LONG).show();
				isMileageValid=false;
			}
		}
		return lastMileage;
	}
	


	@Override
	public Dialog onCreateDialog(final int id)
	{
		final Dialog kd = Kiwi.onCreateDialog(this,id);
		return kd!=null ? kd : super.onCreateDialog(id);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		Kiwi.onStart(this);
	}


    @Override
    public void onClick(View v) {
     switch (v.getId()) {
      case R.id.OK: 
		// getMileage returns lastMileage, so this assignment keeps the old value when the text is
		// empty or cannot be parsed.
		lastMileage=getMileage();
		// After an unparsable entry the form stays open, with the toast asking for it again.
		if(!isMileageValid){isMileageValid=true;break;}

		// The adapter is opened just for this write and closed right after.
		DBAdapter DBA = new DBAdapter(this);
		DBA.open();
	    // Passes the record id and the item name taken from the launch extras, along with the
	    // parsed mileage.
	    DBA.updateLastMileage(id,lastMileage, item);			 
		DBA.close();	
		Toast.makeText(this, "The mileage has been updated!", Toast.LENGTH_LONG).show();	
		// The screen closes only after a successful save or a cancel.
		finish();
        break;

    	case R.id.cancel:
   		Toast.makeText(this, "Mileage update is canceled!", Toast.LENGTH_LONG).show();	 	 
        finish();
        break;
      }
    }

    protected void onCreateMileageEntry(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mileage_entry);
      okButton = (Button) findViewById(R.id.OK);
      okButton.setOnClickListener(this);
      cancelButton = (Button) findViewById(R.id.cancel);
      cancelButton.setOnClickListener(this);
      lastMileageET=(EditText)findViewById(R.id.lastMileage);
      mileageTV=(TextView)findViewById(R.id.mileEntryText);
      String distUnit;
      distUnit = MenuUnits.getDistUnit(context);
       // Because the comparison ignores case, a stored "km" and "Km" both select kilometres. Any
       // other unit, including the default "mi", shows "mile".
       isKm=distUnit.equalsIgnoreCase("Km");
  		Bundle detailExtras = getIntent().getExtras();
  		if (detailExtras != null) {
  			// Bundle.getLong and Bundle.getInt return 0 when the key is missing, so a bundle
  			// without these keys gives id 0 and mile 0.
  			id = detailExtras.getLong("id");
  			mile = detailExtras.getInt("mile");
  			item=detailExtras.getString("item");
  		}

     	if(isKm)mileageTV.append(" (in km):");
         else mileageTV.append(" (in mile):");
     	  
   		// The field starts with the mileage passed in. lastMileage is set to the same value, so
   		// pressing OK without editing saves it unchanged.
   		lastMileageET.setText(mile.toString());
   		lastMileage=mile;
    }

}
