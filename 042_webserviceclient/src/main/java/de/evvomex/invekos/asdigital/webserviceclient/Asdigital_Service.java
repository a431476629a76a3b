/*
 * Builds JAX-WS Service objects for the asdigital service and hands out Asdigital proxies bound to
 * its AsdigitalPort. A static block parses the fixed WSDL URL once when the class loads. The
 * constructors without a URL read that result through __getWsdlLocation, while the others take a
 * WSDL location from the caller and, if given, a different service QName.
 */
package de.evvomex.invekos.asdigital.webserviceclient;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "asdigital", 
                  wsdlLocation = "https://wsdl.example/ASDigital/asdigital?wsdl",
                  targetNamespace = "http://asdigital.bolsys.de/") 
public class Asdigital_Service extends Service {

    /**
     * Set together in the static block, and exactly one of the two is non-null: the parsed URL on
     * success, or the wrapped parse error on failure.
     */
    private final static URL WSDL_LOCATION;
    private final static WebServiceException WSDL_EXCEPTION;

    private final static QName SERVICE = new QName("http://asdigital.bolsys.de/", "asdigital");
    private final static QName AsdigitalPort = new QName("http://asdigital.bolsys.de/", "AsdigitalPort");
    static {
        URL url = null;
        WebServiceException exception = null;
        try {
            url = new URL("https://wsdl.example/ASDigital/asdigital?wsdl");
        } catch (MalformedURLException e) {
            // Storing the error instead of throwing it keeps class loading from failing. The error
            // appears only when a constructor that uses the default location runs.
            exception = new WebServiceException(e);
        }
        WSDL_LOCATION = url;
        WSDL_EXCEPTION = exception;
    }

    public Asdigital_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public Asdigital_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public Asdigital_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public Asdigital_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * Throws the stored WebServiceException if the built-in URL could not be parsed. Constructors
     * that take a URL never go through this path.
     */
    public Asdigital_Service() {
        super(__getWsdlLocation(), SERVICE);
    }

    public Asdigital_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    /**
     *
     * @return
     *     returns Asdigital
     */
    @WebEndpoint(name = "AsdigitalPort")
    public Asdigital getAsdigitalPort() {
        // The proxy implements Asdigital and sends each call to the endpoint that the WSDL gives
        // for the AsdigitalPort QName.
        return super.getPort(AsdigitalPort, Asdigital.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Asdigital
     */
    @WebEndpoint(name = "AsdigitalPort")
    public Asdigital getAsdigitalPort(WebServiceFeature... features) {
        return super.getPort(AsdigitalPort, Asdigital.class, features);
    }

    // The default WSDL location is only usable if its URL could be parsed.
    private static URL __getWsdlLocation() {
        if (WSDL_EXCEPTION != null) {
            throw WSDL_EXCEPTION;
        }
        return WSDL_LOCATION;
    }

}
