/*
 * Holds one car's full set of maintenance values in final fields, filled once by a single
 * constructor and read through one getter per field. There are no setters, so changing any value
 * means building a new CarOld with all 56 arguments. The fields follow a pattern: name and make,
 * the oil-change group, the inspection date, then date, frequency and mileage values per item, and
 * finally a note.
 */
package com.pelterel.OilChangeSchedulePro.object;

/**
 * A row of the wide cars table as the older screens read and write it (the older package names
 * it Car). Dates are epoch ms, 0 = unset; frequencies are ms; mileages are as typed.
 */
public class CarOld {

	/**
	 * name, make and note are the only text fields besides the two custom item names.
	 */
	private final String name;
	private final String make;
	/**
	 * The oil change fields carry no item prefix: oilChangeDate, dateFrequency, mileFrequency,
	 * dailyMileage and lastMileage sit together here.
	 */
	private final long oilChangeDate;
	private final long dateFrequency;
	/**
	 * Mileage values are int, so they hold at most 2147483647; a larger typed value cannot fit
	 * here.
	 */
	private final int mileFrequency;
	private final int dailyMileage;
	private final int lastMileage;
	/**
	 * Inspection has only a date field, with no frequency or mileage beside it.
	 */
	private final long lastInspectionDate;
	private final long tireRotationDate;
	/**
	 * Frequencies are long because a single MONTH as the tests define it, 2629843200, already
	 * exceeds Integer.MAX_VALUE 2147483647; twelve of them give 31558118400.
	 */
	private final long tireRotationFrequency;
	private final int tireRotationMileage;
	/**
	 * Air filter and cabin air filter break the pattern: both dates and frequencies come first,
	 * and their two mileages follow after.
	 */
	private final long airFilterDate;
	private final long airFilterFrequency;
	private final long cabinAirFilterDate;
	private final long cabinAirFilterFrequency;
	private final int AIRFILTERMileage;
	private final int CABINAIRFILTERMileage;
	/**
	 * From the wiper on, each of the ten items WIPER through BATTERY holds a date, a frequency and
	 * a mileage, in that order.
	 */
	private final long WIPERDate;
	private final long WIPERFrequency;
	private final int WIPERMileage;
	private final long TRANSMISSIONDate;
	private final long TRANSMISSIONFrequency;
	private final int TRANSMISSIONMileage;
	private final long COOLANTDate;
	private final long COOLANTFrequency;
	private final int COOLANTMileage;
	private final long BRAKEFLUIDDate;
	private final long BRAKEFLUIDFrequency;
	private final int BRAKEFLUIDMileage;
	private final long SPARKDate;
	private final long SPARKFrequency;
	private final int SPARKMileage;
	private final long ALIGNMENTDate;
	private final long ALIGNMENTFrequency;
	private final int ALIGNMENTMileage;
	private final long BRAKEPADDate;
	private final long BRAKEPADFrequency;
	private final int BRAKEPADMileage;
	private final long STEERINGDate;
	private final long STEERINGFrequency;
	private final int STEERINGMileage;
	private final long TIMINGDate;
	private final long TIMINGFrequency;
	private final int TIMINGMileage;
	private final long BATTERYDate;
	private final long BATTERYFrequency;
	private final int BATTERYMileage;
	/**
	 * Each of the two custom items starts with its name, then the same date, frequency and mileage
	 * fields as the built-in items.
	 */
	private final String CUSTOM1Name;
	private final long CUSTOM1Date;
	private final long CUSTOM1Frequency;
	private final int CUSTOM1Mileage;
	private final String CUSTOM2Name;
	private final long CUSTOM2Date;
	private final long CUSTOM2Frequency;
	private final int CUSTOM2Mileage;
	private final String note;

	/**
	 * Takes 56 positional parameters in the same order as the fields. Many neighbours share a
	 * type, such as a long date next to a long frequency. Two swapped arguments therefore compile,
	 * and each value is silently stored in the other's field. A caller must follow this exact
	 * order, including the two air filter mileages after cabinAirFilterFrequency.
	 */
	public CarOld(String name, String make, long oilChangeDate, long dateFrequency, int mileFrequency, int
			dailyMileage, int lastMileage, long lastInspectionDate, long tireRotationDate, long
			tireRotationFrequency, int tireRotationMileage, long airFilterDate, long airFilterFrequency,
			long cabinAirFilterDate, long cabinAirFilterFrequency, int AIRFILTERMileage, int
			CABINAIRFILTERMileage, long WIPERDate, long WIPERFrequency, int WIPERMileage, long
			TRANSMISSIONDate, long TRANSMISSIONFrequency, int TRANSMISSIONMileage, long COOLANTDate,
			long COOLANTFrequency, int COOLANTMileage, long BRAKEFLUIDDate, long BRAKEFLUIDFrequency,
			int BRAKEFLUIDMileage, long SPARKDate, long SPARKFrequency, int SPARKMileage, long
			ALIGNMENTDate, long ALIGNMENTFrequency, int ALIGNMENTMileage, long BRAKEPADDate, long
			BRAKEPADFrequency, int BRAKEPADMileage, long STEERINGDate, long STEERINGFrequency, int
			STEERINGMileage, long TIMINGDate, long TIMINGFrequency, int TIMINGMileage, long BATTERYDate,
			long BATTERYFrequency, int BATTERYMileage, String CUSTOM1Name, long CUSTOM1Date, long
			CUSTOM1Frequency, int CUSTOM1Mileage, String CUSTOM2Name, long CUSTOM2Date, long
			CUSTOM2Frequency, int CUSTOM2Mileage, String note) {
		// Each argument is stored as given, with no range or null check, so a null name, custom
		// name or note is returned as null by its getter.
		this.name = name;
		this.make = make;
		this.oilChangeDate = oilChangeDate;
		this.dateFrequency = dateFrequency;
		this.mileFrequency = mileFrequency;
		this.dailyMileage = dailyMileage;
		this.lastMileage = lastMileage;
		this.lastInspectionDate = lastInspectionDate;
		this.tireRotationDate = tireRotationDate;
		this.tireRotationFrequency = tireRotationFrequency;
		this.tireRotationMileage = tireRotationMileage;
		this.airFilterDate = airFilterDate;
		this.airFilterFrequency = airFilterFrequency;
		this.cabinAirFilterDate = cabinAirFilterDate;
		this.cabinAirFilterFrequency = cabinAirFilterFrequency;
		this.AIRFILTERMileage = AIRFILTERMileage;
		this.CABINAIRFILTERMileage = CABINAIRFILTERMileage;
		this.WIPERDate = WIPERDate;
		this.WIPERFrequency = WIPERFrequency;
		this.WIPERMileage = WIPERMileage;
		this.TRANSMISSIONDate = TRANSMISSIONDate;
		this.TRANSMISSIONFrequency = TRANSMISSIONFrequency;
		this.TRANSMISSIONMileage = TRANSMISSIONMileage;
		this.COOLANTDate = COOLANTDate;
		this.COOLANTFrequency = COOLANTFrequency;
		this.COOLANTMileage = COOLANTMileage;
		this.BRAKEFLUIDDate = BRAKEFLUIDDate;
		this.BRAKEFLUIDFrequency = BRAKEFLUIDFrequency;
		this.BRAKEFLUIDMileage = BRAKEFLUIDMileage;
		this.SPARKDate = SPARKDate;
		this.SPARKFrequency = SPARKFrequency;
		this.SPARKMileage = SPARKMileage;
		this.ALIGNMENTDate = ALIGNMENTDate;
		this.ALIGNMENTFrequency = ALIGNMENTFrequency;
		this.ALIGNMENTMileage = ALIGNMENTMileage;
		this.BRAKEPADDate = BRAKEPADDate;
		this.BRAKEPADFrequency = BRAKEPADFrequency;
		this.BRAKEPADMileage = BRAKEPADMileage;
		this.STEERINGDate = STEERINGDate;
		this.STEERINGFrequency = STEERINGFrequency;
		this.STEERINGMileage = STEERINGMileage;
		this.TIMINGDate = TIMINGDate;
		this.TIMINGFrequency = TIMINGFrequency;
		this.TIMINGMileage = TIMINGMileage;
		this.BATTERYDate = BATTERYDate;
		this.BATTERYFrequency = BATTERYFrequency;
		this.BATTERYMileage = BATTERYMileage;
		this.CUSTOM1Name = CUSTOM1Name;
		this.CUSTOM1Date = CUSTOM1Date;
		this.CUSTOM1Frequency = CUSTOM1Frequency;
		this.CUSTOM1Mileage = CUSTOM1Mileage;
		this.CUSTOM2Name = CUSTOM2Name;
		this.CUSTOM2Date = CUSTOM2Date;
		this.CUSTOM2Frequency = CUSTOM2Frequency;
		this.CUSTOM2Mileage = CUSTOM2Mileage;
		this.note = note;
	}

	public String getName() {
		return name;
	}

	public String getMake() {
		return make;
	}

	public long getOilChangeDate() {
		return oilChangeDate;
	}

	/**
	 * Returns the oil change interval in ms as a long, unlike getMileFrequency, which is an int
	 * mileage.
	 */
	public long getDateFrequency() {
		return dateFrequency;
	}

	public int getMileFrequency() {
		return mileFrequency;
	}

	public int getDailyMileage() {
		return dailyMileage;
	}

	/**
	 * Returns the car's last mileage. The car forms save it from the typed value, and EditTest
	 * reads it back after a save.
	 */
	public int getLastMileage() {
		return lastMileage;
	}

	/**
	 * Returns the only inspection value the row keeps.
	 */
	public long getLastInspectionDate() {
		return lastInspectionDate;
	}

	public long getTireRotationDate() {
		return tireRotationDate;
	}

	public long getTireRotationFrequency() {
		return tireRotationFrequency;
	}

	public int getTireRotationMileage() {
		return tireRotationMileage;
	}

	public long getAirFilterDate() {
		return airFilterDate;
	}

	public long getAirFilterFrequency() {
		return airFilterFrequency;
	}

	public long getCabinAirFilterDate() {
		return cabinAirFilterDate;
	}

	public long getCabinAirFilterFrequency() {
		return cabinAirFilterFrequency;
	}

	/**
	 * The two air filter mileages are read through upper-case getters, while the air filter dates
	 * and frequencies use camel-case ones.
	 */
	public int getAIRFILTERMileage() {
		return AIRFILTERMileage;
	}

	public int getCABINAIRFILTERMileage() {
		return CABINAIRFILTERMileage;
	}

	/**
	 * After an upgrade from version 5, DBAdapterTest expects 12 times MONTH from getWIPERFrequency
	 * and 60 times MONTH from getBATTERYFrequency.
	 */
	public long getWIPERDate() {
		return WIPERDate;
	}

	public long getWIPERFrequency() {
		return WIPERFrequency;
	}

	public int getWIPERMileage() {
		return WIPERMileage;
	}

	public long getTRANSMISSIONDate() {
		return TRANSMISSIONDate;
	}

	public long getTRANSMISSIONFrequency() {
		return TRANSMISSIONFrequency;
	}

	public int getTRANSMISSIONMileage() {
		return TRANSMISSIONMileage;
	}

	public long getCOOLANTDate() {
		return COOLANTDate;
	}

	public long getCOOLANTFrequency() {
		return COOLANTFrequency;
	}

	public int getCOOLANTMileage() {
		return COOLANTMileage;
	}

	public long getBRAKEFLUIDDate() {
		return BRAKEFLUIDDate;
	}

	public long getBRAKEFLUIDFrequency() {
		return BRAKEFLUIDFrequency;
	}

	public int getBRAKEFLUIDMileage() {
		return BRAKEFLUIDMileage;
	}

	public long getSPARKDate() {
		return SPARKDate;
	}

	public long getSPARKFrequency() {
		return SPARKFrequency;
	}

	public int getSPARKMileage() {
		return SPARKMileage;
	}

	public long getALIGNMENTDate() {
		return ALIGNMENTDate;
	}

	public long getALIGNMENTFrequency() {
		return ALIGNMENTFrequency;
	}

	public int getALIGNMENTMileage() {
		return ALIGNMENTMileage;
	}

	public long getBRAKEPADDate() {
		return BRAKEPADDate;
	}

	public long getBRAKEPADFrequency() {
		return BRAKEPADFrequency;
	}

	public int getBRAKEPADMileage() {
		return BRAKEPADMileage;
	}

	public long getSTEERINGDate() {
		return STEERINGDate;
	}

	public long getSTEERINGFrequency() {
		return STEERINGFrequency;
	}

	public int getSTEERINGMileage() {
		return STEERINGMileage;
	}

	public long getTIMINGDate() {
		return TIMINGDate;
	}

	public long getTIMINGFrequency() {
		return TIMINGFrequency;
	}

	public int getTIMINGMileage() {
		return TIMINGMileage;
	}

	public long getBATTERYDate() {
		return BATTERYDate;
	}

	public long getBATTERYFrequency() {
		return BATTERYFrequency;
	}

	public int getBATTERYMileage() {
		return BATTERYMileage;
	}

	/**
	 * Returns the first custom item's name as stored; its date, frequency and mileage getters
	 * follow the built-in pattern.
	 */
	public String getCUSTOM1Name() {
		return CUSTOM1Name;
	}

	public long getCUSTOM1Date() {
		return CUSTOM1Date;
	}

	public long getCUSTOM1Frequency() {
		return CUSTOM1Frequency;
	}

	public int getCUSTOM1Mileage() {
		return CUSTOM1Mileage;
	}

	public String getCUSTOM2Name() {
		return CUSTOM2Name;
	}

	public long getCUSTOM2Date() {
		return CUSTOM2Date;
	}

	public long getCUSTOM2Frequency() {
		return CUSTOM2Frequency;
	}

	public int getCUSTOM2Mileage() {
		return CUSTOM2Mileage;
	}

	/**
	 * The getter name is upper case even though the field is note, so callers must use getNOTE.
	 */
	public String getNOTE() {
		return note;
	}
}
