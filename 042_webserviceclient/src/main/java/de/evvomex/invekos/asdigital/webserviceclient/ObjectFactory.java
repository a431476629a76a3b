package de.evvomex.invekos.asdigital.webserviceclient;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the de.evvomex.invekos.asdigital.webserviceclient package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _DownloadSoftwareUpdateResponse_QNAME = new QName("http://asdigital.bolsys.de/", "downloadSoftwareUpdateResponse");
    private final static QName _DownloadSoftwareUpdate_QNAME = new QName("http://asdigital.bolsys.de/", "downloadSoftwareUpdate");
    private final static QName _ConfirmDataDownload_QNAME = new QName("http://asdigital.bolsys.de/", "confirmDataDownload");
    private final static QName _ListAvailableDataUpdates_QNAME = new QName("http://asdigital.bolsys.de/", "listAvailableDataUpdates");
    private final static QName _DownloadAreaImageResponse_QNAME = new QName("http://asdigital.bolsys.de/", "downloadAreaImageResponse");
    /**
     * Only the first letter differs from the class Softwarepackage. The lower case p after
     * "software" is part of the schema name and must stay.
     */
    private final static QName _Softwarepackage_QNAME = new QName("http://asdigital.bolsys.de/", "softwarepackage");
    private final static QName _DownloadAreaData_QNAME = new QName("http://asdigital.bolsys.de/", "downloadAreaData");
    private final static QName _ListAvailableSoftwareUpdatesResponse_QNAME = new QName("http://asdigital.bolsys.de/", "listAvailableSoftwareUpdatesResponse");
    private final static QName _DownloadAreaImage_QNAME = new QName("http://asdigital.bolsys.de/", "downloadAreaImage");
    private final static QName _ListAvailableSoftwareUpdates_QNAME = new QName("http://asdigital.bolsys.de/", "listAvailableSoftwareUpdates");
    private final static QName _ConfirmAreaImageDownload_QNAME = new QName("http://asdigital.bolsys.de/", "confirmAreaImageDownload");
    private final static QName _DownloadAreaDataResponse_QNAME = new QName("http://asdigital.bolsys.de/", "downloadAreaDataResponse");
    private final static QName _DownloadDataUpdateResponse_QNAME = new QName("http://asdigital.bolsys.de/", "downloadDataUpdateResponse");
    private final static QName _CheckAuthentificationResponse_QNAME = new QName("http://asdigital.bolsys.de/", "checkAuthentificationResponse");
    private final static QName _ConfirmSoftwareDownload_QNAME = new QName("http://asdigital.bolsys.de/", "confirmSoftwareDownload");
    private final static QName _ConfirmAreaImageDownloadResponse_QNAME = new QName("http://asdigital.bolsys.de/", "confirmAreaImageDownloadResponse");
    /**
     * This name is used only when a SoftwareUpdate is marshalled on its own. Inside the list
     * responses each item is written under "return" instead.
     */
    private final static QName _SoftwareUpdate_QNAME = new QName("http://asdigital.bolsys.de/", "softwareUpdate");
    private final static QName _CheckAuthentification_QNAME = new QName("http://asdigital.bolsys.de/", "checkAuthentification");
    private final static QName _ConfirmDataDownloadResponse_QNAME = new QName("http://asdigital.bolsys.de/", "confirmDataDownloadResponse");
    private final static QName _DownloadDataUpdate_QNAME = new QName("http://asdigital.bolsys.de/", "downloadDataUpdate");
    private final static QName _ListAvailableDataUpdatesResponse_QNAME = new QName("http://asdigital.bolsys.de/", "listAvailableDataUpdatesResponse");
    private final static QName _ConfirmSoftwareDownloadResponse_QNAME = new QName("http://asdigital.bolsys.de/", "confirmSoftwareDownloadResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.evvomex.invekos.asdigital.webserviceclient
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ListAvailableSoftwareUpdates }
     * 
     */
    public ListAvailableSoftwareUpdates createListAvailableSoftwareUpdates() {
        // ListAvailableSoftwareUpdates has no fields, so this request always marshals to an empty
        // element carrying nothing but its name.
        return new ListAvailableSoftwareUpdates();
    }

    /**
     * Create an instance of {@link ConfirmAreaImageDownload }
     * 
     */
    public ConfirmAreaImageDownload createConfirmAreaImageDownload() {
        return new ConfirmAreaImageDownload();
    }

    /**
     * Create an instance of {@link DownloadAreaDataResponse }
     * 
     */
    public DownloadAreaDataResponse createDownloadAreaDataResponse() {
        return new DownloadAreaDataResponse();
    }

    /**
     * Create an instance of {@link ListAvailableDataUpdates }
     * 
     */
    public ListAvailableDataUpdates createListAvailableDataUpdates() {
        // Both hashes start null. BNR15Hash is required by the schema, so set it before sending.
        // PasswortHASH may stay null and is then omitted.
        return new ListAvailableDataUpdates();
    }

    /**
     * Create an instance of {@link DownloadSoftwareUpdateResponse }
     * 
     */
    public DownloadSoftwareUpdateResponse createDownloadSoftwareUpdateResponse() {
        return new DownloadSoftwareUpdateResponse();
    }

    /**
     * Create an instance of {@link DownloadSoftwareUpdate }
     * 
     */
    public DownloadSoftwareUpdate createDownloadSoftwareUpdate() {
        return new DownloadSoftwareUpdate();
    }

    /**
     * Create an instance of {@link ConfirmDataDownload }
     * 
     */
    public ConfirmDataDownload createConfirmDataDownload() {
        return new ConfirmDataDownload();
    }

    /**
     * Create an instance of {@link DownloadAreaImageResponse }
     * 
     */
    public DownloadAreaImageResponse createDownloadAreaImageResponse() {
        return new DownloadAreaImageResponse();
    }

    /**
     * Create an instance of {@link Softwarepackage }
     * 
     */
    public Softwarepackage createSoftwarepackage() {
        // Checksum and file start null. The file bytes are written as base64 text when marshalled.
        return new Softwarepackage();
    }

    /**
     * Create an instance of {@link DownloadAreaData }
     * 
     */
    public DownloadAreaData createDownloadAreaData() {
        return new DownloadAreaData();
    }

    /**
     * Create an instance of {@link ListAvailableSoftwareUpdatesResponse }
     * 
     */
    public ListAvailableSoftwareUpdatesResponse createListAvailableSoftwareUpdatesResponse() {
        // Responses are normally built by unmarshalling. A new one starts with no list, and
        // getReturn creates an empty one when first called.
        return new ListAvailableSoftwareUpdatesResponse();
    }

    /**
     * Create an instance of {@link DownloadAreaImage }
     * 
     */
    public DownloadAreaImage createDownloadAreaImage() {
        return new DownloadAreaImage();
    }

    /**
     * Create an instance of {@link DownloadDataUpdate }
     * 
     */
    public DownloadDataUpdate createDownloadDataUpdate() {
        return new DownloadDataUpdate();
    }

    /**
     * Create an instance of {@link ListAvailableDataUpdatesResponse }
     * 
     */
    public ListAvailableDataUpdatesResponse createListAvailableDataUpdatesResponse() {
        // Same as the software list response: the update list is created empty on first access,
        // never returned as null.
        return new ListAvailableDataUpdatesResponse();
    }

    /**
     * Create an instance of {@link ConfirmSoftwareDownloadResponse }
     * 
     */
    public ConfirmSoftwareDownloadResponse createConfirmSoftwareDownloadResponse() {
        return new ConfirmSoftwareDownloadResponse();
    }

    /**
     * Create an instance of {@link CheckAuthentificationResponse }
     * 
     */
    public CheckAuthentificationResponse createCheckAuthentificationResponse() {
        return new CheckAuthentificationResponse();
    }

    /**
     * Create an instance of {@link DownloadDataUpdateResponse }
     * 
     */
    public DownloadDataUpdateResponse createDownloadDataUpdateResponse() {
        return new DownloadDataUpdateResponse();
    }

    /**
     * Create an instance of {@link SoftwareUpdate }
     * 
     */
    public SoftwareUpdate createSoftwareUpdate() {
        // Name and file start null. Both are optional in the schema, so an update with neither set
        // is still valid XML.
        return new SoftwareUpdate();
    }

    /**
     * Create an instance of {@link ConfirmAreaImageDownloadResponse }
     * 
     */
    public ConfirmAreaImageDownloadResponse createConfirmAreaImageDownloadResponse() {
        return new ConfirmAreaImageDownloadResponse();
    }

    /**
     * Create an instance of {@link ConfirmSoftwareDownload }
     * 
     */
    public ConfirmSoftwareDownload createConfirmSoftwareDownload() {
        return new ConfirmSoftwareDownload();
    }

    /**
     * Create an instance of {@link CheckAuthentification }
     * 
     */
    public CheckAuthentification createCheckAuthentification() {
        return new CheckAuthentification();
    }

    /**
     * Create an instance of {@link ConfirmDataDownloadResponse }
     * 
     */
    public ConfirmDataDownloadResponse createConfirmDataDownloadResponse() {
        return new ConfirmDataDownloadResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DownloadSoftwareUpdateResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "downloadSoftwareUpdateResponse")
    public JAXBElement<DownloadSoftwareUpdateResponse> createDownloadSoftwareUpdateResponse(DownloadSoftwareUpdateResponse value) {
        // Null scope marks a global element declaration. The class argument is the declared type,
        // which must be the value's class for it to marshal under this element name. This overload
        // differs from the no-argument one only by wrapping an existing object.
        return new JAXBElement<DownloadSoftwareUpdateResponse>(_DownloadSoftwareUpdateResponse_QNAME, DownloadSoftwareUpdateResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DownloadSoftwareUpdate }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "downloadSoftwareUpdate")
    public JAXBElement<DownloadSoftwareUpdate> createDownloadSoftwareUpdate(DownloadSoftwareUpdate value) {
        return new JAXBElement<DownloadSoftwareUpdate>(_DownloadSoftwareUpdate_QNAME, DownloadSoftwareUpdate.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConfirmDataDownload }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "confirmDataDownload")
    public JAXBElement<ConfirmDataDownload> createConfirmDataDownload(ConfirmDataDownload value) {
        // None of the request classes carries @XmlRootElement, so a bare instance cannot be
        // marshalled as a document root. Wrapping it here supplies the element name.
        return new JAXBElement<ConfirmDataDownload>(_ConfirmDataDownload_QNAME, ConfirmDataDownload.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListAvailableDataUpdates }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "listAvailableDataUpdates")
    public JAXBElement<ListAvailableDataUpdates> createListAvailableDataUpdates(ListAvailableDataUpdates value) {
        // Marshalling a ListAvailableDataUpdates without this wrapper fails with a missing root
        // element error. The QName from this factory is what names the element.
        return new JAXBElement<ListAvailableDataUpdates>(_ListAvailableDataUpdates_QNAME, ListAvailableDataUpdates.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DownloadAreaImageResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "downloadAreaImageResponse")
    public JAXBElement<DownloadAreaImageResponse> createDownloadAreaImageResponse(DownloadAreaImageResponse value) {
        return new JAXBElement<DownloadAreaImageResponse>(_DownloadAreaImageResponse_QNAME, DownloadAreaImageResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Softwarepackage }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "softwarepackage")
    public JAXBElement<Softwarepackage> createSoftwarepackage(Softwarepackage value) {
        // Wraps a package so it can be written as a top-level softwarepackage element.
        return new JAXBElement<Softwarepackage>(_Softwarepackage_QNAME, Softwarepackage.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DownloadAreaData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "downloadAreaData")
    public JAXBElement<DownloadAreaData> createDownloadAreaData(DownloadAreaData value) {
        return new JAXBElement<DownloadAreaData>(_DownloadAreaData_QNAME, DownloadAreaData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListAvailableSoftwareUpdatesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "listAvailableSoftwareUpdatesResponse")
    public JAXBElement<ListAvailableSoftwareUpdatesResponse> createListAvailableSoftwareUpdatesResponse(ListAvailableSoftwareUpdatesResponse value) {
        // When a document rooted at listAvailableSoftwareUpdatesResponse is unmarshalled, this
        // declaration selects the class. The result is a JAXBElement, and getValue returns the
        // response.
        return new JAXBElement<ListAvailableSoftwareUpdatesResponse>(_ListAvailableSoftwareUpdatesResponse_QNAME, ListAvailableSoftwareUpdatesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DownloadAreaImage }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "downloadAreaImage")
    public JAXBElement<DownloadAreaImage> createDownloadAreaImage(DownloadAreaImage value) {
        return new JAXBElement<DownloadAreaImage>(_DownloadAreaImage_QNAME, DownloadAreaImage.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListAvailableSoftwareUpdates }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "listAvailableSoftwareUpdates")
    public JAXBElement<ListAvailableSoftwareUpdates> createListAvailableSoftwareUpdates(ListAvailableSoftwareUpdates value) {
        // The request has no content, yet it still needs this wrapper to be marshalled under its
        // element name.
        return new JAXBElement<ListAvailableSoftwareUpdates>(_ListAvailableSoftwareUpdates_QNAME, ListAvailableSoftwareUpdates.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConfirmAreaImageDownload }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "confirmAreaImageDownload")
    public JAXBElement<ConfirmAreaImageDownload> createConfirmAreaImageDownload(ConfirmAreaImageDownload value) {
        return new JAXBElement<ConfirmAreaImageDownload>(_ConfirmAreaImageDownload_QNAME, ConfirmAreaImageDownload.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DownloadAreaDataResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "downloadAreaDataResponse")
    public JAXBElement<DownloadAreaDataResponse> createDownloadAreaDataResponse(DownloadAreaDataResponse value) {
        return new JAXBElement<DownloadAreaDataResponse>(_DownloadAreaDataResponse_QNAME, DownloadAreaDataResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DownloadDataUpdateResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "downloadDataUpdateResponse")
    public JAXBElement<DownloadDataUpdateResponse> createDownloadDataUpdateResponse(DownloadDataUpdateResponse value) {
        return new JAXBElement<DownloadDataUpdateResponse>(_DownloadDataUpdateResponse_QNAME, DownloadDataUpdateResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckAuthentificationResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "checkAuthentificationResponse")
    public JAXBElement<CheckAuthentificationResponse> createCheckAuthentificationResponse(CheckAuthentificationResponse value) {
        return new JAXBElement<CheckAuthentificationResponse>(_CheckAuthentificationResponse_QNAME, CheckAuthentificationResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConfirmSoftwareDownload }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "confirmSoftwareDownload")
    public JAXBElement<ConfirmSoftwareDownload> createConfirmSoftwareDownload(ConfirmSoftwareDownload value) {
        return new JAXBElement<ConfirmSoftwareDownload>(_ConfirmSoftwareDownload_QNAME, ConfirmSoftwareDownload.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConfirmAreaImageDownloadResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "confirmAreaImageDownloadResponse")
    public JAXBElement<ConfirmAreaImageDownloadResponse> createConfirmAreaImageDownloadResponse(ConfirmAreaImageDownloadResponse value) {
        return new JAXBElement<ConfirmAreaImageDownloadResponse>(_ConfirmAreaImageDownloadResponse_QNAME, ConfirmAreaImageDownloadResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SoftwareUpdate }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "softwareUpdate")
    public JAXBElement<SoftwareUpdate> createSoftwareUpdate(SoftwareUpdate value) {
        // Only for a top-level softwareUpdate element. List items are read through the response
        // classes under "return", not through this declaration.
        return new JAXBElement<SoftwareUpdate>(_SoftwareUpdate_QNAME, SoftwareUpdate.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckAuthentification }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "checkAuthentification")
    public JAXBElement<CheckAuthentification> createCheckAuthentification(CheckAuthentification value) {
        return new JAXBElement<CheckAuthentification>(_CheckAuthentification_QNAME, CheckAuthentification.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConfirmDataDownloadResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "confirmDataDownloadResponse")
    public JAXBElement<ConfirmDataDownloadResponse> createConfirmDataDownloadResponse(ConfirmDataDownloadResponse value) {
        return new JAXBElement<ConfirmDataDownloadResponse>(_ConfirmDataDownloadResponse_QNAME, ConfirmDataDownloadResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DownloadDataUpdate }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "downloadDataUpdate")
    public JAXBElement<DownloadDataUpdate> createDownloadDataUpdate(DownloadDataUpdate value) {
        return new JAXBElement<DownloadDataUpdate>(_DownloadDataUpdate_QNAME, DownloadDataUpdate.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListAvailableDataUpdatesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "listAvailableDataUpdatesResponse")
    public JAXBElement<ListAvailableDataUpdatesResponse> createListAvailableDataUpdatesResponse(ListAvailableDataUpdatesResponse value) {
        // Unmarshalling a listAvailableDataUpdatesResponse document goes through this declaration,
        // so its name and namespace must match what the service sends, or no class is found.
        return new JAXBElement<ListAvailableDataUpdatesResponse>(_ListAvailableDataUpdatesResponse_QNAME, ListAvailableDataUpdatesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConfirmSoftwareDownloadResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://asdigital.bolsys.de/", name = "confirmSoftwareDownloadResponse")
    public JAXBElement<ConfirmSoftwareDownloadResponse> createConfirmSoftwareDownloadResponse(ConfirmSoftwareDownloadResponse value) {
        return new JAXBElement<ConfirmSoftwareDownloadResponse>(_ConfirmSoftwareDownloadResponse_QNAME, ConfirmSoftwareDownloadResponse.class, null, value);
    }

}
