/* Stand-in for the framework's AttributeHolder, which cannot be had: a field met while a class is enhanced. */
package pt.bratevex.utils.bytecode.holders;

public class AttributeHolder {

	private final String name;

	public AttributeHolder(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
