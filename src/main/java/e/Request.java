package e;

/**
 * One request: perform runs off the main thread; its answer or its error is delivered on the main
 * thread by the RequestQueue.
 */
public abstract class Request<T> {

	private final Response.Listener<T> listener;
	private final Response.ErrorListener errorListener;

	protected Request(Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this.listener = listener;
		this.errorListener = errorListener;
	}

	protected abstract T perform() throws Exception;

	void deliverResponse(T response) {
		listener.onResponse(response);
	}

	void deliverError(RequestError error) {
		errorListener.onErrorResponse(error);
	}
}
