/* Stand-in for the framework's IIoCModule, which cannot be had: a set of bindings, named in META-INF/services. */
package pt.bratevex.utils.ioc.modules;

public interface IIoCModule {

	public void configure(IoCBinder binder);
}
