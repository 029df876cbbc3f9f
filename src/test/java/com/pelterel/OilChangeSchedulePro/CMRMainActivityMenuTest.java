/*
 * Opens a car's fuel view, taps its settings button, and fires each options-menu item through the
 * Menu that Robolectric's shadow of the tab's current activity holds. Six items are paired by
 * position with the screens they must start, each read back as the next started activity. The
 * upgrade item starts nothing and only shows a toast.
 */
package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.view.Menu;

import com.pelterel.OilChangeSchedule.About;
import com.pelterel.OilChangeSchedule.ManageData;
import com.pelterel.OilChangeSchedulePro.Menu.MenuDisplay;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Menu.MenuMaintenanceFreq;
import com.pelterel.OilChangeSchedulePro.Menu.MenuReminder;
import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class CMRMainActivityMenuTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@Test
	public void fuelScreensSettingsButtonOpensTheMenuEachItemItsScreen() throws Exception {
		driver.start().steps("type name Civic; tap add; tap mpgButton; tap settings_button");
		// The menu belongs to the activity inside the tab host, not to the TabActivity itself.
		Menu menu = shadowOf(((TabActivity) driver.top()).getCurrentActivity()).getOptionsMenu();
		int[] items = {R.id.units_menu, R.id.maintenance_menu, R.id.display_menu, R.id.reminder_menu, R.id.save_menu, R.id.about_menu};
		Class<?>[] screens = {MenuGeneralSettings.class, MenuMaintenanceFreq.class, MenuDisplay.class, MenuReminder.class, ManageData.class, About.class};
		for (int i = 0; i < items.length; i++) {
			menu.performIdentifierAction(items[i], 0);
			// getNextStartedActivity also takes the Intent off Robolectric's queue, so each item
			// is checked against its own start.
			assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		}
		menu.performIdentifierAction(R.id.upgrade_menu, 0);
		// Null means the upgrade item started no activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("You are currently using the Pro version of the application. No upgrade is needed. Thanks for your support!", ShadowToast.getTextOfLatestToast());
	}
}
