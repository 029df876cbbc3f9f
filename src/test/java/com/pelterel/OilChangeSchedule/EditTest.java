/*
 * Opens both car forms on a car inserted before each test. The first test selects every position
 * of the date, mile, daily mileage and make spinners and checks each form's private getters
 * against the spinner labels. The second test types a mileage too large to save. It then checks
 * that the form stays open, shows a toast and saves nothing, and that a valid entry afterwards is
 * saved. Private methods are reached by reflection through call.
 */
package com.pelterel.OilChangeSchedule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Spinner;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.object.Car;
import com.pelterel.OilChangeSchedulePro.object.CarOld;
import com.pelterel.OilChangeSchedulePro.host.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

/** The older car forms: this package's Edit and OLD.Edit. */
@RunWith(RobolectricTestRunner.class)
public class EditTest {

	private static final long MONTH = 2629843200L;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The driver's log goes to a null stream because these tests check only state and toasts.
	 */
	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@Before
	public void civic() {
		// The car is inserted through the program's adapter and given id 1, the id both forms are
		// started with.
		com.pelterel.OilChangeSchedulePro.DB.DBAdapter db = new com.pelterel.OilChangeSchedulePro.DB.DBAdapter(app);
		db.open();
		db.insertCar(new Car(0, "Civic", "Honda", 40));
		db.close();
		// The licence flag is static, so it is set here after the insert and cleared in unlicense.
		Kiwi.setLicensed(true);
	}

	@After
	public void unlicense() {
		Kiwi.setLicensed(false);
	}

	@Test
	public void eachSpinnerPositionIsTheValueItsLabelNamesAndTheDateTableRoundTrips() throws Exception {
		Resources res = app.getResources();
		for (Class<? extends Activity> form : java.util.Arrays.asList(Edit.class, com.pelterel.OilChangeSchedulePro.OLD.Edit.class)) {
			// setup() runs the form through create, start and resume, so its spinners are filled
			// before they are read.
			Activity edit = Robolectric.buildActivity(form, new Intent(app, form).putExtra("id", 1L)).setup().get();
			Spinner date = edit.findViewById(R.id.WIPERSpinner), mile = edit.findViewById(R.id.mileFrequencySpinner),
					daily = edit.findViewById(R.id.dailyMileageSpinner), make = edit.findViewById(R.id.makeSpinner);
			// Each of the 34 date positions is checked both ways below.
			assertEquals(34, date.getCount());
			for (int p = 0; p < 34; p++) {
				date.setSelection(p);
				String[] label = date.getSelectedItem().toString().split(" ");
				long frequency = (Long) call(edit, "getDateFrequency", date);
				// Example: a label such as "2 years" must give 2 * 12 * MONTH, and "6 months" 6 *
				// MONTH; only a second word starting with "year" multiplies by 12.
				assertEquals(form + " " + p, Integer.parseInt(label[0]) * (label[1].startsWith("year") ? 12 : 1) * MONTH, frequency);
				// findDateFreqPosition must map each frequency back to the same position, so no
				// two positions may share a frequency.
				assertEquals(form + " " + p, p, call(edit, "findDateFreqPosition", frequency));
			}
			assertNumbers(edit, "getMileFrequency", mile, res.getStringArray(R.array.mile_frequency_array), res.getStringArray(R.array.mile_frequency_array_km), 29);
			assertNumbers(edit, "getDailyMileage", daily, res.getStringArray(R.array.daily_mileage_array), res.getStringArray(R.array.daily_mileage_array_km), 35);
			// getMake must return exactly the selected label for all 70 makes.
			assertEquals(70, make.getCount());
			for (int p = 0; p < 70; p++) {
				make.setSelection(p);
				assertEquals(make.getSelectedItem().toString(), call(edit, "getMake", make));
			}
		}
	}

	/**
	 * Both arrays must have count entries. At each position the getter's result is compared with
	 * the leading number of both the mile label and the km label, so the two arrays must share
	 * their numbers.
	 */
	private static void assertNumbers(Activity edit, String getter, Spinner spinner, String[] miles, String[] km, int count) throws Exception {
		assertEquals(count, miles.length);
		assertEquals(count, km.length);
		for (int p = 0; p < count; p++) {
			spinner.setSelection(p);
			assertEquals(getter + " " + p, miles[p].split(" ")[0], call(edit, getter, spinner).toString());
			assertEquals(getter + " " + p, km[p].split(" ")[0], call(edit, getter, spinner).toString());
		}
	}

	/**
	 * Only the form class's own declared methods are searched. The first one whose name matches is
	 * taken, whatever its parameter types, and it is invoked with the single argument.
	 */
	private static Object call(Object target, String name, Object arg) throws Exception {
		for (Method m : target.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				return m.invoke(target, arg);
			}
		}
		// Reached when neither form declares the named method.
		throw new NoSuchMethodException(name);
	}

	@Test
	public void anUnparsableMileageKeepsTheFormOpenAndSavesNothing() throws Exception {
		for (Class<?> form : java.util.Arrays.asList(Edit.class, com.pelterel.OilChangeSchedulePro.OLD.Edit.class)) {
			Intent edit = new Intent(app, form).putExtra("id", 1L).putExtra("tabNumber", 0);
			// First saves a known name and mileage as the baseline the failed save must leave
			// alone.
			driver.start(edit).steps("type name Civic; type lastMileage 31000; tap add");
			// 99999999999 is larger than the int range CarOld stores mileages in.
			driver.start(edit).steps("type name; type lastMileage 99999999999; tap add");
			assertEquals(form, driver.top().getClass());
			assertEquals("Invalid entry for mileage fields. Please re-enter the mileage!", driver.lastToast());
			// The stored name and mileage are still the baseline, so the failed save wrote
			// nothing.
			assertEquals("Civic 31000", stored());

			// Continues on the same still-open form, showing that a corrected entry saves
			// normally.
			driver.steps("type name Civic II; type lastMileage 32000; tap add");
			assertEquals("Civic II 32000", stored());
		}
	}

	/**
	 * Reads car 1 back through the older package's DBAdapter, the same one DBAdapterTest opens.
	 */
	private String stored() {
		DBAdapter db = new DBAdapter(app);
		db.open();
		CarOld car = db.getCar(1);
		db.close();
		// Joins name and mileage with a space, so one string comparison checks both, as in "Civic
		// 31000".
		return car.getName() + " " + car.getLastMileage();
	}
}
