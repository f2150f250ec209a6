/*
 * Drives the LAN, SoftGate, replace-node and log-export settings pages through MockMvc, built over
 * the application's root and servlet Spring contexts, so requests pass through the real
 * controllers, binding and validators. One mock session is shared by all requests of a test,
 * carrying the form state the GET stores for the later POST. Before each test the keys a LAN save
 * writes are recorded and the deployment is set; after it those settings, plus any files whose
 * bytes were stored in savedFiles, are written back. Background saves and exports are followed by
 * polling the same managers the pages call over DWR until a final state appears, under a deadline.
 */
package com.fennora.soco.portal.soco2host.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.SoftGateConfigProperties;
import com.fennora.ngs.service.DBUtils;
import com.fennora.soco.portal.SharedSettings;
import com.fennora.soco.portal.service.ExportLogStatusManager;
import com.fennora.soco.portal.soco2host.service.LanWizardManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.validation.BindingResult;
import org.springframework.web.context.WebApplicationContext;

/**
 * The settings pages through Soco2HostController as the web application's Spring contexts join
 * it, on the appliance stand-in (run under stubs/appliance.sh). The settings a test changes are
 * put back afterwards.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("001_fennora/src/main/webapp")
@ContextHierarchy({
        // The first context is the parent and admin-servlet.xml its child, so the controllers see
        // the root context's services as they would in the web application.
        @ContextConfiguration("file:001_fennora/src/main/webapp/WEB-INF/applicationContext.xml"),
        @ContextConfiguration("file:001_fennora/src/main/webapp/WEB-INF/admin-servlet.xml") })
public class Soco2HostControllerTest {

    /** The result pages of a successful save. */
    private static final List<String> SAVED = Arrays.asList("/admin/lanwizard/settings-lan-ok", "/admin/settings-lan-restart");

    @Autowired
    private WebApplicationContext wac;

    // The same bean the SoftGate save reports to, so its status shows the background job's
    // progress.
    @Autowired
    private LanWizardManager lanWizardManager;

    // Rebuilt before each test over the autowired context.
    private MockMvc mvc;

    // Kept for a whole test: the form page's GET puts hpaProperty into it, and the later POSTs
    // read it from there.
    private final MockHttpSession session = new MockHttpSession();

    private final SharedSettings settings = new SharedSettings();

    // Path to original contents; a LinkedHashMap writes files back in the order they were stored.
    private final Map<String, byte[]> savedFiles = new LinkedHashMap<>();

    @BeforeClass
    public static void lock() throws Exception {
        SharedSettings.lock();
    }

    @AfterClass
    public static void unlock() throws Exception {
        SharedSettings.unlock();
    }

    @Before
    public void setUp() throws Exception {
        mvc = MockMvcBuilders.webAppContextSetup(wac).build();
        // a simplex node; the LAN save also writes these
        for (String key : new String[] { "system.corosyncNetwork", "system.name-node1", "system.adminDeployment",
                "system-hidden.first-install", "system-hidden.softGate", "system.hw_type.node1" }) {
            // Recorded without being changed, so tearDown can put back whatever the LAN save
            // writes to these keys.
            settings.save(key);
        }
        settings.set("system.multiNodeSystem", "50");
    }

    @After
    public void tearDown() throws Exception {
        // Settings first, then the files, in the order they were saved.
        settings.restore();
        for (Map.Entry<String, byte[]> e : savedFiles.entrySet()) {
            Files.write(Paths.get(e.getKey()), e.getValue());
        }
    }

    /** Sets the form field of each key=value (a later one wins), by its index in the form object's group. */
    private static MockHttpServletRequestBuilder lanForm(HAIPConfigProperties form, String... changes) {
        // A later duplicate key overwrites the earlier value while keeping its position, which
        // lets with replace one entry of the valid list.
        Map<String, String> values = new LinkedHashMap<>();
        for (String change : changes) {
            // A limit of 2 keeps an empty value, e.g. "customer-lan.ip-address=" splits into the
            // key and "", which sends an empty field.
            String[] kv = change.split("=", 2);
            values.put(kv[0], kv[1]);
        }
        MockHttpServletRequestBuilder req = post("/admin/settings-lan");
        for (Map.Entry<String, String> e : values.entrySet()) {
            // The key prefix alone chooses the group: ipda-lan. keys go to ipdaLanProperties, all
            // others to customerLanProperties.
            String group = e.getKey().startsWith("ipda-lan.") ? "ipdaLanProperties" : "customerLanProperties";
            IPSetupProperty[] props = group.equals("ipdaLanProperties") ? form.getIpdaLanProperties()
                    : form.getCustomerLanProperties();
            // The index in the form object's array becomes the binding path, e.g.
            // customerLanProperties[2].value; a key not found in the group sends nothing.
            for (int i = 0; i < props.length; i++) {
                if (props[i].getKey().equals(e.getKey())) {
                    req.param(group + "[" + i + "].value", e.getValue());
                }
            }
        }
        return req;
    }

    // Changes are placed after the base values, so in lanForm they win over the same keys.
    private static String[] with(String[] values, String... changes) {
        // copyOf pads with nulls that arraycopy then fills with the changes.
        String[] res = Arrays.copyOf(values, values.length + changes.length);
        System.arraycopy(changes, 0, res, values.length, changes.length);
        return res;
    }

    @Test
    public void lanSettingsAreValidatedThenStored() throws Exception {
        MvcResult form = mvc.perform(get("/admin/settings-lan").session(session)).andExpect(status().isOk())
                .andExpect(view().name("settings-lan")).andReturn();
        // The GET's model object supplies the key order used to build every POST below.
        HAIPConfigProperties properties = (HAIPConfigProperties) form.getModelAndView().getModel().get("haipProperties");
        assertNotNull(session.getAttribute("hpaProperty"));
        for (IPSetupProperty[] group : new IPSetupProperty[][] { properties.getCustomerLanProperties(),
                properties.getIpdaLanProperties() }) {
            for (IPSetupProperty p : group) {
                // Every field of both groups is recorded so restore undoes the successful save at
                // the end.
                settings.save(p.getKey());
            }
        }
        String[] valid = { "customer-lan.ip-address=192.0.2.10", "customer-lan.netmask=255.255.255.0",
                "customer-lan.default-router-cust=192.0.2.1", "customer-lan.assistant-ip-address=192.0.2.11",
                "customer-lan.ethernet-interface-node1=eth0", "customer-lan.ethernet-interface-node2=eth0",
                "ipda-lan.ethernet-interface-node2=eth1", "ipda-lan.netmask=255.255.255.0",
                "ipda-lan.default-router-ipda=198.51.100.1", "ipda-lan.cca-ip-address=198.51.100.10",
                "ipda-lan.ccb-ip-address=198.51.100.11", "ipda-lan.ngs-ip-address=198.51.100.12",
                "ipda-lan.ethernet-interface-node1=eth1" };

        // an empty address, overlapping subnets: the form again, with the validator's message
        MvcResult invalid = mvc.perform(lanForm(properties, with(valid, "customer-lan.ip-address=")).session(session))
                .andExpect(view().name("settings-lan")).andReturn();
        // Validation errors stay on the form page; the BindingResult is read from the model under
        // Spring's prefixed key.
        BindingResult errors = (BindingResult) invalid.getModelAndView().getModel()
                .get(BindingResult.MODEL_KEY_PREFIX + "haipProperties");
        assertEquals("FieldRequired", errors.getFieldErrors().get(0).getCode());
        invalid = mvc.perform(lanForm(properties, with(valid, "ipda-lan.netmask=255.255.255.128",
                "ipda-lan.default-router-ipda=192.0.2.129", "ipda-lan.cca-ip-address=192.0.2.130",
                "ipda-lan.ccb-ip-address=192.0.2.131", "ipda-lan.ngs-ip-address=192.0.2.132")).session(session))
                .andExpect(view().name("settings-lan")).andReturn();
        errors = (BindingResult) invalid.getModelAndView().getModel().get(BindingResult.MODEL_KEY_PREFIX + "haipProperties");
        // The overlap is reported on the first customer LAN field.
        assertEquals("Validate.Networks.Overlapping", errors.getFieldError("customerLanProperties[0].value").getCode());

        // the restart page when other tests on the shared database changed the deployment meanwhile
        String result = mvc.perform(lanForm(properties, valid).session(session)).andReturn().getResponse().getRedirectedUrl();
        assertTrue(result, SAVED.contains(result));
        assertEquals("192.0.2.10", DBUtils.getProperty("customer-lan.ip-address"));
        assertEquals("198.51.100.12", DBUtils.getProperty("ipda-lan.ngs-ip-address"));
        // The save also writes the NGS and assistant addresses into sipco-ngs.conf, one per line.
        assertTrue(new String(Files.readAllBytes(Paths.get("/opt/dscxl/share/sipco-ngs.conf")))
                .contains("NGS_IP=198.51.100.12\nASSISTANT_IP=192.0.2.11"));
        // The redirect target itself renders the settings-result view.
        mvc.perform(get("/admin/lanwizard/settings-lan-ok").session(session)).andExpect(view().name("settings-result"));
    }

    @Test
    public void softGateSaveRunsInTheBackgroundToItsResultPage() throws Exception {
        String initialcfg = "/var/opt/soco/config/initialcfg.xml";
        // The SoftGate save rewrites this file, so its original bytes are stored for tearDown.
        savedFiles.put(initialcfg, Files.readAllBytes(Paths.get(initialcfg)));
        MvcResult form = mvc.perform(get("/admin/settings-softgate").session(session))
                .andExpect(view().name("settings-softgate")).andReturn();
        SoftGateConfigProperties sg = (SoftGateConfigProperties) form.getModelAndView().getModel().get("softGateProperties");
        int ltu = -1;
        // The form's property order decides the index; if ltu occurs more than once the last match
        // is used.
        for (int i = 0; i < sg.getSgProperties().length; i++) {
            if (sg.getSgProperties()[i].getKey().equals("ltu")) {
                ltu = i;
            }
        }
        // Sending 5 alone returns the form page rather than starting a save.
        mvc.perform(post("/admin/settings-softgate").session(session).param("sgProperties[" + ltu + "].value", "5"))
                .andExpect(view().name("settings-softgate"));

        // With 23 and an MEK the save starts in the background and the running page is shown.
        mvc.perform(post("/admin/settings-softgate").session(session).param("sgProperties[" + ltu + "].value", "23")
                .param("MEK", "secret")).andExpect(view().name("settings-softgate-running"));
        String state;
        long end = System.currentTimeMillis() + 60000;
        // the page's poll, a DWR call
        while (!(state = lanWizardManager.getStatus()).startsWith("/")) {
            assertTrue(state, (state.equals("RUNNING") || state.equals("IDLE")) && System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
        assertTrue(state, SAVED.contains(state));
        // The new ltu value ends up in initialcfg.xml, the deployment in insserv.state, and an MEK
        // key file is written.
        assertTrue(new String(Files.readAllBytes(Paths.get(initialcfg))).contains("name=\"ltu\" value=\"23\""));
        assertTrue(new String(Files.readAllBytes(Paths.get("/var/opt/soco/config/insserv.state"))).contains("deployment="));
        assertTrue(Files.exists(Paths.get("/var/opt/soco/config/mek.key")));
    }

    @Test
    public void replaceNodePageShowsTheReplacementState() throws Exception {
        MvcResult page = mvc.perform(get("/admin/replace-node").session(session)).andExpect(view().name("replace-node"))
                .andReturn();
        // Only the presence of the replacement attribute is checked, not its value.
        assertTrue(page.getModelAndView().getModel().containsKey("replacement"));
    }

    @Test
    public void logExportStartsAndItsLinkServesTheArchive() throws Exception {
        // "Current files only" ticked, then left unticked (no parameter)
        for (String currentOnly : new String[] { "On", null }) {
            MockHttpServletRequestBuilder start = post("/admin/logs-export").session(session);
            MvcResult started = mvc.perform(currentOnly == null ? start : start.param("currentOnly", currentOnly))
                    .andExpect(view().name("settings-logs-export")).andReturn();
            assertEquals(Boolean.TRUE, started.getModelAndView().getModel().get("started"));
            // the page's poll, a DWR call
            ExportLogStatusManager status = new ExportLogStatusManager();
            long end = System.currentTimeMillis() + 120000;
            String json;
            // Polls every 500 ms until the JSON reports status 5; status 2 or passing the
            // 120-second deadline fails the test.
            while (!(json = status.getExportLogStatus()).contains("\"status\":5")) {
                assertTrue(json, !json.contains("\"status\":2") && System.currentTimeMillis() < end);
                Thread.sleep(500);
            }
            // the page's download link
            String link = (String) started.getModelAndView().getModel().get("download");
            MvcResult archive = mvc.perform(get(link).session(session)).andExpect(status().isOk()).andReturn();
            byte[] zip = archive.getResponse().getContentAsByteArray();
            // A zip archive starts with the bytes 'P', 'K'; a body of 4 bytes or fewer is rejected
            // as well.
            assertTrue(link, zip.length > 4 && zip[0] == 'P' && zip[1] == 'K');
            // String concatenation turns the value into the name part, giving "-logsOn-" in the
            // first pass and "-logsnull-" in the second.
            assertTrue(archive.getResponse().getHeader("Content-disposition").contains("-logs" + currentOnly + "-"));
        }
    }
}
