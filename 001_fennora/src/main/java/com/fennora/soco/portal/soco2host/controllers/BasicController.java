/*
 * Base servlet controller whose @ModelAttribute methods fill the model with navigation menus and
 * system flags before the handlers of subclass controllers run, and several of these are also kept
 * in the session. The constructor loads the menu tree once from menu.xml on the classpath through
 * JAXB. Each menu method then takes one category of that tree by position and filters it through
 * DBUtils.mayAccessMenu for the fixed role "admin". The other methods read system properties
 * through DBUtils to derive the duplex and quorum flags, the node deployment value and the
 * assistant and SBC addresses.
 */
package com.fennora.soco.portal.soco2host.controllers;

import com.fennora.ngs.domain.Property;
import com.fennora.ngs.service.DBUtils;
import com.fennora.soco.portal.common.VerticalMenu;
import com.fennora.soco.portal.common.VerticalMenu.Category;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.servlet.http.HttpServlet;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.SessionAttributes;

/**
 * When model attributes with these names are present, Spring copies them into the HTTP session, so
 * later requests in the same session find them there.
 */
@SessionAttributes({"baseAttributes", "sbcIP", "nodeDeploymentValue", "maintenanceMenu", "statusMenu", "systemMenu", "username", "assistantIP"})
public class BasicController extends HttpServlet {

    private static final Logger LOG = Logger.getLogger(BasicController.class);
    private static final long serialVersionUID = 1L;
    // These list fields are overwritten on every menu call and are shared by all requests handled
    // by this controller instance. Each getter returns a read-only view of the list it has just
    // built.
    private List<Category> listCategory;
    private List<Category.MenuItem> listSystem;
    private List<Category.MenuItem> listStatus;
    private List<Category.MenuItem> listMaintenance;
    private VerticalMenu menu;

    public BasicController() {
        // If loading fails, the exception is only logged and menu stays null, and all three menu
        // getters read from it.
        unmarshalVerticalMenu();
    }

    @ModelAttribute("statusMenu")
    public List<Category.MenuItem> getStatusMenuObjects() {
        listCategory = menu.getCategory();
        // Category index 1 feeds the statusMenu attribute, and the result is stored in the
        // listSystem field. For the three menus to match their attribute names, menu.xml must list
        // its categories in the order system, status, maintenance.
        listSystem = filterItems(listCategory.get(1).getMenuItem());
        return Collections.unmodifiableList(listSystem);
    }

    @ModelAttribute("systemMenu")
    public List<Category.MenuItem> getSystemMenuObjects() {
        listCategory = menu.getCategory();
        // Category index 0 feeds the systemMenu attribute, and the result is stored in the
        // listStatus field.
        listStatus = filterItems(listCategory.get(0).getMenuItem());
        return Collections.unmodifiableList(listStatus);
    }

    @ModelAttribute("maintenanceMenu")
    public List<Category.MenuItem> getMaintenanceMenuObjects() {
        listCategory = menu.getCategory();
        // Category index 2 feeds maintenanceMenu, so get(2) throws IndexOutOfBoundsException when
        // menu.xml defines fewer than three categories.
        listMaintenance = filterItems(listCategory.get(2).getMenuItem());
        return Collections.unmodifiableList(listMaintenance);
    }

    @ModelAttribute("baseAttributes")
    public Map<String, Boolean> loadBaseAttributes() {
        Map<String, Boolean> attributes = new HashMap<>();

        boolean isDuplex = false;
        String nodeValue = "";
        Property vNodeProperty = DBUtils.getPropertyBean("system.multiNodeSystem");
        if (vNodeProperty != null) {
            nodeValue = vNodeProperty.getValue();
            if (nodeValue != null) {
                // new Integer throws NumberFormatException for a non-numeric value, and that
                // exception propagates out of this method.
                Integer vNodeValueI = new Integer(nodeValue);
                // Duplex covers the values 10 to 19 and 60 to 69. For example, "12" and "62" are
                // duplex, while "20" and "5" are not.
                if ((vNodeValueI >= 10 && vNodeValueI < 20) || (vNodeValueI >= 60 && vNodeValueI < 70)) {
                    isDuplex = true;
                }
            }
        }

        boolean hasQuorum = false;
        Property vQuorumNodePropertyJsp = DBUtils.getPropertyBean("system.nameQuorumNode");
        // Quorum needs exactly "10" or "62" plus a non-empty quorum node name. A value such as
        // "12" counts as duplex above but never gives quorum here.
        if (vNodeProperty != null && ("10".equals(vNodeProperty.getValue()) || "62".equals(vNodeProperty.getValue()))
                && vQuorumNodePropertyJsp != null && vQuorumNodePropertyJsp.getValue() != null
                && !vQuorumNodePropertyJsp.getValue().toString().equals("")) {
            hasQuorum = true;
        }

        attributes.put("isDuplex", isDuplex);
        attributes.put("hasQuorum", hasQuorum);
        return attributes;
    }

    @ModelAttribute("nodeDeploymentValue")
    public String loadNodeDeploymentValue() {
        String nodeValue = "";
        Property vNodeProperty = DBUtils.getPropertyBean("system.multiNodeSystem");
        if (vNodeProperty != null) {
            // Returns "" when the property row is missing, but otherwise passes the stored value
            // through unchanged, which may be null.
            nodeValue = vNodeProperty.getValue();
        }
        return nodeValue;
    }

    @ModelAttribute("assistantIP")
    public String setAssistantIPAttribute() {
        return DBUtils.getProperty("customer-lan.assistant-ip-address");
    }

    @ModelAttribute("sbcIP")
    public String setSBCIPAttribute() {
        String sbcEnabled = DBUtils.getProperty("system.sbc-enabled");

        // Only the exact string "1" enables SBC. A null value, "0" or any other value yields an
        // empty string instead of the address.
        if (sbcEnabled != null && sbcEnabled.equals("1")) {
            return DBUtils.getProperty("customer-lan.sbc-ip-address");
        } else {
            return "";
        }
    }

    /**
     * This method converts XML representation to corresponding Java Object.
     */
    private void unmarshalVerticalMenu() {

        // try-with-resources closes the stream once unmarshalling is done.
        try (InputStream is = this.getClass().getClassLoader().getResourceAsStream("menu.xml")) {
            JAXBContext jaxbContext = JAXBContext.newInstance(VerticalMenu.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            menu = (VerticalMenu) jaxbUnmarshaller.unmarshal(is);

        } catch (JAXBException | IOException ex) {
            java.util.logging.Logger.getLogger(BasicController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Checks whether the admin role may access the given menu item.
     */
    private boolean shouldBeAccessible(Category.MenuItem item) {
        // The role is a constant, so no request or session data affects which items pass.
        String currentRole = "admin";
        String itemName = new String();
        itemName = item.getName();
        if (DBUtils.mayAccessMenu(currentRole, itemName)) {
            LOG.info("MENU OK "+itemName);
            return true;
        }else{
            LOG.info("MENU NOK "+itemName);
            return false;
        }
    }

    private List<Category.MenuItem> filterItems(List<Category.MenuItem> original) {
        List<Category.MenuItem> filtered = new ArrayList<>();
        // Top-level items that fail the check are dropped, but sub-items are never removed; they
        // only get their accessible flag set. For example, a denied parent with allowed children
        // is left out completely, even though its children are still flagged as accessible.
        for (Category.MenuItem item : original) {
            for (Category.MenuItem subItem : item.getSubItem()) {
                // The flag is written into the shared unmarshalled menu objects, so it persists
                // until the next filtering pass overwrites it.
                subItem.setAccessible(shouldBeAccessible(subItem));
            }
            if (shouldBeAccessible(item)) {
                filtered.add(item);
            }
        }
        return filtered;
    }
}
