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
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        int hindex = cursor.getColumnIndex("has_phone_number");
                        if (hindex < 0) return info;
                        int hasPhone = cursor.getInt(hindex);
                        String phoneNumber = "";
                        if (hasPhone == 1) {
                            int pindex = cursor.getColumnIndex("data1");
                            if (pindex < 0) return info;
                            phoneNumber = cursor.getString(pindex);
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = phoneNumber.replace("+86", "");
                                phoneNumber = phoneNumber.replaceAll("\\s*", "");
                                phoneNumber = phoneNumber.replaceAll("-", "");
                            }
                            info.setPhoneNumber(phoneNumber);
                        }
                        int nindex = cursor.getColumnIndex("display_name");
                        if (nindex < 0) return info;
                        String displayName = cursor.getString(nindex);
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
