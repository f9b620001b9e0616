/*
 * Wraps a loaded ad with an active flag that starts true; AdSlotRegistry counts the active slots.
 */
package com.elvovia.ad.internal.context;

public final class AdSlot {
    public final com.elvovia.ad.internal.ad.Ad ad;
    public boolean active;

    public AdSlot(final com.elvovia.ad.internal.ad.Ad ad) {
        this.ad = ad;
        this.active = true;
    }
}
