/*
 * Declares an empty final class with no fields or methods.
 */
package com.elvovia.ad.internal.media_config;

public final class MediaBeacon {}
