/*
 * Logging contract with a plain method and a Throwable-taking method for each level: warn, error,
 * verbose, debug and info. Each returns an int that comes from the implementation.
 */
package app.logging;

public interface Logger {
   int warn(String tag, String msg);
   int warnThrowable(String tag, String msg, Throwable tr);
   int error(String tag, String msg);
   int verbose(String tag, String msg);
   int errorThrowable(String tag, String msg, Throwable tr);
   int verboseThrowable(String tag, String msg, Throwable tr);
   int debug(String tag, String msg);
   int debugThrowable(String tag, String msg, Throwable tr);
   int info(String tag, String msg);
   int infoThrowable(String tag, String msg, Throwable tr);
}
