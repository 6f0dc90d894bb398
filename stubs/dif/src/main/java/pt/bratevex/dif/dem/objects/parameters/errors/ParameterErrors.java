/* Stand-in for the framework's ParameterErrors, which cannot be had: the parameter errors of a stage request. */
package pt.bratevex.dif.dem.objects.parameters.errors;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParameterErrors {

	private final Map<String, String> errors = new LinkedHashMap<String, String>();

	public void addParameterError(String parameter, String message) {
		errors.put(parameter, message);
	}

	public boolean hasErrors() {
		return !errors.isEmpty();
	}

	public void discardAllErrors() {
		errors.clear();
	}

	/** Each parameter in error and its message. */
	public Map<String, String> getErrors() {
		return errors;
	}
}
