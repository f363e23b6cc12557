/*
 * Checks that a dotted mask becomes a prefix length and that normalise clears host bits once,
 * reporting whether it changed anything.
 */
package com.ixmevia.flower.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class CIDRIPTest {

    @Test
    public void maskGivesLengthAndNormaliseClearsHostBits() {
        CIDRIP route = new CIDRIP("10.1.2.3", "255.255.255.0");
        assertTrue(route.normalise());
        assertEquals("10.1.2.0/24", route.toString());
        assertFalse(route.normalise());
        // A mask with a gap between its set bits yields /32.
        assertEquals("10.1.2.3/32", new CIDRIP("10.1.2.3", "255.0.255.0").toString());
    }

    @Test
    public void getIntKeepsOctetsAbove127Positive() {
        assertEquals(0xC0A80101L, new CIDRIP("192.168.1.1", 32).getInt());
    }
}
