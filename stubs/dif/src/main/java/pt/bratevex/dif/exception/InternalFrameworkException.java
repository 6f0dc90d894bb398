/* Stand-in for the framework's InternalFrameworkException, which cannot be had: an internal failure of the framework. */
package pt.bratevex.dif.exception;

@SuppressWarnings("serial")
public class InternalFrameworkException extends Exception {
}
