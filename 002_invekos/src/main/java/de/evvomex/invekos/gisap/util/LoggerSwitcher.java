package de.evvomex.invekos.gisap.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.concurrency.ThreadUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/** 
 * Ermöglicht das temporäre Umschalten der Logger-Klasse im aktuellen Thread
 * (ACHTUNG: diese Klasse beeinflusst nur den Tread, aus dem heraus die 
 * Zustände gesetzt wurden.)
 */
@Singleton
public class LoggerSwitcher
{
    private static final Logger logger = Logger.getLogger(LoggerSwitcher.class);
    
    
    /* die Klasse hält selbst eine Referenz auf sich (wie beim Singleton-Pattern). 
     * Diese wird über einen static inject gesetzt */
    @Inject
    private static LoggerSwitcher instance;
    
    private final ThreadUtil threadUtil;
    /**
     * Keyed by thread id, so a thread only ever sees the logger it set itself. The concurrent map
     * allows several threads to put and remove at once.
     */
    private final Map<Long, Logger> alternativeLoggersByThread;
    
    
    @Inject
    public LoggerSwitcher(ThreadUtil threadUtil)
    {
        this.threadUtil = threadUtil;
        alternativeLoggersByThread = new ConcurrentHashMap<Long, Logger>();
    }
    
    
    /**
     * Replaces any alternative logger already set for the calling thread. A null argument throws
     * at the trace call, before anything is stored.
     */
    public void useAlternativeLogger(Logger alternativeLogger)
    {
        logger.trace("Setting alternative logger " + alternativeLogger.getName());
        alternativeLoggersByThread.put(threadUtil.getIdOfCurrentThread(), alternativeLogger);
    }

    
    /** sets the default Logger to be used from now on */
    public void useDefaultLogger()
    {
        // With no alternative logger set, this only logs null and the map stays unchanged.
        Long threadId = threadUtil.getIdOfCurrentThread();
        Logger previousLogger = alternativeLoggersByThread.get(threadId);
        logger.trace("Activating default logger. Alternative Logger was: " + (previousLogger == null ? null : previousLogger.getName()));
        alternativeLoggersByThread.remove(threadId);
    }
    
    
    /**
     * 
     * @param classThatNeedsALogger the class that wants the alternative logger
     * @return the alternative logger if set, or the specific logger for {@code classThatNeedsALogger}
     */
    public Logger getLogger(Class<?> classThatNeedsALogger)
    {
        // Looked up on every call. A logger the caller keeps does not follow a later switch.
        Logger alternativeLogger = alternativeLoggersByThread.get(threadUtil.getIdOfCurrentThread());
        if(alternativeLogger == null)
        {
            // no alternative logger set -> use the default one
            return Logger.getLogger(classThatNeedsALogger);
        }
        // else: alternative logger set -> use it
        return alternativeLogger;
    }
    
    
    // nur für die statischen Injektions
    public static LoggerSwitcher getInstance()
    {
        // Filled only by Guice static injection (see UtilGuiceModule). It is null before the
        // injector has been created.
        return instance;
    }
    
}
