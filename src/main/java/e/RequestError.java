package e;

/**
 * Why a request failed.
 */
public class RequestError extends Exception {

	public RequestError(Throwable cause) {
		super(cause);
	}
}
