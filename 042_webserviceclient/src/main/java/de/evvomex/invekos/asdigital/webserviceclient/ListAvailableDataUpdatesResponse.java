package de.evvomex.invekos.asdigital.webserviceclient;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listAvailableDataUpdatesResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="listAvailableDataUpdatesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://asdigital.bolsys.de/}softwareUpdate" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listAvailableDataUpdatesResponse", propOrder = {
    "_return"
})
public class ListAvailableDataUpdatesResponse {

    // The XML element is named "return", a Java keyword, hence the underscore. propOrder refers to
    // this field name, so both must change together.
    @XmlElement(name = "return")
    protected List<SoftwareUpdate> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SoftwareUpdate }
     * 
     * 
     */
    public List<SoftwareUpdate> getReturn() {
        // Created on first access, so callers never get null. A response with no "return" elements
        // yields an empty list, and items added to the returned list are part of this object.
        if (_return == null) {
            _return = new ArrayList<SoftwareUpdate>();
        }
        return this._return;
    }

}
