/*
 * Covers the display preferences screen and the static getters other screens use to read it:
 * per-item visibility switches, the date-or-mileage mode and the item order. Tests that open the
 * menu first turn the license on, either through the steps or on Kiwi directly. The After hook
 * turns it off again after each test.
 */
package com.pelterel.OilChangeSchedulePro.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.R;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class MenuDisplayTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void unlicense() {
		Kiwi.setLicensed(false);
	}

	@Test
	public void dateOnlyHidesTheMileageRowsAndASwitchedOffItemLeavesThePage() throws Exception {
		// Unchecks Oil Change, picks Date only under Show due by, then returns to the page.
		driver.start().steps("type name Civic; tap add; licence; menu display_menu; tap Oil Change; tap Show due by; tap Date only; back");
		String page = driver.screen();
		assertFalse(page, page.contains("OIL CHANGE"));
		assertTrue(page, page.contains("TIRE ROTATION (every 1 y)\n(Settings) settings\nLast done on:\n(Click to set) dateButton\n(Add record)"));
		// In date-only mode no remaining item shows its distance rows.
		assertFalse(page, page.contains("Last done at:"));
	}

	@Test
	public void everyItemAndTheNoteHaveASwitchTheGetterReadsAndOtherNamesAreShown() throws Exception {
		Kiwi.setLicensed(true);
		PreferenceGroup page = (PreferenceGroup) Robolectric.buildActivity(MenuDisplay.class).setup().get().getPreferenceScreen().getPreference(0);
		// Indices 1 to 16 read Constants.M1 to M16 by reflection, and the 17th pass checks Note.
		for (int i = 1; i <= 17; i++) {
			String name = i <= 16 ? (String) Constants.class.getField("M" + i).get(null) : "Note";
			assertTrue(name, MenuDisplay.getShowMaintenance(name, context));
			CheckBoxPreference item = null;
			for (int p = 0; p < page.getPreferenceCount(); p++) {
				// Picks the checkbox whose title matches the name. If none matches, item stays
				// null and setChecked throws, failing the test.
				if (name.equals(page.getPreference(p).getTitle())) item = (CheckBoxPreference) page.getPreference(p);
			}
			item.setChecked(false);
			// The getter must see the unchecked value right away.
			assertFalse(name, MenuDisplay.getShowMaintenance(name, context));
		}
		// A name with no switch defaults to shown.
		assertTrue(MenuDisplay.getShowMaintenance("Car wash", context));
	}

	@Test
	public void listValuesReadAsNumbersWithOneByDefault() {
		assertEquals(1, MenuDisplay.getDateOrMileage(context));
		assertEquals(1, MenuDisplay.getOrder(context));
		String[] modes = context.getResources().getStringArray(R.array.date_or_mileage_values);
		String[] orders = context.getResources().getStringArray(R.array.maintenance_order_values);
		for (int i = 0; i < modes.length; i++) {
			// Pairs mode value i with order value i % 2, so each expected number is the value's
			// position in its array plus one. Modes count up from 1, and orders alternate between
			// 1 and 2.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("dateOrMileage", modes[i]).putString("maintenanceOrder", orders[i % 2]).commit();
			assertEquals(i + 1, MenuDisplay.getDateOrMileage(context));
			assertEquals(i % 2 + 1, MenuDisplay.getOrder(context));
		}
	}
}
