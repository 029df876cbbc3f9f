/*
 * Records services through the add-record form and checks what the item's section shows
 * afterwards. It also checks which mileage and cost entries keep the form open instead of saving.
 */
package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class EnterMaintenanceTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@Test
	public void aServiceRecordedFromItsSectionIsShownThere() throws Exception {
		// Sets the car's odometer to 12,000, then fills every field of an oil change record: date,
		// 10,500 mi, cost and memo.
		driver.start().steps("type name Civic; pick makeSpinner 22; type dailyMileageET 40; tap add; tap mileageUpdateButton; type lastMileage 12000; tap OK"
				+ "; tap addNewRecord@Oil Change; tap dateButton; date 2020 10 1; type mileageET 10500; type costET 45.5; type memoET 5W-30 synthetic; tap addButton");
		String screen = driver.screen();
		// 3,000 mi interval, done at 10,500, odometer 12,000: 1,500 mi left
		assertTrue(screen, screen.contains("(10/01/2020) dateButton\nLast done at:\n(10,500 mi) mileageButton"));
		// The cost and memo typed in the form appear in the section, and the record count becomes
		// 1.
		assertTrue(screen, screen.contains("50.0% left (1,500 mi)") && screen.contains("$ 45.5") && screen.contains("5W-30 synthetic\n")
				&& screen.contains("View All 1 Record\n"));
	}

	@Test
	public void aZeroOrUnreadableMileageIsRefusedExceptForStateInspection() throws Exception {
		// No odometer reading yet, so the mileage field opens at 0
		driver.start().steps("type name Civic; pick makeSpinner 22; tap add; tap addNewRecord@Oil Change; tap addButton");
		// The form stays on top, and the toast carries the invalid mileage text.
		assertEquals(EnterMaintenance.class, driver.top().getClass());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_mileage_input), driver.lastToast());
		// Only the final state is asserted. After a decimal mileage and then a non-numeric cost,
		// the form is still on top.
		driver.steps("type mileageET 12.5; tap addButton; type mileageET 9000; type costET abc; tap addButton");
		assertEquals(EnterMaintenance.class, driver.top().getClass());

		// State Inspection accepts a record with the untouched 0 mileage and returns to the page.
		driver.steps("tap backButton; tap addNewRecord@State Inspection; tap addButton");
		String screen = driver.screen();
		// The check is limited to the text between the State Inspection and Tire Rotation
		// headings, so another section's record count cannot satisfy it.
		assertTrue(screen, screen.substring(screen.indexOf("STATE INSPECTION"), screen.indexOf("TIRE ROTATION")).contains("View All 1 Record\n"));
	}
}
