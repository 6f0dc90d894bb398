/* Stand-in for the framework's stage context, which cannot be had: what a stage request reads and answers. */
package pt.bratevex.dif.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.objects.parameters.errors.ParameterErrors;

public class DIFContext implements IDIFContext {

	private final DIFSession session;
	private final DIFRequest request;
	final Map<String, Object> stageResults = new LinkedHashMap<String, Object>();
	final List<Map<String, Object>> resultMessages;
	final Map<String, String> formCustomizerAliases = new LinkedHashMap<String, String>();
	final ParameterErrors parameterErrors = new ParameterErrors();
	String redirectTo;

	DIFContext(DIFSession session, DIFRequest request, List<Map<String, Object>> resultMessages) {
		this.session = session;
		this.request = request;
		this.resultMessages = resultMessages;
	}

	@Override
	public DIFSession getSession() {
		return session;
	}

	@Override
	public DIFRequest getRequest() {
		return request;
	}

	/** The stand-in serves one language. */
	@Override
	public String getLanguage() {
		return "pt";
	}

	@Override
	public void addStageResult(String id, Object value) {
		stageResults.put(id, value);
	}

	@Override
	public void addResultMessage(String type, String title, String message, boolean popup) {
		Map<String, Object> resultMessage = new LinkedHashMap<String, Object>();
		resultMessage.put("type", type);
		resultMessage.put("title", title);
		resultMessage.put("message", message);
		resultMessage.put("popup", popup);
		resultMessages.add(resultMessage);
	}

	@Override
	public void redirectTo(String stageId) {
		this.redirectTo = stageId;
	}

	@Override
	public void declareFormCustomizerStageAlias(String formName, String stageAlias) {
		formCustomizerAliases.put(formName, stageAlias);
	}

	static List<Map<String, Object>> newMessages() {
		return new ArrayList<Map<String, Object>>();
	}
}
