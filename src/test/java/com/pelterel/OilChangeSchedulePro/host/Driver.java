package com.pelterel.OilChangeSchedulePro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TabActivity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.amazon.android.Kiwi;
import com.pelterel.OilChangeSchedulePro.CMRMainActivity;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/**
 * Drives the app in Robolectric as a user would: the screen in front takes each step, the screens it
 * starts open on top, finished ones close and the one below comes back. Steps: tap X (an id name,
 * id@tag, or a visible text), tab LABEL, type X TEXT, pick X N (spinner position), check X, date YYYY M D (the
 * open date dialog), dialog TEXT (a button of the open dialog), menu ID (the main screen's options
 * menu), back, licence (marks the DRM stand-in licensed, a test's own call), sdcard STATE (the SD card
 * "mounted" or "removed"), stack, show.
 */
public class Driver {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private String lastToast;
	private Dialog lastDialog;

	private final PrintStream log;

	public Driver(PrintStream log) {
		this.log = log;
	}

	/** Starts the app's start screen, CMRMainActivity. */
	public Driver start() throws Exception {
		return start(new Intent(app, CMRMainActivity.class));
	}

	public Driver start(Intent intent) throws Exception {
		launch(intent);
		settle();
		return this;
	}

	/** Runs steps separated by ';', each on the screen in front. */
	public Driver steps(String steps) throws Exception {
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.isEmpty()) continue;
			log.println("\n> " + step);
			run(step);
			settle();
		}
		return this;
	}

	public String lastToast() {
		return lastToast;
	}

	public Activity top() {
		return stack.peek().get();
	}

	private void run(String step) throws Exception {
		String[] w = step.split("\\s+", 3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		switch (w[0]) {
		case "tap": // a text inside a clickable row taps the row; inside a list (settings), the list's item
			View tapped = find(step.substring(4));
			while (!tapped.isClickable() && tapped.getParent() instanceof View && !(tapped.getParent() instanceof ListView)) tapped = (View) tapped.getParent();
			if (tapped.getParent() instanceof ListView) {
				ListView list = (ListView) tapped.getParent();
				list.performItemClick(tapped, list.getPositionForView(tapped), list.getItemIdAtPosition(list.getPositionForView(tapped)));
			} else tapped.performClick();
			break;
		case "type": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
		case "pick": ((AdapterView<?>) find(w[1])).setSelection(Integer.parseInt(w[2])); break;
		case "check": ((CompoundButton) find(w[1])).performClick(); break;
		case "date":
			String[] ymd = step.substring(5).trim().split("\\s+");
			((DatePickerDialog) dialog).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
			((DatePickerDialog) dialog).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
			break;
		case "dialog":
			for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
				View button = ((AlertDialog) dialog).getButton(b);
				if (button != null && ((TextView) button).getText().toString().equalsIgnoreCase(step.substring(7))) button.performClick();
			}
			break;
		case "menu":
			Activity main = top().getParent() != null ? top().getParent() : top();
			main.onOptionsItemSelected(new RoboMenuItem(app.getResources().getIdentifier(w[1], "id", app.getPackageName())));
			break;
		case "back": top().onBackPressed(); break;
		case "licence": Kiwi.setLicensed(true); break;
		case "sdcard": ShadowEnvironment.setExternalStorageState(w[1]); break; // "mounted" or "removed" (the default here)
		case "tab":
			TabHost th = ((TabActivity) top()).getTabHost();
			for (int i = 0; i < th.getTabWidget().getTabCount(); i++) {
				View tab = th.getTabWidget().getChildTabViewAt(i);
				if (((TextView) tab.findViewById(android.R.id.title)).getText().toString().equals(step.substring(4))) tab.performClick();
			}
			break;
		case "show": break;
		case "stack": for (ActivityController<? extends Activity> c : stack) log.println("  " + c.get().getClass().getSimpleName() + " finishing=" + c.get().isFinishing()); break;
		default: throw new IllegalArgumentException("unknown step: " + step);
		}
	}

	private void launch(Intent intent) throws Exception {
		if (intent.getComponent() == null) { // for another app (a browser, a chooser): shown, not run
			log.println("[sent " + intent.getAction() + " " + (intent.getDataString() != null ? intent.getDataString() : "") + "]");
			return;
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> previous = stack.peek();
		if (previous != null) previous.pause();
		ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
		stack.push(next);
		if (next.create().get().isFinishing()) { // finished in onCreate: destroyed with no other step and the one below resumes, as on a device
			stack.pop().destroy();
			if (previous != null) previous.resume();
			log.println("[started and closed " + type.getSimpleName() + "]");
			return;
		}
		next.start().postCreate(null).resume().visible().topActivityResumed(true);
		if (previous != null && !previous.get().isDestroyed()) previous.stop();
		log.println("[started " + type.getSimpleName() + "]");
	}

	/** Runs what the step set going: started screens open, finished ones close, the one below comes back. */
	private void settle() throws Exception {
		for (int guard = 0; guard < 30; guard++) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				launch(next);
				continue;
			}
			// A tab's activity that finishes finishes the tab screen, as Activity.finishFromChild does
			for (ActivityController<? extends Activity> c : stack) {
				if (c.get() instanceof ActivityGroup && ((ActivityGroup) c.get()).getCurrentActivity() != null
						&& ((ActivityGroup) c.get()).getCurrentActivity().isFinishing()) c.get().finish();
			}
			boolean topFinished = top().isFinishing();
			for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext();) {
				ActivityController<? extends Activity> c = it.next();
				if (c.get().isFinishing()) {
					log.println("[closed " + c.get().getClass().getSimpleName() + "]");
					if (c == stack.peek()) c.pause();
					c.stop().destroy();
					it.remove();
				}
			}
			if (stack.isEmpty()) {
				log.println("[no screen left]");
				System.exit(0);
			}
			if (!topFinished) break;
			stack.peek().restart().resume();
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) log.println("Toast: " + toast);
		lastToast = toast;
	}

	private View find(String what) {
		what = what.trim();
		String tag = null;
		if (what.contains("@")) {
			tag = what.substring(what.indexOf('@') + 1);
			what = what.substring(0, what.indexOf('@'));
		}
		int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
		List<View> all = new ArrayList<>();
		collect(screenView(), all);
		for (View v : all) {
			if (id != 0 && v.getId() == id && (tag == null || tag.equals(v.getTag()))) return v;
		}
		for (View v : all) {
			if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(what)) return v;
		}
		for (View v : all) { // else a text that begins with it (a row of several figures, e.g. a history record's date)
			if (v instanceof TextView && ((TextView) v).getText().toString().trim().toLowerCase().startsWith(what.toLowerCase())) return v;
		}
		throw new IllegalArgumentException("nothing on the screen is " + what);
	}

	private View screenView() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
		return top().getWindow().getDecorView();
	}

	private static void collect(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		out.add(v);
		if (v instanceof ViewGroup && (!(v instanceof AdapterView) || v instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** The text of the screen in front, as the user reads it. */
	public String screen() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog != lastDialog) log.println("[dialog]");
		lastDialog = dialog;
		StringBuilder out = new StringBuilder("=== " + top().getClass().getSimpleName() + " ===\n");
		List<View> all = new ArrayList<>();
		collect(screenView(), all);
		for (View v : all) {
			String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
			if (v instanceof TabHost) {
				TabHost th = (TabHost) v;
				out.append("Tabs:");
				for (int i = 0; i < th.getTabWidget().getTabCount(); i++) {
					View tab = th.getTabWidget().getChildTabViewAt(i);
					TextView label = (TextView) tab.findViewById(android.R.id.title);
					out.append(i == th.getCurrentTab() ? " [" : "  ").append(label.getText()).append(i == th.getCurrentTab() ? "]" : "");
				}
				out.append('\n');
			} else if (v.getParent() != null && v.getParent() instanceof View && ((View) v.getParent()).getId() == android.R.id.tabs
					|| isInTabIndicator(v)) {
				continue;
			} else if (v instanceof AdapterView && !(v instanceof ListView)) {
				Object item = ((AdapterView<?>) v).getSelectedItem();
				out.append(id).append(": <").append(item).append(">\n");
			} else if (v instanceof CompoundButton) {
				out.append(((CompoundButton) v).isChecked() ? "[x] " : "[ ] ").append(((TextView) v).getText()).append(" (").append(id).append(")\n");
			} else if (v instanceof EditText) {
				EditText e = (EditText) v;
				out.append(id).append(": [").append(e.getText()).append("]").append(e.getText().length() == 0 && e.getHint() != null ? " hint: " + e.getHint() : "").append('\n');
			} else if (v instanceof android.widget.Button) {
				out.append("(").append(((TextView) v).getText()).append(")").append(id.isEmpty() ? "" : " " + id).append('\n');
			} else if (v instanceof TextView) {
				String text = ((TextView) v).getText().toString().trim();
				if (!text.isEmpty()) out.append(text).append('\n');
			} else if (v instanceof ImageButton && !id.isEmpty()) {
				out.append("(image button ").append(id).append(")\n");
			} else if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) {
				out.append(id).append(": ").append(((ProgressBar) v).getProgress()).append("/").append(((ProgressBar) v).getMax()).append('\n');
			} else if (v instanceof XYPlot) {
				int points = 0, series = 0;
				for (Object s : ((XYPlot) v).getSeriesSet()) {
					series++;
					points += ((XYSeries) s).size();
				}
				out.append("plot ").append(id).append(": ").append(series).append(" series, ").append(points).append(" points\n");
			}
		}
		return out.toString();
	}

	private static boolean isInTabIndicator(View v) {
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
			if (((View) p).getId() == android.R.id.tabs) return true;
		}
		return false;
	}
}
