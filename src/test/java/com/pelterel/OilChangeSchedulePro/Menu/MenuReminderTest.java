/*
 * Checks the reminder preferences. Each item's switch decides whether the reminder list includes
 * it, and MenuReminder.isReminderShown reads the switch. The license flag on Kiwi is reset after
 * each test.
 */
package com.pelterel.OilChangeSchedulePro.Menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceGroup;

import com.amazon.android.Kiwi;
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
public class MenuReminderTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void unlicense() {
		Kiwi.setLicensed(false);
	}

	@Test
	public void anItemSwitchedOffLeavesTheReminderList() throws Exception {
		// By 12,000 mi, the Oil Change done at 9,000 has used its whole 3,000 mi interval, yet its
		// switch is turned off before the list opens.
		driver.start().steps("type name Civic; type dailyMileageET 40; tap add; tap mileageUpdateButton; type lastMileage 12000; tap OK;"
				+ "tap addNewRecord@Oil Change; type mileageET 9000; tap addButton; tap addNewRecord@Tire Rotation; type mileageET 2000; tap addButton;"
				+ "licence; menu reminder_menu; tap Oil Change; back; tap reminderButton");
		String list = driver.screen();
		// Only the item still switched on is listed for the car.
		assertTrue(list, list.contains("Car Name: Civic\nTire Rotation\nOverdue for: 0 mi"));
		assertFalse(list, list.contains("Oil Change"));
	}

	@Test
	public void everyItemHasASwitchTheGetterReadsAndOtherNamesAreReminded() throws Exception {
		Kiwi.setLicensed(true);
		PreferenceGroup reminders = (PreferenceGroup) Robolectric.buildActivity(MenuReminder.class).setup().get().getPreferenceScreen().getPreference(0);
		// Loops over Constants.M1 to M16 by reflection; unlike the display menu, there is no Note
		// switch here.
		for (int i = 1; i <= 16; i++) {
			String name = (String) Constants.class.getField("M" + i).get(null);
			assertTrue(name, MenuReminder.isReminderShown(name, context));
			CheckBoxPreference item = null;
			for (int p = 0; p < reminders.getPreferenceCount(); p++) {
				// An unmatched name leaves item null and fails the test at setChecked.
				if (name.equals(reminders.getPreference(p).getTitle())) item = (CheckBoxPreference) reminders.getPreference(p);
			}
			item.setChecked(false);
			assertFalse(name, MenuReminder.isReminderShown(name, context));
		}
		// Names with no switch are reminded by default.
		assertTrue(MenuReminder.isReminderShown("Car wash", context));
	}
}
