/* Stand-in for the framework's stage request, which cannot be had: its parameters, REST action and JSON body. */
package pt.bratevex.dif.runtime;

import java.util.LinkedHashMap;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFRequest;
import pt.bratevex.dif.controller.objects.RESTAction;

public class DIFRequest implements IDIFRequest {

	/** The request parameter that names a submitted form. */
	public static final String FORM_SUBMITTED = "_formSubmitted";

	private final RESTAction restAction;
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();
	private final Map<String, String> bodyAttributes;

	/** The body's attributes are request parameters too. */
	public DIFRequest(RESTAction restAction, Map<String, String> parameters, Map<String, String> bodyAttributes) {
		this.restAction = restAction;
		this.parameters.putAll(parameters);
		this.parameters.putAll(bodyAttributes);
		this.bodyAttributes = bodyAttributes;
	}

	@Override
	public RESTAction getRestAction() {
		return restAction;
	}

	@Override
	public Object getParameter(String name) {
		return parameters.get(name);
	}

	public boolean hasParameter(String name) {
		return parameters.containsKey(name);
	}

	@Override
	public Map<String, String> getBodyAttributes() {
		return bodyAttributes;
	}
}
