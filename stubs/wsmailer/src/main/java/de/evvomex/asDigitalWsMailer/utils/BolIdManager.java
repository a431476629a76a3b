/* Stand-in for the client library of the authority's BOL mail service (not the real library): the
 * BOL-ID the server assigned to a received package. */
package de.evvomex.asDigitalWsMailer.utils;

public class BolIdManager {

	private final Long bolId;

	public BolIdManager(Long bolId) {
		this.bolId = bolId;
	}

	public Long getBolId() {
		return bolId;
	}
}
