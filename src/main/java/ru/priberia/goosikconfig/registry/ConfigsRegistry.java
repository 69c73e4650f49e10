package ru.priberia.goosikconfig.registry;

import java.util.ArrayList;

import ru.priberia.goosikconfig.api.Config;

/**
 * Keeps every constructed config and sets it going: its parameters are declared, then its file is
 * read.
 */
public class ConfigsRegistry {

	private static final ArrayList<Config> configs = new ArrayList<>();

	public static void register(Config config){
		configs.add(config);
		config.init();
		config.getReader().read();
	}
}
