/*
 * Drives the app through scripted steps to check that deleting a service record from the full
 * history needs the confirm dialog's OK. Cancelling leaves the record in place.
 */
package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertTrue;

import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class DeleteMaintenanceRecordTest {

	/**
	 * The driver writes its output to a null stream, so running the steps prints nothing.
	 */
	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@Test
	public void aRecordIsDeletedAfterOkOnly() throws Exception {
		// Builds a car with a 12,000 mi reading and one oil change at 10,500 mi, opens the item's
		// full history and taps that record.
		driver.start().steps("type name Civic; pick makeSpinner 22; tap add; tap mileageUpdateButton; type lastMileage 12000; tap OK"
				+ "; tap addNewRecord@Oil Change; tap dateButton; date 2020 10 1; type mileageET 10500; tap addButton"
				+ "; tap fullHistoryOfMaintenance@Oil Change; tap 10/01/2020; tap backButton");
		// Tapping the record and then backButton raises a prompt that names the item and the
		// record's date.
		assertTrue(driver.screen(), driver.screen().contains("delete the record for Oil Change performed on 10/01/2020?"));
		driver.steps("tap cancel");
		assertTrue(driver.screen(), driver.screen().contains("Oil Change of Civic: 1 record\n10/01/2020"));

		// The second pass confirms with OK, and the history count drops to zero.
		driver.steps("tap 10/01/2020; tap backButton; tap OK");
		assertTrue(driver.screen(), driver.screen().contains("Oil Change of Civic: 0 records\n"));
		driver.steps("back");
		// With its only record gone, the section shows the unset date button again.
		assertTrue(driver.screen(), driver.screen().contains("OIL CHANGE (every 1 m / 3,000 mi)\n(Settings) settings\nLast done on:\n(Click to set) dateButton"));
	}
}
