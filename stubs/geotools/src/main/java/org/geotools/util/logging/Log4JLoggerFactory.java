/* Stand-in for GeoTools (not the real library): loggers whose records go to log4j (1.2 API). */
package org.geotools.util.logging;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class Log4JLoggerFactory extends LoggerFactory {

	private static final Log4JLoggerFactory INSTANCE = new Log4JLoggerFactory();

	private Log4JLoggerFactory() {
	}

	public static Log4JLoggerFactory getInstance() {
		return INSTANCE;
	}

	@Override
	public Logger getLogger(String name) {
		Logger logger = Logger.getLogger(name);
		for (Handler handler : logger.getHandlers()) {
			if (handler instanceof Log4JHandler) {
				return logger;
			}
		}
		logger.setUseParentHandlers(false);
		logger.addHandler(new Log4JHandler());
		return logger;
	}

	private static final class Log4JHandler extends Handler {

		@Override
		public void publish(LogRecord record) {
			org.apache.log4j.Logger target = org.apache.log4j.Logger.getLogger(record.getLoggerName());
			int level = record.getLevel().intValue();
			org.apache.log4j.Level log4jLevel = level >= Level.SEVERE.intValue() ? org.apache.log4j.Level.ERROR
					: level >= Level.WARNING.intValue() ? org.apache.log4j.Level.WARN
							: level >= Level.INFO.intValue() ? org.apache.log4j.Level.INFO
									: level >= Level.FINE.intValue() ? org.apache.log4j.Level.DEBUG
											: org.apache.log4j.Level.TRACE;
			String message = record.getMessage();
			if (record.getParameters() != null && message != null) {
				message = java.text.MessageFormat.format(message, record.getParameters());
			}
			target.log(log4jLevel, message, record.getThrown());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	}
}
