package net.zennelia.admin.util;

import android.database.Cursor;
import android.provider.ContactsContract;

import net.zennelia.admin.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The phone's address book.
 */
public class ContactUtil {

    /**
     * Every phone number of the address book as {"displayName": name, "iphone": number}, one
     * entry a number. Needs the contacts permission; empty without contacts.
     */
    public static JSONArray readContacts() throws JSONException {
        JSONArray contacts = new JSONArray();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = App.getContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null) continue;
                JSONObject contact = new JSONObject();
                String name = cursor.getString(0);
                contact.put("displayName", name == null ? number : name);
                contact.put("iphone", number);
                contacts.put(contact);
            }
        }
        return contacts;
    }
}
