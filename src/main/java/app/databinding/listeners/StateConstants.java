/*
 * Two int state constants: STATE_OFF is 0 and STATE_ON is 1.
 */
package app.databinding.listeners;

public class StateConstants {
    public static final int STATE_OFF = 0x0;
    public static final int STATE_ON = 0x1;
}
