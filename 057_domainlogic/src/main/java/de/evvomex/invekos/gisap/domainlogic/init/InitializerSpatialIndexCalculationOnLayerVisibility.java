package de.evvomex.invekos.gisap.domainlogic.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.SnapLayerSpatialIndexCalculator;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.udig.layer.LayerMetaInfo;

import org.locationtech.udig.project.ILayerListener;
import org.locationtech.udig.project.LayerEvent;

/**
 * Registers listeners that calculate the spatial index of a layer when it becomes visible.
 *
 * @see SnapLayerSpatialIndexCalculator
 */
public class InitializerSpatialIndexCalculationOnLayerVisibility implements Initializer
{
	private final LayerManager layerManager;
	
	private final SnapLayerSpatialIndexCalculator spatialIndexCalculator;


	@Inject
	public InitializerSpatialIndexCalculationOnLayerVisibility(
			final LayerManager layerManager,
			final SnapLayerSpatialIndexCalculator spatialIndexCalculator)
	{
		this.layerManager = layerManager;
		this.spatialIndexCalculator = spatialIndexCalculator;
	}

	@Override
	public void initialize() throws Exception
	{
		for ( LayerMetaInfo layerMetaInfo : layerManager.getShowInTreeLayerInfo())
		{
			if ( !layerManager.isLuftbildLayer( layerMetaInfo))
			{
				registerSpatialIndexCalculationOnLayerVisibility( layerMetaInfo);
			}
		}
	}
	
	/**
	 * Register a layer listener for the {@link LayerMetaInfo} to calculate the spatial index
	 * for the current viewport bounds whenever the layer is made visible (changes from invisible to visible).
	 * <br />
	 * Layers without a uDig layer and aerial image layers are skipped.
	 * 
	 * @see	SnapLayerSpatialIndexCalculator
	 */
	private void registerSpatialIndexCalculationOnLayerVisibility( final LayerMetaInfo layerMetaInfo)
	{
		// Layers without a uDig layer get no listener, so they never get an index calculated on
		// visibility.
		if ( layerMetaInfo.hasUdigLayer() && !layerManager.isLuftbildLayer( layerMetaInfo))
		{
			layerMetaInfo.addUdigLayerListener( new ILayerListener()
			{
				@Override
				public void refresh( final LayerEvent event)
				{
					if ( event.getType() == LayerEvent.EventType.VISIBILITY)
					{
						// Only a false-to-true change counts, so repeated visible events are
						// ignored. Both values are dereferenced, so a VISIBILITY event must carry
						// non-null values.
						boolean wasLayerMadeVisible = event.getNewValue().equals( true) && event.getOldValue().equals( false);

						if ( wasLayerMadeVisible)
						{
							// Only the current viewport is indexed, so later panning is not
							// covered by this listener.
							spatialIndexCalculator.calculateIndexForLayerForCurrentViewportBounds( layerMetaInfo);
						}
					}
				}
			});
		}
	}

}
