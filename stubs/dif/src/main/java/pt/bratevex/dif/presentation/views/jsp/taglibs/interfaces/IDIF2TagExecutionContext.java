/* Stand-in for the framework's IDIF2TagExecutionContext, which cannot be had: the tag library is not rebuilt, so it has no members (grids pass null). */
package pt.bratevex.dif.presentation.views.jsp.taglibs.interfaces;

public interface IDIF2TagExecutionContext {
}
