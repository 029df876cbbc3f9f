package com.pelterel.OilChangeSchedulePro.Utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.object.Car;
import com.pelterel.OilChangeSchedulePro.object.MPG;
import com.pelterel.OilChangeSchedulePro.object.MaintenanceRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private static final long DAY = Constants.dayInMsec;
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void theReminderWindowIsSevenDaysOr200MilesOrOverdue() {
		long now = System.currentTimeMillis();
		DBAdapter db = new DBAdapter(app);
		db.open();
		long civic = db.insertCar(new Car(0, "Civic", "Honda", 0));
		db.getAllMaintenanceList(civic);
		db.updateOdometer(new MPG(civic, now - DAY, 0, 0, 10000, 4, "", ""));
		Object[][] records = {
				{Constants.M1, now - DAY, 7200}, // 3,000 mi interval: 200 mi left
				{Constants.M3, now - DAY, 201}, // 10,000 mi: 201 left
				{Constants.M4, now - 2 * Constants.yearInMsec + 7.9 * DAY, 10000}, // 7.9 days left
				{Constants.M5, now - Constants.yearInMsec + 8.1 * DAY, 10000}, // 8.1 days left
				{Constants.M6, now - 600 * DAY, 10000}, // 18 months: 52.1 days overdue
				{Constants.M2, now - DAY, 0}, // State Inspection: by date only
				{Constants.M7, now - 400 * DAY, 0}}; // overdue, but its reminder is off
		for (Object[] r : records) {
			db.addMaintenanceRecord(new MaintenanceRecord(db.getMaintenanceNameId((String) r[0]), (int) civic,
					((Number) r[1]).longValue(), (Integer) r[2], 0, ""));
		}
		db.close();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("reminder_" + Constants.M7, false).commit();

		Map<String, Map<String, List<Integer>>> due = Utils.getDueDateReminderMap(app);
		assertEquals(3, due.get("Civic").size());
		assertEquals(Arrays.asList(null, 200), due.get("Civic").get(Constants.M1));
		assertEquals(Arrays.asList(7, null), due.get("Civic").get(Constants.M4));
		assertEquals(Arrays.asList(-52, null), due.get("Civic").get(Constants.M6));
		// Distance only, then date only
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("dateOrMileage", "3").commit();
		assertEquals("{Civic={Oil Change=[null, 200]}}", Utils.getDueDateReminderMap(app).toString());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("dateOrMileage", "2").commit();
		assertEquals(new HashSet<String>(Arrays.asList(Constants.M4, Constants.M6)), Utils.getDueDateReminderMap(app).get("Civic").keySet());
	}
}
