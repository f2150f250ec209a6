/*
 * Binds a CPUFreq element to a decimal value and a unit, both of which can be read and set.
 */
package com.fennora.soco.portal.sysinfo;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A figure of host_system with its unit, e.g. &lt;CPUFreq&gt;&lt;value&gt;2394.230&lt;/value&gt;&lt;unit&gt;MHz&lt;/unit&gt;&lt;/CPUFreq&gt;.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value", "unit" })
@XmlRootElement(name = "CPUFreq")
public class CPUFreq {

    // BigDecimal keeps the written digits exactly, so 2394.230 keeps its scale of three, including
    // the trailing zero.
    @XmlElement(required = true)
    protected BigDecimal value;
    // Surrounding whitespace is removed and inner runs of whitespace are collapsed when read, so "
    // MHz " becomes MHz.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String unit;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

}
