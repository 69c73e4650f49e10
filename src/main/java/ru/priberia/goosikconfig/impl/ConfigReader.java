/*
 * Loads and saves a config as pretty-printed JSON at config/<name>.json, relative to the working
 * directory. read parses the file and uses jsonToConfig to rebuild the parameter lists, taking the
 * registered config's parameters as the schema of names, groups and defaults, then swaps the
 * result in with replace. A missing or unparsable file, or any parameter or group absent from the
 * file, makes generate write the file from the values in hand, so after a read the file holds
 * every parameter the code declares. configToJson puts ungrouped parameters at the top level and
 * each group's parameters in a nested object named after the group, and jsonToConfig reads the
 * same shape back.
 */
package ru.priberia.goosikconfig.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public record ConfigReader(AbstractConfig config) {

	/**
	 * Must run after the config's parameters have been added, since jsonToConfig only looks up the
	 * names already declared.
	 */
	public void read(){
		try(BufferedReader reader = new BufferedReader(new FileReader("config/" + config.getName() + ".json"))){
			JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
			config.replace(jsonToConfig(obj));
		}catch (FileNotFoundException | JsonSyntaxException | JsonIOException e){
			generate(config);
		}catch (IOException exception){
			exception.printStackTrace();
		}
	}

	/**
	 * Overwrites any existing file for that name in full, so keys in it that the config does not
	 * declare are dropped.
	 */
	public void generate(AbstractConfig configToGen){
		try{
			GsonBuilder builder = new GsonBuilder();
			builder.setPrettyPrinting();
			Gson gson = builder.create();

			File dir = new File("config");

			// mkdirs creates the config directory on first run; without it the FileWriter would
			// fail with an IOException.
			if(!dir.exists()) dir.mkdirs();

			try(FileWriter writer = new FileWriter("config/" + configToGen.getName() + ".json")){
				writer.write(gson.toJson(configToJson(configToGen)));
			}
		}catch (IOException exception){
			exception.printStackTrace();
		}

	}

	/**
	 * Ungrouped parameters go in first, by type (booleans, integers, strings, arrays), then one
	 * nested object per group in the order of getGroups. Example: boolean debug=true ungrouped and
	 * integer port=25565 in group net give {"debug": true, "net": {"port": 25565}}.
	 */
	private JsonObject configToJson(AbstractConfig configToConvert){
		JsonObject jsonObject = new JsonObject();

		configToConvert.getBooleans().forEach(parameter -> {
			if(parameter.getGroup().isBlank()) jsonObject.addProperty(parameter.getName(), parameter.getValue());
		});
		configToConvert.getIntegers().forEach(parameter -> {
			if(parameter.getGroup().isBlank()) jsonObject.addProperty(parameter.getName(), parameter.getValue());
		});
		configToConvert.getStrings().forEach(parameter -> {
			if(parameter.getGroup().isBlank()) jsonObject.addProperty(parameter.getName(), parameter.getValue());
		});
		configToConvert.getStringsArrays().forEach(parameter -> {
			// String lists become JSON arrays of strings, keeping element order.
			if(parameter.getGroup().isBlank()){
				JsonArray array = new JsonArray();
				parameter.getValue().forEach(array::add);
				jsonObject.add(parameter.getName(), array);
			}
		});

		// Each group scans all four lists again and keeps only parameters whose group matches
		// exactly.
		configToConvert.getGroups().forEach(group -> {
			JsonObject obj = new JsonObject();
			configToConvert.getBooleans().forEach(parameter -> {
				if(parameter.getGroup().equals(group)){
					obj.addProperty(parameter.getName(), parameter.getValue());
				}
			});
			configToConvert.getIntegers().forEach(parameter -> {
				if(parameter.getGroup().equals(group)){
					obj.addProperty(parameter.getName(), parameter.getValue());
				}
			});
			configToConvert.getStrings().forEach(parameter -> {
				if(parameter.getGroup().equals(group)){
					obj.addProperty(parameter.getName(), parameter.getValue());
				}
			});
			configToConvert.getStringsArrays().forEach(parameter -> {
				if(parameter.getGroup().equals(group)){
					JsonArray array = new JsonArray();
					parameter.getValue().forEach(array::add);
					obj.add(parameter.getName(), array);
				}
			});

			jsonObject.add(group, obj);
		});

		return jsonObject;
	}

	/**
	 * Builds a new config whose parameters follow the declared ones in config, taking each value
	 * from the JSON when its key is present and the declared default otherwise. JSON keys that
	 * match no declared parameter are ignored.
	 */
	private AbstractConfig jsonToConfig(JsonObject obj){

		// The new config gets its own reader, but only its lists are kept once read calls replace.
		AbstractConfig newConfig = new AbstractConfig(config.getName());

		// Set whenever a declared key or group is absent, so the file is rewritten with the full
		// set of keys.
		boolean needsRegen = false;

		// Ungrouped parameters are looked up at the top level of the object; the grouped ones are
		// handled in the group loop below.
		for(var parameter : config.getBooleans()){
			if(parameter.getGroup().isBlank()){
				JsonElement element = obj.get(parameter.getName());
				if(element != null){
					// Passing the blank group through the grouped overload adds no group entry,
					// because an empty group is skipped there.
					newConfig.addBoolean(parameter.getName(), parameter.getGroup(), element.getAsBoolean());
				}else{
					newConfig.addBoolean(parameter.getName(), parameter.getGroup(), parameter.getValue());
					needsRegen = true;
				}
			}
		}
		for(var parameter : config.getIntegers()){
			if(parameter.getGroup().isBlank()){
				JsonElement element = obj.get(parameter.getName());
				if(element != null){
					newConfig.addInteger(parameter.getName(), parameter.getGroup(), element.getAsInt());
				}else{
					newConfig.addInteger(parameter.getName(), parameter.getGroup(), parameter.getValue());
					needsRegen = true;
				}
			}
		}
		for(var parameter : config.getStrings()){
			if(parameter.getGroup().isBlank()){
				JsonElement element = obj.get(parameter.getName());
				if(element != null){
					newConfig.addString(parameter.getName(), parameter.getGroup(), element.getAsString());
				}else{
					newConfig.addString(parameter.getName(), parameter.getGroup(), parameter.getValue());
					needsRegen = true;
				}
			}
		}

		for(var parameter : config.getStringsArrays()){
			if(parameter.getGroup().isBlank()){
				JsonElement element = obj.get(parameter.getName());
				if(element != null){
					JsonArray array = element.getAsJsonArray();
					ArrayList<String> strings = new ArrayList<>();
					array.forEach(elm -> strings.add(elm.getAsString()));
					newConfig.addStringsArray(parameter.getName(), parameter.getGroup(), strings);
				}else{
					newConfig.addStringsArray(parameter.getName(), parameter.getGroup(), parameter.getValue());
					needsRegen = true;
				}
			}
		}


		// Example: port declared with default 25565 in group net and a file holding {"net": {}};
		// the group exists but port is null, so the default 25565 is kept, needsRegen turns true,
		// and the file is rewritten as {"net": {"port": 25565}}.
		for(var group : config.getGroups()){
			JsonElement e = obj.get(group);
			if(e != null){
				// A group key is expected to hold a JSON object; the parameters inside it are
				// matched by name as at the top level.
				JsonObject groupObj = e.getAsJsonObject();
				for(var parameter : config.getBooleans()){
					if(parameter.getGroup().equals(group)){
						JsonElement element = groupObj.get(parameter.getName());
						if(element != null){
							newConfig.addBoolean(parameter.getName(), parameter.getGroup(), element.getAsBoolean());
						}else{
							newConfig.addBoolean(parameter.getName(), parameter.getGroup(), parameter.getValue());
							needsRegen = true;
						}
					}
				}
				for(var parameter : config.getIntegers()){
					if(parameter.getGroup().equals(group)){
						JsonElement element = groupObj.get(parameter.getName());
						if(element != null){
							newConfig.addInteger(parameter.getName(), parameter.getGroup(), element.getAsInt());
						}else{
							newConfig.addInteger(parameter.getName(), parameter.getGroup(), parameter.getValue());
							needsRegen = true;
						}
					}
				}
				for(var parameter : config.getStrings()){
					if(parameter.getGroup().equals(group)){
						JsonElement element = groupObj.get(parameter.getName());
						if(element != null){
							newConfig.addString(parameter.getName(), parameter.getGroup(), element.getAsString());
						}else{
							newConfig.addString(parameter.getName(), parameter.getGroup(), parameter.getValue());
							needsRegen = true;
						}
					}
				}
				for(var parameter : config.getStringsArrays()){
					if(parameter.getGroup().equals(group)){
						JsonElement element = groupObj.get(parameter.getName());
						if(element != null){
							JsonArray array = element.getAsJsonArray();
							ArrayList<String> strings = new ArrayList<>();
							array.forEach(elm -> strings.add(elm.getAsString()));
							newConfig.addStringsArray(parameter.getName(), parameter.getGroup(), strings);
						}else{
							newConfig.addStringsArray(parameter.getName(), parameter.getGroup(), parameter.getValue());
							needsRegen = true;
						}
					}
				}
			} else {
				// When the whole group object is absent, all of its parameters take their declared
				// defaults and a single regeneration is flagged.
				config.getBooleans().forEach(parameter -> {
					if(parameter.getGroup().equals(group)) newConfig.addBoolean(parameter.getName(), parameter.getGroup(), parameter.getValue());
				});
				config.getIntegers().forEach(parameter -> {
					if(parameter.getGroup().equals(group)) newConfig.addInteger(parameter.getName(), parameter.getGroup(), parameter.getValue());
				});
				config.getStrings().forEach(parameter -> {
					if(parameter.getGroup().equals(group)) newConfig.addString(parameter.getName(), parameter.getGroup(), parameter.getValue());
				});
				config.getStringsArrays().forEach(parameter -> {
					if(parameter.getGroup().equals(group)) newConfig.addStringsArray(parameter.getName(), parameter.getGroup(), parameter.getValue());
				});
				needsRegen = true;
			}

		}

		// Written from newConfig, not from config, so values read from the file are kept and only
		// missing keys get defaults.
		if(needsRegen) generate(newConfig);

		return newConfig;
	}
}
