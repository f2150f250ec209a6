package com.fennora.soco.tunnelbroker;

/**
* Static utility class to configure and store parameters for
* TunnelBrokerAgent polling function. Class is also used for storing
* the states of connection process.
 */
public final class PollTimer 
{
	private static int pollTimerPeriod;
	private static String ngsChangeCounter;
	private static String ngsChangeCounterSave;
	private static int cntPollingInt;
	private static boolean ipv6AddrChange; 
	private static int ipv6AddrChangeCnt;
	public static final int changed_IPv6_Addr = 1;
	public static final int route_to_new_tunnel = 2;
	public static final int delete_old_tunnel = 3;

	static 
	{
		pollTimerPeriod = 300000;
		ngsChangeCounter = null;
		ngsChangeCounterSave = null;
		cntPollingInt = 0;
		ipv6AddrChange = false;
		ipv6AddrChangeCnt = 0;
	}

	private PollTimer ()
	{
	}

	/**
	 * @return the pollTimerPeriod
	 */
	public static int getPollTimerPeriod() {
		return pollTimerPeriod;
	}

	/**
	 * @return the ngsChangeCounter
	 */
	public static String getNgsChangeCounter() {
		return ngsChangeCounter;
	}

	/**
	 * @return the ngsChangeCounterSave
	 */
	public static String getNgsChangeCounterSave() {
		return ngsChangeCounterSave;
	}

	/**
	 * @return the cntPollingInt
	 */
	public static int getCntPollingInt() {
		return cntPollingInt;
	}

	/**
	 * @return the IPv6AddrChange
	 */
	public static boolean isIpv6AddrChange() {
		return ipv6AddrChange;
	}
	
	/**
	 * @return the ipv6AddrChangeCnt
	 */
	public static int getIpv6AddrChangeCnt() {
		return ipv6AddrChangeCnt;
	}

	/**
	 * @param newPeriod the pollTimerPeriod to set
	 */
	public static void setPollTimer (String newPeriod)
	{
		if (newPeriod != null) {
			PollTimer.pollTimerPeriod = Integer.valueOf(newPeriod);
		}
	}

	/**
  * @param ngsChangeCnt value of NGS change Counter to set
	 */
	public static void setNgsChangeCounter (String ngsChangeCnt) {
		PollTimer.ngsChangeCounter = ngsChangeCnt;
	}

	/**
  * @param ngsChangeCnt value of NGS change Counter to set
	 */
	public static void setNgsChangeCounterSave (String ngsChangeCnt) {
		PollTimer.ngsChangeCounterSave = ngsChangeCnt;
	}
	
	/**
	 * @param cntPollingInt value of polling interval counter to set
	 */
	public static void setCntPollingInt (int cntPollingInt)
	{
		PollTimer.cntPollingInt = cntPollingInt;
	}

	/**
	 * Reset Polling Interval Counter and IPv6 Address change (flag)
	 */
	public static void resetCntPollingInt ()
	{
		PollTimer.cntPollingInt = 0;
		PollTimer.ipv6AddrChange = false;
	}

	/**
	 * Count Change of IPv6 Address
	 */
	public static void setIpv6AddrChange ()
	{
		PollTimer.ipv6AddrChange = true;
		PollTimer.ipv6AddrChangeCnt = PollTimer.ipv6AddrChangeCnt + 1;
	}
	
}
