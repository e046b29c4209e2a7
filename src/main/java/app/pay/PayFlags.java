/*
 * Integer constants for idle, running, done and failed payment states.
 */
package app.pay;

public interface PayFlags {
    int FLAG_IDLE = 0;
    int FLAG_RUNNING = 1;
    int FLAG_DONE = 2;
    int FLAG_FAILED = 3;
}
