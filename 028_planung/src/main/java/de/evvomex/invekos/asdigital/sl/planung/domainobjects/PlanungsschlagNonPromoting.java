/*
 * Builds a planning parcel whose setters never promote: it passes Planungsschlag an anonymous
 * promoter whose promote method does nothing. Values set on it therefore go only to its own store,
 * while getters still delegate to a linked application parcel exactly as in the parent class. Its
 * constructor takes the same injected values as the parent, except the promoter, which it creates
 * itself.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.attributemapper.PlanungsschlagAttributeMapper;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteOevf;
import de.evvomex.invekos.gisap.domainobjects.EGSCode;
import de.evvomex.invekos.gisap.domainobjects.NeuBeantragbareSubcodes;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.ErzeugerregionProvider;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.NiedererToHoehererSchlagPromoter;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.KulissenAnteilCalculator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

/**
 * Planungsschlag, dessen Eigenschaften gesetzt werden können, ohne dass
 * der zugewiesene Antragsschlag benachrichtigt wird.
 */
public class PlanungsschlagNonPromoting extends Planungsschlag {



	@Inject
	public PlanungsschlagNonPromoting(
			@Assisted FeatureBasedDomainObjectStore domainObjectStore,
			PlanungsschlagAttributeMapper attributeMapper,
			AreaRounder areaRounder,
			CodelisteA codelisteA,
			Codeliste<Erosionsklasse> codelisteErosion,
			ErzeugerregionProvider erzeugerregionProvider,
			GeometryUtil precisionUtil,
			CodelisteOevf codelisteOevf,
			KulissenAnteilCalculator kulissenAnteilCalculator,
			FeatureUtil featureUtil,
			EGSCode egsCode,
			PlanungsschlagAttributesHelper planungsschlagAttributesHelper,
			NeuBeantragbareSubcodes neuBeantragbareSubcodes,
			@Antragsebene SchlagEbene<?> antragsschlagEbene,
			Codeliste<CodeB> codelisteB) {
		// Arguments must follow the parent constructor's order; the no-op promoter takes the slot
		// between the attributes helper and the new-application subcodes.
		super(domainObjectStore, attributeMapper, areaRounder, codelisteA, codelisteErosion,
				erzeugerregionProvider, precisionUtil, codelisteOevf, kulissenAnteilCalculator, featureUtil, egsCode,
				planungsschlagAttributesHelper, new NiedererToHoehererSchlagPromoter() {

					// Does nothing, so setValueAndPromoteNiedererSchlagIfNecessary only writes the
					// value.
					@Override
					public void promote(ISchlag niedererSchlag) {
						// NOOP
					}
				}, neuBeantragbareSubcodes, antragsschlagEbene, codelisteB);
	}
}
