/*
 * Holds only an empty public constructor and has no state.
 */
package com.aldelix.util;

public class DialogParser {
	public DialogParser() {
		
	}

}
