/*
 * Maps the stop_date element to six string fields, read in the order year, month, day, hour,
 * minute, second. Nothing is parsed or checked, so a value such as "07" keeps its leading zero.
 * With getters only, the values can come from unmarshalling alone.
 */
package com.fennora.soco.portal.maintenance.node_replacement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Date and time in stop_date of replacement_info.xml; each part is kept as written, empty while not set.
 * 
 * <p>Java-Klasse für anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "year",
    "month",
    "day",
    "hour",
    "minute",
    "second"
})
@XmlRootElement(name = "stop_date")
public class StopDate {

    // required only marks the element as mandatory in the binding; an element missing from the
    // file leaves its field null, and the getter returns that null.
    @XmlElement(required = true)
    protected String year;
    @XmlElement(required = true)
    protected String month;
    @XmlElement(required = true)
    protected String day;
    @XmlElement(required = true)
    protected String hour;
    @XmlElement(required = true)
    protected String minute;
    @XmlElement(required = true)
    protected String second;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    public String getSecond() {
        return second;
    }

}
