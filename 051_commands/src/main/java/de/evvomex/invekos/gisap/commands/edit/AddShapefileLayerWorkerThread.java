package de.evvomex.invekos.gisap.commands.edit;

import org.locationtech.udig.project.internal.Layer;

/**
 * Diese Klasse führt das createLayer des {@link AddLayerToMapCommand} in einem separaten {@link Thread} durch.
 * Eine dabei auftretende Exception wird gemerkt und kann nach Ende des Threads abgefragt werden.
 */
class AddShapefileLayerWorkerThread extends Thread {

	private final AddLayerToMapCommand addShapefileLayerToMapCommand;

	private Layer createdLayer;

	private Exception exception;

	public AddShapefileLayerWorkerThread(AddLayerToMapCommand addShapefileLayerToMapCommand) {
		this.addShapefileLayerToMapCommand = addShapefileLayerToMapCommand;
	}

	/**
	 * Exactly one of createdLayer and exception is set. join in the caller makes both fields
	 * visible there without volatile.
	 */
	@Override
	public void run() {
		try {
			createdLayer = this.addShapefileLayerToMapCommand.createLayer();
		} catch (Exception e) {
			this.exception = e;
		}
	}

	public Exception getException() {
		return exception;
	}

	public Layer getCreatedLayer() {
		return createdLayer;
	}

}
