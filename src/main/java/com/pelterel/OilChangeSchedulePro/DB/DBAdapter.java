package com.pelterel.OilChangeSchedulePro.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.pelterel.OilChangeSchedulePro.OLD.DBAdapterOld;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.object.Car;
import com.pelterel.OilChangeSchedulePro.object.CarOld;
import com.pelterel.OilChangeSchedulePro.object.MPG;
import com.pelterel.OilChangeSchedulePro.object.MPGOld;
import com.pelterel.OilChangeSchedulePro.object.Maintenance;
import com.pelterel.OilChangeSchedulePro.object.MaintenanceRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Database adapter of the program. It works on the same file and version as DBAdapterOld
 * (oilChange.db, 7), so every generation sees the same cars. What DBAdapterOld already does on the
 * cars and mpg tables is handed on to it; the SQL here is only for what is new:
 * <ul>
 * <li>mpg gains the columns gastype and note;</li>
 * <li>maintenance_items: _id, carid, name, time_interval (ms), mile_interval (miles), displayed
 * (0 = collapsed), custom (1 = added by the user); name unique per car;</li>
 * <li>maintenance_names: _id, name (unique), the name ids of getMaintenanceNameId;</li>
 * <li>maintenance_records: _id, nameid, carid, date (ms), mileage (miles), price, note.</li>
 * </ul>
 * They are created when absent each time open() runs, so a file an older adapter made gains them.
 */
public class DBAdapter {

	private static final String DATABASE_NAME = "oilChange.db";
	private static final String DATABASE_TABLE = "cars";
	private static final String DATABASE_TABLE_MPG = "mpg";
	private static final String TABLE_ITEMS = "maintenance_items";
	private static final String TABLE_NAMES = "maintenance_names";
	private static final String TABLE_RECORDS = "maintenance_records";

	private static final String KEY_ID = "_id";
	private static final String KEY_GAS_TYPE = "gastype";
	private static final String KEY_NOTE = "note";
	private static final String KEY_CARID = "carid";
	private static final String KEY_NAME = "name";
	private static final String KEY_TIME_INTERVAL = "time_interval";
	private static final String KEY_MILE_INTERVAL = "mile_interval";
	private static final String KEY_DISPLAYED = "displayed";
	private static final String KEY_CUSTOM = "custom";
	private static final String KEY_NAMEID = "nameid";
	private static final String KEY_DATE = "date";
	private static final String KEY_MILEAGE = "mileage";
	private static final String KEY_PRICE = "price";

	private static final String ITEMS_CREATE = "create table if not exists " + TABLE_ITEMS + " ("
			+ KEY_ID + " integer primary key autoincrement, " + KEY_CARID + " integer not null, "
			+ KEY_NAME + " text not null, " + KEY_TIME_INTERVAL + " integer not null, "
			+ KEY_MILE_INTERVAL + " real not null, " + KEY_DISPLAYED + " integer not null, "
			+ KEY_CUSTOM + " integer not null, unique (" + KEY_CARID + ", " + KEY_NAME + "));";
	private static final String NAMES_CREATE = "create table if not exists " + TABLE_NAMES + " ("
			+ KEY_ID + " integer primary key autoincrement, " + KEY_NAME + " text not null unique);";
	private static final String RECORDS_CREATE = "create table if not exists " + TABLE_RECORDS + " ("
			+ KEY_ID + " integer primary key autoincrement, " + KEY_NAMEID + " integer not null, "
			+ KEY_CARID + " integer not null, " + KEY_DATE + " integer not null, "
			+ KEY_MILEAGE + " real not null, " + KEY_PRICE + " real not null, " + KEY_NOTE + " text);";

	private static final String[] ITEM_COLUMNS = {KEY_CARID, KEY_NAME, KEY_TIME_INTERVAL,
			KEY_MILE_INTERVAL, KEY_DISPLAYED, KEY_CUSTOM};

	// Selects the records whose name id is that of the name given as the next argument.
	private static final String NAMEID_OF_NAME = KEY_NAMEID + " IN (SELECT " + KEY_ID + " FROM "
			+ TABLE_NAMES + " WHERE " + KEY_NAME + " = ?)";

	/*
	 * The sixteen items a car gets when it has none, with the intervals the older version uses:
	 *   Item                  time interval               mile interval  from (older version)
	 *   Oil Change            1 month   2,629,843,200     3000           Edit: a new car's date spinner
	 *                                                                    opens at 1 month; getMileFrequency
	 *                                                                    defaults to 3000
	 *   State Inspection      1 year   31,557,600,000     0              DisplayOld: next = last + 1 year
	 *   Tire Rotation         1 year   31,557,600,000     10000          upgrade default; TIRE_FREQ
	 *   Wheel Alignment       2 years  63,115,200,000     30000          upgrade; ALIGNMENT_FREQ
	 *   Engine Air Filter     1 year   31,557,600,000     15000          upgrade; AIRFILTER_FREQ
	 *   Cabin Air Filter      1 y 6 m  47,336,659,200     20000          upgrade; CABINAIRFILTER_FREQ
	 *   Windshield Wiper      1 year   31,557,600,000     15000          upgrade; WIPER_FREQ
	 *   Transmission Fluid    1 y 6 m  47,336,659,200     20000          upgrade; TRANSMISSION_FREQ
	 *   Radiator Coolant      2 years  63,115,200,000     30000          upgrade; COOLANT_FREQ
	 *   Brake Fluid           2 years  63,115,200,000     30000          upgrade; BRAKEFLUID_FREQ
	 *   Spark Plug            2 years  63,115,200,000     30000          upgrade; SPARK_FREQ
	 *   Front Brake Pad       3 years  94,672,800,000     50000          upgrade; BRAKEPAD_FREQ
	 *   Rear Brake            3 years  94,672,800,000     50000          no item of its own: BRAKEPAD
	 *   Power Steering Fluid  4 years 126,230,400,000     60000          upgrade; STEERING_FREQ
	 *   Timing Belt           4 years 126,230,400,000     60000          upgrade; TIMING_FREQ
	 *   Battery               5 years 157,788,000,000     70000          upgrade; BATTERY_FREQ
	 * ("upgrade" = DBAdapterOld.onUpgrade column defaults, there 18 months, here in MaintenanceSettings'
	 * years and months so that its unchanged values read as no change; *_FREQ = MenuMaintenanceFreq
	 * defaults.)
	 * All start displayed, as every older display setting defaults to shown.
	 */
	private static final String[] DEFAULT_NAMES = {Constants.M1, Constants.M2, Constants.M3,
			Constants.M4, Constants.M5, Constants.M6, Constants.M7, Constants.M8, Constants.M9,
			Constants.M10, Constants.M11, Constants.M12, Constants.M13, Constants.M14, Constants.M15,
			Constants.M16};
	private static final long[] DEFAULT_TIME_INTERVALS = {Constants.monthInMsec,
			Constants.yearInMsec, Constants.yearInMsec, 2 * Constants.yearInMsec, Constants.yearInMsec,
			Constants.yearInMsec + 6 * Constants.monthInMsec, Constants.yearInMsec,
			Constants.yearInMsec + 6 * Constants.monthInMsec,
			2 * Constants.yearInMsec, 2 * Constants.yearInMsec, 2 * Constants.yearInMsec,
			3 * Constants.yearInMsec, 3 * Constants.yearInMsec, 4 * Constants.yearInMsec,
			4 * Constants.yearInMsec, 5 * Constants.yearInMsec};
	private static final double[] DEFAULT_MILE_INTERVALS = {3000, 0, 10000, 30000, 15000, 20000,
			15000, 20000, 30000, 30000, 30000, 50000, 50000, 60000, 60000, 70000};

	private final Context context;
	private final DBAdapterOld dbOld;
	private SQLiteDatabase db;

	public DBAdapter(Context _context) {
		// Only stored: Display builds this adapter before the Activity has its base Context.
		context = _context;
		dbOld = new DBAdapterOld(context);
	}

	public void open() throws SQLiteException {
		// DBAdapterOld creates or upgrades cars and mpg; this handle on the same file adds the rest.
		dbOld.open();
		db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery("PRAGMA table_info(" + DATABASE_TABLE_MPG + ")", null);
		boolean hasGasType = false, hasNote = false;
		while (c.moveToNext()) {
			String column = c.getString(c.getColumnIndex("name"));
			if (column.equals(KEY_GAS_TYPE)) hasGasType = true;
			if (column.equals(KEY_NOTE)) hasNote = true;
		}
		c.close();
		if (!hasGasType) db.execSQL("ALTER TABLE " + DATABASE_TABLE_MPG + " ADD COLUMN " + KEY_GAS_TYPE + " text");
		if (!hasNote) db.execSQL("ALTER TABLE " + DATABASE_TABLE_MPG + " ADD COLUMN " + KEY_NOTE + " text");
		db.execSQL(ITEMS_CREATE);
		db.execSQL(NAMES_CREATE);
		db.execSQL(RECORDS_CREATE);
	}

	public void close() {
		db.close();
		dbOld.close();
	}

	/*
	 * Cars
	 */
	// All cars in _id order.
	public List<Car> getAllCars() {
		List<Car> cars = new ArrayList<Car>();
		Cursor c = dbOld.getAllCarsCursor();
		while (c.moveToNext()) {
			cars.add(new Car(c.getLong(c.getColumnIndex(DBAdapterOld.KEY_ID)),
					c.getString(c.getColumnIndex(DBAdapterOld.KEY_NAME)),
					c.getString(c.getColumnIndex(DBAdapterOld.KEY_MAKE)),
					c.getInt(c.getColumnIndex(DBAdapterOld.KEY_DAILY_MILEAGE))));
		}
		c.close();
		return cars;
	}

	// Throws SQLException when no car has that id.
	public Car getCar(long carId) throws SQLException {
		CarOld car = dbOld.getCar(carId);
		return new Car(carId, car.getName(), car.getMake(), car.getDailyMileage());
	}

	// The columns the cars table declares not null besides these get 0; the note is empty (no note).
	public long insertCar(Car car) {
		ContentValues values = new ContentValues();
		values.put(DBAdapterOld.KEY_NAME, car.getName());
		values.put(DBAdapterOld.KEY_MAKE, car.getMake());
		values.put(DBAdapterOld.KEY_DAILY_MILEAGE, Math.round(car.getDailyMile()));
		values.put(DBAdapterOld.KEY_OIL_CHANGE_DATE, 0);
		values.put(DBAdapterOld.KEY_DATE_FREQUENCY, 0);
		values.put(DBAdapterOld.KEY_MILE_FREQUENCY, 0);
		values.put(DBAdapterOld.KEY_NOTE, "");
		return db.insert(DATABASE_TABLE, null, values);
	}

	public boolean updateCar(Car car) {
		ContentValues values = new ContentValues();
		values.put(DBAdapterOld.KEY_NAME, car.getName());
		values.put(DBAdapterOld.KEY_MAKE, car.getMake());
		values.put(DBAdapterOld.KEY_DAILY_MILEAGE, Math.round(car.getDailyMile()));
		return db.update(DATABASE_TABLE, values, KEY_ID + " = ?",
				new String[] {String.valueOf(car.getCarId())}) > 0;
	}

	public String getName(long carId) throws SQLException {
		return dbOld.getName(carId);
	}

	public String getNote(long carId) throws SQLException {
		return dbOld.getNote(carId);
	}

	public boolean removeCar(long carId) {
		return dbOld.removeCar(carId);
	}

	/*
	 * Fill-ups (mpg table)
	 */
	public long addMPG(MPG mpg) {
		ContentValues values = mpgValues(mpg);
		values.put(DBAdapterOld.KEY_CARID, mpg.getCarId());
		return db.insert(DATABASE_TABLE_MPG, null, values);
	}

	// carid is not written, so an edited record stays with its car.
	public boolean updateMPGRecord(long recordId, MPG mpg) {
		return db.update(DATABASE_TABLE_MPG, mpgValues(mpg), DBAdapterOld.KEY_RECORDID + " = ?",
				new String[] {String.valueOf(recordId)}) > 0;
	}

	private ContentValues mpgValues(MPG mpg) {
		ContentValues values = new ContentValues();
		values.put(DBAdapterOld.KEY_DATE, mpg.getDate());
		values.put(DBAdapterOld.KEY_MILEAGE, mpg.getMileage());
		values.put(DBAdapterOld.KEY_VOLUME, mpg.getVolume());
		values.put(DBAdapterOld.KEY_PRICE, mpg.getPrice());
		values.put(DBAdapterOld.KEY_PARTIAL, mpg.getMode());
		values.put(KEY_GAS_TYPE, mpg.getGasType());
		values.put(KEY_NOTE, mpg.getNote());
		return values;
	}

	public boolean deleteMPGRecord(long recordId) {
		return dbOld.deleteMPGRecord(recordId);
	}

	// Columns: 0 recordid, 1 date, 2 price, 3 volume, 4 mileage, 5 mode, 6 gas type ("" when none),
	// 7 note. The caller moves and closes the cursor.
	public Cursor getRecordCursor(long recordId) {
		return db.query(DATABASE_TABLE_MPG, new String[] {DBAdapterOld.KEY_RECORDID,
				DBAdapterOld.KEY_DATE, DBAdapterOld.KEY_PRICE, DBAdapterOld.KEY_VOLUME,
				DBAdapterOld.KEY_MILEAGE, DBAdapterOld.KEY_PARTIAL, "IFNULL(" + KEY_GAS_TYPE + ", '')",
				KEY_NOTE}, DBAdapterOld.KEY_RECORDID + " = ?", new String[] {String.valueOf(recordId)},
				null, null, null);
	}

	// A car's fill-ups without its odometer row (mode 4), newest first. Columns: 0 recordid,
	// 1 carid, 2 date, 3 price, 4 volume, 5 mileage, 6 mode, 7 gas type, 8 note.
	public Cursor getAllMpgRecords(long carId) {
		return queryMpgRecords("", new String[] {String.valueOf(carId)});
	}

	// As getAllMpgRecords, for the last three average months (3 x 2,629,843,200 ms) only.
	public Cursor getPartialMpgRecords(long carId) {
		long threeMonthsAgo = Calendar.getInstance().getTimeInMillis() - 3L * Constants.monthInMsec;
		return queryMpgRecords(" AND " + DBAdapterOld.KEY_DATE + " >= ?",
				new String[] {String.valueOf(carId), String.valueOf(threeMonthsAgo)});
	}

	private Cursor queryMpgRecords(String dateSelection, String[] args) {
		return db.query(DATABASE_TABLE_MPG, new String[] {DBAdapterOld.KEY_RECORDID,
				DBAdapterOld.KEY_CARID, DBAdapterOld.KEY_DATE, DBAdapterOld.KEY_PRICE,
				DBAdapterOld.KEY_VOLUME, DBAdapterOld.KEY_MILEAGE, DBAdapterOld.KEY_PARTIAL,
				KEY_GAS_TYPE, KEY_NOTE},
				DBAdapterOld.KEY_CARID + " = ? AND " + DBAdapterOld.KEY_PARTIAL + " != 4" + dateSelection,
				args, null, null, DBAdapterOld.KEY_DATE + " DESC");
	}

	// -1 when there is none (so are the three below).
	public double getPreviousMileage(long carId, long date) {
		return dbOld.getPreviousMileage(carId, date);
	}

	public double getNextMileage(long carId, long date) {
		return dbOld.getNextMileage(carId, date);
	}

	public double getPreviousPrice(long carId, long date) {
		return dbOld.getPreviousPrice(carId, date);
	}

	public double getPreviousVolume(long carId, long date) {
		return dbOld.getPreviousVolume(carId, date);
	}

	// Never null: with no earlier row the date and mileage are 0.
	public MPG getPreviousOdometer(long carId, long date) {
		MPGOld odometer = dbOld.getPreviousOdometer(carId, date);
		return new MPG(odometer.getCarId(), odometer.getDate(), odometer.getPrice(),
				odometer.getVolume(), odometer.getMileage(), odometer.getPartial(), "", "");
	}

	public void updateOdometer(MPG mpg) {
		dbOld.updateOdometer(new MPGOld(mpg.getCarId(), mpg.getDate(), mpg.getMileage(),
				mpg.getVolume(), mpg.getPrice(), mpg.getMode()));
	}

	/*
	 * Maintenance items
	 */
	public List<Maintenance> getAllMaintenanceList(long carId) {
		return getAllMaintenanceList(carId, 1);
	}

	// orderType 2: by name; any other: the order items were added, the sixteen first.
	public List<Maintenance> getAllMaintenanceList(long carId, int orderType) {
		String[] args = new String[] {String.valueOf(carId)};
		if (DatabaseUtils.queryNumEntries(db, TABLE_ITEMS, KEY_CARID + " = ?", args) == 0) {
			db.beginTransaction();
			try {
				for (int i = 0; i < DEFAULT_NAMES.length; i++) {
					addUpdateMItem(new Maintenance(carId, DEFAULT_NAMES[i], DEFAULT_TIME_INTERVALS[i],
							DEFAULT_MILE_INTERVALS[i], 1, 0));
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		String orderBy = orderType == 2 ? KEY_NAME + " COLLATE NOCASE" : KEY_CUSTOM + ", " + KEY_ID;
		List<Maintenance> list = new ArrayList<Maintenance>();
		Cursor c = db.query(TABLE_ITEMS, ITEM_COLUMNS, KEY_CARID + " = ?", args, null, null, orderBy);
		while (c.moveToNext()) list.add(toMaintenance(c));
		c.close();
		return list;
	}

	// null when the car has no item of that name.
	public Maintenance getOneMaintenance(long carId, String name) {
		Cursor c = db.query(TABLE_ITEMS, ITEM_COLUMNS, KEY_CARID + " = ? AND " + KEY_NAME + " = ?",
				new String[] {String.valueOf(carId), name}, null, null, null);
		Maintenance m = c.moveToFirst() ? toMaintenance(c) : null;
		c.close();
		return m;
	}

	private Maintenance toMaintenance(Cursor c) {
		return new Maintenance(c.getLong(0), c.getString(1), c.getLong(2), c.getDouble(3), c.getInt(4),
				c.getInt(5));
	}

	private ContentValues itemValues(Maintenance m) {
		ContentValues values = new ContentValues();
		values.put(KEY_CARID, m.getCarId());
		values.put(KEY_NAME, m.getMName());
		values.put(KEY_TIME_INTERVAL, m.getTimeInterval());
		values.put(KEY_MILE_INTERVAL, m.getMileInterval());
		values.put(KEY_DISPLAYED, m.getDisplayed());
		values.put(KEY_CUSTOM, m.getIsCustom());
		return values;
	}

	// Updates the car's item of that name, or inserts it when there is none.
	public void addUpdateMItem(Maintenance m) {
		if (db.update(TABLE_ITEMS, itemValues(m), KEY_CARID + " = ? AND " + KEY_NAME + " = ?",
				new String[] {String.valueOf(m.getCarId()), m.getMName()}) == 0)
			db.insert(TABLE_ITEMS, null, itemValues(m));
	}

	// Renames the car's item oldName to m's name and saves m; its records follow the new name. The
	// item goes first: a name the car already has throws there, before any record moves.
	public void addUpdateMItem(Maintenance m, String oldName) {
		String[] args = new String[] {String.valueOf(m.getCarId()), oldName};
		db.update(TABLE_ITEMS, itemValues(m), KEY_CARID + " = ? AND " + KEY_NAME + " = ?", args);
		ContentValues recordValues = new ContentValues();
		recordValues.put(KEY_NAMEID, getMaintenanceNameId(m.getMName()));
		db.update(TABLE_RECORDS, recordValues, KEY_CARID + " = ? AND " + NAMEID_OF_NAME, args);
	}

	// Deletes the car's item and its records.
	public boolean deleteCustomMaintenanceItem(long carId, String name) {
		String[] args = new String[] {String.valueOf(carId), name};
		db.delete(TABLE_RECORDS, KEY_CARID + " = ? AND " + NAMEID_OF_NAME, args);
		return db.delete(TABLE_ITEMS, KEY_CARID + " = ? AND " + KEY_NAME + " = ?", args) > 0;
	}

	/*
	 * Maintenance records
	 */
	// The id of a maintenance name, the same for every car; a new name gets one.
	public int getMaintenanceNameId(String name) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		db.insertWithOnConflict(TABLE_NAMES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		Cursor c = db.query(TABLE_NAMES, new String[] {KEY_ID}, KEY_NAME + " = ?",
				new String[] {name}, null, null, null);
		c.moveToFirst();
		int nameId = c.getInt(0);
		c.close();
		return nameId;
	}

	// The record of m's car and item with the latest date; null when there is none.
	public MaintenanceRecord getMostRecentMaintenanceRecord(Maintenance m) {
		List<MaintenanceRecord> records = queryRecords(m, "1");
		return records.isEmpty() ? null : records.get(0);
	}

	// All records of m's car and item, newest first.
	public List<MaintenanceRecord> getMaintenanceRecords(Maintenance m) {
		return queryRecords(m, null);
	}

	private List<MaintenanceRecord> queryRecords(Maintenance m, String limit) {
		Cursor c = db.query(TABLE_RECORDS, new String[] {KEY_ID, KEY_NAMEID, KEY_CARID, KEY_DATE,
				KEY_MILEAGE, KEY_PRICE, "IFNULL(" + KEY_NOTE + ", '')"},
				KEY_CARID + " = ? AND " + NAMEID_OF_NAME,
				new String[] {String.valueOf(m.getCarId()), m.getMName()}, null, null,
				KEY_DATE + " DESC, " + KEY_ID + " DESC", limit);
		List<MaintenanceRecord> records = new ArrayList<MaintenanceRecord>();
		while (c.moveToNext()) {
			MaintenanceRecord mr = new MaintenanceRecord(c.getInt(1), c.getInt(2), c.getLong(3),
					c.getDouble(4), c.getDouble(5), c.getString(6));
			mr.setMRecordId(c.getInt(0));
			records.add(mr);
		}
		c.close();
		return records;
	}

	// The number of records of m's car and item.
	public int getNummberOfRecord(Maintenance m) {
		return (int) DatabaseUtils.queryNumEntries(db, TABLE_RECORDS, KEY_CARID + " = ? AND "
				+ NAMEID_OF_NAME, new String[] {String.valueOf(m.getCarId()), m.getMName()});
	}

	public boolean addMaintenanceRecord(MaintenanceRecord mr) {
		return db.insert(TABLE_RECORDS, null, recordValues(mr)) != -1;
	}

	// Updates the record whose id was set with setMRecordId.
	public boolean updateMaintenanceRecord(MaintenanceRecord mr) {
		return db.update(TABLE_RECORDS, recordValues(mr), KEY_ID + " = ?",
				new String[] {String.valueOf(mr.getMRecordId())}) > 0;
	}

	public boolean deleteMaintenanceRecord(int recordId) {
		return db.delete(TABLE_RECORDS, KEY_ID + " = ?", new String[] {String.valueOf(recordId)}) > 0;
	}

	private ContentValues recordValues(MaintenanceRecord mr) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAMEID, mr.getMId());
		values.put(KEY_CARID, mr.getCarId());
		values.put(KEY_DATE, mr.getDate());
		values.put(KEY_MILEAGE, mr.getMileage());
		values.put(KEY_PRICE, mr.getPrice());
		values.put(KEY_NOTE, mr.getNote());
		return values;
	}

	/*
	 * The older screens' calls, handed on to DBAdapterOld's method of the same name
	 */
	public CarOld getCar_old(long carId) throws SQLException {
		return dbOld.getCar(carId);
	}

	public MPGOld getPreviousOdometer_old(long carId, long date) {
		return dbOld.getPreviousOdometer(carId, date);
	}

	public boolean updateCar_old(long carId, CarOld car) {
		return dbOld.updateCar(carId, car);
	}

	public boolean updateLastMileage_old(long carId, int lastMileage, String item) {
		return dbOld.updateLastMileage(carId, lastMileage, item);
	}

	public boolean updateOilChangeDate_old(long carId, long date) {
		return dbOld.updateOilChangeDate(carId, date);
	}

	public boolean updateInspectionDate_old(long carId, long date) {
		return dbOld.updateInspectionDate(carId, date);
	}

	public boolean updateTireRotationDate_old(long carId, long date) {
		return dbOld.updateTireRotationDate(carId, date);
	}

	public boolean updateAirFilterDate_old(long carId, long date) {
		return dbOld.updateAirFilterDate(carId, date);
	}

	public boolean updateCabinAirFilterDate_old(long carId, long date) {
		return dbOld.updateCabinAirFilterDate(carId, date);
	}

	public boolean updateWIPERDate_old(long carId, long date) {
		return dbOld.updateWIPERDate(carId, date);
	}

	public boolean updateTRANSMISSIONDate_old(long carId, long date) {
		return dbOld.updateTRANSMISSIONDate(carId, date);
	}

	public boolean updateCOOLANTDate_old(long carId, long date) {
		return dbOld.updateCOOLANTDate(carId, date);
	}

	public boolean updateBRAKEFLUIDDate_old(long carId, long date) {
		return dbOld.updateBRAKEFLUIDDate(carId, date);
	}

	public boolean updateSPARKDate_old(long carId, long date) {
		return dbOld.updateSPARKDate(carId, date);
	}

	public boolean updateALIGNMENTDate_old(long carId, long date) {
		return dbOld.updateALIGNMENTDate(carId, date);
	}

	public boolean updateBRAKEPADDate_old(long carId, long date) {
		return dbOld.updateBRAKEPADDate(carId, date);
	}

	public boolean updateSTEERINGDate_old(long carId, long date) {
		return dbOld.updateSTEERINGDate(carId, date);
	}

	public boolean updateTIMINGDate_old(long carId, long date) {
		return dbOld.updateTIMINGDate(carId, date);
	}

	public boolean updateBATTERYDate_old(long carId, long date) {
		return dbOld.updateBATTERYDate(carId, date);
	}

	public boolean updateCUSTOM1Date_old(long carId, long date) {
		return dbOld.updateCUSTOM1Date(carId, date);
	}

	public boolean updateCUSTOM2Date_old(long carId, long date) {
		return dbOld.updateCUSTOM2Date(carId, date);
	}

	public String getName_old(long carId) throws SQLException {
		return dbOld.getName(carId);
	}

	public boolean removeAllMpgRecods_old(long carId) {
		return dbOld.removeAllMpgRecods(carId);
	}
}
