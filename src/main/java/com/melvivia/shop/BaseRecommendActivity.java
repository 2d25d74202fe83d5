/*
 * Gives every screen the application object, a handler, an inflater, short toasts and a one-choice
 * list dialog. onCreate fills in the application and inflater fields. Subclasses then set their
 * layout and call initViews and initEvents themselves, because the base never calls them.
 */
package com.melvivia.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.util.List;

/**
 * Base of every screen: the application, a main-thread handler, the inflater, toasts and the
 * pickers.
 */
public abstract class BaseRecommendActivity extends Activity {

	/**
	 * getClass() is the running subclass, so each screen is tagged with its own name, such as
	 * ProdListActivity.
	 */
	protected final String TAG = getClass().getSimpleName();
	protected RecommentGuestApplication mApplication;
	public Handler mHandler = new Handler();
	protected LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast needs the app's application class to be RecommentGuestApplication; if it is
		// not, the cast throws ClassCastException.
		mApplication = (RecommentGuestApplication) getApplication();
		mInflater = getLayoutInflater();
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	public void showCustomToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public interface onItemClickedListener {
		void onItemClicked(int which);
	}

	/**
	 * Lets the user pick one of items; the listener gets its index.
	 */
	public void showPopupDialog(List<String> items, String title, View anchor, final onItemClickedListener listener) {
		// Each item's index in the list is what the listener receives, so for items ["a", "b"] a
		// tap on "b" gives 1.
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onItemClicked(which);
					}
				})
				.show();
	}
}
