package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tasks a screen started, so that they are cancelled together when the screen goes
 * away ({@link #release()}) or when a new request replaces them ({@link #track()}).
 */
public class Tracker {

    private final List<Tracking<?, ?, ?, ?>> mTasks = new ArrayList<Tracking<?, ?, ?, ?>>();
    private boolean mReleased = false;

    /** Registers a started task; a released tracker cancels it at once. */
    synchronized boolean add(Tracking<?, ?, ?, ?> task) {
        if (mReleased) {
            return false;
        }
        mTasks.add(task);
        return true;
    }

    synchronized void remove(Tracking<?, ?, ?, ?> task) {
        mTasks.remove(task);
    }

    /** Cancels the tasks started so far; later tasks are tracked as before. */
    public void track() {
        cancelAll();
    }

    /** Cancels every task and refuses new ones. */
    public void release() {
        synchronized (this) {
            mReleased = true;
        }
        cancelAll();
    }

    public synchronized int size() {
        return mTasks.size();
    }

    private void cancelAll() {
        List<Tracking<?, ?, ?, ?>> tasks;
        synchronized (this) {
            tasks = new ArrayList<Tracking<?, ?, ?, ?>>(mTasks);
            mTasks.clear();
        }
        for (Tracking<?, ?, ?, ?> task : tasks) {
            task.cancel(true);
        }
    }
}
