package com.pelterel.OilChangeSchedulePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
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
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ShowMPGTest {

	private static final long DAY = 86400000L;
	private final TimeZone zone = TimeZone.getDefault();
	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** AddFillUp's steps for a fill-up dated that many days ago. */
	public static String fillUp(int daysAgo, String fields) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		return "; tap addButton; tap dateButton; date " + c.get(Calendar.YEAR) + " " + (c.get(Calendar.MONTH) + 1) + " "
				+ c.get(Calendar.DAY_OF_MONTH) + "; " + fields + "; tap addButton";
	}

	@Test
	public void fillUpsGiveTheListStatisticsAndGraphs() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // whole days between the fill-ups
		driver.start().steps("type name Civic; pick makeSpinner 22; tap add; tap mpgButton"
				+ fillUp(40, "type mileageET 12000; type volumeET 10; type priceET 3")
				+ fillUp(30, "type mileageET 12300; type volumeET 10; type priceET 3.1")
				+ fillUp(25, "type mileageET 12450; type volumeET 5; type priceET 3.2; check partialCheckBox")
				+ fillUp(15, "type mileageET 12700; type volumeET 8; type priceET 3.2")
				+ fillUp(120, "type mileageET 9000; type volumeET 10; type priceET 3"));
		String screen = driver.screen();
		// 400 mi on 8 + 5 gal since the last full tank; 300 mi on 10 gal
		assertTrue(screen, screen.contains("(4 rec. in last 3 months)") && screen.contains("12,700 mi (+250 mi)\nFilled: 8.0 gal\n$3.2/gal ($25.6)\nMPG:\u00a0\u00a0 30.769 mi/gal\n3.25 gal/100mi\n")
				&& screen.contains("MPG:\u00a0\u00a0 N/A\n(Partial fill up)\n") && screen.contains("12,300 mi (+300 mi)\nFilled: 10.0 gal\n$3.1/gal ($31.0)\nMPG:\u00a0\u00a0 30.0 mi/gal\n"));
		driver.steps("tap allToggle");
		assertTrue(driver.screen(), driver.screen().contains("(5 rec. for entire period)") && driver.screen().contains("9,000 mi"));

		driver.steps("tap allToggle; tap statisticsToggle");
		assertTrue(driver.screen(), driver.screen().contains("Fuel economy:\n30.385 mi/gal\nConsumption:\n3.292 gal/100mi\nDistance per day:\n28.0 mi/day\n"
				+ "Distance per fill-up:\n300.0 mi\nDays per fill-up:\n10.0 days\nVolume per fill-up:\n10.0 gal\nAverage price:\n$3.125 /gal\n"
				+ "Cost per fill-up:\n$31.0 /fill up\nCost per distance:\n10.333 cents/mi\nCost per day:\n$3.1 /day\nCost per month:\n$94.358 /month\n"
				+ "Cost per year:\n$1132.275 /year"));

		driver.steps("tap graphToggle");
		assertTrue(driver.screen(), driver.screen().contains("plot MPGPlot: 1 series, 2 points\nplot CONSUMPTIONPlot: 1 series, 2 points\n"
				+ "plot ODOMETERPlot: 1 series, 4 points\nplot DISTPlot: 1 series, 1 points\n"));
		driver.steps("tap MPGPlot");
		View plot = ((TabActivity) driver.top()).getCurrentActivity().findViewById(R.id.MPGPlot);
		assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels * 3 / 5, plot.getLayoutParams().height);
		assertFalse(driver.screen(), driver.screen().contains("CONSUMPTIONPlot"));
		// The graphs stay chosen for the car's fuel view
		driver.steps("tap MPGPlot; tap maintenanceButton; tap mpgButton");
		assertTrue(driver.screen(), driver.screen().contains("[x] Graphs (graphToggle)\n") && driver.screen().contains("CONSUMPTIONPlot"));
	}

	@Test
	public void aFullFillUpAfterANoLogOneHasEconomyButNotAfterAPartialNoLogOne() throws Exception {
		long now = System.currentTimeMillis();
		long car = insert(new Car(0, "Civic", "Honda", 40), new MPG(0, now - 50 * DAY, 3, 10, 10000, 0, "", ""),
				new MPG(0, now - 40 * DAY, 3, 10, 10300, 2, "", ""), new MPG(0, now - 30 * DAY, 3, 12, 10600, 0, "", ""),
				new MPG(0, now - 20 * DAY, 3, 5, 10800, 3, "", ""), new MPG(0, now - 10 * DAY, 3, 10, 11100, 0, "", ""));
		String screen = startOnFuel();
		assertTrue(screen, screen.contains("11,100 mi (+300 mi)\nFilled: 10.0 gal\n$3.0/gal ($30.0)\nMPG:\u00a0\u00a0 N/A\n(No record for last fill up)\n"));
		assertTrue(screen, screen.contains("10,800 mi (+200 mi)\nFilled: 5.0 gal\n$3.0/gal ($15.0)\nMPG:\u00a0\u00a0 N/A\n(Partial fill up)\n"));
		assertTrue(screen, screen.contains("10,600 mi (+300 mi)\nFilled: 12.0 gal\n$3.0/gal ($36.0)\nMPG:\u00a0\u00a0 25.0 mi/gal\n4.0 gal/100mi\n"));
		assertTrue(screen, screen.contains("10,300 mi (+300 mi)\nFilled: 10.0 gal\n$3.0/gal ($30.0)\nMPG:\u00a0\u00a0 N/A\n(No record for last fill up)\n"));
	}

	@Test
	public void fillUpsWithinOneDayGiveNoDailyDistance() throws Exception {
		long now = System.currentTimeMillis();
		long car = insert(new Car(0, "Civic", "Honda", 40), new MPG(0, now - DAY / 2, 3, 10, 12000, 0, "", ""),
				new MPG(0, now - DAY / 4, 3, 10, 12300, 0, "", ""));
		startOnFuel();
		driver.steps("tap statisticsToggle");
		assertTrue(driver.screen(), driver.screen().contains("Distance per day:\n0.0 mi/day\n"));
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.pelterel.OilChangeSchedulePro.OilChangeSchedule",
				Context.MODE_PRIVATE).contains("dailyMiles" + car));
	}

	public static long insert(Car car, MPG... fillUps) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		long carId = db.insertCar(car);
		for (MPG m : fillUps) db.addMPG(new MPG(carId, m.getDate(), m.getPrice(), m.getVolume(), m.getMileage(), m.getMode(), m.getGasType(), m.getNote()));
		db.close();
		return carId;
	}

	private String startOnFuel() throws Exception {
		driver.start(new Intent(RuntimeEnvironment.getApplication(), CMRMainActivity.class).putExtra("tabNumber", 0).putExtra("showMPG", true));
		assertEquals(ShowMPG.class, ((TabActivity) driver.top()).getCurrentActivity().getClass());
		return driver.screen();
	}
}
