/*
 * Maps Schlag domain attributes to column names for one Guice singleton that gets the field-name
 * provider named SchlagFieldNameProvider. Most getters resolve a logical ID through the inherited
 * fieldNameProvider field, while several return fixed column names directly. It also implements
 * DomainAttributeMapperWithStatus.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.attributemapper;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapperWithStatus;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.features.FieldNameProvider;

@Singleton
public class SchlagDomainAttributeMapperSL extends SchlagDomainAttributeMapper implements DomainAttributeMapperWithStatus {

	@Inject
	public SchlagDomainAttributeMapperSL(@Named("SchlagFieldNameProvider") FieldNameProvider fieldNameProvider) {
		super(fieldNameProvider);
	}

	@Override
	public String getIdAttribute(){
		return "GIS_ID";
	}

	/**
	 * Not an override: only callers holding this SL type can read the previous-year Schlag number
	 * column.
	 */
	public String getSchlagNummerVorjahrAttribute(){
		return fieldNameProvider.getFieldNameByID("schlagnummer_vorjahr");
	}

	@Override
	public String getErosionsklasseAttribute() {
		return fieldNameProvider.getFieldNameByID("erosionsklasse");
	}

	@Override
	public String getLageAttribute() {
		return fieldNameProvider.getFieldNameByID("lage");
	}

	/**
	 * NICHT_ZA here, and FREMDFLIK, LE_ANTEIL, ZUSTAND and SPERRE below, bypass the field-name
	 * provider, so changing the provider's mapping does not move these columns.
	 */
	@Override
	public String getNichtaktivierungZAAttribute() {
		return "NICHT_ZA";
	}

	@Override
	public String getErlaeuterungAttribute() {
		return fieldNameProvider.getFieldNameByID("erlaeuterung");
	}

	@Override
	public String getGroesseAttribute() {
		return fieldNameProvider.getFieldNameByID("bruttogroesse");
	}

	@Override
	public String getGroesseVorjahrAttribute() {
		return fieldNameProvider.getFieldNameByID("bruttogroesse_vorjahr");
	}
	
	@Override
	public String getDglStatus() {
		return fieldNameProvider.getFieldNameByID("dglstatus");
	}

	@Override
	public String getDglEntstehung() {
		return fieldNameProvider.getFieldNameByID("dglentstehung");
	}

	@Override
	public String getDglGroesse() {
		return fieldNameProvider.getFieldNameByID("dglgroesse");
	}

	@Override
	public String getFremdschlagFLIKAttribute() {
		return "FREMDFLIK";
	}
	
	@Override
	public String getSaatgutAttribute() {
		return fieldNameProvider.getFieldNameByID("saatgut");
	}

	@Override
	public String getGroesseLEAttribute() {
		return "LE_ANTEIL";
	}

	/**
	 * Resolves the same logical ID as getErlaeuterungAttribute, so remark and explanation always
	 * name one and the same column.
	 */
	@Override
	public String getBemerkungAttribute() {
		return fieldNameProvider.getFieldNameByID("erlaeuterung");
	}
	
	@Override
	public String getDbZustandAttribute() {
		return "ZUSTAND";
	}
	
	@Override
	public String getSperre() {
		return "SPERRE";
	}

}
