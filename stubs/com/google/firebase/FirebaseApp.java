/*
 * Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common), which is not served
 * here. initializeApp starts nothing and returns null, as the real one does when no Firebase
 * options are configured for the app.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
