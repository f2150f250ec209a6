package com.fennora.soco.portal.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The left menu of the portal pages, read from the class path resource menu.xml:
 * &lt;verticalMenu&gt;&lt;category&gt;&lt;menuItem name="key" url="page"&gt;&lt;subItem .../&gt;&lt;/menuItem&gt;&lt;/category&gt;&lt;/verticalMenu&gt;.
 * The categories come in the order system, status, maintenance. An item's name is its message key,
 * its url the page below /admin/.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "category" })
@XmlRootElement(name = "verticalMenu")
public class VerticalMenu {

    @XmlElement(required = true)
    protected List<VerticalMenu.Category> category;

    public List<VerticalMenu.Category> getCategory() {
        if (category == null) {
            category = new ArrayList<VerticalMenu.Category>();
        }
        return this.category;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "menuItem" })
    public static class Category {

        protected List<VerticalMenu.Category.MenuItem> menuItem;

        public List<VerticalMenu.Category.MenuItem> getMenuItem() {
            if (menuItem == null) {
                menuItem = new ArrayList<VerticalMenu.Category.MenuItem>();
            }
            return this.menuItem;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "subItem" })
        public static class MenuItem {

            protected List<VerticalMenu.Category.MenuItem> subItem;
            @XmlAttribute(name = "name", required = true)
            protected String name;
            @XmlAttribute(name = "url")
            protected String url;
            // Set at run time by the menu filter, not read from menu.xml.
            @XmlTransient
            protected boolean accessible = true;

            public List<VerticalMenu.Category.MenuItem> getSubItem() {
                if (subItem == null) {
                    subItem = new ArrayList<VerticalMenu.Category.MenuItem>();
                }
                return this.subItem;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public boolean isAccessible() {
                return accessible;
            }

            public void setAccessible(boolean value) {
                this.accessible = value;
            }
        }
    }
}
