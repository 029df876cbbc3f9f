/*
 * Checks what the maintenance page shows for each item: readings, interval text, percentage left
 * with its bar and colour, due dates, cost and note. It also checks that a collapsed section stays
 * collapsed and that display preferences change units, currency, date format, mode, order and
 * which items appear. Some tests seed the database directly through carWithRecords before starting
 * the driver. Sections are then located by their item-name tag under the current tab's
 * maintenance_parent. Expected dates are formatted from the same now as the seeded records.
 */
package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TabActivity;
import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.host.Driver;
import com.pelterel.OilChangeSchedulePro.object.Car;
import com.pelterel.OilChangeSchedulePro.object.MPG;
import com.pelterel.OilChangeSchedulePro.object.MaintenanceRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class DisplayTest {

	private static final long DAY = Constants.dayInMsec;
	private final Context app = RuntimeEnvironment.getApplication();
	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
	/**
	 * One clock reading is shared by the seeded records and the expected date strings, so both use
	 * the same instant.
	 */
	private final long now = System.currentTimeMillis();

	@Test
	public void showsTheOdometerNoteAndEachItemsFigures() throws Exception {
		driver.start().steps("type name Civic; pick makeSpinner 22; type dailyMileageET 40; tap add; tab Add; type name Focus; tap add; tab Civic;"
				+ "tap settings@Oil Change; type setting_mile_interval_ET 5000; tap saveButton;"
				+ "tap addNewRecord@Oil Change; type mileageET 9000; type costET 45.5; type memoET synthetic; tap addButton;"
				+ "tap mileageUpdateButton; type lastMileage 12000; tap OK");
		String s = driver.screen();
		String today = date(now);
		// The reading entered today is both the last reading and, with no time passed, the
		// estimate.
		assertTrue(s, s.contains("ODOMETER (estimated daily driving ~40 mi)\nEstimated now:\n12,000 mi\nLast reading:\n12,000 mi\non\n" + today));
		// 3,000 mi since the service on a 5,000 mi interval: 2,000 mi at 40 mi a day is 50 days
		assertTrue(s, s.contains("OIL CHANGE (every 1 m / 5,000 mi)\n(Settings) settings\nLast done on:\n(" + today + ") dateButton\n"
				+ "Last done at:\n(9,000 mi) mileageButton\nTime left:\ntimeProgressBar: 100/100\n100.0% left (0m 30d)\n"
				+ "Due by date:\n" + date(now + Constants.monthInMsec) + "\nDistance left:\nmileProgressBar: 40/100\n40.0% left (2,000 mi)\n"
				+ "Due by distance:\n" + date(now + 50 * DAY) + "\nCost:\n$ 45.5\nNote:\nsynthetic\n(Add record) addNewRecord\nView All 1 Record\n"));
		// An item with no record shows only its unset date button and the add link.
		assertTrue(s, s.contains("STATE INSPECTION (every 1 y)\n(Settings) settings\nLast done on:\n(Click to set) dateButton\n(Add record) addNewRecord\n"));
	}

	@Test
	public void aCollapsedSectionStaysCollapsedWhenTheScreenIsBuiltAgain() throws Exception {
		driver.start().steps("type name Civic; tap add; tap openClose@Oil Change");
		// Tapping openClose hides the section's MaintenanceBlock.
		assertEquals(View.GONE, section("Oil Change").findViewById(R.id.MaintenanceBlock).getVisibility());
		// Opening and cancelling the mileage dialog rebuilds the tab's sections, and the hidden
		// state must carry over.
		driver.steps("tap mileageUpdateButton; tap cancel");
		assertEquals(View.GONE, section("Oil Change").findViewById(R.id.MaintenanceBlock).getVisibility());
		// Once reopened, the block stays visible through the same round trip.
		driver.steps("tap openClose@Oil Change; tap mileageUpdateButton; tap cancel");
		assertEquals(View.VISIBLE, section("Oil Change").findViewById(R.id.MaintenanceBlock).getVisibility());
	}

	@Test
	public void percentLeftIsGreenFrom30YellowAbove15RedAtOrBelow15AndZeroWhenOverdue() throws Exception {
		// The estimate is 40,000 mi: the stored 39,960 reading is a day old, plus one day at 40
		// mi. Each row's figures below are measured against that estimate.
		long carId = carWithRecords(40, 40000, new Object[][] {
				{Constants.M1, now - 40 * DAY, 37900}, // 900 of 3,000 mi left; 40 days on a month
				{Constants.M2, now - 300 * DAY, 0}, // 65.25 of 365.25 days left
				{Constants.M3, now - DAY, 32000}, // 2,000 of 10,000 mi
				{Constants.M4, now - DAY, 14500}, // 4,500 of 30,000 mi
				{Constants.M5, now - DAY, 20000}}); // 5,000 mi overdue on 15,000
		driver.start();
		// 900 of 3,000 is exactly 30%, the lowest value still shown in green.
		assertLeft(Constants.M1, R.id.mileRemaining, R.id.mileProgressBar, "30.0% left (900 mi)", 30, R.color.green);
		// The time side is overdue, so it clamps to 0 and is shown in red; colour 0 means
		// Color.RED in assertLeft.
		assertLeft(Constants.M1, R.id.timeRemaining, R.id.timeProgressBar, "0.0% left (0m 9d overdue!)", 0, 0);
		// 65.25 / 365.25 is 17.86%. The text rounds it to 17.9, while the bar takes the truncated
		// 17.
		assertLeft(Constants.M2, R.id.timeRemaining, R.id.timeProgressBar, "17.9% left (2m 4d)", 17, R.color.yellow5);
		assertLeft(Constants.M3, R.id.mileRemaining, R.id.mileProgressBar, "20.0% left (2,000 mi)", 20, R.color.yellow5);
		// 4,500 of 30,000 is exactly 15%, which already counts as red.
		assertLeft(Constants.M4, R.id.mileRemaining, R.id.mileProgressBar, "15.0% left (4,500 mi)", 15, 0);
		assertLeft(Constants.M5, R.id.mileRemaining, R.id.mileProgressBar, "0.0% left (5,000 mi overdue!)", 0, 0);
		// Being 5,000 mi overdue at 40 mi a day puts the distance due date 125 days in the past.
		assertEquals(date(now - 125 * DAY), text(Constants.M5, R.id.dueDateBasedOnMile));
	}

	@Test
	public void withoutDailyDrivingThereIsNoDueDateByDistance() throws Exception {
		carWithRecords(0, 12000, new Object[][] {{Constants.M1, now - DAY, 10000}});
		driver.start();
		// A day-old 12,000 reading with no daily driving is still 12,000. That is 2,000 mi since
		// the 10,000 service on a 3,000 interval, leaving 1,000 mi, or 33.3%.
		assertEquals("33.3% left (1,000 mi)", text(Constants.M1, R.id.mileRemaining));
		// With a daily mileage of 0, no date can be projected from the distance left.
		assertEquals("N/A", text(Constants.M1, R.id.dueDateBasedOnMile));
	}

	@Test
	public void theDisplaySettingsChangeUnitsCurrencyDatesModeOrderAndShownParts() throws Exception {
		carWithRecords(40, 12000, new Object[][] {{Constants.M1, now - DAY, 10000}});
		// The preferences are written before start, so the first page build already reads them.
		// Modes 3 and 2 are checked only through their effects below.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("distUnit", "km").putString("currency", "EUR")
				.putString("dateFormat", "yyyy-MM-dd").putString("dateOrMileage", "3").putString("maintenanceOrder", "2")
				.putBoolean("display_Tire Rotation", false).putBoolean("display_Note", false).commit();
		driver.start();
		// 40 mi a day and the 11,960 and 12,000 mi readings show as 64, 19,248 and 19,312 km.
		String s = driver.screen();
		// By name, Battery comes first; Oil Change by distance only, State Inspection by date only
		assertTrue(s, s.contains("ODOMETER (estimated daily driving ~64 km)\nEstimated now:\n19,312 km\nLast reading:\n19,248 km\non\n"
				+ new SimpleDateFormat("yyyy-MM-dd").format(now - DAY) + "\n(Update) mileageUpdateButton\n(image button openClose)\nBATTERY (every 112,654 km)"));
		// 3,000 and 10,000 mi show as 4,828 and 16,093 km. The 1,000 mi left is 33.3%, and at 40
		// mi a day it gives a due date 25 days out.
		assertTrue(s, s.contains("OIL CHANGE (every 4,828 km)\n(Settings) settings\nLast done at:\n(16,093 km) mileageButton\nDistance left:\n"
				+ "mileProgressBar: 33/100\n33.3% left (1,609 km)\nDue by distance:\n" + new SimpleDateFormat("yyyy-MM-dd").format(now + 25 * DAY)));
		assertTrue(s, s.contains("STATE INSPECTION (every 1 y)\n(Settings) settings\nLast done on:\n"));
		// Tire Rotation, switched off through its display_ key, is left out entirely.
		assertFalse(s, s.contains("TIRE ROTATION"));
		// Switching to mode 2 and restarting rebuilds the page with date rows only.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("dateOrMileage", "2").commit();
		driver.start();
		s = driver.screen();
		assertTrue(s, s.contains("OIL CHANGE (every 1 m)\n(Settings) settings\nLast done on:\n"));
		assertFalse(s, s.contains("Distance left"));
	}

	/** A car with an odometer reading a day old and records of {item, date, mileage}; a price and a memo on none. */
	private long carWithRecords(double dailyMile, double odometer, Object[][] records) {
		DBAdapter db = new DBAdapter(app);
		db.open();
		long carId = db.insertCar(new Car(0, "Civic", "Honda", dailyMile));
		// The returned list is discarded. The call runs after the car exists and before any item
		// id is looked up by name.
		db.getAllMaintenanceList(carId);
		// The reading is stored as odometer minus one day's driving and stamped a day ago, so the
		// estimated current reading comes out at exactly odometer.
		db.updateOdometer(new MPG(carId, now - DAY, 0, 0, odometer - dailyMile, 4, "", ""));
		for (Object[] r : records) {
			// Each row is cast as {String item, Long date, Integer mileage}, and a row holding
			// other types fails with ClassCastException.
			db.addMaintenanceRecord(new MaintenanceRecord(db.getMaintenanceNameId((String) r[0]), (int) carId, (Long) r[1], (Integer) r[2], 0, ""));
		}
		db.close();
		return carId;
	}

	private void assertLeft(String item, int textId, int barId, String text, int progress, int colour) {
		assertEquals(text, text(item, textId));
		assertEquals(progress, ((android.widget.ProgressBar) section(item).findViewById(barId)).getProgress());
		// A colour of 0 stands for Color.RED; any other value is a colour resource id resolved
		// through the app's resources.
		assertEquals(colour == 0 ? Color.RED : app.getResources().getColor(colour), ((TextView) section(item).findViewById(textId)).getCurrentTextColor());
	}

	private String text(String item, int id) {
		return ((TextView) section(item).findViewById(id)).getText().toString();
	}

	private View section(String item) {
		// This needs the top activity to be a TabActivity. The section's tag is the item name.
		return ((TabActivity) driver.top()).getCurrentActivity().findViewById(R.id.maintenance_parent).findViewWithTag(item);
	}

	private String date(long ms) {
		// Formats with the month/day/year pattern that the page shows when no date format
		// preference is set.
		return new SimpleDateFormat("MM/dd/yyyy").format(ms);
	}
}
