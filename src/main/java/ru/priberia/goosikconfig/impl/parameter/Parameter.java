package ru.priberia.goosikconfig.impl.parameter;

/**
 * A declared parameter: its name, its group ("" when ungrouped) and its value.
 */
public class Parameter<T> {

	private final String name;
	private final String group;
	private final T value;

	public Parameter(String name, String group, T value) {
		this.name = name;
		this.group = group;
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public String getGroup() {
		return this.group;
	}

	public T getValue() {
		return this.value;
	}
}
