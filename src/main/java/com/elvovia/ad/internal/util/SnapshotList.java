/*
 * A list that several threads may append to. snapshot copies the items under the same lock as add,
 * so later adds never appear in a copy already returned.
 */
package com.elvovia.ad.internal.util;

import java.util.ArrayList;
import java.util.List;

public final class SnapshotList<T> {
    private final List<T> items;

    public SnapshotList() {
        this.items = new ArrayList<>();
    }

    public synchronized void add(final T item) {
        this.items.add(item);
    }

    public synchronized List<T> snapshot() {
        return new ArrayList<>(this.items);
    }
}
