/*
 * Shows the maintenance items that are due or overdue, grouped by car, with a spinner that filters
 * the list to one car or to all of them. onCreate loads the reminder map once from Utils and
 * builds the spinner and back button. Each refresh goes through updateAll, which clears the list
 * and rebuilds it from that map with addOneReminderToView and addOneRow, then sets the title. The
 * DB adapter is opened in onResume and closed in onPause, so it is open only while the screen is
 * in the foreground.
 */
package com.pelterel.OilChangeSchedulePro.Alarm;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.CMRMainActivity;
import com.pelterel.OilChangeSchedulePro.R;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlarmList extends Activity {
    private Context context;
    private DBAdapter DBA;
    private Spinner carSpinner;
    private LinearLayout reminderView;
    private String distUnit;
    private Button backButton;
    /**
     * One full-width, wrap-height parameter object shared by every reminder block and every row.
     */
    private LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Maps car name to maintenance name to a two-entry list: index 0 is days remaining and index 1
     * is distance remaining, and either entry may be null.
     */
    private Map<String, Map<String, List<Integer>>> reminderMap;
    /**
     * Spinner entries: "All Cars" first, then each car key from reminderMap.
     */
    private List<String> l_CarNames = new ArrayList<String>();
    private TextView titleTV;
    /**
     * Counts the reminders drawn in the current refresh; it sets the alternating background colour
     * and the title count.
     */
    private int numberOfReminders = 0;
    /**
     * True only when the launching intent carries a "fromNotification" extra equal to "true",
     * ignoring case.
     */
    private boolean isFromNotification = false;

    /**
     * Coming back to this screen after it was stopped closes it instead of showing it again.
     */
    public void onRestart() {
        super.onRestart();
        finish();
    }

    public void onResume() {
        super.onResume();
        // A new adapter is opened on each resume to pair with the close in onPause.
        DBA = new DBAdapter(context);
        DBA.open();
        // The list shows the car the spinner shows; "All Cars" takes the all-cars branch in updateAll.
        updateAll(carSpinner.getSelectedItem().toString());
    }

    public void onPause() {
        super.onPause();
        DBA.close();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFromNotification = !Utils.isEmptyString(extras.getString("fromNotification"))
                    && extras.getString("fromNotification").equalsIgnoreCase("true");
        }

        // Loaded once per activity, so the list does not reflect changes made while this screen
        // stays open.
        reminderMap = Utils.getDueDateReminderMap(context);
        // With nothing due, the activity finishes without setting a layout and only the toast is
        // shown.
        if (reminderMap.isEmpty()) {
            this.finish();
            // Shown twice to keep the message on screen longer
            Toast.makeText(context, "No service is due for any of your cars!", Toast.LENGTH_LONG).show();
            Toast.makeText(context, "No service is due for any of your cars!", Toast.LENGTH_LONG).show();
        } else {
            // Android requires window features to be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.reminders);

            titleTV = (TextView) findViewById(R.id.reminder_title);

            l_CarNames.add("All Cars");
            DBA = new DBAdapter(context);
            for (String carName : reminderMap.keySet()) {
                l_CarNames.add(carName);
            }

            //Setup carSpinner
            carSpinner = (Spinner) findViewById(R.id.carSpinner);
            ArrayAdapter<String> carAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_CarNames);
            carAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            carSpinner.setAdapter(carAdapter);
            // Starts on "All Cars" at position 0. The listener is attached after this call.
            carSpinner.setSelection(0, true);


            carSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateAll(parent.getSelectedItem().toString());
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            reminderView = (LinearLayout) findViewById(R.id.reminderView);

            backButton = (Button) findViewById(R.id.backButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opened from a notification, the back button starts the main activity and
                    // dismisses notification id 0. Otherwise it simply closes this screen.
                    if (isFromNotification) {
                        Intent i = new Intent().setClass(context, CMRMainActivity.class);
                        AlarmList.this.startActivity(i);
                        NotificationManager notifyManager =
                                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                        notifyManager.cancel(0);
                    }
                    finish();
                }
            });
        }
    }

    protected void updateAll(String name) {
        //refresh
        distUnit = MenuGeneralSettings.getDistUnit(context);
        // Reset before the rebuild so that colour alternation and the title count start again from
        // zero.
        numberOfReminders = 0;
        reminderView.removeAllViews();

        Set<String> nameSet = new HashSet<String>();
        // An empty name or "All Cars" selects every car. Any other name selects only that car.
        if (!Utils.isEmptyString(name) && !name.equalsIgnoreCase("All Cars")) {
            nameSet.add(name);
        } else {
            // Uses the map's key view directly. The loop below only reads it.
            nameSet = reminderMap.keySet();
        }

        if (!nameSet.isEmpty()) {
            for (String carName : nameSet) {
                Map<String, List<Integer>> oneCarReminderMap = reminderMap.get(carName);
                // Cars with an empty maintenance map add nothing to the list or the count.
                if (!oneCarReminderMap.isEmpty()) {

                    for (String maintenanceName : oneCarReminderMap.keySet()) {
                        List<Integer> dueList = oneCarReminderMap.get(maintenanceName);
                        addOneReminderToView(carName, maintenanceName, dueList);
                        numberOfReminders++;
                    }
                }
            }
        }
        this.setupTitle();
    }

    private void addOneReminderToView(String carName, String maintenanceName, List<Integer> dueList) {
        LinearLayout oneReminderView = new LinearLayout(context);
        oneReminderView.setPadding(6, 4, 2, 6);
        oneReminderView.setOrientation(LinearLayout.VERTICAL);
        oneReminderView.setLayoutParams(llp);
        // The counter is incremented after this block is added, so the first reminder gets
        // altColor1, the second altColor2, and so on.
        if (numberOfReminders % 2 == 0) {
            oneReminderView.setBackgroundResource(R.color.altColor1);
        } else {
            oneReminderView.setBackgroundResource(R.color.altColor2);
        }

        addOneRow(oneReminderView, "<font color=0x444444>Car Name: </font><big><b><font color=0x006600>" + carName + "</font></b></big>",
                "<b><font color=0x006600>" + maintenanceName + "</font></b>");
        String messageLeft = "";
        String messageRight = "";
        // A positive value reads as "Due in", while zero or a negative value reads as "Overdue
        // for" with the absolute value. For example, -3 gives "Overdue for: 3 days".
        if (dueList.get(0) != null) {
            messageLeft = "<small><font color=0x444444>" + (dueList.get(0) > 0 ? "Due in: </font></small><b><font color=0x555500>" : "Overdue for: </font></small><b><font color=0x660000>") + Math.abs(dueList.get(0)) + "</font></b> <small>days</small>";
        }
        if (dueList.get(1) != null) {
            // The absolute distance goes through Utils.toDisplayDist and toFormatedInt before it
            // is shown, with the unit from the general settings.
            messageRight = "<small><font color=0x444444>" + (dueList.get(1) > 0 ? "Due in: </font></small><b><font color=0x555500>" : "Overdue for: </font></small><b><font color=0x660000>") + (Utils.toFormatedInt(Utils.toDisplayDist(Math.abs(dueList.get(1)), context))) + "</font></b> <small>" + distUnit + "</small>";
        }

        // A null entry leaves its side empty, and addOneRow then gives the whole row weight to the
        // other side.
        addOneRow(oneReminderView, messageLeft, messageRight);
        reminderView.addView(oneReminderView);
    }

    /**
     * Lays out two HTML-formatted texts side by side in a horizontal row with a weight sum of 1.
     */
    private void addOneRow(LinearLayout oneRecordView, String left, String right) {
        float leftWeight = 0.5f, rightWeight = 0.5f;
        int rightViewPaddingLeft = 4;

        // If the right text is empty, the weights become 0 for the left and 1 for the right. If
        // only the left text is empty, they become 1 for the left and 0 for the right, and the
        // right view loses its left padding. If both are empty, the first branch applies.
        if (right == null || right.equals("")) {
            leftWeight = 0;
            rightWeight = 1;
        } else if (left == null || left.equals("")) {
            leftWeight = 1;
            rightWeight = 0;
            rightViewPaddingLeft = 0;
        }

        LinearLayout oneRow = new LinearLayout(context);
        oneRow.setOrientation(LinearLayout.HORIZONTAL);
        oneRow.setLayoutParams(llp);
        oneRow.setWeightSum(1);

        TextView leftTV = new TextView(context);
        leftTV.setTextColor(Color.BLACK);
        leftTV.setText(Html.fromHtml(left));

        // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the weight here takes
        // effect inside the horizontal row.
        leftTV.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, leftWeight));
        oneRow.addView(leftTV);

        TextView rightTV = new TextView(context);
        rightTV.setTextColor(Color.BLACK);
        rightTV.setPadding(rightViewPaddingLeft, 0, 4, 0);
        rightTV.setText(Html.fromHtml(right));
        rightTV.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, rightWeight));
        oneRow.addView(rightTV);

        oneRecordView.addView(oneRow);
    }

    private void setupTitle() {
        // The plural is used only above 1, so 0 and 1 both read as singular. For example, 3 gives
        // "3 Maintenance Reminders For:".
        String s = numberOfReminders > 1 ? " Maintenance Reminders " : " Maintenance Reminder ";
        titleTV.setText(Html.fromHtml(
                "<b><big><big>" + numberOfReminders + "</big></big></b>" + s + "For:")
        );
    }
}
