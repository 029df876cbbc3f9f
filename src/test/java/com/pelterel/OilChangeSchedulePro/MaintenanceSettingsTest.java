/*
 * Exercises the per-item settings screen: changing intervals, adding, renaming and deleting custom
 * items, and refusing bad input or an unchanged form. Every test starts from the CAR steps, which
 * create one car with an odometer reading. The custom-item tests chain FUEL_FILTER after it.
 * Results are read from the rebuilt page text and the last toast, and one test reads the stored
 * interval back through DBAdapter.
 */
package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceSettingsTest {

	/**
	 * One car at 40 mi a day with a 12,000 mi reading, so distance percentages below are measured
	 * against 12,000.
	 */
	private static final String CAR = "type name Civic; pick makeSpinner 22; type dailyMileageET 40; tap add; tap mileageUpdateButton; type lastMileage 12000; tap OK";
	/**
	 * A custom item with a 3-year, 40,000 mi interval and one record at 11,000 mi. The month field
	 * is set to 0, so only the years count.
	 */
	private static final String FUEL_FILTER = "; tap add_custom_button; type setting_maintenance_name_ET Fuel Filter; type time_interval_year_ET 3"
			+ "; type time_interval_month_ET 0; type setting_mile_interval_ET 40000; tap saveButton; tap addNewRecord@Fuel Filter; type mileageET 11000; tap addButton";

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@Test
	public void newIntervalsAreShownOnTheItem() throws Exception {
		driver.start().steps(CAR + "; tap addNewRecord@Oil Change; tap dateButton; date 2020 10 1; type mileageET 11800; tap addButton"
				+ "; tap settings@Oil Change; type time_interval_year_ET 1; type time_interval_month_ET 6; type setting_mile_interval_ET 5000; tap saveButton");
		// 5,000 mi interval, done at 11,800, odometer 12,000: 4,800 mi left
		assertTrue(driver.screen(), driver.screen().contains("OIL CHANGE (every 1 y 6 m / 5,000 mi)") && driver.screen().contains("96.0% left (4,800 mi)"));
	}

	@Test
	public void aCustomItemIsAddedAndRenamedWithItsRecords() throws Exception {
		driver.start().steps(CAR + FUEL_FILTER);
		assertTrue(driver.screen(), driver.screen().contains("FUEL FILTER (every 3 y / 40,000 mi)\n(Settings) settings"));
		// Renaming keeps the item's record: the renamed section still shows the 11,000 mi service
		// and one record.
		driver.steps("tap settings@Fuel Filter; type setting_maintenance_name_ET Diesel Filter; tap saveButton");
		assertFalse(driver.screen(), driver.screen().contains("FUEL FILTER"));
		assertTrue(driver.screen(), driver.screen().contains("DIESEL FILTER (every 3 y / 40,000 mi)")
				&& driver.screen().contains("(11,000 mi) mileageButton") && driver.screen().contains("View All 1 Record\n"));
	}

	@Test
	public void aCustomItemIsDeletedWithItsRecordsAfterTheDialog() throws Exception {
		// Choosing No in the confirm dialog leaves the settings screen open.
		driver.start().steps(CAR + FUEL_FILTER + "; tap settings@Fuel Filter; tap deleteButton; dialog No");
		assertEquals(MaintenanceSettings.class, driver.top().getClass());
		driver.steps("tap deleteButton; dialog Yes");
		assertFalse(driver.screen(), driver.screen().contains("FUEL FILTER"));
		// Added again under the same name, it has no record
		driver.steps("tap add_custom_button; type setting_maintenance_name_ET Fuel Filter; tap saveButton");
		// A new custom item given only a name gets 1 month and 1,000 mi intervals.
		assertTrue(driver.screen(), driver.screen().contains("FUEL FILTER (every 1 m / 1,000 mi)") && !driver.screen().contains("View All"));
	}

	@Test
	public void missingOrUnreadableValuesAreRefusedAndBuiltInItemsCannotBeDeleted() throws Exception {
		driver.start().steps(CAR + "; tap settings@Oil Change");
		// Built-in items get no delete button.
		assertFalse(driver.screen(), driver.screen().contains("deleteButton"));
		driver.steps("tap saveButton");
		// Saving untouched intervals gives the no-change toast with the item name appended.
		assertEquals(string(R.string.update_maintenance_nochange) + "Oil Change", driver.lastToast());
		// State Inspection has no distance interval to ask for
		driver.steps("tap settings@State Inspection; type time_interval_year_ET 2; tap saveButton");
		// Only the year field was typed for State Inspection, and the change is saved.
		assertTrue(driver.screen(), driver.screen().contains("STATE INSPECTION (every 2 y)"));

		driver.steps("tap add_custom_button; tap saveButton");
		assertEquals(string(R.string.no_custom_m_name), driver.lastToast());
		// Month 0 with no year typed is refused as lacking a time interval.
		driver.steps("type setting_maintenance_name_ET Fuel Filter; type time_interval_month_ET 0; tap saveButton");
		assertEquals(string(R.string.no_month_year), driver.lastToast());
		// An empty mileage interval gets its own toast, separate from an unreadable value such as
		// 4x.
		driver.steps("type time_interval_month_ET 6; type setting_mile_interval_ET; tap saveButton");
		assertEquals(string(R.string.no_mileage_interval), driver.lastToast());
		driver.steps("type setting_mile_interval_ET 4x; tap saveButton");
		assertEquals(string(R.string.maintenance_invalid_input), driver.lastToast());
		// None of the refused saves created the item.
		assertFalse(driver.screen(), driver.screen().contains("FUEL FILTER"));
	}

	@Test
	public void intervalsLeftAsShownAreNoChange() throws Exception {
		// Set before start, so the settings form shows intervals in km.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("distUnit", "km").commit();
		// 3,000 mi is shown as 4,828 km
		driver.start().steps(CAR + "; tap settings@Oil Change; tap saveButton");
		// Leaving the km figure as shown still counts as no change.
		assertEquals(string(R.string.update_maintenance_nochange) + "Oil Change", driver.lastToast());
		driver.steps("tap settings@Cabin Air Filter; tap saveButton");
		assertEquals(string(R.string.update_maintenance_nochange) + "Cabin Air Filter", driver.lastToast());
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// The stored interval must stay exactly 3000 miles, not a value converted back from the
		// rounded 4,828 km. Car id 1 is the car the steps created.
		assertEquals(3000.0, db.getOneMaintenance(1, "Oil Change").getMileInterval(), 0);
		db.close();
	}

	private static String string(int id) {
		// Resolves a string resource through the application context, so expected toasts match the
		// app's own text.
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
