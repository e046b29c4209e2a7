/*
 * Callback that receives a single boolean result.
 */
package app.pay;

public interface PayStateListener {
    void onResult(boolean result);
}
