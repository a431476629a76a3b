/*
 * Builds the column setups for the Tierverzeichnis tables: ID and text columns, dropdown columns
 * for Art and Aenderungsgrund, and date columns. The text and date setups are anonymous
 * AbstractTabellenspaltenSetup classes that attach the Tierverzeichnis editing supports and wrap a
 * caller's Function as their validity check. Editability combines the column header's flag with
 * PerspectiveTVZEditingPolicy. Dropdown items pass through replaceable filters that by default
 * hide entries whose code is "-1". A filter must be set before the setups that use it are created.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.PerspectiveTVZEditingPolicy;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractTabellenspaltenSetup;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeAccessor;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeAccessorFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonSpaltenSetupFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonTabellenColumnFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.StringAttributeValueHandler;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenspaltenSetup;

import java.util.function.BiPredicate;
import java.util.function.Function;

import org.eclipse.jface.viewers.TableViewerColumn;

@Singleton
public class TierverzeichnisSetupFactory
{

    private final CommonSpaltenSetupFactory commonSetupFactory;
    private final CommonTabellenColumnFactory columnFactory;
    private final StringAttributeValueHandler stringAttributeHandlingPolicy;

    /**
     * Used by the text and date setups to create the accessor for their fieldName.
     */
    protected AttributeAccessorFactory attributeAccessorFactory;
    private final PerspectiveTVZEditingPolicy tvzEditingPolicy;

    /**
     * Optional replacement filters; while they are null, the getters supply a default that drops
     * invalid entries.
     */
    private BiPredicate<CodelisteObject, Object> dropdownArtItemsFilter;

    private BiPredicate<CodelisteObject, Object> dropdownAenderungsgrundItemsFilter;


    /**
     * @param attributeAccessorFactory
     * @param commonSetupFactory
     * @param columnFactory
     * @param stringAttributeHandlingPolicy
     * @param tvzEditingPolicy
     */
    @Inject
    public TierverzeichnisSetupFactory(AttributeAccessorFactory attributeAccessorFactory, CommonSpaltenSetupFactory commonSetupFactory,
                                       CommonTabellenColumnFactory columnFactory, StringAttributeValueHandler stringAttributeHandlingPolicy,
                                       PerspectiveTVZEditingPolicy tvzEditingPolicy)
    {
        super();
        this.attributeAccessorFactory = attributeAccessorFactory;
        this.commonSetupFactory = commonSetupFactory;
        this.columnFactory = columnFactory;
        this.stringAttributeHandlingPolicy = stringAttributeHandlingPolicy;
        this.tvzEditingPolicy = tvzEditingPolicy;
    }


    /**
     * ID columns reuse the shared text setup for bean objects and get no Tierverzeichnis-specific
     * editing support.
     */
    public TabellenspaltenSetup createIdSetup()
    {
        return commonSetupFactory.createTextSetupForBeanObject();
    }


    /**
     * Create new textual setup by passing a validity check for the entered text.
     * 
     * @param fct
     * @return the new setup
     */
    public TabellenspaltenSetup createTextReadAndWriteSetup(Function<String, Boolean> fct)
    {
        return new AbstractTabellenspaltenSetup(columnFactory)
        {

            @Override
            public void setupColumn(TableViewerColumn column)
            {

                column.setLabelProvider(columnFactory.createTextualLabelProvider(tabellenkopf, viewPart));

                // Editability is computed once, when the column is set up, and captured by the
                // lambda, so later changes to the policy or the header do not reach this column.
                // The editing-policy lambda ignores its arguments.
                boolean isEditable = tabellenkopf.isEditable() && tvzEditingPolicy.editingAllowed(false);

                // The Function is adapted to TierEditingSupportValidityCheck. fct must not return
                // null, because unboxing the Boolean would throw a NullPointerException.
                TierverzeichnisTextEditingSupport editingSupport = new TierverzeichnisTextEditingSupport(viewer, fieldName, (a, b) -> isEditable, viewPart,
                    str -> fct.apply(str));

                column.setEditingSupport(editingSupport);
            }


            @Override
            protected AttributeAccessor createAttributeAccessor()
            {
                // Values in the cell are read and written through a bean accessor for fieldName.
                return attributeAccessorFactory.createReadAndWriteBeanObjectAttributeAccessor(fieldName);
            }
        };
    }


    /**
     * Create new dropdown setup for Aenderungsgrund
     * 
     * @param codelist
     * @return the new setup
     */
    public TabellenspaltenSetup createAenderungsgrundSetup(Codeliste<?> codelist)
    {
        // Editing permission is asked of the policy on each check instead of being captured once.
        // The item filter is fetched now, though, so a filter set later does not affect this
        // setup. Items come sorted by Bezeichnung.
        return commonSetupFactory.createDropDownSetupForBeanObject(stringAttributeHandlingPolicy, (o, a) -> tvzEditingPolicy.editingAllowed(false),
            codelist, codelist::getListSortedByBezeichnung, getBiPredicateItemsFilterForAenderungsgrund());
    }


    /**
     * Create new dropdown setup for Art
     * 
     * @param codelist
     * @return the new setup
     */
    public TabellenspaltenSetup createArtSetup(Codeliste<Art> codelist)
    {
        // Works like the Aenderungsgrund setup but uses the Art filter; because the codelist is
        // typed to Art, the default filter's cast holds.
        return commonSetupFactory.createDropDownSetupForBeanObject(stringAttributeHandlingPolicy, (o, a) -> tvzEditingPolicy.editingAllowed(false),
            codelist, codelist::getListSortedByBezeichnung, getBiPredicateItemsFilterForArt());
    }


    /**
     * Create new Datum setup by passing a validity check for the entered text.
     * 
     * @param fct
     * @return the new setup
     */
    public TabellenspaltenSetup createDatumSetup(Function<String, Boolean> fct)
    {
        return new AbstractTabellenspaltenSetup(columnFactory)
        {

            @Override
            public void setupColumn(TableViewerColumn column)
            {

                column.setLabelProvider(columnFactory.createDatumLabelProvider(tabellenkopf, viewPart));

                // Passes true to the policy where text columns pass false; as in the text setup,
                // the result is captured once.
                boolean isEditable = tabellenkopf.isEditable() && tvzEditingPolicy.editingAllowed(true);

                TierverzeichnisDateEditingSupport editingSupport =
                    new TierverzeichnisDateEditingSupport(viewer, fieldName, (a, b) -> isEditable, viewPart, str -> fct.apply(str));

                column.setEditingSupport(editingSupport);
            }


            @Override
            protected AttributeAccessor createAttributeAccessor()
            {
                // Uses the date-format accessor instead of the plain read-write accessor that text
                // columns use.
                return attributeAccessorFactory.createDateFormatBeanObjectAttributeAccessor(fieldName);
            }
        };
    }


    /**
     * Set the filter for the aenderungsgrund items.
     * 
     * @param biPredicate
     */
    public void setBiPredicateItemsFilterForAenderungsgrund(BiPredicate<CodelisteObject, Object> biPredicate)
    {
        // Only setups created after this call see the new filter; setting null brings back the
        // default.
        this.dropdownAenderungsgrundItemsFilter = biPredicate;
    }


    /**
     * Set the filter for the Art items.
     * 
     * @param biPredicate
     */
    public void setBiPredicateItemsFilterForArt(BiPredicate<CodelisteObject, Object> biPredicate)
    {
        this.dropdownArtItemsFilter = biPredicate;
    }


    public BiPredicate<CodelisteObject, Object> getBiPredicateItemsFilterForAenderungsgrund()
    {
        if (dropdownAenderungsgrundItemsFilter == null)
        {
            // The default hides entries whose code is "-1" and ignores the second argument. Every
            // item must be an Aenderungsgrund, or the cast throws ClassCastException.
            return (c, f) -> !((Aenderungsgrund) c).isUngueltig();
        }
        return dropdownAenderungsgrundItemsFilter;
    }


    public BiPredicate<CodelisteObject, Object> getBiPredicateItemsFilterForArt()
    {
        if (dropdownArtItemsFilter == null)
        {
            // The default for Art likewise hides entries whose code is "-1" and ignores the second
            // argument; every item must be an Art.
            return (c, f) -> !((Art) c).isUngueltig();
        }
        return dropdownArtItemsFilter;
    }
}
