/*
 * Drives the data-management screen through export, import and clear of the database on emulated
 * external storage, using Driver's step scripts. The first test exports a car with one fill-up,
 * removes that fill-up, imports to bring it back, and finally clears the data. The second test
 * covers the refusals when no card is mounted or no backup file exists. AsyncTask work runs at
 * once before each test, and the licence flag is reset after it, so the tests do not depend on
 * their order.
 */
package com.pelterel.OilChangeSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.CMRMainActivity;
import com.pelterel.OilChangeSchedulePro.ShowMPGTest;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;
import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class ManageDataTest {

	/**
	 * Driver output goes into a null stream, so only the assertions report failures.
	 */
	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@Before
	public void copyAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // each copy is done before the next step
	}

	@After
	public void unlicense() {
		// A "licence" step sets this flag on Kiwi rather than on this instance, so it is switched
		// off to keep it from carrying into the next test.
		Kiwi.setLicensed(false);
	}

	@Test
	public void exportImportAndClearEachGoBackToTheMainScreen() throws Exception {
		// fillUp(10, ...) enters one fill-up dated ten days back at 12,000 mi. "sdcard mounted"
		// comes before the export; without it the unavailable-storage toast of the second test
		// appears instead.
		driver.start().steps("type name Civic; tap add; tap mpgButton" + ShowMPGTest.fillUp(10, "type mileageET 12000; type volumeET 10")
				+ "; licence; sdcard mounted; tap manageDataButton; tap exportdbtosdbutton; dialog Yes");
		assertEquals(CMRMainActivity.class, driver.top().getClass());
		assertEquals("Export successful!", driver.lastToast());
		// The export writes oilChange.db into the CarMaintenanceReminder folder under the external
		// storage root.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "CarMaintenanceReminder/oilChange.db").exists());

		// The row is labelled with the fill-up's date, ten days before now, formatted by the same
		// Utils.longToDate the screen uses so the tap finds it. Opening it and pressing backButton
		// removes the fill-up, as the zero count next shows.
		driver.steps("tap " + Utils.longToDate(System.currentTimeMillis() - 10 * 86400000L, RuntimeEnvironment.getApplication()) + "; tap backButton");
		assertTrue(driver.screen(), driver.screen().contains("(0 rec. in last 3 months)"));
		driver.steps("tap manageDataButton; tap importdbfromsdbutton; dialog Yes");
		assertEquals("Import successful!", driver.lastToast());
		// The import brings back the single 12,000 mi record that the export saved.
		assertTrue(driver.screen(), driver.screen().contains("(1 rec. in last 3 months)") && driver.screen().contains("12,000 mi"));

		driver.steps("tap manageDataButton; tap cleardbutton; dialog Yes");
		assertEquals(CMRMainActivity.class, driver.top().getClass());
		// After clearing, Add is the only tab left, so the car itself is gone too.
		assertTrue(driver.screen(), driver.screen().contains("Tabs: [Add]\n"));
	}

	@Test
	public void withoutACardOrABackupNothingIsCopied() throws Exception {
		// There is no "sdcard mounted" step, so storage counts as unavailable for both export and
		// import.
		driver.start().steps("type name Civic; tap add; tap mpgButton; licence; tap manageDataButton; tap exportdbtosdbutton; dialog Yes");
		assertEquals("External storage is not available, unable to export data.", driver.lastToast());
		driver.steps("tap importdbfromsdbutton; dialog Yes");
		assertEquals("External storage is not available, unable to import data.", driver.lastToast());
		// A refused copy leaves the user on ManageData instead of returning to the main screen.
		assertEquals(ManageData.class, driver.top().getClass());

		driver.steps("sdcard mounted; tap importdbfromsdbutton; dialog Yes");
		assertEquals("Import failed - Database backup file does not exist, cannot import.", driver.lastToast());
		// The failed import keeps the existing car, whose tab still shows.
		assertTrue(driver.screen(), driver.screen().contains("Tabs: [Civic]  Add"));
	}
}
