/* Stand-in for the framework's AbstractFlow, which cannot be had: base of flows. */
package pt.bratevex.dif.rules.objects.flow;

/** Base of the flows; the flow manager hands out generated subclasses of them. */
public abstract class AbstractFlow {
}
