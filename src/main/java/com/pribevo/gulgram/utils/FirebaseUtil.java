package com.pribevo.gulgram.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseUtil {

    /** The "today" node: the daily posts, keyed in posting order. */
    public static DatabaseReference getTodaysRef() {
        return FirebaseDatabase.getInstance().getReference("today");
    }
}
