/*
 * Holds compile-time settings shared across the app: how far ahead reminders come, durations in
 * milliseconds, preference keys, maintenance item names, GetJar credentials and product ids, and
 * the partner the build targets.
 */
package com.pelterel.OilChangeSchedulePro.Utils;

public final class Constants {

	public static final boolean USE_TABL_SLIDING_EFFECT= true;
	public static final int MILES_IN_ADVANCE_FOR_REMINDER = 200;
	public static final int DAYS_IN_ADVANCE_FOR_REMINDER = 7;
	public static final long minutesInMsec = 60000; //=60sec * 1000
	public static final long hourInMsec = 3600000; //=60min * 60sec * 1000    
	public static final long dayInMsec = 86400000; //=1 day * 60sec * 60min * 1000;
	/**
	 * 7*86400000 is computed in int arithmetic; the result 604800000 is below Integer.MAX_VALUE,
	 * so it does not overflow before widening to long.
	 */
	public static final long weekInMsec = 7*86400000; //7*1 days * 60sec * 60min * 1000;
	/**
	 * Exactly half of monthInMsec: 2629843200 / 2 = 1314921600.
	 */
	public static final long halfMonthInMsec = 1314921600L; //=half of monthInMsec
	public static final long monthInMsec = 2629843200L;
	/**
	 * 365.25 * 86400000 = 31557600000, which is beyond int range, hence the L suffix.
	 */
	public static final long yearInMsec = 31557600000L; //=365.25 days
	/**
	 * AMAZON is declared with a false GetJar flag, so PARTNER.isGetJarEnabled() returns false for
	 * this setting whether or not the build is paid.
	 */
	public static final Partners PARTNER = Partners.AMAZON;

	public final static String KEY_SAVED_SD_PATH = "SAVED_SD_PATH";
	public final static String KEY_SAVED_CUSTOM_SD_PATH = "SAVED_CUSTOM_SD_PATH";
	public final static String PREF_KEY_DAILY_MILES = "dailyMiles";

	/* - START OF MAINTENANCE ITEMS - */
	public final static String M1  = "Oil Change";
	public final static String M2  = "State Inspection";
	public final static String M3  = "Tire Rotation";
	public final static String M4  = "Wheel Alignment";
	public final static String M5  = "Engine Air Filter";
	public final static String M6  = "Cabin Air Filter";
	public final static String M7  = "Windshield Wiper";
	public final static String M8  = "Transmission Fluid";
	public final static String M9  = "Radiator Coolant";
	public final static String M10 = "Brake Fluid";
	public final static String M11 = "Spark Plug";
	public final static String M12 = "Front Brake Pad";
	public final static String M13 = "Rear Brake";
	public final static String M14 = "Power Steering Fluid";
	public final static String M15 = "Timing Belt";
	public final static String M16 = "Battery";
	/* - END OF MAINTENANCE ITEMS - */

	public final static int CARLIMIT = 1;
	public final static int useLimit = 200;
	
	public static final String GETJAR_APP_TOKEN = "YOUR_GETJAR_APP_TOKEN";
	public static final String GETJAR_ENCRYPTIONKEY = "YOUR_GETJAR_ENCRYPTION_KEY";
	/**
	 * These must match the item ids that GetJarAuth.makePurchaseFromGetJar gives the reward page;
	 * they are also the preference keys under which granted licenses are stored.
	 */
	public static final String KEY_FULL_GETJAR_UPGRADE = "Full_GetJar_Upgrade";
	public static final String KEY_PARTIAL_GETJAR_UPGRADE = "PARTIAL_GetJar_Upgrade";

}
