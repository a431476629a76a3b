package de.evvomex.invekos.asdigital.webserviceclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for downloadAreaImageResponse complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="downloadAreaImageResponse">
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
@XmlType(name = "downloadAreaImageResponse", propOrder = {
    "_return"
})
public class DownloadAreaImageResponse {

    // The field cannot be named return because that is a Java keyword. @XmlElement restores the
    // element name return, while propOrder refers to the field as _return.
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
        // Returns null when the response has no return element, which the schema allows with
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
