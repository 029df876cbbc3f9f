/*
 * A screen with three confirmed actions on the app's database file "oilChange.db": copy it to a
 * folder on external storage, copy it back from there, or delete all data through DBAdapter. Each
 * button opens a Yes/No dialog, and "No" does nothing. For export and import, "Yes" first checks
 * that external storage is mounted, then starts an AsyncTask. The task's background step does the
 * file work, and its post step dismisses a progress dialog and shows a toast. Every Yes path then
 * opens CMRMainActivity, and each lifecycle callback is also forwarded to Kiwi.
 */
package com.pelterel.OilChangeSchedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.CMRMainActivity;

import java.io.File;
import java.io.IOException;

public class ManageData extends Activity {
	private Button exportDbToSdButton;
	private Button importDbFromSdButton;
	private Button clearDbButton;
	
	/**
	 * Export runs doInBackground off the UI thread, while onPreExecute and onPostExecute run on
	 * it. The result is true only when creating and copying the file finished without an
	 * IOException.
	 */
	class ExportDatabaseTask extends AsyncTask<Void, Void, Boolean> {
		private final ProgressDialog dialog = new ProgressDialog(ManageData.this);

		protected void onPreExecute() {
			dialog.setMessage("Exporting database...");
			dialog.show();
		}
		
		protected Boolean doInBackground(final Void... args) {
			File dbFile = getDatabasePath("oilChange.db");
	
			// The target is <external storage root>/CarMaintenanceReminder/oilChange.db, the same
			// path the import reads. The mkdirs result is not checked, so a missing folder would
			// show up as an IOException in the try below.
			File exportDir = new File(Environment.getExternalStorageDirectory(), "CarMaintenanceReminder");
			if (!exportDir.exists()) {
				exportDir.mkdirs();
			}
			File file = new File(exportDir, dbFile.getName());
	
			try {
				// createNewFile returns false without throwing when a backup already exists, so an
				// earlier backup does not stop the export.
				file.createNewFile();
				FileUtil.copyFile(dbFile, file);
				return true;
			}
			catch (final IOException e) {
				return false;
			}
		}
	
		/**
		 * success is the value returned by doInBackground. The isShowing check avoids dismissing a
		 * dialog that is no longer shown.
		 */
		protected void onPostExecute(final Boolean success) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (success) {
				Toast.makeText(ManageData.this, "Export successful!", Toast.LENGTH_LONG).show();
			}
			else {
				Toast.makeText(ManageData.this, "Export failed", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Import reports through a String: null means success, and any other value is the reason
	 * appended to the failure toast.
	 */
	class ImportDatabaseTask extends AsyncTask<Void, Void, String> {
		private final ProgressDialog dialog = new ProgressDialog(ManageData.this);
	
		protected void onPreExecute() {
			dialog.setMessage("Importing database...");
			dialog.show();
		}
		
		protected String doInBackground(final Void... args) {
			File backupDB = new File(Environment.getExternalStorageDirectory() + "/CarMaintenanceReminder/oilChange.db"); // directory location for db storage
			
			// These early returns happen before the live database is touched, so a missing or
			// unreadable backup leaves it unchanged.
			if (!backupDB.exists()) {
				return "Database backup file does not exist, cannot import.";
			}
			else if (!backupDB.canRead()) {
				return "Database backup file exists, but is not readable, cannot import.";
			}
			
			File currentDB = getDatabasePath("oilChange.db");
			File previousDB = new File(currentDB.getPath() + ".previous");
			// The current file is moved aside before the copy, so the copy writes into a fresh
			// empty file, and a failed copy puts it back.
			if (currentDB.exists()) {
				currentDB.renameTo(previousDB);
			}

			try {
				currentDB.createNewFile();
				FileUtil.copyFile(backupDB, currentDB);
				// The set-aside copy is deleted and DBAdapter.reset is called only after the copy
				// finished without an IOException.
				previousDB.delete();
				DBAdapter dbAdapter = new DBAdapter(ManageData.this);
				dbAdapter.reset();
				return null;
			}
			catch (final IOException e) {
				previousDB.renameTo(currentDB);
				return e.getMessage();
			}
		}
	
		protected void onPostExecute(final String result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			
			if (result == null) {
				Toast.makeText(ManageData.this, "Import successful!", Toast.LENGTH_LONG).show();
			}
			else {
				Toast.makeText(ManageData.this, "Import failed - " + result, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * True only when the state is exactly MEDIA_MOUNTED, so storage mounted read-only counts as
	 * unavailable for both export and import.
	 */
	final boolean isExternalStorageAvail() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Kiwi handles the result first, and the superclass gets it only when Kiwi returns false.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Layout and button setup run in onCreateManageData, which calls super.onCreate, before
	 * Kiwi.onCreate runs.
	 */
	public void onCreate(Bundle savedInstanceState) {
		onCreateManageData(savedInstanceState);
		Kiwi.onCreate(this, true);
	}

	/**
	 * Kiwi is asked first; a null result falls back to the default dialog.
	 */
	public Dialog onCreateDialog(int dialogId) {
		Dialog dlg = Kiwi.onCreateDialog(this, dialogId);
		if (dlg == null) {
			dlg = super.onCreateDialog(dialogId);
		}

		return dlg;
	}

	public void onCreateManageData(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.managedata);
		
		exportDbToSdButton = (Button)findViewById(R.id.exportdbtosdbutton);
		exportDbToSdButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(ManageData.this).setMessage("Are you sure (this will overwrite any existing backup data)?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (isExternalStorageAvail()) {
							// execute returns at once, so the main screen opens while the export
							// may still be running, and its toast appears later.
							new ExportDatabaseTask().execute();
							startActivity(new Intent(ManageData.this, CMRMainActivity.class));//go back
						}
						else {
							Toast.makeText(ManageData.this, "External storage is not available, unable to export data.", Toast.LENGTH_LONG).show();
						}
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// do nothing
					}
				}).show();
			}
		});
		
		importDbFromSdButton = (Button)findViewById(R.id.importdbfromsdbutton);
		importDbFromSdButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(ManageData.this).setMessage("Are you sure (this will overwrite the existing data)?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (isExternalStorageAvail()) {
							new ImportDatabaseTask().execute();
							// This blocks the UI thread for 500 ms after the import starts and
							// before the main screen opens; the import is not awaited beyond that.
							SystemClock.sleep(500);
							startActivity(new Intent(ManageData.this, CMRMainActivity.class));//go back
						}
						else {
							Toast.makeText(ManageData.this, "External storage is not available, unable to import data.", Toast.LENGTH_LONG).show();
						}
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// do nothing
					}
				}).show();
			}
		});
		
		clearDbButton = (Button)findViewById(R.id.cleardbutton);
		clearDbButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(ManageData.this).setMessage("Are you sure (this will delete all data, including both maintenance and MPG data)?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Unlike export and import, this path runs on the UI thread with no
						// storage check, because it only goes through DBAdapter.
						DBAdapter dDbh = new DBAdapter(ManageData.this);
						dDbh.open();
						// Any exception is caught here, so close below is always reached. Only a
						// deletion that went through is reported as done.
						try {
							dDbh.deleteAll();
							Toast.makeText(ManageData.this, "Data deleted.", Toast.LENGTH_LONG).show();
						}
						catch (Exception e) {
							Toast.makeText(ManageData.this, "Deletion failed - " + e.getMessage(), Toast.LENGTH_LONG).show();
						}
						dDbh.close();						

						//go back to main screen
						startActivity(new Intent(ManageData.this, CMRMainActivity.class));
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// do nothing
					}
				}).show();
			}
		});
		
	}

	/**
	 * Each remaining lifecycle callback calls the superclass first, then the matching Kiwi method.
	 */
	public void onDestroy() {
		super.onDestroy();
		Kiwi.onDestroy(this);
	}

	public void onPause() {
		super.onPause();
		Kiwi.onPause(this);
	}

	/**
	 * Finishing here means that coming back to this stopped screen closes it instead of showing it
	 * again.
	 */
	public void onRestart() {
		super.onRestart();

		finish();
	}

	public void onResume() {
		super.onResume();
		Kiwi.onResume(this);
	}

	public void onStart() {
		super.onStart();
		Kiwi.onStart(this);
	}

	public void onStop() {
		super.onStop();
		Kiwi.onStop(this);
	}
}
