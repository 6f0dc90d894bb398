/* Stand-in for the framework's ConfigurationException, which cannot be had: a configuration could not be read or built. */
package pt.bratevex.utils.config;

public class ConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;
}
