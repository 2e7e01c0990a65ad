// Stand-in for db4o's ObjectSet: a query result that is both a List and an Iterator.
package com.db4o;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ObjectSet<T> extends ArrayList<T> implements Iterator<T> {
	private int cursor;

	ObjectSet(Collection<T> results) {
		super(results);
	}

	@Override
	public boolean hasNext() {
		return cursor < size();
	}

	@Override
	public T next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return get(cursor++);
	}
}
