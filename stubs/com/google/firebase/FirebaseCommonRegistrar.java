// Stand-in for the Firebase common registrar: turns an installer's package name into a version value.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    /** The installer name made safe for a "name/version" agent: spaces and slashes become underscores. */
    public static String a(String installer) {
        return installer.replace(' ', '_').replace('/', '_');
    }
}
