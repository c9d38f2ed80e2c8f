/*
 * Three road states declared in order good, fair, bad, ordinals 0 to 2.
 */
package com.melletra.retric.enumerations;

public enum RoadState {
    good,
    fair,
    bad
}
