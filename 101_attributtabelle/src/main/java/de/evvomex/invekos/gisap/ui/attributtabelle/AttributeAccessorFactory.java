/*
 * Singleton factory that builds the attribute accessors used by table columns. It injects the
 * feature edit helper and the active-map command executor where a variant needs them. Feature
 * accessors receive the table layer, domain object accessors receive a set-command factory, and
 * read-only variants receive fewer collaborators.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.features.FeatureEditHelper;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import java.util.function.BiConsumer;

import org.locationtech.udig.project.ILayer;
import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class AttributeAccessorFactory {

	private final FeatureEditHelper featureEditHelper;
	private final ActiveMapCommandExecutor commandExecutor;

	@Inject
	public AttributeAccessorFactory(FeatureEditHelper featureEditHelper, ActiveMapCommandExecutor commandExecutor) {
		this.featureEditHelper = featureEditHelper;
		this.commandExecutor = commandExecutor;
	}

	public AttributeAccessor createReadOnlyFeatureStringAttributeAccessor(String fieldName) {
		return new FeatureStringAttributeAccessor(fieldName, featureEditHelper);
	}

	public AttributeAccessor createFeatureStringAttributeAccessor(String fieldName, ILayer tableLayer) {
		// Same as the next overload, with no additional attribute changer.
		return new FeatureStringAttributeAccessor(fieldName, featureEditHelper, tableLayer, null);
	}

	public AttributeAccessor createFeatureStringAttributeAccessor(String fieldName, ILayer tableLayer,
			BiConsumer<SimpleFeature, Object> additionFeatureAttributesChanger) {
		return new FeatureStringAttributeAccessor(fieldName, featureEditHelper, tableLayer, additionFeatureAttributesChanger);
	}

	public AttributeAccessor createReadOnlyDomainObjectAttributeAccessor(String fieldName) {
		// No command factory and no executor are passed here, unlike the writable variant below.
		return new DomainObjectAttributeAccessor<>(fieldName, null, null);
	}

	public AttributeAccessor createDomainObjectAttributeAccessor(String fieldName,
			DomainObjectAttributSetCommandFactory<?, ?> setCommandFactory) {
		return new DomainObjectAttributeAccessor<>(fieldName, setCommandFactory, commandExecutor);
	}

	public AttributeAccessor createReadOnlyBeanObjectAttributeAccessor(String fieldName) {
		// Builds the same accessor class with the same argument as
		// createReadAndWriteBeanObjectAttributeAccessor.
		return new BeanObjectAttributeAccessor<>(fieldName);
	}

	public AttributeAccessor createReadAndWriteBeanObjectAttributeAccessor(String fieldName) {
		return new BeanObjectAttributeAccessor<>(fieldName);
	}

	public AttributeAccessor createDateFormatBeanObjectAttributeAccessor(String fieldName) {
		// The returned accessor reads and writes LocalDate values.
		return new BeanObjectDateAttributeAccessor<>(fieldName);
	}
}
