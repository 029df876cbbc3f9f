/*
 * Checks how general settings reach other screens. Distance unit and currency change the fuel log
 * and the maintenance page, and the default gas type preselects the fill-up form's spinner.
 */
package com.pelterel.OilChangeSchedulePro.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.AddFillUp;
import com.pelterel.OilChangeSchedulePro.R;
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
public class MenuGeneralSettingsTest {

	private final Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));

	@After
	public void unlicense() {
		Kiwi.setLicensed(false);
	}

	@Test
	public void kmAndACurrencyShowInTheFuelLogAndOnTheMaintenancePage() throws Exception {
		// Seeds an oil change at 11,000 mi costing 45.5 and two fill-ups of 10 gal each, at 11,500
		// and 11,800 mi and prices 3.5 and 4. It then switches to km and EUR.
		driver.start().steps("type name Civic; tap add; tap addNewRecord@Oil Change; type mileageET 11000; type costET 45.5; tap addButton;"
				+ "tap mpgButton; tap addButton; type mileageET 11500; type volumeET 10; type priceET 3.5; tap addButton;"
				+ "tap addButton; type mileageET 11800; type volumeET 10; type priceET 4; tap addButton;"
				+ "licence; menu units_menu; tap Distance unit; tap Kilometer (km); tap Currency; type $ EUR; dialog OK; back");
		String fuel = driver.screen();
		// 11,800 mi is 18,990 km, the 300 mi since the previous fill-up is 483 km, and 10 gal at 4
		// is 40. Volume stays in gallons.
		assertTrue(fuel, fuel.contains("18,990 km (+483 km)\nFilled: 10.0 gal\nEUR4.0/gal (EUR40.0)\n"));
		// 483 km on 10 gal gives 48.3.
		assertTrue(fuel, fuel.contains("48.3 km/gal"));

		driver.steps("tap maintenanceButton");
		String page = driver.screen();
		assertTrue(page, page.contains("OIL CHANGE (every 1 m / 4,828 km)"));
		// 3,000 and 11,000 mi appear as 4,828 and 17,703 km, and the oil change cost takes the new
		// currency.
		assertTrue(page, page.contains("(17,703 km) mileageButton"));
		assertTrue(page, page.contains("Cost:\nEUR 45.5"));
	}

	@Test
	public void eachDefaultGasTypeOnTheListIsPreselectedInANewFillUp() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("$", MenuGeneralSettings.getCurrency(context));
		String[] values = context.getResources().getStringArray(R.array.gas_type_values);
		for (int i = 0; i < values.length; i++) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("gasType", values[i]).commit();
			AddFillUp form = Robolectric.buildActivity(AddFillUp.class, new Intent(context, AddFillUp.class)
					.putExtra("carId", 1L).putExtra("addOrEdit", true)).setup().get();
			// The spinner position must equal the value's index in gas_type_values, so the spinner
			// lists its entries in that order.
			assertEquals(values[i], i, ((Spinner) form.findViewById(R.id.gasTypeSpinner)).getSelectedItemPosition());
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove("gasType").commit();
		// With the key removed, the getter falls back to Not Specified.
		assertEquals("Not Specified", MenuGeneralSettings.getGasType(context));
	}
}
