package android.pattern.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * GET requests to the shop server: BASE_URL + path, with the params as the query.
 */
public class HttpRequest {

	public static String BASE_URL = "";

	private static final AsyncHttpClient client = new AsyncHttpClient() {
		// Each request keeps its connection in its own context, so requests that run at once don't share one.
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};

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
