package com.fennora.ngs.service;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

/**
 * Runs one command of the appliance and keeps its output.
 * A command line given as one String runs through /bin/sh -c, an argv array runs as given.
 * Standard output and standard error are read at the same time and stay readable after the run.
 */
public class ExecCmd {

	private final String[] argv;

	private Process process;

	private Thread outReader;

	private Thread errReader;

	private final ByteArrayOutputStream stdOut = new ByteArrayOutputStream();

	private final ByteArrayOutputStream stdErr = new ByteArrayOutputStream();

	private BufferedReader lines;

	public ExecCmd(String cmdLine) {
		this(new String[] { "/bin/sh", "-c", cmdLine });
	}

	public ExecCmd(String[] argv) {
		this.argv = argv;
	}

	/**
	 * Starts the command and returns at once; waitFor() waits for its end.
	 */
	public void run() throws IOException {
		process = new ProcessBuilder(argv).start();
		process.getOutputStream().close();
		outReader = drain(process.getInputStream(), stdOut);
		errReader = drain(process.getErrorStream(), stdErr);
	}

	/**
	 * Waits for the end of a command started by run() and returns its exit code.
	 */
	public int waitFor() throws InterruptedException {
		int ret = process.waitFor();
		outReader.join();
		errReader.join();
		return ret;
	}

	public int exitValue() {
		return process.exitValue();
	}

	/**
	 * Runs the command to its end and returns its exit code; a non-zero code is no exception.
	 */
	public int runRetVal() throws IOException, InterruptedException {
		run();
		return waitFor();
	}

	/**
	 * Runs the command to its end and returns its standard output without the final line break.
	 */
	public String runStdOut() throws IOException, InterruptedException {
		runRetVal();
		String out = getStdOutput();
		if (out.endsWith("\n")) {
			out = out.substring(0, out.length() - 1);
		}
		return out;
	}

	public String getStdOutput() {
		return stdOut.toString();
	}

	public String getStdErr() {
		return stdErr.toString();
	}

	/**
	 * The next line of the standard output, null at its end.
	 */
	public String getNextOut() {
		if (lines == null) {
			lines = new BufferedReader(new StringReader(getStdOutput()));
		}
		try {
			return lines.readLine();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The standard output of the run, to be read as a stream.
	 */
	public InputStream getInputStream() {
		return new ByteArrayInputStream(stdOut.toByteArray());
	}

	private static Thread drain(final InputStream in, final ByteArrayOutputStream to) {
		Thread t = new Thread() {
			public void run() {
				byte[] buf = new byte[8192];
				int n;
				try {
					while ((n = in.read(buf)) > 0) {
						synchronized (to) {
							to.write(buf, 0, n);
						}
					}
				} catch (IOException e) {
					// the stream ends with the process
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}
}
