/* Stand-in for the framework's IDataSet, which cannot be had: a set of beans read by id or by query, and written. */
package pt.bratevex.dif.model.dataset;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

public interface IDataSet<T extends IBeanAttributes> {

	public Class<T> getBeanClass();

	/** The bean with that id, or null. */
	public T get(String id);

	/** The bean with that id, or null. */
	public T get(Long id);

	public T insert(T bean) throws DataSetException;

	public T update(T bean) throws DataSetException;

	public void delete(String id) throws DataSetException;

	public Query<T> query();
}
