// Host helper standing in for the server console log: prints each record as "[log] text".
package host;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LogPrinter extends Handler {
    private final SimpleFormatter formatter = new SimpleFormatter();

    public static Logger newLogger() {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new LogPrinter());
        return logger;
    }

    /** Colour codes are dropped, as on a console without colours. */
    public static String strip(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9A-FK-ORX]", "");
    }

    @Override
    public void publish(LogRecord record) {
        System.out.println("[log] " + strip(formatter.formatMessage(record)));
        if (record.getThrown() != null) record.getThrown().printStackTrace();
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
