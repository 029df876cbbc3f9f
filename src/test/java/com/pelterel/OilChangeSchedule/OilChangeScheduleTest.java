/*
 * Opens the older screens (OilChangeSchedule, DisplayOld, OLD.Edit, DeleteAllMPG) on cars created
 * by either the current or the older main screen, passing the car id and tab number as extras.
 * This shows that both read the same stored cars. Other tests check that custom item names keep
 * their brackets, that the older fuel view plots fill-ups, and that adding a car with a past oil
 * change date starts StartupService, whose alarm posts a notification naming the overdue service.
 * The licence flag on Kiwi is cleared after each test.
 */
package com.pelterel.OilChangeSchedule;

import static com.pelterel.OilChangeSchedulePro.ShowMPGTest.fillUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.CMRMainActivity;
import com.pelterel.OilChangeSchedulePro.DeleteAllMPG;
import com.pelterel.OilChangeSchedulePro.OLD.DisplayOld;
import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.io.PrintStream;

/** The screens of the older versions (this package, OLD, Pro DeleteAllMPG) on the shared database. */
@RunWith(RobolectricTestRunner.class)
public class OilChangeScheduleTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@After
	public void unlicense() {
		Kiwi.setLicensed(false);
	}

	/**
	 * Builds an explicit Intent for one screen under test; callers add the extras that screen
	 * reads.
	 */
	private Intent open(Class<?> screen) {
		return new Intent(app, screen);
	}

	@Test
	public void olderScreensOpenOnACarOfEachGeneration() throws Exception {
		// Civic (id 1) through the program's form, with an odometer reading
		driver.start().steps("type name Civic; pick makeSpinner 22; type dailyMileageET 40; tap add;"
				+ " tap mileageUpdateButton; type lastMileage 12000; tap OK");
		// Started unlicensed, the older main screen shows a toast and CMRMainActivity ends up on
		// top.
		driver.start(open(OilChangeSchedule.class));
		assertEquals("This application is not licensed.", driver.lastToast());
		assertEquals(CMRMainActivity.class, driver.top().getClass());

		// Old Accord (id 2) through the older main screen's Add tab
		driver.steps("licence");
		// The older Add tab takes the daily driving from dailyMileageSpinner and takes a starting
		// last-oil-change mileage, 30000 here.
		driver.start(open(OilChangeSchedule.class)).steps("tab Add; type name Old Accord; pick makeSpinner 22;"
				+ " pick dailyMileageSpinner 22; type lastMileage 30000; tap add");
		String screen = driver.screen();
		// The older screen lists both cars with Civic selected and shows the odometer entered
		// through the newer form.
		assertTrue(screen, screen.contains("Tabs: [Civic]  Old Accord  Add") && screen.contains("Odometer:\n12000mi"));
		driver.steps("tab Old Accord");
		assertTrue(driver.screen(), driver.screen().contains("(30000mi) lastOilChangeMileageButton"));

		driver.start(open(DisplayOld.class).putExtra("id", 1L).putExtra("tabNumber", 0));
		assertTrue(driver.screen(), driver.screen().contains("Odometer:\n12000mi"));
		// Car id 2 at tab 1 is Old Accord; its mileage form opens filled with the 30000 stored
		// when it was added.
		driver.start(open(DisplayOld.class).putExtra("id", 2L).putExtra("tabNumber", 1)).steps("tap lastOilChangeMileageButton");
		assertTrue(driver.screen(), driver.screen().contains("lastMileage: [30000]"));
		driver.start(open(com.pelterel.OilChangeSchedulePro.OLD.Edit.class).putExtra("id", 1L).putExtra("tabNumber", 0));
		// Make index 22 and a typed daily driving of 40 come back in the older edit form as Honda
		// and the spinner entry for 40 miles a day.
		assertTrue(driver.screen(), driver.screen().contains("name: [Civic]\nMake:\nmakeSpinner: <Honda>\nDaily driving:\ndailyMileageSpinner: <40 miles a day>"));
		// DeleteAllMPG reads the car id under the key carId, not id as the other screens do.
		driver.start(open(DeleteAllMPG.class).putExtra("carId", 2L));
		assertTrue(driver.screen(), driver.screen().contains("about the car: Old Accord?"));
	}

	@Test
	public void customNamesKeepTheirBracketsInTheTitles() throws Exception {
		// Licensed from the start, so the older main screen adds the first car itself.
		Kiwi.setLicensed(true);
		driver.start(open(OilChangeSchedule.class)).steps("type name Civic; type CUSTOM1Name Oil (synthetic); type CUSTOM2Name (x); tap add");
		// Both custom items get the default interval of one month or 10000 mi in their titles.
		assertTrue(driver.screen(), driver.screen().contains("Oil (synthetic) (1mo/10000mi)\n") && driver.screen().contains("(x) (1mo/10000mi)\n"));
		driver.start(open(DisplayOld.class).putExtra("id", 1L).putExtra("tabNumber", 0));
		assertTrue(driver.screen(), driver.screen().contains("Oil (synthetic) (1mo/10000mi)\n") && driver.screen().contains("(x) (1mo/10000mi)\n"));
	}

	@Test
	public void olderFuelScreenDrawsTheFillUpsInItsGraphs() throws Exception {
		driver.start().steps("type name Civic; pick makeSpinner 22; tap add; licence");
		// Three fill-ups 30, 15 and 1 days back, each 300 mi apart, on 10, 10 and 12 gal; the
		// graph shows them as one series of two points.
		driver.start(open(OilChangeSchedule.class).putExtra("showMPG", true)).steps(fillUp(30, "type mileageET 12000; type volumeET 10; type priceET 3")
				+ fillUp(15, "type mileageET 12300; type volumeET 10; type priceET 3") + fillUp(1, "type mileageET 12600; type volumeET 12; type priceET 3")
				+ "; tap graphToggle");
		assertTrue(driver.screen(), driver.screen().contains("plot MPGPlot: 1 series, 2 points\n"));
	}

	@Test
	public void olderMainSchedulesTheReminderThatNamesAnOverdueService() throws Exception {
		Kiwi.setLicensed(true);
		// The oil change date set here lies well in the past, so the service is already overdue
		// when the reminder runs.
		driver.start(open(OilChangeSchedule.class)).steps("type name Old Accord; tap oilChangeDateButton; date 2020 1 10; tap add");
		// Adding the car starts a service, and resolving its Intent confirms that it is
		// StartupService.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(StartupService.class.getName(), app.getPackageManager().resolveService(service, 0).serviceInfo.name);

		// Running the service by hand schedules the alarm, whose PendingIntent is then sent.
		// Idling the main looper lets the resulting work post the notification.
		Robolectric.buildService(StartupService.class, service).create().startCommand(0, 1);
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// The text sits in a custom RemoteViews layout, so it is inflated into a spare FrameLayout
		// to read R.id.text.
		String text = ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.text)).getText().toString();
		assertTrue(text, text.startsWith("Old Accord: change engine oil overdue for "));
	}
}
