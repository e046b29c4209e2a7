package com.gartetec.car;

import java.util.List;

import app.contacts.ContactPicker;
import permission.PermissionCallback;

/**
 * Opens the address book once reading contacts is allowed; the pick comes back to the order page.
 */
class ContactsPermissionCallback implements PermissionCallback {

    private final CarWriteOrderActivity activity;

    ContactsPermissionCallback(CarWriteOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions) {
        ContactPicker.pickContact(activity, CarWriteOrderActivity.REQUEST_CODE_CONTACTS);
    }

    @Override
    public void onDenied(List<String> permissions) {
        // Without the permission the passenger is typed in by hand.
    }
}
