/*
 * List-of-strings parameter; the two-argument constructor passes the empty group. The parameter
 * holds the very list instance it is given.
 */
package ru.priberia.goosikconfig.impl.parameter;

import java.util.ArrayList;

public class StringsArrayParameter extends Parameter<ArrayList<String>> {

	public StringsArrayParameter(String name, ArrayList<String> value) {
		this(name, "", value);
	}

	public StringsArrayParameter(String name, String group, ArrayList<String> value) {
		super(name, group, value);
	}
}
