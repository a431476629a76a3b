package de.evvomex.invekos.asdigital.webserviceclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listAvailableDataUpdates complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="listAvailableDataUpdates">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="BNR15Hash" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PasswortHASH" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listAvailableDataUpdates", propOrder = {
    "bnr15Hash",
    "passwortHASH"
})
public class ListAvailableDataUpdates {

    // The XML name is BNR15Hash, while propOrder lists the field name bnr15Hash. Renaming the
    // field means changing propOrder too, or the JAXB context fails to build. The schema requires
    // this element, so set it before marshalling.
    @XmlElement(name = "BNR15Hash", required = true)
    protected String bnr15Hash;
    // PasswortHASH is optional in the schema (minOccurs 0). When the field is null the element is
    // left out of the XML, not sent empty.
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
