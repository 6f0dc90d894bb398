/* Stand-in for the framework's ResourceNotFoundException, which cannot be had: a resource is missing. */
package pt.bratevex.utils.inspection.exception;

@SuppressWarnings("serial")
public class ResourceNotFoundException extends Exception {
}
