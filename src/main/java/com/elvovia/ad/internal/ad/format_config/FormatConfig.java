/*
 * Holds the slot id that Ad.findFormatConfig matches a format config by.
 */
package com.elvovia.ad.internal.ad.format_config;

public final class FormatConfig {
    public final String slotId;

    public FormatConfig(final String slotId) {
        this.slotId = slotId;
    }
}
