/*
 * Builds display options once and shares them, so loaded images are cached both in memory and on
 * disk.
 */
package android.pattern.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoadOptions {

	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	public static DisplayImageOptions getOptions() {
		return options;
	}
}
