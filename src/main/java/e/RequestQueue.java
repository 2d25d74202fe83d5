package e;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each added request on a worker thread and delivers its result on the main thread.
 */
public class RequestQueue {

	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public <T> void add(final Request<T> request) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final T response = request.perform();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							request.deliverResponse(response);
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							request.deliverError(new RequestError(e));
						}
					});
				}
			}
		});
	}
}
