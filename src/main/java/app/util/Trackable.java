package app.util;

/**
 * A screen or view that owns a {@link Tracker} for the tasks it starts.
 */
public interface Trackable {

    Tracker getTracker();
}
