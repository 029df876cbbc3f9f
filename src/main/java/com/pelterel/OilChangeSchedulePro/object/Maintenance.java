package com.pelterel.OilChangeSchedulePro.object;

/**
 * One maintenance item of a car. The time interval is in ms, the mile interval in miles (0 for
 * "State Inspection"); displayed 0 = collapsed; isCustom 1 = an item the user added.
 */
public class Maintenance {

	private final long carId;
	private String name;
	private long timeInterval;
	private double mileInterval;
	private int displayed;
	private final int isCustom;

	public Maintenance(long carId, String name, long timeInterval, double mileInterval, int displayed,
			int isCustom) {
		this.carId = carId;
		this.name = name;
		this.timeInterval = timeInterval;
		this.mileInterval = mileInterval;
		this.displayed = displayed;
		this.isCustom = isCustom;
	}

	public long getCarId() {
		return carId;
	}

	public String getMName() {
		return name;
	}

	public void setMName(String name) {
		this.name = name;
	}

	public long getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(long timeInterval) {
		this.timeInterval = timeInterval;
	}

	public double getMileInterval() {
		return mileInterval;
	}

	public void setMileInterval(double mileInterval) {
		this.mileInterval = mileInterval;
	}

	public int getDisplayed() {
		return displayed;
	}

	public void setDisplayed(int displayed) {
		this.displayed = displayed;
	}

	public int getIsCustom() {
		return isCustom;
	}
}
