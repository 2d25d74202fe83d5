package f;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import e.Request;
import e.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image and decodes it to fit within maxWidth by maxHeight (0 leaves a side free).
 */
public class ImageRequest extends Request<Bitmap> {

	private final String url;
	private final int maxWidth;
	private final int maxHeight;
	private final Bitmap.Config config;

	public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
			Bitmap.Config config, Response.ErrorListener errorListener) {
		super(listener, errorListener);
		this.url = url;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.config = config;
	}

	@Override
	protected Bitmap perform() throws IOException {
		byte[] data = fetch();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		double scale = Math.max(ratio(options.outWidth, maxWidth), ratio(options.outHeight, maxHeight));
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = config;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap == null) {
			throw new IOException("not an image: " + url);
		}
		if (scale > 1) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (options.outWidth / scale)),
					Math.max(1, (int) (options.outHeight / scale)), true);
		}
		return bitmap;
	}

	private static double ratio(int size, int max) {
		return max > 0 ? (double) size / max : 1;
	}

	private byte[] fetch() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
