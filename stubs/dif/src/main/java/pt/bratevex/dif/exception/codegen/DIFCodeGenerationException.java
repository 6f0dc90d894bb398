/* Stand-in for the framework's DIFCodeGenerationException, which cannot be had: generated code cannot be built. */
package pt.bratevex.dif.exception.codegen;

@SuppressWarnings("serial")
public class DIFCodeGenerationException extends Exception {
}
