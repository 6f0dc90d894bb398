/* Stand-in for the framework's DMLOperation, which cannot be had: the kind of a change kept by a ListDataSet. */
package pt.bratevex.dif.model.dataset;

public enum DMLOperation {
	INSERT, UPDATE, DELETE
}
