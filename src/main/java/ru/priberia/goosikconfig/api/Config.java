/*
 * Base for concrete configs: each instance registers itself with ConfigsRegistry once the
 * parameter store and its reader exist.
 */
package ru.priberia.goosikconfig.api;

import ru.priberia.goosikconfig.impl.AbstractConfig;
import ru.priberia.goosikconfig.registry.ConfigsRegistry;

public abstract class Config extends AbstractConfig {

	public Config(String name) {
		super(name);
		ConfigsRegistry.register(this);
	}

	public abstract void init();

}
