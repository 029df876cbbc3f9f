/*
 * Keeps car maintenance schedules and fuel log entries in a local SQLite file, and converts
 * between table rows and CarOld or MPGOld objects. The constructor only builds DBOpenHelper. open
 * obtains the shared db handle, which is when the schema gets created or migrated, and every
 * query, update and delete then goes through that handle until close or reset. The cars table
 * holds one row per car, with a date, frequency and mileage column for each maintenance item; the
 * mpg table holds records tied to a car by carid. A partialfillup value of 4 marks a car's
 * odometer entry: updateOdometer maintains it, and the list queries and the previous- and
 * next-value queries other than getPreviousOdometer filter it out.
 */
package com.pelterel.OilChangeSchedulePro.OLD;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelterel.OilChangeSchedulePro.object.CarOld;
import com.pelterel.OilChangeSchedulePro.object.MPGOld;

import java.util.Calendar;

/**
 * Database Adapter class to read and modify SQLite values
 **/
@Deprecated
public class DBAdapterOld {

    /**
     * Version handed to SQLiteOpenHelper. When the stored database has a lower version,
     * DBOpenHelper.onUpgrade runs with the stored version and this value, and its branches test
     * only for new versions 5, 6 and 7, so raising this number without adding a branch upgrades
     * nothing.
     */
    private static final int DATABASE_VERSION = 7;
    /**
     * Table with one row per car, keyed by the autoincrement _id.
     */
    private static final String DATABASE_TABLE = "cars";
    /**
     * Table of fuel and odometer records, one row per entry, each tied to a car by carid.
     */
    private static final String DATABASE_TABLE_MPG = "mpg";
    /**
     * File name inside the app's databases directory; reset opens a file of the same name through
     * a fixed full path.
     */
    private static final String DATABASE_NAME = "oilChange.db";
    /**
     * Handle set by open and by reset and used by every method; it is null until open runs, so
     * calling any other method first throws a NullPointerException.
     */
    private SQLiteDatabase db;
    private final Context context;
    /**
     * Helper that creates or upgrades the schema the first time a database handle is requested
     * from it.
     */
    private DBOpenHelper dbHelper;
    /**
     * Column names of the cars table. The string values, not the constant names, are what must
     * match the schema built in DBOpenHelper and the columns added in onUpgrade.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_AIR_FILTER_DATE = "air_filter_date";
    public static final String KEY_AIR_FILTER_FREQUENCY = "air_filter_frequency";
    public static final String KEY_AIR_FILTER_MILEAGE = "air_filter_mileage";
    public static final String KEY_ALIGNMENT_DATE = "alignment_date";
    public static final String KEY_ALIGNMENT_FREQUENCY = "alignment_frequency";
    public static final String KEY_ALIGNMENT_MILEAGE = "alignment_mileage";
    public static final String KEY_BATTERY_DATE = "battery_date";
    public static final String KEY_BATTERY_FREQUENCY = "battery_frequency";
    public static final String KEY_BATTERY_MILEAGE = "bateery_mileage";
    public static final String KEY_BRAKEFLUID_DATE = "brakefluid_date";
    public static final String KEY_BRAKEFLUID_FREQUENCY = "brakefluid_frequency";
    public static final String KEY_BRAKEFLUID_MILEAGE = "brakefluid_mileage";
    public static final String KEY_BRAKEPAD_DATE = "brakepad_date";
    public static final String KEY_BRAKEPAD_FREQUENCY = "brakepad_frequency";
    public static final String KEY_BRAKEPAD_MILEAGE = "brakepad_mileage";
    public static final String KEY_CABIN_AIR_FILTER_DATE = "cabin_air_filter_date";
    public static final String KEY_CABIN_AIR_FILTER_FREQUENCY = "cabin_air_filter_frequency";
    public static final String KEY_CABIN_AIR_FILTER_MILEAGE = "cabin_air_filter_mileage";
    public static final String KEY_CUSTOM1_DATE = "custom1_date";
    public static final String KEY_CUSTOM1_FREQUENCY = "custom1_frequency";
    public static final String KEY_CUSTOM1_MILEAGE = "custom1_mileage";
    public static final String KEY_CUSTOM1_NAME = "custom1_name";
    public static final String KEY_CUSTOM2_DATE = "custom2_date";
    public static final String KEY_CUSTOM2_FREQUENCY = "custom2_frequency";
    public static final String KEY_CUSTOM2_MILEAGE = "custom2_mileage";
    public static final String KEY_CUSTOM2_NAME = "custom2_name";
    public static final String KEY_COOLANT_DATE = "coolant_date";
    public static final String KEY_COOLANT_FREQUENCY = "coolant_frequency";
    public static final String KEY_COOLANT_MILEAGE = "coolant_mileage";
    public static final String KEY_MAKE = "make";
    public static final String KEY_MILE_FREQUENCY = "mile_frequency";
    public static final String KEY_DAILY_MILEAGE = "daily_mileage";
    public static final String KEY_LAST_MILEAGE = "last_mileage";
    public static final String KEY_LAST_INSPECTION_DATE = "last_inspection_date";
    public static final String KEY_NAME = "name";
    public static final String KEY_NOTE = "note";
    public static final String KEY_WIPER_DATE = "wiper_date";
    public static final String KEY_WIPER_FREQUENCY = "wiper_frequency";
    public static final String KEY_WIPER_MILEAGE = "wiper_mileage";
    public static final String KEY_OIL_CHANGE_DATE = "oil_change_date";
    public static final String KEY_DATE_FREQUENCY = "date_frequency";
    public static final String KEY_STEERING_DATE = "steering_date";
    public static final String KEY_STEERING_FREQUENCY = "steering_frequency";
    public static final String KEY_STEERING_MILEAGE = "steering_mileage";
    public static final String KEY_SPARK_DATE = "spark_date";
    public static final String KEY_SPARK_FREQUENCY = "spark_frequency";
    public static final String KEY_SPARK_MILEAGE = "spark_mileage";
    public static final String KEY_TIMING_DATE = "timing_date";
    public static final String KEY_TIMING_FREQUENCY = "timing_frequency";
    public static final String KEY_TIMING_MILEAGE = "timing_mileage";
    public static final String KEY_TIRE_ROTATION_DATE = "tire_rotation_date";
    public static final String KEY_TIRE_ROTATION_FREQUENCY = "tire_rotation_frequency";
    public static final String KEY_TIRE_ROTATION_MILEAGE = "tire_rotation_mileage";
    public static final String KEY_TRANSMISSION_DATE = "transmission_date";
    public static final String KEY_TRANSMISSION_FREQUENCY = "transmission_frequency";
    public static final String KEY_TRANSMISSION_MILEAGE = "transmission_mileage";

    /**
     * Column names of the mpg table; recordid is its primary key and carid holds the _id of the
     * car a record belongs to.
     */
    public static final String KEY_CARID = "carid";
    public static final String KEY_DATE = "date";
    public static final String KEY_PRICE = "price";
    public static final String KEY_PARTIAL = "partialfillup";
    public static final String KEY_RECORDID = "recordid";
    public static final String KEY_VOLUME = "volume";
    public static final String KEY_MILEAGE = "mileage";

    public DBAdapterOld(Context _context) {
        context = _context;
        // Building the helper touches no file; the database is created or upgraded only when open
        // calls getWritableDatabase or getReadableDatabase.
        dbHelper = new DBOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void close() {
        // Closes the handle obtained by open; afterwards every method throws until open is called
        // again.
        db.close();
    }

    public void open() throws SQLiteException    {
        try    {
        	// A writable handle is tried first, and this request is also when the helper runs
        	// onCreate or onUpgrade.
        	db = dbHelper.getWritableDatabase();
        } catch (SQLiteException ex)    {
        	// If the writable open throws SQLiteException, a handle that may be read-only is used
        	// instead, so later inserts, updates and deletes can throw; if this open throws too,
        	// the exception leaves open.
        	db = dbHelper.getReadableDatabase();
        }
    }

   /*
    * CarOld table operations
    */
    // Insert a new CarOld in the database.
    // @param _car a CarOld object
    // @return The row ID of the inserted CarOld.
    public long insertCar(CarOld _car) {

    	// One value is put per column; _id is left out so SQLite's autoincrement assigns it. The
    	// return is that new _id, or -1 when the insert fails, as it does when a not-null column
    	// such as name or make gets null.
    	ContentValues newCarValues = new ContentValues();

    	// Assign values for each row.
    	newCarValues.put(KEY_NAME, _car.getName());
    	newCarValues.put(KEY_MAKE, _car.getMake());
    	newCarValues.put(KEY_OIL_CHANGE_DATE, _car.getOilChangeDate());
    	newCarValues.put(KEY_DATE_FREQUENCY, _car.getDateFrequency());
    	newCarValues.put(KEY_MILE_FREQUENCY, _car.getMileFrequency());
    	newCarValues.put(KEY_DAILY_MILEAGE, _car.getDailyMileage());
    	newCarValues.put(KEY_LAST_MILEAGE, _car.getLastMileage());
    	newCarValues.put(KEY_LAST_INSPECTION_DATE, _car.getLastInspectionDate());


    	// Each maintenance item has a date, a frequency and a mileage column; getCar reads the
    	// first two back as longs and the mileage as an int.
    	newCarValues.put(KEY_TIRE_ROTATION_DATE, _car.getTireRotationDate());
    	newCarValues.put(KEY_TIRE_ROTATION_FREQUENCY, _car.getTireRotationFrequency());
        newCarValues.put(KEY_TIRE_ROTATION_MILEAGE, _car.getTireRotationMileage());

        newCarValues.put(KEY_AIR_FILTER_DATE, _car.getAirFilterDate());
        newCarValues.put(KEY_AIR_FILTER_FREQUENCY, _car.getAirFilterFrequency());

        newCarValues.put(KEY_CABIN_AIR_FILTER_DATE, _car.getCabinAirFilterDate());
        newCarValues.put(KEY_CABIN_AIR_FILTER_FREQUENCY, _car.getCabinAirFilterFrequency());

        // The air filter mileages are put after the frequencies, but ContentValues is keyed by
        // column name, so the order of the puts has no effect on the stored row.
        newCarValues.put(KEY_AIR_FILTER_MILEAGE, _car.getAIRFILTERMileage());
        newCarValues.put(KEY_CABIN_AIR_FILTER_MILEAGE, _car.getCABINAIRFILTERMileage());

        newCarValues.put(KEY_WIPER_DATE, _car.getWIPERDate());
        newCarValues.put(KEY_WIPER_FREQUENCY, _car.getWIPERFrequency());
        newCarValues.put(KEY_WIPER_MILEAGE, _car.getWIPERMileage());

        newCarValues.put(KEY_TRANSMISSION_DATE, _car.getTRANSMISSIONDate());
        newCarValues.put(KEY_TRANSMISSION_FREQUENCY, _car.getTRANSMISSIONFrequency());
        newCarValues.put(KEY_TRANSMISSION_MILEAGE, _car.getTRANSMISSIONMileage());

        newCarValues.put(KEY_COOLANT_DATE, _car.getCOOLANTDate());
        newCarValues.put(KEY_COOLANT_FREQUENCY, _car.getCOOLANTFrequency());
        newCarValues.put(KEY_COOLANT_MILEAGE, _car.getCOOLANTMileage());

        newCarValues.put(KEY_BRAKEFLUID_DATE, _car.getBRAKEFLUIDDate());
        newCarValues.put(KEY_BRAKEFLUID_FREQUENCY, _car.getBRAKEFLUIDFrequency());
        newCarValues.put(KEY_BRAKEFLUID_MILEAGE, _car.getBRAKEFLUIDMileage());

        newCarValues.put(KEY_SPARK_DATE, _car.getSPARKDate());
        newCarValues.put(KEY_SPARK_FREQUENCY, _car.getSPARKFrequency());
        newCarValues.put(KEY_SPARK_MILEAGE, _car.getSPARKMileage());

        newCarValues.put(KEY_ALIGNMENT_DATE, _car.getALIGNMENTDate());
        newCarValues.put(KEY_ALIGNMENT_FREQUENCY, _car.getALIGNMENTFrequency());
        newCarValues.put(KEY_ALIGNMENT_MILEAGE, _car.getALIGNMENTMileage());

        newCarValues.put(KEY_BRAKEPAD_DATE, _car.getBRAKEPADDate());
        newCarValues.put(KEY_BRAKEPAD_FREQUENCY, _car.getBRAKEPADFrequency());
        newCarValues.put(KEY_BRAKEPAD_MILEAGE, _car.getBRAKEPADMileage());

        newCarValues.put(KEY_STEERING_DATE, _car.getSTEERINGDate());
        newCarValues.put(KEY_STEERING_FREQUENCY, _car.getSTEERINGFrequency());
        newCarValues.put(KEY_STEERING_MILEAGE, _car.getSTEERINGMileage());

        newCarValues.put(KEY_TIMING_DATE, _car.getTIMINGDate());
        newCarValues.put(KEY_TIMING_FREQUENCY, _car.getTIMINGFrequency());
        newCarValues.put(KEY_TIMING_MILEAGE, _car.getTIMINGMileage());

        newCarValues.put(KEY_BATTERY_DATE, _car.getBATTERYDate());
        newCarValues.put(KEY_BATTERY_FREQUENCY, _car.getBATTERYFrequency());
        newCarValues.put(KEY_BATTERY_MILEAGE, _car.getBATTERYMileage());

        // Custom items also carry a name column. A null name is stored as NULL rather than the
        // schema default, because an explicit value in an insert overrides DEFAULT.
        newCarValues.put(KEY_CUSTOM1_NAME, _car.getCUSTOM1Name());
        newCarValues.put(KEY_CUSTOM1_DATE, _car.getCUSTOM1Date());
        newCarValues.put(KEY_CUSTOM1_FREQUENCY, _car.getCUSTOM1Frequency());
        newCarValues.put(KEY_CUSTOM1_MILEAGE, _car.getCUSTOM1Mileage());

        newCarValues.put(KEY_CUSTOM2_NAME, _car.getCUSTOM2Name());
        newCarValues.put(KEY_CUSTOM2_DATE, _car.getCUSTOM2Date());
        newCarValues.put(KEY_CUSTOM2_FREQUENCY, _car.getCUSTOM2Frequency());
        newCarValues.put(KEY_CUSTOM2_MILEAGE, _car.getCUSTOM2Mileage());

        newCarValues.put(KEY_NOTE, _car.getNOTE());

    	// Insert the row.
    	return db.insert(DATABASE_TABLE, null, newCarValues);
    }

    // Remove a CarOld based on its index
    public boolean removeCar(long _rowIndex) {
    	// Deletes only the cars row; the car's fuel records stay in the mpg table until
    	// removeAllMpgRecods is called with the same id. Returns true when a row with that _id
    	// existed.
    	return db.delete(DATABASE_TABLE, KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update a CarOld
    public boolean updateCar(long _rowIndex, CarOld _car) {

    	// Rewrites every column except _id from the object, so whatever each getter returns
    	// replaces the stored value, including items the caller did not mean to change.
    	ContentValues newCarValues = new ContentValues();

     	// Assign values for each row.
    	newCarValues.put(KEY_NAME, _car.getName());
    	newCarValues.put(KEY_MAKE, _car.getMake());
    	newCarValues.put(KEY_OIL_CHANGE_DATE, _car.getOilChangeDate());
    	newCarValues.put(KEY_DATE_FREQUENCY, _car.getDateFrequency());
    	newCarValues.put(KEY_MILE_FREQUENCY, _car.getMileFrequency());
    	newCarValues.put(KEY_DAILY_MILEAGE, _car.getDailyMileage());
    	newCarValues.put(KEY_LAST_MILEAGE, _car.getLastMileage());
    	newCarValues.put(KEY_LAST_INSPECTION_DATE, _car.getLastInspectionDate());

    	newCarValues.put(KEY_TIRE_ROTATION_DATE, _car.getTireRotationDate());
    	newCarValues.put(KEY_TIRE_ROTATION_FREQUENCY, _car.getTireRotationFrequency());
        newCarValues.put(KEY_TIRE_ROTATION_MILEAGE, _car.getTireRotationMileage());

        newCarValues.put(KEY_AIR_FILTER_DATE, _car.getAirFilterDate());
        newCarValues.put(KEY_AIR_FILTER_FREQUENCY, _car.getAirFilterFrequency());

        newCarValues.put(KEY_CABIN_AIR_FILTER_DATE, _car.getCabinAirFilterDate());
        newCarValues.put(KEY_CABIN_AIR_FILTER_FREQUENCY, _car.getCabinAirFilterFrequency());

        newCarValues.put(KEY_AIR_FILTER_MILEAGE, _car.getAIRFILTERMileage());
        newCarValues.put(KEY_CABIN_AIR_FILTER_MILEAGE, _car.getCABINAIRFILTERMileage());

        newCarValues.put(KEY_WIPER_DATE, _car.getWIPERDate());
        newCarValues.put(KEY_WIPER_FREQUENCY, _car.getWIPERFrequency());
        newCarValues.put(KEY_WIPER_MILEAGE, _car.getWIPERMileage());

        newCarValues.put(KEY_TRANSMISSION_DATE, _car.getTRANSMISSIONDate());
        newCarValues.put(KEY_TRANSMISSION_FREQUENCY, _car.getTRANSMISSIONFrequency());
        newCarValues.put(KEY_TRANSMISSION_MILEAGE, _car.getTRANSMISSIONMileage());

        newCarValues.put(KEY_COOLANT_DATE, _car.getCOOLANTDate());
        newCarValues.put(KEY_COOLANT_FREQUENCY, _car.getCOOLANTFrequency());
        newCarValues.put(KEY_COOLANT_MILEAGE, _car.getCOOLANTMileage());

        newCarValues.put(KEY_BRAKEFLUID_DATE, _car.getBRAKEFLUIDDate());
        newCarValues.put(KEY_BRAKEFLUID_FREQUENCY, _car.getBRAKEFLUIDFrequency());
        newCarValues.put(KEY_BRAKEFLUID_MILEAGE, _car.getBRAKEFLUIDMileage());

        newCarValues.put(KEY_SPARK_DATE, _car.getSPARKDate());
        newCarValues.put(KEY_SPARK_FREQUENCY, _car.getSPARKFrequency());
        newCarValues.put(KEY_SPARK_MILEAGE, _car.getSPARKMileage());

        newCarValues.put(KEY_ALIGNMENT_DATE, _car.getALIGNMENTDate());
        newCarValues.put(KEY_ALIGNMENT_FREQUENCY, _car.getALIGNMENTFrequency());
        newCarValues.put(KEY_ALIGNMENT_MILEAGE, _car.getALIGNMENTMileage());

        newCarValues.put(KEY_BRAKEPAD_DATE, _car.getBRAKEPADDate());
        newCarValues.put(KEY_BRAKEPAD_FREQUENCY, _car.getBRAKEPADFrequency());
        newCarValues.put(KEY_BRAKEPAD_MILEAGE, _car.getBRAKEPADMileage());

        newCarValues.put(KEY_STEERING_DATE, _car.getSTEERINGDate());
        newCarValues.put(KEY_STEERING_FREQUENCY, _car.getSTEERINGFrequency());
        newCarValues.put(KEY_STEERING_MILEAGE, _car.getSTEERINGMileage());

        newCarValues.put(KEY_TIMING_DATE, _car.getTIMINGDate());
        newCarValues.put(KEY_TIMING_FREQUENCY, _car.getTIMINGFrequency());
        newCarValues.put(KEY_TIMING_MILEAGE, _car.getTIMINGMileage());

        newCarValues.put(KEY_BATTERY_DATE, _car.getBATTERYDate());
        newCarValues.put(KEY_BATTERY_FREQUENCY, _car.getBATTERYFrequency());
        newCarValues.put(KEY_BATTERY_MILEAGE, _car.getBATTERYMileage());

        newCarValues.put(KEY_CUSTOM1_NAME, _car.getCUSTOM1Name());
        newCarValues.put(KEY_CUSTOM1_DATE, _car.getCUSTOM1Date());
        newCarValues.put(KEY_CUSTOM1_FREQUENCY, _car.getCUSTOM1Frequency());
        newCarValues.put(KEY_CUSTOM1_MILEAGE, _car.getCUSTOM1Mileage());

        newCarValues.put(KEY_CUSTOM2_NAME, _car.getCUSTOM2Name());
        newCarValues.put(KEY_CUSTOM2_DATE, _car.getCUSTOM2Date());
        newCarValues.put(KEY_CUSTOM2_FREQUENCY, _car.getCUSTOM2Frequency());
        newCarValues.put(KEY_CUSTOM2_MILEAGE, _car.getCUSTOM2Mileage());

        newCarValues.put(KEY_NOTE, _car.getNOTE());

    	// The row index is concatenated into the WHERE clause as a number, for example _id=3, so
    	// no selection arguments are passed; true means at least one row matched.
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update OilChangeDate
    public boolean updateOilChangeDate(long _rowIndex, long oilChangeDate) {

    	// Single-column update: only oil_change_date changes and the rest of the row keeps its
    	// values, unlike updateCar.
    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_OIL_CHANGE_DATE, oilChangeDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update LastMileage. Item should be a key value such as KEY_LAST_MILEAGE.
    public boolean updateLastMileage(long _rowIndex, int lastMileage, String item) {

    	ContentValues newCarValues = new ContentValues();

        // item is used directly as the column name, so this sets any int column of the row;
        // updateLastMileage(3, 45000, KEY_WIPER_MILEAGE) sets wiper_mileage to 45000 where _id is
        // 3. A name that is not a column makes update throw an SQLException.
        newCarValues.put(item,  lastMileage);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update InspectionDate
    public boolean updateInspectionDate(long _rowIndex, long inspectionDate) {

    	ContentValues newCarValues = new ContentValues();

        // Same pattern as updateOilChangeDate; each date setter from here down changes exactly one
        // column of one car's row.
        newCarValues.put(KEY_LAST_INSPECTION_DATE, inspectionDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update TireRotationDate
    public boolean updateTireRotationDate(long _rowIndex, long tireRotationDate) {

    	ContentValues newCarValues = new ContentValues();

        // Returns false when no car has that _id, since nothing was updated.
        newCarValues.put(KEY_TIRE_ROTATION_DATE, tireRotationDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update AirFilterDate
    public boolean updateAirFilterDate(long _rowIndex, long airFilterDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_AIR_FILTER_DATE, airFilterDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update CabinAirFilterDate
    public boolean updateCabinAirFilterDate(long _rowIndex, long cabinAirFilterDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_CABIN_AIR_FILTER_DATE, cabinAirFilterDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update WIPERDate
    public boolean updateWIPERDate(long _rowIndex, long WIPERDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_WIPER_DATE, WIPERDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update TRANSMISSIONDate
    public boolean updateTRANSMISSIONDate(long _rowIndex, long TRANSMISSIONDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_TRANSMISSION_DATE, TRANSMISSIONDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update COOLANTDate
    public boolean updateCOOLANTDate(long _rowIndex, long COOLANTDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_COOLANT_DATE, COOLANTDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update BRAKEFLUIDDate
    public boolean updateBRAKEFLUIDDate(long _rowIndex, long BRAKEFLUIDDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_BRAKEFLUID_DATE, BRAKEFLUIDDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update SPARKDate
    public boolean updateSPARKDate(long _rowIndex, long SPARKDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_SPARK_DATE, SPARKDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update ALIGNMENTDate
    public boolean updateALIGNMENTDate(long _rowIndex, long ALIGNMENTDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_ALIGNMENT_DATE, ALIGNMENTDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update BRAKEPADDate
    public boolean updateBRAKEPADDate(long _rowIndex, long BRAKEPADDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_BRAKEPAD_DATE, BRAKEPADDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update STEERINGDate
    public boolean updateSTEERINGDate(long _rowIndex, long STEERINGDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_STEERING_DATE, STEERINGDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update TIMINGDate
    public boolean updateTIMINGDate(long _rowIndex, long TIMINGDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_TIMING_DATE, TIMINGDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update BATTERYDate
    public boolean updateBATTERYDate(long _rowIndex, long BATTERYDate) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_BATTERY_DATE, BATTERYDate);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update CUSTOM1Date
    public boolean updateCUSTOM1Date(long _rowIndex, long CUSTOM1Date) {

    	ContentValues newCarValues = new ContentValues();

        // Only the date changes here; a custom item's name is written only by insertCar and
        // updateCar.
        newCarValues.put(KEY_CUSTOM1_DATE, CUSTOM1Date);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

    // Update CUSTOM2Date
    public boolean updateCUSTOM2Date(long _rowIndex, long CUSTOM2Date) {

    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_CUSTOM2_DATE, CUSTOM2Date);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }




    // Return a Cursor over all cars
    public Cursor getAllCarsCursor() {
    	// The cursor holds only _id, name, make, the oil change, mileage and inspection columns,
    	// and the tire rotation, air filter and cabin air filter dates and frequencies, ordered by
    	// _id ascending. The remaining items need getCar, and the caller owns and closes the
    	// cursor.
    	return db.query(DATABASE_TABLE, new String[] {
    			KEY_ID, KEY_NAME, KEY_MAKE, KEY_OIL_CHANGE_DATE, KEY_DATE_FREQUENCY, KEY_MILE_FREQUENCY,
    			KEY_DAILY_MILEAGE, KEY_LAST_MILEAGE, KEY_LAST_INSPECTION_DATE, 
    			KEY_TIRE_ROTATION_DATE, KEY_TIRE_ROTATION_FREQUENCY, KEY_TIRE_ROTATION_MILEAGE,
    			KEY_AIR_FILTER_DATE, KEY_AIR_FILTER_FREQUENCY, KEY_CABIN_AIR_FILTER_DATE, KEY_CABIN_AIR_FILTER_FREQUENCY},
    			null, null, null, null, KEY_ID);
    }

    // Return a Cursor over all car indexes 
  	public Cursor getAllCarsIndexCursor() {
      // Returns only _id values, ascending; an empty table gives an empty cursor rather than an
      // exception.
      return db.query(DATABASE_TABLE,
          new String[] { KEY_ID},
          null, null, null, null, KEY_ID);
  }


    // Return a Cursor positioned at the defined car
    public Cursor setCursorToCar(long _rowIndex) throws SQLException {
    	// Same sixteen columns as getAllCarsCursor, for one _id; distinct plus the _id filter
    	// yields at most one row.
    	Cursor result = db.query(true, DATABASE_TABLE, new String[] {
    			KEY_ID, KEY_NAME, KEY_MAKE, KEY_OIL_CHANGE_DATE, KEY_DATE_FREQUENCY, KEY_MILE_FREQUENCY,
    			KEY_DAILY_MILEAGE, KEY_LAST_MILEAGE, KEY_LAST_INSPECTION_DATE, KEY_TIRE_ROTATION_DATE,
    			KEY_TIRE_ROTATION_FREQUENCY, KEY_TIRE_ROTATION_MILEAGE,
    			KEY_AIR_FILTER_DATE, KEY_AIR_FILTER_FREQUENCY, KEY_CABIN_AIR_FILTER_DATE,
    			KEY_CABIN_AIR_FILTER_FREQUENCY
                }, 
    			KEY_ID + "=" + _rowIndex, null, null, null, KEY_ID, null);
    	// An empty result is closed before throwing, so no cursor is left open. On success the
    	// cursor already sits on its first row, and the caller must close it.
    	if ((result.getCount() == 0) || !result.moveToFirst()) {
    		result.close();
    		throw new SQLException("No car found for row: " + _rowIndex);
    	}
    	return result;
    }

    // Return an CarOld with the defined row ID
    public CarOld getCar(long _rowIndex) throws SQLException {
    	// Reads every column the CarOld constructor needs in one query; the order of the
    	// projection does not matter, because each value is looked up by name below.
    	Cursor cursor = db.query(true, DATABASE_TABLE, new String[] {
    			KEY_ID, KEY_NAME, KEY_MAKE, KEY_OIL_CHANGE_DATE, KEY_DATE_FREQUENCY,
    			KEY_MILE_FREQUENCY, KEY_DAILY_MILEAGE, KEY_LAST_MILEAGE, KEY_LAST_INSPECTION_DATE,
    			KEY_TIRE_ROTATION_DATE, KEY_TIRE_ROTATION_FREQUENCY, KEY_TIRE_ROTATION_MILEAGE,
    			KEY_AIR_FILTER_DATE, KEY_AIR_FILTER_FREQUENCY, KEY_CABIN_AIR_FILTER_DATE,
    			KEY_CABIN_AIR_FILTER_FREQUENCY, KEY_AIR_FILTER_MILEAGE, KEY_CABIN_AIR_FILTER_MILEAGE,
    			KEY_WIPER_DATE, KEY_WIPER_FREQUENCY, KEY_WIPER_MILEAGE, KEY_TRANSMISSION_DATE,
    			KEY_TRANSMISSION_FREQUENCY, KEY_TRANSMISSION_MILEAGE, KEY_COOLANT_DATE,
    			KEY_COOLANT_FREQUENCY, KEY_COOLANT_MILEAGE, KEY_BRAKEFLUID_DATE,
    			KEY_BRAKEFLUID_FREQUENCY, KEY_BRAKEFLUID_MILEAGE, KEY_SPARK_DATE,
    			KEY_SPARK_FREQUENCY, KEY_SPARK_MILEAGE, KEY_ALIGNMENT_DATE,
    			KEY_ALIGNMENT_FREQUENCY, KEY_ALIGNMENT_MILEAGE, KEY_BRAKEPAD_DATE,
    			KEY_BRAKEPAD_FREQUENCY, KEY_BRAKEPAD_MILEAGE, KEY_STEERING_DATE,
    			KEY_STEERING_FREQUENCY, KEY_STEERING_MILEAGE, KEY_TIMING_DATE,
    			KEY_TIMING_FREQUENCY, KEY_TIMING_MILEAGE, KEY_BATTERY_DATE,
    			KEY_BATTERY_FREQUENCY, KEY_BATTERY_MILEAGE, KEY_CUSTOM1_NAME,
    			KEY_CUSTOM1_DATE, KEY_CUSTOM1_FREQUENCY, KEY_CUSTOM1_MILEAGE,
    			KEY_CUSTOM2_NAME, KEY_CUSTOM2_DATE, KEY_CUSTOM2_FREQUENCY,
    			KEY_CUSTOM2_MILEAGE, KEY_NOTE
    			}, 
    			KEY_ID + "=" + _rowIndex, null, null, null, null, null);
        // For a missing row the cursor is closed and an SQLException is thrown, so callers passing
        // a deleted or wrong id must catch it.
        if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
            cursor.close();
            throw new SQLException("No car found for row: " + _rowIndex);
        }
        // getColumnIndex returns -1 for a name missing from the projection, so a column added here
        // must also be added to the projection above.
        String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
        String make = cursor.getString(cursor.getColumnIndex(KEY_MAKE));
        // Each value is copied into a local while the cursor is open, because the cursor is closed
        // before the object is built.
        Long oilChangeDate = cursor.getLong(cursor.getColumnIndex(KEY_OIL_CHANGE_DATE));
        Long dateFrequency = cursor.getLong(cursor.getColumnIndex(KEY_DATE_FREQUENCY));
        // Mileage values are read with getInt, matching their int declaration in the schema.
        int mileFrequency = cursor.getInt(cursor.getColumnIndex(KEY_MILE_FREQUENCY));
        int DailyMileage = cursor.getInt(cursor.getColumnIndex(KEY_DAILY_MILEAGE));
        
        int lastMileage = cursor.getInt(cursor.getColumnIndex(KEY_LAST_MILEAGE));
        Long lastInspectionDate = cursor.getLong(cursor.getColumnIndex(KEY_LAST_INSPECTION_DATE));
        Long TireRotationDate = cursor.getLong(cursor.getColumnIndex(KEY_TIRE_ROTATION_DATE));
        Long TireRotationFrequency = cursor.getLong(cursor.getColumnIndex(KEY_TIRE_ROTATION_FREQUENCY));
        int TireRotationMileage = cursor.getInt(cursor.getColumnIndex(KEY_TIRE_ROTATION_MILEAGE));
        Long AirFilterDate = cursor.getLong(cursor.getColumnIndex(KEY_AIR_FILTER_DATE));
        Long AirFilterFrequency = cursor.getLong(cursor.getColumnIndex(KEY_AIR_FILTER_FREQUENCY));
        Long CabinAirFilterDate = cursor.getLong(cursor.getColumnIndex(KEY_CABIN_AIR_FILTER_DATE));
        Long CabinAirFilterFrequency = cursor.getLong(cursor.getColumnIndex(KEY_CABIN_AIR_FILTER_FREQUENCY));
        int AIRFILTERMileage = cursor.getInt(cursor.getColumnIndex(KEY_AIR_FILTER_MILEAGE));
        int CABINAIRFILTERMileage = cursor.getInt(cursor.getColumnIndex(KEY_CABIN_AIR_FILTER_MILEAGE));
        Long WIPERDate = cursor.getLong(cursor.getColumnIndex(KEY_WIPER_DATE));
        Long WIPERFrequency = cursor.getLong(cursor.getColumnIndex(KEY_WIPER_FREQUENCY));
        int WIPERMileage = cursor.getInt(cursor.getColumnIndex(KEY_WIPER_MILEAGE));
        Long TRANSMISSIONDate = cursor.getLong(cursor.getColumnIndex(KEY_TRANSMISSION_DATE));
        Long TRANSMISSIONFrequency = cursor.getLong(cursor.getColumnIndex(KEY_TRANSMISSION_FREQUENCY));
        int TRANSMISSIONMileage = cursor.getInt(cursor.getColumnIndex(KEY_TRANSMISSION_MILEAGE));
        Long COOLANTDate = cursor.getLong(cursor.getColumnIndex(KEY_COOLANT_DATE));
        Long COOLANTFrequency = cursor.getLong(cursor.getColumnIndex(KEY_COOLANT_FREQUENCY));
        int COOLANTMileage = cursor.getInt(cursor.getColumnIndex(KEY_COOLANT_MILEAGE));
        Long BRAKEFLUIDDate = cursor.getLong(cursor.getColumnIndex(KEY_BRAKEFLUID_DATE));
        Long BRAKEFLUIDFrequency = cursor.getLong(cursor.getColumnIndex(KEY_BRAKEFLUID_FREQUENCY));
        int BRAKEFLUIDMileage = cursor.getInt(cursor.getColumnIndex(KEY_BRAKEFLUID_MILEAGE));
        Long SPARKDate = cursor.getLong(cursor.getColumnIndex(KEY_SPARK_DATE));
        Long SPARKFrequency = cursor.getLong(cursor.getColumnIndex(KEY_SPARK_FREQUENCY));
        int SPARKMileage = cursor.getInt(cursor.getColumnIndex(KEY_SPARK_MILEAGE));
        Long ALIGNMENTDate = cursor.getLong(cursor.getColumnIndex(KEY_ALIGNMENT_DATE));
        Long ALIGNMENTFrequency = cursor.getLong(cursor.getColumnIndex(KEY_ALIGNMENT_FREQUENCY));
        int ALIGNMENTMileage = cursor.getInt(cursor.getColumnIndex(KEY_ALIGNMENT_MILEAGE));
        Long BRAKEPADDate = cursor.getLong(cursor.getColumnIndex(KEY_BRAKEPAD_DATE));
        Long BRAKEPADFrequency = cursor.getLong(cursor.getColumnIndex(KEY_BRAKEPAD_FREQUENCY));
        int BRAKEPADMileage = cursor.getInt(cursor.getColumnIndex(KEY_BRAKEPAD_MILEAGE));
        Long STEERINGDate = cursor.getLong(cursor.getColumnIndex(KEY_STEERING_DATE));
        Long STEERINGFrequency = cursor.getLong(cursor.getColumnIndex(KEY_STEERING_FREQUENCY));
        int STEERINGMileage = cursor.getInt(cursor.getColumnIndex(KEY_STEERING_MILEAGE));
        Long TIMINGDate = cursor.getLong(cursor.getColumnIndex(KEY_TIMING_DATE));
        Long TIMINGFrequency = cursor.getLong(cursor.getColumnIndex(KEY_TIMING_FREQUENCY));
        int TIMINGMileage = cursor.getInt(cursor.getColumnIndex(KEY_TIMING_MILEAGE));
        Long BATTERYDate = cursor.getLong(cursor.getColumnIndex(KEY_BATTERY_DATE));
        Long BATTERYFrequency = cursor.getLong(cursor.getColumnIndex(KEY_BATTERY_FREQUENCY));
        int BATTERYMileage = cursor.getInt(cursor.getColumnIndex(KEY_BATTERY_MILEAGE));

        String CUSTOM1Name = cursor.getString(cursor.getColumnIndex(KEY_CUSTOM1_NAME));
        Long CUSTOM1Date = cursor.getLong(cursor.getColumnIndex(KEY_CUSTOM1_DATE));
        Long CUSTOM1Frequency = cursor.getLong(cursor.getColumnIndex(KEY_CUSTOM1_FREQUENCY));
        int CUSTOM1Mileage = cursor.getInt(cursor.getColumnIndex(KEY_CUSTOM1_MILEAGE));

        String CUSTOM2Name = cursor.getString(cursor.getColumnIndex(KEY_CUSTOM2_NAME));
        Long CUSTOM2Date = cursor.getLong(cursor.getColumnIndex(KEY_CUSTOM2_DATE));
        Long CUSTOM2Frequency = cursor.getLong(cursor.getColumnIndex(KEY_CUSTOM2_FREQUENCY));
        int CUSTOM2Mileage = cursor.getInt(cursor.getColumnIndex(KEY_CUSTOM2_MILEAGE));

        String note = cursor.getString(cursor.getColumnIndex(KEY_NOTE));

    	// Closed before construction; everything CarOld needs is already held in locals.
    	cursor.close();
        // Arguments go by position, grouped per item as date, frequency and mileage, with each
        // custom item led by its name; swapping two arguments of the same type would still compile
        // and put values under the wrong item.
        CarOld result = new CarOld(name, make, oilChangeDate, dateFrequency,
        		mileFrequency, DailyMileage, lastMileage, lastInspectionDate,
        		TireRotationDate, TireRotationFrequency, TireRotationMileage,
        		AirFilterDate, AirFilterFrequency, CabinAirFilterDate,
        		CabinAirFilterFrequency, AIRFILTERMileage, CABINAIRFILTERMileage,
        		WIPERDate, WIPERFrequency, WIPERMileage,
        		TRANSMISSIONDate, TRANSMISSIONFrequency, TRANSMISSIONMileage,
        		COOLANTDate, COOLANTFrequency, COOLANTMileage,
        		BRAKEFLUIDDate, BRAKEFLUIDFrequency, BRAKEFLUIDMileage,
        		SPARKDate, SPARKFrequency, SPARKMileage, 
        		ALIGNMENTDate, ALIGNMENTFrequency, ALIGNMENTMileage, 
        		BRAKEPADDate, BRAKEPADFrequency, BRAKEPADMileage,
        		STEERINGDate, STEERINGFrequency, STEERINGMileage,
        		TIMINGDate, TIMINGFrequency, TIMINGMileage,
        		BATTERYDate, BATTERYFrequency, BATTERYMileage,
        		CUSTOM1Name,CUSTOM1Date, CUSTOM1Frequency, CUSTOM1Mileage,
        		CUSTOM2Name, CUSTOM2Date, CUSTOM2Frequency, CUSTOM2Mileage,
        		note);
        return result;
    }

    // Return name of a car
    public String getName(long _rowIndex) throws SQLException {
    	// Projects only the name column, so getString(0) below reads it.
    	Cursor cursor = db.query(true, DATABASE_TABLE, new String[] {
    			KEY_NAME
    			}, 
    			KEY_ID + "=" + _rowIndex, null, null, null, null, null);
        if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
            cursor.close();
            throw new SQLException("No car found for row: " + _rowIndex);
        }
        // Index 0 is the single projected column.
        String name = cursor.getString(0);
    	cursor.close();
    	return name;
    }

    // Return note of a car
    public String getNote(long _rowIndex) throws SQLException {
    	// Same shape as getName, for the note column; rows that gained that column through
    	// onUpgrade start with 'None'.
    	Cursor cursor = db.query(true, DATABASE_TABLE, new String[] {
    			KEY_NOTE
    			}, 
    			KEY_ID + "=" + _rowIndex, null, null, null, null, null);
        if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
            cursor.close();
            throw new SQLException("No car found for row: " + _rowIndex);
        }
        String note = cursor.getString(0);
    	cursor.close();
    	return note;
    }

    // Update note of a car
    public boolean updateNote(long _rowIndex, String note) {

    	// Changes only the note column; returns false when no car has that _id.
    	ContentValues newCarValues = new ContentValues();

        newCarValues.put(KEY_NOTE, note);
    	return db.update(DATABASE_TABLE, newCarValues,
    			KEY_ID + "=" + _rowIndex, null) > 0;
    }

	/*
     * MPGData table operations
     */

   	// Add new record.
   	public long addMPG(MPGOld _MPG) {
		
   		// carid should be the _id of an existing car; the mpg table declares no foreign key, so
   		// the database does not check it. Returns the new recordid, or -1 if the insert fails.
   		ContentValues newMeasureValues = new ContentValues();
   		
		// Assign values for each row.
   		newMeasureValues.put(KEY_CARID, _MPG.getCarId());
   		newMeasureValues.put(KEY_DATE, _MPG.getDate());
   		newMeasureValues.put(KEY_MILEAGE, _MPG.getMileage());
   		newMeasureValues.put(KEY_VOLUME, _MPG.getVolume());
   		newMeasureValues.put(KEY_PRICE, _MPG.getPrice());
   		// A partialfillup of 4 is kept for odometer readings: updateOdometer writes it, and the
   		// list and previous-value queries exclude it.
   		newMeasureValues.put(KEY_PARTIAL, _MPG.getPartial());

   		// Insert the row.
   		return db.insert(DATABASE_TABLE_MPG, null, newMeasureValues);
   	}

 	// Update the odometer record (partial flag 4) of the car, or insert it if none exists.
 	public void updateOdometer(MPGOld _MPG) {

   		ContentValues newMeasureValues = new ContentValues();
		// The car id is read once because it is both stored in the row and used in the WHERE
		// clause below.
		long carId = _MPG.getCarId();
   		newMeasureValues.put(KEY_CARID, carId);
   		newMeasureValues.put(KEY_DATE, _MPG.getDate());
   		newMeasureValues.put(KEY_MILEAGE, _MPG.getMileage());
   		newMeasureValues.put(KEY_VOLUME, _MPG.getVolume());
   		newMeasureValues.put(KEY_PRICE, _MPG.getPrice());
   		newMeasureValues.put(KEY_PARTIAL, _MPG.getPartial());
		// Matches every partialfillup 4 row of this car, so if several exist they all receive the
		// same values; n is how many matched.
		int n = db.update(DATABASE_TABLE_MPG, newMeasureValues,
    			KEY_PARTIAL + " = 4 AND " + KEY_CARID + " = " + carId, null);
        // No odometer row yet, so the same values are inserted. For car 2, the first call finds n
        // = 0 and inserts; later calls find n = 1 and update in place. The insert result is
        // ignored.
        if (n == 0)
        	db.insert(DATABASE_TABLE_MPG, null, newMeasureValues);
    }

	// Return a Cursor over the list of all records of LOG for given carid
	public Cursor getAllMpgRecords(long carId) {
		// Excludes odometer rows and sorts by date with the newest first; an unknown carId yields
		// an empty cursor.
		return db.query(DATABASE_TABLE_MPG, new String[] {
				KEY_RECORDID, KEY_DATE, KEY_MILEAGE, KEY_VOLUME, KEY_PRICE, KEY_PARTIAL
			},
			KEY_CARID + " = " + carId + " AND " + KEY_PARTIAL + "!= 4", null, null, null, KEY_DATE + " DESC");
	}

	// Return a Cursor over the list of partial records of LOG for given carid from past three months 
	public Cursor getPartialMpgRecords(long carId) {
        // Current time in milliseconds; records dated after now also pass the >= test below.
        long current = Calendar.getInstance().getTimeInMillis();
        // Average month in milliseconds
        long monthInMsec = 2629843200L;
        // Three average months: 3 × 2,629,843,200 = 7,889,529,600 ms, about 91.3 days before now.
        long threeMonthAgo = current - 3L*monthInMsec;
		// The only partialfillup test is != 4, so full and partial fill-ups inside the window are
		// both returned, newest first.
		return db.query(DATABASE_TABLE_MPG, new String[] {
				KEY_RECORDID, KEY_DATE, KEY_MILEAGE, KEY_VOLUME, KEY_PRICE, KEY_PARTIAL
			},
			KEY_CARID + " = " + carId + " AND " + KEY_DATE + " >= " + threeMonthAgo + " AND " + KEY_PARTIAL + "!= 4", null, null, null, KEY_DATE + " DESC");
	}


	// Remove all records with given carid.
	public boolean removeAllMpgRecods(long _carId) {
    	// Also removes the car's odometer row, since there is no partialfillup filter; returns
    	// true when at least one record was deleted.
    	return db.delete(DATABASE_TABLE_MPG, KEY_CARID + "=" + _carId, null) > 0;
	}

	// Get previous mileage.
	public double getPreviousMileage(long carId, long date) {
		// -1 signals that there is no earlier record, which keeps it apart from a real mileage of
		// 0.
		double result = 0;

		// The strict < leaves out a record dated exactly at date, and the newest earlier fill-up
		// comes first. With records at dates 100 (mileage 1000) and 200 (mileage 1300), date 250
		// gives 1300, date 200 gives 1000 and date 100 gives -1.
		Cursor c = db.query(true, DATABASE_TABLE_MPG, new String[] {KEY_MILEAGE},
			KEY_CARID + "=" + carId + " AND " + KEY_DATE + "<" + date + " AND " + KEY_PARTIAL + "!= 4",
			null, null, null, KEY_DATE + " DESC", null);
		if ((c.getCount() == 0) || !c.moveToFirst()) {
			result = -1;
		} else {
			result = c.getDouble(0);
		}
		c.close();
		return result;
	}

	// Get previous mileage for odometer.
	public MPGOld getPreviousOdometer(long carId, long date) {
		// Unlike getPreviousMileage, finding no record gives 0 here, not -1.
		double mileage = 0;
		long ddate = 0;

		// There is no partialfillup filter here, so the odometer row competes with fill-ups and
		// whichever is the newest before date wins.
		Cursor c = db.query(true, DATABASE_TABLE_MPG, new String[] {KEY_MILEAGE, KEY_DATE},
			KEY_CARID + "=" + carId + " AND " + KEY_DATE + "<" + date,
			null, null, null, KEY_DATE + " DESC", null);
		if ((c.getCount() == 0) || !c.moveToFirst()) {
			mileage = 0;
			ddate = 0;
		} else {
			mileage = c.getDouble(0);
			ddate = c.getLong(1);
		}
		c.close();
		// Volume and price are 0 and the flag is 4, the same shape as the odometer record that
		// updateOdometer stores.
		MPGOld result = new MPGOld(carId, ddate, mileage, 0, 0, 4);
		return result;
	}

	// Get previous price.
	public double getPreviousPrice(long carId, long date) {
		double result = 0;

		// Same query as getPreviousMileage but for price; the result is -1 when there is no
		// earlier fill-up.
		Cursor c = db.query(true, DATABASE_TABLE_MPG, new String[] {KEY_PRICE},
			KEY_CARID + "=" + carId + " AND " + KEY_DATE + "<" + date + " AND " + KEY_PARTIAL + "!= 4",
			null, null, null, KEY_DATE + " DESC", null);
		if ((c.getCount() == 0) || !c.moveToFirst()) {
			result = -1;
		} else {
			result = c.getDouble(0);
		}
		c.close();
		return result;
	}

	// Get previous volume.
	public double getPreviousVolume(long carId, long date) {
		double result = 0;

		// Reads volumes of earlier fill-ups, newest first, so that the loop below can pass over
		// zero volumes.
		Cursor c = db.query(true, DATABASE_TABLE_MPG, new String[] {KEY_VOLUME},
			KEY_CARID + "=" + carId + " AND " + KEY_DATE + "<" + date + " AND " + KEY_PARTIAL + "!= 4",
			null, null, null, KEY_DATE + " DESC", null);
		if ((c.getCount() == 0) || !c.moveToFirst()) {
			result = -1;
		} else {
			// Walks from newest to oldest and stops at the first positive volume; if none is
			// positive, the last value read, the oldest record's, is returned. Volumes 0, 0, 12.5
			// newest first give 12.5; volumes 0, 0 give 0.
			while (!c.isAfterLast()) {
				result = c.getDouble(0);
				c.moveToNext();
				if (result > 0)
					break;
			}
		}
		c.close();
		return result;
	}

	// Get next mileage.
	public double getNextMileage(long carId, long date) {
		// Mirror of getPreviousMileage looking forward: a strict > and ascending order give the
		// mileage of the soonest later fill-up, or -1.
		double result = 0;

		Cursor c = db.query(true, DATABASE_TABLE_MPG, new String[] {KEY_MILEAGE},
			KEY_CARID + "=" + carId + " AND " + KEY_DATE + ">" + date + " AND " + KEY_PARTIAL + "!= 4",
			null, null, null, KEY_DATE + " ASC", null);
		if ((c.getCount() == 0) || !c.moveToFirst()) {
			result = -1;
		} else {
			result = c.getDouble(0);
		}
		c.close();
		return result;
	}

	// Remove a MPG record based on record ID
    public boolean deleteMPGRecord(long recordId) {
    	// Deletes by recordid alone, so it can also remove a car's odometer row.
    	return db.delete(DATABASE_TABLE_MPG, KEY_RECORDID + "=" + recordId, null) > 0;
    }

    // Update an MPG record
    public boolean updateMPGRecord(long recordId, MPGOld mpg) {
    	// carid is not written, so this method cannot move a record to another car.
    	ContentValues newRecordValues = new ContentValues();
    	newRecordValues.put(KEY_DATE, mpg.getDate());
    	newRecordValues.put(KEY_MILEAGE, mpg.getMileage());
    	newRecordValues.put(KEY_VOLUME, mpg.getVolume());
    	newRecordValues.put(KEY_PARTIAL, mpg.getPartial());
    	newRecordValues.put(KEY_PRICE, mpg.getPrice());

    	// Returns true when the recordid matched a row.
    	return db.update(
    			DATABASE_TABLE_MPG, newRecordValues,
    			KEY_RECORDID + "=" + recordId, null) > 0;
    }

    // Return a cursor to the record
  	public Cursor getRecordCursor(long recordId) {
  		// The cursor is not moved; the caller must call moveToFirst and handle zero rows for an
  		// unknown id. Its columns are date, mileage, volume, price and partialfillup, in that
  		// order.
  		return db.query(DATABASE_TABLE_MPG,
  				new String[] {
                    KEY_DATE, KEY_MILEAGE, KEY_VOLUME, KEY_PRICE, KEY_PARTIAL },
				KEY_RECORDID + " = " +recordId, null, null, null, null);
  	}

	// Close the database, then open and close the database file directly
	public void reset() {

		// Any open handle is closed first, so two handles are not left open on the same file.
		if (db != null && db.isOpen())
			db.close();

	    // Opens the file by a fixed absolute path instead of through the helper, so neither
	    // onCreate nor onUpgrade runs; with no create flag, openDatabase throws if the file is
	    // absent.
	    db = SQLiteDatabase.openDatabase(
	    	"/data/data/com.pelterel.OilChangeSchedule/databases/" + DATABASE_NAME,
	    	null,
	    	SQLiteDatabase.OPEN_READWRITE);
		// db is left pointing at a closed handle, so open must be called before any other method.
		db.close();
  }

    // Empty the databases
    public void deleteAll() {
    	// Both tables are emptied in one transaction, so a failure leaves both as they were.
    	db.beginTransaction();
    	try {
    		db.delete(DATABASE_TABLE, null, null);
    		db.delete(DATABASE_TABLE_MPG, null, null);
    		// Marks success; without it, endTransaction would roll back both deletes.
    		db.setTransactionSuccessful();
    	} finally {
    		// Runs even on an exception, and commits or rolls back according to the flag above.
    		db.endTransaction();
    	}	    
    	
    	// VACUUM runs after the transaction has ended because SQLite rejects it inside one; it
    	// rebuilds the file to release the space of the deleted rows.
    	db.execSQL("vacuum");
    }

    /**
     * Owns schema creation and migration; SQLiteOpenHelper calls onCreate or onUpgrade when open
     * requests a handle.
     */
    private static class DBOpenHelper extends SQLiteOpenHelper {

    	public DBOpenHelper(Context context, String name,
    			SQLiteDatabase.CursorFactory factory, int version) {
    		// The outer constructor passes a null factory, so default cursors are used.
    		super(context, name, factory, version);
    	}

    	// SQL Statement to create a new database.
    	private static final String DATABASE_CREATE = "create table " +
    			DATABASE_TABLE + " (" + KEY_ID +
                " integer primary key autoincrement, " +
    			KEY_NAME + " text not null, " + KEY_MAKE + " text not null, " +
    			KEY_OIL_CHANGE_DATE + " long not null, " +
    			KEY_DATE_FREQUENCY + " long not null, " +
    			KEY_MILE_FREQUENCY + " int not null, " +
    			KEY_DAILY_MILEAGE + " int not null, " +
    			KEY_LAST_MILEAGE + " int, " +
    			KEY_LAST_INSPECTION_DATE + " long, " +
                KEY_TIRE_ROTATION_DATE + " long, " +
                KEY_TIRE_ROTATION_FREQUENCY + " long, " +
                KEY_TIRE_ROTATION_MILEAGE + " int, " +
                KEY_AIR_FILTER_DATE + " long, " +
                KEY_AIR_FILTER_FREQUENCY + " long, " +
                KEY_CABIN_AIR_FILTER_DATE + " long, " +
                KEY_CABIN_AIR_FILTER_FREQUENCY + " long, " +
    			KEY_AIR_FILTER_MILEAGE + " int DEFAULT 0, " +
    			KEY_CABIN_AIR_FILTER_MILEAGE + " int DEFAULT 0, " +
                KEY_WIPER_DATE + " long , " +
                KEY_WIPER_FREQUENCY + " long, " +
    			KEY_WIPER_MILEAGE + " int DEFAULT 0, " +
                KEY_TRANSMISSION_DATE + " long , " +
                KEY_TRANSMISSION_FREQUENCY + " long, " +    			
    			KEY_TRANSMISSION_MILEAGE + " int DEFAULT 0, " +
                KEY_COOLANT_DATE + " long , " +
                KEY_COOLANT_FREQUENCY + " long, " +    			
    			KEY_COOLANT_MILEAGE + " int DEFAULT 0, " +
                KEY_BRAKEFLUID_DATE + " long , " +
                KEY_BRAKEFLUID_FREQUENCY + " long, " +    			
    			KEY_BRAKEFLUID_MILEAGE + " int DEFAULT 0, " +
                KEY_SPARK_DATE + " long , " +
                KEY_SPARK_FREQUENCY + " long, " +    			
    			KEY_SPARK_MILEAGE + " int DEFAULT 0, " +
                KEY_ALIGNMENT_DATE + " long , " +
                KEY_ALIGNMENT_FREQUENCY + " long, " +    			
    			KEY_ALIGNMENT_MILEAGE + " int DEFAULT 0, " +
                KEY_BRAKEPAD_DATE + " long , " +
                KEY_BRAKEPAD_FREQUENCY + " long, " +    			
    			KEY_BRAKEPAD_MILEAGE + " int DEFAULT 0, " +
                KEY_STEERING_DATE + " long , " +
                KEY_STEERING_FREQUENCY + " long, " +    			
    			KEY_STEERING_MILEAGE + " int DEFAULT 0, " +
                KEY_TIMING_DATE + " long , " +
                KEY_TIMING_FREQUENCY + " long, " +    			
    			KEY_TIMING_MILEAGE + " int DEFAULT 0, " +
                KEY_BATTERY_DATE + " long , " +
                KEY_BATTERY_FREQUENCY + " long, " +    			
    			KEY_BATTERY_MILEAGE + " int DEFAULT 0, " +
    			KEY_CUSTOM1_NAME + " text DEFAULT 'Custom field #1', " +               
                KEY_CUSTOM1_DATE + " long , " +
                KEY_CUSTOM1_FREQUENCY + " long, " +    			
    			KEY_CUSTOM1_MILEAGE + " int DEFAULT 0, " +    			
    			KEY_CUSTOM2_NAME + " text DEFAULT 'Custom field #2', " +               
                KEY_CUSTOM2_DATE + " long , " +
                KEY_CUSTOM2_FREQUENCY + " long, " +    			
    			KEY_CUSTOM2_MILEAGE + " int DEFAULT 0, " +    			
    			KEY_NOTE + " text DEFAULT 'None'" +
                ");";

    	// SQL Statement to create a record database for measurement records.
    	private static final String MPGDATABASE_CREATE = "create table " +
    			DATABASE_TABLE_MPG + " (" + KEY_RECORDID +
                " integer primary key autoincrement, " + KEY_CARID + " integer not null, " +
    			KEY_DATE + " long not null, " + KEY_MILEAGE + " real not null, " + KEY_VOLUME + " real not null, " + 
    			KEY_PRICE + " real not null, " + KEY_PARTIAL + " integer not null" + ");";

@Override
    	public void onCreate(SQLiteDatabase _db) {
    		// Called by the helper for a new database, and directly by onUpgrade after a failed
    		// migration. In the cars table, name, make, oil change date, date frequency, mile
    		// frequency and daily mileage are not null. SQLite has no type named long, and its
    		// affinity rules give such columns NUMERIC affinity, which stores whole millisecond
    		// values as integers.
    		_db.execSQL(DATABASE_CREATE);
    		// Every mpg column is not null; carid is a plain integer with no foreign key, so
    		// records outlive their car unless removeAllMpgRecods is called.
    		_db.execSQL(MPGDATABASE_CREATE);
    	}

    	@Override
    	public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
    		// Written for every upgrade before any branch runs, whatever the outcome turns out to
    		// be.
    		Log.w("TaskDBAdapter",
    				"Upgrading from version " +
    						_oldVersion + " to " +
    						_newVersion + ", which will destroy all old data");

    		// Current time, used as the default date of the new columns.
    		long current = java.util.Calendar.getInstance().getTimeInMillis();
            // Average month and year in milliseconds
            long monthInMsec = 2629843200L;
            // A year is counted as 12 of these months, as Edit's frequency table stores it, so
            // that Edit finds each default in its table. eighteenMonth is 47,337,177,600 ms.
            long yearInMsec = 12L*monthInMsec;
            long eighteenMonth = 18L*monthInMsec;
            // Derived spans are twoYear 63,116,236,800 ms, threeYear 94,674,355,200 ms, fourYear
            // 126,232,473,600 ms and fiveYear 157,790,592,000 ms, each a multiple of yearInMsec,
            // which is 31,558,118,400 ms.
            long twoYear = 2L*yearInMsec;
            long threeYear = 3L*yearInMsec;
            long fourYear = 4L*yearInMsec;
            long fiveYear = 5L*yearInMsec;

            try {
		        // Create the separate table for mpg records.
		        if (_newVersion == 7) {
                    // Runs for any upgrade ending at 7, before the column branches; from 6 to 7 it
                    // is the only step, since the branches below require an old version of 4 or 5.
                    _db.execSQL(MPGDATABASE_CREATE);
		        }
		        
		        // & and | on booleans evaluate both sides but give the same result as && and ||.
		        // This branch covers only 4 to 5 and adds the tire rotation, air filter and cabin
		        // air filter date and frequency columns.
		        if (_oldVersion == 4 & _newVersion == 5) {
		    		// Existing rows get the upgrade time as the new date, so each new item's
		    		// interval counts from the upgrade. SQLite's ALTER TABLE ADD takes one column
		    		// per statement, so each column needs its own statement.
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIRE_ROTATION_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIRE_ROTATION_FREQUENCY + " long DEFAULT " + yearInMsec + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIRE_ROTATION_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_AIR_FILTER_DATE + " long  DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_AIR_FILTER_FREQUENCY + " long DEFAULT " + yearInMsec + "; ");	    		
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CABIN_AIR_FILTER_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CABIN_AIR_FILTER_FREQUENCY + " long DEFAULT " + eighteenMonth + ";");				
		        } else if ((_newVersion == 6 | _newVersion == 7) & _oldVersion == 4) {
		    		// From 4 to 6 or 7, the columns of both later versions are added in one pass:
		    		// first the seven columns of the 4-to-5 branch, then the rest.
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIRE_ROTATION_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIRE_ROTATION_FREQUENCY + " long DEFAULT " + yearInMsec + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIRE_ROTATION_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_AIR_FILTER_DATE + " long  DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_AIR_FILTER_FREQUENCY + " long DEFAULT " + yearInMsec + "; ");	    		
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CABIN_AIR_FILTER_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CABIN_AIR_FILTER_FREQUENCY + " long DEFAULT " + eighteenMonth + ";");		    		
		    		// From here on the statements are the same as those of the version 5 branch
		    		// below, which are the columns a version 5 table lacks.
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_AIR_FILTER_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CABIN_AIR_FILTER_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_WIPER_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_WIPER_FREQUENCY + " long DEFAULT " + yearInMsec + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_WIPER_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TRANSMISSION_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TRANSMISSION_FREQUENCY + " long DEFAULT " + eighteenMonth + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TRANSMISSION_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_COOLANT_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_COOLANT_FREQUENCY + " long DEFAULT " + twoYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_COOLANT_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEFLUID_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEFLUID_FREQUENCY + " long DEFAULT " + twoYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEFLUID_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_SPARK_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_SPARK_FREQUENCY + " long DEFAULT " + twoYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_SPARK_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_ALIGNMENT_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_ALIGNMENT_FREQUENCY + " long DEFAULT " + twoYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_ALIGNMENT_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEPAD_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEPAD_FREQUENCY + " long DEFAULT " + threeYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEPAD_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_STEERING_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_STEERING_FREQUENCY + " long DEFAULT " + fourYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_STEERING_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIMING_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIMING_FREQUENCY + " long DEFAULT " + fourYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIMING_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BATTERY_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BATTERY_FREQUENCY + " long DEFAULT " + fiveYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BATTERY_MILEAGE + " int DEFAULT 0; ");
		    		// The text defaults give existing rows the same custom names that
		    		// DATABASE_CREATE declares.
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM1_NAME + " text DEFAULT 'Custom field #1';");           
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM1_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM1_FREQUENCY + " long DEFAULT " + yearInMsec + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM1_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM2_NAME + " text DEFAULT 'Custom field #2';");           
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM2_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM2_FREQUENCY + " long DEFAULT " + yearInMsec + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM2_MILEAGE + " int DEFAULT 0; ");
		    		// The note defaults to 'None', the same default that onCreate declares.
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_NOTE + " text DEFAULT 'None';");
		        } else if ((_newVersion == 6 | _newVersion == 7) & _oldVersion == 5) {
		    		// A version 5 table already has the tire rotation, air filter and cabin air
		    		// filter dates and frequencies, so only the filter mileages and the later
		    		// items are added, with the same defaults as the branch above.
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_AIR_FILTER_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CABIN_AIR_FILTER_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_WIPER_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_WIPER_FREQUENCY + " long DEFAULT " + yearInMsec + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_WIPER_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TRANSMISSION_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TRANSMISSION_FREQUENCY + " long DEFAULT " + eighteenMonth + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TRANSMISSION_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_COOLANT_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_COOLANT_FREQUENCY + " long DEFAULT " + twoYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_COOLANT_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEFLUID_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEFLUID_FREQUENCY + " long DEFAULT " + twoYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEFLUID_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_SPARK_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_SPARK_FREQUENCY + " long DEFAULT " + twoYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_SPARK_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_ALIGNMENT_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_ALIGNMENT_FREQUENCY + " long DEFAULT " + twoYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_ALIGNMENT_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEPAD_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEPAD_FREQUENCY + " long DEFAULT " + threeYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BRAKEPAD_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_STEERING_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_STEERING_FREQUENCY + " long DEFAULT " + fourYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_STEERING_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIMING_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIMING_FREQUENCY + " long DEFAULT " + fourYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_TIMING_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BATTERY_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BATTERY_FREQUENCY + " long DEFAULT " + fiveYear + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_BATTERY_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM1_NAME + " text DEFAULT 'Custom field #1';");           
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM1_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM1_FREQUENCY + " long DEFAULT " + yearInMsec + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM1_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM2_NAME + " text DEFAULT 'Custom field #2';");           
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM2_DATE + " long DEFAULT " + current + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM2_FREQUENCY + " long DEFAULT " + yearInMsec + "; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_CUSTOM2_MILEAGE + " int DEFAULT 0; ");
		    		_db.execSQL("ALTER TABLE " + DATABASE_TABLE + " ADD " + KEY_NOTE + " text DEFAULT 'None';");
		        } 
	            
            } catch (Exception e) {
                // Any failure above ends here: the cars and mpg tables are dropped and onCreate
                // rebuilds them, so every car row and its records are lost. SQLiteOpenHelper runs
                // onUpgrade inside a transaction, and because the exception is caught here, that
                // transaction and the new version number are committed.
                _db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
                _db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_MPG);
                onCreate(_db);
    		}
    	}
    }
}
