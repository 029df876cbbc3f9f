/*
 * Exercises DBAdapter directly on a database holding one car, Civic, inserted before each test;
 * the adapter is closed after each test. The tests pin down what the screens rely on: zero or
 * negative results when no fill-up precedes a date, fill-up cursors ordered newest first without
 * the odometer row, and the column positions read by index. They also cover the sixteen standard
 * items, how a custom item's records follow a rename or deletion, and that the older adapter and
 * older accessors see the same car.
 */
package com.pelterel.OilChangeSchedulePro.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.object.Car;
import com.pelterel.OilChangeSchedulePro.object.MPG;
import com.pelterel.OilChangeSchedulePro.object.Maintenance;
import com.pelterel.OilChangeSchedulePro.object.MaintenanceRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of the data layer that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	private static final long DAY = Constants.dayInMsec;
	/**
	 * Captured once per test, so every date below is relative to the same instant.
	 */
	private final long now = System.currentTimeMillis();
	private DBAdapter db;
	private long carId;

	@Before
	public void open() {
		db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// Id of the car that every test works on.
		carId = db.insertCar(new Car(0, "Civic", "Honda", 40));
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void noReadingAndNoPreviousFillUpGiveZeroOrLess() {
		MPG odometer = db.getPreviousOdometer(carId, now);
		// With no reading yet, getPreviousOdometer returns an MPG with date and mileage 0 instead
		// of null.
		assertEquals(0, odometer.getDate());
		assertEquals(0, odometer.getMileage(), 0);
		// The odometer row alone is no previous fill-up
		db.updateOdometer(new MPG(carId, now - DAY, 0.0, 0.0, 12000, 4, "", ""));
		assertEquals(12000, db.getPreviousOdometer(carId, now).getMileage(), 0);
		assertTrue(db.getPreviousMileage(carId, now) <= 0);
		// Looking from two days back, the later odometer row does not count as a next fill-up
		// either.
		assertTrue(db.getNextMileage(carId, now - 2 * DAY) <= 0);
		assertTrue(db.getPreviousPrice(carId, now) <= 0);
		assertTrue(db.getPreviousVolume(carId, now) <= 0);
	}

	@Test
	public void fillUpCursorsAreNewestFirstWithoutTheOdometerRowInTheColumnsReadByIndex() {
		// Null gas type and note are passed in; the record cursor later reads the gas type column
		// as an empty string.
		db.addMPG(new MPG(carId, now - 100 * DAY, 3.1, 10, 11000, 0, null, null));
		db.addMPG(new MPG(carId, now - 10 * DAY, 3.5, 12, 11500, 1, "87", "trip"));
		db.updateOdometer(new MPG(carId, now - DAY, 0.0, 0.0, 12000, 4, "", ""));

		Cursor all = db.getAllMpgRecords(carId);
		assertEquals(2, all.getCount());
		all.moveToFirst();
		// getAllMpgRecords holds the constructor's values from date to note at columns 2 to 8,
		// with the newest fill-up first.
		assertEquals("[" + (now - 10 * DAY) + ", 3.5, 12.0, 11500.0, 1, 87, trip]", "[" + all.getLong(2) + ", "
				+ all.getDouble(3) + ", " + all.getDouble(4) + ", " + all.getDouble(5) + ", " + all.getInt(6)
				+ ", " + all.getString(7) + ", " + all.getString(8) + "]");
		all.moveToNext();
		// The second row is the older fill-up; its id at column 0 is kept for getRecordCursor.
		int oldest = all.getInt(0);
		all.close();
		Cursor partial = db.getPartialMpgRecords(carId);
		assertEquals(1, partial.getCount());
		partial.close();
		// The newest fill-up before now is 11,500 mi; the odometer row at 12,000 is skipped.
		assertEquals(11500, db.getPreviousMileage(carId, now), 0);

		Cursor one = db.getRecordCursor(oldest);
		one.moveToFirst();
		// getRecordCursor holds the same values one column earlier, at 1 to 6, and the null gas
		// type reads back as an empty string.
		assertEquals("[" + (now - 100 * DAY) + ", 3.1, 10.0, 11000.0, 0, ]", "[" + one.getLong(1) + ", "
				+ one.getDouble(2) + ", " + one.getDouble(3) + ", " + one.getDouble(4) + ", " + one.getInt(5)
				+ ", " + one.getString(6) + "]");
		one.close();
	}

	@Test
	public void aCarGetsTheSixteenItemsAndACustomItemTakesItsRecordsAlongWhenRenamedOrDeleted() {
		// Each car has sixteen standard items, and the standard oil change item has a 3000 mi
		// interval.
		assertEquals(16, db.getAllMaintenanceList(carId, 1).size());
		assertEquals(3000, db.getOneMaintenance(carId, Constants.M1).getMileInterval(), 0);

		Maintenance wax = new Maintenance(carId, "Wax", Constants.yearInMsec, 0, 1, 1);
		db.addUpdateMItem(wax);
		// A new item has no records, so its most recent record is null.
		assertNull(db.getMostRecentMaintenanceRecord(wax));
		db.addMaintenanceRecord(new MaintenanceRecord(db.getMaintenanceNameId("Wax"), (int) carId, now, 12000, 50, ""));
		wax.setMName("Polish");
		// Passing the old name as second argument renames the item; its record is then found under
		// the new name.
		db.addUpdateMItem(wax, "Wax");
		assertNull(db.getOneMaintenance(carId, "Wax"));
		assertEquals(now, db.getMostRecentMaintenanceRecord(wax).getDate());
		// A name the car already has is refused, and the records stay
		assertThrows(SQLiteConstraintException.class,
				() -> db.addUpdateMItem(new Maintenance(carId, Constants.M1, 0, 0, 1, 1), "Polish"));
		// The refused rename leaves Polish with its one record.
		assertEquals(1, db.getNummberOfRecord(wax));

		// Deleting the custom item also drops its records, as the count of 0 for the re-added item
		// shows.
		db.deleteCustomMaintenanceItem(carId, "Polish");
		assertNull(db.getOneMaintenance(carId, "Polish"));
		db.addUpdateMItem(wax);
		assertEquals(0, db.getNummberOfRecord(wax));
	}

	@Test
	public void aCarAddedInTheProgramIsTheCarOfTheOlderScreensAndHasNoNote() {
		// getCar_old reads the car that the current insertCar stored.
		assertEquals("Civic Honda", db.getCar_old(carId).getName() + " " + db.getCar_old(carId).getMake());
		assertEquals("", db.getNote(carId));

		// The older package's adapter opens the same database and finds the car by the same id.
		com.pelterel.OilChangeSchedule.DBAdapter older =
				new com.pelterel.OilChangeSchedule.DBAdapter(RuntimeEnvironment.getApplication());
		older.open();
		assertEquals("Civic", older.getCar(carId).getName());
		older.close();
	}
}
