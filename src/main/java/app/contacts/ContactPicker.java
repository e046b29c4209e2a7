/*
 * Lets an activity open the system phone-contact picker and turns the returned content URI into a
 * ContactInfo. pickContact starts the picker with a request code chosen by the caller. The
 * activity's result handler then passes the returned URI to getContact, which reads the first row
 * at that URI and normalizes its phone number.
 */
package app.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

public class ContactPicker {

    public static void pickContact(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ContactInfo getContact(Context context, Uri data) {
        return queryContact(context, data);
    }

    public static ContactInfo queryContact(Context context, Uri uri) {
        ContactInfo info = new ContactInfo();
        if (uri != null) {
            // Every exit from the try, including the early returns on missing columns, passes
            // through finally, so the cursor is always closed.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        int hasPhoneIndex = cursor.getColumnIndex("has_phone_number");
                        // A missing column returns the info filled so far. A missing phone column
                        // also skips reading the name.
                        if (hasPhoneIndex < 0) return info;
                        int hasPhone = cursor.getInt(hasPhoneIndex);
                        String phoneNumber = "";
                        if (hasPhone == 1) {
                            int phoneIndex = cursor.getColumnIndex("data1");
                            if (phoneIndex < 0) return info;
                            phoneNumber = cursor.getString(phoneIndex);
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                // Removes the literal "+86" text, all whitespace and all hyphens,
                                // so "+86 123-456" becomes "123456".
                                phoneNumber = phoneNumber.replace("+86", "");
                                phoneNumber = phoneNumber.replaceAll("\\s*", "");
                                phoneNumber = phoneNumber.replaceAll("-", "");
                            }
                            info.setPhoneNumber(phoneNumber);
                        }
                        int nameIndex = cursor.getColumnIndex("display_name");
                        if (nameIndex < 0) return info;
                        String displayName = cursor.getString(nameIndex);
                        info.setDisplayName(displayName);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return info;
    }
}
