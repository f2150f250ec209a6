/*
 * Registers a Spring controller for the VIEW request mapping. It declares no handler methods and
 * holds only a class logger.
 */
package com.fennora.soco.portal.dscxl;

import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = {"VIEW"})
public class FrontPanelPortlet extends HttpServlet{

	private static final Logger LOG = Logger.getLogger(FrontPanelPortlet.class);

}
