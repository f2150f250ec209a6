/*
 * Spring controller for status pages under /admin. Each handler puts menuOptionActiveURL and an
 * HTML string or data object from an injected service into the model, then returns a view name.
 * The menu and system attributes inherited from BasicController are added to the model before each
 * handler runs. showSmartStatus collects per-node Sysinfo into a three-slot array ordered by node
 * number.
 */
package com.fennora.soco.portal.soco2host.controllers;

import com.fennora.ngs.service.DBUtils;
import com.fennora.soco.portal.service.DrbdManagerInterface;
import com.fennora.soco.portal.service.HAManagerInterface;
import com.fennora.soco.portal.service.LanOverviewInterface;
import com.fennora.soco.portal.service.LogAnalyzerInterface;
import com.fennora.soco.portal.service.StandAloneManager;
import com.fennora.soco.portal.service.UpsManagerInterface;
import com.fennora.soco.portal.status.SmartManagerInterface;
import com.fennora.soco.portal.sysinfo.Sysinfo;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.SessionAttributes;

@Controller
@SessionAttributes("assistantIP")
@RequestMapping("/admin")
public class StatusController extends BasicController {

    private static final Logger LOG = Logger.getLogger(StatusController.class);
    private static final long serialVersionUID = 1L;

    private LogAnalyzerInterface logAnalyzer;
    private HAManagerInterface haManager;
    private LanOverviewInterface lanOverview;
    private DrbdManagerInterface drbdManager;
    private UpsManagerInterface upsManager;
    private SmartManagerInterface smartManager;

    /**
     * Spring injects all six services through this constructor, and each is required.
     */
    @Autowired(required = true)
    public StatusController(LogAnalyzerInterface logAnalyzer, HAManagerInterface haManager,
            LanOverviewInterface lanOverview, DrbdManagerInterface drbdManager, UpsManagerInterface upsManager,
            SmartManagerInterface smartManager) {
        this.logAnalyzer = logAnalyzer;
        this.haManager = haManager;
        this.lanOverview = lanOverview;
        this.drbdManager = drbdManager;
        this.upsManager = upsManager;
        this.smartManager = smartManager;
    }

    @RequestMapping(value = "/installstatus", method = RequestMethod.GET)
    public String showInstallStatus(Model model) {
        // Reads the assistant address again and puts it into the model directly, alongside the
        // inherited attribute of the same name.
        model.addAttribute("assistantIP", DBUtils.getProperty("customer-lan.assistant-ip-address"));
        model.addAttribute("logview", logAnalyzer.getLogView());
        model.addAttribute("menuOptionActiveURL", "installstatus");
        return "status-installstatus";
    }

    @RequestMapping(value = "/ha-configuration", method = RequestMethod.GET)
    public String showHAConfigurarion(Model model) {
        model.addAttribute("menuOptionActiveURL", "ha-configuration");
        // The standAlone flag lets the view tell a stand-alone system apart from the HA status
        // markup.
        model.addAttribute("standAlone", StandAloneManager.checkStatus());
        model.addAttribute("ha_status", haManager.getHAStatusAsHTML());
        return "status-ha-configuration";
    }

    @RequestMapping(value = "/lan-overview", method = RequestMethod.GET)
    public String showLanOverview(HttpServletRequest request, Model model) {
        model.addAttribute("menuOptionActiveURL", "lan-overview");
        // The request locale is passed so the service can render the overview in the client's
        // language.
        model.addAttribute("lan_status", lanOverview.getLanOverviewAsHTML(request.getLocale()));
        return "lan-overview";
    }

    @RequestMapping(value = "/drbd-status", method = RequestMethod.GET)
    public String showDrbdStatus(Model model) {
        model.addAttribute("menuOptionActiveURL", "drbd-status");
        model.addAttribute("drbd_status", drbdManager.getDrbdStatusAsHTML());
        return "drbd-status";
    }

    @RequestMapping(value = "/ups-status", method = RequestMethod.GET)
    public String showUpsStatus(Model model) {
        model.addAttribute("menuOptionActiveURL", "ups-status");
        model.addAttribute("ups_status", upsManager.getUpsStatusAsHTML());
        return "ups-status";
    }

    @RequestMapping(value = "/smart-status", method = RequestMethod.GET)
    public String showSmartStatus(Model model) {
        model.addAttribute("menuOptionActiveURL", "smart-status");
        // Slot 0 holds node 1, slot 1 holds node 2 and slot 2 holds the quorum node. Slots that
        // are never filled stay null, so the view must handle missing nodes.
        Sysinfo[] nodeArr = new Sysinfo[3];
        Sysinfo actNode = smartManager.getSysinfo("local", 0);
        int remoteInd;
        // If the local node reports "1", it goes into slot 0 and the remote node is fetched with
        // index 2 into slot 1. Otherwise, for example when it reports "2", the local node goes
        // into slot 1 and the remote node is fetched with index 1 into slot 0.
        if (actNode.getHostSystem().getSystemNode().toString().equals("1")) {
            nodeArr[0] = actNode;
            remoteInd = 1;
        } else {
            nodeArr[1] = actNode;
            remoteInd = 0;
        }

        // A non-duplex system shows only the local node. The quorum node is fetched only when the
        // system is both duplex and has quorum, and always with index 3.
        if (actNode.getHostSystem().isIsDuplex()) {
            nodeArr[remoteInd] = smartManager.getSysinfo("remote", remoteInd + 1);
            if (actNode.getHostSystem().isHasQuorum()) {
                nodeArr[2] = smartManager.getSysinfo("quorum", 3);
            }
        }

        model.addAttribute("node", nodeArr);

        return "smart-status";
    }

}
