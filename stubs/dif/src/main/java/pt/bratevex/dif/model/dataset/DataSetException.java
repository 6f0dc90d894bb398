/* Stand-in for the framework's DataSetException, which cannot be had: a failure reading or writing a data set. */
package pt.bratevex.dif.model.dataset;

public class DataSetException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataSetException(String message, Throwable cause) {
		super(message, cause);
	}
}
