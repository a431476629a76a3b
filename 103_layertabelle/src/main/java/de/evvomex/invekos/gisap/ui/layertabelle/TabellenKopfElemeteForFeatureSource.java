/*
 * Builds one read-only table column for each attribute in the feature source schema, except the
 * geometry attribute. Each column uses the attribute name for both of its texts and gets a sorter
 * named after the attribute's Java type.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import de.evvomex.invekos.gisap.tabellen.StaticTabellenkopfElemente;

import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;

/**
 * Erstellt die anzuzeigenden Spalten fuer den Datentyp des Layers.
 */
public class TabellenKopfElemeteForFeatureSource extends StaticTabellenkopfElemente {
	private final SimpleFeatureSource featureSource;

	public TabellenKopfElemeteForFeatureSource(SimpleFeatureSource featureSource) {
		this.featureSource = featureSource;
	}

	@Override
	protected void initElemente() {
		// The schema is read when the elements are initialized, not in the constructor.
		SimpleFeatureType schema = featureSource.getSchema();
		for (AttributeDescriptor desc : schema.getAttributeDescriptors()) {
			// Only the descriptor equal to the schema's default geometry is skipped.
			if (!desc.equals(schema.getGeometryDescriptor())) {
				addNewReadOnlyTabellenkopfElementFor(desc.getLocalName(), desc.getLocalName(),
						getSorterFromType(desc.getType()), 80, 1);
			}
		}
	}

	/**
	 * Ermittelt aus dem Java-Typ des Attributs den Namen des Sorters.
	 * 
	 * @return Name des zu verwendenden Sorter
	 */
	private String getSorterFromType(AttributeType type) {
		// For example, a String binding gives "TextSorter", an Integer binding gives
		// "IntegerSorter" and a Double binding gives "DoubleSorter".
		Class<?> javaTypeOfAttribute = type.getBinding();
		String sorterName;
		if (javaTypeOfAttribute.equals(String.class)) {
			sorterName = "TextSorter";
		} else {
			sorterName = new StringBuilder(String.valueOf(javaTypeOfAttribute.getSimpleName())).append("Sorter")
					.toString();
		}
		return sorterName;
	}

}
