/**
 * Sets the XML namespace that JAXB uses by default for this package's schema types.
 */
@XmlSchema(namespace = "http://asdigital.bolsys.de/")
package de.evvomex.invekos.asdigital.webserviceclient;

import javax.xml.bind.annotation.XmlSchema;
