/*
 * Initialization step that hands Guice-injected services to InvekosLayersView; Activator registers
 * it with InitializationDirector. Guice builds it through the annotated constructor, and
 * initialize passes all six dependencies to the view's static method.
 */
package de.evvomex.invekos.gisap.ui.layertree;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.layertree.views.InvekosLayersView;
import de.evvomex.invekos.gisap.ui.layertree.views.LayerTreeViewsCreator;

public class InitializerInvekosLayersView implements Initializer {

    private final LayerManager layerManager;

    private final IvkGISFileManager ivkGISFileManager;

    private final LayerTreeViewsCreator layerTreeViewsCreator;

    private final IconCreatorUtil iconCreatorUtil;

    private final IvkGISConfigFiles configFiles;

    private final FileUtil fileUtil;

    @Inject
    public InitializerInvekosLayersView( LayerManager layerManager, IvkGISFileManager ivkGISFileManager, LayerTreeViewsCreator layerTreeViewsCreator, IconCreatorUtil iconCreatorUtil, IvkGISConfigFiles configFiles, FileUtil fileUtil ){
        this.layerManager = layerManager;
        this.ivkGISFileManager = ivkGISFileManager;
        this.layerTreeViewsCreator = layerTreeViewsCreator;
        this.iconCreatorUtil = iconCreatorUtil;
        this.configFiles = configFiles;
        this.fileUtil = fileUtil;
    }

    /**
     * {@inheritDoc}
     *
     * @see de.evvomex.invekos.gisap.init.Initializer#initialize()
     */
    @Override
    public void initialize() throws Exception {
        // The view receives these collaborators through this static call instead of its own
        // injection, so this initializer has to run before the view uses them. The arguments
        // follow the parameter order of injectDependecies.
        InvekosLayersView.injectDependecies(layerManager, ivkGISFileManager, layerTreeViewsCreator, iconCreatorUtil, configFiles, fileUtil);
    }

}
