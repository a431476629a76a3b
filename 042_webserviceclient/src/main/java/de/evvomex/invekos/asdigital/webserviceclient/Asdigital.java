/*
 * Declares the SOAP operations of the asdigital service as Java methods, for use through a JAX-WS
 * proxy obtained from Asdigital_Service.getAsdigitalPort. On each call the proxy copies the
 * arguments into the matching request wrapper class, such as DownloadAreaImage, in the element
 * order given by that class's propOrder. It reads the result back from the "return" element of the
 * response wrapper. The empty parameter and result namespaces make those child elements
 * unqualified, while the wrapper elements themselves sit in the service namespace.
 */
package de.evvomex.invekos.asdigital.webserviceclient;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://asdigital.bolsys.de/", name = "Asdigital")
@XmlSeeAlso({ObjectFactory.class})
public interface Asdigital {

    // Sends only BNR15Hash and name, with no PasswortHASH. In DownloadAreaImageResponse the
    // "return" element is minOccurs 0, so a reply that leaves it out gives null here rather than
    // an empty Softwarepackage. Callers must check for null before using the package.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "downloadAreaImage", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.DownloadAreaImage")
    @WebMethod
    @ResponseWrapper(localName = "downloadAreaImageResponse", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.DownloadAreaImageResponse")
    @Action(input = "http://asdigital.bolsys.de/Asdigital/downloadAreaImageRequest", output = "http://asdigital.bolsys.de/Asdigital/downloadAreaImageResponse")
    public Softwarepackage downloadAreaImage(
        @WebParam(targetNamespace = "", name = "BNR15Hash")
        java.lang.String bnr15Hash,
        @WebParam(targetNamespace = "", name = "name")
        java.lang.String name
    );

    // The WebParam names, not the Java parameter names, become the XML element names. Renaming
    // bnr15Hash or passwortHASH in Java therefore leaves the request unchanged, but editing the
    // name attributes breaks the match with the service schema.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "listAvailableDataUpdates", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.ListAvailableDataUpdates")
    @WebMethod
    @ResponseWrapper(localName = "listAvailableDataUpdatesResponse", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.ListAvailableDataUpdatesResponse")
    @Action(input = "http://asdigital.bolsys.de/Asdigital/listAvailableDataUpdatesRequest", output = "http://asdigital.bolsys.de/Asdigital/listAvailableDataUpdatesResponse")
    public List<SoftwareUpdate> listAvailableDataUpdates(
        @WebParam(targetNamespace = "", name = "BNR15Hash")
        java.lang.String bnr15Hash,
        @WebParam(targetNamespace = "", name = "PasswortHASH")
        java.lang.String passwortHASH
    );

    /**
     * Rückgabewerte: true/false
     */
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "checkAuthentification", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.CheckAuthentification")
    @WebMethod
    @ResponseWrapper(localName = "checkAuthentificationResponse", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.CheckAuthentificationResponse")
    @Action(input = "http://asdigital.bolsys.de/Asdigital/checkAuthentificationRequest", output = "http://asdigital.bolsys.de/Asdigital/checkAuthentificationResponse")
    public boolean checkAuthentification(
        @WebParam(targetNamespace = "", name = "BNR15Hash")
        java.lang.String bnr15Hash,
        @WebParam(targetNamespace = "", name = "PasswortHASH")
        java.lang.String passwortHASH
    );

    // The only download operation that also carries PasswortHASH. It is sent third, after
    // BNR15Hash and name, matching the propOrder of DownloadDataUpdate. Moving a parameter here
    // without changing that class would put its value into the wrong element.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "downloadDataUpdate", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.DownloadDataUpdate")
    @WebMethod
    @ResponseWrapper(localName = "downloadDataUpdateResponse", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.DownloadDataUpdateResponse")
    @Action(input = "http://asdigital.bolsys.de/Asdigital/downloadDataUpdateRequest", output = "http://asdigital.bolsys.de/Asdigital/downloadDataUpdateResponse")
    public Softwarepackage downloadDataUpdate(
        @WebParam(targetNamespace = "", name = "BNR15Hash")
        java.lang.String bnr15Hash,
        @WebParam(targetNamespace = "", name = "name")
        java.lang.String name,
        @WebParam(targetNamespace = "", name = "PasswortHASH")
        java.lang.String passwortHASH
    );

    // Has the same arguments and result type as downloadAreaImage. Only the operation name, the
    // wrapper classes and the Action URIs tell the two apart. Copying one method to make another
    // therefore needs all four changed together.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "downloadAreaData", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.DownloadAreaData")
    @WebMethod
    @ResponseWrapper(localName = "downloadAreaDataResponse", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.DownloadAreaDataResponse")
    @Action(input = "http://asdigital.bolsys.de/Asdigital/downloadAreaDataRequest", output = "http://asdigital.bolsys.de/Asdigital/downloadAreaDataResponse")
    public Softwarepackage downloadAreaData(
        @WebParam(targetNamespace = "", name = "BNR15Hash")
        java.lang.String bnr15Hash,
        @WebParam(targetNamespace = "", name = "name")
        java.lang.String name
    );

    // There is no @WebResult and no @Oneway, so the call still waits for a reply.
    // ConfirmSoftwareDownloadResponse has no content, so the method returns once that empty reply
    // arrives, and a SOAP fault from the service reaches the caller as an exception.
    @RequestWrapper(localName = "confirmSoftwareDownload", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.ConfirmSoftwareDownload")
    @WebMethod
    @ResponseWrapper(localName = "confirmSoftwareDownloadResponse", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.ConfirmSoftwareDownloadResponse")
    @Action(input = "http://asdigital.bolsys.de/Asdigital/confirmSoftwareDownloadRequest", output = "http://asdigital.bolsys.de/Asdigital/confirmSoftwareDownloadResponse")
    public void confirmSoftwareDownload(
        @WebParam(targetNamespace = "", name = "BNR15Hash")
        java.lang.String bnr15Hash,
        @WebParam(targetNamespace = "", name = "name")
        java.lang.String name
    );

    /**
     * Rückgabewerte: keine
     */
    @RequestWrapper(localName = "confirmDataDownload", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.ConfirmDataDownload")
    @WebMethod
    @ResponseWrapper(localName = "confirmDataDownloadResponse", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.ConfirmDataDownloadResponse")
    @Action(input = "http://asdigital.bolsys.de/Asdigital/confirmDataDownloadRequest", output = "http://asdigital.bolsys.de/Asdigital/confirmDataDownloadResponse")
    public void confirmDataDownload(
        @WebParam(targetNamespace = "", name = "BNR15Hash")
        java.lang.String bnr15Hash,
        @WebParam(targetNamespace = "", name = "name")
        java.lang.String name
    );

    // Takes the same two strings as the confirm methods, BNR15Hash and name. A result that the
    // response omits arrives as null, because the "return" element of
    // DownloadSoftwareUpdateResponse is optional.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "downloadSoftwareUpdate", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.DownloadSoftwareUpdate")
    @WebMethod
    @ResponseWrapper(localName = "downloadSoftwareUpdateResponse", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.DownloadSoftwareUpdateResponse")
    @Action(input = "http://asdigital.bolsys.de/Asdigital/downloadSoftwareUpdateRequest", output = "http://asdigital.bolsys.de/Asdigital/downloadSoftwareUpdateResponse")
    public Softwarepackage downloadSoftwareUpdate(
        @WebParam(targetNamespace = "", name = "BNR15Hash")
        java.lang.String bnr15Hash,
        @WebParam(targetNamespace = "", name = "name")
        java.lang.String name
    );

    // Takes no arguments, unlike listAvailableDataUpdates, so its request wrapper is sent without
    // BNR15Hash or PasswortHASH. What the list holds depends only on what the service returns for
    // this operation.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "listAvailableSoftwareUpdates", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.ListAvailableSoftwareUpdates")
    @WebMethod
    @ResponseWrapper(localName = "listAvailableSoftwareUpdatesResponse", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.ListAvailableSoftwareUpdatesResponse")
    @Action(input = "http://asdigital.bolsys.de/Asdigital/listAvailableSoftwareUpdatesRequest", output = "http://asdigital.bolsys.de/Asdigital/listAvailableSoftwareUpdatesResponse")
    public List<SoftwareUpdate> listAvailableSoftwareUpdates();

    /**
     * Rückgabewerte: keine
     */
    @RequestWrapper(localName = "confirmAreaImageDownload", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.ConfirmAreaImageDownload")
    @WebMethod
    @ResponseWrapper(localName = "confirmAreaImageDownloadResponse", targetNamespace = "http://asdigital.bolsys.de/", className = "de.evvomex.invekos.asdigital.webserviceclient.ConfirmAreaImageDownloadResponse")
    @Action(input = "http://asdigital.bolsys.de/Asdigital/confirmAreaImageDownloadRequest", output = "http://asdigital.bolsys.de/Asdigital/confirmAreaImageDownloadResponse")
    public void confirmAreaImageDownload(
        @WebParam(targetNamespace = "", name = "BNR15Hash")
        java.lang.String bnr15Hash,
        @WebParam(targetNamespace = "", name = "name")
        java.lang.String name
    );
}
