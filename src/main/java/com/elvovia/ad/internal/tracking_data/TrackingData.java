/*
 * Empty type: stores and snapshots pass one instance along by reference.
 */
package com.elvovia.ad.internal.tracking_data;

public final class TrackingData {}
