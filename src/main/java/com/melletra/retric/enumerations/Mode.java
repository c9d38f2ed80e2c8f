/*
 * Two modes, MAP and DRIVE, as plain constants with ordinals 0 and 1.
 */
package com.melletra.retric.enumerations;

public enum Mode {
    MAP,
    DRIVE
}
