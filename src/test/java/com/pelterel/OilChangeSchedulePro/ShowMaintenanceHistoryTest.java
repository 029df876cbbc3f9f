package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertTrue;

import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class ShowMaintenanceHistoryTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@Test
	public void theHistoryListsNewestFirstAndATapEditsTheRecord() throws Exception {
		driver.start().steps("type name Civic; pick makeSpinner 22; tap add; tap mileageUpdateButton; type lastMileage 12000; tap OK"
				+ "; tap addNewRecord@Oil Change; tap dateButton; date 2020 12 1; type mileageET 11800; tap addButton"
				+ "; tap addNewRecord@Oil Change; tap dateButton; date 2020 10 1; type mileageET 10500; type costET 45.5; type memoET synthetic; tap addButton"
				+ "; tap fullHistoryOfMaintenance@Oil Change");
		assertTrue(driver.screen(), driver.screen().contains("Oil Change of Civic: 2 records\n12/01/2020 11,800 mi $0.0\n10/01/2020 10,500 mi $45.5\nsynthetic\n"));

		driver.steps("tap 12/01/2020");
		assertTrue(driver.screen(), driver.screen().contains("(12/01/2020) dateButton\nMileage:\nmileageET: [11,800]")
				&& driver.screen().contains("(Delete Record) backButton\n(Save Changes) addButton"));
		driver.steps("type mileageET 11900; type costET 60; tap addButton");
		assertTrue(driver.screen(), driver.screen().contains("Oil Change of Civic: 2 records\n12/01/2020 11,900 mi $60.0\n10/01/2020"));
		driver.steps("back");
		assertTrue(driver.screen(), driver.screen().contains("(12/01/2020) dateButton\nLast done at:\n(11,900 mi) mileageButton")
				&& driver.screen().contains("$ 60.0") && driver.screen().contains("View All 2 Records"));
	}
}
