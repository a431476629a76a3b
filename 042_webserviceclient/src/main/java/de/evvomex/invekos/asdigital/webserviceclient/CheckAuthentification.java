package de.evvomex.invekos.asdigital.webserviceclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for checkAuthentification complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="checkAuthentification">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="BNR15Hash" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="PasswortHASH" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkAuthentification", propOrder = {
    "bnr15Hash",
    "passwortHASH"
})
public class CheckAuthentification {

    // XmlAccessType.FIELD makes JAXB read and write these fields directly, bypassing the getters
    // and setters. The explicit name is needed because the element BNR15Hash differs from the
    // field name in case. A null value leaves the element out, as minOccurs 0 allows.
    @XmlElement(name = "BNR15Hash")
    protected String bnr15Hash;
    // Maps the field to the element PasswortHASH. propOrder places it after BNR15Hash in the
    // request.
    @XmlElement(name = "PasswortHASH")
    protected String passwortHASH;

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
     * Gets the value of the passwortHASH property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPasswortHASH() {
        return passwortHASH;
    }

    /**
     * Sets the value of the passwortHASH property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPasswortHASH(String value) {
        this.passwortHASH = value;
    }

}
