/*
 * Guice singleton code list of AnlagenFileType entries, shared by all injection points.
 */
package de.evvomex.invekos.asdigital.sl.attachments.csv;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;

@Singleton
public class CodelisteAnlagenFileTypes extends Codeliste<AnlagenFileType>
{
}
