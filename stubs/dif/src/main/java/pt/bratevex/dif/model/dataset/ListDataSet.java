/* Stand-in for the framework's ListDataSet, which cannot be had: beans kept in memory, with their changes since the baseline. */
package pt.bratevex.dif.model.dataset;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

public class ListDataSet<T extends IBeanAttributes> implements IDataSet<T> {

	private final Class<T> beanClass;
	private final String idAttribute;
	private List<T> data = new ArrayList<>();
	private final Map<String, ChangeDescriptor<T>> changes = new LinkedHashMap<>();
	private boolean trackChanges;
	private IDGeneratorSequencial idGenerator;

	public ListDataSet(Class<T> beanClass, String idAttribute) {
		this.beanClass = beanClass;
		this.idAttribute = idAttribute;
	}

	@Override
	public Class<T> getBeanClass() {
		return beanClass;
	}

	/** The baseline: a copy of the list, with no changes. */
	public void setData(List<T> data) {
		this.data = new ArrayList<>(data);
		changes.clear();
	}

	public void setTrackChanges(boolean trackChanges) {
		this.trackChanges = trackChanges;
	}

	public void setIdGenerator(IDGeneratorSequencial idGenerator) {
		this.idGenerator = idGenerator;
	}

	@Override
	public T get(String id) {
		int index = indexOf(id);
		return index < 0 ? null : data.get(index);
	}

	@Override
	public T get(Long id) {
		return id == null ? null : get(id.toString());
	}

	/** A bean without id takes the next one of the id generator. */
	@Override
	public T insert(T bean) throws DataSetException {
		if (bean.getAttribute(idAttribute) == null) {
			bean.setAttribute(idAttribute, idGenerator.nextId(this));
		}
		data.add(bean);
		track(id(bean), DMLOperation.INSERT, bean);
		return bean;
	}

	/** Replaces the bean with the same id; nothing when there is none. */
	@Override
	public T update(T bean) throws DataSetException {
		String id = id(bean);
		int index = indexOf(id);
		if (index >= 0) {
			data.set(index, bean);
			// A row inserted since the baseline stays an insert, of the new bean
			track(id, isInserted(id) ? DMLOperation.INSERT : DMLOperation.UPDATE, bean);
		}
		return bean;
	}

	@Override
	public void delete(String id) throws DataSetException {
		int index = indexOf(id);
		if (index < 0) {
			return;
		}
		T bean = data.remove(index);
		if (isInserted(id)) {
			// Inserted and deleted since the baseline: nothing to write
			changes.remove(id);
		} else {
			track(id, DMLOperation.DELETE, bean);
		}
	}

	public int size() {
		return data.size();
	}

	@Override
	public Query<T> query() {
		return new Query<>(() -> data);
	}

	/** The changes since the baseline, by id, when tracking. */
	public Map<String, ChangeDescriptor<T>> getChanges() {
		return changes;
	}

	String getIdAttribute() {
		return idAttribute;
	}

	private String id(T bean) {
		return bean.getAttributeAsString(idAttribute);
	}

	private int indexOf(String id) {
		for (int i = 0; i < data.size(); i++) {
			if (id(data.get(i)).equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private boolean isInserted(String id) {
		return changes.containsKey(id) && changes.get(id).getOperation() == DMLOperation.INSERT;
	}

	private void track(String id, DMLOperation operation, T bean) {
		if (trackChanges) {
			changes.put(id, new ChangeDescriptor<>(operation, bean));
		}
	}
}
