package com.fennora.soco.portal.service;

import com.fennora.ngs.service.ExecCmd;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Spring-managed component. It holds no mutable fields, only constants.
 */
@Component
public class ClusterService implements IClusterService {

	private static final Logger LOG = Logger.getLogger(ClusterService.class);

	private static final String WEBSERVICE_SCRIPTS = "/opt/webservice/scripts";

	private static final String SSHQ_SCRIPT = WEBSERVICE_SCRIPTS + "/sshq";

	/**
	 * Checks if qdisk is available
	 * 
	 * @return true - qdisk is available, false - otherwise.
	 */
	@Override
	public boolean isQuorumAvailable() {
		// Starts at 1, so a failure to run the command reports the quorum as unavailable, never as
		// available.
		int result = 1;
		String[] cmdArray = prepareQuorumPingCmd();

		try {
			// Only exit code 0 counts as available. Any other code, or an exception, yields false.
			result = new ExecCmd(cmdArray).runRetVal();
		} catch (Exception e) {
			LOG.error("Method isQuorumAvailible() call failed: ", e);
		}

		return (result == 0) ? true : false;
	}

	/**
	 * Checks if qdisk is available Non-blocking method that is supposed to use
	 * in couple with {@link #isQuorumAvailableAsyncWait(Process)} to check the
	 * status of the previously started process. Intended uses case :
	 * 
	 * <pre>
	 *  {@code
	 *   	Process quorumStatus = clusterService.isQuorumAvailableAsyncStart();
	 *		List<ClusterNode> nodesStatus = clusterService.getClusterNodesStatus();
	 *		boolean quorumStatusValue = clusterService.isQuorumAvailableAsyncWait(quorumStatus);
	 *  }
	 * </pre>
	 * 
	 * @return Process instance that cointains information about the child
	 *         process
	 */
	@Override
	public Process isQuorumAvailableAsyncStart() {
		String[] cmdArray = prepareQuorumPingCmd();
		ProcessBuilder processBuilder = new ProcessBuilder(cmdArray);

		// Stays null if the process cannot be started. isQuorumAvailableAsyncWait accepts null and
		// returns false for it.
		Process process = null;
		try {
			LOG.info("isQuorumAvailableAsync started.");
			process = processBuilder.start();
		} catch (IOException e) {
			LOG.error("isQuorumAvailibleAsyncStart() failed:", e);
		}

		return process;
	}

	/**
	 * Checks if qdisk is available Blocking method that is supposed to use in
	 * couple with @link {@link #isQuorumAvailableAsyncStart()} to check the
	 * status of the previously started process. See
	 * {@link #isQuorumAvailableAsyncStart()} for the intended use case example.
	 * 
	 * @param process
	 *            process instance to be waited for
	 * @return true - qdisk is available, false - otherwise.
	 */
	@Override
	public boolean isQuorumAvailableAsyncWait(Process process) {
		// Same default as the blocking check: a null process or an interrupted wait reports
		// unavailable.
		int result = 1;

		if (process != null) {
			try {
				LOG.info("isQuorumAvailableAsync waiting...");
				result = process.waitFor();
				LOG.info("isQuorumAvailableAsync done. Result: " + result);
			} catch (InterruptedException e) {
				LOG.error("Method isQuorumAvailibleAsyncWait() call failed: ", e);
			}
		}

		return (result == 0) ? true : false;
	}

	/**
	 * Prepares command that checks qdisk availability on the current node.
	 * 
	 * @return String array to be used in command processor
	 */
	protected String[] prepareQuorumPingCmd() {
		// ProcessBuilder passes each element as a separate argument, with no shell parsing them.
		String[] cmdArray = new String[3];

		cmdArray[0] = SSHQ_SCRIPT;
		cmdArray[1] = "-p";
		cmdArray[2] = ":";

		return cmdArray;
	}
}
