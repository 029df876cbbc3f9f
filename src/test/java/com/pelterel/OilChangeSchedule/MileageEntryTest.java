package com.pelterel.OilChangeSchedule;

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

/** The service mileage forms: this package's MileageEntry and OLD.MileageEntry. */
@RunWith(RobolectricTestRunner.class)
public class MileageEntryTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@After
	public void unlicense() {
		Kiwi.setLicensed(false);
	}

	@Test
	public void anEmptyOrUnparsableEntryKeepsTheStoredMileage() throws Exception {
		driver.start().steps("type name Civic; pick makeSpinner 22; tap add");
		Intent display = new Intent(app, DisplayOld.class).putExtra("id", 1L).putExtra("tabNumber", 0);
		driver.start(display).steps("tap lastOilChangeMileageButton; type lastMileage 31000; tap OK");
		driver.start(display).steps("tap lastOilChangeMileageButton; type lastMileage; tap OK");
		driver.start(display);
		assertTrue(driver.screen(), driver.screen().contains("(31000mi) lastOilChangeMileageButton"));

		driver.steps("licence");
		driver.start(new Intent(app, OilChangeSchedule.class)).steps("tap tireRotationMileageButton; type lastMileage 20000; tap OK;"
				+ " tap tireRotationMileageButton; type lastMileage 12x; tap OK; tap tireRotationMileageButton; type lastMileage; tap OK");
		assertTrue(driver.screen(), driver.screen().contains("(20000mi) tireRotationMileageButton"));
	}
}
