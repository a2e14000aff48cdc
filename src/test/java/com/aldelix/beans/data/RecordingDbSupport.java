package com.aldelix.beans.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Test IDbSupport that records each call, with the key value of a row it is given. */
public class RecordingDbSupport implements IDbSupport {
	public final List<String> calls = new ArrayList<String>();

	public void save(Object obj) {
		calls.add("save " + (obj instanceof IDataRow ? ((IDataRow) obj).getKeyValue() : obj));
	}

	public void delete(Object obj) {
		calls.add("delete " + (obj instanceof IDataRow ? ((IDataRow) obj).getKeyValue() : obj));
	}

	public void saveAll(Collection<Object> objs) {
		calls.add("saveAll");
	}

	public void deleteAll(Collection<Object> objs) {
		calls.add("deleteAll");
	}
}
