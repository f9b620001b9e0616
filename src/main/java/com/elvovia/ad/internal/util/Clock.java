/*
 * Empty type whose instances the context factory and request queue take.
 */
package com.elvovia.ad.internal.util;

public final class Clock {}
