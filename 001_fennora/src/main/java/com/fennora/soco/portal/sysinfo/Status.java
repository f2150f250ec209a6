package com.fennora.soco.portal.sysinfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType mixed="true">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{}pgsql"/>
 *         &lt;element ref="{}STATUS_LCT"/>
 *         &lt;element ref="{}STATUS_ACT"/>
 *         &lt;element ref="{}READ_ONLY"/>
 *         &lt;element ref="{}STATUS_RDY"/>
 *         &lt;element ref="{}STATUS_7SEG"/>
 *         &lt;element ref="{}csta"/>
 *         &lt;element ref="{}adp"/>
 *         &lt;element ref="{}assistant"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "content" })
@XmlRootElement(name = "status")
public class Status {

	// This is mixed content: the list holds String text chunks, including whitespace between
	// elements, interleaved with element objects in document order. pgsql, adp, assistant and csta
	// arrive as instances of their classes. The STATUS_* and READ_ONLY elements arrive wrapped in
	// JAXBElement, so test getName().getLocalPart() on them rather than the class. The order of
	// these references does not matter.
	@XmlElementRefs({ @XmlElementRef(name = "STATUS_LCT", type = JAXBElement.class),
			@XmlElementRef(name = "adp", type = ADP.class),
			@XmlElementRef(name = "pgsql", type = Pgsql.class),
			@XmlElementRef(name = "READ_ONLY", type = JAXBElement.class),
			@XmlElementRef(name = "assistant", type = Assistant.class),
			@XmlElementRef(name = "STATUS_7SEG", type = JAXBElement.class),
			@XmlElementRef(name = "csta", type = Csta.class),
			@XmlElementRef(name = "STATUS_RDY", type = JAXBElement.class),
			@XmlElementRef(name = "STATUS_ACT", type = JAXBElement.class) })
	@XmlMixed
	protected List<Object> content;

	/**
	 * Gets the value of the content property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the content property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getContent().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link JAXBElement }{@code <}{@link Object }{@code >} {@link ADP } {@link Pgsql } {@link Assistant }
	 * {@link Csta }
	 * 
	 * 
	 */
	public List<Object> getContent() {
		// The list is created on first read so it is never null. Edits to the returned list change
		// what is marshalled.
		if (content == null) {
			content = new ArrayList<Object>();
		}
		return this.content;
	}

}
