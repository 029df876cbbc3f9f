/*
 * Covers the AddFillUp form. Of volume, price per gallon and total, any two entered work out the
 * third. A fill-up can be saved, reopened, edited and removed, its odometer must lie between those
 * of the neighbouring fill-ups, and a missing volume is refused. Fill-ups arrive either through
 * ShowMPGTest.fillUp, which enters one a given number of days back, or through ShowMPGTest.insert
 * directly into the database.
 */
package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedule.Alert;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;
import com.pelterel.OilChangeSchedulePro.host.Driver;
import com.pelterel.OilChangeSchedulePro.object.Car;
import com.pelterel.OilChangeSchedulePro.object.MPG;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AddFillUpTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@After
	public void unlicense() {
		Kiwi.setLicensed(false);
	}

	@Test
	public void aFillUpIsAddedWithTheThirdAmountWorkedOutThenEditedAndDeleted() throws Exception {
		// The first fill-up, 20 days back at 12,000 mi with 10 gal at 3, is the previous fill-up
		// for the form that follows.
		driver.start().steps("type name Civic; pick makeSpinner 22; tap add; tap mpgButton"
				+ ShowMPGTest.fillUp(20, "type mileageET 12000; type volumeET 10; type priceET 3; pick gasTypeSpinner 3; type addFillNoteET first tank")
				+ "; tap addButton; type mileageET 12300; type volumeET 8");
		// The price shows as 3., the previous fill-up's price, and the total is worked out as 8
		// gal × 3 = 24.0.
		assertTrue(driver.screen(), driver.screen().contains("priceET: [3.]\n$/gal\nTotal:\ntotalET: [24.0]\n"));
		driver.steps("type totalET 25.6");
		// A total of 25.6 over 8 gal gives a price of 25.6 / 8 = 3.2.
		assertTrue(driver.screen(), driver.screen().contains("priceET: [3.2]\n"));
		driver.steps("type volumeET; type totalET 32");
		// With volume cleared, a total of 32 at 3.2 gives 32 / 3.2 = 10.0 gal.
		assertTrue(driver.screen(), driver.screen().contains("volumeET: [10.0]\n"));

		String today = Utils.longToDate(System.currentTimeMillis(), RuntimeEnvironment.getApplication());
		// The saved fill-up is listed under today's date, 20 days after the previous one. Opening
		// it, setting 12 gal and saving edits it in place.
		driver.steps("tap addButton; tap " + today + " (+20d); type volumeET 12; tap addButton");
		String screen = driver.screen();
		// 12,300 − 12,000 = 300 mi on 12 gal gives 25.0 mi/gal and 12 / 300 × 100 = 4.0 gal/100mi;
		// 12 gal at 3.2 costs 38.4.
		assertTrue(screen, screen.contains("12,300 mi (+300 mi)\nFilled: 12.0 gal\n$3.2/gal ($38.4)\nMPG:\u00a0\u00a0 25.0 mi/gal\n4.0 gal/100mi\n"));
		// The oldest fill-up shows +0 mi, gas type #87 from spinner index 3, and its note.
		assertTrue(screen, screen.contains("12,000 mi (+0 mi)\nFilled: 10.0 gal (#87 gas)\n$3.0/gal ($30.0)\n") && screen.contains("first tank"));

		// Opening the row and pressing backButton removes that fill-up, leaving only the first
		// one.
		driver.steps("tap " + today + " (+20d); tap backButton");
		assertTrue(driver.screen(), driver.screen().contains("(1 rec. in last 3 months)") && !driver.screen().contains("12,300"));
	}

	@Test
	public void anOdometerOutOfOrderWithTheNeighbouringFillUpsIsRefused() throws Exception {
		long now = System.currentTimeMillis(), day = 86400000L;
		// Two stored fill-ups, 20 and 10 days back, at 12,000 and 12,300 mi.
		ShowMPGTest.insert(new Car(0, "Civic", "Honda", 40), new MPG(0, now - 20 * day, 3, 10, 12000, 0, "", ""),
				new MPG(0, now - 10 * day, 3, 10, 12300, 0, "", ""));
		// A fill-up 15 days back falls between those two, so its mileage must be above 12,000 and
		// below 12,300.
		driver.start(new Intent(RuntimeEnvironment.getApplication(), CMRMainActivity.class).putExtra("showMPG", true))
				.steps(ShowMPGTest.fillUp(15, "type mileageET 11900"));
		assertEquals(AddFillUp.class, driver.top().getClass());
		assertEquals("Check the odometer. The entered mileage (11,900) must be larger than 12,000 (the mileage at the previous fill up).", driver.lastToast());
		// 12,400 is too high for the later 12,300 fill-up, which the second toast names.
		driver.steps("type mileageET 12400; tap addButton");
		assertEquals("Check the odometer. The entered mileage (12,400) must be smaller than 12,300 (the mileage at the next fill up).", driver.lastToast());
		driver.steps("type mileageET 12150; tap addButton");
		// 12,150 is accepted, giving three records, with +150 mi counted from 12,000.
		assertTrue(driver.screen(), driver.screen().contains("(3 rec. in last 3 months)") && driver.screen().contains("12,150 mi (+150 mi)"));
	}

	@Test
	public void aMissingVolumeOpensTheAlertAndNothingIsStored() throws Exception {
		// Only the mileage is filled, so the empty required field is the volume.
		driver.start().steps("type name Civic; tap add; tap mpgButton; licence; tap addButton; type mileageET 12000; tap addButton");
		assertEquals(Alert.class, driver.top().getClass());
		assertTrue(driver.screen(), driver.screen().contains("A required field is empty."));
		driver.steps("tap OK");
		// Nothing was stored, so the list still has no records.
		assertTrue(driver.screen(), driver.screen().contains("(0 rec. in last 3 months)"));
	}

	@Test
	public void aVolumeOrPriceBegunWithZeroAfterATotalWorksOutNothingUntilItIsPositive() throws Exception {
		// With total 30, a volume of 0 is not positive, so no price is worked out.
		driver.start().steps("type name Civic; tap add; tap mpgButton; tap addButton; type totalET 30; type volumeET 0");
		assertTrue(driver.screen(), driver.screen().contains("priceET: []\n"));
		driver.steps("type volumeET 0.5");
		// 30 / 0.5 = 60.0.
		assertTrue(driver.screen(), driver.screen().contains("priceET: [60.0]\n"));
		// back drops the form, and the same check runs again with a zero price.
		driver.steps("back; tap addButton; type totalET 30; type priceET 0");
		assertTrue(driver.screen(), driver.screen().contains("volumeET: []\n"));
		driver.steps("type priceET 3");
		// 30 / 3 = 10.0 gal.
		assertTrue(driver.screen(), driver.screen().contains("volumeET: [10.0]\n"));
	}
}
