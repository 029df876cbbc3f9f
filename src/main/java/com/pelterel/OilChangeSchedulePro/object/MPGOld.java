package com.pelterel.OilChangeSchedulePro.object;

/**
 * A row of the mpg table as the older screens read and write it (the older package names it MPG).
 * partial is the fill-up mode; 4 marks the car's odometer row.
 */
public class MPGOld {

	private final long carId;
	private final long date;
	private final double mileage;
	private final double volume;
	private final double price;
	private final int partial;

	public MPGOld(long carId, long date, double mileage, double volume, double price, int partial) {
		this.carId = carId;
		this.date = date;
		this.mileage = mileage;
		this.volume = volume;
		this.price = price;
		this.partial = partial;
	}

	public long getCarId() {
		return carId;
	}

	public long getDate() {
		return date;
	}

	public double getMileage() {
		return mileage;
	}

	public double getVolume() {
		return volume;
	}

	public double getPrice() {
		return price;
	}

	public int getPartial() {
		return partial;
	}
}
