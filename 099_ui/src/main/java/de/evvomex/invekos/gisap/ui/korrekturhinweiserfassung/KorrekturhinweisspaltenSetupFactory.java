/*
 * Builds the column setups for the Korrekturhinweis table. Each public method returns an anonymous
 * AbstractTabellenspaltenSetup. Its setupColumn installs a label provider and an editing support
 * on a JFace column. Its createAttributeAccessor supplies the object that reads and writes the
 * feature attribute behind the column. Inside these setups the inherited members tabellenkopf,
 * fieldName, viewer and viewPart are read rather than method parameters. Code lists, the Schlag
 * number editing support and the accessors come from the injected collaborators.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturcode;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractTabellenspaltenSetup;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeAccessor;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeAccessorFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributeEditingPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteDropdownEditingSupport;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteFromDataClassProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.CodelisteObjectPrinter;
import de.evvomex.invekos.gisap.ui.attributtabelle.ColorChangeChecker;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonSpaltenSetupFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonTabellenColumnFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.InvekosGrayColorLabelProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenspaltenSetup;

import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

import org.eclipse.jface.viewers.TableViewerColumn;
import org.locationtech.udig.project.ILayer;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Aufgabe: Bereitstellen der fuer die Korrekturhinweisaufnahme relevanten
 *          {@link TabellenspaltenSetup}s.
 * Dies bezieht sich auf die Menge der Spalten, die in der Korrekturhinweis-Tabelle
 * zur Verfuegung stehen.
 * 
 *
 */
public class KorrekturhinweisspaltenSetupFactory
{
   private final CommonSpaltenSetupFactory              commonSpaltenSetupFactory;
   /**
    * Code list for the Korrekturcode column, handed to each KorrekturcodeEditingSupport this
    * factory creates.
    */
   private final Codeliste<Korrekturcode> codelisteCode;
   private final CommonTabellenColumnFactory            columnFactory;
   private final AttributeAccessorFactory               attributeAccessorFactory;
   /**
    * Creates the Schlag number editing support and accessor for
    * createKorrekturhinweiSchlagnummerSetup.
    */
   private final KorrekturhinweisTableColumnCreator     korrekturEditingSupportCreator;
   private final DomainObjectFromFeatureFactory         domainObjectFromFeatureFactory;
   /**
    * Resolves the code list belonging to a column header.
    */
   private final CodelisteFromDataClassProvider         codelisteFromDataClassProvider;


   @Inject
   public KorrekturhinweisspaltenSetupFactory(CommonSpaltenSetupFactory commonSpaltenSetupFactory,
                                              Codeliste<Korrekturcode> codelisteCode,
                                              CommonTabellenColumnFactory columnFactory,
                                              AttributeAccessorFactory attributeAccessorFactory,
                                              KorrekturhinweisTableColumnCreator korrekturEditingSupportCreator,
                                              DomainObjectFromFeatureFactory domainObjectFromFeatureFactory,
                                              CodelisteFromDataClassProvider codelisteFromDataClassProvider)
   {
      this.commonSpaltenSetupFactory       = commonSpaltenSetupFactory;
      this.codelisteCode                   = codelisteCode;
      this.columnFactory                   = columnFactory;
      this.attributeAccessorFactory        = attributeAccessorFactory;
      this.korrekturEditingSupportCreator  = korrekturEditingSupportCreator;
      this.domainObjectFromFeatureFactory  = domainObjectFromFeatureFactory;
      this.codelisteFromDataClassProvider  = codelisteFromDataClassProvider;
   }


   /**
    * Plain drop-down column that delegates entirely to the common factory, adding only this
    * factory's code list provider and passing additionFeatureAttributesChanger through.
    */
   public TabellenspaltenSetup   createCodelisteDropDownSetup               (ILayer tableLayer, CodelisteObjectPrinter codelisteObjectPrinter, BiConsumer<SimpleFeature, Object> additionFeatureAttributesChanger)
   {
      return commonSpaltenSetupFactory.createCodelisteDropDownSetupForFeature(tableLayer, codelisteFromDataClassProvider, codelisteObjectPrinter, additionFeatureAttributesChanger);
   }


   /**
    * Works like the plain drop-down, but dropDownItemsFilter decides per row which code list
    * entries are offered; it receives a candidate entry and the row object.
    */
   public TabellenspaltenSetup createCodelisteDropDownWithFilterSetup(ILayer                         tableLayer,
                                                                      CodelisteObjectPrinter         codelisteObjectPrinter,
                                                                      BiPredicate<CodelisteObject, Object> dropDownItemsFilter, // How to accept an item for a row
                                                                      BiConsumer<SimpleFeature, Object> additionFeatureAttributesChanger)
   {
      return new AbstractTabellenspaltenSetup(columnFactory)
      {
         public void setupColumn(TableViewerColumn column)
         {
            // Cell text comes from the textual label provider for this column header.
            column.setLabelProvider(columnFactory.createTextualLabelProvider(tabellenkopf, viewPart));

            // The code list is resolved from the column header in both setupColumn and
            // createAttributeAccessor, so both use the list registered for that header.
            Codeliste<?> codeliste = codelisteFromDataClassProvider.getCodeliste(tabellenkopf);
            CodelisteDropdownEditingSupport editingSupport =
                                   commonSpaltenSetupFactory.createCodelisteDropdownEditingSupportForFeature(codeliste, viewer, viewPart, fieldName, codelisteObjectPrinter);
            editingSupport.forceEditorRecreation();
            // The filter is given only to the editing support; the accessor built below receives
            // no filter.
            editingSupport.setDropdownContentFilter(dropDownItemsFilter);

            column.setEditingSupport(editingSupport);
         }

         protected AttributeAccessor createAttributeAccessor()
         {
            Codeliste<?> codeliste = codelisteFromDataClassProvider.getCodeliste(tabellenkopf);
            // The accessor handles the attribute as a code list object, and
            // additionFeatureAttributesChanger is handed to it together with the layer, field name
            // and code list.
            return commonSpaltenSetupFactory.createCodelisteObjectFromFeatureAttributeAccessor(tableLayer, fieldName, codeliste, additionFeatureAttributesChanger);
         }
      };
   }



   /**
    * Column for the Korrekturcode. The label provider colours its cells using colorChangeChecker
    * and the domain-object factory. Edits go through a KorrekturcodeEditingSupport guarded by the
    * given editing policy, and the value is accessed as a plain string attribute.
    */
   public TabellenspaltenSetup createKorrekturCodeEditingSupport(ILayer                 tableLayer,
                                                                 AttributeEditingPolicy editingPolicy,
                                                                 ColorChangeChecker colorChangeChecker)
   {
      return new AbstractTabellenspaltenSetup(columnFactory)
      {
         public void setupColumn(TableViewerColumn column)
         {
            // Unlike the other columns, this one uses the Korrekturhinweis coloured label provider
            // instead of the textual one.
            InvekosGrayColorLabelProvider provider = columnFactory.createKorrekturhinweisColoredLabelProvider(viewPart, false, tabellenkopf, colorChangeChecker, domainObjectFromFeatureFactory);
            column.setLabelProvider(provider);
            // The editing support gets the Korrekturcode list from this factory and the caller's
            // policy, so editability is decided by that policy.
            KorrekturcodeEditingSupport editingSupport = new KorrekturcodeEditingSupport(viewer,
                                                                                         tabellenkopf.getFieldName(),
                                                                                         viewPart,
                                                                                         codelisteCode,
                                                                                         editingPolicy);
            editingSupport.forceEditorRecreation();
            column.setEditingSupport( editingSupport );
         }

         protected AttributeAccessor createAttributeAccessor()
         {
            // The code is read and written as a string attribute named fieldName of the features
            // in tableLayer.
            return attributeAccessorFactory.createFeatureStringAttributeAccessor(fieldName, tableLayer);
         }
      };
   }



   /**
    * Column for the Schlag number. It is shown as text and edited through
    * KorrekturhinweisSchlagNrEditingSupport, which accepts only numbers matching exactly one
    * Schlag. It is read through SchlagNrInKorrekturhinweisAttributeAccessor.
    */
   public TabellenspaltenSetup createKorrekturhinweiSchlagnummerSetup (ILayer tableLayer)
   {
      return new AbstractTabellenspaltenSetup(columnFactory)
      {
         public void setupColumn(TableViewerColumn column)
         {
            column.setLabelProvider(columnFactory.createTextualLabelProvider(tabellenkopf, viewPart));
            // The editing support is created through the assisted factory with this column's
            // viewer, field name and view part.
            column.setEditingSupport(korrekturEditingSupportCreator.createSchlagnummerEditingSupport(viewer, fieldName, viewPart));
         }

         protected AttributeAccessor createAttributeAccessor()
         {
            // The accessor shows the Korrekturhinweis's Schlag number, or an empty string when
            // none is set.
            return korrekturEditingSupportCreator.createSchlagNrAttributeAccessor(fieldName, tableLayer);
         }
      };
   }
}
