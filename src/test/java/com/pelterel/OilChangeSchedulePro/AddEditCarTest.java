/*
 * Adds two cars through the main screen's Add tab and checks the tabs, the odometer title with its
 * daily driving, and one standard item. It then edits the second car and reads the changed make
 * back through DBAdapter. The second test shows that an empty name opens Alert and stores no car.
 * The licence flag is cleared after each test.
 */
package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedule.Alert;
import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AddEditCarTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@After
	public void unlicense() {
		Kiwi.setLicensed(false);
	}

	@Test
	public void addsACarWithItsTabAndStandardItemsThenEditsItFromTheEditButtonOrTheOdometerTitle() throws Exception {
		// makeSpinner indexes 22 and 19 appear as Honda and Ford in the edit form.
		driver.start().steps("type name Civic; pick makeSpinner 22; type dailyMileageET 40; tap add; tab Add; type name Focus; pick makeSpinner 19; type dailyMileageET 30; tap add");
		String s = driver.screen();
		assertTrue(s, s.contains("Tabs:  Civic [Focus]  Add") && s.contains("ODOMETER (estimated daily driving ~30 mi)") && s.contains("BATTERY (every 5 y / 70,000 mi)"));
		// Tapping the odometer title opens the edit form for the selected car, Focus.
		driver.steps("tap odometerTitle");
		assertTrue(driver.screen(), driver.screen().contains("name: [Focus]\nMake\nmakeSpinner: <Ford>\nEstimated daily driving\ndailyMileageET: [30]"));
		// back leaves that form without saving; the edit then goes through edit_button with make
		// index 20.
		driver.steps("back; tab Focus; tap edit_button; type name Focus ST; pick makeSpinner 20; type dailyMileageET 45; tap add");
		s = driver.screen();
		assertTrue(s, s.contains("Tabs:  Civic [Focus ST]  Add") && s.contains("ODOMETER (estimated daily driving ~45 mi)"));
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// Car id 2 is the renamed Focus ST, and make index 20 was stored as GMC.
		assertEquals("GMC", db.getCar(2).getMake());
		db.close();
	}

	@Test
	public void anEmptyNameIsRefusedByTheAlert() throws Exception {
		// The daily driving is typed but the name stays empty.
		driver.start().steps("licence; type dailyMileageET 40; tap add");
		assertEquals(Alert.class, driver.top().getClass());
		driver.steps("tap OK");
		// OK returns to the Add form with the name still empty.
		assertTrue(driver.screen(), driver.screen().contains("Tabs: [Add]\nName\nname: []"));
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		assertEquals(0, db.getAllCars().size());
		db.close();
	}
}
