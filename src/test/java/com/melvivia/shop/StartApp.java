/*
 * Launches the app from its launcher entry under Robolectric and writes each screen it reaches to
 * standard output as an indented view tree; it makes no assertions. start resolves the launch
 * intent from the manifest and passes it to show, which builds the activity and prints its tree.
 * It then moves the guide pager to its last page, clicks every attached page, and shows the
 * activity that click asked to start, if any.
 */
package com.melvivia.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.pattern.util.HttpRequest;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start here, kept out of the default test run: launches the activity that the manifest
 * marks MAIN/LAUNCHER against the stand-in shop server, as Android would, prints what the screen
 * shows, then taps through the guide and prints the screen it leads to.
 */
public class StartApp extends ShopTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("Shop stand-in: " + HttpRequest.BASE_URL);
		// getLaunchIntentForPackage returns null when no activity is declared MAIN/LAUNCHER, and
		// show then fails on getComponent.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity activity = show(launch);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.v_Pager);
		// The last page index is the count minus one, so a four-page adapter gives item 3.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		// Clicking every attached child reaches the last page's view without knowing its child
		// index, because a ViewPager's child order need not follow its page order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
		}
		// Robolectric records started intents instead of launching them; this pops the latest one,
		// or gives null when no click started anything.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			show(next);
		}
	}

	/**
	 * The intent must name an explicit component, because the class to build is read from it;
	 * setup() takes the activity through create, start and resume before its views are printed.
	 */
	private Activity show(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("== " + type.getSimpleName());
		// android.R.id.content holds only the layout the activity set, so the window decor is left
		// out of the dump.
		print(activity.findViewById(android.R.id.content), "");
		return activity;
	}

	private static void print(View view, String indent) {
		// An invisible or gone view returns before its children are visited, so its whole subtree
		// is skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Only ids whose top byte is 0x7f, the app package's own resources, are named; NO_ID (-1)
		// and framework ids fail the test, so getResourceEntryName is never asked for an id it
		// cannot resolve. For example, 0x7f0b0012 >>> 24 is 0x7f.
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// When the text is empty the hint is printed instead, and string concatenation shows a
			// missing hint as "null".
			line.append(text.length() > 0 ? " \"" + text.getText() + "\"" : " hint \"" + text.getHint() + "\"");
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			Drawable drawable = ((ImageView) view).getDrawable();
			// Robolectric's shadow reports the resource a drawable was inflated from, or 0 for one
			// built in code, which prints as [image].
			int res = shadowOf(drawable).getCreatedFromResId();
			line.append(" [").append(res > 0 ? view.getResources().getResourceEntryName(res) : "image").append("]");
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
