/*
 * Tests the odometer update form. An accepted reading shows on the car's tab and is stored. A
 * reading below the last fill-up, or an empty field, keeps the form open with a toast, a red
 * background or a hint.
 */
package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.host.Driver;
import com.pelterel.OilChangeSchedulePro.object.Car;
import com.pelterel.OilChangeSchedulePro.object.MPG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class MileageUpdateTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@Test
	public void storesTheReadingTheCarsTabShows() throws Exception {
		driver.start().steps("type name Civic; tap add; tap mileageUpdateButton; type lastMileage 12000; tap OK");
		assertTrue(driver.screen(), driver.screen().contains("Last reading:\n12,000 mi\non\n"));
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// Car id 1 is the car the steps created. The time bound one ms ahead includes a reading
		// stamped just now.
		assertEquals(12000, db.getPreviousOdometer(1, System.currentTimeMillis() + 1).getMileage(), 0);
		db.close();
	}

	@Test
	public void aReadingBelowThePreviousFillUpOrEmptyIsRefused() throws Exception {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// The car is inserted directly with a fill-up at 15,000 mi a day old, so new readings are
		// checked against 15,000.
		long carId = db.insertCar(new Car(0, "Civic", "Honda", 0));
		db.addMPG(new MPG(carId, System.currentTimeMillis() - Constants.dayInMsec, 3, 10, 15000, 0, "Not Specified", ""));
		db.close();
		driver.start().steps("tap mileageUpdateButton; type lastMileage 14999; tap OK");
		assertEquals(MileageUpdate.class, driver.top().getClass());
		// The toast names both the entered and the previous mileage.
		assertTrue(driver.lastToast(), driver.lastToast().startsWith("Check the odometer. The entered mileage (14999) must be larger than 15000"));
		EditText field = (EditText) driver.top().findViewById(R.id.lastMileage);
		// The refused field gets the red2 colour as its background.
		assertEquals(driver.top().getResources().getColor(R.color.red2), ((ColorDrawable) field.getBackground()).getColor());
		driver.steps("type lastMileage ; tap OK");
		// An empty entry shows the mileage_required hint on the field.
		assertTrue(driver.screen(), driver.screen().contains("lastMileage: [] hint: " + driver.top().getString(R.string.mileage_required)));
		// 15,000, equal to the fill-up's mileage, is accepted and shown as the last reading.
		driver.steps("type lastMileage 15000; tap OK");
		assertTrue(driver.screen(), driver.screen().contains("Last reading:\n15,000 mi\non\n"));
		assertEquals("The current odometer has been updated!", driver.lastToast());
	}
}
