/*
 * Holds a picked contact's name and phone number. Both start as empty strings, and the setters
 * ignore null or empty input, so the getters never return null.
 */
package app.contacts;

import android.text.TextUtils;

public class ContactInfo {

    private String displayName = "";
    private String phoneNumber = "";

    public String getDisplayName() {
        return displayName;
    }

    /**
     * An empty or null name keeps the current value rather than clearing it.
     */
    public void setDisplayName(String displayName) {
        if (!TextUtils.isEmpty(displayName)) {
            this.displayName = displayName;
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            this.phoneNumber = phoneNumber;
        }
    }

    @Override
    public String toString() {
        return "displayName: " + displayName + ", phoneNumber: " + phoneNumber;
    }
}
