/*
 * Writes log events for one tagged span to a shared java.util.logging logger, prefixing each
 * message with the tag in brackets. Event kinds map to levels by ordinal: 2 to FINER, 3 to FINE,
 * and any other to FINEST. Construction itself logs a creation event.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class SpanLogger {
    public static final Logger LOGGER;
    public final Object lock;
    public final TypeTag span;

    static {
        LOGGER = Logger.getLogger(BackPressedHelper.class.getName());
    }

    public SpanLogger(TypeTag typeTag, long j, String str) {
        this.lock = new Object();
        this.span = typeTag;
        logEvent(new LogEvent(str.concat(" created"), EventKind.CT_INFO, j, null));
    }

    public final void logEvent(LogEvent logEvent) {
        Level level;
        int ordinal = logEvent.kind.ordinal();
        if (ordinal == 2) {
            level = Level.FINER;
        } else if (ordinal == 3) {
            level = Level.FINE;
        } else {
            level = Level.FINEST;
        }
        synchronized (this.lock) {
        }
        writeLog(this.span, level, logEvent.message);
    }

    public static void writeLog(TypeTag typeTag, Level level, String str) {
        Logger logger = LOGGER;
        if (logger.isLoggable(level)) {
            // No record is built unless the level is loggable. The source class and method are set
            // explicitly to the logger's name and "log" instead of being inferred from the call
            // stack.
            LogRecord logRecord = new LogRecord(level, "[" + typeTag + "] " + str);
            logRecord.setLoggerName(logger.getName());
            logRecord.setSourceClassName(logger.getName());
            logRecord.setSourceMethodName("log");
            logger.log(logRecord);
        }
    }
}
