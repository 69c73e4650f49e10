import java.util.ArrayList;
import java.util.List;

import ru.priberia.goosikconfig.api.Config;

/**
 * Plays a mod that uses the library: declares its settings, constructs the config once (which
 * reads or writes config/example.json) and prints what the getters return.
 */
public class Example {

	static class ExampleConfig extends Config {

		ExampleConfig() {
			super("example");
		}

		@Override
		public void init(){
			addBoolean("enabled", true);
			addInteger("maxPlayers", 8);
			addString("greeting", "Hello");
			addStringsArray("admins", new ArrayList<>(List.of("alice", "bob")));
			addInteger("radius", "spawn", 16);
			addString("world", "spawn", "overworld");
		}
	}

	public static void main(String[] args){
		Config config = new ExampleConfig();
		System.out.println("enabled = " + config.getBoolean("enabled"));
		System.out.println("maxPlayers = " + config.getInteger("maxPlayers"));
		System.out.println("greeting = " + config.getString("greeting"));
		System.out.println("admins = " + config.getStringsArray("admins"));
		System.out.println("spawn.radius = " + config.getInteger("radius"));
		System.out.println("spawn.world = " + config.getString("world"));
	}
}
