/* Stand-in for the framework's JSONResponseComboBox, which cannot be had: the key/value records of a combo box, as JSON. */
package pt.bratevex.dif.presentation.views.jsp.objects.ajax;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.utils.inspection.BeanUtils;

public class JSONResponseComboBox implements IJSONResponse {

	/** Session attribute prefix under which a combo with an id keeps its records. */
	private static final String SESSION_PREFIX = "JSONResponseComboBox:";

	private String id;

	private IDIFSession session;

	private Map<String, String> records;

	public JSONResponseComboBox() {}

	/** A combo whose records are kept in the HTTP session under its id (those already kept are answered). */
	@SuppressWarnings("unchecked")
	public JSONResponseComboBox(String id, IDIFContext context) {
		this.id = id;
		this.session = context.getSession();
		this.records = (Map<String, String>) session.getAttribute(SESSION_PREFIX + id);
	}

	/** True when the session already holds the records of this combo's id. */
	public boolean isDataInitialized() {
		return session != null && session.getAttribute(SESSION_PREFIX + id) != null;
	}

	public void setRecords(Map<String, String> records) {
		this.records = records;
		if (session != null)
			session.addAttribute(SESSION_PREFIX + id, records);
	}

	/** Records from the beans' keyAttribute and valueAttribute, as text, in the list's order. */
	public void setRecords(List<?> beans, String keyAttribute, String valueAttribute) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (Object bean: beans)
			map.put(BeanUtils.format(BeanUtils.getValue(bean, keyAttribute)), BeanUtils.format(BeanUtils.getValue(bean, valueAttribute)));
		setRecords(map);
	}

	public Object getResponse(IDIFContext context) throws Exception {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (records != null) {
			for (Map.Entry<String, String> entry: records.entrySet()) {
				Map<String, String> record = new LinkedHashMap<String, String>();
				record.put("key", entry.getKey());
				record.put("value", entry.getValue());
				list.add(record);
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("success", true);
		answer.put("total", list.size());
		answer.put("records", list);
		return answer;
	}
}
