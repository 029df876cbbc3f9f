package com.pelterel.OilChangeSchedulePro.Utils;

import android.annotation.SuppressLint;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuDisplay;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Menu.MenuReminder;
import com.pelterel.OilChangeSchedulePro.R;
import com.pelterel.OilChangeSchedulePro.object.Car;
import com.pelterel.OilChangeSchedulePro.object.MPG;
import com.pelterel.OilChangeSchedulePro.object.Maintenance;
import com.pelterel.OilChangeSchedulePro.object.MaintenanceRecord;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Utils {
	/**
	 * Shared by every caller. KK is the hour 0-11 and is paired with the a (AM/PM) marker.
	 * SimpleDateFormat is not thread-safe, so concurrent use needs care.
	 */
	public static SimpleDateFormat df = new SimpleDateFormat("EEE, MMM. dd yyyy, KK:mm a");
	

	/**
	 * Map each car's make to a custom made icon
	 * 
	 * @param make
	 * @return id for the icon associated to the match
	 */
	public static int getIconID(String make){
		// make must not be null. Any make not listed gets the generic "others" icon, so 0 is never
		// returned.
		int ID = 0;
		if (make.equals("Acura")) {
			ID = R.drawable.acura;
		} else if (make.equals("Alfa Romeo")) {
			ID = R.drawable.alfaromeo;
		} else if (make.equals("Alpina")) {
			ID = R.drawable.alpina;
		} else if (make.equals("Astron Martin")) {
			ID = R.drawable.astronmartin;
		} else if (make.equals("Audi")) {
			ID = R.drawable.audi;
		} else if (make.equals("Bentley")) {
			ID = R.drawable.bentley;
		} else if (make.equals("BMW")) {
			ID = R.drawable.bmw;
		} else if (make.equals("Buick")) {
			ID = R.drawable.buick;
		} else if (make.equals("Cadillac")) {
			ID = R.drawable.cadillac;
		} else if (make.equals("Chevrolet")) {
			ID = R.drawable.chevrolet;
		} else if (make.equals("Chrysler")) {
			ID = R.drawable.chrysler;
		} else if (make.equals("Citroen")) {
			ID = R.drawable.citroen;
		} else if (make.equals("Dacia")) {
			ID = R.drawable.dacia;
		} else if (make.equals("Dodge")) {
			ID = R.drawable.dodge;
		} else if (make.equals("Ferrari")) {
			ID = R.drawable.ferrari;
		} else if (make.equals("Fiat")) {
			ID = R.drawable.fiat;
		} else if (make.equals("Ford")) {
			ID = R.drawable.ford;
		} else if (make.equals("GMC")) {
			ID = R.drawable.gmc;
		} else if (make.equals("Honda")) {
			ID = R.drawable.honda;
		} else if (make.equals("Hyundai")) {
			ID = R.drawable.hyundai;
		} else if (make.equals("Infinity")) {
			ID = R.drawable.infinity;
		} else if (make.equals("Jaguar")) {
			ID = R.drawable.jaguar;
		} else if (make.equals("Jeep")) {
			ID = R.drawable.jeep;
		} else if (make.equals("Kia")) {
			ID = R.drawable.kia;
		} else if (make.equals("Lada")) {
			ID = R.drawable.lada;
		} else if (make.equals("Lamborghini")) {
			ID = R.drawable.lamborghini;
		} else if (make.equals("Lancia")) {
			ID = R.drawable.lancia;
		} else if (make.equals("LandRover")) {
			ID = R.drawable.landrover;
		} else if (make.equals("Lexus")) {
			ID = R.drawable.lexus;
		} else if (make.equals("Lincoln")) {
			ID = R.drawable.lincoln;
		} else if (make.equals("Lotus")) {
			ID = R.drawable.lotus;
		} else if (make.equals("Mazda")) {
			ID = R.drawable.mazda;
		} else if (make.equals("Mercedes-Benz")) {
			ID = R.drawable.mercedebenz;
		} else if (make.equals("Mercury")) {
			ID = R.drawable.mercury;
		} else if (make.equals("MINI")) {
			ID = R.drawable.mini;
		} else if (make.equals("Mitsubishi")) {
			ID = R.drawable.mitsubishi;
		} else if (make.equals("Nissan")) {
			ID = R.drawable.nisan;
		} else if (make.equals("Opel")) {
			ID = R.drawable.opel;
		} else if (make.equals("Peugeot")) {
			ID = R.drawable.peugeot;
		} else if (make.equals("Pontiac")) {
			ID = R.drawable.pontiac;
		} else if (make.equals("Porsche")) {
			ID = R.drawable.porsche;
		} else if (make.equals("Renault")) {
			ID = R.drawable.renault;
		} else if (make.equals("Rolls Royce")) {
			ID = R.drawable.rollsroyce;
		} else if (make.equals("Saab")) {
			ID = R.drawable.saab;
		} else if (make.equals("Saturn")) {
			ID = R.drawable.saturn;
		} else if (make.equals("Scion")) {
			ID = R.drawable.scion;
		} else if (make.equals("Seat")) {
			ID = R.drawable.seat;
		} else if (make.equals("Skoda")) {
			ID = R.drawable.skoda;
		} else if (make.equals("Smart")) {
			ID = R.drawable.smart;
		} else if (make.equals("Subaru")) {
			ID = R.drawable.subaru;
		} else if (make.equals("Suzuki")) {
			ID = R.drawable.suzuki;
		} else if (make.equals("Toyota")) {
			ID = R.drawable.toyota;
		} else if (make.equals("TVR")) {
			ID = R.drawable.tvr;
		} else if (make.equals("Volkswagen")) {
			ID = R.drawable.volkswagen;
		} else if (make.equals("Volvo")) {
			ID = R.drawable.volvo;
		} else if (make.equalsIgnoreCase("Isuzu")) {
			ID = R.drawable.isuzu;
		} else if (make.equalsIgnoreCase("Oldsmobile")) {
			ID = R.drawable.oldsmobile;
		} else if (make.equalsIgnoreCase("Hummer")) {
			ID = R.drawable.hummer;
		}  else if (make.equalsIgnoreCase("Plymouth")) {
			ID = R.drawable.plymouth;
		} else if (make.equalsIgnoreCase("Harley-Davidson")) {
			ID = R.drawable.harleydavidson;
		} else if (make.equalsIgnoreCase("Kawasaki")) {
			ID = R.drawable.kawasaki;
		} else if (make.equalsIgnoreCase("KTM")) {
			ID = R.drawable.ktm;
		} else if (make.equalsIgnoreCase("Triumph")) {
			ID = R.drawable.triumph;
		} else if (make.equalsIgnoreCase("Victory")) {
			ID = R.drawable.victory;
		} else if (make.equalsIgnoreCase("Yamaha")) {
			ID = R.drawable.yamaha;
		} else if (make.equalsIgnoreCase("Ducati")) {
			ID = R.drawable.ducati;
		} else if (make.equalsIgnoreCase("Aprilia")) {
			ID = R.drawable.aprilia;
		} else if (make.equalsIgnoreCase("Buell")) {
			ID = R.drawable.buell;
		} else if (make.equalsIgnoreCase("Johnny Pag")) {
			ID = R.drawable.johnnypag;
		}  else {
			ID = R.drawable.others;
		}
		return ID;
	}
	
	
	
	/**
	 * Round a double value to the specific number of decimals required.
	 * 
	 * @param unrounded A double value 
	 * @param decimals Number of decimals to be displayed
	 * @return a double value of the rounded decimals
	 */
	public static double roundDecimals(double unrounded, int decimals){
		// Scales, rounds half up, and scales back. For example, 3.14159 with 2 decimals gives 314,
		// which becomes 3.14. A negative count rounds to tens: 1234 with -1 gives 1230. Products
		// beyond the long range saturate in Math.round.
		long temp = Math.round(unrounded * Math.pow(10, decimals));
	    return temp / Math.pow(10, decimals);
	}
	
	
	
	/**
	 * Format distance from miles to km
	 * 
	 * @param mileage A given amount in miles to be converted in the user's preferred unit
	 * @return Distance in the user's preferred unit
	 */
	public static double toDisplayDist(double mileage, Context context) {

		if (MenuGeneralSettings.getDistUnit(context).equalsIgnoreCase("km")) {
			// 1.609344 km per mile. The result is a whole number, so 100 miles shows as 161.
			return Math.round(mileage * 1.609344);
		}
		
		return Math.round(mileage);
	}
	
	
	
	/**
	 * Format Volume from gallon to Liter
	 * 
	 * @param volume An amount of gallons to be converted in the user's preferred unit
	 * @return Volume in the user's preferred unit
	 */
	public static double toDisplayVolume(double volume, Context context) {

		if (MenuGeneralSettings.getVolumeUnit(context).equalsIgnoreCase("IG")) {
			// Converts US gallons to imperial gallons: 10 US gal gives about 8.33 IG. Any unit
			// other than IG or l leaves the US gallon value unchanged.
			volume = volume * 0.83267384;
		}else if (MenuGeneralSettings.getVolumeUnit(context).equalsIgnoreCase("l")) {
			// 3.785411784 litres per US gallon.
			volume = volume * 3.785411784;
		}
		
		return volume;
	}
	
	
	
	/**
	 * Convert km to miles for saving in DB.
	 * Miles will be the unit of record
	 * 
	 * @param mile A given amount in the user's preferred unit to be converted to miles
	 * @return Distance in miles
	 */
	public static double toSavedDist(int mile, Context context) {

		if (MenuGeneralSettings.getDistUnit(context).equalsIgnoreCase("km")) {
			// Inverse of toDisplayDist, but not rounded: 161 km is stored as about 100.04 miles.
			return mile / 1.609344;
		}
		
		return mile;
	}
	
	/**
	 * Convert km to miles for saving in DB.
	 * Miles will be the unit of record
	 * 
	 * @param mile An amount in the user's preferred unit to be converted to miles
	 * @return Distance in miles
	 */
	public static double toSavedDist(double mile, Context context) {

		if (MenuGeneralSettings.getDistUnit(context).equalsIgnoreCase("km")) {
			// Same conversion as the int overload. Both must keep the same factor as toDisplayDist
			// so stored miles round-trip.
			return mile / 1.609344;
		}
		
		return mile;
	}
	
	
	
	/**
	 * Format Volume from the user's unit to gallon for saving in the DB
	 * Gallon(US) will be the unit of record
	 * 
	 * @param volume An amount of volume in the user's preferred unit to be converted in gallon for archive in the DB
	 * @return Volume in gallons
	 */
	public static double toSavedVolume(double volume, Context context) {

		if (MenuGeneralSettings.getVolumeUnit(context).equalsIgnoreCase("IG")) {
			// Inverse of the toDisplayVolume factor, so saving and displaying must use the same
			// unit setting.
			volume = volume / 0.83267384;
		}else if (MenuGeneralSettings.getVolumeUnit(context).equalsIgnoreCase("l")) {
			volume = volume / 3.785411784;
		}
		
		return volume;
	}
	
	
	
	/**
	 * Round the value and display it with thousands separator
	 * 
	 * @param nbr  Any double value to be rounded.
	 * @return rounded String value
	 */
	public static String toFormatedInt(double nbr) {
	    // Rounds half up to a whole number before grouping: 1234567.6 gives "1,234,568". The
	    // separator comes from the default locale.
	    NumberFormat nf = new DecimalFormat("#,###,###");
	    return nf.format(Math.round(nbr));
	}
	
	
	
	/**
	 * Converts a long value for date into a string representation.
	 * 
	 * @param dat a long number representing a date
	 * @return string for long date
	 */
	public static String longToDate(long dat, Context context) {

		// A new formatter per call, using the user's chosen pattern in the default time zone.
		SimpleDateFormat df = new SimpleDateFormat(MenuGeneralSettings.getDateFormat(context));
		return df.format(dat);
	}
	
	
	
	/**
	 * Convert from dip to pixels
	 * 
	 * @param dipValue in dip
	 * @param contex The parent context
	 * @return The converted value
	 */
	public static int getPixels(int dipValue, Context contex){
		Resources r = contex.getResources();
		// The cast truncates: 3 dip at density 1.5 gives 4.5, which becomes 4 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
		return px;
	}
	
	
	
	/**
	 * Collect the maintenance reminders that are due soon for every car.
	 * 
	 * @param context The application context
	 * @return map with car name as key and, as entry, a map of maintenance name to [days left, miles left]
	 */
	public static Map<String, Map<String, List<Integer>>> getDueDateReminderMap(Context context) {
		
		//The variable to be returned
		Map<String, Map<String, List<Integer>>> ret = new HashMap<String, Map<String, List<Integer>>>();
		
		DBAdapter DBA = null;
		
        // One timestamp serves every car and item, so all results are measured against the same
        // moment.
        long current = Calendar.getInstance().getTimeInMillis();
        long last_Date;
        double lastOdometerReading;
        
		try {
			// Create or open the database that will be used for data storage
			DBA = new DBAdapter(context);
			DBA.open();
			
			//  Fetch all cars
			List<Car> lCars = DBA.getAllCars();
			for (Car car : lCars) {
				//Container for one car
				Map<String, List<Integer>> mOneCarReminders = new HashMap<String, List<Integer>>();
				
				double dailyMileage = car.getDailyMile();
				
                //Get most recent odometer reading and current date and interpolate to an estimated current reading
                MPG lastOdometer = DBA.getPreviousOdometer(car.getCarId(), current);
                
                lastOdometerReading = lastOdometer.getMileage();
                
                last_Date = lastOdometer.getDate();
                
                double currentReading = 0;
                if (last_Date != 0){
	                // Projects today's odometer from the last reading at dailyMileage per day,
	                // counting a day as 86400000 ms. For example, a reading of 10000 miles taken 3
	                // days ago at 40 a day gives 10120. If there is no reading (date 0), the value
	                // stays 0, and the mileage check below is then skipped for every item of this
	                // car.
	                currentReading = lastOdometerReading + ((current - last_Date) * dailyMileage / Constants.dayInMsec);
                }
                
                
				//  Fetch all rows from Maintenance using Car row ID. Check for maintenance alerts
				List<Maintenance> lMaintenance = DBA.getAllMaintenanceList(car.getCarId());
				for (Maintenance m : lMaintenance) {
					
					String mName = m.getMName();
					
					//Only if the reminder for this item is enabled
					if (MenuReminder.isReminderShown(mName, context)) {
	    				//Check most recent record for this item
	    				MaintenanceRecord mr = DBA.getMostRecentMaintenanceRecord(m);
	    				
	    				//Make sure something got returned as a record
	    				if (mr != null) {	    					
	
	    					//Miles left until the next service, null when no mileage reminder
	    					Integer mileLeft = null;
	    					
	    					//Don't check mileage for state inspections, when showing date only, or without an estimated reading
	    					if ( !(mName.equals("State Inspection")) && MenuDisplay.getDateOrMileage(context) != 2 && currentReading > 0){
		    					// The cast truncates toward zero. For example, last service at
		    					// 10000, interval 3000 and estimate 12900 gives 100. Only values
		    					// above 200 are cleared, so overdue items (negative values) are
		    					// still reported.
		    					mileLeft = (int)(mr.getMileage() + m.getMileInterval() - currentReading);
		    					
		    					//Not due soon enough for a reminder
		    					if (mileLeft > Constants.MILES_IN_ADVANCE_FOR_REMINDER){
		    						mileLeft = null;
		    					}
	    					}
	    					
	    					/*Days left until the next service*/		
	    					Integer daysLeft = (int)((mr.getDate() + m.getTimeInterval() - current)/Constants.dayInMsec);
	    					//Skip the date when showing mileage only or when not due soon enough
		    				if (MenuDisplay.getDateOrMileage(context) == 3 || daysLeft > Constants.DAYS_IN_ADVANCE_FOR_REMINDER){
		    					// Days are whole 86400000 ms periods truncated toward zero, so 7.9
		    					// days left counts as 7 and is kept. Overdue dates give zero or
		    					// less and are kept too.
		    					daysLeft = null;
		    				}
	    					
	    					//If there ends up not being any trigger, then move on
	    					if (mileLeft == null && daysLeft == null){
	    						// Skips only this maintenance item. Other items of the same car
	    						// are still checked.
	    						continue;
	    					}else {
	    						List<Integer> lOneReminder = new ArrayList<Integer>(); 
	    						
	    						// Order is fixed: index 0 is days left, index 1 is miles left.
	    						// Either entry may be null, but never both.
	    						lOneReminder.add(daysLeft);
	    						lOneReminder.add(mileLeft);
	    						
	    						mOneCarReminders.put(mName, lOneReminder);
	    					}
	    				}
					}
				}
				
				// Cars with no due item are left out. Entries are keyed by car name, so a later
				// car with the same name replaces the earlier one.
				if (!mOneCarReminders.isEmpty()){
					ret.put(car.getName(), mOneCarReminders);
				}
			}
		} catch (Exception e) {
		} finally {
			DBA.close();
		}
		
		
		return ret;
	}
	
	
	
	/**
	 * Check if a value is either null or empty ("")
	 * 
	 * @param value any value for the string to be tested for emptyness
	 * @return a boolean for either empty or not
	 */
	public static boolean isEmptyString(String value) {
		// A string of only spaces is not treated as empty.
		return (value == null || value.equals(""));

	}
	
	
	
	/**
	 * Schedule a backup to cloud storage if the OS allows it
	 * 
	 * @param context The context of the application
	 * @return boolean for success
	 */
	@SuppressLint("NewApi")
	public static boolean requestCloudBackup(Context context) {
		
		boolean success = false;
		
		//BackupManager is missing on old Android versions
		//Catch the failure so the app doesn't crash
		try {
			Log.d("backup", "Schedueling backup on: " + System.currentTimeMillis());
			// Throws ClassNotFoundException where the class is absent, before any backup call, so
			// the catch records the unsupported state.
			Class.forName("android.app.backup.BackupManager");
			BackupManager backupManager = new BackupManager(context);
			backupManager.dataChanged();
			
			//Update last cloud backup date
			context.getSharedPreferences("com.pelterel.OilChangeSchedulePro.DB.ManageData", android.content.Context.MODE_PRIVATE)
					.edit().putString("lastScheduledManualCloudBackUp", df.format(System.currentTimeMillis())+" (scheduled)").commit();
			
			// Set only after the request and the preference write have both completed without an
			// exception.
			success = true;
		} catch (Exception e) {
			// On failure, both the backup and restore status keys are overwritten in the same
			// preference file the success path writes to.
			context.getSharedPreferences("com.pelterel.OilChangeSchedulePro.DB.ManageData", android.content.Context.MODE_PRIVATE)
			.edit().putString("lastScheduledManualCloudBackUp", "Not Supported in Old Android").commit();
			
			context.getSharedPreferences("com.pelterel.OilChangeSchedulePro.DB.ManageData", android.content.Context.MODE_PRIVATE)
			.edit().putString("lastAutoCloudRestore", "Not Supported in Old Android").commit();
			

		}
		
		return success;
	}
	
	/**
	 * Request for restore from cloud storage if the OS allows it
	 * 
	 * @param context The context of the application
	 * 
	 * @return boolean for success
	 */
	@SuppressLint("NewApi")
	public static boolean requestRestore(Context context) {
		
		boolean success = false;
		
		//BackupManager is missing on old Android versions
		//Catch the failure so the app doesn't crash
		try {
			Log.d("backup", "Schedueling restore on: " + System.currentTimeMillis());
			Class.forName("android.app.backup.BackupManager");
			BackupManager backupManager = new BackupManager(context);
			RestoreObserver rObs = new RestoreObserver(){

				@Override
				public void restoreFinished(int error) {Log.d("backup", "Finished restore on: " + System.currentTimeMillis());}

				@Override
				public void restoreStarting(int numPackages) {Log.d("backup", "Started restore on: " + System.currentTimeMillis());}
				
			};
			// The observer only logs. Success here means the request was issued, not that a
			// restore happened.
			backupManager.requestRestore(rObs);
			success = true;
		} catch (Exception e) {
			// Same failure bookkeeping as requestCloudBackup: both status keys are marked
			// unsupported.
			context.getSharedPreferences("com.pelterel.OilChangeSchedulePro.DB.ManageData", android.content.Context.MODE_PRIVATE)
			.edit().putString("lastScheduledManualCloudBackUp", "Not Supported in Old Android").commit();
			
			context.getSharedPreferences("com.pelterel.OilChangeSchedulePro.DB.ManageData", android.content.Context.MODE_PRIVATE)
			.edit().putString("lastAutoCloudRestore", "Not Supported in Old Android").commit();
			
		}
		
		return success;
	}
}
