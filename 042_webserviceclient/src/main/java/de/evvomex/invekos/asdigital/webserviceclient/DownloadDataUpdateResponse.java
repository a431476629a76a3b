package de.evvomex.invekos.asdigital.webserviceclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for downloadDataUpdateResponse complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="downloadDataUpdateResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://asdigital.bolsys.de/}softwarepackage" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "downloadDataUpdateResponse", propOrder = {
    "_return"
})
public class DownloadDataUpdateResponse {

    // return is a Java keyword, so the field is _return and @XmlElement maps it to the element
    // return. propOrder has to use the field name _return.
    @XmlElement(name = "return")
    protected Softwarepackage _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link Softwarepackage }
     *     
     */
    public Softwarepackage getReturn() {
        // Returns null when the server leaves out the return element, which the schema allows with
        // minOccurs 0.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link Softwarepackage }
     *     
     */
    public void setReturn(Softwarepackage value) {
        this._return = value;
    }

}
