/*
 * Checks which roads count as in view from a location and a direction. A road's start has to be
 * within 30 m and its bearing within 60 degrees of the given direction. Two roads lie due north,
 * just inside and just outside the distance.
 */
package com.melletra.retric.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.melletra.retric.enumerations.RoadState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoadTest {
    @Test
    public void inViewWithin30MetresAnd60Degrees() {
        Location here = new Location("");
        here.setLatitude(52.3700);
        here.setLongitude(4.8900);
        // Starts 27.8 m due north; another starts 33.4 m due north.
        Road near = new Road(1, RoadState.bad, 52.37025, 4.8900, 52.3710, 4.8900);
        Road far = new Road(2, RoadState.bad, 52.37030, 4.8900, 52.3710, 4.8900);

        assertTrue(near.inView(here, 0f));
        // The road's start bears 0 degrees, so a direction of 59.5 degrees is still inside the
        // 60-degree limit and 60.5 is just outside it.
        assertTrue(near.inView(here, 59.5f));
        assertFalse(near.inView(here, 60.5f));
        assertFalse(near.inView(here, 180f));
        // At 33.4 m the far road fails on distance even with the direction pointing straight at
        // it.
        assertFalse(far.inView(here, 0f));
    }
}
