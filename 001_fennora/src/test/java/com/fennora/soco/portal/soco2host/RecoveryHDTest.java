/*
 * Exercises RecoveryHD's RAID actions on this node and on node 2. Each test saves the sysinfo and
 * history files it changes, and replaces the sysinfo files with their shipped copies. After each
 * test, restore writes the saved bytes and the saved settings back. The class holds the shared
 * settings lock for its whole run, because the node 2 test changes the node 2 name setting. That
 * test starts the peers script when nothing answers on its port, and stops the script afterwards
 * only if it started it.
 */
package com.fennora.soco.portal.soco2host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennora.soco.portal.DwrCall;
import com.fennora.soco.portal.SharedSettings;
import com.fennora.soco.portal.sysinfo.Sysinfo;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.bind.JAXB;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The recovery hard disk page's calls on RecoveryHD, on the stand-in's softraid scripts: this node's
 * RAID in /var/opt/sysinfo/sysinfo.xml, the other node's through the inventory tool and the node 2
 * stand-in that serves its sysinfo.xml (stubs/sysinfo-peers.py).
 */
public class RecoveryHDTest {

    /**
     * Holds the original bytes of each changed file, keyed by path, and writes them back in
     * insertion order.
     */
    private final Map<String, byte[]> savedFiles = new LinkedHashMap<>();

    /**
     * Records the settings that the node 2 test changes, so restore can put them back.
     */
    private final SharedSettings settings = new SharedSettings();

    @BeforeClass
    public static void lock() throws Exception {
        SharedSettings.lock();
    }

    @AfterClass
    public static void unlock() throws Exception {
        SharedSettings.unlock();
    }

    private void save(String path) throws Exception {
        // Must be called before the file is changed and once per path, since a later call replaces
        // the stored bytes; readAllBytes throws on a missing file.
        savedFiles.put(path, Files.readAllBytes(Paths.get(path)));
    }

    /** Starts from the node's RAID as the stand-in ships it (sda1 active, sdb1 faulty). */
    private void shipped(String path, String shippedPath) throws Exception {
        save(path);
        // REPLACE_EXISTING overwrites the live file with the shipped copy.
        Files.copy(Paths.get(shippedPath), Paths.get(path), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    @After
    public void restore() throws Exception {
        // JUnit runs this after every test, failed ones too, with that test's own map, so each
        // test starts from the original files.
        for (Map.Entry<String, byte[]> e : savedFiles.entrySet()) {
            Files.write(Paths.get(e.getKey()), e.getValue());
        }
        settings.restore();
    }

    /**
     * Joins the first RAID array's members as device:state separated by spaces, e.g. "sda1:active
     * sdb1:faulty".
     */
    private static String members(Sysinfo sysinfo) {
        return sysinfo.getSoftraid().getSoftraidDeviceStatus().getRaidArrayStatus().get(0).getRaidMember().stream()
                .map(m -> m.getDevice() + ":" + m.getState()).collect(Collectors.joining(" "));
    }

    @Test
    public void thisNodesRaidIsRepairedChangedAndShown() throws Exception {
        shipped("/var/opt/sysinfo/sysinfo.xml", "stubs/appliance/var/opt/sysinfo/sysinfo.xml");
        save("/var/log/softraid/raid.history");
        RecoveryHD hd = new RecoveryHD();
        assertEquals(Integer.valueOf(1), hd.getNodeNumber());
        // the page's status call, as DWR makes it
        DwrCall call = new DwrCall(null);
        // DwrCall writes the JSP path as the HTML, and the status call leaves the parsed sysinfo
        // on the call's request.
        assertEquals("/WEB-INF/jsp/soco2host-recovery-hd-dwr.jsp", hd.getRaidStatusFromXML().getHtml());
        assertEquals("sda1:active sdb1:faulty", members((Sysinfo) call.request.getAttribute("sysinfo")));

        // Each action returns 0 on success and 1 otherwise. Repairing the already active sdb,
        // removing sda after sdb is gone, and adding sdb twice all give 1. The device may be named
        // with or without /dev.
        assertEquals(0, hd.repairHD("/dev/sdb"));
        assertEquals("sda1:active sdb1:active", members(hd.getSysinfo()));
        assertEquals(1, hd.repairHD("sdb"));
        assertEquals(0, hd.removeHD("sdb"));
        assertEquals("sda1:active", members(hd.getSysinfo()));
        assertEquals(1, hd.removeHD("sda"));
        assertEquals(0, hd.addHD("sdb"));
        assertEquals("yes", hd.getSysinfo().getSoftraid().getSoftraidDeviceStatus().getHarddisk().get(1)
                .getPossibleActions().getRmfraid());
        assertEquals(1, hd.addHD("sdb"));
        assertEquals("sda1:active sdb1:active", members(hd.getSysinfo()));

        assertEquals(0, hd.showDetails("sdb"));
        // showDetails writes the disk's details to hd_details.txt, and the unknown disk sdz gives
        // 1.
        assertTrue(new String(Files.readAllBytes(Paths.get("/var/opt/sysinfo/hd_details.txt"))).contains("serial_number: "));
        assertEquals(1, hd.showDetails("sdz"));
        assertEquals(0, hd.showActionHistory());
        // The history shown in the sysinfo directory records the repair above with its return
        // code.
        assertTrue(new String(Files.readAllBytes(Paths.get("/var/opt/sysinfo/raid.history"))).contains("repair sdb rc=0"));
    }

    @Test
    public void theOtherNodesRaidIsChangedThroughTheInventoryTool() throws Exception {
        // node 2: the sysinfo peers stand-in serves its sysinfo.xml, the inventory tool works on
        // this checkout's copy of its files
        Process peers = null;
        // Starts the peers script only when nothing listens yet, so an instance that is already
        // running is reused and not stopped later.
        if (!listening()) {
            peers = new ProcessBuilder("python3", "stubs/sysinfo-peers.py").redirectErrorStream(true)
                    .redirectOutput(new File("target/sysinfo-peers.log")).start();
        }
        Path node2 = Paths.get("stubs/state/peers/node2/sysinfo/sysinfo.xml");
        try {
            // Waits up to 200 tries of 100 ms (about 20 seconds) for the port to answer.
            for (int i = 0; !listening(); i++) {
                assertTrue("node 2 does not answer", i < 200);
                Thread.sleep(100);
            }
            // Points node 2's name at the local peers port; SharedSettings saves the old value
            // first, and restore writes it back.
            settings.set("system.name-node2", "localhost:9441");
            RecoveryHD hd = new RecoveryHD();
            hd.setTargetNodeNumber(2);
            // With target node 2, getSysinfo reads node 2's sysinfo, as its node number shows.
            assertEquals("2", hd.getSysinfo().getHostSystem().getSystemNode().toString());

            // An unknown disk fails before node 2's file is replaced.
            assertEquals(1, hd.repairHD("sdz"));
            // The original is saved before the shipped copy overwrites node 2's state file, so
            // restore puts it back.
            shipped(node2.toString(), "stubs/peers/node2/sysinfo/sysinfo.xml");
            String before = members(JAXB.unmarshal(node2.toFile(), Sysinfo.class));
            // This node's members are taken before the node 2 actions and compared at the end.
            String local = members(new RecoveryHD().getSysinfo());
            assertEquals(0, hd.removeHD("sdb"));
            assertEquals("sda1:active", members(JAXB.unmarshal(node2.toFile(), Sysinfo.class)));
            assertEquals(0, hd.addHD("sdb"));
            // Removing and adding sdb turns its faulty state into active, and the rest of the
            // member list stays as before.
            assertEquals(before.replace("sdb1:faulty", "sdb1:active"), members(JAXB.unmarshal(node2.toFile(), Sysinfo.class)));
            assertTrue(new String(Files.readAllBytes(Paths.get("stubs/state/peers/node2/softraid/raid.history")))
                    .contains("rmfraid sdb rc=0"));
            // this node's RAID is untouched
            assertEquals(local, members(new RecoveryHD().getSysinfo()));
        } finally {
            if (peers != null) {
                peers.destroy();
            }
        }
    }

    private static boolean listening() {
        // Tries to connect to the peers port; any IOException, such as a refused connection,
        // counts as not listening.
        try (Socket s = new Socket("127.0.0.1", 9441)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
