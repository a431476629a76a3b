package de.evvomex.invekos.asdigital.webserviceclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for downloadSoftwareUpdateResponse complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="downloadSoftwareUpdateResponse">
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
@XmlType(name = "downloadSoftwareUpdateResponse", propOrder = {
    "_return"
})
public class DownloadSoftwareUpdateResponse {

    // Because return is a Java keyword, the field is named _return and @XmlElement maps it back to
    // the element return. propOrder lists _return, the field name.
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
        // Returns null when the response carries no return element, which minOccurs 0 in the
        // schema permits.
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
