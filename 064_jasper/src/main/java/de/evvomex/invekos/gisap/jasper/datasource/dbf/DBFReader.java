/*
 * Reads a whole dBase file into memory at construction and parses its header: record count, header
 * and record lengths, and one 32-byte field descriptor per field up to the 0x0D terminator.
 * Records are then read strictly in order. nextRecord decodes the record at nextRecordIndex, moves
 * past it and past any following records flagged deleted, and keeps it for getField. hasNextRecord
 * is correct only because skipDeletedRecords runs after every step.
 */
package de.evvomex.invekos.gisap.jasper.datasource.dbf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Liest die Datensätze einer dBase-III-Datei (.dbf) der Reihe nach. Gelöschte Datensätze werden
 * übersprungen. Feldwerte: Zeichen (C) als getrimmter String, Zahlen (N, F) als Long bzw. Double,
 * logische Werte (L) als Boolean, Datum (D) als Date; leere Felder als null.
 */
public class DBFReader {

	/**
	 * Each byte is one character of the ISO-8859-1 charset.
	 */
	private static final Charset CHARSET = StandardCharsets.ISO_8859_1;

	private final ByteBuffer data;
	private final int recordCount;
	private final int headerLength;
	private final int recordLength;
	private final List<Character> fieldTypes = new ArrayList<>();
	/**
	 * Per field: start within the record, width in bytes, and number of decimals.
	 */
	private final List<int[]> fieldLayout = new ArrayList<>(); // offset, length, decimals

	private int nextRecordIndex;
	private Object[] currentRecord;

	public DBFReader(String fileName) throws JDBFException {
		try {
			data = ByteBuffer.wrap(Files.readAllBytes(Paths.get(fileName))).order(ByteOrder.LITTLE_ENDIAN);
		} catch (IOException e) {
			throw new JDBFException("Datei kann nicht gelesen werden: " + fileName, e);
		}
		if (data.limit() < 32) {
			throw new JDBFException("Keine dBase-Datei: " + fileName);
		}
		// The header is little-endian: a 32-bit record count at byte 4, and 16-bit header and
		// record lengths at bytes 8 and 10, masked to read them as unsigned.
		recordCount = data.getInt(4);
		headerLength = data.getShort(8) & 0xFFFF;
		recordLength = data.getShort(10) & 0xFFFF;
		int offset = 1; // the deletion flag comes first in each record
		// Descriptors start at byte 32, 32 bytes each; the loop stops at the terminator byte or
		// when a descriptor would run past the header length.
		for (int pos = 32; pos + 32 <= headerLength && data.get(pos) != 0x0D; pos += 32) {
			// Type letter at byte 11, unsigned width at 16 and decimals at 17. Example: fields of
			// widths 10 and 8 get offsets 1 and 11.
			int length = data.get(pos + 16) & 0xFF;
			fieldTypes.add((char) data.get(pos + 11));
			fieldLayout.add(new int[] { offset, length, data.get(pos + 17) & 0xFF });
			offset += length;
		}
		// Places the index on the first record not flagged deleted before any read.
		skipDeletedRecords();
	}

	public boolean hasNextRecord() {
		return nextRecordIndex < recordCount;
	}

	/**
	 * Liest den nächsten Datensatz; er ist danach auch über getField erreichbar.
	 */
	public Object[] nextRecord() throws JDBFException {
		if (!hasNextRecord()) {
			throw new JDBFException("Kein weiterer Datensatz");
		}
		// Example: headerLength 97, recordLength 19 and index 2 give start 97 + 2 × 19 = 135.
		int start = headerLength + nextRecordIndex * recordLength;
		// A file shorter than the header announces fails here instead of reading past the buffer.
		if (start + recordLength > data.limit()) {
			throw new JDBFException("Datei endet vor Datensatz " + (nextRecordIndex + 1));
		}
		Object[] record = new Object[fieldLayout.size()];
		for (int i = 0; i < record.length; i++) {
			int[] layout = fieldLayout.get(i);
			byte[] raw = new byte[layout[1]];
			data.get(start + layout[0], raw);
			record[i] = toValue(fieldTypes.get(i), new String(raw, CHARSET).trim(), layout[2]);
		}
		// Advanced only after every field decoded; if a value cannot be converted, the index stays
		// and the next call fails on the same record.
		nextRecordIndex++;
		skipDeletedRecords();
		currentRecord = record;
		return record;
	}

	/**
	 * Wert des Feldes mit dem Index im zuletzt gelesenen Datensatz (null vor dem ersten).
	 */
	public Object getField(int index) {
		return currentRecord == null ? null : currentRecord[index];
	}

	private void skipDeletedRecords() {
		// Stops at the record count, at the end of the data, or at a record whose flag byte is not
		// '*', the deletion mark.
		while (hasNextRecord() && headerLength + nextRecordIndex * recordLength < data.limit()
				&& data.get(headerLength + nextRecordIndex * recordLength) == '*') {
			nextRecordIndex++;
		}
	}

	private Object toValue(char type, String text, int decimals) throws JDBFException {
		// Blank fields of any type trim to empty text and give null.
		if (text.isEmpty()) {
			return null;
		}
		try {
			switch (Character.toUpperCase(type)) {
			case 'N':
			case 'F':
				// No decimals and no point gives a Long, otherwise a Double, e.g. "42" becomes 42L
				// and "3.50" becomes 3.5.
				return decimals == 0 && !text.contains(".") ? (Object) Long.valueOf(text) : (Object) Double.valueOf(text);
			case 'L':
				// A first character of Y, y, T or t gives true, and N, n, F or f gives false;
				// anything else, such as "?", gives null.
				return "YyTt".indexOf(text.charAt(0)) >= 0 ? Boolean.TRUE : "NnFf".indexOf(text.charAt(0)) >= 0 ? Boolean.FALSE : null;
			case 'D':
				// Dates are stored as eight digits: year, month, day.
				return new SimpleDateFormat("yyyyMMdd").parse(text);
			default:
				// C and all other types stay as trimmed text.
				return text;
			}
		} catch (NumberFormatException | ParseException e) {
			// Bad numbers or dates become a JDBFException carrying the text and the type letter.
			throw new JDBFException("Ungültiger Wert '" + text + "' für Feldtyp " + type, e);
		}
	}
}
