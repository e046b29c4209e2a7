/*
 * Serializable outcome of a payment. It keeps the channel and status as their codes rather than
 * enum values, plus an optional error message.
 */
package app.pay;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import com.gartetec.R;

public class PayResult implements Serializable {
    private int statusCode;
    private String channelCode;
    private String errorMessage;

    /**
     * Passing a null channel or status throws NullPointerException. errorMessage stays null until
     * setErrorMessage is called.
     */
    public PayResult(PayChannel payChannel, PayStatus payStatus) {
        this.channelCode = payChannel.getCode();
        this.statusCode = payStatus.getCode();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the localized payment_failed string whenever errorMessage is null or empty, whatever
     * the status code is.
     */
    public String getDisplayMessage(Context context) {
        return TextUtils.isEmpty(errorMessage) ?
                context.getString(R.string.payment_failed) :
                errorMessage;
    }
}
