/*
 * Fills the database directly with two cars, each with an odometer reading and one past service
 * record. It then opens AlarmList from the main screen's reminder button and checks the due and
 * overdue lines for all cars and for one picked car. The second test shows that when nothing is
 * due, a toast says so and the main screen stays.
 */
package com.pelterel.OilChangeSchedulePro.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.pelterel.OilChangeSchedulePro.CMRMainActivity;
import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.R;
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

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

	/**
	 * One day in milliseconds, used to place the dates below.
	 */
	private static final long DAY = Constants.dayInMsec;
	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@Test
	public void listsWhatIsDueForAllCarsOrThePickedOne() throws Exception {
		long now = System.currentTimeMillis();
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// Each row holds the car name, odometer, item name, and the date and mileage of its last
		// service record.
		for (Object[] c : new Object[][] {{"Civic", 12000, Constants.M3, now - 380 * DAY, 1000}, {"Focus", 22900, Constants.M1, now - 26 * DAY, 20000}}) {
			long carId = db.insertCar(new Car(0, (String) c[0], "Honda", 0));
			db.getAllMaintenanceList(carId);
			// The odometer reading is stored one day back; the mileage lines are measured from it.
			db.updateOdometer(new MPG(carId, now - DAY, 0, 0, (Integer) c[1], 4, "", ""));
			// The item id is looked up by item name, and the record is tied to this car by carId.
			db.addMaintenanceRecord(new MaintenanceRecord(db.getMaintenanceNameId((String) c[2]), (int) carId, (Long) c[3], (Integer) c[4], 0, ""));
		}
		db.close();
		driver.start().steps("tap reminderButton");
		String s = driver.screen();
		assertTrue(s, s.startsWith("=== AlarmList ===\n2 Maintenance Reminders For:\ncarSpinner: <All Cars>\n"));
		// A year of 365.25 days from 380 days ago is 14.75 days overdue; a month of 30.44 days from 26 days ago is due in 4.4
		assertTrue(s, s.contains("Car Name: Civic\nTire Rotation\nOverdue for: 14 days\nOverdue for: 1,000 mi\n"));
		// An oil change every 3000 mi from the 20,000 mi record is due at 23,000, which is 100 mi
		// above the 22,900 odometer.
		assertTrue(s, s.contains("Car Name: Focus\nOil Change\nDue in: 4 days\nDue in: 100 mi\n"));
		Spinner cars = (Spinner) driver.top().findViewById(R.id.carSpinner);
		// Position 0 is All Cars; the order of the two cars is not assumed, so the test checks
		// which position holds Focus.
		driver.steps("pick carSpinner " + (cars.getItemAtPosition(1).equals("Focus") ? 1 : 2));
		s = driver.screen();
		assertTrue(s, s.startsWith("=== AlarmList ===\n1 Maintenance Reminder For:\ncarSpinner: <Focus>\nCar Name: Focus\n"));
		assertFalse(s, s.contains("Civic"));
		driver.steps("tap backButton");
		assertEquals(CMRMainActivity.class, driver.top().getClass());
	}

	@Test
	public void withNothingDueItSaysSoAndTheCarsTabStays() throws Exception {
		// A new car has no service records, so nothing is due.
		driver.start().steps("type name Civic; tap add; tap reminderButton");
		assertEquals("No service is due for any of your cars!", driver.lastToast());
		assertTrue(driver.screen(), driver.screen().startsWith("=== CMRMainActivity ===\nCar Maintenance Reminder\nTabs: [Civic]  Add\n"));
	}
}
