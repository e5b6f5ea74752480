/*
 * Runs the SSDP search against the local device instead of the multicast group, and covers one
 * answer, no answer, and a send port that cannot be bound. Results arrive in two fields through
 * the CallBack, and the tests read those fields right after search returns.
 */
package com.belnetia.pov.socket;

import com.belnetia.pov.Constant;
import com.belnetia.pov.model.SsdpDevice;
import com.belnetia.pov.ssdp.CallBack;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.DatagramSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Device discovery over SSDP, pointed at the stand-in on loopback instead of the multicast group.
 */
public class DiscoveryTest extends StandInTestBase {

    /**
     * Stays null until onSuccess runs, which is how the second test tells a failure apart from an
     * empty result.
     */
    private List<SsdpDevice> found;
    private boolean failed;

    @BeforeClass
    public static void searchLoopback() {
        // Constant.SSDP_ADDRESS is static, so this must run before any search, and it stays
        // changed for the rest of the run.
        Constant.SSDP_ADDRESS = "127.0.0.1";
    }

    private void search() {
        helper.searchDeviceIp(new CallBack() {
            @Override
            public void onSuccess(List<SsdpDevice> devices) {
                found = devices;
            }

            @Override
            public void onFailed() {
                failed = true;
            }
        });
    }

    @Test
    public void findsTheAnsweringDevice() throws Exception {
        startDevice("--serial", "Maker_100H_00000042");
        search();
        assertFalse(failed);
        assertEquals(1, found.size());
        assertEquals("Maker_100H_00000042", found.get(0).getServer());
        assertEquals("127.0.0.1", found.get(0).getLocation());
    }

    @Test
    public void searchWithoutAnswerAndWithItsPortTaken() throws Exception {
        search();
        assertFalse(failed);
        assertTrue(found.isEmpty());
        // Reset so the failing search can be shown to leave it null.
        found = null;
        // Holding the send port makes the search fail, and try-with-resources frees the port again
        // afterwards.
        try (DatagramSocket taken = new DatagramSocket(Constant.SSDP_SEND_PORT)) {
            search();
        }
        assertTrue(failed);
        assertNull(found);
    }
}
