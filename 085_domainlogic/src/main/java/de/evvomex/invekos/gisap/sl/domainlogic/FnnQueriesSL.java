/*
 * Computes area totals over the parcels from fnn.getParzellen(), grouped by crop code (CodeA),
 * subcode strings (CodeB, DZ, AUKM), crop group codes and reference landscape-element (LE)
 * geometries. Most methods walk the parcel list once, skip parcels without a CodeA, filter on
 * CodeA flags such as isAckerland or isGruenland, and add up getGroesse or getGroesseM2. Two
 * methods intersect parcel geometries with every feature of the reference LE layer obtained from
 * the LayerManager. Some results are kept in fields between calls: calculateFlaechensummenForLEs
 * must run before getFlaechensummeForLE, and computeKulturartenflaechenSummen fills the five
 * per-use maps that the matching getters return.
 */
package de.evvomex.invekos.gisap.sl.domainlogic;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.domainlogic.common.FnnQueries;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteKulturartengruppenADV;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.jasper.dataSourceObject.FlaechenSumme;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.ISchlagSL;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Guice keeps a single instance, so every caller shares the maps held in fields, and each
 * recompute swaps in a new map rather than adding to the old one.
 */
@Singleton
public class FnnQueriesSL extends FnnQueries<ISchlag>
{
	private final LayerManager lm;	
	private final Logger logger=Logger.getLogger(FnnQueriesSL.class);	
	/**
	 * Per-LE-code areas from the most recent calculateFlaechensummenForLEs call; this is the only
	 * method that assigns it, so it is null before that call.
	 */
	private HashMap<String, Double> flaechensummenForLEs;
	private final CodelisteA codelisteA;
	/**
	 * Filled by computeKulturartenflaechenSummen; keys are CodeA objects and values are getGroesse
	 * sums for that use group.
	 */
	private HashMap<CodeA, Double> flaechenStilllegung;
	private HashMap<CodeA, Double> flaechenAckerkulturen;
	private HashMap<CodeA, Double> flaechenDGL;
	private HashMap<CodeA, Double> flaechenDauerkulturen;
	private HashMap<CodeA, Double> flaechenSonstigeLF;
	private final Codeliste<CodeB> codelisteB;

	private final ListUtil listUtil;
		
	/**
	 * The raw casts let the wildcard FNN and the ADV crop-group list pass to the generic base
	 * constructor; fnn, areaRounder and appConf, used later in this class, are fields inherited
	 * from the base.
	 */
	@Inject
	public FnnQueriesSL(FNN<? extends ISchlag> fnn, CodelisteA codelisteA, AreaRounder areaRounder, AppConfiguration appConf, LayerManager lm, CodelisteKulturartengruppenADV codelisteKtgADV, Codeliste<CodeB> codelisteB, ListUtil listUtil) 
	{		
		super((FNN) fnn, codelisteA, areaRounder, appConf, (Codeliste) codelisteKtgADV);		
		this.lm=lm;		
		this.codelisteA=codelisteA;
		this.codelisteB=codelisteB;
		this.listUtil=listUtil;
	}
	
	/**
	 * Returns null instead of a map, as do the hop and hemp overrides below, so callers have to
	 * handle null.
	 */
	@Override
	public HashMap<ISchlag, CodeA> getSchlaegeWithOekoBewirtschaftung()
	{
		return null;
	}
	
	@Override
	public HashMap<ISchlag, CodeA> getSchlaegeWithHopfenanbau()
	{
		return null;
	}
	
	@Override
	public HashMap<ISchlag, CodeA> getSchlaegeWithHanfanbau()
	{
		return null;
	}
	
	/**
	 * Adds getGroesse for each parcel whose CodeA is Ackerland. Parcels with no CodeA are skipped,
	 * and with no parcels the result is 0.0, never null.
	 */
	public Double getGesamtflaecheAckerschlaege() 
	{			
		double gesamtackerland=0;		
		for(ISchlag schlag : fnn.getParzellen())
		{						
			if(schlag.getCodeA()!=null
					&&schlag.getCodeA().isAckerland())
			{					
				gesamtackerland+=schlag.getGroesse();
			}
		}		
		return gesamtackerland;
	}
	
	/**
	 * Same loop as getGesamtflaecheAckerschlaege, but the filter is isAckerlandOevf, so the two
	 * totals differ wherever those flags disagree for a CodeA.
	 */
	@Override
	public double getGesamtflaecheAckerschlaegeForOevf() 
	{
		double ackerlandgesamt=0;
		for(ISchlag schlag : fnn.getParzellen())
		{
			CodeA codeA=schlag.getCodeA();		
			if(codeA!=null&&codeA.isAckerlandOevf())
			{					
				ackerlandgesamt+=schlag.getGroesse();
			}		
		}
		
		return ackerlandgesamt;
	}
			
	public Double calculateDauergruenlandFlaechensumme()
	{
		double gesamtdgl=0;
		for(ISchlag schlag : fnn.getParzellen())
		{			
			if(schlag.getCodeA()!=null
					&&schlag.getCodeA().isGruenland()) //Dauergrünland
			{
				gesamtdgl+=schlag.getGroesse();
			}
		}		
		return gesamtdgl;
	}
	
	public double calculateLandschaftselementeAufAckerlandFlaeche()
	{
		double flaechensumme=0;
		SimpleFeatureIterator iter=null;

		InvekosLayer refLe=lm.getReferenzLeLayer();
						
		try
		{
			SimpleFeatureCollection sfc=refLe.getFeatureSource().getFeatures();
			
			for(ISchlag schlag : fnn.getParzellen())
			{
				CodeA codeA=schlag.getCodeA();
				
				if(codeA!=null&&codeA.isAckerland())
				{
					Geometry schlagGeom=schlag.getGeometry();
						
					// A fresh iterator per parcel starts again at the first LE feature, and the
					// inner finally closes it even if an intersection throws.
					iter=sfc.features();
					
				    try
				    {
				    	while (iter.hasNext())
						{
							SimpleFeature f = iter.next();		
								
							Geometry leGeom=(Geometry) f.getDefaultGeometry();
							
							Geometry intersectGeom=schlagGeom.intersection(leGeom);
								
							// Disjoint shapes, or shapes that only touch along an edge or at a
							// point, give a zero-area intersection and add nothing.
							if(intersectGeom.getArea()>0)
							{							
								flaechensumme+=intersectGeom.getArea();							
							}
						}
				    }
				    finally
				    {
				    	iter.close();
				    }			    
				}
			}
		}
		catch(IOException e)
		{
			logger.error("Fehler beim Berechnen der LE-Flächensummen!", e);
		}
		finally
		{
			if (iter != null) iter.close();		
		}		
			
		return areaRounder.toDomainAreaUnit(flaechensumme);			
	}
		
	public Double calculateBracheFlaechensumme()
	{
		double gesamtBrache=0;		
		
		for(ISchlag schlag : fnn.getParzellen())
		{				
			if(schlag.getCodeA()!=null
					&&schlag.getCodeA().isBrache()) //Brache
			{								
				gesamtBrache+=schlag.getGroesse();				
			}
		}
								
		return gesamtBrache;
	}
	
	public Double calculateGrasFlaechensumme()
	{
		double gesamtGras=0;
		
		for(ISchlag schlag : fnn.getParzellen())
		{			
			if(schlag.getCodeA()!=null
					&&schlag.getCodeA().isGras())
			{								
				gesamtGras+=schlag.getGroesse();				
			}
		}
		
		return gesamtGras;
	}
	
	/**
	 * The three flags are ORed, so each parcel adds its size once; for example, a 2.0 parcel that
	 * is both Gras and Leguminose adds 2.0, not 4.0.
	 */
	public Double calculateGrasBracheLeguminoseFlaechensumme()
	{
		double flaechensumme=0;
		
		for(ISchlag schlag : fnn.getParzellen())
		{			
			if(schlag.getCodeA()!=null
					&&(schlag.getCodeA().isGras()
							||schlag.getCodeA().isBrache()
							||schlag.getCodeA().isLeguminose()))
			{								
				flaechensumme+=schlag.getGroesse();				
			}
		}
		
		return flaechensumme;
	}
		
	@Override
	public double calculateZwischenfruchtFlaechensumme()
	{
		double flaechensumme=0;

		for(ISchlag schlag : fnn.getParzellen())
		{
			// Unlike the getGroesse-based sums above, this total is built from getGroesseM2.
			String aukm=schlag.getStringCodeB();
			
			if(aukm!=null&&(aukm.equals("ZF")||aukm.equals("US")))
			{
				// Only a code of exactly "ZF" or "US" counts; a comma list such as "ZF,US" does
				// not match here. The area is the m² size minus the LE area, e.g. 12000 - 300 =
				// 11700. A null LE area counts as 0.
				Double leFlaeche=schlag.getLEFlaeche();
				double ktaFlaeche=schlag.getGroesseM2()-(leFlaeche!=null ? leFlaeche : 0.0);
				flaechensumme+=ktaFlaeche;
			}
		}
		
		System.out.println("FLÄCHENSUMME ZFUS: "+flaechensumme);
		
		return flaechensumme;
	}
	
	/**
	 * Builds a map from LE code to area, using only parcels that pass the static isAckerlandOevf
	 * check on their CodeA. A parcel outside the home region adds its stored LE area to the
	 * configured default LE type, and only if its FLIK starts with "DE". A parcel inside the
	 * region is intersected with every LE feature, and each intersection area goes under the
	 * feature's CODE. The map is also stored in flaechensummenForLEs for getFlaechensummeForLE.
	 */
	public HashMap<String, Double> calculateFlaechensummenForLEs()
	{
		HashMap<String, Double> leFlaechensummen=new HashMap<String, Double>();
		SimpleFeatureIterator iter=null;

		InvekosLayer refLe=lm.getReferenzLeLayer();

		try
		{
			SimpleFeatureCollection sfc=refLe.getFeatureSource().getFeatures();
			
			for(ISchlag schlag : fnn.getParzellen())
			{		
				boolean schlagIsAckerlandOevf=CodeA.isAckerlandOevf(schlag.getCodeA());
				
				if(schlagIsAckerlandOevf)
				{
					/*
					 * Für die referenzflächenrelevanten Kulturarten ("isAckerlandOevf") wird geprüft, ob der Schlag im Saarland liegt.
					 * Deutsche Schläge außerhalb werden mit ihrer LE-Fläche dem Standard-LE-Typ zugerechnet; nur Schläge im Saarland
					 * werden mit den LE-Geometrien verschnitten.
					 */
					
					if(!schlag.isAusHeimatErzeugerregion())
					{
						logger.info("Schlag liegt außerhalb des Saarlandes. Ist es ein deutscher Schlag?");
						
						if(schlag.getFLIK().startsWith("DE"))
						{
							String defaultLeTyp=appConf.getDefaultLeTyp();
							Double leFlaeche=schlag.getLEFlaeche();
							
							// Counting a missing LE area as 0 still creates the default-type
							// entry; for example, a first such parcel with null LE area puts 0.0.
							if(leFlaeche==null)
							{
								leFlaeche=0.0;
							}
							
							if(leFlaechensummen.get(defaultLeTyp)!=null)
							{				  		
								double flaeche=leFlaechensummen.get(defaultLeTyp);
								flaeche+=leFlaeche;							
								leFlaechensummen.put(defaultLeTyp, flaeche);						
							}
							//Schlag ist der erste, der diesem LE-Typ angehört
							else
							{				  						
								leFlaechensummen.put(defaultLeTyp, leFlaeche);
							}
						}												
					}
					//Schlag liegt innerhalb des Saarlandes
					else
					{					
						Geometry schlagGeom=schlag.getGeometry();
				
						iter=sfc.features();
						
					    try
					    {
					    	while (iter.hasNext()){
	
								SimpleFeature f = iter.next();		
									
								// String.valueOf turns a missing CODE attribute into the key
								// "null" instead of throwing.
								String code=String.valueOf(f.getAttribute("CODE"));
									
								Geometry leGeom=(Geometry) f.getDefaultGeometry();
								
								Geometry intersectGeom=schlagGeom.intersection(leGeom);
								
								if(intersectGeom.getArea()>0)
								{							
									//Eintrag für LE-Code existiert schon
									if(leFlaechensummen.get(code)!=null)
									{				  		
										double flaeche=leFlaechensummen.get(code);
										flaeche+=intersectGeom.getArea();							
										leFlaechensummen.put(code, flaeche);						
									}
									//Schlag ist der erste, der diesem LE-Typ angehört
									else
									{				  						
										leFlaechensummen.put(code, intersectGeom.getArea());
									}
								}
								else
								{
									//damit der LE-Code schon einmal in der HashMap enthalten ist, wird die Fläche auf 0.0 gesetzt
									if(leFlaechensummen.get(code)==null)
									{
										leFlaechensummen.put(code, 0.0);
									}
								}
							}
					    }
					    finally
					    {
					    	iter.close();
					    }			    
					}
				}								
			}
		}
		catch(IOException e)
		{
			logger.error("Fehler beim Berechnen der LE-Flächensummen!", e);
		}
		finally
		{
			if (iter != null) iter.close();		
		}				
		
		// This assignment also runs after a caught IOException, so the stored map then holds only
		// what was gathered before the failure.
		this.flaechensummenForLEs=leFlaechensummen;

		return leFlaechensummen;
	}
	
	/**
	 * Reads the map stored by the last calculateFlaechensummenForLEs call. A code that has no
	 * entry gives 0.0 instead of a rounded value.
	 */
	@Override
	public double getFlaechensummeForLE(String id)
	{
		if(flaechensummenForLEs.get(id)==null)
		{
			return 0.0;
		}			
		
		//Rundung auf 4 Nachkommastellen, damit keine Gleitkomma-Artefakte in der Ausgabe erscheinen
		return areaRounder.roundTo(flaechensummenForLEs.get(id), 4);
	}
	
	/**
	 * With kta null every parcel is tested against the subcodes; otherwise only parcels whose
	 * CodeA integer equals kta are tested. Each matching parcel adds its full getGroesse once,
	 * however many of its subcodes match; for example, a 3.0 parcel coded "ZF,US" with subcodes
	 * {ZF, US} adds 3.0, not 6.0.
	 */
	@Override
	public Double calculateFlaechensummeForKtaAndSubcode(Integer kta, Collection<String> subcodes)
	{
		double flaechensumme=0;
		
		for(ISchlag schlag : fnn.getParzellen())
		{
			if(kta!=null)
			{
				CodeA codeA=schlag.getCodeA();
				
				if(codeA!=null&&codeA.getCodeAsInt().equals(kta))
				{
					flaechensumme+=this.calculateSchlagGroesseForSubcode(schlag, subcodes);
				}
			}
			//evaluate all KTAs
			else
			{
				flaechensumme+=this.calculateSchlagGroesseForSubcode(schlag, subcodes);
			}	

		}
		
		return flaechensumme;
	}
	
	/**
	 * Splits the parcel's CodeB text at commas through listUtil and keeps only the entries
	 * contained in subcodes. It returns getGroesse if any remain and 0.0 otherwise. retainAll
	 * removes from the list that listUtil returns, so that list must allow removal.
	 */
	private Double calculateSchlagGroesseForSubcode(ISchlag schlag, Collection<String> subcodes)
	{
		String schlagCodeB=schlag.getStringCodeB();
		
		List<String> schlagSubcodes=listUtil.createListFromCommaSeparatedStrings(schlagCodeB);
		
		schlagSubcodes.retainAll(subcodes);
				
		return schlagSubcodes.isEmpty() ? 0.0 : schlag.getGroesse(); //ist im Schlag ein CodeB vorhanden, das gesucht wird?		
	} 
	
	/**
	 * Keys are CodeA integers and values are getGroesseM2 sums. For example, two Ackerland parcels
	 * of code 115 with 5000 and 3000 m² give 115 → 8000.
	 */
	@Override
	public HashMap<Integer, Double> getAckerlandKulturarten()
	{
		HashMap<Integer, Double> ackerlandKulturartenListe=new HashMap<>();
		
		for(ISchlag schlag : fnn.getParzellen())
		{
			CodeA codeA=schlag.getCodeA();
			
			if(codeA!=null&&codeA.isAckerland())
			{
			  	int id=codeA.getCodeAsInt();					  			  		
						  			  	
			  	if(!ackerlandKulturartenListe.keySet().contains(id))
			  	{				  		
			  		ackerlandKulturartenListe.put(id, schlag.getGroesseM2());				  		
			  	}
			  	else
			  	{
			  		Double area=ackerlandKulturartenListe.get(id);
			  		area+=schlag.getGroesseM2();
			  		
			  		ackerlandKulturartenListe.put(id, area);
			  	}
			}
		}
		
		return ackerlandKulturartenListe;
	}
	
	
	/**
	 * Same accumulation as getAckerlandKulturarten without the Ackerland filter, so every parcel
	 * that has a CodeA counts.
	 */
	@Override
	public HashMap<Integer, Double> getAllCurrentKulturarten() 
	{
		HashMap<Integer, Double> kulturartenListe=new HashMap<Integer, Double>();
		
		for(ISchlag schlag : fnn.getParzellen())
		{
			CodeA codeA=schlag.getCodeA();
			
			if(codeA!=null)
			{
				int id=codeA.getCodeAsInt();
					
				//Eintrag existiert noch nicht
			  	if(!kulturartenListe.keySet().contains(id))
			  	{			  					  		
			  		kulturartenListe.put(id, schlag.getGroesseM2());				  		
			  	}
			  	//Eintrag existiert schon
			  	else
			  	{				  				  		
			  		Double area=kulturartenListe.get(id);
			  		area+=schlag.getGroesseM2();
			  		
			  		kulturartenListe.put(id, area);
			  	}
			}		  		
		}
		
		return kulturartenListe;
	}
	
	/**
	 * Adds getGroesse per crop group code for Ackerland parcels. Parcels with no CodeA, a
	 * non-Ackerland CodeA or an empty group code are only logged. Every group code found in
	 * codelisteA is then ensured a key, with 0.0 when no parcel contributed, so the map covers all
	 * groups in the list.
	 */
	@Override
	public HashMap<String, Double> getAckerlandflaechenForKulturartengruppen()
	{
		HashMap<String, Double> ackerflaechen=new HashMap<>();
		
		for(ISchlag schlag : fnn.getParzellen())
		{
			CodeA codeA=schlag.getCodeA();
			
			if(codeA!=null)
			{
				if(codeA.isAckerland())
				{
					codeA.getCode();
					String ktgCode=null;
					ktgCode=codeA.getKtgCode();
					
					if(ktgCode!=null&&(!ktgCode.equals(""))&&(!ktgCode.isEmpty()))
					{
						double flaeche=schlag.getGroesse();
						
						//wenn für einen CodeA -Kulturartenwert bereits ein Flächeneintrag in der Map vorhanden ist...
				  		if(ackerflaechen.containsKey(ktgCode))
				  		{
				  			double flaecheForCode=ackerflaechen.get(ktgCode);
				  			flaecheForCode+=flaeche;
				  			ackerflaechen.put(ktgCode, flaecheForCode);
				  		}
				  		else
				  		{
				  			ackerflaechen.put(ktgCode, flaeche);
				  		}
					}
					else
					{
						logger.info("Für CodeA mit ID '"+codeA.getCode()+"' gibt es keine Kulturartengruppen-Informationen!");					
					}	  		
				}
				else
				{
					logger.info("CodeA mit ID '"+codeA.getCode()+"' ist kein Ackerland, wird somit nicht für die KTG-Berechnung berücksichtigt!");
				}
			}
			else
			{
				logger.info("Schlag "+schlag.getSchlagNummer()+" hat keinen CodeA! Der Schlag wird nicht für die Berechnung der KTG-Fläche berücksichtigt!");
			}			
		}	  	  		  
	  
		//Kulturartengruppen ohne Flächeneintrag werden mit 0.0 ergänzt
		for(CodeA codeA : codelisteA.getList())
		{
			String ktgCode=codeA.getKtgCode();
			
			if(!ackerflaechen.containsKey(ktgCode))
			{
				ackerflaechen.put(ktgCode, 0.0);
			}
		}
				
		return ackerflaechen;
	}
	
	@Override
	public double calculateLeguminoseFlaechensumme()
	{
		double leguminoseFlaeche=0;
		
		for(ISchlag schlag : fnn.getParzellen())
		{
			CodeA codeA=schlag.getCodeA();
			
			if(codeA!=null)
			{
				if(codeA.isLeguminose())
				{
					leguminoseFlaeche+=schlag.getGroesse();
				}
			}
		}
		
		return leguminoseFlaeche;
	}
	
	/**
	 * Linear scan of codelisteA that returns the group name of the first CodeA with that group
	 * code, or "" when none matches. String.valueOf turns a null argument into the text "null"
	 * before comparing.
	 */
	@Override
	public String getKulturartengruppenBezeichnung(String ktgCode)
	{
		String bezeichnung="";

		for(CodeA codeA : codelisteA.getList())
		{
			String divcode=codeA.getKtgCode();
			
			if(String.valueOf(ktgCode).equals(divcode))
			{
				bezeichnung=codeA.getKtgName();
				break;
			}
		}
		
		return bezeichnung;
	}
	
	//----------------------Flächensummen laut Kulturartengruppen
	
	/*
	 * Für jede Kulturart wird die Fläche über alle Schläge nach Nutzungsart (Ackerland, Dauergrünland, Dauerkulturen,
	 * sonstige LF, Stilllegung) aufsummiert und anschließend ihr Anteil an der LF gesetzt.
	 */
	public void computeKulturartenflaechenSummen()
	{							
		// New maps on each call discard the previous sums. The five checks are separate ifs, so a
		// parcel adds to every group whose flag its CodeA carries.
		flaechenStilllegung=new HashMap<>();
		flaechenAckerkulturen=new HashMap<>();
		flaechenDGL=new HashMap<>();
		flaechenDauerkulturen=new HashMap<>();
		flaechenSonstigeLF=new HashMap<>();
				
		for(ISchlag schlag : fnn.getParzellen())
		{		
			CodeA codeA=schlag.getCodeA();
			
			if(codeA!=null)
			{
				if(codeA.isAckerland())
				{
					this.addFlaecheIntoHashMap(flaechenAckerkulturen, schlag);
				}
				
				if(codeA.isGruenland()) //Dauergrünland
				{
					this.addFlaecheIntoHashMap(flaechenDGL, schlag);
				}
				
				if(codeA.isDauerkultur()) 
				{
					this.addFlaecheIntoHashMap(flaechenDauerkulturen, schlag);
				}
				
				if(codeA.isKtaSummen_sonstigeLF())
				{
					this.addFlaecheIntoHashMap(flaechenSonstigeLF, schlag);
				}
				
				if(codeA.isKtaSummen_Stilllegung())
				{
					this.addFlaecheIntoHashMap(flaechenStilllegung, schlag);
				}
			}			
		}
		
		// Shares are set only after all parcels are summed, because each one needs the final area
		// of its key.
		this.computeAnteilAnLF(flaechenAckerkulturen);
		this.computeAnteilAnLF(flaechenDGL);
		this.computeAnteilAnLF(flaechenDauerkulturen);		
		this.computeAnteilAnLF(flaechenSonstigeLF);		
		this.computeAnteilAnLF(flaechenStilllegung);
	}
	
	/**
	 * These getters return the field maps themselves; they stay null until
	 * computeKulturartenflaechenSummen has run.
	 */
	public HashMap<CodeA, Double> getFlaechensummemAckerkulturen()
	{
		return this.flaechenAckerkulturen;
	}
	
	public HashMap<CodeA, Double> getFlaechensummenStilllegung()
	{
		return this.flaechenStilllegung;
	}

	public HashMap<CodeA, Double> getFlaechensummenDGL()
	{
		return this.flaechenDGL;
	}
	
	public HashMap<CodeA, Double> getFlaechensummenDauerkulturen()
	{
		return this.flaechenDauerkulturen;
	}
	
	public HashMap<CodeA, Double> getFlaechensummenSonstigeLF()
	{
		return this.flaechenSonstigeLF;
	}
	
	@Override
	public HashMap<CodeA, Double> getFlaechensummenSonstige() {
		return null;
	}

	@Override
	public HashMap<CodeA, Double> getFlaechensummenWeinbau() {
		return null;
	}

	@Override
	public HashMap<CodeA, Double> getFlaechensummenLandwirtschaft() {
		return null;
	}	
	
	/**
	 * Gets the LF total once, then writes each key's percentage share into the CodeA object
	 * through setAnteilAnLf. The map keeps the areas, and the shares live on the keys.
	 */
	protected void computeAnteilAnLF(HashMap<CodeA, Double> ktgHashMap)
	{
		double lf=this.calculateBeihilfefaehigeLfFlaechensumme();
		
		for(CodeA ca : ktgHashMap.keySet())
		{
			//Kulturartenfläche
			double flaecheKta=ktgHashMap.get(ca);	
						
			double anteilKtaProzent=calculateProzentualerAnteilAnLF(lf, flaecheKta);
		
			ca.setAnteilAnLf(anteilKtaProzent);			
		}
	}
	
	/**
	 * Single-area overload; it fetches the LF total on every call, so calculateFlaechensummen
	 * recomputes it once per result entry.
	 */
	private double computeAnteilAnLF(Double flaeche)
	{
		double lf=this.calculateBeihilfefaehigeLfFlaechensumme();
		
		return calculateProzentualerAnteilAnLF(lf, flaeche);
	}
		
	/**
	 * 
	 * @param getSubcodesFromSchlag liefert die (ggf. kommagetrennten) Subcodes eines Schlags
	 * @return Berechnet die Flächensummen für eine Gruppe von CodeB-Feldern. Dabei wird pro Schlag die Fläche jeweils pro Subcode/CodeB  
	 * zur Gesamtfläche aufaddiert. Ist ein Schlag mit verschiedenen Subcodes gekennzeichnet wird jede Subcode-Fläche jeweils um die Schlagfläche erhöht.
	 */
	private List<FlaechenSumme> calculateFlaechensummen(Function<ISchlag, String> getSubcodesFromSchlag)
	{
		// A parcel with a comma list adds its full size to each trimmed code; for example, a 2.5
		// parcel coded "ZF, US" adds 2.5 to ZF and 2.5 to US. A single code is used as given,
		// without trimming.
		Map<String, Double> flaechensummen=new HashMap<>();
		
		for(ISchlag schlag : fnn.getParzellen())
		{						
			String subcodes=getSubcodesFromSchlag.apply(schlag);			
			double summe=schlag.getGroesse();
			
			if(subcodes!=null&&!"".equals(subcodes))
			{
				//muss nur ausgeführt werden, falls das Feld im Schlag mit mehr als einem Code gefüllt ist. Dabei müssen je Schlag mehrere 
				//Maßnahmeflächen separat erhöht werden. 
				if(subcodes.contains(",")) 
				{
					String[] ss=subcodes.split(",");
					
					for(String code : ss)
					{
						String codeEntry=code.trim();
												
						if(flaechensummen.containsKey(codeEntry))
						{
							summe=flaechensummen.get(codeEntry);
							summe+=schlag.getGroesse();
							flaechensummen.put(codeEntry, summe);
						}
						else
						{
							flaechensummen.put(codeEntry, schlag.getGroesse());
						}
					}
				}
				else 
				{
					//es existiert schon ein Eintrag mit dem gleichen Subcode
					if(flaechensummen.containsKey(subcodes))
					{
						summe=flaechensummen.get(subcodes);
						summe+=schlag.getGroesse();
						flaechensummen.put(subcodes, summe);
					}
					else //Subcode tritt zum ersten Mal auf
					{
						flaechensummen.put(subcodes, schlag.getGroesse());
					}	
				}
			}
			else
			{
				logger.info("Keine Subcodes für Schlag '"+schlag.getSchlagNummer()+"'.");
			}
		}
				
		// The list follows HashMap iteration order, which is unspecified; codes not found in
		// codelisteB are labelled "unbekannt".
		List<FlaechenSumme> fs=new ArrayList<>();
		
		for(String entry : flaechensummen.keySet())
		{
			FlaechenSumme fsumme=new FlaechenSumme();			
			fsumme.setCode(entry);			
			fsumme.setFlaecheHa(flaechensummen.get(entry));
			fsumme.setAnteilLf(this.computeAnteilAnLF(flaechensummen.get(entry)));
			
			CodeB codeB=codelisteB.getByCode(entry);
			
			if(codeB!=null)
			{
				fsumme.setBezeichnung(codelisteB.getByCode(entry).getBezeichnung());									
			}
			else
			{
				fsumme.setBezeichnung("unbekannt");				
			}							
						
			fs.add(fsumme);		
		}
				
		return fs;		
	}
	
	/**
	 * getDZ exists only on ISchlagSL, so every parcel must be of that type or the cast throws.
	 */
	public List<FlaechenSumme> calculateDZFlaechensummen()
	{	
		return calculateFlaechensummen(s -> ((ISchlagSL) s).getDZ());
	}
	
	public List<FlaechenSumme> calculateAukmFlaechensummen()
	{		
		return calculateFlaechensummen(s -> s.getAUKM());
	}

	@Override
	public double getGesamtflaecheAckerschlaegeWithoutTeiloekologBewirtschaftung()
	{
		return this.getGesamtflaecheAckerschlaege();
	}

	/**
	 * Parcels smaller than minimumArea are logged and skipped even when their code is listed; for
	 * example, minimumArea 0.3 excludes a 0.25 parcel. minimumArea is unboxed in the comparison
	 * and must not be null.
	 */
	public double calculateFlaechensummeForGivenKtas(Collection<Integer> bracheKulturarten, Double minimumArea)
	{
		double flaechensumme=0;
			
		for(ISchlag schlag : fnn.getParzellen())
		{							
			if(schlag.getGroesse()>=minimumArea)
			{
				CodeA codeA=schlag.getCodeA();
				
				if(codeA!=null)
				{
					if(bracheKulturarten.contains(codeA.getCodeAsInt()))
					{
						flaechensumme+=schlag.getGroesse();					
					}										
				}
				
			}
			else
			{
				logger.info("calculateFlaechensummeForGivenKtas: Schlag "+schlag.getSchlagNummer()+" wird nicht für Flächensumme berücksichtigt, da Fläche < "+minimumArea+" (Schlagfläche: "+schlag.getGroesse()+")");
			}
		}	
				
		return flaechensumme;
	}

	/**
	 * Groups getGroesse of Ackerland parcels, excluding fallow, by crop group code and returns the
	 * groups ordered from largest to smallest area.
	 */
	@Override
	public Map<String, Double> computeFlaechensummenForHauptfruchtarten()
	{
		HashMap<String, Double> hauptkulturen=new HashMap<>();
			
		for(ISchlag schlag : fnn.getParzellen())
		{
			CodeA codeA=schlag.getCodeA();
							
			//nur Ackerland-Kulturen, wobei Brachen unberücksichtigt bleiben
			if(codeA!=null&&codeA.isAckerlandOhneBrache())
			{
				String divCode=codeA.getKtgCode();
				double groesse=schlag.getGroesse();
				
				if(hauptkulturen.containsKey(divCode))
				{
					double flaechensumme=hauptkulturen.get(divCode);
					flaechensumme+=groesse;
					hauptkulturen.put(divCode, flaechensumme);
				}
				else
				{
					hauptkulturen.put(divCode, groesse);
				}								
			}		
		}
		
		//Hauptkulturarten und ihre Flächensummen werden absteigend nach Flächensumme sortiert
		return sortHashMapAccordingToDoubleValue(hauptkulturen);
	}
	
	/**
	 * Sorts the values in descending order, then for each sorted value scans the map and copies
	 * every entry with an equal value into a LinkedHashMap, whose insertion order keeps the
	 * ranking. With ties, such as A=3.0, B=3.0, C=1.0, both passes for 3.0 put A and B. Putting a
	 * key again does not move it, so the result is A and B in map order, then C.
	 */
	private Map<String, Double> sortHashMapAccordingToDoubleValue(HashMap<String, Double> hauptkulturen)
	{
		ArrayList<Double> list=new ArrayList<Double>();
		LinkedHashMap<String, Double> sortedHauptkulturen=new LinkedHashMap<>();
		
			for (Map.Entry<String, Double> entry : hauptkulturen.entrySet())
			{
			    list.add(entry.getValue());			    
			}
			
			// Reversing the natural Double comparison gives descending order.
			Collections.sort(list, Collections.reverseOrder(new Comparator<Double>() {
			    @Override
			    public int compare(Double d1, Double d2)
			    {  
			        return Double.compare(d1, d2);
			    }
			}));			
			
			for(Double sortedDouble : list)
			{
				for (Map.Entry<String, Double> entry : hauptkulturen.entrySet())
				{
				    if(entry.getValue().equals(sortedDouble))
				    {
				    	sortedHauptkulturen.put(entry.getKey(), sortedDouble);
				    } 
				}				
			}
				
		return sortedHauptkulturen;
	}

	/**
	 * Each parcel is cast to Schlag so the predicate can take it, and a parcel of another ISchlag
	 * type makes the cast fail. The predicate's Boolean is unboxed in the if, so it must not
	 * return null.
	 */
	@Override
	public double computeFlaechensummeForAUKMMassnahme(Function<Schlag, Boolean> massnahme)
	{
		double sum=0;
		
		for(ISchlag ischlag : fnn.getParzellen())
		{		
			Schlag schlag=(Schlag) ischlag;
			
			if(massnahme.apply(schlag))
			{
				sum+=schlag.getGroesse();
			}
		}
		
		return sum;
	}

	/**
	 * The area from computeFlaechensummeForAUKMMassnahme is turned into an LF share by the
	 * single-area overload.
	 */
	@Override
	public double computeAnteilAnLFForAUKMMassnahme(Function<Schlag, Boolean> massnahme)
	{
		double sum=computeFlaechensummeForAUKMMassnahme(massnahme);
		double anteilAnLF=this.computeAnteilAnLF(sum);
		
		logger.info("Anteil der Flächensumme an der LF: "+anteilAnLF);
		
		return anteilAnLF;
	}

}
