/*
 * Checks how ExecCmd runs commands: a single string goes through a shell, a String array runs as
 * given, a non-zero exit is returned rather than thrown, and stdout and stderr stay readable after
 * the run.
 */
package com.fennora.ngs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStream;

import org.junit.Test;

public class ExecCmdTest {

	@Test
	public void exitCodeIsReturnedNotThrown() throws Exception {
		assertEquals(3, new ExecCmd("exit 3").runRetVal());
		assertEquals(0, new ExecCmd(new String[] { "/bin/true" }).runRetVal());
	}

	@Test
	public void stringLineRunsThroughTheShell() throws Exception {
		// The pipe, the semicolon and the >&2 work only if a shell parses the line.
		ExecCmd cmd = new ExecCmd("echo 'a b' | tr a-z A-Z; echo err >&2");
		assertEquals("A B", cmd.runStdOut());
		// runStdOut returns the output without its trailing newline, while getStdOutput keeps it.
		assertEquals("A B\n", cmd.getStdOutput());
		assertEquals("err\n", cmd.getStdErr());
	}

	@Test
	public void argvRunsAsGiven() throws Exception {
		// No shell is involved, so $HOME and the pipe reach echo literally.
		assertEquals("$HOME | x", new ExecCmd(new String[] { "/bin/echo", "$HOME | x" }).runStdOut());
	}

	@Test
	public void outputStaysReadableAfterTheRun() throws Exception {
		ExecCmd cmd = new ExecCmd("printf 'one\\ntwo\\n'");
		cmd.run();
		assertEquals(0, cmd.waitFor());
		assertEquals(0, cmd.exitValue());
		assertEquals("one", cmd.getNextOut());
		assertEquals("two", cmd.getNextOut());
		assertNull(cmd.getNextOut());
		InputStream in = cmd.getInputStream();
		assertEquals("one\ntwo\n", new String(in.readAllBytes()));
	}
}
