/*
 * Drives the library end to end: each test writes or removes config/<name>.json, constructs a
 * config, then checks the getters and the file that construction left behind. Sample has every
 * value type both ungrouped and in group g, plus a lone group c, so tests can drop single keys or
 * whole groups. Each test uses its own file name.
 */
package ru.priberia.goosikconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import ru.priberia.goosikconfig.api.Config;

/**
 * Each test goes through a config as a mod uses it; files land in config/ under the working
 * directory, which the build sets to target/.
 */
class ConfigTest {

	static class Sample extends Config {

		Sample(String name) {
			super(name);
		}

		@Override
		public void init(){
			addBoolean("b", false);
			addInteger("i", 1);
			addString("s", "x");
			addStringsArray("a", new ArrayList<>(List.of("p")));
			addBoolean("gb", "g", true);
			addInteger("gi", "g", 2);
			addString("gs", "g", "y");
			addStringsArray("ga", "g", new ArrayList<>(List.of("q")));
			addInteger("ci", "c", 3);
		}
	}

	private static Path file(String name){
		return Path.of("config", name + ".json");
	}

	/** Writes config/<name>.json, or removes it when json is null. */
	private static void prepare(String name, String json) throws IOException {
		// The directory must exist before writeString; deleting the file instead gives a
		// first-load run with no file.
		Files.createDirectories(Path.of("config"));
		if(json == null) Files.deleteIfExists(file(name));
		else Files.writeString(file(name), json);
	}

	private static JsonObject written(String name) throws IOException {
		return JsonParser.parseString(Files.readString(file(name))).getAsJsonObject();
	}

	/**
	 * Mixes ungrouped and grouped names, so a default lost in either part of the file fails here.
	 */
	private static void assertDefaults(Config config){
		assertFalse(config.getBoolean("b"));
		assertEquals(1, config.getInteger("i"));
		assertEquals("y", config.getString("gs"));
		assertEquals(List.of("q"), config.getStringsArray("ga"));
	}

	@Test
	void firstLoadWritesDefaults() throws IOException {
		prepare("first", null);
		Config config = new Sample("first");

		assertDefaults(config);
		JsonObject json = written("first");
		// Top-level keys come out in declaration order, with each group written once as a nested
		// object.
		assertEquals(List.of("b", "i", "s", "a", "g", "c"), new ArrayList<>(json.keySet()));
		assertEquals(2, json.getAsJsonObject("g").get("gi").getAsInt());
	}

	@Test
	void loadReplacesDefaultsWithFileValues() throws IOException {
		// Every value differs from its Sample default, so any value still at its default shows a
		// field was not loaded.
		prepare("load", "{\"b\": true, \"i\": 10, \"s\": \"top\", \"a\": [\"m\", \"n\"],"
				+ " \"g\": {\"gb\": false, \"gi\": 20, \"gs\": \"inner\", \"ga\": []}, \"c\": {\"ci\": 30}}");
		Config config = new Sample("load");

		assertTrue(config.getBoolean("b"));
		assertEquals(10, config.getInteger("i"));
		assertEquals("top", config.getString("s"));
		assertEquals(List.of("m", "n"), config.getStringsArray("a"));
		assertFalse(config.getBoolean("gb"));
		assertEquals(20, config.getInteger("gi"));
		assertEquals("inner", config.getString("gs"));
		assertEquals(List.of(), config.getStringsArray("ga"));
	}

	@Test
	void unknownNamesFallBack() throws IOException {
		prepare("lookup", null);
		Config config = new Sample("lookup");

		assertEquals("x", config.getString("s"));
		// Unknown names give fixed fallbacks rather than throwing: true, 0, the empty string and
		// an empty list.
		assertTrue(config.getBoolean("missing"));
		assertEquals(0, config.getInteger("missing"));
		assertEquals("", config.getString("missing"));
		assertTrue(config.getStringsArray("missing").isEmpty());
	}

	@Test
	void generateWritesCurrentValuesAndCreatesDirectory() throws IOException {
		prepare("generate", "{\"b\": false, \"i\": 5, \"s\": \"x\", \"a\": [\"p\"],"
				+ " \"g\": {\"gb\": true, \"gi\": 2, \"gs\": \"y\", \"ga\": [\"q\"]}, \"c\": {\"ci\": 3}}");
		Config config = new Sample("generate");
		// Deleting in reverse-sorted order removes files before their directories, so generate
		// must recreate config/ itself.
		try(Stream<Path> paths = Files.walk(Path.of("config"))){
			paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}

		config.getReader().generate(config);

		// The 5 comes from the loaded file, not the default 1, so generate writes current values.
		assertEquals(5, written("generate").get("i").getAsInt());
	}

	@Test
	void missingKeysAndGroupsAreFilledAndUndeclaredKeysDropped() throws IOException {
		// The keys s and g.gi are absent and extra is undeclared; loading should put both defaults
		// into memory and into the rewritten file, and drop extra.
		prepare("missingkeys", "{\"b\": true, \"i\": 7, \"a\": [], \"extra\": 1,"
				+ " \"g\": {\"gb\": false, \"gs\": \"y\", \"ga\": []}, \"c\": {\"ci\": 3}}");
		Config keys = new Sample("missingkeys");

		assertEquals(7, keys.getInteger("i"));
		assertEquals("x", keys.getString("s"));
		assertEquals(2, keys.getInteger("gi"));
		JsonObject json = written("missingkeys");
		assertEquals("x", json.get("s").getAsString());
		assertEquals(2, json.getAsJsonObject("g").get("gi").getAsInt());
		assertFalse(json.has("extra"));

		// Here all of group c is missing, so ci must come back as its default 3.
		prepare("missinggroup", "{\"b\": true, \"i\": 7, \"s\": \"x\", \"a\": [],"
				+ " \"g\": {\"gb\": false, \"gi\": 2, \"gs\": \"y\", \"ga\": []}}");
		Config group = new Sample("missinggroup");

		assertEquals(3, group.getInteger("ci"));
		assertEquals(3, written("missinggroup").getAsJsonObject("c").get("ci").getAsInt());
	}

	@Test
	void malformedFileIsResetToDefaults() throws IOException {
		// Truncated JSON: the config should fall back to defaults and overwrite the file with
		// them.
		prepare("malformed", "{ \"a\": ");
		Config config = new Sample("malformed");

		assertDefaults(config);
		assertEquals(1, written("malformed").get("i").getAsInt());
	}

	@Test
	void firstDeclaredNameWinsAndEmptyGroupIsNotRecorded() throws IOException {
		prepare("samename", null);
		Config config = new Config("samename") {
			@Override
			public void init(){
				// Same name in two groups: lookup by name alone returns the first one declared, 1.
				addInteger("x", "one", 1);
				addInteger("x", "two", 2);
				addBoolean("flag", "", false);
			}
		};

		assertEquals(1, config.getInteger("x"));
		// The empty group on flag counts as ungrouped, so only one and two are listed.
		assertEquals(List.of("one", "two"), config.getGroups());
	}
}
