package com.pelterel.OilChangeSchedule;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;

import com.pelterel.OilChangeSchedulePro.object.CarOld;
import com.pelterel.OilChangeSchedulePro.object.MPGOld;

import java.util.Calendar;

/**
 * On each alarm, walks every car in the database, collects due and overdue lines into one message,
 * and posts a single notification with it.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private NotificationManager nm;
    /**
     * Fixed when the instance is built, so every car in one run is measured against the same
     * instant, not the time it is reached.
     */
    private final long current = Calendar.getInstance().getTimeInMillis();
    private final long dayInMsec = 86400000L;
    private final long weekInMsec = 86400000L * 7L;
    /**
     * 365.25 days: 31,557,600,000 / 86,400,000.
     */
    private final long yearInMsec = 31557600000L;
    /**
     * About 30.438 days. Twelve of these slightly exceed yearInMsec, so a month count taken from a
     * year remainder never reaches 12.
     */
    private final long monthInMsec = 2629843200L;
    /**
     * The same id each time, so a new notification replaces the previous one instead of stacking.
     */
    private static final int YOURAPP_NOTIFICATION_ID = 0;
    private String name, unit;
    private boolean reminderOilChange, reminderInspection, reminderTireRotation;
    private boolean reminderAirFilter, reminderCabinAirFilter;
    private boolean reminderWIPER, reminderTRANSMISSION, reminderCOOLANT;
    private boolean reminderBRAKEFLUID, reminderSPARK, reminderALIGNMENT;
    private boolean reminderBRAKEPAD, reminderSTEERING, reminderTIMING;
    private boolean reminderBATTERY, reminderCUSTOM1, reminderCUSTOM2;
    /**
     * Collects the lines for all cars. If it is still empty at the end, no notification is posted.
     */
    private StringBuilder message = new StringBuilder();
    private DBAdapter DBA;
    /**
     * Reset per car before the remind calls. 0 means no estimate, which turns off the mileage
     * check in remind.
     */
    int estimatedMiles = 0;

    /**
     * Treats the input as miles. With unit "km" (any case), 100 becomes 160.9344. unit must be set
     * first, and onReceive assigns it before any call.
     */
    private double convertMileageByUnit(double distance) {
        if (unit.equalsIgnoreCase("km")) {
            return distance * 1.609344;
        }
        return distance;
    }

    /**
     * Does nothing when reminder is false. Otherwise appends at most one date line and one mileage
     * line. A start of 0 skips the date check; an initialMileage of 0 skips the mileage check.
     */
    private void remind(boolean reminder, long start, long interval,
            String serviceName, int initialMileage, int mileageInterval) {
        final long endTime = start + interval;
        if (reminder) {
            if (start != 0) {
                // An endTime exactly at current counts as "due in 0d", not overdue. Anything due
                // more than a week ahead adds nothing.
                if (endTime - current < weekInMsec && endTime - current >= 0) {
                    // In one week
                    int remainingDays = (int) ((endTime - current) / dayInMsec);
                    message.append(name).append(": ").append(serviceName)
                            .append(" due in " + remainingDays).append("d.\n");
                } else if (endTime - current < 0) {
                    if (current - endTime < monthInMsec) {
                        // Less than a month
                        int overDue = (int) ((current - endTime) / dayInMsec);
                        message.append(name).append(": ").append(serviceName)
                                .append(" overdue for " + overDue)
                                .append("d.\n");
                    } else if (current - endTime >= monthInMsec
                            && current - endTime < yearInMsec) {
                        // more than a month, but less than a year.
                        int overDueMonths = (int) ((current - endTime) / monthInMsec);
                        // Example: 45 days overdue gives 1 month with about 14.56 days left over,
                        // shown as "1m 14d".
                        int overDueDays = (int) ((current - endTime) % monthInMsec / dayInMsec);
                        message.append(name).append(": ").append(serviceName)
                                .append(" overdue for " + overDueMonths)
                                .append("m " + overDueDays).append("d.\n");
                    } else if (current - endTime >= yearInMsec) {
                        int overDueYears = (int) ((current - endTime) / yearInMsec);
                        int overDueMonths = (int) ((current - endTime) % yearInMsec / monthInMsec);
                        // Days are the whole overdue span modulo a month. Example: 400 days
                        // overdue gives 1y, 1m (34.75 days / 30.438), and 4d (400 - 13 × 30.438 ≈
                        // 4.3).
                        int overDueDays = (int) ((current - endTime) % monthInMsec / dayInMsec);
                        message.append(name).append(": ").append(serviceName)
                                .append(" overdue for " + overDueYears)
                                .append("y " + overDueMonths)
                                .append("m " + overDueDays).append("d.\n");
                    }
                }
            }
            // Runs even if the date check already added a line, so one service can produce two
            // lines.
            if (estimatedMiles > 0 && initialMileage > 0) {
                int milesToGo = initialMileage + mileageInterval
                        - estimatedMiles;
                // Warns only inside the last 200 units. Example: last 30000, interval 3000,
                // estimate 32850 gives "due in 150".
                if (milesToGo >= 0 && milesToGo < 200) {
                    message.append(name).append(": ").append(serviceName)
                            .append(" due in ").append(milesToGo).append(unit)
                            .append(".\n");
                } else if (milesToGo < 0) {
                    message.append(name).append(": ").append(serviceName)
                            .append(" overdue for ").append(-milesToGo)
                            .append(unit).append(".\n");
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        DBA = new DBAdapter(context);
        // Opened here and closed once the car loop ends.
        DBA.open();

        unit = MenuUnits.getDistUnit(context);
        reminderOilChange = MenuReminder.getReminderOilChange(context);
        reminderTireRotation = MenuReminder.getReminderTireRotation(context);
        reminderAirFilter = MenuReminder.getReminderAirFilter(context);
        reminderCabinAirFilter = MenuReminder.getReminderCabinAirFilter(context);
        reminderInspection = MenuReminder.getReminderInspection(context);
        reminderWIPER = MenuReminder.getReminderWIPER(context);
        reminderTRANSMISSION = MenuReminder.getReminderTRANSMISSION(context);
        reminderCOOLANT = MenuReminder.getReminderCOOLANT(context);
        reminderBRAKEFLUID = MenuReminder.getReminderBRAKEFLUID(context);
        reminderSPARK = MenuReminder.getReminderSPARK(context);
        reminderALIGNMENT = MenuReminder.getReminderALIGNMENT(context);
        reminderBRAKEPAD = MenuReminder.getReminderBRAKEPAD(context);
        reminderSTEERING = MenuReminder.getReminderSTEERING(context);
        reminderTIMING = MenuReminder.getReminderTIMING(context);
        reminderBATTERY = MenuReminder.getReminderBATTERY(context);
        reminderCUSTOM1 = MenuReminder.getReminderCUSTOM1(context);
        reminderCUSTOM2 = MenuReminder.getReminderCUSTOM2(context);

        // Loop through cars:
        final Cursor cursor = DBA.getAllCarsIndexCursor();
        // With no cars, isAfterLast is already true after moveToFirst, and the loop body never
        // runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            final long carId = cursor.getLong(0);
            final CarOld car = DBA.getCar(carId);
            name = car.getName();
            final int dailyMiles = car.getDailyMileage();
            // Uses the latest odometer record before now for this car.
            final MPGOld lastRec = DBA.getPreviousOdometer(carId, Calendar
                    .getInstance().getTimeInMillis());
            double lastMilage = lastRec.getMileage();
            lastMilage = convertMileageByUnit(lastMilage);
            final long refuelDate = lastRec.getDate();
            estimatedMiles = 0;
            // A record date of 0 leaves the estimate at 0, which turns off mileage reminders for
            // this car.
            if (refuelDate != 0) {
                // Daily mileage times elapsed whole days, plus the last reading. Example: 40/day,
                // 3 days, 10000 gives 10120. The cast truncates.
                estimatedMiles = (int) ((dailyMiles * (current - refuelDate) / dayInMsec) + lastMilage);
            }
            // Check oil change for this car:
            remind(reminderOilChange, car.getOilChangeDate(), car
                    .getDateFrequency(), "change engine oil", car
                    .getLastMileage(), car.getMileFrequency());
            // inspection:
            if (reminderInspection && car.getLastInspectionDate() != 0) {
                // Due a year after the last inspection, then moved to the last day of that month.
                final long inspectionEndTime = car.getLastInspectionDate()
                        + yearInMsec;
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(inspectionEndTime);
                // getActualMaximum gives the real length of that month, 28 to 31, including leap
                // February.
                int lastDay = calendar
                        .getActualMaximum(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, lastDay);
                final long difference = calendar.getTimeInMillis() - current;
                // Same window as remind: within a week ahead, or any time overdue.
                if (difference < weekInMsec && difference >= 0) {
                    // In one week
                    int remainingDays = (int) (difference / dayInMsec);
                    message
                            .append(name)
                            .append(": state inspection due")
                            .append(" in " + remainingDays).append("d.\n");
                } else if (difference < 0) {
                    final long overDue = -difference;
                    if (overDue < monthInMsec) {
                        // Less than a month
                        int overDueDays = (int) (overDue / dayInMsec);
                        message.append(name).append(": state inspection").append(
                                " overdue for " + overDueDays).append("d.\n");
                    } else if (overDue >= monthInMsec
                            && overDue < yearInMsec) {
                        // more than a month, but less than a year.
                        int overDueMonth = (int) (overDue / monthInMsec);
                        int overDueDays = (int) ((overDue % monthInMsec) / dayInMsec);
                        message.append(name).append(": state inspection")
                                .append(" overdue for " + overDueMonth)
                                .append("m " + overDueDays).append("d.\n");
                    } else if (overDue >= yearInMsec) {
                        int overDueYears = (int) (overDue / yearInMsec);
                        int overDueMonths = (int) ((overDue % yearInMsec) / monthInMsec);
                        int overDueDays = (int) (overDue % monthInMsec / dayInMsec);
                        message.append(name).append(": state inspection ").append(
                                " overdue for " + overDueYears).append(
                                "y " + overDueMonths).append("m " + overDueDays)
                                .append("d.\n");
                    }
                }
            }
            // tire rotation:
            remind(reminderTireRotation, car.getTireRotationDate(), car
                    .getTireRotationFrequency(),
                    "rotate tires", car.getTireRotationMileage(),
                    MenuMaintenanceFreq.getMaintenanceInterval(context,
                            "TIRE_FREQ"));
            // handle air filter
            remind(reminderAirFilter, car.getAirFilterDate(), car
                    .getAirFilterFrequency(), "change air filter",
                    car.getAIRFILTERMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "AIRFILTER_FREQ"));
            
            // handle cabin air filter
            remind(reminderCabinAirFilter, car.getCabinAirFilterDate(), car
                    .getCabinAirFilterFrequency(), "change cabin air filter",
                    car.getCABINAIRFILTERMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "CABINAIRFILTER_FREQ"));

            // handle WIPER
            remind(reminderWIPER, car.getWIPERDate(), car
                    .getWIPERFrequency(), "change wiper",
                    car.getWIPERMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "WIPER_FREQ"));

            // handle TRANSMISSION fluid
            remind(reminderTRANSMISSION, car.getTRANSMISSIONDate(), car
                    .getTRANSMISSIONFrequency(), "change transmissioin fluid",
                    car.getTRANSMISSIONMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "TRANSMISSION_FREQ"));

            // handle COOLANT
            remind(reminderCOOLANT, car.getCOOLANTDate(), car
                    .getCOOLANTFrequency(), "flush coolant",
                    car.getCOOLANTMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "COOLANT_FREQ"));

            // handle BRAKEFLUID
            remind(reminderBRAKEFLUID, car.getBRAKEFLUIDDate(), car
                    .getBRAKEFLUIDFrequency(), "change brake fluid",
                    car.getBRAKEFLUIDMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "BRAKEFLUID_FREQ"));

            // handle SPARK
            remind(reminderSPARK, car.getSPARKDate(), car
                    .getSPARKFrequency(), "replace spark plug",
                    car.getSPARKMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "SPARK_FREQ"));

            // handle ALIGNMENT
            remind(reminderALIGNMENT, car.getALIGNMENTDate(), car
                    .getALIGNMENTFrequency(), "wheel alignment",
                    car.getALIGNMENTMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "ALIGNMENT_FREQ"));

            // handle BRAKEPAD
            remind(reminderBRAKEPAD, car.getBRAKEPADDate(), car
                    .getBRAKEPADFrequency(), "change brake pad",
                    car.getBRAKEPADMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "BRAKEPAD_FREQ"));

            // handle STEERING
            remind(reminderSTEERING, car.getSTEERINGDate(), car
                    .getSTEERINGFrequency(), "change steering fluid",
                    car.getSTEERINGMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "STEERING_FREQ"));

            // handle TIMING
            remind(reminderTIMING, car.getTIMINGDate(), car
                    .getTIMINGFrequency(), "change timing belt",
                    car.getTIMINGMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "TIMING_FREQ"));

            // handle BATTERY
            remind(reminderBATTERY, car.getBATTERYDate(), car
                    .getBATTERYFrequency(), "change battery",
                    car.getBATTERYMileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "BATTERY_FREQ"));

            // handle CUSTOM1
            remind(reminderCUSTOM1, car.getCUSTOM1Date(), car
                    .getCUSTOM1Frequency(), car.getCUSTOM1Name(),
                    car.getCUSTOM1Mileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "CUSTOM1_FREQ"));

            // handle CUSTOM2
            remind(reminderCUSTOM2, car.getCUSTOM2Date(), car
                    .getCUSTOM2Frequency(), car.getCUSTOM2Name(),
                    car.getCUSTOM2Mileage(), MenuMaintenanceFreq
                            .getMaintenanceInterval(context, "CUSTOM2_FREQ"));

            // Advanced only after every check, so each car is handled exactly once.
            cursor.moveToNext();
        }
        cursor.close();
        DBA.close();

        // Posts a notification only when at least one line was collected.
        if (!message.toString().equals("")) {
            final Notification notification = new Notification(R.drawable.icon,
                    context.getString(R.string.due_date_reminder), System
                            .currentTimeMillis());
            final RemoteViews  contentView = new RemoteViews(context.getPackageName(),R.layout.custom_notification_layout);
            contentView.setImageViewResource(R.id.image,R.drawable.icon);
            contentView.setTextViewText(R.id.text,message.toString());
            // The custom layout shows the full multi-line message with the icon.
            notification.contentView = contentView;
            // Define the notification to launch OilChangeSchedule
            notification.contentIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, OilChangeSchedule.class), 0);
            // After the notification is set up, fire it off
            nm.notify(YOURAPP_NOTIFICATION_ID, notification);
        }
        // Has an effect only when the alarm arrives as an ordered broadcast. Lower-priority
        // receivers then do not get it.
        this.abortBroadcast();
    }
}
