/*
 * Stand-in for Google Play services (not served): a page of loaded entries, empty once released.
 */
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AbstractDataBuffer<T> {
    private List<T> entries;

    protected AbstractDataBuffer(Collection<? extends T> entries) {
        this.entries = new ArrayList<T>(entries);
    }

    public int getCount() {
        return entries.size();
    }

    public T get(int index) {
        return entries.get(index);
    }

    public void release() {
        entries = Collections.emptyList();
    }
}
