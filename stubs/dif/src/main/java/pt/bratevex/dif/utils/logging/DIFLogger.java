/* Stand-in for the framework's DIFLogger, which cannot be had: the application log, on standard output. */
package pt.bratevex.dif.utils.logging;

public class DIFLogger {

	private static final DIFLogger LOGGER = new DIFLogger();

	public static DIFLogger getLogger() {
		return LOGGER;
	}

	public void info(Object message) {
		log("INFO", message);
	}

	public void debug(Object message) {
		log("DEBUG", message);
	}

	private void log(String level, Object message) {
		System.out.println("[DIF " + level + "] " + message);
	}
}
