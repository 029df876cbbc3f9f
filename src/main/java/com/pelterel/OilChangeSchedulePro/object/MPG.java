package com.pelterel.OilChangeSchedulePro.object;

/**
 * One fill-up, or with mode 4 the car's odometer row. Mileage is in miles, volume in US gallons,
 * price per display volume unit; mode 0 full, 1 partial, 2 previous fill-up not logged, 3 = 1 and 2.
 */
public class MPG {

	private final long carId;
	private final long date;
	private final double price;
	private final double volume;
	private final double mileage;
	private final int mode;
	private final String gasType;
	private final String note;

	public MPG(long carId, long date, double price, double volume, double mileage, int mode,
			String gasType, String note) {
		this.carId = carId;
		this.date = date;
		this.price = price;
		this.volume = volume;
		this.mileage = mileage;
		this.mode = mode;
		this.gasType = gasType;
		this.note = note;
	}

	public long getCarId() {
		return carId;
	}

	public long getDate() {
		return date;
	}

	public double getPrice() {
		return price;
	}

	public double getVolume() {
		return volume;
	}

	public double getMileage() {
		return mileage;
	}

	public int getMode() {
		return mode;
	}

	public String getGasType() {
		return gasType;
	}

	public String getNote() {
		return note;
	}
}
