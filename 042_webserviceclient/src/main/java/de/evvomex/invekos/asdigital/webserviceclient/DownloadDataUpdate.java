package de.evvomex.invekos.asdigital.webserviceclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for downloadDataUpdate complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="downloadDataUpdate">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="BNR15Hash" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="PasswortHASH" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "downloadDataUpdate", propOrder = {
    "bnr15Hash",
    "name",
    "passwortHASH"
})
public class DownloadDataUpdate {

    // JAXB reads and writes these three fields directly (XmlAccessType.FIELD), so the accessors
    // are bypassed while marshalling. The explicit name is needed because the element BNR15Hash
    // differs in case from the field. propOrder writes the elements as BNR15Hash, name,
    // PasswortHASH.
    @XmlElement(name = "BNR15Hash")
    protected String bnr15Hash;
    // Field and element share the name, so no annotation is needed. A null value omits the
    // element, which minOccurs 0 permits.
    protected String name;
    // Maps the field to the element PasswortHASH, whose case differs from the field name. It comes
    // last in propOrder, and a null value leaves it out of the request.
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
