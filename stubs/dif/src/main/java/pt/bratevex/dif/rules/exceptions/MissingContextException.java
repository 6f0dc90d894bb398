/* Stand-in for the framework's MissingContextException, which cannot be had: the rules context is not set up. */
package pt.bratevex.dif.rules.exceptions;

@SuppressWarnings("serial")
public class MissingContextException extends Exception {
}
