package de.evvomex.invekos.asdigital.webserviceclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for confirmSoftwareDownload complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="confirmSoftwareDownload">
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
@XmlType(name = "confirmSoftwareDownload", propOrder = {
    "bnr15Hash",
    "name"
})
public class ConfirmSoftwareDownload {

    // JAXB works on the fields, not the accessors (XmlAccessType.FIELD). The name attribute is
    // required because the element BNR15Hash and the field bnr15Hash differ in case. propOrder
    // lists the field name, not the element name.
    @XmlElement(name = "BNR15Hash")
    protected String bnr15Hash;
    // Maps to the element name unchanged. When null, the element is omitted, as minOccurs 0
    // allows.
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
