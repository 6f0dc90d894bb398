/* Stand-in for the framework's IdentityManagerException, which cannot be had: the identity manager failed. */
package pt.bratevex.dif.exception.security;

@SuppressWarnings("serial")
public class IdentityManagerException extends Exception {
}
