/* Stand-in for GeoTools (not the real library): reads and writes dBase III (.dbf) attribute tables: C text, N/F numbers, L logical, D date. */
package org.geotools.data.shapefile.dbf;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * GeoTools has no single DbaseFile class; its dBase reading and writing are split over
 * DbaseFileHeader, DbaseFileReader and DbaseFileWriter.
 */
public final class DbaseFile {

	/** One column of the table. */
	public static final class Field {
		public final String name;
		public final char type;
		public final int length;
		public final int decimals;

		public Field(String name, char type, int length, int decimals) {
			this.name = name;
			this.type = type;
			this.length = length;
			this.decimals = decimals;
		}

		/** The Java type the values of this column are read as. */
		public Class<?> binding() {
			switch (type) {
			case 'C':
				return String.class;
			case 'N':
			case 'F':
				if (decimals == 0) {
					return length < 10 ? Integer.class : length < 19 ? Long.class : BigInteger.class;
				}
				return Double.class;
			case 'L':
				return Boolean.class;
			case 'D':
				return Date.class;
			default:
				return String.class;
			}
		}
	}

	public final List<Field> fields = new ArrayList<>();
	public final List<Object[]> records = new ArrayList<>();

	private DbaseFile() {
	}

	public DbaseFile(List<Field> fields) {
		this.fields.addAll(fields);
	}

	public static DbaseFile read(File file, Charset charset) throws IOException {
		ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		if (buffer.limit() < 32) {
			throw new IOException("File too short for a dBase header: " + file);
		}
		DbaseFile dbf = new DbaseFile();
		int numRecords = buffer.getInt(4);
		int headerLength = buffer.getShort(8) & 0xffff;
		int recordLength = buffer.getShort(10) & 0xffff;
		for (int offset = 32; offset + 32 <= headerLength && buffer.get(offset) != 0x0D; offset += 32) {
			byte[] nameBytes = new byte[11];
			buffer.position(offset);
			buffer.get(nameBytes);
			int end = 0;
			while (end < 11 && nameBytes[end] != 0) {
				end++;
			}
			String name = new String(nameBytes, 0, end, charset).trim();
			char type = (char) buffer.get(offset + 11);
			int length = buffer.get(offset + 16) & 0xff;
			int decimals = buffer.get(offset + 17) & 0xff;
			dbf.fields.add(new Field(name, Character.toUpperCase(type), length, decimals));
		}
		for (int r = 0; r < numRecords; r++) {
			int start = headerLength + r * recordLength;
			if (start + recordLength > buffer.limit()) {
				break;
			}
			Object[] values = new Object[dbf.fields.size()];
			int position = start + 1;
			for (int f = 0; f < values.length; f++) {
				Field field = dbf.fields.get(f);
				byte[] raw = new byte[field.length];
				buffer.position(position);
				buffer.get(raw);
				values[f] = parse(field, new String(raw, charset));
				position += field.length;
			}
			if (buffer.get(start) != '*') {
				dbf.records.add(values);
			}
		}
		return dbf;
	}

	private static Object parse(Field field, String text) {
		String value = text.trim();
		switch (field.type) {
		case 'C':
			return rtrim(text);
		case 'N':
		case 'F':
			if (value.isEmpty() || value.startsWith("*")) {
				return null;
			}
			try {
				Class<?> binding = field.binding();
				if (binding == Integer.class) {
					return Integer.valueOf(new BigDecimal(value).intValue());
				}
				if (binding == Long.class) {
					return Long.valueOf(new BigDecimal(value).longValue());
				}
				if (binding == BigInteger.class) {
					return new BigDecimal(value).toBigInteger();
				}
				return Double.valueOf(value);
			} catch (NumberFormatException e) {
				return null;
			}
		case 'L':
			if (value.isEmpty() || value.equals("?")) {
				return null;
			}
			// Any other non-blank letter, N and F but also X, reads as false here, while GeoTools'
			// DbaseFileReader gives null for letters outside T, t, Y, y, F, f, N and n.
			return "YyTt".indexOf(value.charAt(0)) >= 0;
		case 'D':
			if (value.length() != 8 || value.equals("00000000")) {
				return null;
			}
			try {
				return dateFormat().parse(value);
			} catch (java.text.ParseException e) {
				return null;
			}
		default:
			return rtrim(text);
		}
	}

	private static String rtrim(String text) {
		int end = text.length();
		while (end > 0 && (text.charAt(end - 1) == ' ' || text.charAt(end - 1) == 0)) {
			end--;
		}
		return text.substring(0, end);
	}

	private static SimpleDateFormat dateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
		format.setTimeZone(TimeZone.getDefault());
		return format;
	}

	public void write(File file, Charset charset) throws IOException {
		int headerLength = 32 + 32 * fields.size() + 1;
		int recordLength = 1;
		for (Field field : fields) {
			recordLength += field.length;
		}
		ByteBuffer buffer = ByteBuffer.allocate(headerLength + recordLength * records.size() + 1)
				.order(ByteOrder.LITTLE_ENDIAN);
		Calendar now = Calendar.getInstance();
		buffer.put(0, (byte) 0x03);
		buffer.put(1, (byte) (now.get(Calendar.YEAR) - 1900));
		buffer.put(2, (byte) (now.get(Calendar.MONTH) + 1));
		buffer.put(3, (byte) now.get(Calendar.DAY_OF_MONTH));
		buffer.putInt(4, records.size());
		buffer.putShort(8, (short) headerLength);
		buffer.putShort(10, (short) recordLength);
		int offset = 32;
		for (Field field : fields) {
			byte[] name = field.name.getBytes(charset);
			buffer.position(offset);
			buffer.put(name, 0, Math.min(10, name.length));
			buffer.put(offset + 11, (byte) field.type);
			buffer.put(offset + 16, (byte) field.length);
			buffer.put(offset + 17, (byte) field.decimals);
			offset += 32;
		}
		buffer.put(offset, (byte) 0x0D);
		buffer.position(headerLength);
		for (Object[] record : records) {
			buffer.put((byte) ' ');
			for (int f = 0; f < fields.size(); f++) {
				buffer.put(format(fields.get(f), record[f], charset));
			}
		}
		buffer.put((byte) 0x1A);
		Files.write(file.toPath(), buffer.array());
	}

	private static byte[] format(Field field, Object value, Charset charset) {
		String text;
		boolean alignRight = false;
		if (value == null) {
			text = "";
		} else {
			switch (field.type) {
			case 'N':
			case 'F':
				alignRight = true;
				if (value instanceof Number || value instanceof String) {
					try {
						BigDecimal number = new BigDecimal(value.toString().trim());
						text = field.decimals > 0 ? number.setScale(field.decimals, BigDecimal.ROUND_HALF_UP).toPlainString()
								: number.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
						if (text.length() > field.length && field.decimals > 0) {
							text = String.format(Locale.ROOT, "%." + field.decimals + "e", number.doubleValue());
						}
					} catch (NumberFormatException e) {
						text = "";
					}
				} else {
					text = "";
				}
				break;
			case 'L':
				text = Boolean.TRUE.equals(value) || "true".equalsIgnoreCase(value.toString()) ? "T" : "F";
				break;
			case 'D':
				text = value instanceof Date ? dateFormat().format((Date) value) : value.toString();
				break;
			default:
				text = value.toString();
			}
		}
		byte[] bytes = text.getBytes(charset);
		byte[] cell = new byte[field.length];
		java.util.Arrays.fill(cell, (byte) ' ');
		if (bytes.length > field.length) {
			System.arraycopy(bytes, 0, cell, 0, field.length);
		} else if (alignRight) {
			System.arraycopy(bytes, 0, cell, field.length - bytes.length, bytes.length);
		} else {
			System.arraycopy(bytes, 0, cell, 0, bytes.length);
		}
		return cell;
	}
}
