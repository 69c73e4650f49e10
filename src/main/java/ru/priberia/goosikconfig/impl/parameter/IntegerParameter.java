/*
 * Integer parameter; the two-argument constructor passes the empty group, meaning ungrouped.
 */
package ru.priberia.goosikconfig.impl.parameter;

public class IntegerParameter extends Parameter<Integer> {

	public IntegerParameter(String name, int value) {
		this(name, "", value);
	}

	public IntegerParameter(String name, String group, int value) {
		super(name, group, value);
	}
}
