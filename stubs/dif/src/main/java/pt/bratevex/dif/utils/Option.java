/* Stand-in for the framework's Option, which cannot be had: one key/value choice of a list. */
package pt.bratevex.dif.utils;

import java.util.Objects;

public class Option<T> {

	private final String key;

	private final T value;

	public Option(String key, T value) {
		this.key = key;
		this.value = value;
	}

	/** Equal when both the key and the value are. */
	@Override
	public boolean equals(Object other) {
		return other instanceof Option<?> option && Objects.equals(key, option.key) && Objects.equals(value, option.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, value);
	}
}
