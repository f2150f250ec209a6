/*
 * Serves the /admin settings pages as pairs of GET and POST handlers. A GET loads the HA IP
 * properties from the DB and the node details into the model. Because haipProperties,
 * extraProperties and softGateProperties are session attributes, the POST that follows binds the
 * form onto those same objects. getExtraProperties also puts mainNodeProperty and hpaProperty into
 * the session, so each save expects its form's GET to have run earlier in the same session. Valid
 * LAN input is saved within the request, while a SoftGate save is handed to LanWizardManager and
 * the request returns at once.
 */
package com.fennora.soco.portal.soco2host.controllers;

import com.fennora.ngs.domain.HAIPConfigNamedProperties;
import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.IPSetupProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.Property;
import com.fennora.ngs.domain.SoftGateConfigProperties;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.IPSetupPropertySortByNumber;
import com.fennora.oam.ext.SWConfigServiceManager;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.soco.portal.common.Tools;
import com.fennora.soco.portal.maintenance.ReplaceNode_Interface;
import com.fennora.soco.portal.service.LogAnalyzerInterface;
import com.fennora.soco.portal.soco2host.ExtraProperties;
import com.fennora.soco.portal.soco2host.Soco2HostFormValidator;
import com.fennora.soco.portal.soco2host.service.LanWizardManager;
import com.fennora.soco.portal.soco2host.service.LanWizardService;
import com.fennora.soco.portal.soco2host.service.LanWizardWorkerParams;
import com.fennora.soco.portal.soco2host.service.SaveHAIPPropertiesParams;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.SessionAttributes;
import org.springframework.web.bind.support.SessionStatus;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The settings pages under /admin: the LAN settings form (validated with Soco2HostFormValidator and
 * stored by LanWizardService), the SoftGate / Enterprise-GW save that LanWizardManager runs in the
 * background, the result pages these redirect to, the replace-node page and the log export start.
 */
@Controller
@SessionAttributes({ "haipProperties", "extraProperties", "softGateProperties" })
@RequestMapping("/admin")
public class Soco2HostController extends BasicController {

    private static final Logger LOG = Logger.getLogger(Soco2HostController.class);
    private static final long serialVersionUID = 1L;

    private LanWizardService lanWizardService;
    private LanWizardManager lanWizardManager;
    private ReplaceNode_Interface replaceNode;
    private LogAnalyzerInterface logAnalyzer;

    // Spring injects all four services through this constructor; the controller keeps them for
    // every request and never replaces them.
    @Autowired(required = true)
    public Soco2HostController(LanWizardService lanWizardService, LanWizardManager lanWizardManager,
            ReplaceNode_Interface replaceNode, LogAnalyzerInterface logAnalyzer) {
        this.lanWizardService = lanWizardService;
        this.lanWizardManager = lanWizardManager;
        this.replaceNode = replaceNode;
        this.logAnalyzer = logAnalyzer;
    }

    /**
     * This node's deployment, hardware and name, as the validator and LanWizardService read them;
     * also puts the session values mainNodeProperty and hpaProperty that the save reads.
     */
    private ExtraProperties getExtraProperties(HttpSession session) {
        ExtraProperties extraProperties = new ExtraProperties();
        extraProperties.setMultiNodeProperty(lanWizardService.getAndSetMultiNodeProperty());
        extraProperties.setRtmProperty(lanWizardService.getRtmProperty());
        extraProperties.setApeProperty(lanWizardService.getCcapShelfNr());
        extraProperties.setIntegratedSoftgate(lanWizardService.getSystemHiddenSoftgate());
        // The hostname property must not be null, because the next line reads its value to find
        // this node's identity.
        Property host = lanWizardService.getHostnameProperty();
        extraProperties.setHostnameProperty(host);
        extraProperties.setWhoAmIProperty(lanWizardService.getWhoAmIProperty(host.getValue()));
        // the quorum node's fields show on a duplex deployment that has one
        String multiNode = extraProperties.getMultiNodeProperty() == null ? "" : extraProperties.getMultiNodeProperty().getValue();
        String quorum = DBUtils.getProperty("system.nameQuorumNode");
        // quorumDisplay is the string "true" only when the multi-node value is "10" or "62" and a
        // quorum node name is set. For example, "10" with no quorum name, or "1" with one, both
        // give "false". A missing multi-node property never matches.
        extraProperties.setQuorumDisplayProperty(new Property("quorumDisplay",
                String.valueOf((multiNode.equals("10") || multiNode.equals("62")) && quorum != null && !quorum.isEmpty())));
        // These go into the session rather than the model, because the save handlers read them
        // back from the session to pass them on to the save.
        session.setAttribute("mainNodeProperty", DBUtils.getProperty("system.adminDeployment"));
        session.setAttribute("hpaProperty", lanWizardService.getHPAValue());
        return extraProperties;
    }

    @RequestMapping(value = "/settings-lan", method = RequestMethod.GET)
    public String showLanSettings(HttpSession session, Model model) {
        // Each GET reloads the DB values, so an unsaved edit still held in the session is
        // replaced.
        model.addAttribute("haipProperties", DBUtils.getHAIPConfigProperties());
        model.addAttribute("extraProperties", getExtraProperties(session));
        // This is not a session attribute, so every path that returns this view has to add it
        // again.
        model.addAttribute("networkInterfaces", lanWizardService.getNetworkInterfaces());
        model.addAttribute("menuOptionActiveURL", "settings-lan");
        return "settings-lan";
    }

    @RequestMapping(value = "/settings-lan", method = RequestMethod.POST)
    public String saveLanSettings(@ModelAttribute("haipProperties") HAIPConfigProperties properties,
            BindingResult result, @ModelAttribute("extraProperties") ExtraProperties extraProperties,
            HttpServletRequest request, HttpSession session, SessionStatus status, Model model) {
        Soco2HostFormValidator validator = new Soco2HostFormValidator();
        // Every field error lands in result, and nothing is saved when any is found.
        validator.validateLan1and2Properties(properties, extraProperties, result, true);
        if (result.hasErrors()) {
            model.addAttribute("networkInterfaces", lanWizardService.getNetworkInterfaces());
            model.addAttribute("menuOptionActiveURL", "settings-lan");
            return "settings-lan";
        }
        // The two session values come from the preceding GET; without that GET, both casts yield
        // null and the save receives nulls. Next is passed on as the raw request parameter, which
        // is null when the form did not send it.
        String view = lanWizardService.saveHAIPProperties(new SaveHAIPPropertiesParams(status, extraProperties,
                properties, new HAIPConfigNamedProperties(properties), true,
                (String) session.getAttribute("mainNodeProperty"), (Integer) session.getAttribute("hpaProperty"),
                request.getParameter("Next")));
        LOG.info("saveLanSettings(): " + view);
        // empty: another LAN configuration is running, nothing was stored
        return view.isEmpty() ? "redirect:/admin/lanwizard/settings-lan-error" : view;
    }

    /**
     * The result pages that the LAN settings save and the SoftGate worker lead to.
     */
    @RequestMapping(value = { "/settings-lan-restart", "/lanwizard/{result}" }, method = RequestMethod.GET)
    public String showResult(@PathVariable(value = "result", required = false) String result,
            HttpServletRequest request, Model model) {
        // result is null on /settings-lan-restart, which has no path variable, so both URLs of
        // that page render the same view.
        String page = result == null ? "settings-lan-restart" : result;
        // Only these six result names are rendered. Any other path value, such as
        // /admin/lanwizard/other, is sent back to the LAN form.
        if (!Arrays.asList("settings-lan-restart", "settings-lan-ok", "settings-lan-ok-with-log", "settings-lan-error",
                "settings-softgate-error", "settings-ok").contains(page)) {
            return "redirect:/admin/settings-lan";
        }
        model.addAttribute("result", page);
        // The log view is fetched only for the one result that shows it.
        if (page.equals("settings-lan-ok-with-log")) {
            model.addAttribute("logview", logAnalyzer.getLogView());
        }
        return "settings-result";
    }

    /**
     * The SoftGate initial configuration parameters as softgate-setup.xml defines them (type,
     * validation group as the first digit of number), with the values of the SoftGate's current
     * initialcfg.xml where it has one.
     */
    private SoftGateConfigProperties loadSoftGateProperties() throws Exception {
        IPSetupProperties setup = new IPSetupProperties();
        // try-with-resources closes the resource stream even when loading fails; the definitions
        // loaded here supply the default values.
        try (InputStream in = getClass().getResourceAsStream("/softgate-setup.xml")) {
            setup.loadFromXML(in);
        }
        File current = new File(SoftGateConfigProperties.SG_INITIALCFG_FILE.substring("file://".length()));
        // With no current file, the definitions keep their default values.
        if (current.exists()) {
            // Every Property element in the document counts, at any depth.
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(current)
                    .getElementsByTagName("Property");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                // Names unknown to the definitions are ignored, and when a name appears twice the
                // later value wins.
                if (setup.getProperty(e.getAttribute("name")) != null) {
                    setup.getProperty(e.getAttribute("name")).setValue(e.getAttribute("value"));
                }
            }
        }
        IPSetupProperty[] properties = setup.values().toArray(new IPSetupProperty[0]);
        // The map's order is not relied on; sorting by number fixes the order of the array that is
        // handed to the form.
        Arrays.sort(properties, new IPSetupPropertySortByNumber());
        SoftGateConfigProperties sgProperties = new SoftGateConfigProperties();
        sgProperties.setSgProperties(properties);
        return sgProperties;
    }

    @RequestMapping(value = "/settings-softgate", method = RequestMethod.GET)
    public String showSoftGateSettings(HttpSession session, Model model) throws Exception {
        // Like the other two session attributes, softGateProperties is refreshed on each GET and
        // then bound by the POST.
        model.addAttribute("haipProperties", DBUtils.getHAIPConfigProperties());
        model.addAttribute("extraProperties", getExtraProperties(session));
        model.addAttribute("softGateProperties", loadSoftGateProperties());
        model.addAttribute("networkInterfaces", lanWizardService.getNetworkInterfaces());
        model.addAttribute("menuOptionActiveURL", "settings-softgate");
        return "settings-softgate";
    }

    /**
     * Starts the save in the background (LanWizardManager); the page then polls the DWR object
     * LanWizardManager until it names the result page.
     */
    @RequestMapping(value = "/settings-softgate", method = RequestMethod.POST)
    public String saveSoftGateSettings(@ModelAttribute("softGateProperties") SoftGateConfigProperties sgProperties,
            BindingResult result, @ModelAttribute("haipProperties") HAIPConfigProperties properties,
            @ModelAttribute("extraProperties") ExtraProperties extraProperties, HttpServletRequest request,
            HttpSession session, SessionStatus status, Model model) {
        Soco2HostFormValidator validator = new Soco2HostFormValidator();
        // All three groups are checked before errors are tested, so every invalid field is
        // reported at once.
        validator.validateSoftGate1Properties(sgProperties, result, false);
        validator.validateSoftGate2Properties(sgProperties, result, false);
        validator.validateSoftGate3Properties(sgProperties, result, false);
        if (result.hasErrors()) {
            model.addAttribute("networkInterfaces", lanWizardService.getNetworkInterfaces());
            model.addAttribute("menuOptionActiveURL", "settings-softgate");
            return "settings-softgate";
        }
        // the saved SoftGate is integrated: the save stores this with the HA IP settings
        extraProperties.setIntegratedSoftgate(new Property("system-hidden.softGate", "1"));
        // Everything the worker needs travels in this one object, including the service that it
        // saves through.
        LanWizardWorkerParams params = new LanWizardWorkerParams();
        params.setStatus(status);
        params.setExtraProperties(extraProperties);
        params.setHa_properties(properties);
        params.setNamed_properties(new HAIPConfigNamedProperties(properties));
        params.setSg_properties(sgProperties);
        params.setLanWizardService(lanWizardService);
        // the worker runs after this request has ended: it gets the values it reads now
        params.setMainNodeProperty((String) session.getAttribute("mainNodeProperty"));
        params.setHpaProperty((Integer) session.getAttribute("hpaProperty"));
        params.setNext(request.getParameter("Next"));
        // MEK and EntGWMEK are passed on as sent, and either is null when absent.
        params.setMek(request.getParameter("MEK"));
        params.setEntGWMek(request.getParameter("EntGWMEK"));
        // params.SG selects the SoftGate save. run returns without waiting, so the running view
        // appears before the save has finished.
        lanWizardManager.run(params, params.SG);
        return "settings-softgate-running";
    }

    /**
     * The node replacement page: its DWR calls (ReplaceNode, the same object of this session) show
     * the progress.
     */
    @RequestMapping(value = "/replace-node", method = RequestMethod.GET)
    public String showReplaceNode(Model model) {
        // init is called on every visit, before the replacement info is read for the page.
        replaceNode.init();
        model.addAttribute("replacement", replaceNode.getReplaceInfo());
        model.addAttribute("menuOptionActiveURL", "replace-node");
        return "replace-node";
    }

    @RequestMapping(value = "/logs-export", method = RequestMethod.GET)
    public String showLogExport(Model model) {
        // This only shows the export form; nothing starts until the form is posted.
        model.addAttribute("menuOptionActiveURL", "logs-export");
        return "settings-logs-export";
    }

    /**
     * Starts the log export of all components into the archive that /admin/files/logsexport
     * serves; the page polls ExportLogStatusManager.getExportLogStatus until it ends.
     */
    @RequestMapping(value = "/logs-export", method = RequestMethod.POST)
    public String startLogExport(@RequestParam(value = "currentOnly", required = false) String currentOnly,
            @RequestParam(value = "daysOld", defaultValue = "0") int daysOld, Model model) throws Exception {
        // currentOnly goes into the archive's file name, so a value containing a path separator or
        // .. is refused and the form is shown again before anything runs.
        if (currentOnly != null && (currentOnly.contains("/") || currentOnly.contains("\\") || currentOnly.contains(".."))) {
            return "redirect:/admin/logs-export";
        }
        // There is one flag per configured log path and all are set, so every component is
        // exported.
        boolean[] components = new boolean[GWGlobal.logsConfig.getLogPath().size()];
        Arrays.fill(components, true);
        // The name is built from the config path, then the host name, a dash, the export name,
        // currentOnly, a dash, the IP address, a dash, the current day as yyyy.MM.dd, and .zip.
        // For example, host gw1 with currentOnly app gives gw1-, the export name, app-, the IP, a
        // dash, the day and .zip, all in the config directory.
        String file = GWGlobal.getConfigPath() + Tools.getSystemHostName() + "-" + ResourcesServeController.LOGSEXPORT_FILENAME
                + currentOnly + "-" + GWGlobal.getIPAddress() + "-" + new SimpleDateFormat("yyyy.MM.dd").format(new Date())
                + ".zip";
        // started holds what generateLogs returns when the export begins; daysOld is 0 when the
        // form leaves it out.
        model.addAttribute("started", SWConfigServiceManager.generateLogs(components, file, currentOnly, daysOld));
        // the archive's name holds currentOnly as ResourcesServeController reads it: an absent one as "null"
        model.addAttribute("download", "/admin/files/logsexport" + (currentOnly == null ? "" : "?currentOnly=" + currentOnly));
        model.addAttribute("menuOptionActiveURL", "logs-export");
        return "settings-logs-export";
    }
}
