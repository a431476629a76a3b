package de.evvomex.invekos.asdigital.webserviceclient;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listAvailableSoftwareUpdatesResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="listAvailableSoftwareUpdatesResponse">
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
@XmlType(name = "listAvailableSoftwareUpdatesResponse", propOrder = {
    "_return"
})
public class ListAvailableSoftwareUpdatesResponse {

    // The field takes the element name "return" through the annotation because "return" cannot be
    // a Java identifier. The propOrder entry must keep naming _return.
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
        // Lazily creating the list means zero updates shows as an empty list, never as null.
        // Adding to the returned list changes this response itself.
        if (_return == null) {
            _return = new ArrayList<SoftwareUpdate>();
        }
        return this._return;
    }

}
