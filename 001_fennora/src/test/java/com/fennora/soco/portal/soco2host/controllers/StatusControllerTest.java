/*
 * Drives the admin status pages through the full web application context with MockMvc, against the
 * live settings database and the files under /var/opt. Each test changes settings through
 * setProperty and files through writeFile, which record the prior value the first time a key or
 * path is touched. tearDown writes those values back and deletes rows that did not exist before.
 * The class-level lock spans all tests and their restores. getPage checks status, view name and
 * the header entries every page shares, then hands the model to the test.
 */
package com.fennora.soco.portal.soco2host.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fennora.ngs.domain.Property;
import com.fennora.ngs.service.DBTools;
import com.fennora.soco.portal.SharedSettings;
import com.fennora.soco.portal.common.LogView;
import com.fennora.soco.portal.common.VerticalMenu.Category.MenuItem;
import com.fennora.soco.portal.sysinfo.Sysinfo;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.ModelAndView;

/**
 * The status pages through StatusController as the web application's Spring contexts join it, on
 * the appliance stand-in (run under stubs/appliance.sh). The DB settings a test needs are set here
 * and restored afterwards.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("001_fennora/src/main/webapp")
@ContextHierarchy({
        // The root context is listed first and becomes the parent of the servlet context, so the
        // autowired StatusController sees beans from both, as in the deployed admin servlet.
        @ContextConfiguration("file:001_fennora/src/main/webapp/WEB-INF/applicationContext.xml"),
        @ContextConfiguration("file:001_fennora/src/main/webapp/WEB-INF/admin-servlet.xml") })
public class StatusControllerTest {

    // Its content, "enabled" or "disabled" as the HA test writes it, decides the standAlone flag
    // of the HA configuration page.
    private static final String STANDALONE_STATE = "/var/opt/ha/conf/standalone_operation";
    // This node's sysinfo document; the smart-status test rewrites its isDuplex element and
    // tearDown puts the original bytes back.
    private static final String LOCAL_SYSINFO = "/var/opt/sysinfo/sysinfo.xml";

    @Autowired
    private WebApplicationContext wac;

    @Autowired
    private StatusController controller;

    private MockMvc mvc;

    // Value of each setting before its first change in the current test, null when the row did not
    // exist; insertion order makes tearDown restore in the order of first change.
    private final Map<String, String> savedProperties = new LinkedHashMap<>();

    // Original bytes of each file before its first write in the current test.
    private final Map<String, byte[]> savedFiles = new LinkedHashMap<>();

    /**
     * Runs of the tests that write the shared settings, from any checkout, take turns (the same
     * advisory lock as the DBMain tests).
     */
    @BeforeClass
    public static void lock() throws Exception {
        SharedSettings.lock();
    }

    @AfterClass
    public static void unlock() throws Exception {
        // Released only after the last test, so every tearDown restore still runs under the lock.
        SharedSettings.unlock();
    }

    @Before
    public void setUp() throws Exception {
        // Built per test from the injected context, so requests pass through the DispatcherServlet
        // configuration of admin-servlet.xml.
        mvc = MockMvcBuilders.webAppContextSetup(wac).build();
        // node 1 is this machine; node 2 and the quorum are the stand-in peers (stubs/sysinfo-peers.py)
        setProperty("system.name-node1", InetAddress.getLocalHost().getHostName());
        setProperty("system.name-node2", "localhost:9441");
        setProperty("system.nameQuorumNode", "localhost:9442");
        // With a quorum name set, code 10 is a case the duplex test expects to give both isDuplex
        // and hasQuorum, so the pages show both nodes and the quorum by default.
        setProperty("system.multiNodeSystem", "10");
    }

    @After
    public void tearDown() throws IOException {
        // All settings are restored in one entity manager; the loop covers every key any
        // setProperty call touched in this test.
        EntityManager em = begin();
        for (Map.Entry<String, String> e : savedProperties.entrySet()) {
            if (e.getValue() != null) {
                DBTools.createOrUpdateProperty(e.getKey(), e.getValue(), em);
            } else if (em.find(Property.class, e.getKey()) != null) {
                DBTools.deleteProperty(e.getKey(), em);
            }
        }
        // Settings are closed out before the files are written, so an IOException from a file
        // write leaves the settings already restored.
        DBTools.closeTransactionalEntityManager(em);
        // An IOException on one file stops the loop, leaving the later files unrestored.
        for (Map.Entry<String, byte[]> e : savedFiles.entrySet()) {
            Files.write(Paths.get(e.getKey()), e.getValue());
        }
    }

    // other processes write the same rows: a cached row equal to the new value would make the write a no-op
    private static EntityManager begin() {
        EntityManager em = DBTools.createTransactionalEntityManager();
        // Evicts the factory's shared second-level cache, not just this manager's entities.
        em.getEntityManagerFactory().getCache().evictAll();
        return em;
    }

    private void setProperty(String key, String value) {
        EntityManager em = begin();
        // Only the first change records the prior value; a second change of the same key would
        // otherwise save the test's own value and tearDown would restore that.
        if (!savedProperties.containsKey(key)) {
            Property p = em.find(Property.class, key);
            savedProperties.put(key, p == null ? null : p.getValue());
        }
        DBTools.createOrUpdateProperty(key, value, em);
        DBTools.closeTransactionalEntityManager(em);
    }

    private void writeFile(String path, String content) throws IOException {
        if (!savedFiles.containsKey(path)) {
            // Reading first keeps the original; a missing file makes readAllBytes throw, so
            // writeFile can only change files that already exist.
            savedFiles.put(path, Files.readAllBytes(Paths.get(path)));
        }
        // Replaces the whole file with the UTF-8 bytes of the content.
        Files.write(Paths.get(path), content.getBytes("UTF-8"));
    }

    private Map<String, Object> getPage(String url, String viewName) throws Exception {
        // Fails unless the response is 200 with exactly the given view name; the model is the one
        // the controller returned.
        ModelAndView mav = mvc.perform(get(url)).andExpect(status().isOk()).andExpect(view().name(viewName))
                .andReturn().getModelAndView();
        Map<String, Object> model = mav.getModel();
        // every status page carries the menus and the header values
        for (String name : new String[] { "systemMenu", "statusMenu", "maintenanceMenu", "baseAttributes",
                "nodeDeploymentValue", "assistantIP", "sbcIP" }) {
            // The entry name is the assertion message, so a failure names the missing entry.
            assertTrue(name, model.containsKey(name));
        }
        // The active menu entry is the URL without its /admin/ prefix: "/admin/ups-status" must
        // give "ups-status".
        assertEquals(url.substring("/admin/".length()), model.get("menuOptionActiveURL"));
        return model;
    }

    @Test
    public void installStatusShowsTheInstallationLog() throws Exception {
        // The timestamp plus nanoTime make the line unique, so finding it proves the page read the
        // log after this write and not an older line.
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " INFO initADP_RMXdb test "
                + System.nanoTime();
        String log = "/var/log/webservice/initADP_RMXdb.log";
        // Appends by rewriting the whole log; tearDown writes the original bytes back, which drops
        // the line again.
        writeFile(log, new String(Files.readAllBytes(Paths.get(log)), "UTF-8") + line + "\n");
        Map<String, Object> model = getPage("/admin/installstatus", "status-installstatus");
        // The test requires the whole line including its trailing line break.
        assertTrue(((LogView) model.get("logview")).getLogText().contains(line + "\n"));
    }

    @Test
    public void haConfigurationShowsClusterStatusAndStandAloneMode() throws Exception {
        // Written before the request; the second half writes "disabled" and requests again, so the
        // flag must be read anew for each request.
        writeFile(STANDALONE_STATE, "enabled\n");
        Map<String, Object> model = getPage("/admin/ha-configuration", "status-ha-configuration");
        assertEquals(Boolean.TRUE, model.get("standAlone"));
        String html = (String) model.get("ha_status");
        // The HTML is the message, so a failure shows what the page produced.
        assertTrue(html, html.contains("<h2>cluster summary</h2>"));
        assertTrue(html, html.contains("pgsql"));

        writeFile(STANDALONE_STATE, "disabled\n");
        assertEquals(Boolean.FALSE, getPage("/admin/ha-configuration", "status-ha-configuration").get("standAlone"));
    }

    @Test
    public void lanOverviewShowsThisNodesSettings() throws Exception {
        // A key no other code uses, so the matching row can only come from this setting.
        setProperty("customer-lan.test-status-ip-address", "192.0.2.7");
        for (String node : new String[] { "node1", "node2", "nodeQ" }) {
            // Each node gets its own interface setting whose value names that node, so a row on
            // the page shows which node's setting it came from.
            setProperty("ipda-lan.test-status-interface-" + node, "eth-" + node);
        }
        String html = (String) getPage("/admin/lan-overview", "lan-overview").get("lan_status");
        // A customer-lan setting shows as a key cell and a value cell, the key without its group
        // prefix.
        assertTrue(html, html.contains("<td>test-status-ip-address</td><td>192.0.2.7</td>"));
        // the heading names the node this host is (by the node names in the DB); only its settings show
        Matcher m = Pattern.compile("\\((node1|node2|nodeQ)\\)</h2>").matcher(html);
        // The heading must name one of the three nodes; m.group(1) is that node.
        assertTrue(html, m.find());
        for (String node : new String[] { "node1", "node2", "nodeQ" }) {
            // Each node's interface row must appear exactly when it is the heading's node: with
            // node1 in the heading, eth-node1 shows and eth-node2 and eth-nodeQ do not.
            assertEquals(html, node.equals(m.group(1)),
                    html.contains("<td>test-status-interface-" + node + "</td><td>eth-" + node + "</td>"));
        }
    }

    @Test
    public void drbdStatusShowsTheResources() throws Exception {
        String html = (String) getPage("/admin/drbd-status", "drbd-status").get("drbd_status");
        assertTrue(html, html.contains("<td>0:pgsql/0</td>"));
        assertTrue(html, html.contains("<td>Connected</td>"));
    }

    @Test
    public void upsStatusShowsTheUpsValues() throws Exception {
        // node 1 or 2, as this host's name stands in the DB
        setProperty("system.ups.node1.mode", "master");
        setProperty("system.ups.node2.mode", "master");
        // As master, the page lists values such as the battery.charge key and the OL status.
        String html = (String) getPage("/admin/ups-status", "ups-status").get("ups_status");
        assertTrue(html, html.contains("<td>battery.charge</td>"));
        assertTrue(html, html.contains("<td>OL</td>"));

        // a slave asks its master, which is not reachable here
        for (String node : new String[] { "node1", "node2" }) {
            setProperty("system.ups." + node + ".mode", "slave");
            setProperty("system.ups." + node + ".master-ip-address", "localhost:1");
        }
        // getPage still demands status 200, so the unreachable master must give red-marked text on
        // the page, not a failed request.
        html = (String) getPage("/admin/ups-status", "ups-status").get("ups_status");
        assertTrue(html, html.contains("<font color=\"red\">"));
    }

    @Test
    public void smartStatusShowsBothNodesAndTheQuorum() throws Exception {
        // Three slots: this node, the other node, the quorum, each read from the host system name.
        Sysinfo[] node = (Sysinfo[]) getPage("/admin/smart-status", "smart-status").get("node");
        assertEquals("nodeA", node[0].getHostSystem().getSystemName());
        assertEquals("nodeB", node[1].getHostSystem().getSystemName());
        assertEquals("quorum", node[2].getHostSystem().getSystemName());

        // a simplex node shows itself only
        String local = new String(Files.readAllBytes(Paths.get(LOCAL_SYSINFO)), "UTF-8");
        // Only the isDuplex element changes; tearDown restores the file.
        writeFile(LOCAL_SYSINFO, local.replace("<isDuplex>true</isDuplex>", "<isDuplex>false</isDuplex>"));
        node = (Sysinfo[]) getPage("/admin/smart-status", "smart-status").get("node");
        assertEquals("nodeA", node[0].getHostSystem().getSystemName());
        // The peers are not shown, but the array keeps its slots and leaves them null.
        assertNull(node[1]);
        assertNull(node[2]);
    }

    @Test
    public void duplexAndQuorumFollowTheDeployment() {
        // deployment, quorum name -> isDuplex, hasQuorum
        Object[][] cases = { { "10", "q", true, true }, { "62", "q", true, true }, { "62", "", true, false },
                { "11", "q", true, false }, { "60", "q", true, false }, { "69", "q", true, false },
                { "20", "q", false, false }, { "70", "q", false, false }, { "0", "q", false, false } };
        // All cases run in one test, so tearDown restores the two settings once, after the last
        // case.
        for (Object[] c : cases) {
            setProperty("system.multiNodeSystem", (String) c[0]);
            setProperty("system.nameQuorumNode", (String) c[1]);
            // Called directly on the controller bean, which reads the two settings just written.
            Map<String, Boolean> attributes = controller.loadBaseAttributes();
            // The message names the case: for {"62", ""} it reads "62/", and that case expects
            // duplex but no quorum, so the empty quorum name alone removes the quorum.
            assertEquals(c[0] + "/" + c[1], c[2], attributes.get("isDuplex"));
            assertEquals(c[0] + "/" + c[1], c[3], attributes.get("hasQuorum"));
        }
    }

    @Test
    public void menusShowWhatTheDeploymentOffers() {
        // the Eco access point LAN is offered for the Enterprise GW only; the sub-item stays, flagged
        setProperty("system.multiNodeSystem", "10");
        assertTrue(urls(controller.getStatusMenuObjects()).contains("drbd-status"));
        assertFalse(ecoAccessPoint(controller.getSystemMenuObjects()).isAccessible());
        // With code 70 the item becomes accessible; with 10 it is present but not accessible,
        // since ecoAccessPoint fails when the item is missing.
        setProperty("system.multiNodeSystem", "70");
        assertTrue(ecoAccessPoint(controller.getSystemMenuObjects()).isAccessible());

        // a simplex deployment has no DRBD
        setProperty("system.multiNodeSystem", "30");
        List<String> statusUrls = urls(controller.getStatusMenuObjects());
        assertFalse(statusUrls.contains("drbd-status"));
        assertTrue(statusUrls.contains("smart-status"));
    }

    private static MenuItem ecoAccessPoint(List<MenuItem> systemMenu) {
        // Only the sub-items of the first system menu category are searched.
        for (MenuItem sub : systemMenu.get(0).getSubItem()) {
            if (sub.getName().equals("s2h.menu.CustomerLAN.EcoAP")) {
                return sub;
            }
        }
        // A missing item fails the test rather than returning null.
        throw new AssertionError("no EcoAP item");
    }

    private static List<String> urls(List<MenuItem> items) {
        // Keeps the menu order, though the tests only check membership.
        List<String> urls = new java.util.ArrayList<>();
        for (MenuItem item : items) {
            urls.add(item.getUrl());
        }
        return urls;
    }
}
