/*
 * Checks that the machine code equals the absolute value of the number the system hostid command
 * prints in hexadecimal, and that a second call returns the same string. The command must be on
 * the path.
 */
package com;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

public class LocalServiceTest {

	@Test
	public void machineCodeIsTheAbsoluteHostIdOfThisMachine() throws Exception {
		Process p = new ProcessBuilder("hostid").start();
		String hex = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine().trim();
		// The cast keeps only the low 32 bits, so "ffffffff" becomes -1, and the expected code is
		// then "1".
		int hostId = (int) Long.parseLong(hex, 16);
		String code = LocalService.getMathineCodeString();
		assertEquals(String.valueOf(Math.abs(hostId)), code);
		assertEquals(code, LocalService.getMathineCodeString());
	}
}
