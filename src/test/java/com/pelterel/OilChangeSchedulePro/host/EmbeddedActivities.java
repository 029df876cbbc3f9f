package com.pelterel.OilChangeSchedulePro.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs a TabActivity's tab content as the platform does, in Robolectric: each tab's activity is
 * built once, embedded with the tab activity as its parent, and follows the parent's life cycle;
 * the tab in front is resumed, the others are paused. The platform's own path needs a running
 * ActivityThread, which Robolectric does not have.
 */
@Implements(LocalActivityManager.class)
public class EmbeddedActivities {

	@RealObject
	private LocalActivityManager manager;

	private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
	private final Map<ActivityController<? extends Activity>, Integer> state = new LinkedHashMap<>();
	private ActivityController<? extends Activity> current;
	private boolean parentResumed;

	private static final int STOPPED = 0, PAUSED = 1, RESUMED = 2;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> c = started.get(id);
		if (c == null) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			c = Robolectric.buildActivity(type, intent);
			c.create();
			Activity parent = ReflectionHelpers.getField(manager, "mParent");
			ReflectionHelpers.setField(Activity.class, c.get(), "mParent", parent);
			Shadows.shadowOf(c.get()).setParent(parent);
			c.start().postCreate(null);
			started.put(id, c);
			state.put(c, PAUSED);
		}
		if (current != null && current != c) moveTo(current, PAUSED);
		current = c;
		if (parentResumed) moveTo(c, RESUMED);
		return c.get().getWindow();
	}

	private void moveTo(ActivityController<? extends Activity> c, int target) {
		int now = state.get(c);
		if (now == target || c.get().isDestroyed()) return;
		if (target == RESUMED) {
			if (now == STOPPED) c.restart();
			c.resume();
		} else if (target == PAUSED) {
			if (now == RESUMED) c.pause();
			else c.restart();
		} else {
			if (now == RESUMED) c.pause();
			c.stop();
		}
		state.put(c, target);
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current == null ? null : current.get();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return started.containsKey(id) ? started.get(id).get() : null;
	}

	@Implementation
	protected void dispatchCreate(Bundle state) {
	}

	@Implementation
	protected Bundle saveInstanceState() {
		return null;
	}

	@Implementation
	protected void dispatchResume() {
		parentResumed = true;
		if (current != null) moveTo(current, RESUMED);
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		parentResumed = false;
		if (current != null) moveTo(current, PAUSED);
	}

	@Implementation
	protected void dispatchStop() {
		for (ActivityController<? extends Activity> c : started.values()) moveTo(c, STOPPED);
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		for (ActivityController<? extends Activity> c : started.values()) {
			moveTo(c, STOPPED);
			if (!c.get().isDestroyed()) c.destroy();
		}
	}
}
