/*
 * Holds the current LayoutState; update replaces it outright, with no check or merge.
 */
package com.elvovia.ad.internal.layouter;

public final class LayoutStateHolder {
    public LayoutState state;

    public LayoutStateHolder(final LayoutState state) {
        this.state = state;
    }

    public void update(final LayoutState state) {
        this.state = state;
    }
}
