/*
 * Lists one car's fill-up records, newest first, and derives fuel economy, consumption, distance,
 * time, volume, price and cost figures from each record and the older ones after it in the cursor.
 * Each refresh runs through updateAll, which must run while DBA is open: onResume opens the
 * adapter before calling it and onPause closes it. updateAll rebuilds a row view per record
 * through addOneRecordToView, which also fills the shared X/Y field lists. drawGraph then turns
 * those lists into androidplot series, and calcShowStatistic averages the same lists into the
 * statistics panel and the dashed average markers. Three toggles switch between the records, graph
 * and statistics views, and the graph choice is kept in shared preferences.
 */
package com.pelterel.OilChangeSchedulePro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.androidplot.Plot;
import com.androidplot.ui.SizeLayoutType;
import com.androidplot.ui.XLayoutStyle;
import com.androidplot.ui.XPositionMetric;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYStepMode;
import com.androidplot.xy.YValueMarker;
import com.pelterel.OilChangeSchedule.ManageData;
import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowMPG extends Activity {
	/**
	 * Pixel count that Utils.getPixels returns for 1, set in onCreate; every size in this class is
	 * a multiple of it.
	 */
	public int PIXES_PER_DP;

	private XYPlot MPGPlot;

	private XYPlot CONSUMPTIONPlot;

	private XYPlot ODOMETERPlot;

	private XYPlot DISTPlot;

	private XYPlot TIMEPlot;

	private XYPlot VOLUMEPlot;

	private XYPlot PRICEPlot;

	private XYPlot COSTFILLPlot;

	private XYPlot COSTMILEPlot;

	private XYPlot COSTDAYPlot;

	/**
	 * Fixed when the activity object is built; used as the domain centre when there are no
	 * odometer points to center on.
	 */
	private final long current = Calendar.getInstance().getTimeInMillis();

	// default height in pixels, replaced by the display height in updateAll
	private int y_pixels = 400;

	private DBAdapter DBA;

	private Context context;

	/**
	 * One params object shared by every record view and row that is built, each filling the width
	 * and wrapping its height.
	 */
	private LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

	boolean showGraph = false;

	/**
	 * True while a single plot is enlarged and the others are hidden; plotOnClick flips it on each
	 * plot tap.
	 */
	boolean onePlotFocused = false;

	/**
	 * Domain value that setXYBoundaries centers every plot on; drawGraph sets it before formatting
	 * the plots.
	 */
	long averageX = 0;

	long minX = 0;

	long maxX = 0;

	/**
	 * Reset to 0 on each updateAll so the stripe pattern always starts with altColor1 on the
	 * newest record.
	 */
	private int counterForColor = 0;

	private Button addButton;

	private Button settingsButton;

	private Button manageDataButton;

	/**
	 * Read from the "id" extra; stays 0 when the intent carries no extras.
	 */
	private long carId;

	private LinearLayout graphView;

	private LinearLayout recordsView;

	private LinearLayout statSection;

	private ToggleButton graphToggle;

	private ToggleButton statisticsToggle;

	private ToggleButton allToggle;

	private ImageButton maintenanceButton;

	private TextView title;

	/**
	 * Number of rows in the last query, shown in the title by setupTitle.
	 */
	private int totalNumOfRecords;

	private String volumeUnit;

	private String distUnit;

	private String currency;

	private String periodString;

	/**
	 * Set true again by the all-time toggle so the pre-2.0 toast can show after a period change;
	 * drawGraph clears it.
	 */
	private boolean isFirstRedraw = true;
	
	private int tabNumber; //keep record of what tab to return to when going back to Maintenance
	
	

	/**
	 * The Y lists are filled in cursor order, newest first, and cleared at the start of each
	 * updateAll; several share one X list, so each group is always appended together to keep equal
	 * sizes.
	 */
	private List<Double> MPGY = new ArrayList<Double>();

	private List<Double> CONSUMPTIONY = new ArrayList<Double>();

	private List<Double> ODOMETERY = new ArrayList<Double>();

	private List<Double> COSTFILLY = new ArrayList<Double>();

	private List<Double> COSTMILEY = new ArrayList<Double>();

	private List<Double> COSTDAYY = new ArrayList<Double>();

	private List<Double> DISTY = new ArrayList<Double>();

	private List<Double> TIMEY = new ArrayList<Double>();

	private List<Double> VOLUMEY = new ArrayList<Double>();

	private List<Double> PRICEY = new ArrayList<Double>();

	/**
	 * X values are the fill-up dates in milliseconds; MPGX also serves CONSUMPTIONY, DISTX serves
	 * TIMEY and VOLUMEY.
	 */
	private List<Long> MPGX = new ArrayList<Long>();

	private List<Long> ODOMETERX = new ArrayList<Long>();

	private List<Long> DISTX = new ArrayList<Long>();

	private List<Long> PRICEX = new ArrayList<Long>();

	private List<Long> COSTFILLX = new ArrayList<Long>();// for COSTFILL,
															// COSTMILE,
															// COSTDAY

	private XYSeries MPGSeries;

	private XYSeries CONSUMPTIONSeries;

	private XYSeries ODOMETERSeries;

	private XYSeries PRICESeries;

	private XYSeries DISTSeries;

	private XYSeries TIMESeries;

	private XYSeries VOLUMESeries;

	private XYSeries COSTFILLSeries;

	private XYSeries COSTMILESeries;

	private XYSeries COSTDAYSeries;

	private boolean isAllShown = false; // true show entire period, false show last 3 months

	/**
	 * A fresh adapter is opened on every resume because onPause closes the previous one; updateAll
	 * then reloads everything, so edits made in AddFillUp or ManageData show on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		DBA = new DBAdapter(context);
		DBA.open();

		updateAll();
	}

	/**
	 * Closes the adapter opened in onResume; no cursor is held across this point because updateAll
	 * closes its own.
	 */
	@Override
	public void onPause() {
		super.onPause();
		DBA.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.show_mpg);
		context = this;
		// Must be set before any view or plot sizing below, since all of it multiplies this value.
		PIXES_PER_DP = Utils.getPixels(1, context);

		title = (TextView) findViewById(R.id.title);

		SharedPreferences userPrefs = getSharedPreferences(
				"com.pelterel.OilChangeSchedulePro.OilChangeSchedule",
				MODE_PRIVATE);
		showGraph = userPrefs.getBoolean("showGraph", false);

		// Without extras, carId and tabNumber keep their default 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			carId = extras.getLong("id");
			
			tabNumber = extras.getInt("tabNumber");
		}

		recordsView = (LinearLayout) findViewById(R.id.recordsView);
		graphView = (LinearLayout) findViewById(R.id.graphView);
		statSection = (LinearLayout) findViewById(R.id.statSection);
		graphView.setVisibility(View.GONE);
		statSection.setVisibility(View.GONE);

		maintenanceButton = (ImageButton) findViewById(R.id.maintenanceButton);
		// Returns to the main activity on the tab this screen was opened from, with showMPG false.
		maintenanceButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent().setClass(context,
						CMRMainActivity.class);
				intent.putExtra("tabNumber", tabNumber);
				intent.putExtra("showMPG", false);
				startActivity(intent);
			}
		});
		addButton = (Button) findViewById(R.id.addButton);
		addButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent().setClass(context, AddFillUp.class);
				i.putExtra("carId", carId);
				i.putExtra("addOrEdit", true);
				startActivity(i);
			}
		});
		manageDataButton = (Button) findViewById(R.id.manageDataButton);
		manageDataButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent().setClass(context, ManageData.class);
				i.putExtra("carId", carId);
				startActivity(i);

			}
		});
		// The layout's delete-all button serves the older fuel screen only
		findViewById(R.id.deleteButton).setVisibility(View.GONE);
		settingsButton = (Button) findViewById(R.id.settings_button);
		settingsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		// One listener serves all ten plots; the tapped view is passed in as v and must be an
		// XYPlot inside a LinearLayout.
		OnClickListener plotOnClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onePlotFocused) {
					showAllPlot();
					shrinkPlot(v);
					onePlotFocused = false;
				} else {
					hideAllPlot();
					expandPlot(v);
					onePlotFocused = true;
				}
			}


			// Gives the plot 3/5 of the display height and full row weight, with 13 subdivisions
			// and a label every 3 ticks, so the enlarged plot shows finer labels than the default
			// 11 and 5.
			private void expandPlot(View v) {
				v.setVisibility(View.VISIBLE);
				v
						.setLayoutParams(new TableLayout.LayoutParams(
								0,
								y_pixels * 3 / 5, (float) 1.0));
				((XYPlot) v).setTicksPerDomainLabel(3);
				((XYPlot) v).setTicksPerRangeLabel(3);
				((XYPlot) v).setDomainStep(XYStepMode.SUBDIVIDE, 13);
				((XYPlot) v).setRangeStep(XYStepMode.SUBDIVIDE, 13);
				((XYPlot) v).setPlotPadding(2 * PIXES_PER_DP,
						5 * PIXES_PER_DP, 2 * PIXES_PER_DP,
						-6 * PIXES_PER_DP);
			}


			// Resets both children 0 and 1 of the tapped plot's parent to 150 dp and half weight,
			// so plots are expected in rows of two; only the tapped plot gets its tick and padding
			// defaults back, matching those formatPlot sets.
			private void shrinkPlot(View v) {
				((LinearLayout) v.getParent())
						.getChildAt(0)
						.setLayoutParams(
								new TableLayout.LayoutParams(
										0,
										150 * PIXES_PER_DP, (float) 0.5));
				((LinearLayout) v.getParent())
						.getChildAt(1)
						.setLayoutParams(
								new TableLayout.LayoutParams(
										0,
										150 * PIXES_PER_DP, (float) 0.5));
				((XYPlot) v).setTicksPerDomainLabel(5);
				((XYPlot) v).setTicksPerRangeLabel(5);
				((XYPlot) v).setDomainStep(XYStepMode.SUBDIVIDE, 11);
				((XYPlot) v).setRangeStep(XYStepMode.SUBDIVIDE, 11);
				((XYPlot) v).setPlotPadding(0, 2 * PIXES_PER_DP,
						0, -7 * PIXES_PER_DP);
			}


			// Unhides every plot; used when leaving the enlarged view.
			private void showAllPlot() {
				MPGPlot.setVisibility(View.VISIBLE);
				CONSUMPTIONPlot.setVisibility(View.VISIBLE);
				ODOMETERPlot.setVisibility(View.VISIBLE);
				DISTPlot.setVisibility(View.VISIBLE);
				TIMEPlot.setVisibility(View.VISIBLE);
				VOLUMEPlot.setVisibility(View.VISIBLE);
				PRICEPlot.setVisibility(View.VISIBLE);
				COSTFILLPlot.setVisibility(View.VISIBLE);
				COSTMILEPlot.setVisibility(View.VISIBLE);
				COSTDAYPlot.setVisibility(View.VISIBLE);
			}


			// Hides every plot so that expandPlot can then show only the tapped one.
			private void hideAllPlot() {
				MPGPlot.setVisibility(View.GONE);
				CONSUMPTIONPlot.setVisibility(View.GONE);
				ODOMETERPlot.setVisibility(View.GONE);
				DISTPlot.setVisibility(View.GONE);
				TIMEPlot.setVisibility(View.GONE);
				VOLUMEPlot.setVisibility(View.GONE);
				PRICEPlot.setVisibility(View.GONE);
				COSTFILLPlot.setVisibility(View.GONE);
				COSTMILEPlot.setVisibility(View.GONE);
				COSTDAYPlot.setVisibility(View.GONE);
			}

		};
		MPGPlot = (XYPlot) findViewById(R.id.MPGPlot);
		MPGPlot.setOnClickListener(plotOnClick);
		CONSUMPTIONPlot = (XYPlot) findViewById(R.id.CONSUMPTIONPlot);
		CONSUMPTIONPlot.setOnClickListener(plotOnClick);
		ODOMETERPlot = (XYPlot) findViewById(R.id.ODOMETERPlot);
		ODOMETERPlot.setOnClickListener(plotOnClick);
		DISTPlot = (XYPlot) findViewById(R.id.DISTPlot);
		DISTPlot.setOnClickListener(plotOnClick);
		TIMEPlot = (XYPlot) findViewById(R.id.TIMEPlot);
		TIMEPlot.setOnClickListener(plotOnClick);
		VOLUMEPlot = (XYPlot) findViewById(R.id.VOLUMEPlot);
		VOLUMEPlot.setOnClickListener(plotOnClick);
		PRICEPlot = (XYPlot) findViewById(R.id.PRICEPlot);
		PRICEPlot.setOnClickListener(plotOnClick);
		COSTFILLPlot = (XYPlot) findViewById(R.id.COSTFILLPlot);
		COSTFILLPlot.setOnClickListener(plotOnClick);
		COSTMILEPlot = (XYPlot) findViewById(R.id.COSTMILEPlot);
		COSTMILEPlot.setOnClickListener(plotOnClick);
		COSTDAYPlot = (XYPlot) findViewById(R.id.COSTDAYPlot);
		COSTDAYPlot.setOnClickListener(plotOnClick);

		graphToggle = (ToggleButton) findViewById(R.id.graphToggle);
		graphToggle.setChecked(showGraph);
		// Any Throwable while switching views or drawing is logged and turned into a toast asking
		// for more data, so the activity keeps running.
		graphToggle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					_toggleGraphTable();
				} catch (Throwable e) {
					Log.e("AndroidPlot", "AndroidPlot error: " + e.toString());
					Toast.makeText(context,
							"You need to enter more data to show the graph...",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		allToggle = (ToggleButton) findViewById(R.id.allToggle);
		// Switches between all records and the recent query, then rebuilds lists, plots and
		// statistics from the new cursor.
		allToggle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				isAllShown = allToggle.isChecked();
				isFirstRedraw = true;
				updateAll();
			}
		});

		statisticsToggle = (ToggleButton) findViewById(R.id.statisticsToggle);
		// Both branches uncheck the graph toggle, so at most one of graph and statistics is
		// checked; unchecking statistics returns to the records list.
		statisticsToggle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (statisticsToggle.isChecked()) {
					graphView.setVisibility(View.GONE);
					recordsView.setVisibility(View.GONE);
					statSection.setVisibility(View.VISIBLE);
					graphToggle.setChecked(false);
				} else {
					graphView.setVisibility(View.GONE);
					recordsView.setVisibility(View.VISIBLE);
					statSection.setVisibility(View.GONE);
					graphToggle.setChecked(false);
				}
				setupTitle();
			}
		});

		// Applies the restored showGraph choice to the views and title; it also writes the same
		// value back to preferences.
		_toggleGraphTable();
	}


	/**
	 * Shows exactly one of graphView, recordsView and statSection, unchecks statistics, stores the
	 * choice under "showGraph" and refreshes the title.
	 */
	private void _toggleGraphTable() {

		if (graphToggle.isChecked()) {
			graphView.setVisibility(View.VISIBLE);
			recordsView.setVisibility(View.GONE);
			statSection.setVisibility(View.GONE);
			statisticsToggle.setChecked(false);
			getSharedPreferences(
					"com.pelterel.OilChangeSchedulePro.OilChangeSchedule",
					MODE_PRIVATE).edit().putBoolean("showGraph", true).commit();
			showGraph = true;
		} else {
			graphView.setVisibility(View.GONE);
			recordsView.setVisibility(View.VISIBLE);
			statSection.setVisibility(View.GONE);
			statisticsToggle.setChecked(false);
			getSharedPreferences(
					"com.pelterel.OilChangeSchedulePro.OilChangeSchedule",
					MODE_PRIVATE).edit().putBoolean("showGraph", false).commit();
			showGraph = false;
		}
		setupTitle();
	}


	/**
	 * Reads display height and the unit and currency settings first, because the rows, plot labels
	 * and statistics built below all use them.
	 */
	protected void updateAll() {
		y_pixels = getResources().getDisplayMetrics().heightPixels;
		volumeUnit = MenuGeneralSettings.getVolumeUnit(context);
		distUnit = MenuGeneralSettings.getDistUnit(context);
		currency = MenuGeneralSettings.getCurrency(context);

		counterForColor = 0;
		Cursor result;
		// The all-time toggle picks the query; the title text calls the other query the last 3
		// months.
		if (isAllShown) {
			result = DBA.getAllMpgRecords(carId);
		} else {
			result = DBA.getPartialMpgRecords(carId);
		}
		// Counted before setupTitle so the title shows the new record count.
		totalNumOfRecords = result.getCount();
		setupTitle();
		result.moveToFirst();// start from more recent

		// Lists and views are fields reused across refreshes; without these clears every resume
		// would append a second copy of each record.
		recordsView.removeAllViews(); // clear earlier records

		MPGX.clear();

		MPGY.clear();
		CONSUMPTIONY.clear();

		ODOMETERX.clear();
		ODOMETERY.clear();

		DISTX.clear();
		DISTY.clear();
		TIMEY.clear();
		VOLUMEY.clear();

		PRICEX.clear();
		PRICEY.clear();

		COSTFILLX.clear();
		COSTFILLY.clear();
		COSTDAYY.clear();
		COSTMILEY.clear();

		// addOneRecordToView moves the cursor ahead to read older records but puts it back, so
		// this moveToNext visits each record once.
		while (!result.isAfterLast()) {
			addOneRecordToView(result);
			result.moveToNext();
		}

		try { //Only draw graphs on Android versions later than 2.0
			// Android 2.0 and 2.0.1 are API levels 5 and 6. Any exception here, from drawGraph, is
			// swallowed, so the statistics below still run.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_0_1) {
				if (isFirstRedraw)
					Toast
							.makeText(this,
									"Graphs are NOT available for Android 2.0 or earlier versions!",
									Toast.LENGTH_SHORT).show();
				
				graphView.removeAllViews();
				
			} else {
				drawGraph();
			}
		} catch (Exception e) {};

		// Runs after drawGraph so the average markers it adds replace the markers that drawing put
		// on empty plots; it still runs when drawing failed.
		calcShowStatistic();
		result.close();
	}

	/**
	 * Builds one record view from the cursor's current row and appends its data to the lists; it
	 * reads older rows for the comparisons and restores the position before returning.
	 */
	private void addOneRecordToView(Cursor result) {
		LinearLayout oneRecordView = new LinearLayout(context);
		oneRecordView.setPadding(6*PIXES_PER_DP, 4*PIXES_PER_DP, 2*PIXES_PER_DP, 6*PIXES_PER_DP);
		oneRecordView.setOrientation(LinearLayout.VERTICAL);
		oneRecordView.setLayoutParams(llp);
		
		// Even counts (0, 2, 4…) get altColor1, odd ones altColor2.
		if (counterForColor++ % 2 == 0) {
			oneRecordView.setBackgroundResource(R.color.altColor1);
		} else {
			oneRecordView.setBackgroundResource(R.color.altColor2);
		}//alternate the background color for odd/even records
		
		
		//temp holders:
		double MPG = -1.0;		//stays negative when no MPG can be calculated
		double CONSUMPTION = 0;
		int daysBetween = 0;
		double mileageBetween = 0;
		
		
		// Column layout used here: 0 id, 2 date, 3 price, 4 volume, 5 odometer, 6 fill-up mode, 7
		// gas type, 8 note.
		int recordId = result.getInt(0);
		int pos = result.getPosition();
		long date = result.getLong(2);
		double mileage = result.getDouble(5);
		double volume = result.getDouble(4);
		double price = result.getDouble(3);
		int partial = result.getInt(6);
		String gasType = result.getString(7);
		String note = result.getString(8);
		volume = Utils.toDisplayVolume(volume, context);
		double totalVolume = volume;
		mileage = Utils.toDisplayDist(mileage, context);
		// Cost of this fill-up in display units, rounded to 3 decimals; for example 3.459 × 12.5
		// gives 43.238.
		double total = Utils.roundDecimals(price * volume, 3);
		ODOMETERX.add(date);
		// Stored in thousands so the odometer axis stays short; 45,300 is plotted as 45.3.
		ODOMETERY.add(mileage / 1000);

		// only record the price if gas was bought this time
		if (price != 0.0) {
			PRICEX.add(date);
			PRICEY.add(price);
		}
		
		// compare with the previous (next in cursor) record
		if (!result.isLast() && result.moveToNext()) {
				double lastMileage = result.getDouble(5);
				lastMileage = Utils.toDisplayDist(lastMileage, context);
				long lastDate = result.getLong(2);

				// The gap is rounded to whole days; 2.6 days of milliseconds becomes 3.
				daysBetween = (int) (Math
						.round((double) (date - lastDate) / Constants.dayInMsec));
				mileageBetween = mileage - lastMileage;

				int lastPartial = result.getInt(6);
				boolean isCurrentRecordNotPartial = (partial == 0);
				// An older row in mode 0 or 2 counts as a full tank; distance, time, volume and
				// cost points are only taken between two such rows.
				boolean isPreviousRecordNotPartial = (lastPartial == 0 | lastPartial == 2);
				boolean isTwoRecordsNotPartial = isPreviousRecordNotPartial
						& isCurrentRecordNotPartial;
				if (isTwoRecordsNotPartial) {
					DISTX.add(date);
					DISTY.add(mileageBetween);
					TIMEY.add((double) daysBetween);
					VOLUMEY.add(volume);
					
					if (price != 0.0) {
						COSTFILLX.add(date);
						COSTFILLY.add(total);
						if (daysBetween >= 1) // prevent division by 0
							COSTDAYY.add(total / daysBetween);
						else
							COSTDAYY.add(total);
						// Cost per 100 distance units, shown as cents; 40.00 spent over 400 gives
						// 10.
						COSTMILEY.add(100.0 * total / mileageBetween);
					}
				}
		}
		// Only a full fill-up (mode 0) gets an economy figure. The loop walks older rows until it
		// meets one in mode 0 or 2, adding each mode-1 row's volume on the way. On the oldest row
		// the cursor was not moved, so the row is compared with itself and MPG comes out 0.
		while (!result.isAfterLast() & partial == 0) {
			double lastMileage = result.getDouble(5);
			lastMileage = Utils.toDisplayDist(lastMileage, context);
			double lastVolume = result.getDouble(4);
			lastVolume = Utils.toDisplayVolume(lastVolume, context);
			int lastPartial = result.getInt(6);
			result.moveToNext();
			if ((lastPartial == 0) | (lastPartial == 2)) {
				// Example: 10,400 now, a mode-1 row of 5 units, then a full row at 10,000, with 10
				// units now; totalVolume is 15, so MPG is 400 / 15 = 26.667 and consumption 3.75
				// per 100.
				MPG = (mileage - lastMileage) / totalVolume;
				CONSUMPTION = 100.0 / MPG;
				if (MPG > 0) {
					MPGX.add(date);
					MPGY.add(MPG);
					CONSUMPTIONY.add(CONSUMPTION);
				}
				
				// Rounding happens after the lists are filled, so plots and averages use the
				// unrounded values and only the row text is rounded.
				MPG = Utils.roundDecimals(MPG, 3);
				CONSUMPTION = Utils.roundDecimals(CONSUMPTION, 3);
				break;
			}
			if (lastPartial == 1) {
				totalVolume += lastVolume; // keep adding volume to later MPG
			} else {
				// Any mode other than 0, 1 or 2 on the older row stops the walk with a negative
				// MPG, which the row shows as N/A.
				MPG = -2; // unexpected fill up mode
				break;
			}
		}

		// First line: date with days since the previous row, and odometer with distance since it.
		addOneRow(
				oneRecordView,
				"<big><b><font color=0x006600>" + longToDate(date)
						+ "</font></b></big>"+"<small> (+" + daysBetween + "d)</small>",
				"<b>" + Utils.toFormatedInt(mileage) + "</b> <small><font color=0x444444>"+distUnit+" (+</font>"
						+ (Math.round(mileageBetween)) + " <font color=0x444444>" + distUnit + ")</font></small>");

		String gasString = "<small><font color=0x444444>Filled:</font></small> <b>" + Utils.roundDecimals(volume,3)+"</b> <small><font color=0x444444>"+volumeUnit+"</font></small>";
		
		// "diesel" in any case is shown as is; any other value except empty or "Not Specified" is
		// shown as "(#value gas)".
		if (gasType != null && gasType.equalsIgnoreCase("diesel")) {
			gasString += "<small><font color=0x444444> (</font>" + gasType + "<font color=0x444444>)</font></small>";
		} else if (gasType != null && !gasType.equals("") && !gasType.equals("Not Specified")) {
			gasString += "<small><font color=0x444444> (#</font>" + gasType+ "<font color=0x444444> gas)</font></small>";
		}
		
		// A price of 0 means no price was recorded, so the row shows N/A instead of the price and
		// total.
		String priceString = "<small><font color=0x444444>(price N/A)</font></small>";
		if (price != 0.0) {
			priceString = currency+ Utils.roundDecimals(price,3)+ "<small><font color=0x444444>/"+volumeUnit+" (</font>"+currency+ total+"<font color=0x444444>)</font></small>";
		}
		addOneRow(oneRecordView,gasString,priceString);
		
		
		//add consumption or partial message
		StringBuilder MpgSb = new StringBuilder();
		StringBuilder ConsumSb = new StringBuilder();
		
		// Order matters: mode 1 or 3 shows the partial message, mode 2 the missing-previous
		// message, and only then a positive MPG is shown; MPG of 0 or below falls to the last
		// branch.
		if (partial == 1 | partial == 3) {		//the current record is partial
			MpgSb.append("<small><font color=0x444444>MPG:&nbsp&nbsp</font></small> <font color=0x660000>N/A</font>");
			ConsumSb.append("<small>(Partial fill up)</small>");
		} else if (partial == 2 | partial == 3) {		//the last record is partial
			MpgSb.append("<small><font color=0x444444>MPG:&nbsp&nbsp</font></small> <font color=0x660000>N/A</font>");
			ConsumSb.append("<small>(No record for last fill up)</small>");
		} else if (MPG > 0) { 
			MpgSb.append("<small><font color=0x444444>MPG:&nbsp&nbsp</font></small> <font color=0x660000><b>"+ MPG	+ " </b></font><small><font color=0x444444>"+distUnit+"/"+ volumeUnit+ "</font></small>");
			ConsumSb.append(CONSUMPTION +" <small><font color=0x444444>"+volumeUnit+"/100"+distUnit+"</font></small>");
		} else {
			MpgSb.append("<small><font color=0x444444>MPG:&nbsp&nbsp</font></small> <font color=0x660000>N/A</font>");
			ConsumSb.append("<small>(No record for last fill up)</small>");
		}
		addOneRow(oneRecordView,MpgSb.toString(),ConsumSb.toString());
		
		// A null, empty or blank note adds no row.
		if (! (note == null || note.trim().equals(""))) {
			addOneRow(oneRecordView,"<small><font color=0x444444>Note:&nbsp&nbsp&nbsp&nbsp</font>"+note+"</small>","");
		}
		
		// Needed because updateAll's loop calls moveToNext after this method; leaving the cursor
		// on an older row would skip records.
		result.moveToPosition(pos);		//move back to original position
		
		// Tapping a record highlights it and opens AddFillUp in edit mode for that record's id.
		oneRecordView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				v.setBackgroundColor(getResources().getColor(R.color.red_highlight));
				Intent i = new Intent().setClass(context, AddFillUp.class);
				i.putExtra("recordId", recordId);
				i.putExtra("addOrEdit", false);
				i.putExtra("carId", carId);
				startActivity(i);
			}
		});
		
		recordsView.addView(oneRecordView);
	}

	/**
	 * Adds one two-column line of HTML text to a record view, split 45/55 of the width.
	 */
	private void addOneRow(LinearLayout oneRecordView, String left, String right) {
		float leftWeight = (float) 0.45, rightWeight = (float) 0.55;

		// With no right text, the left column gets weight 0 and keeps its content width while the
		// right takes the rest of the row.
		if (right == null || right.equals("")) {	//right empty
			leftWeight = (float) 0.0;
			rightWeight = (float) 1.0;
		}
		
		LinearLayout oneRow = new LinearLayout(context);
		oneRow.setOrientation(LinearLayout.HORIZONTAL);
		oneRow.setLayoutParams(llp);
		oneRow.setWeightSum((float) 1.0);
	
		TextView leftTV = new TextView(context);
        leftTV.setTextColor(Color.BLACK);
        leftTV.setText(Html.fromHtml(left));
        leftTV.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT, leftWeight));
        oneRow.addView(leftTV);

        TextView rightTV = new TextView(context);
        rightTV.setTextColor(Color.BLACK);
        rightTV.setPadding(4*PIXES_PER_DP, 0, 4*PIXES_PER_DP, 0);
        rightTV.setText(Html.fromHtml(right));
        rightTV.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT, rightWeight));
        oneRow.addView(rightTV);
        
        oneRecordView.addView(oneRow);
        
	}


	/**
	 * Title wording follows the view shown, checked in the order graph, statistics, records, plus
	 * the record count and period.
	 */
	private void setupTitle() {
		if (allToggle.isChecked()) {
			periodString = "<i><small><small><font color=0xDDDDDD>("
					+ totalNumOfRecords
					+ " rec. for entire period)</font></small></small></i>";
		} else {
			periodString = "<i><small><small><font color=0xDDDDDD>("
					+ totalNumOfRecords
					+ " rec. in last 3 months)</font></small></small></i>";
		}
		if (graphToggle.isChecked()) {
			title.setText(Html.fromHtml("Graphs " + periodString));
		} else if (statisticsToggle.isChecked()) {
			title.setText(Html.fromHtml("Statistics " + periodString));
		} else {
			title.setText(Html.fromHtml("Fill up records " + periodString));
		}
	}


	/**
	 * Each figure is the plain mean of its list rounded to 3 decimals, or 0 when the list is
	 * empty; only non-empty lists give their plot an average marker.
	 */
	private void calcShowStatistic() {

		// one TextView for each of the statistics
		TextView statEconomy = (TextView) findViewById(R.id.statEconomy);
		TextView statConsumption = (TextView) findViewById(R.id.statConsumption);
		TextView statMileageDay = (TextView) findViewById(R.id.statMileageDay);
		TextView statDistFillup = (TextView) findViewById(R.id.statDistFillup);
		TextView statDaysFillup = (TextView) findViewById(R.id.statDaysFillup);
		TextView statVolumeFillup = (TextView) findViewById(R.id.statVolumeFillup);
		TextView statPrice = (TextView) findViewById(R.id.statPrice);
		TextView statCostFillup = (TextView) findViewById(R.id.statCostFillup);
		TextView statCostMile = (TextView) findViewById(R.id.statCostMile);
		TextView statCostDay = (TextView) findViewById(R.id.statCostDay);
		TextView statCostMonth = (TextView) findViewById(R.id.statCostMonth);
		TextView statCostYear = (TextView) findViewById(R.id.statCostYear);
		
		double econ = 0;
		double cons = 0;
		double mileDay = 0, distFill = 0, daysFill = 0, volFill = 0, price = 0;
		double cFill = 0, cMile = 0, cDay = 0, cMonth = 0, cYear = 0;

		
		// MPG Economy
		if (!MPGY.isEmpty()) {
			for (double E : MPGY)
				econ += E;
			// Example: MPG values 25, 27 and 29 give econ 27.0.
			econ = Utils.roundDecimals(econ / MPGY.size(), 3);
			setPlotAvgMarker(MPGPlot, econ);
		}
		statEconomy.setText(econ + " " + distUnit + "/" + volumeUnit);

		// Fuel Consumption
		if (!CONSUMPTIONY.isEmpty()) {
			for (double X : CONSUMPTIONY)
				cons += X;
			cons = Utils.roundDecimals(cons / CONSUMPTIONY.size(), 3);
			setPlotAvgMarker(CONSUMPTIONPlot, cons);
		}
		statConsumption.setText(cons + " " + volumeUnit + "/" + 100 + distUnit);

		// Miles/Day
		int N = ODOMETERY.size();
		// ODOMETERY holds thousands, so ×1000 restores the distance. Index 0 is the newest and N-1
		// the oldest, so both differences are negative and the quotient is positive. Days come
		// from whole-day long division, so a span under one whole day gives no rate. Example:
		// 12,000 to 12,900 over 30 days gives 30 per day.
		if (N > 1 && ODOMETERX.get(0) - ODOMETERX.get(N - 1) >= Constants.dayInMsec) {
			mileDay = (1000 * (ODOMETERY.get(N - 1) - ODOMETERY
					.get(0)))
					/ ((ODOMETERX.get(N - 1) - ODOMETERX.get(0)) / Constants.dayInMsec);
			// A magnitude above 10,000, either sign, is replaced by 10,000.
			if (Math.abs(mileDay) > 10000) {
				mileDay = 10000; // cap unrealistic values
			}
			mileDay = Utils.roundDecimals(mileDay, 3);
		}
		statMileageDay.setText(mileDay + " " + distUnit + "/day");
		
		// save the daily miles into shared preference for Oil Change Schedule service checkups
		if (mileDay > 0) {
			// Only a positive daily rate is stored, converted back to saved units under
			// "dailyMiles" plus the car id.
			getSharedPreferences(
					"com.pelterel.OilChangeSchedulePro.OilChangeSchedule",
					MODE_PRIVATE).edit().putFloat("dailyMiles"+carId, (float) Utils.toSavedDist(mileDay, context)).commit();
		}
		
		// Distance/Fillup
		if (!DISTY.isEmpty()) {
			for (double D : DISTY)
				distFill += D;
			distFill = Utils.roundDecimals(distFill / DISTY.size(), 3);
			setPlotAvgMarker(DISTPlot, distFill); 
		}
		statDistFillup.setText(distFill + " " + distUnit);

		// days/fillup
		if (!TIMEY.isEmpty()) {
			for (double T : TIMEY)
				daysFill += T;
			daysFill = Utils.roundDecimals(daysFill / TIMEY.size(), 3);
			setPlotAvgMarker(TIMEPlot, daysFill);
		}
		statDaysFillup.setText(daysFill + " " + "days");

		// Volume/Fillup
		if (!VOLUMEY.isEmpty()) {
			for (double V : VOLUMEY)
				volFill += V;
			volFill = Utils.roundDecimals(volFill / VOLUMEY.size(), 3);
			setPlotAvgMarker(VOLUMEPlot, volFill);
		}
		statVolumeFillup.setText(volFill + " " + volumeUnit);

		// Price/gal
		if (!PRICEY.isEmpty()) {
			for (double P : PRICEY)
				price += P;
			price = Utils.roundDecimals(price / PRICEY.size(), 3);
			setPlotAvgMarker(PRICEPlot, price);
		}
		statPrice.setText(currency + price + " /" + volumeUnit);

		// Cost/fill
		if (!COSTFILLY.isEmpty()) {
			for (double f : COSTFILLY)
				cFill += f;
			cFill =Utils.roundDecimals( cFill / COSTFILLY.size(),3);
			setPlotAvgMarker(COSTFILLPlot, cFill);
		}
		statCostFillup.setText((currency + cFill) + " /fill up");

		// Cost/mile
		if (!COSTMILEY.isEmpty()) {
			for (double m : COSTMILEY)
				cMile += m;
			cMile = Utils.roundDecimals(cMile / COSTMILEY.size(),3);
			setPlotAvgMarker(COSTMILEPlot, cMile);
		}
		statCostMile.setText(cMile + " cents/"+distUnit);

		// Cost/day
		if (!COSTDAYY.isEmpty()) {
			for (double d : COSTDAYY)
				cDay += d;
			cDay =Utils.roundDecimals( cDay / COSTDAYY.size(),3);
			// Month and year use 30.438 and 365.25 days; 2.0 per day gives 60.876 and 730.5.
			cMonth =Utils.roundDecimals( cDay * 30.438,3);
			cYear = Utils.roundDecimals(cDay * 365.25,3);
			setPlotAvgMarker(COSTDAYPlot, cDay);
		}
		statCostDay.setText(currency + cDay + " /day");
		statCostMonth.setText(currency + cMonth + " /month");
		statCostYear.setText(currency + cYear + " /year");
	}


	/**
	 * Replaces the plot's markers with one dashed line at the average, labeled with fewer decimals
	 * as the value grows.
	 */
	private void setPlotAvgMarker(XYPlot mySimpleXYPlot, double averageY) {
		Paint textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.dark_blue));
		textPaint.setTextSize(13*PIXES_PER_DP);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		Paint linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.red4));
		linePaint.setStrokeWidth(1*PIXES_PER_DP);
		linePaint.setAntiAlias(true);
		linePaint.setDither(true);
		linePaint.setPathEffect(new DashPathEffect(new float[] {5*PIXES_PER_DP,5*PIXES_PER_DP},0));

		String avgText;
		// Example labels: 0.4567 gives 3 decimals, 5.678 gives 2, 25.43 gives 1, 150.7 gives 0.
		if (averageY<1)	avgText = Utils.roundDecimals(averageY,3)+" ";
		else if (averageY<10) avgText = Utils.roundDecimals(averageY,2)+" ";
		else if (averageY<100) avgText = Utils.roundDecimals(averageY,1)+" ";
		else avgText = Utils.roundDecimals(averageY,0)+" ";

		mySimpleXYPlot.removeMarkers(); // remove all marks first
		mySimpleXYPlot.addMarker(new YValueMarker(averageY, avgText,
				new XPositionMetric(-0.21f, XLayoutStyle.RELATIVE_TO_RIGHT),
				linePaint, textPaint));
	}

	/**
	 * Draws the "No data" label on a dashed line at y = 1, the same style as the average marker
	 * but in grey.
	 */
	private void markPlotUnavailable(XYPlot mySimpleXYPlot) {
		Paint textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.darkgrey));
		textPaint.setTextSize(13*PIXES_PER_DP);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		Paint linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.red4));
		linePaint.setStrokeWidth(1*PIXES_PER_DP);
		linePaint.setAntiAlias(true);
		linePaint.setDither(true);
		linePaint.setPathEffect(new DashPathEffect(new float[] {5*PIXES_PER_DP,5*PIXES_PER_DP},0));

		String avgText = "No data......";

		mySimpleXYPlot.removeMarkers(); // remove all marks first
		mySimpleXYPlot.addMarker(new YValueMarker(1, avgText,
				new XPositionMetric(0f, XLayoutStyle.RELATIVE_TO_RIGHT),
				linePaint, textPaint));
	}


	/**
	 * Sets axis labels in the current units, replaces each plot's series with new ones built from
	 * the lists, then formats each plot, which also fixes its Y range and centers its X axis.
	 */
	private void drawGraph() {
		MPGPlot.setRangeLabel("MPG (" + distUnit + "/" + volumeUnit + ")");
		CONSUMPTIONPlot.setRangeLabel("Cons. (" + volumeUnit + "/100"
				+ distUnit + ")");
		ODOMETERPlot.setRangeLabel("Odometer (1000" + distUnit + ")");
		DISTPlot.setRangeLabel("Drive Dist. (" + distUnit + "/fill)");
		TIMEPlot.setRangeLabel("Time (days/fill)");
		VOLUMEPlot.setRangeLabel("Volume (" + volumeUnit + "/fill)");
		PRICEPlot.setRangeLabel("Price (" + currency + "/" + volumeUnit + ")");
		COSTFILLPlot.setRangeLabel("Cost (" + currency + "/fill)");
		COSTMILEPlot.setRangeLabel("Cost (cents/"+distUnit+")");
		COSTDAYPlot.setRangeLabel("Cost (" + currency + "/day)");

		// The series from the previous refresh is taken off before the field is replaced, since
		// the old object is lost after reassignment.
		MPGPlot.removeSeries(MPGSeries);
		CONSUMPTIONPlot.removeSeries(CONSUMPTIONSeries);
		ODOMETERPlot.removeSeries(ODOMETERSeries);
		DISTPlot.removeSeries(DISTSeries);
		TIMEPlot.removeSeries(TIMESeries);
		VOLUMEPlot.removeSeries(VOLUMESeries);
		PRICEPlot.removeSeries(PRICESeries);
		COSTFILLPlot.removeSeries(COSTFILLSeries);
		COSTMILEPlot.removeSeries(COSTMILESeries);
		COSTDAYPlot.removeSeries(COSTDAYSeries);

		// Each series pairs a Y list with the X list filled alongside it, so both have equal
		// length.
		MPGSeries = new SimpleXYSeries(MPGX, MPGY,
				"");
		CONSUMPTIONSeries = new SimpleXYSeries(MPGX,
				CONSUMPTIONY, ""); // using MPGX
		ODOMETERSeries = new SimpleXYSeries(ODOMETERX, ODOMETERY, "");
		DISTSeries = new SimpleXYSeries(DISTX, DISTY, "");
		TIMESeries = new SimpleXYSeries(DISTX, TIMEY, ""); // using DISTX
		VOLUMESeries = new SimpleXYSeries(DISTX, VOLUMEY, ""); // using DISTX
		PRICESeries = new SimpleXYSeries(PRICEX, PRICEY, "");
		COSTFILLSeries = new SimpleXYSeries(COSTFILLX, COSTFILLY, ""); // using
																		// COSTFILLX
		COSTMILESeries = new SimpleXYSeries(COSTFILLX, COSTMILEY, ""); // using
																		// COSTFILLX
		COSTDAYSeries = new SimpleXYSeries(COSTFILLX, COSTDAYY, ""); // using
																		// COSTFILLX

		LineAndPointFormatter valueSeriesFormat = new LineAndPointFormatter(
				Color.rgb(180, 180, 0), Color.rgb(255, 0, 0), Color.argb(100,
						150, 150, 0), null);
		// Vertical gradient over 250 dp, mirrored beyond that, for the area under every line.
		Paint lineFill = new Paint();
		lineFill.setAlpha(200);
		lineFill.setShader(new LinearGradient(0, 0, 0, 250*PIXES_PER_DP, Color.argb(230, 255, 255, 255),
				Color.argb(230, 0, 255, 0), Shader.TileMode.MIRROR));
		valueSeriesFormat.setFillPaint(lineFill);

		Paint paint = valueSeriesFormat.getVertexPaint();
		paint.setStrokeWidth(5*PIXES_PER_DP);
		valueSeriesFormat.setVertexPaint(paint);

		Paint linePaint = valueSeriesFormat.getLinePaint();
		linePaint.setStrokeWidth(1.5f * PIXES_PER_DP);
		valueSeriesFormat.setLinePaint(linePaint);

		// addSeriesToPlot clears each plot and puts in either the series or a placeholder with a
		// "No data" marker for an empty list.
		addSeriesToPlot(MPGSeries, MPGPlot, valueSeriesFormat);
		addSeriesToPlot(CONSUMPTIONSeries, CONSUMPTIONPlot, valueSeriesFormat);
		addSeriesToPlot(ODOMETERSeries, ODOMETERPlot, valueSeriesFormat);
		addSeriesToPlot(DISTSeries, DISTPlot, valueSeriesFormat);
		addSeriesToPlot(TIMESeries, TIMEPlot, valueSeriesFormat);
		addSeriesToPlot(VOLUMESeries, VOLUMEPlot, valueSeriesFormat);
		addSeriesToPlot(PRICESeries, PRICEPlot, valueSeriesFormat);
		addSeriesToPlot(COSTFILLSeries, COSTFILLPlot, valueSeriesFormat);
		addSeriesToPlot(COSTMILESeries, COSTMILEPlot, valueSeriesFormat);
		addSeriesToPlot(COSTDAYSeries, COSTDAYPlot, valueSeriesFormat);

		MPGPlot.addSeries(MPGSeries, valueSeriesFormat);
		CONSUMPTIONPlot.addSeries(CONSUMPTIONSeries, valueSeriesFormat);
		ODOMETERPlot.addSeries(ODOMETERSeries, valueSeriesFormat);
		DISTPlot.addSeries(DISTSeries, valueSeriesFormat);
		TIMEPlot.addSeries(TIMESeries, valueSeriesFormat);
		VOLUMEPlot.addSeries(VOLUMESeries, valueSeriesFormat);
		PRICEPlot.addSeries(PRICESeries, valueSeriesFormat);
		COSTFILLPlot.addSeries(COSTFILLSeries, valueSeriesFormat);
		COSTMILEPlot.addSeries(COSTMILESeries, valueSeriesFormat);
		COSTDAYPlot.addSeries(COSTDAYSeries, valueSeriesFormat);


		int N = ODOMETERX.size();
		if (N > 0) {
			minX = ODOMETERX.get(0);
			maxX = ODOMETERX.get(N - 1);
			// Rows are newest first, so this is the midpoint of the newest and oldest dates plus
			// half a month, pushing the center slightly later.
			averageX = (minX + maxX + Constants.monthInMsec) / 2; // 2629843200 ms
																// is about 1 month
																// (30.438 days)
		} else {
			averageX = current;
		}

		// The "#" and "#.#" formats are set after formatPlot because formatPlot itself sets "#.#"
		// for every plot.
		formatPlot(MPGPlot);
		MPGPlot.setRangeValueFormat(new DecimalFormat("#"));

		formatPlot(CONSUMPTIONPlot);

		formatPlot(ODOMETERPlot);

		formatPlot(DISTPlot);
		DISTPlot.setRangeValueFormat(new DecimalFormat("#"));

		formatPlot(TIMEPlot);

		formatPlot(VOLUMEPlot);
		formatPlot(PRICEPlot);

		formatPlot(COSTFILLPlot);
		COSTFILLPlot.setRangeValueFormat(new DecimalFormat("#"));

		formatPlot(COSTMILEPlot);
		COSTMILEPlot.setRangeValueFormat(new DecimalFormat("#.#"));

		formatPlot(COSTDAYPlot);

		isFirstRedraw = false;
	}


	/**
	 * Plot.clear removes every series before one is added back, so repeated refreshes never stack
	 * series.
	 */
	private void addSeriesToPlot(XYSeries Series, XYPlot Plot,
			LineAndPointFormatter Format) {
		Plot.clear(); // also drops the placeholder an earlier refresh added
		if (Series == null || Series.size() <= 0) {
			// placeholder series so that an empty plot still draws
			SimpleXYSeries fakeSeries = new SimpleXYSeries(
					"Please Add More Data");
			// A single point at the current time with value 0 gives the plot something to draw.
			fakeSeries.addFirst(System.currentTimeMillis(), 0);
			Plot.addSeries(fakeSeries, Format);
			markPlotUnavailable(Plot);
			Log.i("graphing", "CMR: empty graph: " + Plot.getTitle());
		} else {
			Plot.addSeries(Series, Format);
		}
	}


	/**
	 * Applies the shared look (white labels, dashed black grid, yellow title, hidden legend and
	 * domain label) and the default 11 subdivisions with a label every 5 ticks.
	 */
	private void formatPlot(XYPlot mySimpleXYPlot) {

		mySimpleXYPlot.setMarkupEnabled(false);

		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(10*PIXES_PER_DP);
		textPaint.setAntiAlias(true);

		mySimpleXYPlot.getGraphWidget().setDomainLabelPaint(textPaint);
		mySimpleXYPlot.getGraphWidget().setRangeLabelPaint(textPaint);
		mySimpleXYPlot.getGraphWidget().setDomainOriginLabelPaint(textPaint);
		mySimpleXYPlot.getGraphWidget().setRangeOriginLabelPaint(textPaint);
		mySimpleXYPlot.getGraphWidget().setDomainLabelHorizontalOffset(-15*PIXES_PER_DP);
 
		mySimpleXYPlot.getGraphWidget().setRangeLabelHorizontalOffset(15*PIXES_PER_DP);

		Paint titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(getResources().getColor(R.color.yellow));
		titlePaint.setTextSize(11*PIXES_PER_DP);
		titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
		mySimpleXYPlot.getTitleWidget().setLabelPaint(titlePaint);
		mySimpleXYPlot.getTitleWidget().setWidth((float) 0.90,
				SizeLayoutType.RELATIVE);
		mySimpleXYPlot.getTitleWidget().setHeight(18*PIXES_PER_DP);
		mySimpleXYPlot.getTitleWidget().setMargins(-80*PIXES_PER_DP, 0, 0, 0);
		mySimpleXYPlot.getTitleWidget().setPadding(0, 0, 0, 0);

		mySimpleXYPlot.getRangeLabelWidget().setLabelPaint(titlePaint);

		mySimpleXYPlot.getRangeLabelWidget().setHeight(0, SizeLayoutType.FILL);
		mySimpleXYPlot.getRangeLabelWidget().setWidth(14*PIXES_PER_DP);

		mySimpleXYPlot.getRangeLabelWidget().setMarginBottom(-85*PIXES_PER_DP);
		mySimpleXYPlot.getRangeLabelWidget().setMarginLeft(1*PIXES_PER_DP);

		mySimpleXYPlot.getGraphWidget().getGridBackgroundPaint().setColor(
				Color.WHITE);
		mySimpleXYPlot.getGraphWidget().getDomainGridLinePaint().setColor(Color.BLACK);
		mySimpleXYPlot.getGraphWidget().getRangeGridLinePaint().setColor(Color.BLACK);
		mySimpleXYPlot.getGraphWidget().getDomainGridLinePaint().setPathEffect(
				new DashPathEffect(new float[] { 1*PIXES_PER_DP, 1*PIXES_PER_DP },
						1*PIXES_PER_DP));
		mySimpleXYPlot.getGraphWidget().getRangeGridLinePaint().setPathEffect(
				new DashPathEffect(new float[] { 1*PIXES_PER_DP, 1*PIXES_PER_DP },
						1*PIXES_PER_DP));

		mySimpleXYPlot.getGraphWidget().getDomainOriginLinePaint().setColor(
				Color.BLACK);
		mySimpleXYPlot.getGraphWidget().getRangeOriginLinePaint().setColor(
				Color.BLACK);

		mySimpleXYPlot.getGraphWidget().setMargins(0*PIXES_PER_DP, -8*PIXES_PER_DP,
				0, 0*PIXES_PER_DP);

		// Mixes dp and raw pixels: at 2 pixels per dp the bottom is 24 − 12 = 12 px and the left
		// 30 − 28 = 2 px.
		float paddingBottom = 12*PIXES_PER_DP - 12;
		float paddingLeft = 15*PIXES_PER_DP - 28;
		mySimpleXYPlot.getGraphWidget().setPadding(paddingLeft, 15*PIXES_PER_DP,
				12*PIXES_PER_DP, paddingBottom);

		mySimpleXYPlot.removeXMarkers();

		mySimpleXYPlot.setBorderStyle(Plot.BorderStyle.SQUARE, null, null);
		mySimpleXYPlot.getBorderPaint().setStrokeWidth(1* PIXES_PER_DP);
		mySimpleXYPlot.getBorderPaint().setAntiAlias(false);
		mySimpleXYPlot.getBorderPaint().setColor(Color.WHITE);
		mySimpleXYPlot.getDomainLabelWidget().setVisible(false);
		mySimpleXYPlot.setPlotPadding(0, 2*PIXES_PER_DP, 0, -7*PIXES_PER_DP);

		mySimpleXYPlot.setPlotMargins(PIXES_PER_DP, PIXES_PER_DP, PIXES_PER_DP, PIXES_PER_DP);

		mySimpleXYPlot.setTicksPerDomainLabel(5);
		mySimpleXYPlot.setTicksPerRangeLabel(5);
		mySimpleXYPlot.setDomainStep(XYStepMode.SUBDIVIDE, 11);
		mySimpleXYPlot.setRangeStep(XYStepMode.SUBDIVIDE, 11);

		mySimpleXYPlot.getLegendWidget().setVisible(false);
		mySimpleXYPlot.getLegendWidget().setVisible(false);

		mySimpleXYPlot.setRangeValueFormat(new DecimalFormat("#.#"));
		// Domain labels use the user's date format with a 2-digit year to save width.
		mySimpleXYPlot.setDomainValueFormat(new SimpleDateFormat(
				MenuGeneralSettings.getDateFormat(context).replace("yyyy", "yy")));

		// The plot is redrawn first so setXYBoundaries can read min and max values from the new
		// series.
		mySimpleXYPlot.redraw();

		setXYBoundaries(mySimpleXYPlot);
	}

	
	/**
	 * Fixes the Y range to the data plus a 20% margin, rounded outward more coarsely for wider
	 * spreads, and clamped at 0; any exception is logged and the plot keeps its last boundaries.
	 */
	private void setXYBoundaries(XYPlot mySimpleXYPlot) {
		try {
			// reset to an auto range before calculating the min/max values
			mySimpleXYPlot.setRangeBoundaries(0, 100, BoundaryMode.AUTO);

			mySimpleXYPlot.calculateMinMaxVals();

			double min, max;
			// the calculated min/max can be either an Integer or a Double
			try {
				// An Integer minimum or maximum is widened by 1 before the margin is applied; any
				// other type drops to the outer catch.
				min = (Double) mySimpleXYPlot.getCalculatedMinY();
			} catch (ClassCastException e) {
				min = (Integer) mySimpleXYPlot.getCalculatedMinY() - 1;
			}
			try {
				max = (Double) mySimpleXYPlot.getCalculatedMaxY();
			} catch (ClassCastException e) {
				max = (Integer) mySimpleXYPlot.getCalculatedMaxY() + 1;
			}

			double f = 0.20; // 20% margin
			double d = max - min;
			// A flat series keeps 20% of its own value on each side; 25 to 25 becomes 20 to 30.
			if (d == 0) {
				min -= f * min;
				max += f * max;
				mySimpleXYPlot.setRangeBoundaries(min, max,
						BoundaryMode.FIXED);
			} else if (d < 1) {
				// Example: 3.2 to 3.7 (spread 0.5) becomes 3.1 to 3.8.
				min -= f * d;
				if (!(min > 0))
					min = 0;
				mySimpleXYPlot.setRangeBoundaries(min, f * d + max,
						BoundaryMode.FIXED);
			} else if (d < 20) {
				// Example: 20 to 30 (spread 10) becomes 17 to 33, with whole-number ends.
				min = (int) (min - f * d) - 1;
				if (!(min > 0))
					min = 0;
				mySimpleXYPlot.setRangeBoundaries(min,
						(int) (f * d + max) + 1, BoundaryMode.FIXED);
			} else {
				// Example: 100 to 200 (spread 100) becomes 70 to 230, ends rounded to tens with 10
				// extra.
				min = (int) (min - f * d) / 10 * 10 - 10;
				if (!(min > 0))
					min = 0;
				mySimpleXYPlot.setRangeBoundaries(min,
						(int) (f * d + max) / 10 * 10 + 10,
						BoundaryMode.FIXED);
			}
			// Centers the domain on averageX from drawGraph, or the creation time when there were
			// no points.
			mySimpleXYPlot.centerOnDomainOrigin(Double.valueOf(averageX),
					Integer.valueOf(0), BoundaryMode.AUTO);
		} catch (Exception e) {
			Log.e("draw graph", "CMR exception: " + e.getMessage());
		}
	}


	/**
	 * Same per-record calculation as addOneRecordToView but returns one HTML string using tabs,
	 * and reads a different column layout: 1 date, 2 odometer, 3 volume, 4 price, 5 mode.
	 */
	@Deprecated
	private String getMpgText(Cursor result) {

		int pos = result.getPosition();

		// get record info
		long date = result.getLong(1);
		double mileage = result.getDouble(2);
		double volume = result.getDouble(3);
		double price = result.getDouble(4);
		int partial = result.getInt(5);
		volume = Utils.toDisplayVolume(volume, context);
		double totalVolume = volume;
		mileage = Utils.toDisplayDist(mileage, context);
		double total = Utils.roundDecimals(price * volume, 3);

		ODOMETERX.add(date);
		ODOMETERY.add(mileage / 1000);

		// only record the price if gas was bought this time
		if (price != 0.0) {
			PRICEX.add(date);
			PRICEY.add(price);
		}

		double MPG = -1.0;		//stays negative when no MPG can be calculated
		double CONSUMPTION = 0;
		int daysBetween = 0;
		double mileageBetween = 0;
		if (!result.isLast()) {
			result.moveToNext();

			// get last record
			double lastMileage = result.getDouble(2);
			lastMileage = Utils.toDisplayDist(lastMileage, context);
			long lastDate = result.getLong(1);

			// Here the day gap is truncated, not rounded; 2.6 days gives 2.
			daysBetween = (int) ((date - lastDate) / Constants.dayInMsec);
			mileageBetween = mileage - lastMileage;

			int lastPartial = result.getInt(5);
			if ((lastPartial == 0 | lastPartial == 2) & (partial == 0)) {
				DISTX.add(date);
				DISTY.add(mileageBetween);
				TIMEY.add((double) daysBetween);
				VOLUMEY.add(volume);

				// only record it if we bought gas this time
				if (price != 0.0) {
					COSTFILLX.add(date);
					COSTFILLY.add(total);
					if (daysBetween >= 1) // prevent division by 0
						COSTDAYY.add(total / daysBetween);
					else
						COSTDAYY.add(total);
					COSTMILEY.add(100.0 * total / mileageBetween);
				}
			}
		}
		// Same walk over older rows as in addOneRecordToView: partial volumes are added until a
		// row in mode 0 or 2 is met.
		while (partial == 0 & !result.isAfterLast()) {

			// get last record
			double lastMileage = result.getDouble(2);
			lastMileage = Utils.toDisplayDist(lastMileage, context);
			double lastVolume = result.getDouble(3);
			lastVolume = Utils.toDisplayVolume(lastVolume, context);
			int lastPartial = result.getInt(5);
			result.moveToNext();

			if ((lastPartial == 0) | (lastPartial == 2)) {
				MPG = (mileage - lastMileage) / totalVolume;
				CONSUMPTION = 100.0 / MPG;
				if (MPG > 0) {
					MPGX.add(date);
					MPGY.add(MPG);
					CONSUMPTIONY.add(CONSUMPTION);
				}
				MPG = Utils.roundDecimals(MPG, 3);
				CONSUMPTION = Utils.roundDecimals(CONSUMPTION, 3);
				break;
			}
			if (lastPartial == 1) {
				totalVolume += lastVolume; // keep adding volume to later MPG
			} else {
				MPG = -2; // unexpected fill up mode
				break;
			}
		}

		StringBuilder TEXT = new StringBuilder();

		TEXT.append("<big><b><font color=0x006600>" + longToDate(date)
				+ "</font></b></big>"
				+"<small> (+" + daysBetween
				+ "d)</small>\t" + (int) mileage + " <small>"
				+ distUnit + " (+" + (int) mileageBetween + " " + distUnit
				+ ")</small><br/>Filled: "
				+ Utils.roundDecimals(volume, 3) + " <small>" + volumeUnit
				+ "</small>");
		if (price != 0.0) {
			TEXT.append("\t\t\t" + currency + Utils.roundDecimals(price,3)+ "<small>/"
					+ volumeUnit + " (" + currency + total + ")</small>");
		}

		TEXT.append("<br/>");

		if (partial == 3 | partial == 1) {		//current record is partial
			TEXT
					.append("MPG: <font color=0x660000>N/A</font><small>"
							+ "\t\t\t\t(Partial fill up)</small>");
		} else if (partial == 3 | partial == 2) {		//the last record is partial
			TEXT
					.append("MPG: <font color=0x660000>N/A</font><small>"
							+ "\t\t\t\t(No record for last fill up)</small>");
		} else if (MPG > 0) { 
			TEXT
					.append("MPG: <font color=0x660000><b>" + MPG
							+ " </b></font><small>" + distUnit + "/"
							+ volumeUnit + "</small>"+"<small>\t\t(" + CONSUMPTION + " " + volumeUnit + "/100"
							+ distUnit + ")</small>");
		} else {
			TEXT
					.append("MPG: <font color=0x660000>N/A</font><small>"
							+ "\t\t\t\t(No record for last fill up)</small>");
		}

		// Puts the cursor back on the row it was called on, as addOneRecordToView does.
		result.moveToPosition(pos);

		return TEXT.toString();
	}

	/**
	 * Builds a formatter from the current date setting on every call, so a setting change applies
	 * on the next refresh.
	 */
	private String longToDate(Long time) {
		SimpleDateFormat df = new SimpleDateFormat(MenuGeneralSettings.getDateFormat(context));
        return df.format(time);
	}
}
