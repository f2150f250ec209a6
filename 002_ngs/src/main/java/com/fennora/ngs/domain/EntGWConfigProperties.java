/*
 * Keeps the gateway's initial-configuration entries as an array of IPSetupProperty key/value
 * pairs, lets callers read or change a value by key, and writes the whole set out as XML.
 * getProperty and setProperty both scan the one shared array, and storeToXMLFile serializes that
 * same array, so values changed through setProperty appear in the next file written.
 * setEntGWProperties must be called first, because every other method reads the array's length
 * directly.
 */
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

public class EntGWConfigProperties implements Serializable {
    /**
	 * serial uid
	 */
	private static final long serialVersionUID = 1L;
	private final static Logger LOG = Logger.getLogger(EntGWConfigProperties.class);
    private IPSetupProperty[] entGWProperties;
  /**
   * Both are file: URIs, the form that storeToXMLFile hands to LSSerializer.writeToURI as its
   * filename argument.
   */
  public static final String SG_INITIALCFG_FILE            = "file:///var/opt/soco/config/initialcfg.xml";
  public static final String SG_CONTAINER_INITIALCFG_FILE  = "file:///var/sg2/opt/soco/config/initialcfg.xml";

    
    public IPSetupProperty[] getEntGWProperties()
    {
        return entGWProperties;
    }

    public void setEntGWProperties(IPSetupProperty[] entGWProperties)
    {
        this.entGWProperties = entGWProperties;
    }
    
    public String getProperty(String key)
    {
    	String returnProperty = null;
    	
    	// Linear scan that stops at the first entry whose key matches, so later entries with the
    	// same key are never read; an entry whose key is null makes the equals call throw
    	// NullPointerException.
    	for (int i = 0; i < entGWProperties.length; i++)
    	{
			if (entGWProperties[i].getKey().equals(key))
			{
				returnProperty = entGWProperties[i].getValue();
				break;
			}
		}
    	
    	if (returnProperty != null)
    	{
    		if (LOG.isDebugEnabled()) LOG.debug("Value for Property " + key + ": " + returnProperty);
    	}
    	else
    	{
    		if (LOG.isDebugEnabled()) LOG.debug("No Property found named " + key + " or value of property is null");
    	}
    	
    	return returnProperty;
    }

    public boolean setProperty(String key, String value)
    {
    	// Stays false unless a matching entry is found; the entry is changed in place, so any
    	// other holder of the same array sees the new value.
    	boolean returnValue = false;

    	for (int i = 0; i < entGWProperties.length; i++)
    	{
			if (entGWProperties[i].getKey().equals(key))
			{
				entGWProperties[i].setValue(value);
                returnValue = true;
				break;
			}
		}
    	
    	if (returnValue)
    	{
    		if (LOG.isDebugEnabled()) LOG.debug("Value for Property " + key + " set to: " + value);
    	}
    	else
    	{
    		if (LOG.isDebugEnabled()) LOG.debug("No settable Property found named " + key);
    	}
    	
    	return returnValue;
    }
    
    public boolean storeToXMLFile(String filename) throws Exception {
        // create Factory
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        DOMImplementation domImpl = builder.getDOMImplementation();
        Document initialcfgDocument = builder.newDocument();

        Element rootElement = initialcfgDocument.createElement("softGateInitialConfiguration");

        IPSetupProperty[] propsToStore = getEntGWProperties();

        Element propertyElement = null;
        for (int i = 0; i < propsToStore.length; i++) {
            propertyElement = initialcfgDocument.createElement("Property");

            LOG.debug("Storing initialcfg: " + propsToStore[i].getKey() + " with value: " + propsToStore[i].getValue());

            // A Boolean entry with no value is written as "0", e.g. key x with value null becomes
            // <Property name="x" value="0"/>, and the entry itself keeps "0" after the file is
            // written.
            if (propsToStore[i].getKey() != null && propsToStore[i].getType().equals("Boolean")
                    && propsToStore[i].getValue() == null) {
                propsToStore[i].setValue("0");
            }
            if (LOG.isDebugEnabled()) LOG.debug("Storing initialcfg: " + propsToStore[i].getKey() + " with value: " + propsToStore[i].getValue());

            propertyElement.setAttribute("name", propsToStore[i].getKey());
            propertyElement.setAttribute("value", propsToStore[i].getValue());

            rootElement.appendChild(propertyElement);
        }
        initialcfgDocument.appendChild(rootElement);

        // DOM Level 3 Load and Save supplies the serializer; pretty-print turns on indented
        // output, and writeToURI resolves filename as a URI.
        DOMImplementationLS domImplLS = (DOMImplementationLS) domImpl.getFeature("LS", "3.0");
        LSSerializer lsSerializer = domImplLS.createLSSerializer();
        lsSerializer.getDomConfig().setParameter("format-pretty-print", true);
        lsSerializer.writeToURI(initialcfgDocument, filename);

        return true;
    }
    

}
