package de.evvomex.invekos.asdigital.webserviceclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for confirmDataDownload complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="confirmDataDownload">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="BNR15Hash" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "confirmDataDownload", propOrder = {
    "bnr15Hash",
    "name"
})
public class ConfirmDataDownload {

    // With field access, JAXB bypasses the setters when filling this object. The explicit name
    // maps the field to the element BNR15Hash, whose case differs from the field. propOrder makes
    // it the first element.
    @XmlElement(name = "BNR15Hash")
    protected String bnr15Hash;
    // The field name already matches the element name. A null value leaves the element out, which
    // minOccurs 0 permits.
    protected String name;

    /**
     * Gets the value of the bnr15Hash property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBNR15Hash() {
        return bnr15Hash;
    }

    /**
     * Sets the value of the bnr15Hash property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBNR15Hash(String value) {
        this.bnr15Hash = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}
