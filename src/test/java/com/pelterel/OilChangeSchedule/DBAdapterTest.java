/*
 * Writes old-version database files by hand, then opens them through the adapters to check the
 * upgrade path. A version 5 file must come out with the added item intervals filled in. A version
 * 4 file whose upgrade fails must open on empty tables, in both the older package's adapter and
 * the program's own.
 */
package com.pelterel.OilChangeSchedule;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.pelterel.OilChangeSchedulePro.object.CarOld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	/**
	 * The expected intervals are whole counts of this value, such as 12 * MONTH, not month lengths
	 * computed anew.
	 */
	private static final long MONTH = 2629843200L;

	@Test
	public void upgradeFromVersion5GivesIntervalsThatEditsDateTableHolds() {
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase v5 = app.openOrCreateDatabase("oilChange.db", 0, null);
		v5.execSQL("create table cars (_id integer primary key autoincrement, name text not null, make text not null,"
				+ " oil_change_date long not null, date_frequency long not null, mile_frequency int not null,"
				+ " daily_mileage int not null, last_mileage int, last_inspection_date long, tire_rotation_date long,"
				+ " tire_rotation_frequency long, tire_rotation_mileage int, air_filter_date long,"
				+ " air_filter_frequency long, cabin_air_filter_date long, cabin_air_filter_frequency long)");
		// The wiper and later item columns do not exist in this table, so any frequency getCar
		// returns for them was written by the upgrade.
		v5.execSQL("insert into cars (name, make, oil_change_date, date_frequency, mile_frequency, daily_mileage)"
				+ " values ('Corolla', 'Toyota', 0, 0, 5000, 30)");
		// The recorded version 5 is what makes the adapter open this file as an old database.
		v5.setVersion(5);
		v5.close();

		DBAdapter db = new DBAdapter(app);
		db.open();
		// The only inserted row gets the first autoincrement id, 1.
		CarOld car = db.getCar(1);
		db.close();
		assertEquals(12 * MONTH, car.getWIPERFrequency());
		assertEquals(18 * MONTH, car.getTRANSMISSIONFrequency());
		assertEquals(24 * MONTH, car.getCOOLANTFrequency());
		assertEquals(36 * MONTH, car.getBRAKEPADFrequency());
		assertEquals(48 * MONTH, car.getTIMINGFrequency());
		assertEquals(60 * MONTH, car.getBATTERYFrequency());
		assertEquals(12 * MONTH, car.getCUSTOM2Frequency());
	}

	@Test
	public void anUpgradeThatFailsOpensOnNewEmptyTables() {
		Application app = RuntimeEnvironment.getApplication();
		brokenVersion4(app);
		DBAdapter db = new DBAdapter(app);
		db.open();
		// The Corolla row written into the broken file is not returned; the adapter is left with
		// an empty cars table.
		assertEquals(0, db.getAllCarsCursor().getCount());
		db.close();

		// The program's adapter upgrades through OLD.DBAdapterOld
		brokenVersion4(app);
		// The file is rebuilt first, because the open above already left it holding the new, empty
		// tables.
		com.pelterel.OilChangeSchedulePro.DB.DBAdapter proDb = new com.pelterel.OilChangeSchedulePro.DB.DBAdapter(app);
		proDb.open();
		assertEquals(0, proDb.getAllCars().size());
		proDb.close();
	}

	/** A version 4 file that already holds tire_rotation_date, so the upgrade's ALTER that adds it fails. */
	private static void brokenVersion4(Application app) {
		// Deleting first makes each call start from a fresh file, whatever an earlier open left
		// behind.
		app.deleteDatabase("oilChange.db");
		SQLiteDatabase v4 = app.openOrCreateDatabase("oilChange.db", 0, null);
		// This table has no columns beyond name and tire_rotation_date.
		v4.execSQL("create table cars (_id integer primary key autoincrement, name text not null, tire_rotation_date long)");
		v4.execSQL("insert into cars (name) values ('Corolla')");
		v4.setVersion(4);
		v4.close();
	}
}
