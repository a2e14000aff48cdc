package com.aldelix.beans.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Test IDbSupport that records each call. */
public class RecordingDbSupport implements IDbSupport {
	public final List<String> calls = new ArrayList<String>();

	public void save(Object obj) {
		calls.add("save " + obj);
	}

	public void delete(Object obj) {
		calls.add("delete " + obj);
	}

	public void saveAll(Collection<Object> objs) {
		calls.add("saveAll");
	}

	public void deleteAll(Collection<Object> objs) {
		calls.add("deleteAll");
	}
}
