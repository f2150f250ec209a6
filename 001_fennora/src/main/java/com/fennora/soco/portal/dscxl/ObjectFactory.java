package com.fennora.soco.portal.dscxl;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in this package. 
 * <p>An ObjectFactory allows you to programatically construct new instances
 * 
 */

@XmlRegistry
public class ObjectFactory {

    private static final QName _STATUSLCT_QNAME = new QName("", "STATUS_LCT");
    private static final QName _STATUSACT_QNAME = new QName("", "STATUS_ACT");
    private static final QName _STATUSRDY_QNAME = new QName("", "STATUS_RDY");
    private static final QName _STATUS7SEG_QNAME = new QName("", "STATUS_7SEG");

    /**
     * Create a new ObjectFactory.
     *  
     */
    public ObjectFactory() {
    }
    
    /**
     * Create an instance of {@link Status }.
     * 
     * @return
     *      java representation of the xml content
     */
    public Status createStatus() {
        // Status is the root type, mapped to the element status, so it needs no JAXBElement
        // wrapper.
        return new Status();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}.
     * 
     * @param value
     *  java representation of the xml content
     *      
     */
    @XmlElementDecl(namespace = "", name = "STATUS_LCT")
    public JAXBElement<BigInteger> createSTATUSLCT(BigInteger value) {
        // A null scope declares STATUS_LCT as a global element. The value is wrapped as given,
        // null included.
        return new JAXBElement<BigInteger>(_STATUSLCT_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}.
     * 
     * @param value
     *  java representation of the xml content            
     */
    @XmlElementDecl(namespace = "", name = "STATUS_ACT")
    public JAXBElement<BigInteger> createSTATUSACT(BigInteger value) {
        return new JAXBElement<BigInteger>(_STATUSACT_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}.
     * 
     * @param value
     * 		java representation of the xml content            
     */
    @XmlElementDecl(namespace = "", name = "STATUS_RDY")
    public JAXBElement<BigInteger> createSTATUSRDY(BigInteger value) {
        return new JAXBElement<BigInteger>(_STATUSRDY_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}.
     * 
     * @param value
     *       java representation of the xml content          
     */
    @XmlElementDecl(namespace = "", name = "STATUS_7SEG")
    public JAXBElement<BigInteger> createSTATUS7SEG(BigInteger value) {
        // The order of the methods here has no effect on output. Element order comes only from
        // propOrder in Status, where STATUS_7SEG is first.
        return new JAXBElement<BigInteger>(_STATUS7SEG_QNAME, BigInteger.class, null, value);
    }
}
