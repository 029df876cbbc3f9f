package com.pelterel.OilChangeSchedulePro.object;

/**
 * A car as the program shows it: its row id, name, make and daily driving in miles a day.
 */
public class Car {

	private final long carId;
	private final String name;
	private final String make;
	private final double dailyMile;

	public Car(long carId, String name, String make, double dailyMile) {
		this.carId = carId;
		this.name = name;
		this.make = make;
		this.dailyMile = dailyMile;
	}

	public long getCarId() {
		return carId;
	}

	public String getName() {
		return name;
	}

	public String getMake() {
		return make;
	}

	public double getDailyMile() {
		return dailyMile;
	}
}
