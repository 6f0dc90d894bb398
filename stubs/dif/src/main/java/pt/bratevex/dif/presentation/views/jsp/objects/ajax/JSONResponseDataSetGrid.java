/* Stand-in for the framework's JSONResponseDataSetGrid, which cannot be had: a grid over a data set, answering the REST actions as JSON. */
package pt.bratevex.dif.presentation.views.jsp.objects.ajax;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.objects.RESTAction;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.interfaces.IBeanAttributes;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.restfull.RESTfullResponse;
import pt.bratevex.dif.presentation.views.jsp.interfaces.IDocumentContribution;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractCalcField;
import pt.bratevex.utils.inspection.BeanUtils;

public class JSONResponseDataSetGrid<T extends IBeanAttributes> implements IJSONResponse {

	private final IDataSet<T> dataSet;

	private final Session session;

	/** Attribute paths of a row; null: the bean's own plain attributes. */
	private String[] fields;

	private final Map<Object, JoinType> joins = new LinkedHashMap<Object, JoinType>();

	private final List<Filter> filters = new ArrayList<Filter>();

	private final List<Sort> mandatorySorts = new ArrayList<Sort>();

	private final List<Sort> defaultSorts = new ArrayList<Sort>();

	private final Map<String, AbstractCalcField> calculatedFields = new LinkedHashMap<String, AbstractCalcField>();

	private boolean handleGet = true, handlePost, handlePut, handleDelete;

	private Map<String, String> bodyAttributes;

	private RESTfullResponse actionResponse;

	public JSONResponseDataSetGrid(IDataSet<T> dataSet) {
		this(dataSet, null, null);
	}

	public JSONResponseDataSetGrid(IDataSet<T> dataSet, String[] fields) {
		this(dataSet, fields, null);
	}

	/** session: where relations named in a request body are loaded from. */
	public JSONResponseDataSetGrid(IDataSet<T> dataSet, Session session) {
		this(dataSet, null, session);
	}

	private JSONResponseDataSetGrid(IDataSet<T> dataSet, String[] fields, Session session) {
		this.dataSet = dataSet;
		this.fields = fields;
		this.session = session;
	}

	/** The given session, else the Hibernate data set's. */
	private Session session() {
		return session == null && dataSet instanceof HibernateDataSet<?> hibernate ? hibernate.getSession() : session;
	}

	public void setFields(String[] fields) {
		this.fields = fields;
	}

	public void addJoin(Object relation, JoinType type) {
		joins.put(relation, type);
	}

	public void addFilter(Filter filter) {
		filters.add(filter);
	}

	public void addMandatorySort(Sort sort) {
		mandatorySorts.add(sort);
	}

	public void addDefaultSort(Sort sort) {
		defaultSorts.add(sort);
	}

	public void addCalculatedField(String id, AbstractCalcField field) {
		calculatedFields.put(id, field);
	}

	/** Which actions are answered (GET only by default); the stages pass no editable fields, so any attribute may be set from the body. */
	public void setHandleRESTActions(boolean get, boolean post, boolean put, boolean delete, String[] editableFields) {
		this.handleGet = get;
		this.handlePost = post;
		this.handlePut = put;
		this.handleDelete = delete;
	}

	/** The request body's attributes, copied once: changes made here are what POST and PUT use. */
	public Map<String, String> getBeanAttributesFromJSONRequestBody(IDIFContext context) {
		if (bodyAttributes == null)
			bodyAttributes = new LinkedHashMap<String, String>(context.getRequest().getBodyAttributes());
		return bodyAttributes;
	}

	/** An answer set by the stage, given instead of running the action. */
	public void setActionResponse(RESTfullResponse actionResponse) {
		this.actionResponse = actionResponse;
	}

	public Object getResponse(IDIFContext context) throws Exception {
		if (actionResponse != null)
			return actionResponse;
		RESTAction action = context.getRequest().getRestAction();
		if (action == null)
			action = RESTAction.GET;
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		try {
			Object id = context.getRequest().getParameter("id");
			switch (action) {
				case GET -> {
					if (!handleGet)
						return failure(action + " is not handled");
					List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
					for (T bean: query().asList())
						rows.add(row(bean));
					answer.put("success", true);
					answer.put("total", rows.size());
					answer.put("data", rows);
					answer.put("contributions", contributions());
				}
				case POST -> {
					if (!handlePost)
						return failure(action + " is not handled");
					T bean = dataSet.getBeanClass().getDeclaredConstructor().newInstance();
					setAttributes(bean, getBeanAttributesFromJSONRequestBody(context));
					answer.put("success", true);
					answer.put("data", row(dataSet.insert(bean)));
				}
				case PUT -> {
					if (!handlePut)
						return failure(action + " is not handled");
					T bean = dataSet.get(String.valueOf(id));
					if (bean == null)
						return failure("No row with id " + id);
					setAttributes(bean, getBeanAttributesFromJSONRequestBody(context));
					answer.put("success", true);
					answer.put("data", row(dataSet.update(bean)));
				}
				case DELETE -> {
					if (!handleDelete)
						return failure(action + " is not handled");
					dataSet.delete(String.valueOf(id));
					answer.put("success", true);
				}
			}
		} catch (Exception e) {
			// A refused change stays on the live entity only until the runtime detaches it at the request's end
			return failure(e.getMessage() != null ? e.getMessage() : e.toString());
		}
		return answer;
	}

	private Map<String, Object> failure(String error) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("success", false);
		answer.put("error", error);
		return answer;
	}

	/** The data set's query with the joins, the filters, the mandatory sorts and then the default sorts. */
	private Query<T> query() {
		Query<T> query = dataSet.query();
		joins.forEach(query::addJoin);
		filters.forEach(query::addFilter);
		for (Sort sort: mandatorySorts)
			query.sortBy(sort.getAttribute(), sort.getMode());
		for (Sort sort: defaultSorts)
			query.sortBy(sort.getAttribute(), sort.getMode());
		return query;
	}

	/** Each field path to its raw value, then each calculated field to its text. */
	private Map<String, Object> row(T bean) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (String path: fields != null ? Arrays.asList(fields) : plainAttributes())
			row.put(path, bean.getAttribute(path));
		calculatedFields.forEach((id, field) -> row.put(id, field.getValue(bean, id)));
		return row;
	}

	/** With no fields given: the bean's attributes that are neither relations nor collections. */
	private List<String> plainAttributes() {
		List<String> names = new ArrayList<String>();
		for (Class<?> type = dataSet.getBeanClass(); type != Object.class; type = type.getSuperclass())
			for (Field field: type.getDeclaredFields())
				if (!Modifier.isStatic(field.getModifiers()) && !IBeanAttributes.class.isAssignableFrom(field.getType())
						&& !Collection.class.isAssignableFrom(field.getType()))
					names.add(field.getName());
		return names;
	}

	/** The JavaScript of every calculated field, by contribution id. */
	private Map<String, String> contributions() throws Exception {
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (Map.Entry<String, AbstractCalcField> entry: calculatedFields.entrySet())
			for (IDocumentContribution contribution: entry.getValue().getContributions(null, entry.getKey()))
				result.put(contribution.getId(), contribution.getContent());
		return result;
	}

	/**
	 * Sets the bean from the body: never "id"; "relation.id" loads the relation through the session (empty: null);
	 * other paths and names that are no attribute of the bean are skipped.
	 */
	private void setAttributes(T bean, Map<String, String> attributes) {
		for (Map.Entry<String, String> entry: attributes.entrySet()) {
			String name = entry.getKey(), value = entry.getValue();
			if ("id".equals(name))
				continue;
			String[] path = name.split("\\.");
			Field field = BeanUtils.findField(dataSet.getBeanClass(), path[0]);
			if (field == null || path.length > 2 || path.length == 2 && !"id".equals(path[1]))
				continue;
			if (path.length == 2)
				bean.setAttribute(field.getName(), value == null || value.isEmpty() ? null : session().get(field.getType(), Long.valueOf(value)));
			else
				bean.setAttributeFromString(field.getName(), value);
		}
	}
}
