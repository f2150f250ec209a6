package com.fennora.ngs.domain;

import java.io.Serializable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

/**
 * holds the properties of the initialcfg.xml file, changes the stored property
 * value to which a key is mapped and stores the properties to an XML file.
 * 
 */
public class SoftGateConfigProperties implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Logging. */
    private static final Logger LOG = Logger.getLogger(SoftGateConfigProperties.class);

    /** array of SG properties. */
    private IPSetupProperty[] sgProperties;

    /** Initial SG configuration file. */
    public static final String SG_INITIALCFG_FILE = "file:///var/opt/soco/config/initialcfg.xml";

    /** Initial SG configuration file of the container. */
    public static final String SG_CONTAINER_INITIALCFG_FILE = "file:///var/sg2/opt/soco/config/initialcfg.xml";

    /**
     * @return the sgProperties
     */
    public IPSetupProperty[] getSgProperties() {
        // Returns the held array itself, so changes made through it alter this object's
        // properties.
        return sgProperties;
    }

    /**
     * @param sgProperties
     *            the sgProperties to set
     */
    public void setSgProperties(final IPSetupProperty[] sgProperties) {
        // Keeps the caller's array reference, so later changes to that array show here.
        this.sgProperties = sgProperties;
    }

    /**
     * Returns the value, to which the property controlled by the key is mapped.
     * 
     * @param key
     *            the key for the property
     * @return value for the property or null, if there is no value for the
     *         property
     */
    public String getProperty(final String key) {

        String returnProperty = null;

        // Linear scan returning the first property whose key matches; later duplicates are never
        // read. sgProperties must be set before calling, and a null key matches nothing.
        for (int i = 0; i < sgProperties.length; i++) {
            if (sgProperties[i].getKey().equals(key)) {
                returnProperty = sgProperties[i].getValue();
                break;
            }
        }

        // Null here means either no such key or a stored null value; callers cannot tell the two
        // apart.
        if (returnProperty != null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Value for Property " + key + ": " + returnProperty);
            }
        } else {
            if (LOG.isDebugEnabled()) {
                LOG.debug("No Property found named " + key
                        + " or value of property is null");
            }
        }

        return returnProperty;
    }

    /**
     * Sets the given value for the given key.
     * 
     * @param key
     *            the key for the property to set
     * @param value
     *            the value of the property to set
     * @return true, if the property was set, false, if there was no such
     *         property to set
     */
    public boolean setProperty(final String key, final String value) {
        boolean returnValue = false;

        // Only the first matching entry is changed; an unknown key is never added and just yields
        // false.
        for (int i = 0; i < sgProperties.length; i++) {
            if (sgProperties[i].getKey().equals(key)) {
                sgProperties[i].setValue(value);
                returnValue = true;
                break;
            }
        }

        if (returnValue) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Value for Property " + key + " set to: " + value);
            }
        } else {
            if (LOG.isDebugEnabled()) {
                LOG.debug("No settable Property found named " + key);
            }
        }

        return returnValue;
    }

    /**
     * Store the properties array to an XML file under given filename/path.
     * 
     * @param filename
     *            path or URL to store property file to
     * @return true for ok
     * @throws Exception
     *             if file could not be stored
     */
    public boolean storeToXMLFile(final String filename) throws Exception {
        // JAXP creator
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        // JAXP document builder
        DocumentBuilder builder = factory.newDocumentBuilder();

        // JAXP DOMImplementation
        DOMImplementation domImpl = builder.getDOMImplementation();

        // JAXP document
        Document initialcfgDocument = builder.newDocument();

        // root element
        Element rootElement = initialcfgDocument
                .createElement("softGateInitialConfiguration");

        // get all properties to store
        IPSetupProperty[] propsToStore = this.getSgProperties();

        // init additional element objects
        Element propertyElement = null;

        // for all properties put subelements to main root element
        for (int i = 0; i < propsToStore.length; i++) {
            // create subelement for property
            propertyElement = initialcfgDocument.createElement("Property");

            /*
             * special handling of Boolean typed properties: a null Boolean
             * property should be set to 0 (false).
             */
            if (propsToStore[i].getType().equals("Boolean")
                    && propsToStore[i].getValue() == null) {
                // This writes "0" into the held property itself, so after storing, getProperty
                // returns "0" for it rather than null.
                propsToStore[i].setValue("0");
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("Storing initialcfg: " + propsToStore[i].getKey()
                        + " with value: " + propsToStore[i].getValue());
            }
            // setup subelement and append to root
            propertyElement.setAttribute("name", propsToStore[i].getKey());
            propertyElement.setAttribute("value", propsToStore[i].getValue());

            // Property elements appear in the same order as the array.
            rootElement.appendChild(propertyElement);
        }

        // append root element to document object
        initialcfgDocument.appendChild(rootElement);

        // access "Load and Save" feature of DOM level 3
        DOMImplementationLS domImplLS = (DOMImplementationLS) domImpl
                .getFeature("LS", "3.0");

        // an instance of LSSerializer
        LSSerializer lsSerializer = domImplLS.createLSSerializer();

        // tell serializer to use pretty print feature
        lsSerializer.getDomConfig().setParameter("format-pretty-print", true);

        // really write out file to file at given filename
        lsSerializer.writeToURI(initialcfgDocument, filename);

        return true;
    }

}
