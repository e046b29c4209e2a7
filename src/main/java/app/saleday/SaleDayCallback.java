/*
 * Receives the SaleDayInfo that SaleDayLoader fills during one loadSaleDays call.
 */
package app.saleday;

public interface SaleDayCallback {
    void onSaleDayLoaded(SaleDayInfo saleDayInfo);
}
