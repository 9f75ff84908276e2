/*
 * Checks the pure helpers in Utils and the model's ordering and age rules directly, without
 * starting the activity. Robolectric is needed only to build ScanResult objects through its
 * shadow. Each test feeds boundary or sample values and compares the exact result.
 */
package com.solranix.wifi.booster.analyzer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

/**
 * The rules the jobs rest on: channels, IP text, signal percentage, network order and age.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void channelsAndFrequenciesMapBothWays() {
        // Channels 1 and 14 are the ends of the 2.4 GHz band. 5180 MHz is a 5 GHz frequency, which
        // maps to -1.
        assertEquals(2412, (int) Utils.getFrequencyFromChannel(1));
        assertEquals(2484, (int) Utils.getFrequencyFromChannel(14));
        assertEquals(6, Utils.getChannelFromFrequency(2437));
        assertEquals(-1, Utils.getChannelFromFrequency(5180));
    }

    @Test
    public void ipTextComesFromTheReversedAddressAndZeroHasNone() {
        // Each input is a hex constant with its bytes reversed, and the expected text is the
        // dotted address the method must build from it; zero means no address and gives null.
        assertEquals("192.168.1.23", Utils.intIpToInetAddress(Integer.reverseBytes(0x1701a8c0)).getHostAddress());
        assertEquals("10.0.0.5", Utils.intIpToInetAddress(Integer.reverseBytes(0x0500000a)).getHostAddress());
        assertNull(Utils.intIpToInetAddress(0));
    }

    @Test
    public void signalPercentageIsLinearAndCappedAt100() {
        // Because the scale is linear, the two uncapped points fix the slope at about 1.66 per dB.
        // That reaches 100 near -40 dBm, so -30 dBm lies above the cap.
        assertEquals(0, Utils.signalStrengthToPercentage(-100));
        assertEquals(83, Utils.signalStrengthToPercentage(-50));
        assertEquals(100, Utils.signalStrengthToPercentage(-30));
    }

    private static NetworkInfo network(String ssid, int level) {
        NetworkInfo info = new NetworkInfo();
        info.setLastScanResult(ShadowScanResult.newInstance(ssid, ssid, "", level, 2412));
        return info;
    }

    @Test
    public void networksSortStrongestFirst() {
        List<NetworkInfo> networks = new ArrayList<>(Arrays.asList(
                network("weak", -80), network("strong", -40), network("middle", -60)));
        Collections.sort(networks);
        // The expected text relies on each NetworkInfo printing as its SSID.
        assertEquals("[strong, middle, weak]", networks.toString());
    }

    @Test
    public void aNetworkIsOldOnlyAfterMoreThan30Frames() {
        WifiNetworkManager manager = new WifiNetworkManager();
        NetworkInfo info = network("Home", -50);
        // The test takes a new manager to be at frame 0, so -30 is 30 frames back (not old) and
        // -31 is 31 frames back (old).
        info.setLastUpdateFrame(-30);
        assertFalse(manager.isOld(info));
        info.setLastUpdateFrame(-31);
        assertTrue(manager.isOld(info));
    }
}
