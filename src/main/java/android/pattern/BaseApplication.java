/*
 * Keeps the running application in a static field and reads and writes string settings in one
 * private preference file named after the package. onCreate has to run before any of this is used,
 * because it sets the instance, opens that file and sets up the shared image loader with default
 * settings.
 */
package android.pattern;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the running application and its settings; a key never stored reads as "".
 */
public class BaseApplication extends Application {

	private static BaseApplication mInstance;

	private SharedPreferences mPreferences;

	public static BaseApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		mPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public String getString(String key) {
		return mPreferences.getString(key, "");
	}

	public void putString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}
}
