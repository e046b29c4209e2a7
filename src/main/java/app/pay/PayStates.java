/*
 * Integer constants for idle, running, done and failed payment states.
 */
package app.pay;

public interface PayStates {
    int STATE_IDLE = 0;
    int STATE_RUNNING = 1;
    int STATE_DONE = 2;
    int STATE_FAILED = 3;
}
