/*
 * Spring MVC controller that gets an IP entry manager through its constructor and keeps any model
 * attribute named ipentry in the HTTP session between requests.
 */
package com.fennora.soco.portal.web;

import com.fennora.ngs.service.IPEntryManagerInterface;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.SessionAttributes;

@Controller
@SessionAttributes("ipentry")
public class IPEntryController {
    private static final Logger LOG = Logger.getLogger(IPEntryController.class);

    private IPEntryManagerInterface ipEntryManager;

    /**
     * Spring injects the manager bean once, at construction.
     */
    @Autowired
    public IPEntryController(IPEntryManagerInterface ipEntryManager) {
        this.ipEntryManager = ipEntryManager;
    }

}
