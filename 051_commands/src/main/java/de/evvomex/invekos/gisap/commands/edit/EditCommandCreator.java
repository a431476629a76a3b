package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.commands.SetMapCRSToConfiguredValueCommand;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNNDomainObjectFinder;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagFromFeatureFactory;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.internal.Layer;

public interface EditCommandCreator {

	/**
	 * Creates a command to update an 'Antragsschlag'.
	 * @param schlag to update
	 * @param codeA the new kulturart for 'schlag'
	 * @return a command object ready for execution
	 */
	SetKulturartInAntragsschlagCommand<Schlag> createSetKulturartInAntragsschlagCommand(Schlag schlag,CodeA codeA);
	
	/**
	 * Creates an {@code EditGeomWithFNNSchlagRefresher}
	 * @param schlagFromFeatureFactory
	 * @return a {@code EditGeomWithFNNSchlagRefresher} instance
	 */
	EditGeomWithFNNSchlagRefresher createEditGeomWithFNNSchlagRefresher(SchlagFromFeatureFactory<?>schlagFromFeatureFactory);
	
	/**
	 * Creates an {@code ReplaceSelectedSchlagGeometryFromFileCommand}
	 * @param filePath
	 * @return a {@code ReplaceSelectedSchlagGeometryFromFileCommand} instance
	 */
	public abstract ReplaceSelectedSchlagGeometryFromFileCommand createReplaceSelectedSchlagGeometryFromFileCommand(String filePath);
	
	/**
	 * Creates a {@code SetMapCRSToConfiguredValueCommand} instance
	 * @param mapToAdjust
	 * @return a {@code SetMapCRSToConfiguredValueCommand} instance
	 */
	public SetMapCRSToConfiguredValueCommand createSetMapCRSCommand(IMap mapToAdjust);
	
	/**
	 * Creates a {@code DeleteSelectedFeaturesCommand} instance
	 * @param deleteLayer the layer to delete from
	 * @param featureName a human readable Name used for user dialogs
	 * @param domainObjectFinder finds an domain object according to a feature id
	 * @param featureDeleteVeto vetoes to delete a feature
	 * @return the corresponding instance
	 */
	public abstract DeleteSelectedFeaturesCommand createDeleteSelectedFeaturesCommand(Layer deleteLayer, String featureName, FNNDomainObjectFinder<?> domainObjectFinder,FeatureDeleteVeto featureDeleteVeto);
	
	/**
	 * Creates a new instance of {@code SchlagMergeCommand}
	 * @param schlagInvekosLayer
	 * @param deleteFeatureCommandFactory
	 * @return a corresponding instance of {@code SchlagMergeCommand}
	 */
	public abstract SchlagMergeCommand createSchlagMergeCommand(Layer schlagInvekosLayer, DeleteFeatureCommandFactory deleteFeatureCommandFactory);
	
	/**
	 * Creates a {@code CopySelectedKorrekturhinweisCommand} instance
	 * @param targetFeatureStore the target feature store for the new Korrekturhinweis
	 * @return the corresponding instance
	 */
	CopySelectedKorrekturhinweisCommand createCopySelectedKorrekturhinweisCommand(SimpleFeatureStore targetFeatureStore);
}
