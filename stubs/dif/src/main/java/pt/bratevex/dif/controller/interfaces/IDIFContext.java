/* Stand-in for the framework's IDIFContext, which cannot be had: the context of one stage request. */
package pt.bratevex.dif.controller.interfaces;

public interface IDIFContext {

	public IDIFSession getSession();

	public IDIFRequest getRequest();

	public String getLanguage();

	public void addStageResult(String id, Object value);

	/** type is "info" or "error"; popup asks the view to show the message in a window. */
	public void addResultMessage(String type, String title, String message, boolean popup);

	/** The stage with this id (matched ignoring case) runs next, in the same request. */
	public void redirectTo(String stageId);

	public void declareFormCustomizerStageAlias(String formName, String stageAlias);
}
