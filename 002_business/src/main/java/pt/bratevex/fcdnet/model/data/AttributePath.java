package pt.bratevex.fcdnet.model.data;

/**
 * An attribute path of the model, as the entities' FK() builders give it: toString() is the dotted path
 * ("producao.tableItemAtividade"), the form queries take.
 */
public class AttributePath {

	private final String path;

	protected AttributePath(String path) {
		this.path = path;
	}

	/** The path of the named attribute or relation below this one. */
	protected String path(String attribute) {
		// The entity's own prefix is empty, so FK().producao() gives "producao", not ".producao".
		return path.isEmpty() ? attribute : path + "." + attribute;
	}

	@Override
	public String toString() {
		return path;
	}
}
