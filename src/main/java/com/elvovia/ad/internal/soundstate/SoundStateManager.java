/*
 * Declares an empty final class with no fields or methods.
 */
package com.elvovia.ad.internal.soundstate;

public final class SoundStateManager {}
