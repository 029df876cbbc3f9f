/*
 * Shows one car's maintenance dashboard: an odometer estimate, a note, and one collapsible panel
 * per maintenance item showing progress in time and distance toward its next due point. onCreate
 * reads the car id and tab number from the intent, loads the maintenance list once, and inflates
 * one child panel per item. Every view inside a panel is tagged with the item's name, so clicks
 * and later lookups can find that panel by tag. onResume opens the database and calls updateAll,
 * which reads settings, the car, the latest odometer and the note, then has
 * updateMaintenanceSection fill each panel from its most recent record; onPause closes the
 * database. onClick sends each button to another activity, passing the car id, tab number or panel
 * tag, while onRestart finishes this screen and starts CMRMainActivity.
 */
package com.pelterel.OilChangeSchedulePro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.OilChangeSchedule.NoteEdit;
import com.pelterel.OilChangeSchedulePro.Alarm.AlarmList;
import com.pelterel.OilChangeSchedulePro.DB.DBAdapter;
import com.pelterel.OilChangeSchedulePro.Menu.MenuDisplay;
import com.pelterel.OilChangeSchedulePro.Menu.MenuGeneralSettings;
import com.pelterel.OilChangeSchedulePro.Utils.Constants;
import com.pelterel.OilChangeSchedulePro.Utils.Utils;
import com.pelterel.OilChangeSchedulePro.object.Car;
import com.pelterel.OilChangeSchedulePro.object.MPG;
import com.pelterel.OilChangeSchedulePro.object.Maintenance;
import com.pelterel.OilChangeSchedulePro.object.MaintenanceRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Display extends Activity implements View.OnClickListener {
	private Button mileageUpdateButton;
	private TextView odometerTitleTV, recentMileageTV,updatedDateTV ,estimatedMileageTV ;
	/**
	 * Odometer estimate set in updateAll from the last dated reading plus daily driving since
	 * then; it stays at its previous value when no dated reading exists, and is handed to
	 * EnterMaintenance.
	 */
	private double estimatedMiles = 0;
	/**
	 * Car id from the "id" extra; remains 0 when the activity is started without extras.
	 */
	private Long id = (long) 0;
	/**
	 * Captured once when the activity object is built, so every "now" used by updateAll and the
	 * panels is this instant, not the clock at each resume.
	 */
	private final Calendar	current = Calendar.getInstance();
    private ImageButton mpgButton;
	private TextView NOTE;
	private Button reminderButton, NOTEEditButton, editButton, deleteButton, addCustomButton;
	private String NOTEText, distUnit="mi", currency;
	private View NOTEBlock;
	/**
	 * Assigned in the field initializer so DBA below can be constructed with this activity as its
	 * context.
	 */
	private Context context = this;
	/**
	 * Daily driving distance, taken from shared preferences key "dailyMiles"+id, or from the car
	 * record when that value is unset.
	 */
	double dailyMileage;
	private LinearLayout maintenanceSection;
	/**
	 * Forwarded unchanged to most activities launched from onClick.
	 */
	private int tabNumber;
	private boolean displayNOTE = true;
	private DBAdapter DBA = new DBAdapter(context);
	/**
	 * Loaded once in onCreate in the order from MenuDisplay.getOrder; openClose clicks change
	 * entries in place so the list mirrors the stored displayed flags.
	 */
	private List<Maintenance> mList = new ArrayList<Maintenance>();
	/**
	 * A positive value is what turns on the distance status in each panel.
	 */
	private double lastOdometerReading;
	
	@Override
	public void onResume(){
		super.onResume(); 
		// Must be open before updateAll, which queries DBA throughout; onPause closes it again.
		DBA.open();
		updateAll();  
	}
	
	@Override
	public void onPause(){
        super.onPause(); 
        DBA.close();    
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_parent);
        mpgButton = (ImageButton) findViewById(R.id.mpgButton);
        mpgButton.setOnClickListener(this);
        editButton = (Button) findViewById(R.id.edit_button);
        editButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
        addCustomButton = (Button) findViewById(R.id.add_custom_button);
        addCustomButton.setOnClickListener(this);
        odometerTitleTV = (TextView) findViewById(R.id.odometerTitle);
        odometerTitleTV.setOnClickListener(this);
        estimatedMileageTV = (TextView) findViewById(R.id.estimatedMileageTV);
        NOTEEditButton = (Button) findViewById(R.id.NOTEEditButton);
        NOTEEditButton.setOnClickListener(this);
        NOTEBlock = findViewById(R.id.NOTEBlock);
        NOTE = (TextView) findViewById(R.id.NOTE);
        NOTE.setOnClickListener(this);
        reminderButton = (Button) findViewById(R.id.reminderButton);
        reminderButton.setOnClickListener(this);
        recentMileageTV = (TextView) findViewById(R.id.recentMileageTV);
        updatedDateTV = (TextView) findViewById(R.id.updatedDateTV);
    	mileageUpdateButton = (Button) findViewById(R.id.mileageUpdateButton);
    	mileageUpdateButton.setOnClickListener(this);
        Bundle extras = getIntent().getExtras(); 
        if(extras != null){
        	// With no extras, id stays 0 and tabNumber stays 0.
        	id = extras.getLong("id");
        	tabNumber = extras.getInt("tabNumber");
        }
        
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		maintenanceSection = (LinearLayout) findViewById(R.id.maintenance_parent);
		int orderType = MenuDisplay.getOrder(context);
		// Opened and closed just around this load because onResume opens it again for the refresh
		// that follows.
		DBA.open();
		mList = DBA.getAllMaintenanceList(id, orderType);
		DBA.close();
		// With no items no panels are inflated; updateAll still runs on resume and its loop over
		// mList does nothing.
		if(mList == null || mList.isEmpty()) return;

		for(Maintenance m:mList){
			// Inflated with attachToRoot false so layout parameters come from the parent, then
			// attached explicitly by addView below.
			View oneMaintenanceSection = inflater.inflate(R.layout.display_child, maintenanceSection , false);
			// Tags the panel and all its descendants with the item name; findViewWithTag and
			// onClick's v.getTag() depend on this, and with two items of the same name
			// findViewWithTag would return the first panel.
			setChildViewTags(oneMaintenanceSection, m.getMName());	
			
			// An isCustom value of 1 marks a user-added item, given a light green title bar.
			if(m.getIsCustom() == 1) oneMaintenanceSection.findViewById(R.id.title_bar).setBackgroundColor(getResources().getColor(R.color.lightgreen));
			oneMaintenanceSection.findViewById(R.id.openClose).setOnClickListener(this);
			oneMaintenanceSection.findViewById(R.id.settings).setOnClickListener(this);
			oneMaintenanceSection.findViewById(R.id.dateButton).setOnClickListener(this);
			oneMaintenanceSection.findViewById(R.id.mileageButton).setOnClickListener(this);
			oneMaintenanceSection.findViewById(R.id.addNewRecord).setOnClickListener(this);
			oneMaintenanceSection.findViewById(R.id.fullHistoryOfMaintenance).setOnClickListener(this);
			// A displayed flag of 0 means collapsed: the body is hidden and the toggle shows the
			// "open" icon; any other value shows the body with the "close" icon.
			if(m.getDisplayed() == 0){
				oneMaintenanceSection.findViewById(R.id.MaintenanceBlock).setVisibility(View.GONE);
				((ImageButton) oneMaintenanceSection.findViewById(R.id.openClose)).setImageResource(R.drawable.open);
			}else ((ImageButton) oneMaintenanceSection.findViewById(R.id.openClose)).setImageResource(R.drawable.close);
			maintenanceSection.addView(oneMaintenanceSection);
		}
    }
    
    
    /**
     * Tags the view, then recurses into its children when it is a ViewGroup; for a leaf view the
     * cast throws ClassCastException, which is caught and ends that branch.
     */
    private void setChildViewTags(View view, String tag){
    	view.setTag(tag);
    	try{
    		ViewGroup viewGroup = (ViewGroup) view; 
    		for(int i=0; i<viewGroup.getChildCount(); i++) {
    			View v = viewGroup.getChildAt(i);
    			setChildViewTags(v, tag);
    		}
    	}catch(Exception e){

    	}
	}
    
	private void updateAll(){
		// Settings are reread on every resume, so changes made on settings screens appear when
		// returning here.
		distUnit = MenuGeneralSettings.getDistUnit(context);
		currency = MenuGeneralSettings.getCurrency(context);
		displayNOTE = MenuDisplay.getShowMaintenance("Note", context);
		// Only hides the note block when the note display setting is off; nothing here makes it
		// visible.
		if(!displayNOTE) NOTEBlock.setVisibility(View.GONE);	
    	// A failure loading the car, preference or note is printed and the method continues with
    	// the previous field values.
    	try{
    		Car car = DBA.getCar(id);
    		dailyMileage = getSharedPreferences("com.pelterel.OilChangeSchedulePro.OilChangeSchedule", 
			         	  Activity.MODE_PRIVATE).getFloat("dailyMiles"+id, 0);
    		// A stored value below 0.0001, including the 0 default for a missing key, counts as
    		// unset and falls back to the car's own daily mileage.
    		if(dailyMileage < 0.0001){
    			dailyMileage = car.getDailyMile();
    		}
				
    		NOTEText = DBA.getNote(id);
    	}catch(Exception e){
    	 			e.printStackTrace(); 
    	 		}
		
		// The daily mileage is converted to display units and truncated to int inside the title's
		// HTML.
		odometerTitleTV.setText(Html.fromHtml("ODOMETER <small><i><font color=0x999999>(estimated daily driving ~</font><font color=0x009900>"+(int)Utils.toDisplayDist(dailyMileage, context)+
   				 "</font><font color=0x999999> "+distUnit+")</font></i></small>"));
   	
		// Asks for the latest odometer entry before the present time.
		MPG lastOdometer = DBA.getPreviousOdometer(id, Calendar.getInstance().getTimeInMillis());
		lastOdometerReading = lastOdometer.getMileage();
		long last_Date = lastOdometer.getDate(); 
		// A date of 0 means no reading, so the odometer labels and estimatedMiles are left
		// untouched.
		if(last_Date!=0){
			recentMileageTV.setText(Utils.toFormatedInt(Utils.toDisplayDist(lastOdometerReading, context))+" "+distUnit);
            updatedDateTV.setText(Utils.longToDate(last_Date, context));
        	// Elapsed milliseconds divided by Constants.dayInMsec give elapsed days; for a reading
        	// of 10000 taken 5 such days ago at 40 per day, the estimate is 10000 + 40*5 = 10200.
        	estimatedMiles = lastOdometerReading + dailyMileage*(current.getTimeInMillis()- last_Date)/Constants.dayInMsec;
        	estimatedMileageTV.setText(Utils.toFormatedInt(Utils.toDisplayDist(estimatedMiles, context))+" "+distUnit);
        }
   	 	
		// Both null and empty notes fall to the grey placeholder text.
		if(NOTEText!= null && !NOTEText.equals("")){
			NOTE.setTextColor(getResources().getColor(R.color.darkgreen));
			NOTE.setText(NOTEText);
		}else{   //if note is empty
			NOTE.setTextColor(getResources().getColor(R.color.darkgrey));
			NOTE.setText(R.string.no_note_entered);
		}
		
		updateMaintenanceSection();
	}

	private void updateMaintenanceSection(){
		// Refreshes each panel from its item's most recent record; panels are looked up by the tag
		// set in onCreate.
		for(Maintenance m : mList){
			View oneSection = maintenanceSection.findViewWithTag(m.getMName());
			// Skips items with no panel carrying their name.
			if(oneSection == null) continue;
			// Hidden when the display setting for that item name is off; this loop never sets it
			// visible again.
			if(!MenuDisplay.getShowMaintenance(m.getMName(), context)) oneSection.setVisibility(View.GONE);

			// Frequency without days: an interval of one Constants.yearInMsec plus six
			// Constants.monthInMsec yields "1 y 6 m".
			String sTimeFrequency = convertTimeToString(m.getTimeInterval(), false); 
			TextView timeTV, mileTV, cost, duedateByTimeTV, duedateByMileTV, allRecordTV;
	    	StringBuffer titleText = new StringBuffer();
	    	
    		titleText.append(m.getMName().toUpperCase()).append("  <small><i><font color=0x999999>(every ");
	    	// The date-or-mileage setting, per the inline comments below, is 1 for both, 2 for
	    	// date only and 3 for mileage only; "State Inspection" always uses date only. In mode
	    	// 1 with a six-month, 5000 mi interval the title reads "(every 6 m / 5000 mi)".
	    	if(m.getMName().equals("State Inspection") || MenuDisplay.getDateOrMileage(context) == 2 ||
	    			MenuDisplay.getDateOrMileage(context) == 1) titleText.append(sTimeFrequency);
	    	if((!m.getMName().equals("State Inspection")) && 
	    			(MenuDisplay.getDateOrMileage(context) == 3 || MenuDisplay.getDateOrMileage(context) == 1)){
	    		if(MenuDisplay.getDateOrMileage(context) == 1) titleText.append(" / ");
	    		titleText.append(Utils.toFormatedInt(Utils.toDisplayDist(m.getMileInterval(), context))).append(" ").append(distUnit);
	    	}
    		titleText.append(")</font></i></small>");
	    	
	    	TextView title = (TextView) oneSection.findViewById(R.id.title);
			title.setText(Html.fromHtml(titleText.toString()));
			
			// Hides the last-finished mileage row in date-only mode and the last-finished date row
			// in mileage-only mode.
			if(m.getMName().equals("State Inspection") || MenuDisplay.getDateOrMileage(context) == 2){
				oneSection.findViewById(R.id.rowLastFinishedMiles).setVisibility(View.GONE);
			}else if(MenuDisplay.getDateOrMileage(context) == 3) oneSection.findViewById(R.id.rowLastFinishedDate).setVisibility(View.GONE);
	    	
	    	// A null record means the item has never been done, handled by the else branch at the
	    	// end.
	    	MaintenanceRecord mr = DBA.getMostRecentMaintenanceRecord(m);
	    	if(mr != null){
	        	if(m.getMName().equals("State Inspection") || MenuDisplay.getDateOrMileage(context) == 2){  //only by date		        		
	        		oneSection.findViewById(R.id.tr_mile_bar).setVisibility(View.GONE);
	        		oneSection.findViewById(R.id.tr_mile_due).setVisibility(View.GONE);
	        		oneSection.findViewById(R.id.tr_mile_remain).setVisibility(View.GONE);
	        		oneSection.findViewById(R.id.rowTimeProgressbar).setVisibility(View.VISIBLE);
	        		oneSection.findViewById(R.id.rowRemainingTimeText).setVisibility(View.VISIBLE);
	        		oneSection.findViewById(R.id.rowDueDateBasedOnDate).setVisibility(View.VISIBLE);
					oneSection.findViewById(R.id.maintenanceCostSection).setBackgroundColor(getResources().getColor(R.color.background));
					oneSection.findViewById(R.id.maintenanceNoteSection).setBackgroundColor(getResources().getColor(R.color.background));

	        	}else if(MenuDisplay.getDateOrMileage(context) == 3){  //only by mileage
	        		oneSection.findViewById(R.id.rowTimeProgressbar).setVisibility(View.GONE);
	        		oneSection.findViewById(R.id.rowRemainingTimeText).setVisibility(View.GONE);	
	        		oneSection.findViewById(R.id.rowDueDateBasedOnDate).setVisibility(View.GONE);  		
	        		oneSection.findViewById(R.id.tr_mile_bar).setVisibility(View.VISIBLE);
	        		oneSection.findViewById(R.id.tr_mile_due).setVisibility(View.VISIBLE);
	        		oneSection.findViewById(R.id.tr_mile_remain).setVisibility(View.VISIBLE);
					oneSection.findViewById(R.id.tr_mile_bar).setBackgroundColor(getResources().getColor(R.color.background1));
					oneSection.findViewById(R.id.tr_mile_due).setBackgroundColor(getResources().getColor(R.color.background1));
					oneSection.findViewById(R.id.tr_mile_remain).setBackgroundColor(getResources().getColor(R.color.background1));
					oneSection.findViewById(R.id.maintenanceCostSection).setBackgroundColor(getResources().getColor(R.color.background));
					oneSection.findViewById(R.id.maintenanceNoteSection).setBackgroundColor(getResources().getColor(R.color.background));
				}else{ //both
	        		oneSection.findViewById(R.id.rowTimeProgressbar).setVisibility(View.VISIBLE);
	        		oneSection.findViewById(R.id.rowRemainingTimeText).setVisibility(View.VISIBLE);
	        		oneSection.findViewById(R.id.rowDueDateBasedOnDate).setVisibility(View.VISIBLE);
	        		oneSection.findViewById(R.id.tr_mile_bar).setVisibility(View.VISIBLE);
	        		oneSection.findViewById(R.id.tr_mile_due).setVisibility(View.VISIBLE);
	        		oneSection.findViewById(R.id.tr_mile_remain).setVisibility(View.VISIBLE);
	        	}
	        	
	        	//update mileageButton value
	        	setMileageButtonText((Button)oneSection.findViewById(R.id.mileageButton), Utils.toDisplayDist(mr.getMileage(), context));	
	        	
	        	//Update dateButton value
	        	updateButtonDisplay(mr.getDate(), (Button)oneSection.findViewById(R.id.dateButton));
	        	
	        	//update time status
	            final ProgressBar timeProgressBar = (ProgressBar)oneSection.findViewById(R.id.timeProgressBar);
	            // Time status is filled only when the record has a date; otherwise these views
	            // keep their previous contents.
	            timeTV = (TextView) oneSection.findViewById(R.id.timeRemaining);
	            duedateByTimeTV = (TextView) oneSection.findViewById(R.id.dueDateBasedOnDate);
	            if(mr.getDate()>0){  //has date record
	    		    // Percentage left is (1 - elapsed/interval) * 100; a record made 30 days ago
	    		    // with a 120-day interval gives (1 - 0.25) * 100 = 75.
	    		    double timePercentLeft = (1-(double)(current.getTimeInMillis()-mr.getDate())/(m.getTimeInterval()))*100;
	    		    // Overdue items give a negative percentage, which becomes 0, as do values
	    		    // below 0.1.
	    		    if(timePercentLeft < 0.1) timePercentLeft = 0;
    		    	timePercentLeft = Utils.roundDecimals(timePercentLeft,1);
    		        changeTextColor(timeTV, timePercentLeft);
    		        // The progress bar takes only the integer part, so 75.4 becomes 75.
    		        timeProgressBar.setProgress(Double.valueOf(timePercentLeft).intValue());
    		        // Remaining time is record date plus interval minus now; a negative value is
    		        // shown as overdue.
    		        setRemainingTimeText(timeTV, (mr.getDate()+ m.getTimeInterval() - current.getTimeInMillis()), 
    		        		timePercentLeft);
    		        // Due date is the record date plus the time interval.
    		        long duedateTime = mr.getDate()+ m.getTimeInterval();
    		        duedateByTimeTV.setText(Utils.longToDate(duedateTime, context));
    		    }
	            
	            //update mile status
    			final ProgressBar mileProgressBar = (ProgressBar)oneSection.findViewById(R.id.mileProgressBar);
    			mileTV = (TextView) oneSection.findViewById(R.id.mileRemaining);
	            duedateByMileTV = (TextView) oneSection.findViewById(R.id.dueDateBasedOnMile);
	            // The distance status needs an odometer reading; without one the mile views keep
	            // their previous contents.
	            if(lastOdometerReading > 0){  //there is a odometer reading
	            	// Interval minus distance driven since the record: interval 5000, record at
	            	// 10000, estimate 12000 gives 3000 left, which is 60%.
	            	double milesLeft = m.getMileInterval()-(estimatedMiles - mr.getMileage());
	            	Double milePercentLeft = 0.0;
	            	// When nothing is left the percentage stays 0, but the negative milesLeft
	            	// still goes to the text so it is shown as overdue.
	            	if(milesLeft > 0) milePercentLeft = (milesLeft/m.getMileInterval())*100;
	            	if(milePercentLeft<0.1) milePercentLeft = 0.0;
	            	milePercentLeft = Utils.roundDecimals(milePercentLeft, 1);
		    		changeTextColor(mileTV, milePercentLeft);
		    		mileProgressBar.setProgress(milePercentLeft.intValue());
		    		setRemainingMileText(mileTV, milesLeft, milePercentLeft);
		    		// Days until due are milesLeft / dailyMileage, added to now. Example: 2000
		    		// left at 40 per day is 50 days from now. Without daily driving there is no date.
		    		long duedateMiles = (long) (milesLeft/dailyMileage*1000*60*60*24) + current.getTimeInMillis();
		    		duedateByMileTV.setText(dailyMileage > 0 ? Utils.longToDate(duedateMiles, context) : "N/A");
	            }
    			
    			//show cost
	        	if(mr.getPrice() > 0){
					// The cost row is shown only for a price above 0, prefixed with the currency
					// setting.
					oneSection.findViewById(R.id.maintenanceCostSection).setVisibility(View.VISIBLE);
    				cost = (TextView) oneSection.findViewById(R.id.cost);
    				cost.setText(currency+" "+mr.getPrice());
    			}else oneSection.findViewById(R.id.maintenanceCostSection).setVisibility(View.GONE);
    			
    			//show memo
	            if(mr.getNote().equals("")) oneSection.findViewById(R.id.maintenanceNoteSection).setVisibility(View.GONE);
	            else{
	            	// The memo row is shown only when the record note is not empty.
	            	oneSection.findViewById(R.id.maintenanceNoteSection).setVisibility(View.VISIBLE);
	            	TextView memoTV = (TextView) oneSection.findViewById(R.id.maintenanceNote);
	            	memoTV.setText(mr.getNote());
	            }
	            
	            //show view all record link
	            oneSection.findViewById(R.id.fullHistoryOfMaintenance).setVisibility(View.VISIBLE);
	            oneSection.findViewById(R.id.fullHistoryOfMaintenanceTV).setVisibility(View.VISIBLE);
	            allRecordTV= (TextView) oneSection.findViewById(R.id.fullHistoryOfMaintenanceTV);
		        
	            // The counter label adds "s" only for more than one record.
	            int numRecord= DBA.getNummberOfRecord(m);
	            String s = numRecord > 1? "s":"";
	            allRecordTV.setText(Html.fromHtml("View All <b><font color=0x00FF00><big>"+numRecord+
								"</big></font></b> Record"+s));
		        
			}else{  //no any record for the maintenance
				//update dateButton
				updateButtonDisplay(0, (Button)oneSection.findViewById(R.id.dateButton));
				// With no record both buttons show "Click to set" and all status rows are hidden;
				// the history link is made INVISIBLE rather than GONE, so it still takes up its
				// space in the layout.
				setMileageButtonText((Button)oneSection.findViewById(R.id.mileageButton), 0);
				oneSection.findViewById(R.id.rowTimeProgressbar).setVisibility(View.GONE);
				oneSection.findViewById(R.id.rowRemainingTimeText).setVisibility(View.GONE);
				oneSection.findViewById(R.id.rowDueDateBasedOnDate).setVisibility(View.GONE);
				oneSection.findViewById(R.id.tr_mile_bar).setVisibility(View.GONE);
				oneSection.findViewById(R.id.tr_mile_remain).setVisibility(View.GONE);
				oneSection.findViewById(R.id.tr_mile_due).setVisibility(View.GONE);
				oneSection.findViewById(R.id.maintenanceCostSection).setVisibility(View.GONE);
				oneSection.findViewById(R.id.maintenanceNoteSection).setVisibility(View.GONE);
				oneSection.findViewById(R.id.fullHistoryOfMaintenance).setVisibility(View.INVISIBLE);
				oneSection.findViewById(R.id.fullHistoryOfMaintenanceTV).setVisibility(View.INVISIBLE);;
			}
		}
	}

	/**
	 * Splits a duration into whole years, then months from the year remainder, then days from the
	 * month remainder; zero parts are skipped and days appear only when includeDay is true.
	 */
	private String convertTimeToString(long time, boolean includeDay){
		StringBuilder sTime = new StringBuilder();
        int year = (int)(time/Constants.yearInMsec);
        int month = (int)((time%Constants.yearInMsec)/Constants.monthInMsec);
        int day = (int)((time%Constants.monthInMsec)/Constants.dayInMsec);
        if(year != 0) sTime.append(year).append(" y ");
        if(month != 0) sTime.append(month).append(" m ");
    	if(day != 0 && includeDay) sTime.append(day).append(" d ");
        return sTime.toString().trim();
	}
	
	/**
	 * A mileage of 0 is treated as unset; any other value is expected to be in display units
	 * already and is only formatted.
	 */
	private void setMileageButtonText(Button mileageButton, double mileage){
    	if(mileage==0)    mileageButton.setText("Click to set");
    	else mileageButton.setText(Utils.toFormatedInt(mileage)+" "+distUnit);     
	}

	/**
	 * A negative remaining time is made positive and flagged with "overdue!"; the year part is
	 * omitted when it is 0, so the text reads like "75.0% left (3m 0d)".
	 */
	private void setRemainingTimeText(TextView Remaining, long timeRemaining, Double percentageRemaining) {
		String endText = ")";
        if(timeRemaining < 0) {
        	timeRemaining = -timeRemaining;
        	endText = " overdue!)";
        }

        int year = (int)(timeRemaining/Constants.yearInMsec);
        int month = (int)((timeRemaining%Constants.yearInMsec)/Constants.monthInMsec);
        int day = (int)((timeRemaining%Constants.monthInMsec)/Constants.dayInMsec);
        if(year == 0) Remaining.setText(percentageRemaining.toString()+"% left ("+month+"m "+day+"d"+endText);
        else Remaining.setText(percentageRemaining.toString()+"% left ("+year+"y "+month+"m "+day+"d"+endText);
	}
	
	/**
	 * Unlike the mileage button, the remaining distance is converted to display units here; the
	 * percentage is capped at 100 before it is printed.
	 */
	private void setRemainingMileText(TextView Remaining, double milesRemaining, Double percentageRemaining) {
		String endText = ")";
        if(milesRemaining < 0) {
        	milesRemaining = -milesRemaining;
        	endText = " overdue!)";
        }
        if(percentageRemaining > 100) percentageRemaining = 100.0;	    
        Remaining.setText(percentageRemaining.toString()+"% left ("+Utils.toFormatedInt(Utils.toDisplayDist(milesRemaining,context))+
        		" "+distUnit+endText);
	}
	@Override
	public void onClick(View v) {
		Intent i;
		// Panel views carry their item name as a tag, which several cases pass on to the started
		// activity.
		switch (v.getId()) {
	     	case R.id.NOTE:
	     		i = new Intent().setClass(this, NoteEdit.class);
			    i.putExtra("id", id);
				startActivity(i);
			    break; 
			
			case R.id.dateButton:
				// The date, mileage and add-record buttons all open EnterMaintenance for the
				// clicked item through showMaintenanceUpdateDialog.
				showMaintenanceUpdateDialog(v.getTag().toString());
				break;
				
			case R.id.openClose:
				// Flips the stored displayed flag of the matching item, writes it to the database
				// and updates mList; if no item matches, isDisplayed stays true and the panel is
				// collapsed.
				String maintenance = v.getTag().toString();
				boolean isDisplayed = true;
				for(int j = 0; j < mList.size(); j++){
					Maintenance m = mList.get(j);
					if(m.getMName().equals(maintenance)){
						isDisplayed = m.getDisplayed()>0;
						m.setDisplayed(isDisplayed? 0:1);
						mList.set(j, m);
						DBA.addUpdateMItem(m);
						break;
					}
				}
				// isDisplayed holds the state before the toggle, so true means the panel is now
				// collapsed.
				if(isDisplayed){
					((ImageButton) v).setImageResource(R.drawable.open);
					findViewByTagAndId(maintenance, R.id.MaintenanceBlock).setVisibility(View.GONE);
				}else{
					((ImageButton) v).setImageResource(R.drawable.close);
					findViewByTagAndId(maintenance, R.id.MaintenanceBlock).setVisibility(View.VISIBLE);
				}
				break;
				
			case R.id.settings:
				// Opened with a tag, MaintenanceSettings gets the existing item's name;
				// add_custom_button below opens the same activity without one.
				i = new Intent().setClass(this, MaintenanceSettings.class);
				i.putExtra("tag", v.getTag().toString());
	            i.putExtra("carId", id);
				i.putExtra("tabNumber", tabNumber);
				startActivity(i);
				break;
				
			case R.id.mileageButton:
				showMaintenanceUpdateDialog(v.getTag().toString());
				break;
				
			case R.id.addNewRecord:
				showMaintenanceUpdateDialog(v.getTag().toString());
				break;
				
			case R.id.fullHistoryOfMaintenance:
				i = new Intent().setClass(this, ShowMaintenanceHistory.class);
				i.putExtra("carId", id);
				i.putExtra("tabNumber", tabNumber);
				i.putExtra("tag", v.getTag().toString());
				startActivity(i);
				break;
				
			case R.id.mpgButton:
				// Opens the main activity with showMPG set rather than passing the car id.
				i = new Intent().setClass(this, CMRMainActivity.class );
				i.putExtra("tabNumber", tabNumber);
				i.putExtra("showMPG", true);
				startActivity(i);
				break;

			case R.id.add_custom_button:
				i = new Intent().setClass(this, MaintenanceSettings.class);
	            i.putExtra("carId", id);
				i.putExtra("tabNumber", tabNumber);
				startActivity(i);
				break;
				
			case R.id.reminderButton:
				i = new Intent().setClass(this, AlarmList.class);
				startActivity(i);
				break;				
				
	     	case R.id.edit_button:
				i = new Intent().setClass(this, AddEditCar.class);
				i.putExtra("id", id);
			    i.putExtra("tabNumber", tabNumber);
				startActivity(i);
		      	break;
				
			case R.id.delete_button:
				i = new Intent().setClass(this, Delete.class);
				i.putExtra("id", id);
				startActivity(i);
			    break;
			    
			case R.id.odometerTitle:
	     		// Clicking the odometer title opens the same car editor as the edit button.
	     		i = new Intent().setClass(this, AddEditCar.class);
			    i.putExtra("id", id);
			    i.putExtra("tabNumber", tabNumber);
				startActivity(i);
				break;
				
			case R.id.mileageUpdateButton:
				i = new Intent().setClass(this, MileageUpdate.class);
				i.putExtra("id", id);
				startActivity(i);
				break;	
				
	     	case R.id.NOTEEditButton:
	     		i = new Intent().setClass(this, NoteEdit.class);
			    i.putExtra("id", id);
				startActivity(i);
	     		break;
							
	     	default:
				break;
	    }
	}
	
	private void showMaintenanceUpdateDialog(String tag) {
		// Carries the current odometer estimate along with the item name and car id.
		Intent i = new Intent().setClass(this, EnterMaintenance.class);
		i.putExtra("tag", tag);	
        i.putExtra("carId", id);
		i.putExtra("estimatedMiles", estimatedMiles);
		startActivity(i);
	}

	/**
	 * Finds the first panel tagged with the item name, then the view with the given id inside it.
	 */
	private View findViewByTagAndId(String tag, int id){
		View oneSection = maintenanceSection.findViewWithTag(tag);
		return oneSection.findViewById(id);
	}
	
	/**
	 * Thresholds on percentage left: 30 or more is green, above 15 and below 30 is yellow, 15 or
	 * less is red; for example 75 is green, 20 yellow and 0 red.
	 */
	private void changeTextColor(TextView TV, double life) {
		if(life >= 30) TV.setTextColor(getResources().getColor(R.color.green)); //Green
		else if(life > 15 & life < 30) TV.setTextColor(getResources().getColor(R.color.yellow5));  //bright yellow
		else if(life <= 15) TV.setTextColor(Color.RED); //red
	}
	
	/**
	 * A date of 0 is treated as unset and shows "Click to set".
	 */
	private void updateButtonDisplay(long date, Button B){
    	if(date == 0) B.setText("Click to set");
    	else B.setText(Utils.longToDate(date, context));
	}
	
	@Override
	public void onRestart(){
		// Returning after this screen was stopped closes it and starts CMRMainActivity, so the
		// panels built in onCreate are not shown again.
		super.onRestart();
		finish();
       	Intent i = new Intent().setClass(this, CMRMainActivity.class);
        startActivity(i);	
	}
}
