package com.elvovia.ad.internal.ad.beacon;

public final class BeaconConfig {
    public final int kind;
    // 2: the elapsed time restarts from zero on replay.
    public final int countingMode;

    public BeaconConfig(final int kind, final int countingMode) {
        this.kind = kind;
        this.countingMode = countingMode;
    }
}
