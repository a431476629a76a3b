package de.evvomex.invekos.asdigital.webserviceclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for downloadAreaImage complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="downloadAreaImage">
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
@XmlType(name = "downloadAreaImage", propOrder = {
    "bnr15Hash",
    "name"
})
public class DownloadAreaImage {

    // JAXB uses the fields directly (XmlAccessType.FIELD), bypassing these getters and setters.
    // The element BNR15Hash differs in case from the field, so its name is stated. propOrder sends
    // it before name.
    @XmlElement(name = "BNR15Hash")
    protected String bnr15Hash;
    // Field and element share the name, so no annotation is needed. A null value leaves the
    // element out, as minOccurs 0 allows.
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
