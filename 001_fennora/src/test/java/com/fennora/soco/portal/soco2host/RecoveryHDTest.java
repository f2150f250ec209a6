package com.fennora.soco.portal.soco2host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennora.ngs.service.DBUtils;
import com.fennora.soco.portal.sysinfo.RaidMember;
import com.fennora.soco.portal.sysinfo.Sysinfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;

/**
 * The recovery hard disk page's calls on RecoveryHD, on the stand-in's softraid scripts: this node's
 * RAID in /var/opt/sysinfo/sysinfo.xml, the other node's through the inventory tool and the node 2
 * stand-in that serves its sysinfo.xml (stubs/sysinfo-peers.py).
 */
public class RecoveryHDTest {

    private final Map<String, byte[]> savedFiles = new LinkedHashMap<>();

    private String savedNode2;

    private void save(String path) throws Exception {
        savedFiles.put(path, Files.readAllBytes(Paths.get(path)));
    }

    @After
    public void restore() throws Exception {
        for (Map.Entry<String, byte[]> e : savedFiles.entrySet()) {
            Files.write(Paths.get(e.getKey()), e.getValue());
        }
        if (savedNode2 != null) {
            DBUtils.setProperty("system.name-node2", savedNode2);
        }
    }

    private static String members(Sysinfo sysinfo) {
        return sysinfo.getSoftraid().getSoftraidDeviceStatus().getRaidArrayStatus().get(0).getRaidMember().stream()
                .map(m -> m.getDevice() + ":" + m.getState()).collect(Collectors.joining(" "));
    }

    @Test
    public void thisNodesRaidIsRepairedChangedAndShown() throws Exception {
        save("/var/opt/sysinfo/sysinfo.xml");
        save("/var/log/softraid/raid.history");
        RecoveryHD hd = new RecoveryHD();
        assertEquals(Integer.valueOf(1), hd.getNodeNumber());
        assertEquals("sda1:active sdb1:faulty", members(hd.getSysinfo()));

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
        assertTrue(new String(Files.readAllBytes(Paths.get("/var/opt/sysinfo/hd_details.txt"))).contains("serial_number: "));
        assertEquals(1, hd.showDetails("sdz"));
        assertEquals(0, hd.showActionHistory());
        assertTrue(new String(Files.readAllBytes(Paths.get("/var/opt/sysinfo/raid.history"))).contains("repair sdb rc=0"));
    }

    @Test
    public void theOtherNodesRaidIsChangedThroughTheInventoryTool() throws Exception {
        savedNode2 = DBUtils.getProperty("system.name-node2");
        DBUtils.setProperty("system.name-node2", "localhost:9441");
        RecoveryHD hd = new RecoveryHD();
        hd.setTargetNodeNumber(2);
        Sysinfo node2 = hd.getSysinfo();
        assertEquals("2", node2.getHostSystem().getSystemNode().toString());
        String before = members(node2);
        try {
            assertEquals(0, hd.repairHD("sdb"));
            assertEquals("sda1:active sdb1:active", members(hd.getSysinfo()));
            assertEquals(1, hd.repairHD("sdb"));
        } finally {
            assertEquals(0, hd.removeHD("sdb"));
            assertEquals(0, hd.addHD("sdb"));
        }
        assertEquals(before.replace("faulty", "active"), members(hd.getSysinfo()));
        RaidMember local = new RecoveryHD().getSysinfo().getSoftraid().getSoftraidDeviceStatus().getRaidArrayStatus()
                .get(0).getRaidMember().get(1);
        assertEquals("faulty", local.getState());
    }
}
