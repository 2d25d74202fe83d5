package android.pattern.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * GET requests to the shop server: BASE_URL + path, with the params as the query.
 */
public class HttpRequest {

	public static String BASE_URL = "";

	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String path, RequestParams params, HttpResponseHandler handler) {
		client.get(BASE_URL + path, params, handler);
	}

	public static void getwy(String path, RequestParams params, HttpResponseHandler handler) {
		get(path, params, handler);
	}

	/**
	 * Answers on the thread that made the request, the main thread for every screen.
	 */
	public static class HttpResponseHandler extends JsonHttpResponseHandler {

		protected Context mContext;

		public HttpResponseHandler(Context context) {
			mContext = context;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			onSuccess(response);
		}

		public void onSuccess(JSONObject response) {
		}
	}
}
