/* Stand-in for the framework's AnnotationHolder, which cannot be had: an annotation met while a class is enhanced. */
package pt.bratevex.utils.bytecode.holders;

public class AnnotationHolder {

	private final String name;

	public AnnotationHolder(String name) {
		this.name = name;
	}

	/** The annotation type's fully qualified name. */
	public String getName() {
		return name;
	}
}
