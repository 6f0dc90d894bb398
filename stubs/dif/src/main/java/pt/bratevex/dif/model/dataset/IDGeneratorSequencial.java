/* Stand-in for the framework's IDGeneratorSequencial, which cannot be had: new ids for a ListDataSet above those stored and listed. */
package pt.bratevex.dif.model.dataset;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

public class IDGeneratorSequencial {

	private final IDataSet<?> dataSet;

	public IDGeneratorSequencial(IDataSet<?> dataSet) {
		this.dataSet = dataSet;
	}

	/** One above every id in the data set and in the list (read by the list's id attribute). */
	public Long nextId(ListDataSet<?> list) throws DataSetException {
		List<IBeanAttributes> beans = new ArrayList<>(dataSet.query().asList());
		beans.addAll(list.query().asList());
		long max = 0;
		for (IBeanAttributes bean : beans) {
			Object id = bean.getAttribute(list.getIdAttribute());
			if (id != null) {
				max = Math.max(max, ((Number) id).longValue());
			}
		}
		return max + 1;
	}
}
