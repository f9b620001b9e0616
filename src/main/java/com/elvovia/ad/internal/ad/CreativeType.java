/*
 * Lists the three creative kinds, each with a fixed int value from 1 to 3.
 */
package com.elvovia.ad.internal.ad;

public enum CreativeType {
    IMAGE(1),
    MOVIE(2),
    HTML(3);

    public final int value;

    CreativeType(final int value) {
        this.value = value;
    }
}
