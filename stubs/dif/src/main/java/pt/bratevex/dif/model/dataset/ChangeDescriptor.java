/* Stand-in for the framework's ChangeDescriptor, which cannot be had: one pending change of a ListDataSet. */
package pt.bratevex.dif.model.dataset;

public class ChangeDescriptor<T> {

	private final DMLOperation operation;
	private final T beanInstance;

	public ChangeDescriptor(DMLOperation operation, T beanInstance) {
		this.operation = operation;
		this.beanInstance = beanInstance;
	}

	public DMLOperation getOperation() {
		return operation;
	}

	public T getBeanInstance() {
		return beanInstance;
	}
}
