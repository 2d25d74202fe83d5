/*
 * Loads images over a Volley RequestQueue for callers on the main thread, with a cache lookup
 * first and one network request per cache key however many callers ask. load gives the listener an
 * ImageContainer at once; on a cache miss it records the container in a PendingRequest keyed by
 * the cache key, or joins an existing one. When a request finishes, its PendingRequest moves from
 * pendingRequests to readyRequests, and one delayed task on the main looper delivers every ready
 * request to all of its containers, then clears the batch.
 */
package f;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.util.HashMap;
import java.util.LinkedList;

public final class ImageLoader {
    private final RequestQueue requestQueue;

    private final BitmapCache bitmapCache;

    /**
     * Requests in flight, by cache key; a key is present only between sending the request and its
     * success or error callback.
     */
    private final HashMap<String, PendingRequest> pendingRequests = new HashMap<>();

    /**
     * Finished requests waiting for the batched delivery task; a second finish under the same key
     * before delivery replaces the first.
     */
    private final HashMap<String, PendingRequest> readyRequests = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable dispatchTask;

    /**
     * Delay in milliseconds between the first finished request of a batch and its delivery;
     * requests that finish within it go out in the same pass.
     */
    private int batchDelayMs = 100;

    public interface ImageListener extends Response.ErrorListener {
        public void onResponse(ImageContainer response);
    }

    public ImageLoader(final RequestQueue mRequestQueue, final BitmapCache bitmapCache) {
        this.requestQueue = mRequestQueue;
        this.bitmapCache = bitmapCache;
    }

    public interface BitmapCache {
        Bitmap getBitmap(String key);

        void putBitmap(String key, Bitmap bitmap);
    }

    final class PendingRequest {
        private final LinkedList<ImageContainer> containers =
                new LinkedList<>();

        private VolleyError result;

        private Bitmap bitmap;

        /**
         * Holds every container waiting on one network result; the request argument is not stored.
         */
        public PendingRequest(final Request<?> request, final ImageContainer container) {
            this.containers.add(container);
        }

        public final void setResult(VolleyError result) {
            this.result = result;
        }

        public final VolleyError getResult() {
            return this.result;
        }

        public final void addContainer(final ImageContainer container) {
            this.containers.add(container);
        }
    }

    public final ImageContainer load(final String requestUrl, final ImageListener listener, int maxWidth, int maxHeight) {

        // The maps and the delivery task are used without locking, so calls are restricted to the
        // main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }

        // The key includes the size limits, so one URL at two sizes is fetched and cached twice;
        // maxWidth 200, maxHeight 100 and URL "u" give "#W200#H100u".
        final String cacheKey = new StringBuilder(requestUrl.length() + 12).append("#W").append(maxWidth).append("#H").append(maxHeight).append(requestUrl).toString();
        Bitmap cachedBitmap = this.bitmapCache.getBitmap(cacheKey);
        ImageContainer container;
        if (cachedBitmap != null) {
            container = new ImageContainer(cachedBitmap, requestUrl, null, null);
            // Cache hit: the listener gets the bitmap at once and no request is made.
            listener.onResponse(container);
            return container;
        } else {
            container = new ImageContainer(null, requestUrl, cacheKey, listener);
            // Cache miss: the listener is called at once with a null bitmap, then again from the
            // delivery task when the image arrives.
            listener.onResponse(container);
            final PendingRequest pendingRequest = this.pendingRequests.get(cacheKey);
            if (pendingRequest != null) {
                // Same key already in flight: the container is only added to that request's list,
                // so a single download serves every caller.
                pendingRequest.addContainer(container);
            } else {
                ImageRequest newRequest = new ImageRequest(requestUrl, new Response.Listener() {
                    @Override
                    public final void onResponse(final Object response) {
                        Bitmap bitmapResponse = (Bitmap) response;
                        // Caching before delivery means a later load with this key is a hit even
                        // before the batch runs.
                        bitmapCache.putBitmap(cacheKey, bitmapResponse);
                        PendingRequest pendingRequest = pendingRequests.remove(cacheKey);
                        if (pendingRequest != null) {
                            pendingRequest.bitmap = bitmapResponse;
                            scheduleReady(cacheKey, pendingRequest);
                        }
                    }
                }, maxWidth, maxHeight, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(final VolleyError error) {
                        final PendingRequest pendingRequest = pendingRequests.remove(cacheKey);
                        pendingRequest.setResult(error);
                        if (pendingRequest != null) {
                            scheduleReady(cacheKey, pendingRequest);
                        }
                    }
                });
                requestQueue.add(newRequest);
                pendingRequests.put(cacheKey, new PendingRequest(newRequest, container));
                return container;
            }
        }
        return container;
    }


    public final class ImageContainer {
        private Bitmap bitmap;

        private final ImageListener listener;

        public ImageContainer(final Bitmap bitmap, final String requestUrl, final String cacheKey, final ImageListener listener) {
            this.bitmap = bitmap;
            this.listener = listener;
        }

        public final Bitmap getBitmap() {
            return this.bitmap;
        }
    }

    // Collects finished requests and delivers them together after batchDelayMs.
    private void scheduleReady(final String cacheKey, final PendingRequest pendingRequest) {

        readyRequests.put(cacheKey, pendingRequest);

        // Only the first ready request of a batch posts the task; later ones only join
        // readyRequests until it runs.
        if (dispatchTask == null) {
            dispatchTask = new Runnable() {
                @Override
                public final void run() {

                    for (final PendingRequest pendingRequest : readyRequests.values()) {
                        for (final ImageContainer imageContainer : pendingRequest.containers) {
                            if (imageContainer.listener != null) {
                                if (pendingRequest.getResult() == null) {
                                    // On success the bitmap is stored in the container before the
                                    // listener runs, so getBitmap returns it inside the callback.
                                    imageContainer.bitmap = pendingRequest.bitmap;
                                    imageContainer.listener.onResponse(imageContainer);
                                    continue;
                                }
                                imageContainer.listener.onErrorResponse(pendingRequest.getResult());
                            }
                        }
                    }
                    // Clearing the map and the task reference lets the next finished request start
                    // a new batch.
                    readyRequests.clear();
                    dispatchTask = null;
                }
            };
            mHandler.postDelayed(dispatchTask, batchDelayMs);
        }
    }

}
