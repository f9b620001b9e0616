/*
 * Describes one ad: its id, creative type, movie cache and player settings, its downloadable
 * resources, per-slot format configs and beacon configs. findFormatConfig scans the format configs
 * in list order and returns the first whose slot id equals the given one, or null when none does.
 * For example, with configs for slots "a" and "b", asking for "b" returns the second and asking
 * for "c" returns null.
 */
package com.elvovia.ad.internal.ad;

import com.elvovia.ad.internal.ad.beacon.BeaconConfig;
import com.elvovia.ad.internal.ad.format_config.FormatConfig;

import java.util.List;

public final class Ad {
    public final String adId;
    public final CreativeType creativeType;
    // 1: full cache, 2: partial cache, else streaming.
    public final int movieCacheType;
    public final int moviePlayerVersion;
    public final int maxLoadedCount;
    /**
     * Each resource is fetched by the aux or movie cache task, according to its movie flag.
     */
    public final List<AdResource> resources;
    public final List<FormatConfig> formatConfigs;
    public final List<BeaconConfig> beaconConfigs;

    public Ad(
            final String adId,
            final CreativeType creativeType,
            final int movieCacheType,
            final int moviePlayerVersion,
            final int maxLoadedCount,
            final List<AdResource> resources,
            final List<FormatConfig> formatConfigs,
            final List<BeaconConfig> beaconConfigs) {
        this.adId = adId;
        this.creativeType = creativeType;
        this.movieCacheType = movieCacheType;
        this.moviePlayerVersion = moviePlayerVersion;
        this.maxLoadedCount = maxLoadedCount;
        this.resources = resources;
        this.formatConfigs = formatConfigs;
        this.beaconConfigs = beaconConfigs;
    }

    public static FormatConfig findFormatConfig(final Ad ad, final String slotId) {
        for (final FormatConfig formatConfig : ad.formatConfigs) {
            // A format config with a null slot id makes this throw NullPointerException. A null
            // argument simply never matches.
            if (formatConfig.slotId.equals(slotId)) {
                return formatConfig;
            }
        }
        return null;
    }
}
