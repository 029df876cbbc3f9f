package com.pelterel.OilChangeSchedulePro;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.pelterel.OilChangeSchedule.About;
import com.pelterel.OilChangeSchedule.ManageData;
import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.GetJar.GetJarAuth;
import com.pelterel.OilChangeSchedulePro.Menu.MenuDisplay;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Menu.MenuMaintenanceFreq;
import com.pelterel.OilChangeSchedulePro.Menu.MenuReminder;
import com.pelterel.OilChangeSchedulePro.Utils.AnimatedTabHostListener;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;
import com.pelterel.OilChangeSchedulePro.object.Car;

/**
 * The main screen: one tab per car, showing Display (or ShowMPG when showMPG is set), and a last
 * tab to add a car. Extras: tabNumber (int) picks the open tab, showMPG (boolean) is kept in the
 * activity's preferences for later starts without extras.
 */
public class CMRMainActivity extends TabActivity {

	// Is the paid version enabled? No start may pass a purchase check.
	public static boolean IS_PAID = false;

	// Set when the tabs are wider than the screen; read by AnimatedTabHostListener
	public static boolean SHOULD_SCROLL_TAB_BAR = false;
	public static int SMALLEST_TAB_WIDTH = 0;

	// Grants remembered by GetJarAuth
	public static boolean isFullGetJarAuthorizedUser = false;
	public static boolean isPartialGetJarAuthorizedUser = false;

	private boolean showMPG;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		int defaultTabNumber = 0;
		SharedPreferences settings = getPreferences(MODE_PRIVATE);

		// Take the tab number and the MPG setting from the extras, if any
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			defaultTabNumber = extras.getInt("tabNumber");
			settings.edit().putBoolean("showMPG", extras.getBoolean("showMPG")).commit();
		}
		showMPG = settings.getBoolean("showMPG", false);

		if (Constants.PARTNER.isGetJarEnabled()) {
			new GetJarAuth(this).authUser();
		}
		SharedPreferences grants = getSharedPreferences("com.pelterel.OilChangeSchedulePro.OilChangeSchedule", 0);
		isFullGetJarAuthorizedUser = grants.getBoolean(Constants.KEY_FULL_GETJAR_UPGRADE, false);
		isPartialGetJarAuthorizedUser = grants.getBoolean(Constants.KEY_PARTIAL_GETJAR_UPGRADE, false);

		Resources res = getResources();
		TabHost th = getTabHost();

		// Add one tab per car
		DBAdapter DBA = new DBAdapter(this);
		DBA.open();
		int tabNumber = 0;
		for (Car car : DBA.getAllCars()) {
			Intent content = new Intent().setClass(this, showMPG ? ShowMPG.class : Display.class);
			content.putExtra("id", car.getCarId());
			content.putExtra("tabNumber", tabNumber++);
			th.addTab(th.newTabSpec(car.getName()).setIndicator(car.getName(),
					res.getDrawable(Utils.getIconID(car.getMake()))).setContent(content));
		}
		DBA.close();

		// The last tab adds a car
		th.addTab(th.newTabSpec(getString(R.string.add)).setIndicator(getString(R.string.add),
				res.getDrawable(R.drawable.ic_tab_add)).setContent(new Intent().setClass(this, AddEditCar.class)));

		// Tabs narrower than the smallest width make the bar scroll
		TabWidget tabs = getTabWidget();
		SMALLEST_TAB_WIDTH = Utils.getPixels(90, this);
		SHOULD_SCROLL_TAB_BAR = tabs.getTabCount() * SMALLEST_TAB_WIDTH > res.getDisplayMetrics().widthPixels;
		for (int i = 0; i < tabs.getTabCount() && SHOULD_SCROLL_TAB_BAR; i++) {
			tabs.getChildTabViewAt(i).getLayoutParams().width = SMALLEST_TAB_WIDTH;
		}
		th.setOnTabChangedListener(new AnimatedTabHostListener(this, th, (HorizontalScrollView) findViewById(R.id.tabScroll)));
		th.setCurrentTab(defaultTabNumber);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.units_menu:
			startActivity(new Intent(this, MenuGeneralSettings.class));
			return true;
		case R.id.maintenance_menu:
			startActivity(new Intent(this, MenuMaintenanceFreq.class));
			return true;
		case R.id.display_menu:
			startActivity(new Intent(this, MenuDisplay.class));
			return true;
		case R.id.reminder_menu:
			startActivity(new Intent(this, MenuReminder.class));
			return true;
		case R.id.save_menu:
			startActivity(new Intent(this, ManageData.class));
			return true;
		case R.id.about_menu:
			startActivity(new Intent(this, About.class));
			return true;
		case R.id.upgrade_menu:
			Toast.makeText(this, "You are currently using the Pro version of the application. No upgrade is needed. Thanks for your support!",
					Toast.LENGTH_LONG).show();
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
