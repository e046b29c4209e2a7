/*
 * Serializable value holding a payment's id, amount and subject. All three are set once in the
 * constructor and only read afterwards through getters.
 */
package app.pay;

import java.io.Serializable;

public class PayRecord implements Serializable {
    private int payId;
    private int amount;
    private String subject;

    public PayRecord(int payId, int amount, String subject) {
        this.payId = payId;
        this.amount = amount;
        this.subject = subject;
    }

    public int getAmount() {
        return amount;
    }

    public String getSubject() {
        return subject;
    }

    public int getPayId() {
        return payId;
    }
}
