/*
 * Builds the main tabbed screen with one tab per car stored in the database, plus a final tab for
 * adding a car. On launch it reads an optional tab index and MPG flag from the intent extras,
 * saves the flag in this activity's private preferences, and reads it back. It then starts the
 * background service, walks the car cursor, and adds each tab as an intent carrying the car id and
 * tab index. Lifecycle, dialog and activity-result callbacks are passed to Kiwi, and the options
 * menu opens the settings and info screens.
 */
package com.pelterel.OilChangeSchedule;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.Toast;

import com.amazon.android.Kiwi;

public class OilChangeSchedule extends TabActivity {

	// Is the paid version enabled?
		public static final boolean isPaid = true;
	
	// Create an object of DBAdapter
		private DBAdapter DBA;
		
		public static final int useLimit = 100;
		
	// MPG display feature enabled
		private boolean showMPG;
		
	// Map car makes to icons
		private int getIconID(String carMake){
			// Tests the make against each name in turn, and the first match picks the icon;
			// anything unmatched gets R.drawable.others. The makes from Acura to Volvo use
			// case-sensitive equals, while Isuzu onward use equalsIgnoreCase, so "nissan" falls
			// through to others but "isuzu" matches Isuzu. A null carMake throws
			// NullPointerException on the first equals call.
			return (carMake.equals("Acura")? R.drawable.acura : 
			(carMake.equals("Alfa Romeo")? R.drawable.alfaromeo : 
			(carMake.equals("Alpina")? R.drawable.alpina : 
			(carMake.equals("Astron Martin")? R.drawable.astronmartin : 
			(carMake.equals("Audi")? R.drawable.audi : 
			(carMake.equals("Bentley")? R.drawable.bentley : 
			(carMake.equals("BMW")? R.drawable.bmw : 
			(carMake.equals("Buick")? R.drawable.buick : 
			(carMake.equals("Cadillac")? R.drawable.cadillac : 
			(carMake.equals("Chevrolet")? R.drawable.chevrolet : 
			(carMake.equals("Chrysler")? R.drawable.chrysler : 
			(carMake.equals("Citroen")? R.drawable.citroen : 
			(carMake.equals("Dacia")? R.drawable.dacia : 
			(carMake.equals("Dodge")? R.drawable.dodge : 
			(carMake.equals("Ferrari")? R.drawable.ferrari : 
			(carMake.equals("Fiat")? R.drawable.fiat : 
			(carMake.equals("Ford")? R.drawable.ford : 
			(carMake.equals("GMC")? R.drawable.gmc : 
			(carMake.equals("Honda")? R.drawable.honda : 
			(carMake.equals("Hyundai")? R.drawable.hyundai : 
			(carMake.equals("Infinity")? R.drawable.infinity : 
			(carMake.equals("Jaguar")? R.drawable.jaguar : 
			(carMake.equals("Jeep")? R.drawable.jeep : 
			(carMake.equals("Kia")? R.drawable.kia : 
			(carMake.equals("Lada")? R.drawable.lada : 
			(carMake.equals("Lamborghini")? R.drawable.lamborghini : 
			(carMake.equals("Lancia")? R.drawable.lancia : 
			(carMake.equals("LandRover")? R.drawable.landrover : 
			(carMake.equals("Lexus")? R.drawable.lexus : 
			(carMake.equals("Lincoln")? R.drawable.lincoln : 
			(carMake.equals("Lotus")? R.drawable.lotus : 
			(carMake.equals("Mazda")? R.drawable.mazda : 
			(carMake.equals("Mercedes-Benz")? R.drawable.mercedebenz : 
			(carMake.equals("Mercury")? R.drawable.mercury : 
			(carMake.equals("MINI")? R.drawable.mini : 
			(carMake.equals("Mitsubishi")? R.drawable.mitsubishi : 
			(carMake.equals("Nissan")? R.drawable.nisan : 
			(carMake.equals("Opel")? R.drawable.opel : 
			(carMake.equals("Peugeot")? R.drawable.peugeot : 
			(carMake.equals("Pontiac")? R.drawable.pontiac : 
			(carMake.equals("Porsche")? R.drawable.porsche : 
			(carMake.equals("Renault")? R.drawable.renault : 
			(carMake.equals("Rolls Royce")? R.drawable.rollsroyce : 
			(carMake.equals("Saab")? R.drawable.saab : 
			(carMake.equals("Saturn")? R.drawable.saturn : 
			(carMake.equals("Scion")? R.drawable.scion : 
			(carMake.equals("Seat")? R.drawable.seat : 
			(carMake.equals("Skoda")? R.drawable.skoda : 
			(carMake.equals("Smart")? R.drawable.smart : 
			(carMake.equals("Subaru")? R.drawable.subaru : 
			(carMake.equals("Suzuki")? R.drawable.suzuki : 
			(carMake.equals("Toyota")? R.drawable.toyota : 
			(carMake.equals("TVR")? R.drawable.tvr : 
			(carMake.equals("Volkswagen")? R.drawable.volkswagen : 
			(carMake.equals("Volvo")? R.drawable.volvo : 
			(carMake.equalsIgnoreCase("Isuzu")? R.drawable.isuzu : 
			(carMake.equalsIgnoreCase("Oldsmobile")? R.drawable.oldsmobile : 
			(carMake.equalsIgnoreCase("Hummer")? R.drawable.hummer : 
			(carMake.equalsIgnoreCase("Plymouth")? R.drawable.plymouth : 
			(carMake.equalsIgnoreCase("Harley-Davidson")? R.drawable.harleydavidson : 
			(carMake.equalsIgnoreCase("Kawasaki")? R.drawable.kawasaki : 
			(carMake.equalsIgnoreCase("KTM")? R.drawable.ktm : 
			(carMake.equalsIgnoreCase("Triumph")? R.drawable.triumph : 
			(carMake.equalsIgnoreCase("Victory")? R.drawable.victory : 
			(carMake.equalsIgnoreCase("Yamaha")? R.drawable.yamaha : 
			(carMake.equalsIgnoreCase("Ducati")? R.drawable.ducati : 
			(carMake.equalsIgnoreCase("Aprilia")? R.drawable.aprilia : 
			(carMake.equalsIgnoreCase("Buell")? R.drawable.buell : 
			(carMake.equalsIgnoreCase("Johnny Pag")? R.drawable.johnnypag : R.drawable.others)))))))))))))))))))))))))))))))))))))))))))))))))))))))))))))))))))));		
		}
		
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super.onActivityResult runs only when Kiwi returns false.
		if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
       // super.onCreate runs inside onCreateOilChangeSchedule, so the activity and its tabs are
       // set up before Kiwi.onCreate is called.
       onCreateOilChangeSchedule(savedInstanceState);
       Kiwi.onCreate(this, true);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Kiwi is asked first, and a null result hands the id to the default dialog handling.
        Dialog dialog = Kiwi.onCreateDialog(this, id);
        if (dialog != null) {
          return dialog;
        }
        return super.onCreateDialog(id);
    }

    public void onCreateOilChangeSchedule(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    
		setContentView(R.layout.main);
		
		int defaultTabNumber = 0;
		
	// Take the tab number and the MPG setting from the extras, if any
        Bundle importedExtras = getIntent().getExtras();
          
        if(importedExtras != null){  
        	
        // Bundle.getInt returns 0 for a missing key, so extras without "tabNumber" still select
        // the first tab.
        defaultTabNumber = importedExtras.getInt("tabNumber");
        
        showMPG = importedExtras.getBoolean("showMPG");
        
        // The flag is saved only when extras are present, so a later launch without extras keeps
        // the last choice.
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("showMPG", showMPG);
        editor.commit(); }
        
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        
        // Reads the saved flag on every launch, defaulting to false when it was never stored.
        showMPG = settings.getBoolean("showMPG", false);
        
        // Begin the background service
        	
	        startService(new Intent().setAction("com.pelterel.StartupService"));
	        
	    // Resources object is the access to all resources
	        
	        Resources res = getResources();
	        
	    // getTabHost is the root container for the tabs
	    	
	        final TabHost th = getTabHost();
	        
	    // Open the db
	    	
	        DBA = new DBAdapter(this);
	        
	        // The database must be open before getAllCarsCursor, and it stays open until every car
	        // tab is built.
	        DBA.open();
	        
	    // Add one tab per car
	    	
	    	Cursor cursorCars = DBA.getAllCarsCursor();
	    	
            // On an empty cursor, isAfterLast is already true here, so the loop is skipped and
            // only the Add tab is created.
            cursorCars.moveToFirst();
	    	
	        // Counts rows in cursor order, so each car's value matches its tab index; with three
	        // cars the tabs are 0 to 2 and Add is 3.
	        int tabNumber = 0; // Set the initial value of tabNumber
	        
	        Intent add;
	        
	        while(!cursorCars.isAfterLast()) {
	        												  
				// Column 0 is read as the car id, column 1 as the tab label and tag, and column 2
				// as the make used for the icon.
				Long id = cursorCars.getLong(0);
				
				String carName = cursorCars.getString(1);
				
				String carMake = cursorCars.getString(2);
				
				// The MPG flag picks the activity each car tab hosts, ShowMPG or Display, and both
				// get the same id and tabNumber extras.
				if(showMPG){
					add = new Intent().setClass(this, ShowMPG.class);
				
				add.putExtra("id", id);
				
				add.putExtra("tabNumber", tabNumber);
				
				// Get icons
			
				int iconID = getIconID(carMake);
				
				th.addTab(th.newTabSpec(carName).setIndicator(carName, res.getDrawable(iconID)).setContent(add)); } 
		
				else if(!showMPG){
					
					add = new Intent().setClass(this, Display.class);
				
				add.putExtra("id", id);
				
				add.putExtra("tabNumber", tabNumber);
				
				// Get icons
			
				int iconID = getIconID(carMake);
				
				th.addTab(th.newTabSpec(carName).setIndicator(carName, res.getDrawable(iconID)).setContent(add)); 
					}
				
				// Incremented once per row whichever branch ran, keeping it equal to the index of
				// the next tab.
				tabNumber++;
				
				cursorCars.moveToNext(); }

	        // The cursor is released once all car rows are read, before the Add tab is built.
	        cursorCars.close();
	        
	    // Set up the tab that is showed as the last tab, i.e. Add
	    	
	    	add = new Intent().setClass(this, Edit.class);
	    	
	         // Added after the loop, so the Add tab always sits last at an index equal to the
	         // number of cars.
	         th.addTab(th.newTabSpec(this.getString(R.string.add)).setIndicator(this.getString(R.string.add),
	        		 res.getDrawable(R.drawable.ic_tab_add)).setContent(add));
	         
	        // With no extras this is 0, which is the first car, or the Add tab when there are no
	        // cars.
	        th.setCurrentTab(defaultTabNumber); // Open either the first tab or the tab passed in the extras
	         
	        // Closed once tabs are built; each child tab receives only the car id.
	        DBA.close();
      
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	MenuInflater inflater = getMenuInflater();
    	// Fills the menu from R.menu.menu, and returning true lets it be displayed.
    	inflater.inflate(R.menu.menu, menu);
    	 
    	return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Kiwi.onDestroy(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
     
   	// Each listed item starts its screen and returns true; other ids go to the default handling.
   	switch (item.getItemId())
	    	{
	    	case R.id.units_menu: // Go to menu unit page
	    		startActivity(new Intent(this, MenuUnits.class));
	    		return true;
	    	case R.id.maintenance_menu: // Go to maintenance frequency page
	    		startActivity(new Intent(this, MenuMaintenanceFreq.class));
	    		return true;
	    	case R.id.display_menu: // Go to display page
	    		startActivity(new Intent(this, MenuDisplay.class));
	    		return true;
	    	case R.id.reminder_menu: // Go to reminder page
	    		startActivity(new Intent(this, MenuReminder.class));
	    		return true;
	    	case R.id.save_menu: // Go to data management page
	    		startActivity(new Intent(this, ManageData.class));
	    		return true;
	    	case R.id.about_menu: // Go to about page
	    		startActivity(new Intent(this, About.class));
	    		return true;
	    	case R.id.upgrade_menu:
	    		// The message is shown without checking isPaid.
	    		Toast.makeText(this, "You are currently using the Pro version of the application. No upgrade is needed. Thanks for your support!", 
	    				Toast.LENGTH_LONG).show();
	    		// falls through to the default handling
	    	default:
	    	return super.onOptionsItemSelected(item);
	    	}
   
    }

    @Override
    public void onPause() {
        // Each lifecycle callback calls its super method first and then the matching Kiwi method.
        super.onPause();
        Kiwi.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Kiwi.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Kiwi.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Kiwi.onStop(this);
    }
    
}
