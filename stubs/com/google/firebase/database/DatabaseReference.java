// Stand-in for the Firebase Realtime Database client's reference to a path. Values are stored
// as "path=value" lines in the properties file that system property firebase.database.file
// names (default firebase-database.properties in the working directory).
package com.google.firebase.database;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class DatabaseReference {

    private static long lastKey;

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** The reference one path segment down. */
    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    /** A child under a new unique key; later keys sort after earlier ones. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            // Keys are 16 hex digits from this counter, unlike Firebase's 20-character push IDs.
            lastKey = Math.max(lastKey + 1, System.currentTimeMillis() * 1000);
            return child(String.format("%016x", lastKey));
        }
    }

    /**
     * It writes the file synchronously and returns nothing, whereas Firebase's setValue returns a
     * Task.
     */
    public void setValue(Object value) {
        synchronized (DatabaseReference.class) {
            File file = new File(System.getProperty("firebase.database.file", "firebase-database.properties"));
            Properties properties = new Properties();
            try {
                if (file.exists()) {
                    try (InputStream in = new FileInputStream(file)) {
                        properties.load(in);
                    }
                }
                properties.setProperty(path, String.valueOf(value));
                try (OutputStream out = new FileOutputStream(file)) {
                    properties.store(out, null);
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
        }
    }
}
