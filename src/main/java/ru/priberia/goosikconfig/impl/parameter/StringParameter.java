/*
 * String parameter; the two-argument constructor passes the empty group, meaning ungrouped.
 */
package ru.priberia.goosikconfig.impl.parameter;

public class StringParameter extends Parameter<String> {

	public StringParameter(String name, String value) {
		this(name, "", value);
	}

	public StringParameter(String name, String group, String value) {
		super(name, group, value);
	}
}
