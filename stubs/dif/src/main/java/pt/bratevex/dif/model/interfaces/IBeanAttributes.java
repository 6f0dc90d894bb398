/* Stand-in for the framework's IBeanAttributes, which cannot be had: attribute access by name, implemented by the model's entities. */
package pt.bratevex.dif.model.interfaces;

import java.lang.reflect.Field;

import pt.bratevex.utils.inspection.BeanUtils;

public interface IBeanAttributes {

	/** The value at a dotted path, names matched ignoring case. */
	default Object getAttribute(String path) {
		return BeanUtils.getValue(this, path);
	}

	/** The value at a dotted path as text (dates as dd-MM-yyyy); null when the value is null. */
	default String getAttributeAsString(String path) {
		return BeanUtils.format(getAttribute(path));
	}

	default void setAttribute(String name, Object value) {
		BeanUtils.setValue(this, name, value);
	}

	/** Sets an attribute from text, converted to the field's type. */
	default void setAttributeFromString(String name, String value) {
		Field field = BeanUtils.findField(getClass(), name);
		if (field == null) {
			throw new IllegalArgumentException("Unknown attribute " + name + " of " + getClass().getName());
		}
		setAttribute(name, BeanUtils.convert(value, field.getType()));
	}
}
