/*
 * Stores cars and their fuel-up records in a local SQLite database and hands them to callers as
 * CarOld and MPGOld objects or as raw cursors. A DBAdapter builds a DBOpenHelper when it is
 * constructed but touches the database only when open() assigns the shared db field. Every query,
 * insert, update and delete then goes through that field, so open() must come first and close() or
 * reset() last. DBOpenHelper creates the cars and mpg tables on first use, and when
 * DATABASE_VERSION rises it adds columns to cars with dated defaults. The tables are linked only
 * by mpg.carid holding a cars._id value, with no foreign key, so removing a car and removing its
 * records are separate calls.
 */
package com.pelterel.OilChangeSchedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.object.CarOld;
import com.pelterel.OilChangeSchedulePro.object.MPGOld;

import java.util.Calendar;

/**
 * Callers pair open() with close(). No method here closes the cursors it returns, so the caller
 * owns each returned cursor and must close it.
 */
public class DBAdapter {

    /////////////////////////////////////////////////////////////////////
    //    Constants & Data
    /////////////////////////////////////////////////////////////////////

    // --- Keys for the tables ---
    public static final String KEY_CARID = "carid";

    /**
     * Autoincrement primary key of mpg. deleteMPGRecord, getRecordCursor and updateMPGRecord
     * select a single record by it. It is the first column of the cursors from getAllMpgRecords
     * and getPartialMpgRecords.
     */
    public static final String KEY_RECORDID = "recordid";
    /**
     * Holds the record's time in milliseconds. getPartialMpgRecords compares it against Calendar
     * time, and the previous and next lookups sort on it, newest first or oldest first.
     */
    public static final String KEY_DATE = "date";
    /**
     * Declared real not null, so getNextMileage and getPreviousMileage read it with getDouble
     * rather than getInt.
     */
    public static final String KEY_MILEAGE = "mileage";
    /**
     * Declared real not null. getPreviousVolume skips rows whose volume is not above zero.
     */
    public static final String KEY_VOLUME = "volume";
    /**
     * Declared real not null. getPreviousPrice returns -1 when there is no earlier row to read it
     * from.
     */
    public static final String KEY_PRICE = "price";
    /**
     * Integer flag. The value 4 marks the odometer row that updateOdometer keeps. Most record
     * queries leave that row out with != 4; getPreviousOdometer and getRecordCursor do not.
     */
    public static final String KEY_PARTIAL = "partialfillup";

    /**
     * Android's CursorAdapter classes require a row id column named _id. Here it is the
     * autoincrement primary key of cars, and its values are what mpg.carid stores.
     */
    public static final String KEY_ID = "_id";
    /**
     * Declared text not null in cars, as is make, so an insert whose name or make is null is
     * rejected by SQLite.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_MAKE = "make";
    /**
     * Declared long not null, like date_frequency. Every insert must supply both.
     */
    public static final String KEY_OIL_CHANGE_DATE = "oil_change_date";
    public static final String KEY_DATE_FREQUENCY = "date_frequency";
    /**
     * Declared int not null, like daily_mileage. The remaining car columns may be NULL in a
     * freshly created table.
     */
    public static final String KEY_MILE_FREQUENCY = "mile_frequency";
    public static final String KEY_DAILY_MILEAGE = "daily_mileage";
    public static final String KEY_LAST_MILEAGE = "last_mileage";
    public static final String KEY_LAST_INSPECTION_DATE = "last_inspection_date";
    /**
     * From here through cabin_air_filter_date there are seven columns. These are exactly what
     * onUpgrade adds when moving from version 4 to 5. Dates default to the upgrade time and
     * frequencies to multiples of Constants.monthInMsec.
     */
    public static final String KEY_TIRE_ROTATION_FREQUENCY = "tire_rotation_frequency";  //new v5
    public static final String KEY_TIRE_ROTATION_DATE = "tire_rotation_date"; //new v5
    public static final String KEY_TIRE_ROTATION_MILEAGE = "tire_rotation_mileage"; //new v5
    public static final String KEY_AIR_FILTER_FREQUENCY = "air_filter_frequency"; //new v5
    public static final String KEY_AIR_FILTER_DATE = "air_filter_date"; //new v5
    public static final String KEY_CABIN_AIR_FILTER_FREQUENCY = "cabin_air_filter_frequency"; //new v5
    public static final String KEY_CABIN_AIR_FILTER_DATE = "cabin_air_filter_date"; //new v5
    /**
     * Columns from here through KEY_NOTE, plus the two filter mileage columns, are what onUpgrade
     * adds when a version 5 table moves to 6 or 7. A version 4 table gets them after the seven
     * columns above.
     */
    public static final String KEY_WIPER_FREQUENCY = "wiper_frequency"; //new v6
    public static final String KEY_WIPER_DATE = "wiper_date"; //new v6
    public static final String KEY_TRANSMISSION_FREQUENCY = "transmission_frequency"; //new v6
    public static final String KEY_TRANSMISSION_DATE = "transmission_date"; //new v6
    public static final String KEY_COOLANT_FREQUENCY = "coolant_frequency"; //new v6
    public static final String KEY_COOLANT_DATE = "coolant_date"; //new v6
    public static final String KEY_BRAKEFLUID_FREQUENCY = "brakefluid_frequency"; //new v6
    public static final String KEY_BRAKEFLUID_DATE = "brakefluid_date"; //new v6
    public static final String KEY_SPARK_FREQUENCY = "spark_frequency"; //new v6
    public static final String KEY_SPARK_DATE = "spark_date"; //new v6
    public static final String KEY_ALIGNMENT_FREQUENCY = "alignment_frequency"; //new v6
    public static final String KEY_ALIGNMENT_DATE = "alignment_date"; //new v6
    public static final String KEY_BRAKEPAD_FREQUENCY = "brakepad_frequency"; //new v6
    public static final String KEY_BRAKEPAD_DATE = "brakepad_date"; //new v6
    public static final String KEY_STEERING_FREQUENCY = "steering_frequency"; //new v6
    public static final String KEY_STEERING_DATE = "steering_date"; //new v6
    public static final String KEY_TIMING_FREQUENCY = "timing_frequency"; //new v6
    public static final String KEY_TIMING_DATE = "timing_date"; //new v6
    public static final String KEY_BATTERY_FREQUENCY = "battery_frequency"; //new v6
    public static final String KEY_BATTERY_DATE = "battery_date"; //new v6
    public static final String KEY_AIR_FILTER_MILEAGE = "air_filter_mileage"; //new v6
    public static final String KEY_CABIN_AIR_FILTER_MILEAGE = "cabin_air_filter_mileage"; //new v6
    public static final String KEY_WIPER_MILEAGE = "wiper_mileage"; //new v6
    public static final String KEY_TRANSMISSION_MILEAGE = "transmission_mileage"; //new v6
    public static final String KEY_COOLANT_MILEAGE = "coolant_mileage"; //new v6
    public static final String KEY_BRAKEFLUID_MILEAGE = "brakefluid_mileage"; //new v6
    public static final String KEY_SPARK_MILEAGE = "spark_mileage"; //new v6
    public static final String KEY_ALIGNMENT_MILEAGE = "alignment_mileage"; //new v6
    public static final String KEY_BRAKEPAD_MILEAGE = "brakepad_mileage"; //new v6
    public static final String KEY_STEERING_MILEAGE = "steering_mileage"; //new v6
    public static final String KEY_TIMING_MILEAGE = "timing_mileage"; //new v6
    /**
     * The stored column name is spelled differently from the constant. The ALTER statements in
     * onUpgrade spell it the same way, so renaming it means changing the constant and both of
     * those statements together.
     */
    public static final String KEY_BATTERY_MILEAGE = "bateery_mileage"; //new v6
    /**
     * Both custom names and note are text columns with text defaults, 'Custom field #1', 'Custom
     * field #2' and 'None'. The other v6 columns are longs or ints.
     */
    public static final String KEY_CUSTOM1_NAME = "custom1_name"; //new v6
    public static final String KEY_CUSTOM1_DATE = "custom1_date"; //new v6
    public static final String KEY_CUSTOM1_FREQUENCY = "custom1_frequency"; //new v6
    public static final String KEY_CUSTOM1_MILEAGE = "custom1_mileage"; //new v6
    public static final String KEY_CUSTOM2_NAME = "custom2_name"; //new v6
    public static final String KEY_CUSTOM2_DATE = "custom2_date"; //new v6
    public static final String KEY_CUSTOM2_FREQUENCY = "custom2_frequency"; //new v6
    public static final String KEY_CUSTOM2_MILEAGE = "custom2_mileage"; //new v6
    public static final String KEY_NOTE = "note"; //new v6


    /**
     * The ALTER statements in onUpgrade, and one of its DROP statements, write the literal cars
     * rather than this constant. Renaming the table therefore means editing those strings as well.
     */
    private static final String DATABASE_TABLE = "cars";
    /**
     * Holds fuel and odometer records. Each row belongs to a car through carid, and there is no
     * cascade from cars.
     */
    private static final String DATABASE_TABLE_MPG = "mpg";

    // Track DB version if a new version of your app changes the format.
    private static final int DATABASE_VERSION = 7;


    /**
     * File name inside the app's database directory. reset() resolves the same name through
     * context.getDatabasePath, so both places open one file.
     */
    private static final String DATABASE_NAME = "oilChange.db";



    /**
     * Null from construction until open(). Every method other than the constructor, open and reset
     * dereferences it directly. After reset() it refers to a closed database.
     */
    private SQLiteDatabase db;

    /**
     * Kept only for reset(), which needs it to build the database file path. The helper receives
     * its own copy at construction.
     */
    private final Context context;

    /**
     * Created once and reused by every open(). SQLiteOpenHelper runs onCreate or onUpgrade on the
     * first getWritableDatabase or getReadableDatabase call, not when it is constructed.
     */
    private DBOpenHelper dbHelper;

    /////////////////////////////////////////////////////////////////////
    //    Public methods:
    /////////////////////////////////////////////////////////////////////

    public DBAdapter(Context _context) {
        this.context = _context;
        // The version passed here is compared with the one stored in the file, and onUpgrade runs
        // when this one is higher. A null CursorFactory gives the default cursors.
        dbHelper = new DBOpenHelper(context, DATABASE_NAME,
                null, DATABASE_VERSION);
    }

    //Add a car
    public long insertCar(CarOld _car) {
        // Create a new row of values to insert.
        ContentValues newCarValues = new ContentValues();
        // Assign values for each row.
        newCarValues.put(KEY_NAME, _car.getName());
        // Every cars column except _id is filled from a CarOld getter, and SQLite assigns the
        // autoincrement key. db.insert returns that new _id, or -1 when the insert fails, for
        // example on a null name or make. A new column has to be added here, in updateCar, in
        // getCar, in DATABASE_CREATE and in onUpgrade.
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
        newCarValues.put(KEY_AIR_FILTER_MILEAGE, _car.getAIRFILTERMileage()); //new v6
        newCarValues.put(KEY_CABIN_AIR_FILTER_MILEAGE, _car.getCABINAIRFILTERMileage()); //new v6
        newCarValues.put(KEY_WIPER_DATE, _car.getWIPERDate()); //new v6
        newCarValues.put(KEY_WIPER_FREQUENCY, _car.getWIPERFrequency()); //new v6
        newCarValues.put(KEY_WIPER_MILEAGE, _car.getWIPERMileage()); //new v6
        newCarValues.put(KEY_TRANSMISSION_DATE, _car.getTRANSMISSIONDate()); //new v6
        newCarValues.put(KEY_TRANSMISSION_FREQUENCY, _car.getTRANSMISSIONFrequency()); //new v6
        newCarValues.put(KEY_TRANSMISSION_MILEAGE, _car.getTRANSMISSIONMileage()); //new v6
        newCarValues.put(KEY_COOLANT_DATE, _car.getCOOLANTDate()); //new v6
        newCarValues.put(KEY_COOLANT_FREQUENCY, _car.getCOOLANTFrequency()); //new v6
        newCarValues.put(KEY_COOLANT_MILEAGE, _car.getCOOLANTMileage()); //new v6
        newCarValues.put(KEY_BRAKEFLUID_DATE, _car.getBRAKEFLUIDDate()); //new v6
        newCarValues.put(KEY_BRAKEFLUID_FREQUENCY, _car.getBRAKEFLUIDFrequency()); //new v6
        newCarValues.put(KEY_BRAKEFLUID_MILEAGE, _car.getBRAKEFLUIDMileage()); //new v6
        newCarValues.put(KEY_SPARK_DATE, _car.getSPARKDate()); //new v6
        newCarValues.put(KEY_SPARK_FREQUENCY, _car.getSPARKFrequency()); //new v6
        newCarValues.put(KEY_SPARK_MILEAGE, _car.getSPARKMileage()); //new v6
        newCarValues.put(KEY_ALIGNMENT_DATE, _car.getALIGNMENTDate()); //new v6
        newCarValues.put(KEY_ALIGNMENT_FREQUENCY, _car.getALIGNMENTFrequency()); //new v6
        newCarValues.put(KEY_ALIGNMENT_MILEAGE, _car.getALIGNMENTMileage()); //new v6
        newCarValues.put(KEY_BRAKEPAD_DATE, _car.getBRAKEPADDate()); //new v6
        newCarValues.put(KEY_BRAKEPAD_FREQUENCY, _car.getBRAKEPADFrequency()); //new v6
        newCarValues.put(KEY_BRAKEPAD_MILEAGE, _car.getBRAKEPADMileage()); //new v6
        newCarValues.put(KEY_STEERING_DATE, _car.getSTEERINGDate()); //new v6
        newCarValues.put(KEY_STEERING_FREQUENCY, _car.getSTEERINGFrequency()); //new v6
        newCarValues.put(KEY_STEERING_MILEAGE, _car.getSTEERINGMileage()); //new v6
        newCarValues.put(KEY_TIMING_DATE, _car.getTIMINGDate()); //new v6
        newCarValues.put(KEY_TIMING_FREQUENCY, _car.getTIMINGFrequency()); //new v6
        newCarValues.put(KEY_TIMING_MILEAGE, _car.getTIMINGMileage()); //new v6
        newCarValues.put(KEY_BATTERY_DATE, _car.getBATTERYDate()); //new v6
        newCarValues.put(KEY_BATTERY_FREQUENCY, _car.getBATTERYFrequency()); //new v6
        newCarValues.put(KEY_BATTERY_MILEAGE, _car.getBATTERYMileage()); //new v6
        // Putting a null here stores NULL rather than the column default, because SQLite applies a
        // DEFAULT only to columns left out of the insert. The same holds for custom2_name and
        // note.
        newCarValues.put(KEY_CUSTOM1_NAME, _car.getCUSTOM1Name()); //new v6
        newCarValues.put(KEY_CUSTOM1_DATE, _car.getCUSTOM1Date()); //new v6
        newCarValues.put(KEY_CUSTOM1_FREQUENCY, _car.getCUSTOM1Frequency()); //new v6
        newCarValues.put(KEY_CUSTOM1_MILEAGE, _car.getCUSTOM1Mileage()); //new v6
        newCarValues.put(KEY_CUSTOM2_NAME, _car.getCUSTOM2Name()); //new v6
        newCarValues.put(KEY_CUSTOM2_DATE, _car.getCUSTOM2Date()); //new v6
        newCarValues.put(KEY_CUSTOM2_FREQUENCY, _car.getCUSTOM2Frequency()); //new v6
        newCarValues.put(KEY_CUSTOM2_MILEAGE, _car.getCUSTOM2Mileage()); //new v6
        newCarValues.put(KEY_NOTE, _car.getNOTE()); //new v6

        // Insert the row.
        return db.insert(DATABASE_TABLE, null, newCarValues);
    }

    //Add an MPG Record
    public long addMPG(MPGOld _mpg) {
        // Create a new row of values to insert.
        ContentValues newMPGValues = new ContentValues();
        // Assign values for each row.
        newMPGValues.put(KEY_CARID, _mpg.getCarId());
        // All six columns besides recordid are not null, so each getter must yield a value.
        // db.insert returns the new recordid, or -1 on failure. A partial value of 4 makes the row
        // count as the odometer row for the queries that filter on that flag.
        newMPGValues.put(KEY_DATE, _mpg.getDate());
        newMPGValues.put(KEY_MILEAGE, _mpg.getMileage());
        newMPGValues.put(KEY_VOLUME, _mpg.getVolume());
        newMPGValues.put(KEY_PRICE, _mpg.getPrice());
        newMPGValues.put(KEY_PARTIAL, _mpg.getPartial());
        // Insert the row.
        return db.insert(DATABASE_TABLE_MPG, null, newMPGValues);
    }


    /**
     * Requires an earlier open(). db still points at the closed database afterwards, so any later
     * call needs open() again.
     */
    public void close() {
        db.close();
    }

    public void deleteAll() {    //deletes every record from both tables and vacuums the db to reclaim space
        // Both deletes share one transaction, so neither table is emptied unless the other is too.
        // A throw before setTransactionSuccessful rolls both back in endTransaction.
        db.beginTransaction();
        try {
            //delete all user records
            db.delete(DATABASE_TABLE, null, null);
            // A null where clause removes every row of the table. The autoincrement counters in
            // sqlite_sequence are left as they were.
            db.delete(DATABASE_TABLE_MPG, null, null);
            db.setTransactionSuccessful();
        } finally {
            // SQLite refuses VACUUM inside a transaction, so it runs only after endTransaction.
            // Rebuilding the file then returns the pages freed by the deletes.
            db.endTransaction();
        }
        //reclaim space
        db.execSQL("vacuum");
    }

    //Delete an MPG Record
    public boolean deleteMPGRecord(long rowIndex) {
        // Returns true when a row with this recordid existed. Because recordid is the primary key,
        // at most one row goes. The odometer row can be removed this way too, since no
        // partialfillup filter applies.
        return db.delete(DATABASE_TABLE_MPG, KEY_RECORDID +
                "=" + rowIndex, null) > 0;
    }

    public Cursor getAllCarsCursor() {
        // Projects _id plus fifteen columns ending at cabin_air_filter_frequency, ordered by _id
        // ascending. The later mileage, v6 and note columns are not in the cursor, so
        // getColumnIndex returns -1 for them.
        return db.query(DATABASE_TABLE,
                new String[]{KEY_ID, KEY_NAME, KEY_MAKE, KEY_OIL_CHANGE_DATE, KEY_DATE_FREQUENCY, KEY_MILE_FREQUENCY, KEY_DAILY_MILEAGE, KEY_LAST_MILEAGE, KEY_LAST_INSPECTION_DATE,
                        KEY_TIRE_ROTATION_DATE, KEY_TIRE_ROTATION_FREQUENCY, KEY_TIRE_ROTATION_MILEAGE, KEY_AIR_FILTER_DATE, KEY_AIR_FILTER_FREQUENCY, KEY_CABIN_AIR_FILTER_DATE, KEY_CABIN_AIR_FILTER_FREQUENCY},
                null, null, null, null, KEY_ID);
    }

    public Cursor getAllCarsIndexCursor() {
        // Returns only _id values, ascending. A caller can walk the ids and pass each one to
        // getCar or setCursorToCar.
        return db.query(DATABASE_TABLE,
                new String[]{KEY_ID},
                null, null, null, null, KEY_ID);
    }

    public Cursor getAllMpgRecords(long carId) {
        // Returns one car's records newest first, leaving out the partialfillup 4 row. The columns
        // are recordid, date, mileage, volume, price and partialfillup, at indexes 0 to 5.
        return db.query(DATABASE_TABLE_MPG,
                new String[]{KEY_RECORDID, KEY_DATE, KEY_MILEAGE, KEY_VOLUME, KEY_PRICE, KEY_PARTIAL},
                KEY_CARID + " = " + carId + " AND " + KEY_PARTIAL + "!= 4", null, null, null, KEY_DATE + " DESC");
    }

    /**
     * Throws SQLException when no car has this _id. Columns are read by name, so the projection
     * order can change freely. The arguments to CarOld, however, must stay in the order of its
     * constructor's parameters.
     */
    public CarOld getCar(long rowIndex) throws SQLException {
        // _id is unique, so the where clause matches at most one row and the distinct flag changes
        // nothing. The projection lists all fifty-six columns of cars.
        Cursor result = db.query(true, DATABASE_TABLE,
                new String[]{KEY_ID, KEY_NAME, KEY_MAKE,
                        KEY_OIL_CHANGE_DATE, KEY_DATE_FREQUENCY, KEY_MILE_FREQUENCY, KEY_DAILY_MILEAGE,
                        KEY_LAST_MILEAGE, KEY_LAST_INSPECTION_DATE, KEY_TIRE_ROTATION_DATE,
                        KEY_TIRE_ROTATION_FREQUENCY, KEY_TIRE_ROTATION_MILEAGE, KEY_AIR_FILTER_DATE,
                        KEY_AIR_FILTER_FREQUENCY, KEY_CABIN_AIR_FILTER_DATE, KEY_CABIN_AIR_FILTER_FREQUENCY,
                        KEY_AIR_FILTER_MILEAGE, KEY_CABIN_AIR_FILTER_MILEAGE, KEY_WIPER_DATE,
                        KEY_WIPER_FREQUENCY, KEY_WIPER_MILEAGE, KEY_TRANSMISSION_DATE,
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
                        KEY_CUSTOM2_MILEAGE, KEY_NOTE},
                KEY_ID + "=" + rowIndex, null, null, null, null, null);

        // getCount is tested first, so an empty cursor is closed before the throw. Otherwise
        // moveToFirst puts the cursor on the single row that every getter below reads.
        if ((result.getCount() == 0) || !result.moveToFirst()) {
            result.close();
            throw new SQLException("No car found for row: "
                    + rowIndex);
        }

        //Create a car POJO to return.
        String name = result.getString(result.getColumnIndex(KEY_NAME));
        // Every column read below is named in the projection, so getColumnIndex never returns -1
        // here. Dropping a key from the projection while keeping its read would pass -1 to the
        // getter.
        String make = result.getString(result.getColumnIndex(KEY_MAKE));
        // getLong results are autoboxed into Long locals for dates and frequencies. Mileage
        // columns are read with getInt into plain ints.
        Long oilChangeDate = result.getLong(
                result.getColumnIndex(KEY_OIL_CHANGE_DATE));
        Long dateFrequency = result.getLong(
                result.getColumnIndex(KEY_DATE_FREQUENCY));
        int mileFrequency = result.getInt(
                result.getColumnIndex(KEY_MILE_FREQUENCY));
        int dailyMileage = result.getInt(
                result.getColumnIndex(KEY_DAILY_MILEAGE));
        int lastMileage = result.getInt(
                result.getColumnIndex(KEY_LAST_MILEAGE));
        Long lastInspectionDate = result.getLong(
                result.getColumnIndex(KEY_LAST_INSPECTION_DATE));
        Long tireRotationDate = result.getLong(
                result.getColumnIndex(KEY_TIRE_ROTATION_DATE));
        Long tireRotationFrequency = result.getLong(
                result.getColumnIndex(KEY_TIRE_ROTATION_FREQUENCY));
        int tireRotationMileage = result.getInt(
                result.getColumnIndex(KEY_TIRE_ROTATION_MILEAGE));
        Long airFilterDate = result.getLong(
                result.getColumnIndex(KEY_AIR_FILTER_DATE));
        Long airFilterFrequency = result.getLong(
                result.getColumnIndex(KEY_AIR_FILTER_FREQUENCY));
        Long cabinAirFilterDate = result.getLong(
                result.getColumnIndex(KEY_CABIN_AIR_FILTER_DATE));
        Long cabinAirFilterFrequency = result.getLong(
                result.getColumnIndex(KEY_CABIN_AIR_FILTER_FREQUENCY));
        int airFilterMileage = result.getInt(
                result.getColumnIndex(KEY_AIR_FILTER_MILEAGE)); //new v6
        int cabinAirFilterMileage = result.getInt(
                result.getColumnIndex(KEY_CABIN_AIR_FILTER_MILEAGE)); //new v6
        Long wiperDate = result.getLong(
                result.getColumnIndex(KEY_WIPER_DATE)); //new v6
        Long wiperFrequency = result.getLong(
                result.getColumnIndex(KEY_WIPER_FREQUENCY)); //new v6
        int wiperMileage = result.getInt(
                result.getColumnIndex(KEY_WIPER_MILEAGE)); //new v6
        Long transmissionDate = result.getLong(
                result.getColumnIndex(KEY_TRANSMISSION_DATE)); //new v6
        Long transmissionFrequency = result.getLong(
                result.getColumnIndex(KEY_TRANSMISSION_FREQUENCY)); //new v6
        int transmissionMileage = result.getInt(
                result.getColumnIndex(KEY_TRANSMISSION_MILEAGE)); //new v6
        Long coolantDate = result.getLong(
                result.getColumnIndex(KEY_COOLANT_DATE)); //new v6
        Long coolantFrequency = result.getLong(
                result.getColumnIndex(KEY_COOLANT_FREQUENCY)); //new v6
        int coolantMileage = result.getInt(
                result.getColumnIndex(KEY_COOLANT_MILEAGE)); //new v6
        Long brakefluidDate = result.getLong(
                result.getColumnIndex(KEY_BRAKEFLUID_DATE)); //new v6
        Long brakefluidFrequency = result.getLong(
                result.getColumnIndex(KEY_BRAKEFLUID_FREQUENCY)); //new v6
        int brakefluidMileage = result.getInt(
                result.getColumnIndex(KEY_BRAKEFLUID_MILEAGE)); //new v6
        Long sparkDate = result.getLong(
                result.getColumnIndex(KEY_SPARK_DATE)); //new v6
        Long sparkFrequency = result.getLong(
                result.getColumnIndex(KEY_SPARK_FREQUENCY)); //new v6
        int sparkMileage = result.getInt(
                result.getColumnIndex(KEY_SPARK_MILEAGE)); //new v6
        Long alignmentDate = result.getLong(
                result.getColumnIndex(KEY_ALIGNMENT_DATE)); //new v6
        Long alignmentFrequency = result.getLong(
                result.getColumnIndex(KEY_ALIGNMENT_FREQUENCY)); //new v6
        int alignmentMileage = result.getInt(
                result.getColumnIndex(KEY_ALIGNMENT_MILEAGE)); //new v6
        Long brakepadDate = result.getLong(
                result.getColumnIndex(KEY_BRAKEPAD_DATE)); //new v6
        Long brakepadFrequency = result.getLong(
                result.getColumnIndex(KEY_BRAKEPAD_FREQUENCY)); //new v6
        int brakepadMileage = result.getInt(
                result.getColumnIndex(KEY_BRAKEPAD_MILEAGE)); //new v6
        Long steeringDate = result.getLong(
                result.getColumnIndex(KEY_STEERING_DATE)); //new v6
        Long steeringFrequency = result.getLong(
                result.getColumnIndex(KEY_STEERING_FREQUENCY)); //new v6
        int steeringMileage = result.getInt(
                result.getColumnIndex(KEY_STEERING_MILEAGE)); //new v6
        Long timingDate = result.getLong(
                result.getColumnIndex(KEY_TIMING_DATE)); //new v6
        Long timingFrequency = result.getLong(
                result.getColumnIndex(KEY_TIMING_FREQUENCY)); //new v6
        int timingMileage = result.getInt(
                result.getColumnIndex(KEY_TIMING_MILEAGE)); //new v6
        Long batteryDate = result.getLong(
                result.getColumnIndex(KEY_BATTERY_DATE)); //new v6
        Long batteryFrequency = result.getLong(
                result.getColumnIndex(KEY_BATTERY_FREQUENCY)); //new v6
        int batteryMileage = result.getInt(
                result.getColumnIndex(KEY_BATTERY_MILEAGE)); //new v6
        // Read with getString, so a NULL stored by an insert with a null custom name comes back as
        // null.
        String custom1Name = result.getString(
                result.getColumnIndex(KEY_CUSTOM1_NAME)); //new v6
        Long custom1Date = result.getLong(
                result.getColumnIndex(KEY_CUSTOM1_DATE)); //new v6
        Long custom1Frequency = result.getLong(
                result.getColumnIndex(KEY_CUSTOM1_FREQUENCY)); //new v6
        int custom1Mileage = result.getInt(
                result.getColumnIndex(KEY_CUSTOM1_MILEAGE)); //new v6
        String custom2Name = result.getString(
                result.getColumnIndex(KEY_CUSTOM2_NAME)); //new v6
        Long custom2Date = result.getLong(
                result.getColumnIndex(KEY_CUSTOM2_DATE)); //new v6
        Long custom2Frequency = result.getLong(
                result.getColumnIndex(KEY_CUSTOM2_FREQUENCY)); //new v6
        int custom2Mileage = result.getInt(
                result.getColumnIndex(KEY_CUSTOM2_MILEAGE)); //new v6
        String note = result.getString(
                result.getColumnIndex(KEY_NOTE)); //new v6

        // Every value has already been copied into locals, so the cursor can be closed before the
        // CarOld is built.
        result.close();


        // Many neighbouring arguments share a type, Long or int, so swapping two of them still
        // compiles. The mistake then shows up only as values landing in the wrong field.
        return new CarOld(name, make, oilChangeDate, dateFrequency,
                mileFrequency, dailyMileage, lastMileage, lastInspectionDate,
                tireRotationDate, tireRotationFrequency, tireRotationMileage, airFilterDate,
                airFilterFrequency, cabinAirFilterDate, cabinAirFilterFrequency, airFilterMileage, cabinAirFilterMileage,
                wiperDate, wiperFrequency, wiperMileage, transmissionDate, transmissionFrequency,
                transmissionMileage, coolantDate, coolantFrequency, coolantMileage, brakefluidDate,
                brakefluidFrequency, brakefluidMileage, sparkDate, sparkFrequency, sparkMileage,
                alignmentDate, alignmentFrequency, alignmentMileage, brakepadDate, brakepadFrequency,
                brakepadMileage, steeringDate, steeringFrequency, steeringMileage, timingDate,
                timingFrequency, timingMileage, batteryDate, batteryFrequency, batteryMileage,
                custom1Name, custom1Date, custom1Frequency, custom1Mileage,
                custom2Name, custom2Date, custom2Frequency, custom2Mileage, note);
    }

    /**
     * Uses the same one-row lookup as getCar but projects only name, so getString(0) reads it.
     * Throws SQLException after closing the cursor when no car has this _id.
     */
    public String getName(long rowIndex) throws SQLException {
        String response = "";

        Cursor result = db.query(true, DATABASE_TABLE, new String[]{
                        KEY_NAME},
                KEY_ID + "=" + rowIndex, null, null, null, null, null);

        if (result.getCount() == 0 || !result.moveToFirst()) {
            result.close();
            throw new SQLException("No car found for row: "
                    + rowIndex);
        }

        response = result.getString(0);
        result.close();
        return response;
    }

    /**
     * Returns the mileage of this car's earliest record strictly after _date, skipping the
     * partialfillup 4 row, or -1 when there is none. Example: with records dated 100, 200 and 300,
     * a _date of 150 gives the mileage of the 200 record, and a _date of 300 gives -1.
     */
    public double getNextMileage(long _carId, long _date) {
        double response = -1;
        Cursor result = db.query(true, DATABASE_TABLE_MPG, new String[]{
                        KEY_MILEAGE}, KEY_CARID + "=" + _carId + " AND " + KEY_DATE + ">" + _date + " AND " + KEY_PARTIAL + "!= 4", null,
                null, null, KEY_DATE + " ASC", null);

        if (result.getCount() == 0 || !result.moveToFirst()) {
            result.close();
            return response;
        }
        response = result.getDouble(0);
        result.close();
        return response;
    }

    /**
     * Same lookup as getName but for note. Freshly created tables and upgraded rows default it to
     * 'None', and a null passed to insertCar, updateCar or updateNote stores NULL instead.
     */
    public String getNote(long rowIndex) throws SQLException {
        String response = "";

        Cursor result = db.query(true, DATABASE_TABLE, new String[]{
                        KEY_NOTE},
                KEY_ID + "=" + rowIndex, null, null, null, null, null);

        if (result.getCount() == 0 || !result.moveToFirst()) {
            result.close();
            throw new SQLException("No car found for row: "
                    + rowIndex);
        }

        response = result.getString(0);
        result.close();
        return response;
    }

    /**
     * Same columns, order and odometer-row exclusion as getAllMpgRecords, but limited to recent
     * records. Example: writing M for Constants.monthInMsec and T for now, only records with date
     * at least T minus 3M are returned.
     */
    public Cursor getPartialMpgRecords(long carId) {
        long threeMonths = 3;
        // The cutoff comes from the device clock on each call, so the same rows can drop out of
        // later results as time passes.
        long threeMonthsAgo = Calendar.getInstance().getTimeInMillis()
                - threeMonths * Constants.monthInMsec;
        return db.query(DATABASE_TABLE_MPG,
                new String[]{KEY_RECORDID, KEY_DATE, KEY_MILEAGE, KEY_VOLUME, KEY_PRICE, KEY_PARTIAL},
                (KEY_CARID + " = " + carId + " AND " + KEY_DATE + " >= " + threeMonthsAgo + " AND " + KEY_PARTIAL + "!= 4"), null, null, null, KEY_DATE + " DESC");
    }

    /**
     * Returns the mileage of the latest record strictly before _date, skipping the odometer row,
     * or -1 when there is none. Example: with records dated 100, 200 and 300, a _date of 250 gives
     * the 200 record's mileage, and a _date of 100 gives -1.
     */
    public double getPreviousMileage(long _carId, long _date) {
        double response = -1;
        Cursor result = db.query(true, DATABASE_TABLE_MPG, new String[]{
                        KEY_MILEAGE}, KEY_CARID + "=" + _carId + " AND " + KEY_DATE + "<" + _date + " AND " + KEY_PARTIAL + "!= 4", null,
                null, null, KEY_DATE + " DESC", null);

        if (result.getCount() == 0 || !result.moveToFirst()) {
            result.close();
            return response;
        }
        response = result.getDouble(0);
        result.close();
        return response;
    }

    /**
     * Unlike the other previous lookups, this one has no partialfillup filter, so the car's
     * odometer row can be the one it reads. When no earlier row exists, mileage and time stay 0
     * and an MPGOld is still returned rather than a -1 marker.
     */
    public MPGOld getPreviousOdometer(long _carId, long _date) {
        double response = 0;
        long time = 0;

        Cursor result = db.query(true, DATABASE_TABLE_MPG, new String[]{
                        KEY_MILEAGE, KEY_DATE}, KEY_CARID + "=" + _carId + " AND " + KEY_DATE + "<" + _date, null,
                null, null, KEY_DATE + " DESC", null);

        // Column 0 is mileage and column 1 is date, following the projection order. Only the
        // newest earlier row is read.
        if (result.getCount() != 0 && result.moveToFirst()) {
            response = result.getDouble(0);
            time = result.getLong(1);
        }
        result.close();
        return new MPGOld(_carId, time, response, 0, 0, 4);
    }

    /**
     * Returns the price of the latest non-odometer record strictly before _date, or -1 when there
     * is none. Example: records priced 3.1 at date 100 and 3.4 at date 200 with a _date of 300
     * give 3.4.
     */
    public double getPreviousPrice(long _carId, long _date) {
        double response = -1;
        Cursor result = db.query(true, DATABASE_TABLE_MPG, new String[]{
                        KEY_PRICE}, KEY_CARID + "=" + _carId + " AND " + KEY_DATE + "<" + _date + " AND " + KEY_PARTIAL + "!= 4", null,
                null, null, KEY_DATE + " DESC", null);

        if (result.getCount() == 0 || !result.moveToFirst()) {
            result.close();
            return response;
        }
        response = result.getDouble(0);
        result.close();
        return response;
    }

    public double getPreviousVolume(long _carId, long _date) {
        // Starts at 0 and becomes -1 only when no earlier record exists. A caller can therefore
        // tell that case from one where no earlier volume is positive.
        double response = 0;
        Cursor result = db.query(true, DATABASE_TABLE_MPG, new String[]{
                        KEY_VOLUME}, KEY_CARID + "=" + _carId + " AND " + KEY_DATE + "<" + _date + " AND " + KEY_PARTIAL + "!= 4", null,
                null, null, KEY_DATE + " DESC", null);

        if (result.getCount() == 0 || !result.moveToFirst()) {
            response = -1;
        } else {
            //take the most recent record with a positive volume, otherwise the oldest record's volume
            while (!result.isAfterLast()) {
                // Example: earlier records newest first with volumes 0, 0 and 12.5 are read in
                // turn, and 12.5 ends the loop. If all three are 0, the loop runs out and the
                // oldest value, 0, is returned.
                response = result.getDouble(0);
                // moveToNext comes before the test, so the loop ends either at the break or when
                // isAfterLast becomes true past the oldest row.
                result.moveToNext();
                if (response > 0.0) {
                    break;
                }
            }
        }

        result.close();
        return response;
    }

    /**
     * Returns one record by recordid, with date, mileage, volume, price and partialfillup at
     * indexes 0 to 4. Unlike setCursorToCar, it is returned before its first row and is simply
     * empty when nothing matches.
     */
    public Cursor getRecordCursor(long recordId) {
        return db.query(DATABASE_TABLE_MPG,
                new String[]{KEY_DATE, KEY_MILEAGE, KEY_VOLUME, KEY_PRICE, KEY_PARTIAL},
                KEY_RECORDID + " = " + recordId, null, null, null, null);
    }

    /**
     * The first successful call triggers onCreate or onUpgrade. If getWritableDatabase throws
     * SQLiteException, the readable database is tried; if that also throws, the exception leaves
     * open() as its throws clause declares.
     */
    public void open() throws SQLiteException {
        try {
            db = dbHelper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = dbHelper.getReadableDatabase();
        }
    }

    /**
     * Deletes every mpg row of the car, odometer row included, since no partialfillup filter
     * applies. Returns true when at least one row went.
     */
    public boolean removeAllMpgRecods(long _carId) {
        return db.delete(DATABASE_TABLE_MPG, KEY_CARID +
                "=" + _carId, null) > 0;
    }

    /**
     * Deletes only the cars row. mpg rows with this carid stay until removeAllMpgRecods is called
     * with the same id.
     */
    public boolean removeCar(long _rowIndex) {
        return db.delete(DATABASE_TABLE, KEY_ID +
                "=" + _rowIndex, null) > 0;
    }

    /**
     * After this method, db refers to a closed database, so open() is needed before any further
     * query. The app's database file is opened read-write and closed at once. openDatabase
     * throws SQLiteException if it cannot open a file there.
     */
    public void reset() {
        //close the database
        if (db != null && db.isOpen()) {
            // The null check lets reset run before any open(), when db has never been assigned.
            db.close();
        }
        //reopen the database file and close it again
        db = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.close();
    }

    public Cursor setCursorToCar(long rowIndex) throws SQLException {
        // Projects the same sixteen columns as getAllCarsCursor, ordered by _id, but for a single
        // car.
        Cursor cursor = db.query(true, DATABASE_TABLE, new String[]{KEY_ID, KEY_NAME, KEY_MAKE,
                        KEY_OIL_CHANGE_DATE, KEY_DATE_FREQUENCY, KEY_MILE_FREQUENCY, KEY_DAILY_MILEAGE, KEY_LAST_MILEAGE, KEY_LAST_INSPECTION_DATE,
                        KEY_TIRE_ROTATION_DATE, KEY_TIRE_ROTATION_FREQUENCY, KEY_TIRE_ROTATION_MILEAGE, KEY_AIR_FILTER_DATE,
                        KEY_AIR_FILTER_FREQUENCY, KEY_CABIN_AIR_FILTER_DATE, KEY_CABIN_AIR_FILTER_FREQUENCY},
                KEY_ID + "=" + rowIndex, null, null, null, KEY_ID, null);
        // When no car matches, the cursor is closed and SQLException is thrown. Otherwise the
        // cursor is returned already on its row, and the caller must close it.
        if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
            cursor.close();
            throw new SQLException("No car found for row: "
                    + rowIndex);
        }
        return cursor;
    }

    /**
     * Sets one date column of one car and leaves every other column alone. Returns false when no
     * car has this _id. The update...Date methods below repeat this shape, each with its own
     * column.
     */
    public boolean updateALIGNMENTDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_ALIGNMENT_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Changes only air_filter_date. The matching mileage column can be set through
     * updateLastMileage with KEY_AIR_FILTER_MILEAGE.
     */
    public boolean updateAirFilterDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_AIR_FILTER_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }


    /**
     * Writes battery_date only. battery_frequency is changed only through updateCar or set at
     * insert and upgrade.
     */
    public boolean updateBATTERYDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_BATTERY_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    public boolean updateBRAKEFLUIDDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_BRAKEFLUID_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    public boolean updateBRAKEPADDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_BRAKEPAD_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    public boolean updateCOOLANTDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_COOLANT_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Changes custom1_date only. custom1_name is left as stored and is changed only through
     * updateCar.
     */
    public boolean updateCUSTOM1Date(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_CUSTOM1_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Same for the second custom item: only custom2_date changes, and custom2_name is untouched.
     */
    public boolean updateCUSTOM2Date(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_CUSTOM2_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Changes only cabin_air_filter_date. Its frequency keeps whatever insertCar, updateCar or the
     * upgrade default put there.
     */
    public boolean updateCabinAirFilterDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_CABIN_AIR_FILTER_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Overwrites every column except _id with the CarOld's values, including note and both custom
     * names. A CarOld read by getCar, changed and passed back therefore keeps all its other
     * values. Returns false when no row has rowIndex.
     */
    public boolean updateCar(long rowIndex, CarOld car) {
        ContentValues newValues = new ContentValues();
        // A null from a string getter stores NULL, as in insertCar, rather than restoring a column
        // default.
        newValues.put(KEY_NAME, car.getName());
        newValues.put(KEY_MAKE, car.getMake());
        newValues.put(KEY_OIL_CHANGE_DATE, car.getOilChangeDate());
        newValues.put(KEY_DATE_FREQUENCY, car.getDateFrequency());
        newValues.put(KEY_MILE_FREQUENCY, car.getMileFrequency());
        newValues.put(KEY_DAILY_MILEAGE, car.getDailyMileage());
        newValues.put(KEY_LAST_MILEAGE, car.getLastMileage());
        newValues.put(KEY_LAST_INSPECTION_DATE, car.getLastInspectionDate());
        newValues.put(KEY_TIRE_ROTATION_DATE, car.getTireRotationDate());
        newValues.put(KEY_TIRE_ROTATION_FREQUENCY, car.getTireRotationFrequency());
        newValues.put(KEY_TIRE_ROTATION_MILEAGE, car.getTireRotationMileage());
        newValues.put(KEY_AIR_FILTER_DATE, car.getAirFilterDate());
        newValues.put(KEY_AIR_FILTER_FREQUENCY, car.getAirFilterFrequency());
        newValues.put(KEY_CABIN_AIR_FILTER_DATE, car.getCabinAirFilterDate());
        newValues.put(KEY_CABIN_AIR_FILTER_FREQUENCY, car.getCabinAirFilterFrequency());
        newValues.put(KEY_AIR_FILTER_MILEAGE, car.getAIRFILTERMileage()); //new v6
        newValues.put(KEY_CABIN_AIR_FILTER_MILEAGE, car.getCABINAIRFILTERMileage()); //new v6
        newValues.put(KEY_WIPER_DATE, car.getWIPERDate()); //new v6
        newValues.put(KEY_WIPER_FREQUENCY, car.getWIPERFrequency()); //new v6
        newValues.put(KEY_WIPER_MILEAGE, car.getWIPERMileage()); //new v6
        newValues.put(KEY_TRANSMISSION_DATE, car.getTRANSMISSIONDate()); //new v6
        newValues.put(KEY_TRANSMISSION_FREQUENCY, car.getTRANSMISSIONFrequency()); //new v6
        newValues.put(KEY_TRANSMISSION_MILEAGE, car.getTRANSMISSIONMileage()); //new v6
        newValues.put(KEY_COOLANT_DATE, car.getCOOLANTDate()); //new v6
        newValues.put(KEY_COOLANT_FREQUENCY, car.getCOOLANTFrequency()); //new v6
        newValues.put(KEY_COOLANT_MILEAGE, car.getCOOLANTMileage()); //new v6
        newValues.put(KEY_BRAKEFLUID_DATE, car.getBRAKEFLUIDDate()); //new v6
        newValues.put(KEY_BRAKEFLUID_FREQUENCY, car.getBRAKEFLUIDFrequency()); //new v6
        newValues.put(KEY_BRAKEFLUID_MILEAGE, car.getBRAKEFLUIDMileage()); //new v6
        newValues.put(KEY_SPARK_DATE, car.getSPARKDate()); //new v6
        newValues.put(KEY_SPARK_FREQUENCY, car.getSPARKFrequency()); //new v6
        newValues.put(KEY_SPARK_MILEAGE, car.getSPARKMileage()); //new v6
        newValues.put(KEY_ALIGNMENT_DATE, car.getALIGNMENTDate()); //new v6
        newValues.put(KEY_ALIGNMENT_FREQUENCY, car.getALIGNMENTFrequency()); //new v6
        newValues.put(KEY_ALIGNMENT_MILEAGE, car.getALIGNMENTMileage()); //new v6
        newValues.put(KEY_BRAKEPAD_DATE, car.getBRAKEPADDate()); //new v6
        newValues.put(KEY_BRAKEPAD_FREQUENCY, car.getBRAKEPADFrequency()); //new v6
        newValues.put(KEY_BRAKEPAD_MILEAGE, car.getBRAKEPADMileage()); //new v6
        newValues.put(KEY_STEERING_DATE, car.getSTEERINGDate()); //new v6
        newValues.put(KEY_STEERING_FREQUENCY, car.getSTEERINGFrequency()); //new v6
        newValues.put(KEY_STEERING_MILEAGE, car.getSTEERINGMileage()); //new v6
        newValues.put(KEY_TIMING_DATE, car.getTIMINGDate()); //new v6
        newValues.put(KEY_TIMING_FREQUENCY, car.getTIMINGFrequency()); //new v6
        newValues.put(KEY_TIMING_MILEAGE, car.getTIMINGMileage()); //new v6
        newValues.put(KEY_BATTERY_DATE, car.getBATTERYDate()); //new v6
        newValues.put(KEY_BATTERY_FREQUENCY, car.getBATTERYFrequency()); //new v6
        newValues.put(KEY_BATTERY_MILEAGE, car.getBATTERYMileage()); //new v6
        newValues.put(KEY_CUSTOM1_NAME, car.getCUSTOM1Name()); //new v6
        newValues.put(KEY_CUSTOM1_DATE, car.getCUSTOM1Date()); //new v6
        newValues.put(KEY_CUSTOM1_FREQUENCY, car.getCUSTOM1Frequency()); //new v6
        newValues.put(KEY_CUSTOM1_MILEAGE, car.getCUSTOM1Mileage()); //new v6
        newValues.put(KEY_CUSTOM2_NAME, car.getCUSTOM2Name()); //new v6
        newValues.put(KEY_CUSTOM2_DATE, car.getCUSTOM2Date()); //new v6
        newValues.put(KEY_CUSTOM2_FREQUENCY, car.getCUSTOM2Frequency()); //new v6
        newValues.put(KEY_CUSTOM2_MILEAGE, car.getCUSTOM2Mileage()); //new v6
        newValues.put(KEY_NOTE, car.getNOTE()); //new v6
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Writes last_inspection_date, the one date column whose key does not follow the
     * item-plus-_DATE naming.
     */
    public boolean updateInspectionDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_LAST_INSPECTION_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * column is used as the SET target, so it must name an existing column of cars, for example
     * KEY_LAST_MILEAGE or one of the *_MILEAGE keys. The value is put as an int whichever column
     * it is.
     */
    public boolean updateLastMileage(long rowIndex, int mileage, String column) {
        ContentValues newValues = new ContentValues();
        newValues.put(column, mileage);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Rewrites date, mileage, volume, partialfillup and price of one record by recordid but never
     * its carid, so a record cannot be moved to another car this way.
     */
    public boolean updateMPGRecord(long rowIndex, MPGOld mpg) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_DATE, mpg.getDate());
        newValues.put(KEY_MILEAGE, mpg.getMileage());
        newValues.put(KEY_VOLUME, mpg.getVolume());
        newValues.put(KEY_PARTIAL, mpg.getPartial());
        newValues.put(KEY_PRICE, mpg.getPrice());
        return db.update(DATABASE_TABLE_MPG, newValues,
                KEY_RECORDID + "=" + rowIndex, null) > 0;
    }

    /**
     * Sets note only. Passing null stores NULL, which getNote then returns as null.
     */
    public boolean updateNote(long rowIndex, String note) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_NOTE, note);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Keeps one odometer row per car. The update matches every partialfillup 4 row of
     * mpg.getCarId(), and only when it changed none is a new row inserted. Example: the first call
     * for car 3 inserts a row, and later calls for car 3 overwrite that row's date, mileage,
     * volume, price and flag.
     */
    public void updateOdometer(MPGOld mpg) {

        ContentValues newValues = new ContentValues();
        long carId = mpg.getCarId();
        // partialfillup is written from mpg as well. The row keeps matching later calls only while
        // mpg.getPartial() is 4.
        newValues.put(KEY_CARID, carId);
        newValues.put(KEY_DATE, mpg.getDate());
        newValues.put(KEY_MILEAGE, mpg.getMileage());
        newValues.put(KEY_VOLUME, mpg.getVolume());
        newValues.put(KEY_PRICE, mpg.getPrice());
        newValues.put(KEY_PARTIAL, mpg.getPartial());
        // partialfillup 4 marks the car's odometer-only record; insert it if none exists yet
        if (db.update(DATABASE_TABLE_MPG, newValues,
                KEY_PARTIAL + " = " + 4 + " AND " + KEY_CARID + " = " + carId, null) == 0) {
            db.insert(DATABASE_TABLE_MPG, null, newValues);
        }


    }

    /**
     * Writes oil_change_date only. date_frequency and mile_frequency are left as stored.
     */
    public boolean updateOilChangeDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_OIL_CHANGE_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Writes spark_date only. Like the other item dates, it is a millisecond value compared
     * elsewhere against frequencies stored in milliseconds.
     */
    public boolean updateSPARKDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_SPARK_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Writes steering_date only, leaving steering_frequency and steering_mileage unchanged.
     */
    public boolean updateSTEERINGDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_STEERING_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Writes timing_date only, leaving timing_frequency and timing_mileage unchanged.
     */
    public boolean updateTIMINGDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_TIMING_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Writes transmission_date only, leaving transmission_frequency and transmission_mileage
     * unchanged.
     */
    public boolean updateTRANSMISSIONDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_TRANSMISSION_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Writes tire_rotation_date only, one of the v5 columns that a version 4 database gains in
     * onUpgrade.
     */
    public boolean updateTireRotationDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_TIRE_ROTATION_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * Writes wiper_date only, leaving wiper_frequency and wiper_mileage unchanged.
     */
    public boolean updateWIPERDate(long rowIndex, long date) {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_WIPER_DATE, date);
        return db.update(DATABASE_TABLE, newValues,
                KEY_ID + "=" + rowIndex, null) > 0;
    }

    /**
     * A static nested class, so it holds no reference to an adapter. It reads the KEY_ and table
     * name constants of the outer class directly.
     */
    private static class DBOpenHelper extends SQLiteOpenHelper {

        // SQL Statement to create a new database for car information.
        private static final String DATABASE_CREATE = "create table " +
                DATABASE_TABLE + " (" + KEY_ID +
                " integer primary key autoincrement, "
                + KEY_NAME + " text not null, "
                + KEY_MAKE + " text not null, "
                + KEY_OIL_CHANGE_DATE + " long not null, "
                + KEY_DATE_FREQUENCY + " long not null, "
                + KEY_MILE_FREQUENCY + " int not null, "
                + KEY_DAILY_MILEAGE + " int not null, "
                + KEY_LAST_MILEAGE + " int, "
                + KEY_LAST_INSPECTION_DATE + " long, "
                + KEY_TIRE_ROTATION_DATE + " long, "
                + KEY_TIRE_ROTATION_FREQUENCY + " long, "
                + KEY_TIRE_ROTATION_MILEAGE + " int, "
                + KEY_AIR_FILTER_DATE + " long, "
                + KEY_AIR_FILTER_FREQUENCY + " long, "
                + KEY_CABIN_AIR_FILTER_DATE + " long, "
                + KEY_CABIN_AIR_FILTER_FREQUENCY + " long, "
                + KEY_AIR_FILTER_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_CABIN_AIR_FILTER_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_WIPER_DATE + " long , " //added v6
                + KEY_WIPER_FREQUENCY + " long, " //added v6
                + KEY_WIPER_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_TRANSMISSION_DATE + " long , " //added v6
                + KEY_TRANSMISSION_FREQUENCY + " long, " //added v6
                + KEY_TRANSMISSION_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_COOLANT_DATE + " long , " //added v6
                + KEY_COOLANT_FREQUENCY + " long, " //added v6
                + KEY_COOLANT_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_BRAKEFLUID_DATE + " long , " //added v6
                + KEY_BRAKEFLUID_FREQUENCY + " long, " //added v6
                + KEY_BRAKEFLUID_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_SPARK_DATE + " long , " //added v6
                + KEY_SPARK_FREQUENCY + " long, " //added v6
                + KEY_SPARK_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_ALIGNMENT_DATE + " long , " //added v6
                + KEY_ALIGNMENT_FREQUENCY + " long, " //added v6
                + KEY_ALIGNMENT_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_BRAKEPAD_DATE + " long , " //added v6
                + KEY_BRAKEPAD_FREQUENCY + " long, " //added v6
                + KEY_BRAKEPAD_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_STEERING_DATE + " long , " //added v6
                + KEY_STEERING_FREQUENCY + " long, " //added v6
                + KEY_STEERING_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_TIMING_DATE + " long , " //added v6
                + KEY_TIMING_FREQUENCY + " long, " //added v6
                + KEY_TIMING_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_BATTERY_DATE + " long , " //added v6
                + KEY_BATTERY_FREQUENCY + " long, " //added v6
                + KEY_BATTERY_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_CUSTOM1_NAME + " text DEFAULT 'Custom field #1', " //added v6
                + KEY_CUSTOM1_DATE + " long , " //added v6
                + KEY_CUSTOM1_FREQUENCY + " long, " //added v6
                + KEY_CUSTOM1_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_CUSTOM2_NAME + " text DEFAULT 'Custom field #2', " //added v6
                + KEY_CUSTOM2_DATE + " long , " //added v6
                + KEY_CUSTOM2_FREQUENCY + " long, " //added v6
                + KEY_CUSTOM2_MILEAGE + " int DEFAULT 0, " //added v6
                + KEY_NOTE + " text DEFAULT 'None'" //added v6
                + ");";

        //SQL Statement for the new MPG database
        private static final String MPGDATABASE_CREATE = "create table " +
                DATABASE_TABLE_MPG + " (" + KEY_RECORDID +
                " integer primary key autoincrement, "
                + KEY_CARID + " integer not null, "
                + KEY_DATE + " long not null, "
                + KEY_MILEAGE + " real not null, "
                + KEY_VOLUME + " real not null, "
                + KEY_PRICE + " real not null, "
                + KEY_PARTIAL + " integer not null);";

        public DBOpenHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            // Only stores the arguments in SQLiteOpenHelper. The file is opened or created later,
            // on the first getWritableDatabase or getReadableDatabase call.
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase _db) {
            // Runs only when no database file exists, so a fresh install starts at
            // DATABASE_VERSION with every column of DATABASE_CREATE and never goes through
            // onUpgrade. SQLite gives the declared type long NUMERIC affinity, so millisecond
            // values are stored as integers.
            _db.execSQL(DATABASE_CREATE);
            // In the mpg table every column is not null, and mileage, volume and price are real.
            // In cars, the item date and frequency columns have no DEFAULT in this statement,
            // unlike the ALTER statements in onUpgrade.
            _db.execSQL(MPGDATABASE_CREATE);

        }

        /**
         * SQLiteOpenHelper calls this inside its own transaction when the stored version is below
         * DATABASE_VERSION. Trace: from 4 to 7 it creates mpg, then adds all v5 and v6 columns.
         * From 5 to 7 it creates mpg and adds the v6 columns. From 6 to 7 it only creates mpg.
         */
        @Override
        public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
                              int _newVersion) {
            // Logged once per upgrade, before any statement runs, with the old and new version
            // numbers.
            Log.w("TaskDBAdapter", "Upgrading from version " +
                    _oldVersion + " to " +
                    _newVersion + ", which will destroy all old data");
            // Taken once, so every date column added in this upgrade defaults to the same moment.
            // Rows already in cars read that default as their value.
            long timeAdded = Calendar.getInstance().getTimeInMillis();
            try {
                // Years are counted in average months, as Edit's frequency table stores them, so
                // that Edit finds each default in its table.
                long eighteenMonths = 18 * Constants.monthInMsec;
                long oneYear = 12 * Constants.monthInMsec;
                long twoYears = 24 * Constants.monthInMsec;
                long threeYears = 36 * Constants.monthInMsec;
                long fourYears = 48 * Constants.monthInMsec;
                // Defaults used below: one year for tire rotation, air filter, wiper and both
                // custom items, and eighteen months for cabin filter and transmission. Two years
                // for coolant, brake fluid, spark and alignment, three for brake pads, four for
                // steering and timing, and five for the battery.
                long fiveYears = 60 * Constants.monthInMsec;
                // Runs before the column branches for every upgrade whose target is 7, whatever
                // the old version.
                if (_newVersion == 7) {
                    _db.execSQL(MPGDATABASE_CREATE);
                }
                // & and | act on boolean comparisons here, so they give the same results as && and
                // ||. The three branches never overlap, because each needs a different old or new
                // version.
                if (_oldVersion == 4 & _newVersion == 5) {
                    // Each ALTER statement adds one column, since SQLite's ADD COLUMN takes a
                    // single column per statement.
                    _db.execSQL("ALTER TABLE cars ADD tire_rotation_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD tire_rotation_frequency long " +
                            "DEFAULT " + oneYear + "; ");
                    _db.execSQL("ALTER TABLE cars ADD tire_rotation_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD air_filter_date long  " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD air_filter_frequency long " +
                            "DEFAULT " + oneYear + "; ");
                    _db.execSQL("ALTER TABLE cars ADD cabin_air_filter_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD cabin_air_filter_frequency long " +
                            "DEFAULT " + eighteenMonths + ";");
                } else if (_oldVersion == 4 & (_newVersion == 6 | _newVersion == 7)) {
                    _db.execSQL("ALTER TABLE cars ADD tire_rotation_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD tire_rotation_frequency long " +
                            "DEFAULT " + oneYear + "; ");
                    _db.execSQL("ALTER TABLE cars ADD tire_rotation_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD air_filter_date long  " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD air_filter_frequency long " +
                            "DEFAULT " + oneYear + "; ");
                    _db.execSQL("ALTER TABLE cars ADD cabin_air_filter_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD cabin_air_filter_frequency long " +
                            "DEFAULT " + eighteenMonths + ";");
                    // From here on, the statements match the version 5 branch below one for one,
                    // with the same defaults.
                    _db.execSQL("ALTER TABLE cars ADD air_filter_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD cabin_air_filter_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD wiper_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD wiper_frequency long " +
                            "DEFAULT " + oneYear + "; ");
                    _db.execSQL("ALTER TABLE cars ADD wiper_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD transmission_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD transmission_frequency long " +
                            "DEFAULT " + eighteenMonths + "; ");
                    _db.execSQL("ALTER TABLE cars ADD transmission_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD coolant_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD coolant_frequency long " +
                            "DEFAULT " + twoYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD coolant_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD brakefluid_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD brakefluid_frequency long " +
                            "DEFAULT " + twoYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD brakefluid_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD spark_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD spark_frequency long " +
                            "DEFAULT " + twoYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD spark_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD alignment_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD alignment_frequency long " +
                            "DEFAULT " + twoYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD alignment_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD brakepad_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD brakepad_frequency long " +
                            "DEFAULT " + threeYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD brakepad_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD steering_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD steering_frequency long " +
                            "DEFAULT " + fourYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD steering_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD timing_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD timing_frequency long " +
                            "DEFAULT " + fourYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD timing_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD battery_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD battery_frequency long " +
                            "DEFAULT " + fiveYears + "; ");
                    // The column name matches the string in KEY_BATTERY_MILEAGE, so getCar and
                    // insertCar find the column this statement adds.
                    _db.execSQL("ALTER TABLE cars ADD bateery_mileage int " +
                            "DEFAULT 0; ");
                    // Custom names and note get text defaults instead of timeAdded, matching the
                    // defaults in DATABASE_CREATE.
                    _db.execSQL("ALTER TABLE cars ADD custom1_name text " +
                            "DEFAULT 'Custom field #1';");
                    _db.execSQL("ALTER TABLE cars ADD custom1_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD custom1_frequency long " +
                            "DEFAULT " + oneYear + "; ");
                    _db.execSQL("ALTER TABLE cars ADD custom1_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD custom2_name text " +
                            "DEFAULT 'Custom field #2';");
                    _db.execSQL("ALTER TABLE cars ADD custom2_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD custom2_frequency long " +
                            "DEFAULT " + oneYear + "; ");
                    _db.execSQL("ALTER TABLE cars ADD custom2_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD note text " +
                            "DEFAULT 'None';");
                } else if (_oldVersion == 5 & (_newVersion == 6 | _newVersion == 7)) {
                    // A version 5 table already has the seven v5 columns, so this branch starts at
                    // the v6 mileage columns.
                    _db.execSQL("ALTER TABLE cars ADD air_filter_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD cabin_air_filter_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD wiper_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD wiper_frequency long " +
                            "DEFAULT " + oneYear + "; ");
                    _db.execSQL("ALTER TABLE cars ADD wiper_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD transmission_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD transmission_frequency long " +
                            "DEFAULT " + eighteenMonths + "; ");
                    _db.execSQL("ALTER TABLE cars ADD transmission_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD coolant_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD coolant_frequency long " +
                            "DEFAULT " + twoYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD coolant_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD brakefluid_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD brakefluid_frequency long " +
                            "DEFAULT " + twoYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD brakefluid_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD spark_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD spark_frequency long " +
                            "DEFAULT " + twoYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD spark_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD alignment_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD alignment_frequency long " +
                            "DEFAULT " + twoYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD alignment_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD brakepad_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD brakepad_frequency long " +
                            "DEFAULT " + threeYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD brakepad_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD steering_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD steering_frequency long " +
                            "DEFAULT " + fourYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD steering_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD timing_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD timing_frequency long " +
                            "DEFAULT " + fourYears + "; ");
                    _db.execSQL("ALTER TABLE cars ADD timing_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD battery_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD battery_frequency long " +
                            "DEFAULT " + fiveYears + "; ");
                    // Same column name as in the version 4 branch and in KEY_BATTERY_MILEAGE.
                    _db.execSQL("ALTER TABLE cars ADD bateery_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD custom1_name text " +
                            "DEFAULT 'Custom field #1';");
                    _db.execSQL("ALTER TABLE cars ADD custom1_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD custom1_frequency long " +
                            "DEFAULT " + oneYear + "; ");
                    _db.execSQL("ALTER TABLE cars ADD custom1_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD custom2_name text " +
                            "DEFAULT 'Custom field #2';");
                    _db.execSQL("ALTER TABLE cars ADD custom2_date long " +
                            "DEFAULT " + timeAdded + "; ");
                    _db.execSQL("ALTER TABLE cars ADD custom2_frequency long " +
                            "DEFAULT " + oneYear + "; ");
                    _db.execSQL("ALTER TABLE cars ADD custom2_mileage int " +
                            "DEFAULT 0; ");
                    _db.execSQL("ALTER TABLE cars ADD note text " +
                            "DEFAULT 'None';");
                }
            } catch (Exception e) {
                // Any exception in the steps above discards every car row and its records and
                // rebuilds both tables through onCreate. This is the only place in onUpgrade that
                // removes data.
                _db.execSQL("DROP TABLE IF EXISTS cars");
                // Both DROP statements use IF EXISTS, so they succeed even when the earlier
                // failure came before either table existed in its expected form.
                _db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_MPG);
                // onUpgrade then returns normally, so SQLiteOpenHelper still records the new
                // version and the next open does not upgrade again.
                onCreate(_db);
            }
        }

    }
}
