/*
 * Checks the mileage forms of the older screens. An empty value leaves the stored mileage as it
 * was, while a value that does not parse keeps the form open with the INVALID toast. The first
 * test covers OLD.MileageEntry reached from DisplayOld, then MileageEntry from the licensed
 * OilChangeSchedule screen; the second test covers the odometer form MileageUpdate.
 */
package com.pelterel.OilChangeSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.OLD.DisplayOld;
import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;

/** The mileage forms: this package's MileageEntry and MileageUpdate, and OLD.MileageEntry. */
@RunWith(RobolectricTestRunner.class)
public class MileageEntryTest {

	/**
	 * Text of the toast that each of these forms shows for an unparsable entry.
	 */
	private static final String INVALID = "Invalid entry for mileage fields. Please re-enter the mileage!";
	private final Application app = RuntimeEnvironment.getApplication();
	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@After
	public void unlicense() {
		Kiwi.setLicensed(false);
	}

	@Test
	public void anEmptyEntryKeepsTheStoredMileageAndAnUnparsableOneKeepsTheFormOpen() throws Exception {
		driver.start().steps("type name Civic; pick makeSpinner 22; tap add");
		// The extras name the first car created (id 1) and its tab position 0; each start below
		// opens a fresh DisplayOld with them.
		Intent display = new Intent(app, DisplayOld.class).putExtra("id", 1L).putExtra("tabNumber", 0);
		driver.start(display).steps("tap lastOilChangeMileageButton; type lastMileage 31000; tap OK");
		// The empty entry closes the form without changing anything, so the later check still
		// finds 31000.
		driver.start(display).steps("tap lastOilChangeMileageButton; type lastMileage; tap OK");
		driver.start(display).steps("tap lastOilChangeMileageButton; type lastMileage 31x; tap OK");
		assertEquals(com.pelterel.OilChangeSchedulePro.OLD.MileageEntry.class, driver.top().getClass());
		assertEquals(INVALID, driver.lastToast());
		driver.start(display);
		// After reopening, the screen shows the 31000 from the first entry, not the empty or the
		// 31x one.
		assertTrue(driver.screen(), driver.screen().contains("(31000mi) lastOilChangeMileageButton"));

		// OilChangeSchedule needs the licence; unlicensed, its start ends on the main screen, as
		// OilChangeScheduleTest shows.
		driver.steps("licence");
		driver.start(new Intent(app, OilChangeSchedule.class)).steps("tap tireRotationMileageButton; type lastMileage 20000; tap OK;"
				+ " tap tireRotationMileageButton; type lastMileage 12x; tap OK");
		assertEquals(MileageEntry.class, driver.top().getClass());
		assertEquals(INVALID, driver.lastToast());
		// Cancel drops the rejected 12x, and the empty entry that follows keeps the 20000 typed
		// before.
		driver.steps("tap cancel; tap tireRotationMileageButton; type lastMileage; tap OK");
		assertTrue(driver.screen(), driver.screen().contains("(20000mi) tireRotationMileageButton"));
	}

	@Test
	public void anEmptyOrUnparsableOdometerReadingIsNotStored() throws Exception {
		driver.start().steps("type name Civic; pick makeSpinner 22; tap add; licence");
		// OK with nothing typed stores nothing and leaves MileageUpdate open.
		driver.start(new Intent(app, OilChangeSchedule.class)).steps("tap mileageUpdateButton; tap OK");
		assertEquals(MileageUpdate.class, driver.top().getClass());
		driver.steps("type lastMileage 12x; tap OK");
		assertEquals(MileageUpdate.class, driver.top().getClass());
		assertEquals(INVALID, driver.lastToast());
		driver.steps("type lastMileage 12000; tap OK");
		// Only the parsable 12000 reaches the odometer line.
		assertTrue(driver.screen(), driver.screen().contains("Odometer:\n12000mi"));
	}
}
