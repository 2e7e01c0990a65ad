// Stand-in for db4o's ObjectContainer. Each stored object's fields of primitive, boxed or String
// type are saved (other fields are not) as a serialized map per object; commit and close write
// the file, and the next open reads the objects back.
package com.db4o;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectContainer {
	private final File file;
	/** Stored objects and, at the same index, their fields as of their last store. */
	private final List<Object> objects = new ArrayList<Object>();
	private final List<HashMap<String, Object>> states = new ArrayList<HashMap<String, Object>>();
	private boolean closed;

	/**
	 * No lock is taken on the file, unlike db4o, where opening a file that another container holds
	 * open fails with DatabaseFileLockedException.
	 */
	ObjectContainer(String path) {
		file = new File(path);
		try {
			if (file.exists()) {
				read();
			} else {
				write();
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot open " + path, e);
		}
	}

	/** Saves obj's fields as they are now; storing an object again updates it. */
	public synchronized void store(Object obj) {
		checkOpen();
		int i = indexOf(obj);
		if (i < 0) {
			objects.add(obj);
			states.add(fieldsOf(obj));
		} else {
			states.set(i, fieldsOf(obj));
		}
	}

	public synchronized void delete(Object obj) {
		checkOpen();
		int i = indexOf(obj);
		if (i >= 0) {
			objects.remove(i);
			states.remove(i);
		}
	}

	/**
	 * The stored objects of the example's class whose stored fields equal every field the example
	 * has set (not null, zero or false); a null example matches everything.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> ObjectSet<T> queryByExample(Object example) {
		checkOpen();
		List<T> found = new ArrayList<T>();
		Map<String, Object> wanted = example == null ? new HashMap<String, Object>() : fieldsOf(example);
		for (int i = 0; i < objects.size(); i++) {
			if (example != null && !example.getClass().isInstance(objects.get(i))) {
				continue;
			}
			boolean match = true;
			for (Map.Entry<String, Object> e : wanted.entrySet()) {
				Object v = e.getValue();
				boolean unset = v == null || Boolean.FALSE.equals(v) || Character.valueOf('\0').equals(v)
						|| (v instanceof Number && ((Number) v).doubleValue() == 0);
				if (!unset && !v.equals(states.get(i).get(e.getKey()))) {
					match = false;
					break;
				}
			}
			if (match) {
				found.add((T) objects.get(i));
			}
		}
		return new ObjectSet<T>(found);
	}

	public synchronized void commit() {
		checkOpen();
		try {
			write();
		} catch (IOException e) {
			throw new RuntimeException("cannot write " + file, e);
		}
	}

	/** Commits, then closes; returns false when already closed. */
	public synchronized boolean close() {
		if (closed) {
			return false;
		}
		commit();
		closed = true;
		return true;
	}

	private void checkOpen() {
		if (closed) {
			// db4o throws DatabaseClosedException when a closed container is used; this stub
			// throws IllegalStateException instead.
			throw new IllegalStateException("container closed: " + file);
		}
	}

	private int indexOf(Object obj) {
		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i) == obj) {
				return i;
			}
		}
		return -1;
	}

	private static List<Field> storedFields(Class<?> c) {
		List<Field> fields = new ArrayList<Field>();
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				int mod = f.getModifiers();
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && (t.isPrimitive() || t == String.class
						|| t == Boolean.class || t == Character.class || Number.class.isAssignableFrom(t))) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private static HashMap<String, Object> fieldsOf(Object obj) {
		HashMap<String, Object> state = new HashMap<String, Object>();
		try {
			for (Field f : storedFields(obj.getClass())) {
				state.put(f.getName(), f.get(obj));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return state;
	}

	@SuppressWarnings("unchecked")
	private void read() throws Exception {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			for (int n = in.readInt(); n > 0; n--) {
				Class<?> c = Class.forName(in.readUTF());
				HashMap<String, Object> state = (HashMap<String, Object>) in.readObject();
				Constructor<?> ctor = c.getDeclaredConstructor();
				ctor.setAccessible(true);
				Object obj = ctor.newInstance();
				for (Field f : storedFields(c)) {
					if (state.containsKey(f.getName())) {
						f.set(obj, state.get(f.getName()));
					}
				}
				objects.add(obj);
				states.add(state);
			}
		} finally {
			in.close();
		}
	}

	private void write() throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeInt(objects.size());
			for (int i = 0; i < objects.size(); i++) {
				out.writeUTF(objects.get(i).getClass().getName());
				out.writeObject(states.get(i));
			}
		} finally {
			out.close();
		}
	}
}
