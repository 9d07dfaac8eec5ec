// Stand-in for Firebase's common registrar: the safe form of a version value.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    /** [value] with spaces and slashes made underscores. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
