-- The table DbQueries reads: one row per Antragspaket (.lal file) that the BOL received.
CREATE TABLE antragspaket (
	bol_id INTEGER PRIMARY KEY,
	as_id INTEGER NOT NULL,
	jahr INTEGER NOT NULL,
	lal_file_type VARCHAR(3) NOT NULL,
	datum DATE NOT NULL,
	lal_file BYTEA NOT NULL
);
