package com.fennora.soco.portal.service;

/**
 * Offers a blocking quorum check and a start/wait pair. The pair lets a caller overlap the check
 * with other work. Each started Process should be passed to the wait method once, so its exit
 * status is read.
 */
public interface IClusterService {

	/**
	 * Checks if qdisk is available
	 * 
	 * @return true - qdisk is available, false - otherwise.
	 */
	boolean isQuorumAvailable();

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
	Process isQuorumAvailableAsyncStart();

	/**
	 * Checks if qdisk is available Blocking method that is supposed to use in
	 * couple with {@link #isQuorumAvailableAsyncStart()} to check the status of
	 * the previously started process. See
	 * {@link #isQuorumAvailableAsyncStart()} for the intended use case example.
	 * 
	 * @param process
	 *            process instance to be waited for
	 * @return true - qdisk is available, false - otherwise.
	 */
	boolean isQuorumAvailableAsyncWait(Process process);

}
