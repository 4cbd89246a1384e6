package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Scales the view trees of registered activities, dialogs and views from the 1920x1080 design to
 * the real screen, each once, with ScreenScaler's arithmetic. The one object is made when the class
 * loads, so it can be used before init.
 */
public final class DialogRegistry {
	public static final DialogRegistry instance;
	public static final DialogRegistry registry;

	static {
		instance = new DialogRegistry();
		registry = instance;
	}

	private final Set<Object> registered = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

	private DialogRegistry() {
	}

	/**
	 * Reads the real screen size from the given context's display.
	 */
	public static void init(Context context) {
		ScreenScaler.init(context);
	}

	public void register(Activity activity) {
		if (registered.add(activity)) {
			ScreenScaler.scaleViewTree(activity.findViewById(android.R.id.content), true);
		}
	}

	public void register(Dialog dialog) {
		if (registered.add(dialog)) {
			ScreenScaler.scaleViewTree(dialog.findViewById(android.R.id.content), true);
		}
	}

	public void register(View view) {
		if (registered.add(view)) {
			ScreenScaler.scaleViewTree(view, true);
		}
	}

	/**
	 * Scales a size by the width ratio, as ScreenScaler scales text.
	 */
	public int scale(int size) {
		return ScreenScaler.scaleX(size);
	}

	public int scaleX(int x) {
		return ScreenScaler.scaleX(x);
	}

	public int scaleY(int y) {
		return ScreenScaler.scaleY(y);
	}
}
