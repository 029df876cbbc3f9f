/*
 * Shows the service records of one maintenance item of one car and opens the edit form for a
 * record on tap. onCreate only reads carId and tag from the launching intent. onResume reads the
 * unit and currency settings, loads the item's records, sets the title, closes the database, then
 * refills the list with one tappable row per record.
 */
package com.pelterel.OilChangeSchedulePro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;
import com.pelterel.OilChangeSchedulePro.object.MaintenanceRecord;

import java.util.List;

/**
 * All records of one maintenance item ("tag") of one car ("carId"), newest first. A tap on a
 * record opens EnterMaintenance to edit it.
 */
public class ShowMaintenanceHistory extends Activity {
	private long carId;
	private String tag;
	private LinearLayout historyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_maintenance_history);
		historyView = (LinearLayout) findViewById(R.id.historyView);
		Bundle extras = getIntent().getExtras();
		// getExtras() returns null when the intent has no extras, so this screen must be started
		// with both "carId" and "tag" set.
		carId = extras.getLong("carId");
		tag = extras.getString("tag");
	}

	/** Rebuilt on each resume, so an edited or deleted record shows at once. */
	@Override
	protected void onResume() {
		super.onResume();
		String distUnit = MenuGeneralSettings.getDistUnit(this);
		String currency = MenuGeneralSettings.getCurrency(this);
		DBAdapter DBA = new DBAdapter(this);
		DBA.open();
		List<MaintenanceRecord> records = DBA.getMaintenanceRecords(DBA.getOneMaintenance(carId, tag));
		((TextView) findViewById(R.id.historyTitle)).setText(Html.fromHtml("<b>" + tag + "</b> of " + DBA.getName(carId)
				+ ": " + records.size() + (records.size() == 1 ? " record" : " records")));
		// The database can close before the rows are built, because every value the rows and their
		// click handlers need is already in the records list.
		DBA.close();

		// Clearing first keeps a second resume from appending a duplicate set of rows.
		historyView.removeAllViews();
		for (int i = 0; i < records.size(); i++) {
			final MaintenanceRecord mr = records.get(i);
			TextView row = new TextView(this);
			row.setPadding(6, 4, 2, 6);
			row.setTextColor(Color.BLACK);
			// Even indexes 0, 2, 4 get altColor1 and odd ones get altColor2, giving striped rows.
			row.setBackgroundResource(i % 2 == 0 ? R.color.altColor1 : R.color.altColor2);
			row.setText(Html.fromHtml("<b>" + Utils.longToDate(mr.getDate(), this) + "</b>   "
					+ Utils.toFormatedInt(Utils.toDisplayDist(mr.getMileage(), this)) + " " + distUnit + "   "
					+ currency + Utils.roundDecimals(mr.getPrice(), 2) + "<br/><small>" + mr.getNote() + "</small>"));
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Hands the record's id and current values to the form, plus the same carId
					// and tag this screen was started with.
					Intent i = new Intent().setClass(ShowMaintenanceHistory.this, EnterMaintenance.class);
					i.putExtra("isEditing", true);
					i.putExtra("mRecordId", mr.getMRecordId());
					i.putExtra("dateService", mr.getDate());
					i.putExtra("cost", mr.getPrice());
					i.putExtra("memo", mr.getNote());
					i.putExtra("carId", carId);
					i.putExtra("tag", tag);
					i.putExtra("estimatedMiles", mr.getMileage());
					startActivity(i);
				}
			});
			historyView.addView(row);
		}
	}
}
