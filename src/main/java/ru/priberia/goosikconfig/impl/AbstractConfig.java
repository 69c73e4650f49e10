/*
 * Stores one config's parameters in four typed lists plus a list of group names, and hands out
 * values by parameter name. The grouped add overloads record each non-empty group once, and
 * ConfigReader later walks those group names to build or read nested JSON objects. Lookups scan a
 * list in insertion order, so a duplicate name is shadowed by the first one added. The
 * ConfigReader is bound to this instance at construction, and replace lets it swap in freshly
 * loaded lists while the name and reader stay fixed.
 */
package ru.priberia.goosikconfig.impl;

import java.util.ArrayList;

import ru.priberia.goosikconfig.impl.parameter.BooleanParameter;
import ru.priberia.goosikconfig.impl.parameter.IntegerParameter;
import ru.priberia.goosikconfig.impl.parameter.StringParameter;
import ru.priberia.goosikconfig.impl.parameter.StringsArrayParameter;

public class AbstractConfig {

	/**
	 * Used as the file base name, so it also fixes the path the reader uses.
	 */
	private final String name;
	/**
	 * Distinct, non-empty group names in the order first seen; parameters with an empty group
	 * never add an entry here.
	 */
	private ArrayList<String> groups = new ArrayList<>();
	private ArrayList<BooleanParameter> booleans = new ArrayList<>();
	private ArrayList<IntegerParameter> integers = new ArrayList<>();
	private ArrayList<StringParameter> strings = new ArrayList<>();
	private ArrayList<StringsArrayParameter> stringsArrays = new ArrayList<>();

	/**
	 * Built once in the constructor with this instance, so every reader call works on this
	 * config's lists.
	 */
	private final ConfigReader reader;

	public AbstractConfig(String name) {
		this.name = name;
		reader = new ConfigReader(this);
	}

	public void addBoolean(String name, boolean value){
		booleans.add(new BooleanParameter(name, value));
	}
	public void addBoolean(String name, String group, boolean value){
		// The empty group means ungrouped, so it must not become a group key; contains keeps the
		// list free of duplicates.
		if(!group.isEmpty()){
			if(!groups.contains(group)) groups.add(group);
		}

		booleans.add(new BooleanParameter(name, group, value));
	}

	public void addInteger(String name, int value){
		integers.add(new IntegerParameter(name, value));
	}
	public void addInteger(String name, String group, int value){
		if(!group.isEmpty()){
			if(!groups.contains(group)) groups.add(group);
		}

		integers.add(new IntegerParameter(name, group, value));
	}

	public void addString(String name, String value){
		strings.add(new StringParameter(name, value));
	}
	public void addString(String name, String group, String value){
		if(!group.isEmpty()){
			if(!groups.contains(group)) groups.add(group);
		}

		strings.add(new StringParameter(name, group, value));
	}

	public void addStringsArray(String name, ArrayList<String> value){
		stringsArrays.add(new StringsArrayParameter(name, value));
	}
	public void addStringsArray(String name, String group, ArrayList<String> value){
		if(!group.isEmpty()){
			if(!groups.contains(group)) groups.add(group);
		}

		stringsArrays.add(new StringsArrayParameter(name, group, value));
	}

	/**
	 * Linear scan returning the first match; a name with no boolean parameter yields true rather
	 * than false.
	 */
	public boolean getBoolean(String name){
		for(BooleanParameter parameter : booleans){
			if(parameter.getName().equals(name)) return parameter.getValue();
		}

		return true;
	}

	/**
	 * Missing names yield 0, indistinguishable from a stored zero.
	 */
	public int getInteger(String name){
		for(IntegerParameter parameter : integers){
			if(parameter.getName().equals(name)) return parameter.getValue();
		}

		return 0;
	}

	public String getString(String name){
		for(StringParameter parameter : strings){
			if(parameter.getName().equals(name)) return parameter.getValue();
		}

		return "";
	}

	/**
	 * On a miss a new empty list is returned, so edits to it are not kept; on a hit the stored
	 * list itself is returned.
	 */
	public ArrayList<String> getStringsArray(String name){
		for(StringsArrayParameter parameter : stringsArrays){
			if(parameter.getName().equals(name)) return parameter.getValue();
		}

		return new ArrayList<>();
	}

	/**
	 * Takes over the other config's list objects rather than copying them, so afterwards both
	 * configs share the same lists; name and reader are left unchanged.
	 */
	public void replace(AbstractConfig config){
		this.groups = config.groups;
		this.booleans = config.booleans;
		this.integers = config.integers;
		this.strings = config.strings;
		this.stringsArrays = config.stringsArrays;
	}

	public String getName() {
		return this.name;
	}

	public ConfigReader getReader() {
		return this.reader;
	}

	/**
	 * These getters return the live lists, so changes made through them alter this config
	 * directly.
	 */
	public ArrayList<String> getGroups() {
		return this.groups;
	}

	public ArrayList<BooleanParameter> getBooleans() {
		return this.booleans;
	}

	public ArrayList<IntegerParameter> getIntegers() {
		return this.integers;
	}

	public ArrayList<StringParameter> getStrings() {
		return this.strings;
	}

	public ArrayList<StringsArrayParameter> getStringsArrays() {
		return this.stringsArrays;
	}
}
