package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A background task bound to a {@link Tracker}: doInBackground runs on a pool thread, errors it
 * publishes go to onError and its result to onSuccess, both on the main thread. A cancelled task
 * delivers nothing.
 */
public abstract class Tracking<Params, Progress, Error, Result> {

    /** The tracker of a screen, or of a single request site such as a dialog. */
    public static class RequestTracker extends app.util.Tracker {
    }

    public interface Trackable extends app.util.Trackable {
    }

    private static final ExecutorService POOL = Executors.newFixedThreadPool(5);
    private static final ExecutorService MAX_POOL = Executors.newCachedThreadPool();
    private static Handler sMainHandler;

    private final app.util.Tracker mTracker;
    private volatile boolean mCancelled = false;
    private volatile boolean mErrorPublished = false;
    private Future<?> mFuture;

    public Tracking() {
        this(null);
    }

    public Tracking(app.util.Tracker tracker) {
        mTracker = tracker;
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onSuccess(Result result) {
    }

    protected void onError(Error error) {
    }

    /** Called from doInBackground: the error reaches onError on the main thread. */
    protected void publishError(final Error error) {
        mErrorPublished = true;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!mCancelled) {
                    onError(error);
                }
            }
        });
    }

    public void cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        if (mFuture != null) {
            mFuture.cancel(mayInterruptIfRunning);
        }
        if (mTracker != null) {
            mTracker.remove(this);
        }
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    public void executeParallel(Params... params) {
        executeParallel(false, params);
    }

    /** isMaxPools runs the task on the unbounded pool instead of the shared five threads. */
    public void executeParallel(boolean isMaxPools, final Params... params) {
        if (mTracker != null && !mTracker.add(this)) {
            mCancelled = true;
            return;
        }
        onPreExecute();
        if (mCancelled) {
            return;
        }
        mFuture = (isMaxPools ? MAX_POOL : POOL).submit(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                boolean failed = true;
                try {
                    if (!mCancelled) {
                        result = doInBackground(params);
                    }
                    failed = false;
                } finally {
                    final Result finalResult = result;
                    final boolean finalFailed = failed;
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (mTracker != null) {
                                mTracker.remove(Tracking.this);
                            }
                            if (!mCancelled && !mErrorPublished && !finalFailed) {
                                onSuccess(finalResult);
                            }
                        }
                    });
                }
            }
        });
    }

    private static synchronized void postToMain(Runnable runnable) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }
}
