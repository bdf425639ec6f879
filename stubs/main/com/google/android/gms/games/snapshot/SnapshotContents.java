/*
 * Stand-in for Google Play games services (not served): the data of an opened saved game, closed once
 * committed.
 */
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    byte[] bytes;
    boolean closed;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] readFully() throws IOException {
        if (closed) {
            throw new IOException("The snapshot contents are closed.");
        }
        return bytes.clone();
    }

    public boolean writeBytes(byte[] content) {
        if (!closed) {
            bytes = content.clone();
        }
        return !closed;
    }
}
