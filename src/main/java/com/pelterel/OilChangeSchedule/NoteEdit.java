/*
 * Shows the stored note for one record id so the user can edit it, and saves it back on Save. On
 * creation the id is read from the Intent extras, and the note is loaded through a short-lived
 * DBAdapter and placed in the text field. Save writes the text with DBAdapter.updateNote and
 * reports success or failure in a toast. Cancel only shows a toast. Both buttons then close the
 * screen. Lifecycle and dialog events are passed on to Kiwi after the normal Activity handling.
 */
package com.pelterel.OilChangeSchedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.amazon.android.Kiwi;

import java.util.Calendar;

public class NoteEdit extends Activity implements View.OnClickListener
{
    private Button saveButton,cancelButton ;
    private EditText noteEntry;
    private Long id;
    private Calendar current=Calendar.getInstance();
    private String note;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      onCreateNoteEdit(savedInstanceState);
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
      case R.id.save: 
		note = noteEntry.getText().toString();
		boolean success;
		
		// An empty note is saved as "None." rather than an empty string.
		if (note.equals(""))  note="None.";
		
		DBAdapter DBA = new DBAdapter(this);
		DBA.open();
		success=DBA.updateNote(id, note);
		DBA.close();	
		// The toast follows the boolean returned by updateNote. The screen finishes whether or not
		// the save succeeded, so a failed edit is not kept.
		if(success)
		Toast.makeText(this, "The changes to note are saved!", Toast.LENGTH_LONG).show();
		else
        Toast.makeText(this, "Unable to save the note. Something is wrong!", Toast.LENGTH_LONG).show();

		finish();
        break;

    	case R.id.cancel:
   		Toast.makeText(this, "No change was made to the note!", Toast.LENGTH_LONG).show();	 	 
        finish();
        break;
      }
    }

    protected void onCreateNoteEdit(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_edit);
      saveButton = (Button) findViewById(R.id.save);
      saveButton.setOnClickListener(this);
      cancelButton = (Button) findViewById(R.id.cancel);
      cancelButton.setOnClickListener(this);
      noteEntry=(EditText)findViewById(R.id.note_entry);
  		Bundle detailExtras = getIntent().getExtras();
  		if (detailExtras != null) {
  			// When the key is missing, getLong gives 0, so the note for id 0 is loaded.
  			id = detailExtras.getLong("id");
  		}

	  // The adapter is opened only to read the note and is closed before the field is filled. Save
	  // later opens its own adapter.
	  DBAdapter DBA = new DBAdapter(this);

	  DBA.open();
	  note=DBA.getNote(id);

      DBA.close();  
      noteEntry.setText(note);
    }


}
