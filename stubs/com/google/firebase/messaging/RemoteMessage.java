/*
 * Local stand-in for Firebase Cloud Messaging's RemoteMessage: built from the extras of a
 * messaging intent, which form its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData = new HashMap<String, String>();
    private final String mFrom;

    @SuppressWarnings("deprecation")
    public RemoteMessage(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                mData.put(key, value == null ? null : String.valueOf(value));
            }
        }
        mFrom = mData.get("from");
    }

    public Map<String, String> getData() {
        return mData;
    }

    public String getFrom() {
        return mFrom;
    }
}
