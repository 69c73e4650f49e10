/*
 * Boolean parameter; the two-argument constructor passes the empty group, meaning ungrouped.
 */
package ru.priberia.goosikconfig.impl.parameter;

public class BooleanParameter extends Parameter<Boolean> {

	public BooleanParameter(String name, boolean value) {
		this(name, "", value);
	}

	public BooleanParameter(String name, String group, boolean value) {
		super(name, group, value);
	}
}
