package com.pelterel.OilChangeSchedulePro.object;

/**
 * One service done on a car: mId is the item's name id (DBAdapter.getMaintenanceNameId), mileage
 * is in miles, date in epoch ms. The record id is set only for a record read from or updated in
 * the database.
 */
public class MaintenanceRecord {

	private int mRecordId;
	private final int mId;
	private final int carId;
	private final long date;
	private final double mileage;
	private final double price;
	private final String note;

	public MaintenanceRecord(int mId, int carId, long date, double mileage, double price, String note) {
		this.mId = mId;
		this.carId = carId;
		this.date = date;
		this.mileage = mileage;
		this.price = price;
		this.note = note;
	}

	public int getMRecordId() {
		return mRecordId;
	}

	public void setMRecordId(int mRecordId) {
		this.mRecordId = mRecordId;
	}

	public int getMId() {
		return mId;
	}

	public int getCarId() {
		return carId;
	}

	public long getDate() {
		return date;
	}

	public double getMileage() {
		return mileage;
	}

	public double getPrice() {
		return price;
	}

	public String getNote() {
		return note;
	}
}
