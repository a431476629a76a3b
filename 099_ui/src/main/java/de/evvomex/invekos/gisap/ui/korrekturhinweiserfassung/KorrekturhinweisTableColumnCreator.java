/*
 * Factory interface for the per-column objects of the Schlag number column; its parameters match,
 * in order, the @Assisted constructor arguments of the two classes it returns.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;

import org.eclipse.jface.viewers.TableViewer;
import org.locationtech.udig.project.ILayer;

/**
 * Schnittstelle, anhand derer GUI-Elemente fuer Korrekturhinweise erzeugt werden
 * koennen.
 * 
 *
 */
public interface KorrekturhinweisTableColumnCreator
{
   KorrekturhinweisSchlagNrEditingSupport   createSchlagnummerEditingSupport   (TableViewer viewer, String fieldname, TabellenViewPart tabellenViewPart);
   SchlagNrInKorrekturhinweisAttributeAccessor createSchlagNrAttributeAccessor           (String fieldname, ILayer tableLayer);
}
