// Stand-in for the ASimpleCache library's ACache: Serializable objects kept in files under
// <cache dir>/ACache, each with an expiry time; an expired or unreadable entry reads as null.
package org.afinal.simplecache;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;

public class ACache {

    private static final Object LOCK = new Object();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    /** Keeps value for saveTime seconds. */
    public void put(String key, Serializable value, int saveTime) {
        // No size or count limit is kept, whereas the library evicts old entries when its limits
        // are passed.
        synchronized (LOCK) {
            dir.mkdirs();
            File file = fileFor(key);
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
                out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
                out.writeObject(value);
            } catch (Exception e) {
                file.delete();
            } finally {
                close(out);
            }
        }
    }

    /** The kept object, or null when missing, unreadable or expired (the file is then deleted). */
    public Object getAsObject(String key) {
        synchronized (LOCK) {
            File file = fileFor(key);
            if (!file.exists()) {
                return null;
            }
            ObjectInputStream in = null;
            Object value = null;
            try {
                in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
                if (System.currentTimeMillis() <= in.readLong()) {
                    value = in.readObject();
                }
            } catch (Exception e) {
                value = null;
            } finally {
                close(in);
            }
            if (value == null) {
                file.delete();
            }
            return value;
        }
    }

    /**
     * Files are named by the MD5 hex of the key, where the library uses key.hashCode(), so files
     * written by the real library are not found here.
     */
    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
                // nothing more to do
            }
        }
    }
}
