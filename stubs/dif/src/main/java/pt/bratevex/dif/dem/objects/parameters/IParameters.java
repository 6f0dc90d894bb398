/* Stand-in for the framework's IParameters, which cannot be had: the parameters of a stage. */
package pt.bratevex.dif.dem.objects.parameters;

/** The parameters of a stage request, handed to its @CustomParameters method. */
public interface IParameters {
}
