/*
 * Guice singleton codelist of Art entries that also keeps a second list, empty at first, of the
 * entries offered in the add-Tier dialog.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class CodelisteArt extends Codeliste<Art>
{

    List<Art> allowedArtEntriesForAddTierDialog;


    public CodelisteArt()
    {
        super();
        allowedArtEntriesForAddTierDialog = new ArrayList<>();
    }


    public void addAllowedArtEntryForAddTierDialog(Art art)
    {
        allowedArtEntriesForAddTierDialog.add(art);
    }


    /**
     * Returns the internal list itself, so changes made by the caller show up here; entries keep
     * insertion order and may repeat.
     */
    public List<Art> getAllowedArtEntriesForDropDown()
    {
        return allowedArtEntriesForAddTierDialog;
    }
}
