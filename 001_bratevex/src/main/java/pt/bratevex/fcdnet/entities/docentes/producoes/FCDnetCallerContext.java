package pt.bratevex.fcdnet.entities.docentes.producoes;

import java.util.LinkedHashMap;

import pt.bratevex.dif.controller.interfaces.IDIFSession;

/**
 * Esta classe representa o contexto de invocação de um stage em que pretendemos que seja "memorizado" o contexto de origem do pedido.
 * Ou seja, caso seja necessário efetuar um redirect para outro stage que entretanto pode invocar outro stage com outro contexto, podemos memorizar o context de origem.
 * 
 */
public class FCDnetCallerContext {

	/**
	 * Session attribute key under which at most one caller context is kept; a later save replaces
	 * the earlier one.
	 */
	private final static String CALLER_CONTEXT_IN_SESSION = "CallerContextInSession";
	protected String backLinkText;
	protected String backURL;
	/**
	 * LinkedHashMap keeps context values in the order they were inserted.
	 */
	protected LinkedHashMap<String, String> contextValues = new LinkedHashMap<String, String>();
	private String title;

	public FCDnetCallerContext(String title, String backLinkText, String backURL) {
		this.title = title;
		this.backLinkText = backLinkText;
		this.backURL = backURL;
	}
	
	/**
	 * Getter do contexto do caller (stage de origem), "memorizado" na sesssão.
	 */
	public static FCDnetCallerContext getContextInSession(IDIFSession session) {

		// Returns null when no context has been saved in this session.
		return (FCDnetCallerContext) session.getAttribute(CALLER_CONTEXT_IN_SESSION);
	}

	public String getBackLinkText() {

		return this.backLinkText;
	}

	/**
	 * @param backLinkText
	 *            the backLinkText to set
	 */
	public void setBackLinkText(String backLinkText) {

		this.backLinkText = backLinkText;
	}

	public String getBackURL() {

		return this.backURL;
	}

	public void setBackURL(String backURL) {

		this.backURL = backURL;
	}

	public LinkedHashMap<String, String> getContextValues() {

		return this.contextValues;
	}

	public void setContextValues(LinkedHashMap<String, String> contextValues) {

		this.contextValues = contextValues;
	}

	public String getTitle() {

		return this.title;
	}

	public void setTitle(String title) {

		this.title = title;
	}

	/**
	 * Gravar o presente caller context na sessão
	 */
	public void saveToSession(IDIFSession session) {
		// The session holds this instance itself, so any later changes made through the setters
		// are seen by whoever reads it back from the session.
		session.addAttribute(CALLER_CONTEXT_IN_SESSION, this);
	}
}
