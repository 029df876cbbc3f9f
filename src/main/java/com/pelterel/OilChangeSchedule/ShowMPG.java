/*
 * Shows one car's fill-up log in one of three views, chosen by toggle buttons: tappable rows, ten
 * date-based graphs, or averaged statistics. updateAll drives it by querying the car's records
 * (all of them or the recent set) and walking the cursor row by row. For each row, getMpgText
 * builds the row's HTML text and also appends derived points to shared parallel X/Y lists.
 * drawGraph then turns those lists into plot series and calcShowStatistic averages them, so both
 * must run after the row loop. The database adapter is opened in onResume and closed in onPause,
 * and updateAll runs from onResume and from the period toggle.
 */
package com.pelterel.OilChangeSchedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amazon.android.Kiwi;
import com.androidplot.Plot;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYStepMode;
import com.pelterel.OilChangeSchedulePro.AddFillUp;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowMPG extends Activity {
    LinearLayout recordsView;
    LinearLayout graphView;
    LinearLayout statSection;
    Context context;
    ToggleButton graphToggle, statisticsToggle, allToggle;
    private ImageButton maintenanceButton;
    private Button addButton;
    private Button deleteButton;
    private DBAdapter DBA;
    /**
     * Each plot is paired with the series field of the same prefix. The field keeps the last
     * series added, so drawGraph can remove it before attaching a fresh one.
     */
    private XYPlot MPGPlot, CONSUMPTIONPlot, ODOMETERPlot, DISTPlot, TIMEPlot, VOLUMEPlot, PRICEPlot, COSTFILLPlot, COSTMILEPlot, COSTDAYPlot;
    private XYSeries MPGSeries, CONSUMPTIONSeries, ODOMETERSeries, DISTSeries, TIMESeries, VOLUMESeries, PRICESeries, COSTFILLSeries, COSTMILESeries, COSTDAYSeries;

    /**
     * Car id read from the "id" extra. It stays 0 when the intent has no extras, and it is passed
     * on to the add, edit and delete screens.
     */
    long id;
    int tabNumber;
    private int totalNumOfRecords;
    private String volumeUnit, distUnit, periodString;
    private TextView title;

    private final long yearInMsec = 31557600000L;
    /**
     * 2629843200 ms is 30.438 days, the same month length calcShowStatistic uses. drawGraph adds
     * it when placing averageX.
     */
    private final long monthInMsec = 2629843200L;
    private final long halfMonthInMsec = 1314921600L;
    /**
     * 86,400,000 ms. Integer division by it truncates, so a gap of 36 hours counts as 1 day.
     */
    private final long dayInMsec = 60 * 60 * 24 * 1000;
    /**
     * Captured once when the activity object is built. It is the graph centre when no record is
     * loaded.
     */
    private final long current = Calendar.getInstance().getTimeInMillis();
    long averageX;
    /**
     * Gates the one-time plot formatting and centring in drawGraph. The period toggle sets it back
     * to true so the axes re-centre on the newly loaded data.
     */
    boolean isFirstRedraw = true;
    /**
     * Y values appended by getMpgText and cleared at the start of each updateAll. They feed both
     * the graphs and the statistics.
     */
    private List<Double> MPGY = new ArrayList<Double>();
    private List<Double> CONSUMPTIONY = new ArrayList<Double>();
    private List<Double> ODOMETERY = new ArrayList<Double>();
    private List<Double> COSTFILLY = new ArrayList<Double>();
    private List<Double> COSTMILEY = new ArrayList<Double>();
    private List<Double> COSTDAYY = new ArrayList<Double>();
    private List<Double> DISTY = new ArrayList<Double>();
    private List<Double> TIMEY = new ArrayList<Double>();
    private List<Double> VOLUMEY = new ArrayList<Double>();
    private List<Double> PRICEY = new ArrayList<Double>();

    /**
     * X lists are shared between series: MPGX serves MPG and consumption, DISTX serves distance,
     * time and volume, and COSTFILLX serves the three cost series. Each X list is appended in the
     * same step as its Y lists, so the paired sizes stay equal.
     */
    private List<Long> MPGX = new ArrayList<Long>();
    List<Long> ODOMETERX = new ArrayList<Long>();
    private List<Long> DISTX = new ArrayList<Long>();
    private List<Long> PRICEX = new ArrayList<Long>();
    private List<Long> COSTFILLX = new ArrayList<Long>();

    /**
     * Chooses between getAllMpgRecords and getPartialMpgRecords in updateAll.
     */
    boolean isAllShown = false;


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own setup runs first and the Kiwi hook after it.
        onCreateShowMPG(savedInstanceState);
        Kiwi.onCreate(this, true);
    }

    /**
     * super.onCreate is called here, so onCreate must not call it again. No data is loaded here;
     * the first load happens in onResumeShowMPG.
     */
    public void onCreateShowMPG(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_mpg);

        context = this;
        title = (TextView) findViewById(R.id.title);

        // Without extras, id and tabNumber keep their default of 0.
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            id = bundle.getLong("id");
            tabNumber = bundle.getInt("tabNumber");
        }

        recordsView = (LinearLayout) findViewById(R.id.recordsView);
        graphView = (LinearLayout) findViewById(R.id.graphView);
        statSection = (LinearLayout) findViewById(R.id.statSection);
        // The screen opens on the records list with the graphs and statistics hidden.
        graphView.setVisibility(LinearLayout.GONE);
        statSection.setVisibility(LinearLayout.GONE);

        maintenanceButton = (ImageButton) findViewById(R.id.maintenanceButton);
        // Returns to the maintenance screen on the same tab, with showMPG set to false.
        maintenanceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent mIntent = new Intent().setClass(context,
                        OilChangeSchedule.class);
                mIntent.putExtra("tabNumber", tabNumber);
                mIntent.putExtra("showMPG", false);
                startActivity(mIntent);
            }
        });

        addButton = (Button) findViewById(R.id.addButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // addOrEdit true opens an empty form. Row taps send false together with a
                // recordId.
                Intent mIntent = new Intent().setClass(context, AddFillUp.class);
                mIntent.putExtra("carId", id);
                mIntent.putExtra("addOrEdit", true);
                startActivity(mIntent);
            }

        });

        deleteButton = (Button) findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent().setClass(context, DeleteAllMPG.class);
                mIntent.putExtra("carId", id);
                startActivity(mIntent);
            }
        });

        MPGPlot = (XYPlot) findViewById(R.id.MPGPlot);
        CONSUMPTIONPlot = (XYPlot) findViewById(R.id.CONSUMPTIONPlot);
        ODOMETERPlot = (XYPlot) findViewById(R.id.ODOMETERPlot);
        DISTPlot = (XYPlot) findViewById(R.id.DISTPlot);
        TIMEPlot = (XYPlot) findViewById(R.id.TIMEPlot);
        VOLUMEPlot = (XYPlot) findViewById(R.id.VOLUMEPlot);
        PRICEPlot = (XYPlot) findViewById(R.id.PRICEPlot);
        COSTFILLPlot = (XYPlot) findViewById(R.id.COSTFILLPlot);
        COSTMILEPlot = (XYPlot) findViewById(R.id.COSTMILEPlot);
        COSTDAYPlot = (XYPlot) findViewById(R.id.COSTDAYPlot);

        graphToggle = (ToggleButton) findViewById(R.id.graphToggle);
        // The graph and statistics toggles exclude each other. Unchecking either one returns to
        // the records list, and the title is refreshed to match.
        graphToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (graphToggle.isChecked()) {
                    graphView.setVisibility(LinearLayout.VISIBLE);
                    recordsView.setVisibility(LinearLayout.GONE);
                    statSection.setVisibility(LinearLayout.GONE);
                    statisticsToggle.setChecked(false);
                    // ODOMETERX gets one entry per loaded row, so an empty list means the current
                    // period has no records.
                    if (ODOMETERX.size() < 1) {
                        Toast.makeText(context, "Graphs are NOT available because no record has been entered.", Toast.LENGTH_LONG).show();
                        graphView.setVisibility(LinearLayout.INVISIBLE);
                    }
                } else {
                    graphView.setVisibility(LinearLayout.GONE);
                    recordsView.setVisibility(LinearLayout.VISIBLE);
                    statSection.setVisibility(LinearLayout.GONE);
                    statisticsToggle.setChecked(false);
                }
                setupTitle();
            }
        });

        allToggle = (ToggleButton) findViewById(R.id.allToggle);
        allToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Switches the query and forces drawGraph to re-format and re-centre the plots for
                // the new data set.
                isAllShown = allToggle.isChecked();
                isFirstRedraw = true;
                updateAll();
            }
        });

        statisticsToggle = (ToggleButton) findViewById(R.id.statisticsToggle);
        statisticsToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (statisticsToggle.isChecked()) {
                    graphView.setVisibility(LinearLayout.GONE);
                    recordsView.setVisibility(LinearLayout.GONE);
                    statSection.setVisibility(LinearLayout.VISIBLE);
                    graphToggle.setChecked(false);
                } else {
                    graphView.setVisibility(LinearLayout.GONE);
                    recordsView.setVisibility(LinearLayout.VISIBLE);
                    statSection.setVisibility(LinearLayout.GONE);
                    graphToggle.setChecked(false);
                }
                setupTitle();
            }
        });

    }

    /**
     * Calculate and show the statistics result.
     */
    private void calcShowStatistic() {

        TextView statEconomy = (TextView) this.findViewById(R.id.statEconomy);
        TextView statConsumption = (TextView) this.findViewById(R.id.statConsumption);
        TextView statMileageDay = (TextView) this.findViewById(R.id.statMileageDay);
        TextView statDistFillup = (TextView) this.findViewById(R.id.statDistFillup);
        TextView statDaysFillup = (TextView) this.findViewById(R.id.statDaysFillup);
        TextView statVolumeFillup = (TextView) this.findViewById(R.id.statVolumeFillup);
        TextView statPrice = (TextView) this.findViewById(R.id.statPrice);
        TextView statCostFillup = (TextView) this.findViewById(R.id.statCostFillup);
        TextView statCostMile = (TextView) this.findViewById(R.id.statCostMile);
        TextView statCostDay = (TextView) this.findViewById(R.id.statCostDay);
        TextView statCostMonth = (TextView) this.findViewById(R.id.statCostMonth);
        TextView statCostYear = (TextView) this.findViewById(R.id.statCostYear);

        // Each value stays 0 when its list is empty, so the screen shows 0 instead of dividing by
        // a size of zero.
        double MPGSum = 0, CONSUMPTIONSum = 0, MILEAGEDAY = 0, DISTSum = 0, TIMESum = 0, VOLUMESum = 0,
                PRICESum = 0, COSTFILLSum = 0, COSTMILESum = 0, COSTDAYSum = 0, COSTMONTHSum = 0, COSTYEARSum = 0;

        if (!MPGY.isEmpty()) {
            for (Double number : MPGY)
                MPGSum += number;
            // The mean is truncated to 3 decimals by round; for example, 24.5 and 25.0 give 24.75.
            MPGSum = round(MPGSum / MPGY.size(), 3);
        }
        statEconomy.setText(MPGSum + " " + distUnit + "/" + volumeUnit);

        if (!CONSUMPTIONY.isEmpty()) {
            for (Double number : CONSUMPTIONY)
                CONSUMPTIONSum += number;
            CONSUMPTIONSum = round(CONSUMPTIONSum / CONSUMPTIONY.size(), 3);
        }
        statConsumption.setText(CONSUMPTIONSum + " " + volumeUnit + "/100" + distUnit);

        int ODOMETERYSize = ODOMETERY.size();
        // Needs two readings to span an interval. ODOMETERY is newest first and in thousands, so
        // both differences are negative and the signs cancel. Readings of 12.5 and 10.0 taken 50
        // days apart give 2.5 * 1000 / 50 = 50 per day. A span under one whole day gives no rate.
        if (ODOMETERYSize > 1) {
            double distMiles = ODOMETERY.get(ODOMETERYSize - 1) - ODOMETERY.get(0);
            long diffeOdoMillis = ODOMETERX.get(ODOMETERYSize - 1) - ODOMETERX.get(0);
            long diffeOdoDays = diffeOdoMillis / dayInMsec;
            if (diffeOdoDays != 0)
                MILEAGEDAY = round(distMiles * 1000 / diffeOdoDays, 3);
        }
        statMileageDay.setText(MILEAGEDAY + " " + distUnit + "/day");

        if (!DISTY.isEmpty()) {
            for (Double number : DISTY)
                DISTSum += number;
            DISTSum = round(DISTSum / DISTY.size(), 3);
        }
        statDistFillup.setText(DISTSum + " " + distUnit);

        if (!TIMEY.isEmpty()) {
            for (Double number : TIMEY)
                TIMESum += number;
            TIMESum = round(TIMESum / TIMEY.size(), 3);
        }
        statDaysFillup.setText(TIMESum + " " + "days");

        if (!VOLUMEY.isEmpty()) {
            for (Double number : VOLUMEY)
                VOLUMESum += number;
            VOLUMESum = round(VOLUMESum / VOLUMEY.size(), 3);
        }
        statVolumeFillup.setText(VOLUMESum + " " + volumeUnit);

        if (!PRICEY.isEmpty()) {
            for (Double number : PRICEY)
                PRICESum += number;
            PRICESum = round(PRICESum / PRICEY.size(), 3);
        }
        statPrice.setText("$" + PRICESum + " /" + volumeUnit);

        if (!COSTFILLY.isEmpty()) {
            for (Double number : COSTFILLY)
                COSTFILLSum += number;
            COSTFILLSum = round(COSTFILLSum / COSTFILLY.size(), 3);
        }
        statCostFillup.setText("$" + COSTFILLSum + " /fill up");

        if (!COSTMILEY.isEmpty()) {
            for (Double number : COSTMILEY)
                COSTMILESum += number;
            // Values are in cents, hence four decimals. A 40.0 fill over 400 units of distance
            // gives 10 cents.
            COSTMILESum = round(COSTMILESum / COSTMILEY.size(), 4);
        }
        statCostMile.setText(COSTMILESum + " cents/" + distUnit);

        if (!COSTDAYY.isEmpty()) {
            for (Double number : COSTDAYY)
                COSTDAYSum += number;
            COSTDAYSum = round(COSTDAYSum / COSTDAYY.size(), 3);
            // Month and year figures scale the daily mean: 2.5 per day gives 76.095 per month and
            // 913.125 per year. Both stay 0 when no row had a price.
            COSTMONTHSum = round(COSTDAYSum * 30.438, 3);
            COSTYEARSum = round(COSTDAYSum * 365.25, 3);
        }

        statCostDay.setText("$" + COSTDAYSum + " " + "/day");
        statCostMonth.setText("$" + COSTMONTHSum + " " + "/month");
        statCostYear.setText("$" + COSTYEARSum + " " + "/year");
    }

    /**
     * For the "km" unit (case-insensitive) the value is multiplied by 1.609344, so 100 becomes
     * 160.9344. Any other unit passes the value through unchanged.
     */
    private double convertMileageByUnit(double distance) {
        double convertedMileage;

        if (distUnit.equalsIgnoreCase("km"))
            convertedMileage = distance * 1.609344;
        else
            convertedMileage = distance;

        return convertedMileage;
    }

    /**
     * "IG" multiplies by 0.83267384 and "l" by 3.785411784, so 10 becomes 37.85411784. Other units
     * are unchanged, and the match ignores case.
     */
    private double convertVolumeByUnit(double volume) {
        double convertedVolume;

        if (volumeUnit.equalsIgnoreCase("IG"))
            convertedVolume = volume * 0.83267384;
        else if (volumeUnit.equalsIgnoreCase("l"))
            convertedVolume = volume * 3.785411784;
        else
            convertedVolume = volume;

        return convertedVolume;
    }

    /**
     * Builds the HTML for the cursor's current row and appends that row's graph and statistic
     * points. It expects column 0 to hold the id, 1 the date in ms, 2 the odometer, 3 the volume,
     * 4 the price and 5 the fill type. The cursor moves ahead to read the following, older rows
     * and is restored before return.
     */
    private String getMpgText(Cursor cs) {

        String text = "";
        int index = cs.getPosition();

        Long fillDate = cs.getLong(1);
        double odometer = cs.getDouble(2);
        double volume = cs.getDouble(3);
        double price = cs.getDouble(4);
        int isPartial = cs.getInt(5);
        // Starts at this fill's converted volume. The loop below adds the volume of each partial
        // fill it passes.
        double volumeSum = convertVolumeByUnit(volume);
        double distDriven = 0;
        int daysPassed = 0;

        volume = convertVolumeByUnit(volume);
        odometer = convertMileageByUnit(odometer);

        // Uses the converted volume: 12.5 at 3.2 gives 40.0.
        double fillCost = round(price * volume, 3);

        ODOMETERX.add(fillDate);
        // Stored in thousands so the odometer axis stays short; the statistics multiply by 1000
        // again.
        ODOMETERY.add(odometer / 1000);
        // A price of 0 counts as no price. Such a row gets no price point, no cost points and no
        // price text.
        if (price != 0) {
            PRICEX.add(fillDate);
            PRICEY.add(price);
        }

        // -1 remains when no MPG is computed. Any value at or below 0 is shown as N/A.
        Double myMPG = -1.0;
        Double consumption = 0.0;

        // The last row has no following record, so daysPassed and distDriven stay 0.
        if (!cs.isLast()) {
            cs.moveToNext();

            double continuousMileage = cs.getDouble(2);
            continuousMileage = convertMileageByUnit(continuousMileage);

            Long continuousFillDate = cs.getLong(1);
            // Whole days between this fill and the following row's date, truncated.
            long diff = (fillDate - continuousFillDate) / dayInMsec;
            daysPassed = (int) diff;

            distDriven = odometer - continuousMileage;
            int type = cs.getInt(5);

            // graphs plot the total mileage, and it is better to
            // calculate and draw cost per mile, etc based on actual driving
            // distance
            boolean isFillFull = isPartial == 0;
            // A following fill of type 2 also closes an interval, just like type 0.
            boolean isNextFillFull = type == 0 || type == 2;
            if (isFillFull & isNextFillFull) {
                DISTX.add(fillDate);
                DISTY.add(distDriven);
                TIMEY.add((double) daysPassed);
                VOLUMEY.add(volume);
                if (price != 0) {
                    COSTFILLX.add(fillDate);
                    COSTFILLY.add(fillCost);
                    // A 40.0 fill over 8 days adds 5.0 per day. Gaps under one day add the whole
                    // fill cost instead.
                    if (daysPassed >= 1)
                        COSTDAYY.add(fillCost / daysPassed);
                    else
                        COSTDAYY.add(fillCost);
                    // Cost in cents per unit of distance driven.
                    COSTMILEY.add(fillCost * 100 / distDriven);
                }
            }
        }

        // Runs only for a full fill (type 0). If the cursor was moved above, the loop starts at
        // the following row. For the last row the cursor did not move, so the loop reads the row
        // itself: distance 0, MPG 0, nothing plotted, and the text shows N/A.
        while ((isPartial == 0) & !cs.isAfterLast()) {
            Long continuousFillDate = cs.getLong(1);
            double continuousMileage2 = cs.getDouble(2);
            double volume2 = cs.getDouble(3);
            int continuousPartial = cs.getInt(5);
            cs.moveToNext();
            continuousMileage2 = convertMileageByUnit(continuousMileage2);
            volume2 = convertVolumeByUnit(volume2);

            // Example: a current reading of 10300 with volume 10, a partial row with volume 5,
            // then a type 0 row at 10000. volumeSum becomes 15 and the distance is 300, giving MPG
            // 20 and consumption 6.667.
            if (continuousPartial == 0 | continuousPartial == 2) {
                double fullDistDriven = odometer - continuousMileage2;
                double realMPG = fullDistDriven / volumeSum;
                Double unroundedMPG = realMPG;
                Double unroundedCons = 100 / realMPG;

                // Only a positive MPG is plotted and averaged. The rounded value is still used for
                // the text.
                if (realMPG > 0) {
                    MPGX.add(fillDate);
                    MPGY.add(unroundedMPG);
                    CONSUMPTIONY.add(unroundedCons);
                }

                myMPG = round(unroundedMPG, 3);
                consumption = round(unroundedCons, 3);
                break;

            } else if (continuousPartial == 1) {
                volumeSum += volume2;
            } else { // an earlier fill up record is missing
                // Any type other than 0, 1 or 2 ends the search. -2 makes the row show N/A.
                myMPG = -2.0;
                break;
            }
        }

        // First line of the row: the date, the days since the following record, the odometer
        // reading and the distance since that record. The filled volume follows on the next line.
        text = text + "<big><b><font color=0x006600>"
                + longToDate(fillDate)
                + "</font></b></big>"
                + "<small>"
                + " (+" + daysPassed + "d)"
                + "</small>\t"
                + (int) odometer
                + " <small>"
                + distUnit
                + " (+"
                + (int) distDriven + " " + distUnit + ")"
                + "</small>" + "<br/>"
                + "Filled: "
                + round(volume, 3)
                + " <small>" + volumeUnit + "</small>";

        if (price != 0) {
            text = text + "\t\t\t$"
                    + round(price, 3) + "<small>" + "/" + volumeUnit + " ($" + fillCost + ")" + "</small>";
        }

        text = text + "<br/>";

        // Type 1 or 3 gets the partial label and type 2 the no-record label. Type 0 shows values
        // only when myMPG is positive.
        if (isPartial == 1 | isPartial == 3) {
            text = text + "MPG: <font color=0x660000>N/A</font><small>\t\t\t\t(Partial fill up)</small>";

        } else if (isPartial == 2 | isPartial == 3) {
            text = text + "MPG: <font color=0x660000>N/A</font>" +
                    "<small>\t\t\t\t(No record for last fill up)</small>";

        } else {
            if (myMPG > 0)
                text = text + "MPG: <font color=0x660000><b>" + myMPG
                        + " </b></font><small>" + distUnit + "/" + volumeUnit + "</small>" +
                        "<small>\t\t(" + consumption + " " + volumeUnit +  "/100" + distUnit + ")" + "</small>";
            else {
                text = text + "MPG: <font color=0x660000>N/A</font>" +
                        "<small>\t\t\t\t(No record for last fill up)</small>";
            }
        }

        // Puts the cursor back so that updateAll's moveToNext advances exactly one row.
        cs.moveToPosition(index);
        return text;
    }


    /**
     * Reads the date pattern from MenuUnits on every call, so a changed setting applies at the
     * next reload.
     */
    private String longToDate(Long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(MenuUnits.getDateFormat(this));

        return sdf.format(millis);
    }

    /**
     * Truncates toward zero rather than rounding to nearest: round(2.9999, 3) is 2.999 and
     * round(-1.2345, 3) is -1.234.
     */
    private double round(double number, int decimals) {

        double mult = Math.pow(10, decimals);
        long tempLong = (long) (number * mult);

        return tempLong / mult;
    }

    /**
     * Reloads everything. Units are read first because getMpgText converts with them, rows are
     * built next, then the graphs and statistics are computed from the lists those rows filled.
     */
    protected void updateAll() {
        Cursor cs;
        volumeUnit = MenuUnits.getVolumeUnit(this);
        distUnit = MenuUnits.getDistUnit(this);

        // The title calls the smaller query's set the last 3 months.
        if (isAllShown)
            cs = DBA.getAllMpgRecords(id);
        else
            cs = DBA.getPartialMpgRecords(id);

        // The count is set before setupTitle, which prints it.
        totalNumOfRecords = cs.getCount();
        setupTitle();

        cs.moveToFirst();
        int m = 1;
        // This is needed to clear the view
        recordsView.removeAllViews();

        // getMpgText only appends, so without this clearing each resume or toggle would add the
        // same points again.
        MPGX.clear();
        MPGY.clear();
        CONSUMPTIONY.clear();
        ODOMETERX.clear();
        ODOMETERY.clear();
        DISTX.clear();
        DISTY.clear();
        TIMEY.clear();
        VOLUMEY.clear();
        PRICEX.clear();
        PRICEY.clear();
        COSTFILLX.clear();
        COSTFILLY.clear();
        COSTDAYY.clear();
        COSTMILEY.clear();

        while (!cs.isAfterLast()) {
            // Column 0 is captured as a final value so the click listener can send it as recordId.
            final int recordId = cs.getInt(0);
            String mpgText = getMpgText(cs);

            // THIS IS HOW YOU DYNAMICALLY ADD TextView

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tv = new TextView(this);
            tv.setLayoutParams(layoutParams);
            tv.setClickable(true);
            tv.setTextColor(Color.BLACK);
            // The view id is the record id.
            tv.setId(recordId);
            tv.setPadding(4, 5, 7, 5);
            tv.setLineSpacing(0, 1.1f);
            tv.setText(Html.fromHtml(mpgText));

            // Rows alternate backgrounds, with odd rows using altColor1.
            if (m % 2 == 1)
                tv.setBackgroundResource(R.color.altColor1);
            else
                tv.setBackgroundResource(R.color.altColor2);

            m++;
            // recordId comes from column 0 and is passed to AddFillUp so this row can be edited.
            tv.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    // Highlights the tapped row before the edit screen opens.
                    arg0.setBackgroundColor(getResources().getColor(R.color.red_highlight));
                    Intent mIntent = new Intent().setClass(context, AddFillUp.class);
                    mIntent.putExtra("recordId", recordId);
                    mIntent.putExtra("addOrEdit", false);
                    mIntent.putExtra("carId", id);
                    startActivity(mIntent);
                }

            });
            // add the TextView to the layout
            recordsView.addView(tv);
            cs.moveToNext();
        }

        try {
            // Graphs need Android later than 2.0 (2.0 and 2.0.1 are API levels 5 and 6). Any
            // exception is caught, so the statistics are still calculated and the cursor is still
            // closed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_0_1)
                drawGraph();
            else {
                if (isFirstRedraw)
                    Toast.makeText(this, "Graphs are NOT available for Android 2.0 or earlier versions!",
                            Toast.LENGTH_SHORT).show();

                graphView.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the row loop and outside the try, so the statistics appear even when graph
        // drawing throws.
        calcShowStatistic();

        // Closed only after every row has been read.
        cs.close();
    }

    /**
     * Builds the HTML header from the record count and the period toggle, labelled by the view
     * that is showing.
     */
    final void setupTitle() {
        if (allToggle.isChecked())
            periodString = "<i><small><small><font color=0xDDDDDD>(" + totalNumOfRecords +
                    " rec. for entire period)</font></small></small></i>";
        else
            periodString = "<i><small><small><font color=0xDDDDDD>(" + totalNumOfRecords +
                    " rec. in last 3 months)</font></small></small></i>";

        if (graphToggle.isChecked()) {
            title.setText(Html.fromHtml("Graphs " + periodString));
        } else if (statisticsToggle.isChecked()) {
            title.setText(Html.fromHtml("Statistics " + periodString));
        } else
            title.setText(Html.fromHtml("Fill up records " + periodString));


    }

    /**
     * Rebuilds all ten series from the current lists. Formatting and centring run only on the
     * first redraw, or after the period toggle.
     */
    private void drawGraph() {

        MPGPlot.setRangeLabel("MPG (" + distUnit + "/" + volumeUnit + ")");
        CONSUMPTIONPlot.setRangeLabel("Cons. (" + volumeUnit + "/100" + distUnit  + ")");
        ODOMETERPlot.setRangeLabel("Odometer (1000" + distUnit  + ")");
        DISTPlot.setRangeLabel("Drive Dist. (" + distUnit + "/fill)");
        TIMEPlot.setRangeLabel("Time (days/fill)");
        VOLUMEPlot.setRangeLabel("Volume (" + volumeUnit + "/fill)");
        PRICEPlot.setRangeLabel("Price ($/" + volumeUnit + ")");
        COSTFILLPlot.setRangeLabel("Cost ($/fill)");
        COSTMILEPlot.setRangeLabel("Cost (cents/" + distUnit + ")");
        COSTDAYPlot.setRangeLabel("Cost ($/day)");

        // Removes the previous series first so repeated reloads do not stack lines on the plots.
        MPGPlot.removeSeries(MPGSeries);
        CONSUMPTIONPlot.removeSeries(CONSUMPTIONSeries);
        ODOMETERPlot.removeSeries(ODOMETERSeries);
        DISTPlot.removeSeries(DISTSeries);
        TIMEPlot.removeSeries(TIMESeries);
        VOLUMEPlot.removeSeries(VOLUMESeries);
        PRICEPlot.removeSeries(PRICESeries);
        COSTFILLPlot.removeSeries(COSTFILLSeries);
        COSTMILEPlot.removeSeries(COSTMILESeries);
        COSTDAYPlot.removeSeries(COSTDAYSeries);

        // Several series share one X list, which is valid because the lists are appended together.
        MPGSeries = new SimpleXYSeries(MPGX, MPGY, "");
        CONSUMPTIONSeries = new SimpleXYSeries(MPGX, CONSUMPTIONY, "");
        ODOMETERSeries = new SimpleXYSeries(ODOMETERX, ODOMETERY, "");
        DISTSeries = new SimpleXYSeries(DISTX, DISTY, "");
        TIMESeries = new SimpleXYSeries(DISTX, TIMEY, "");
        VOLUMESeries = new SimpleXYSeries(DISTX, VOLUMEY, "");
        PRICESeries = new SimpleXYSeries(PRICEX, PRICEY, "");
        COSTFILLSeries = new SimpleXYSeries(COSTFILLX, COSTFILLY, "");
        COSTMILESeries = new SimpleXYSeries(COSTFILLX, COSTMILEY, "");
        COSTDAYSeries = new SimpleXYSeries(COSTFILLX, COSTDAYY, "");

        // One formatter and its gradient fill are shared by all ten plots.
        LineAndPointFormatter seriesFormat = new LineAndPointFormatter
                (Color.rgb(180, 180, 0), Color.rgb(255, 0, 0), Color.argb(100, 150, 150, 0), null);
        Paint paint = new Paint();
        paint.setAlpha(200);
        paint.setShader(new LinearGradient(0, 0, 0, 250, Color.argb(230, 255, 255, 255),
                Color.argb(230, 0, 255, 0), Shader.TileMode.MIRROR));
        seriesFormat.setFillPaint(paint);

        MPGPlot.addSeries(MPGSeries, seriesFormat);
        CONSUMPTIONPlot.addSeries(CONSUMPTIONSeries, seriesFormat);
        ODOMETERPlot.addSeries(ODOMETERSeries, seriesFormat);
        DISTPlot.addSeries(DISTSeries, seriesFormat);
        TIMEPlot.addSeries(TIMESeries, seriesFormat);
        VOLUMEPlot.addSeries(VOLUMESeries, seriesFormat);
        PRICEPlot.addSeries(PRICESeries, seriesFormat);
        COSTFILLPlot.addSeries(COSTFILLSeries, seriesFormat);
        COSTMILEPlot.addSeries(COSTMILESeries, seriesFormat);
        COSTDAYPlot.addSeries(COSTDAYSeries, seriesFormat);

        if (isFirstRedraw) {
            // Midpoint of the record dates shifted half a month later. For dates at day 0 and day
            // 60, averageX is (0 + 60 + 30.438) / 2, which is 45.219 days.
            int sizeX = ODOMETERX.size();
            if (sizeX > 0)
                averageX = (ODOMETERX.get(0) + ODOMETERX.get(sizeX - 1) +
                        monthInMsec) / 2;
            else
                averageX = current;

            // formatPlot sets "#.#" for the range labels, so the whole-number formats are applied
            // after it.
            formatPlot(MPGPlot);
            MPGPlot.setRangeValueFormat(new DecimalFormat("#"));
            formatPlot(CONSUMPTIONPlot);
            formatPlot(ODOMETERPlot);
            formatPlot(DISTPlot);
            DISTPlot.setRangeValueFormat(new DecimalFormat("#"));
            formatPlot(TIMEPlot);
            formatPlot(VOLUMEPlot);
            formatPlot(PRICEPlot);
            formatPlot(COSTFILLPlot);
            COSTFILLPlot.setRangeValueFormat(new DecimalFormat("#"));
            formatPlot(COSTMILEPlot);
            COSTMILEPlot.setRangeValueFormat(new DecimalFormat("#.#"));
            formatPlot(COSTDAYPlot);

            isFirstRedraw = false;
        }
    }

    /**
     * Applies the shared styling, then centres the axes. The X values are epoch milliseconds, so
     * the domain labels are formatted as month/year.
     */
    private void formatPlot(XYPlot plot) {

        plot.setMarkupEnabled(false);

        plot.getGraphWidget().getGridBackgroundPaint().setColor(Color.WHITE);
        plot.getGraphWidget().getDomainGridLinePaint().setColor(Color.BLACK);
        plot.getGraphWidget().getRangeGridLinePaint().setColor(Color.BLACK);
        plot.getGraphWidget().getDomainGridLinePaint().setPathEffect(new DashPathEffect(new float[]{1, 1}, 1));
        plot.getGraphWidget().getRangeGridLinePaint().setPathEffect(new DashPathEffect(new float[]{1, 1}, 1));
        plot.getGraphWidget().getDomainOriginLinePaint().setColor(Color.BLACK);
        plot.getGraphWidget().getRangeOriginLinePaint().setColor(Color.BLACK);
        plot.getGraphWidget().setMargins(0, 0, 0, 0);
        plot.getGraphWidget().setPadding(-9, 13, 13, 6);

        plot.removeXMarkers();
        plot.setBorderStyle(Plot.BorderStyle.SQUARE, null, null);
        plot.getBorderPaint().setStrokeWidth(1);
        plot.getBorderPaint().setAntiAlias(false);
        plot.getBorderPaint().setColor(Color.WHITE);

        plot.setDomainLabel("");
        plot.setPlotPadding(3f, 3f, 0f, -13f);
        plot.setPlotMargins(1f, 1f, 1f, 1f);
        plot.setTicksPerDomainLabel(5);
        plot.setTicksPerRangeLabel(5);
        plot.setDomainStep(XYStepMode.SUBDIVIDE, 11);
        plot.setRangeStep(XYStepMode.SUBDIVIDE, 11);

        plot.getLegendWidget().setHeight(0);
        plot.getLegendWidget().setWidth(0);
        plot.setRangeValueFormat(new DecimalFormat("#.#"));
        plot.setDomainValueFormat(new SimpleDateFormat("MM/yy"));
        plot.redraw();

        // Called after redraw so the centring uses the plot's newly drawn series.
        setXYBoundaries(plot);
    }

    /**
     * Any exception is printed and the plot keeps its previous bounds.
     */
    private void setXYBoundaries(XYPlot plot) {
        try {
            plot.calculateMinMaxVals();

            // Centres the range on the midpoint of the data: a minimum of 20 and a maximum of 30
            // centre at 25.
            plot.centerOnRangeOrigin((((Double) plot.getCalculatedMinY() + (Double) plot.getCalculatedMaxY()) / 2),
                    0, BoundaryMode.AUTO);

            plot.centerOnDomainOrigin((double) averageX, 0, BoundaryMode.AUTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // A dialog from Kiwi takes priority; otherwise the default handling applies.
        Dialog dialog = Kiwi.onCreateDialog(this, id);
        if (dialog != null) {
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void onPause() {
        onPauseShowMPG();
        Kiwi.onPause(this);
    }

    /**
     * Closes the adapter opened in onResumeShowMPG. Every resume opens a new one.
     */
    public void onPauseShowMPG() {
        super.onPause();
        DBA.close();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        onResumeShowMPG();
        Kiwi.onResume(this);
    }

    /**
     * Opens the adapter before updateAll, which queries it, so records edited on other screens
     * appear on return.
     */
    public void onResumeShowMPG() {
        super.onResume();

        DBA = new DBAdapter(context);
        DBA.open();

        updateAll();
    }

    @Override
    public void onStart() {
        super.onStart();
        Kiwi.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Kiwi.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Kiwi.onDestroy(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
