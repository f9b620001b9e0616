package com.elvovia.ad.internal.context;

/**
 * Hold the references for the loaded ads.
 *
 * <p>This instance allows to set a limit on the number of the loaded ads that are still active
 * for the same ad.
 */
public final class AdSlotRegistry {

    public com.elvovia.ad.internal.util.SnapshotList<AdSlot> slots;

    public AdSlotRegistry() {
        this.slots = new com.elvovia.ad.internal.util.SnapshotList<>();
    }

    public synchronized AdSlot acquireSlot(final com.elvovia.ad.internal.ad.Ad ad) {
        int nLoaded = 0;
        for (final AdSlot s : this.slots.snapshot()) {
            boolean active;
            synchronized (s) {
                active = s.active;
            }
            if (active && s.ad.adId.equals(ad.adId)) {
                nLoaded++;
            }
        }
        if (nLoaded < ad.maxLoadedCount) {
            final AdSlot s = new AdSlot(ad);
            this.slots.add(s);
            return s;
        }
        return null;
    }
}
