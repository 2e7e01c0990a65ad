// Stand-in for the db4o embedded object store's entry point: opens an ObjectContainer on a file.
package com.db4o;

public final class Db4oEmbedded {
	private Db4oEmbedded() {
	}

	/** The stand-in has no settings; the configuration only marks an embedded open. */
	public static final class Configuration {
	}

	public static Configuration newConfiguration() {
		return new Configuration();
	}

	/** Reads the objects the file holds, creating an empty store when it does not exist. */
	public static ObjectContainer openFile(Configuration config, String path) {
		// The config argument is ignored here, unlike db4o, which applies its settings to the
		// file.
		return new ObjectContainer(path);
	}
}
