package com.fennora.soco.portal.devices;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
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

    private static final QName _DRIVE1STATE_QNAME = new QName("", "DRIVE1STATE");
    private static final QName _STATUSHDDLINK_QNAME = new QName("", "STATUS_HDDLINK");
    private static final QName _NAME_QNAME = new QName("", "NAME");
    private static final QName _DRIVE0STATE_QNAME = new QName("", "DRIVE0STATE");
    private static final QName _SELIMG_QNAME = new QName("", "SEL_IMG");
    private static final QName _ID_QNAME = new QName("", "ID");
    private static final QName _IMGCNT_QNAME = new QName("", "IMG_CNT");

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
     * Create an instance of {@link SELFILE }.
     * 
     * @return
     *  java representation of the xml content
     *      
     */
    public SELFILE createSELFILE() {
        return new SELFILE();
    }

    /**
     * Create an instance of {@link SELFILES }.
     * 
     * @return
     *  java representation of the xml content
     */
    public SELFILES createSELFILES() {
        return new SELFILES();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}.
     * 
     * @param value
     *  java representation of the xml content
     */
    @XmlElementDecl(namespace = "", name = "DRIVE1STATE")
    public JAXBElement<BigInteger> createDRIVE1STATE(BigInteger value) {
        // A null scope makes DRIVE1STATE a global element rather than one local to a type. The
        // value is wrapped as given, null included.
        return new JAXBElement<BigInteger>(_DRIVE1STATE_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}.
     * 
     * @param value
     *  java representation of the xml content            
     */
    @XmlElementDecl(namespace = "", name = "STATUS_HDDLINK")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createSTATUSHDDLINK(String value) {
        // The adapter trims leading and trailing whitespace and collapses inner runs to a single
        // space. So a value read with surrounding spaces or line breaks comes back bare.
        return new JAXBElement<String>(_STATUSHDDLINK_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}.
     * 
     * @param value
     * 		java representation of the xml content            
     */
    @XmlElementDecl(namespace = "", name = "NAME")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createNAME(String value) {
        return new JAXBElement<String>(_NAME_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}.
     * 
     * @param value
     *       java representation of the xml content          
     */
    @XmlElementDecl(namespace = "", name = "DRIVE0STATE")
    public JAXBElement<BigInteger> createDRIVE0STATE(BigInteger value) {
        // Same shape as DRIVE1STATE. BigInteger takes an integer of any size without overflow.
        return new JAXBElement<BigInteger>(_DRIVE0STATE_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}.
     * 
     * @param value
     *      java representation of the xml content           
     */
    @XmlElementDecl(namespace = "", name = "SEL_IMG")
    public JAXBElement<BigInteger> createSELIMG(BigInteger value) {
        return new JAXBElement<BigInteger>(_SELIMG_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}.
     * 
     * @param value
     *      java representation of the xml content           
     */
    @XmlElementDecl(namespace = "", name = "ID")
    public JAXBElement<BigInteger> createID(BigInteger value) {
        // ID is declared here, but Status has no field for it. It is only used where SELFILE
        // content refers to it.
        return new JAXBElement<BigInteger>(_ID_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}.
     * 
     * @param value
     *      java representation of the xml content           
     */
    @XmlElementDecl(namespace = "", name = "IMG_CNT")
    public JAXBElement<BigInteger> createIMGCNT(BigInteger value) {
        return new JAXBElement<BigInteger>(_IMGCNT_QNAME, BigInteger.class, null, value);
    }

}
