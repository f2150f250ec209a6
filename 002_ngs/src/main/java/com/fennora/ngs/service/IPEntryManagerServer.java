/*
 * Wraps persistence operations on IP entries, soft gate config entries, initial configs, key/value
 * properties and a single SNMP configuration record behind one service interface. Each method
 * opens a transactional EntityManager from DBTools, runs its DBTools calls on it, and closes it
 * only after all work, including any sorting, is done. Any exception is logged as fatal and turned
 * into false or null. Some lookups also write: retrieveIPEntryById resets an IPv6 status, and the
 * SNMP reads record per-LTU fetch times that isUpdatedSnmpConfigAvailable compares against later
 * updates.
 */
package com.fennora.ngs.service;

import com.fennora.ngs.domain.IPEntry;
import com.fennora.ngs.domain.IPEntryPK;
import com.fennora.ngs.domain.IPEntryTools;
import com.fennora.ngs.domain.SgInitialCfg;
import com.fennora.ngs.domain.SnmpConfig;
import com.fennora.ngs.domain.SoftGateConfigEntry;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public class IPEntryManagerServer implements IPEntryManagerInterface {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(IPEntryManagerServer.class);

	@Override
	public boolean notifyIPEntry(final IPEntry ipEntry) {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			DBTools.setIpv6StatusNotify(ipEntry, em);
			res = DBTools.notifyIPEntry(ipEntry, em) && DBTools.incChangeCounter(em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("notifyIPEntry()", e);
			res = false;
		}
		return res;
	}

	@Override
	public boolean acknowledgeIPEntry(final IPEntry ipEntry) {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();

			IPEntry dbIPEntry = DBTools.retrieveIPEntryByDBId(IPEntryTools.getIPEntryId(ipEntry), em);
			if ((dbIPEntry != null) && (ipEntry.getIpv6Status() != 0)) {

				// Matching IPv6 data sets the stored status to 30, and the result then depends
				// only on the store. Differing data sets it to 40 and bumps the change counter,
				// and the method returns false even if the store succeeds.
				if (IPEntryTools.isIPv6Equals(ipEntry, dbIPEntry)) {
					dbIPEntry.setIpv6Status(30);
					res = true;
				} else {
					dbIPEntry.setIpv6Status(40);
					DBTools.incChangeCounter(em);
				}

				dbIPEntry.setIpv6StatusTimeStamp(Calendar.getInstance());

				// The non-short-circuit & makes the store run on both paths, including the
				// mismatch path where res is already false.
				res = DBTools.notifyIPEntry(dbIPEntry, em) & res;
			}

			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("acknowledgeIPEntry()", e);
			res = false;
		}
		return res;
	}

	@Override
	public IPEntry retrieveIPEntryByDBId(final String id) {
		IPEntry ipEntry = null;

		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			ipEntry = DBTools.retrieveIPEntryByDBId(id, em);
			DBTools.closeTransactionalEntityManager(em);

			return ipEntry;
		} catch (Exception e) {
			LOG.fatal("retrieveIPEntryByDBId()", e);
			return null;
		}
	}

	@Override
	public boolean deleteIPEntryByDBId(final String id) {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.deleteIPEntryByDBId(id, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("deleteIPEntryByUId()", e);
			res = false;
		}

		return res;
	}

	@Override
	public IPEntry[] retrieveAllIPEntriesById(final IPEntryPK ipEntryId) {
		IPEntry[] ipEntries = null;

		try {
			EntityManager em = DBTools.createTransactionalEntityManager();

			ipEntries = DBTools.retrieveAllIPEntriesById(ipEntryId, em);
			DBTools.closeTransactionalEntityManager(em);

			return ipEntries;
		} catch (Exception e) {
			LOG.fatal("retrieveAllIPEntriesById()", e);
			return null;
		}
	}

	@Override
	public IPEntry retrieveIPEntryById(final IPEntryPK ipEntryPK) {
		IPEntry ipEntry = null;

		try {
			EntityManager em = DBTools.createTransactionalEntityManager();

			ipEntry = DBTools.retrieveIPEntryById(ipEntryPK, em);
			// Any status other than 0 or 30 is reset to 20 with a fresh timestamp and stored. For
			// example, a stored entry at 40 comes back to the caller as 20, while entries at 0 or
			// 30 are returned untouched.
			if ((ipEntry != null) && (ipEntry.getIpv6Status() != 0) && (ipEntry.getIpv6Status() != 30)) {
				ipEntry.setIpv6Status(20);
				ipEntry.setIpv6StatusTimeStamp(Calendar.getInstance());
				DBTools.notifyIPEntry(ipEntry, em);
			}

			DBTools.closeTransactionalEntityManager(em);

			return ipEntry;
		} catch (Exception e) {
			LOG.fatal("retrieveIPEntryByUId()", e);
			return null;
		}
	}

	@Override
	public boolean deleteAllIPEntriesById(final IPEntryPK ipEntryId) {
		boolean res = false;

		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.deleteAllIPEntriesById(ipEntryId, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("deleteIPEntryByUId()", e);
			res = false;
		}

		return res;
	}

	@Override
	public IPEntry[] retrieveAllIPEntriesByPBX(final int pbxNumberLevel0, final int pbxNumberLevel1, final int pbxNumberLevel2) {
		IPEntry[] ipEntries = null;

		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			ipEntries = DBTools.retrieveAllIPEntriesByPBX(pbxNumberLevel0, pbxNumberLevel1, pbxNumberLevel2, em);
			// Sorting happens before the EntityManager is closed. The order is by the three PBX
			// levels, then LTU, slot and address type. If the lookup yields null, Arrays.sort
			// throws and the catch returns null.
			Arrays.sort(ipEntries, new IPEntrySortBySlot());
			DBTools.closeTransactionalEntityManager(em);
			return ipEntries;
		} catch (Exception e) {
			LOG.fatal("getAllIpDatasByNodeID()", e);
			return null;
		}
	}

	@Override
	public boolean setProperty(final String key, final String value) {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.setProperty(key, value, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("setProperty()", e);
			res = false;
		}
		return res;
	}

	@Override
	public String getProperty(final String key) {
		String res = null;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.getProperty(key, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("getProperty()", e);
		}
		return res;
	}

	@Override
	public boolean notifySGConfigEntry(final SoftGateConfigEntry sgConfigEntry) {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.notifySGConfigEntry(sgConfigEntry, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("notifySGConfigEntry()", e);
			res = false;
		}

		return res;
	}

	@Override
	public boolean deleteSGConfigEntryByLtu(final int ltu) {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.deleteSGConfigEntryByLtu(ltu, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("deleteSGConfigEntryByLTU()", e);
			res = false;
		}
		return res;
	}

	@Override
	public boolean deleteSGConfigEntryBySetupIP(final String setupIPAddr) {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.deleteSGConfigEntryBySetupIP(setupIPAddr, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("deleteSGConfigEntryBySetupIP()", e);
			res = false;
		}

		return res;
	}

	@Override
	public SoftGateConfigEntry retrieveSGConfigEntryByLtu(final int ltu) {
		SoftGateConfigEntry sgConfigEntry = null;

		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			sgConfigEntry = DBTools.retrieveSGConfigEntryByLtu(ltu, em);
			DBTools.closeTransactionalEntityManager(em);

			return sgConfigEntry;
		} catch (Exception e) {
			LOG.fatal("retrieveSGConfigEntryByLtu()", e);
			return null;
		}
	}

	@Override
	public SoftGateConfigEntry retrieveSGConfigEntryBySetupIP(final String setupIPAddr) {
		SoftGateConfigEntry sgConfigEntry = null;

		try {
			EntityManager em = DBTools.createTransactionalEntityManager();

			sgConfigEntry = DBTools.retrieveSGConfigEntryBySetupIP(setupIPAddr, em);
			DBTools.closeTransactionalEntityManager(em);

			return sgConfigEntry;
		} catch (Exception e) {
			LOG.fatal("retrieveSGConfigEntryBySetupIP()", e);
			return null;
		}
	}

	@Override
	public SoftGateConfigEntry[] retrieveAllSGConfigEntries() {
		SoftGateConfigEntry[] sgConfigEntries = null;

		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			sgConfigEntries = DBTools.retrieveAllSGConfigEntries(em);
			// Ordered with SGConfigSortByLtu before returning; a null array from the lookup ends
			// in the catch and a null result.
			Arrays.sort(sgConfigEntries, new SGConfigSortByLtu());
			DBTools.closeTransactionalEntityManager(em);
			return sgConfigEntries;
		} catch (Exception e) {
			LOG.fatal("retrieveAllSGConfigEntries()", e);
			return null;
		}
	}

	@Override
	public Calendar getLastUpdateOfSGConfig(final String setupIPAddr) {
		SoftGateConfigEntry sgConfigEntry = null;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			sgConfigEntry = DBTools.retrieveSGConfigEntryBySetupIP(setupIPAddr, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("retrieveSGConfigEntryBySetupIP()", e);
			return null;
		}

		return sgConfigEntry.getLastUpdate();
	}

	@Override
	public boolean notifySgInitialCfg(final SgInitialCfg sgInitialCfg) {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.notifySgInitialCfg(sgInitialCfg, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("notifySgInitialCfg()", e);
			res = false;
		}
		return res;
	}

	@Override
	public boolean deleteSgInitialCfgByLtu(final int ltu) {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.deleteSgInitialCfgByLtu(ltu, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("deleteSgInitialCfgByLTU()", e);
			res = false;
		}
		return res;
	}

	@Override
	public boolean deleteSgInitialCfgSetupIP(final String setupIPAddr) {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.deleteSgInitialCfgBySetupIP(setupIPAddr, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("deleteSgInitialCfgSetupIP()", e);
			res = false;
		}
		return res;
	}

	@Override
	public SgInitialCfg retrieveSgInitialCfgByLtu(final int ltu) {
		SgInitialCfg sgInitialCfg = null;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			sgInitialCfg = DBTools.retrieveSgInitialCfgByLtu(ltu, em);
			DBTools.closeTransactionalEntityManager(em);

			return sgInitialCfg;
		} catch (Exception e) {
			LOG.fatal("retrieveSgInitialCfgByLtu()", e);
			return null;
		}
	}

	@Override
	public SgInitialCfg retrieveSgInitialCfgBySetupIP(final String setupIPAddr) {
		SgInitialCfg sgInitialCfg = null;

		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			sgInitialCfg = DBTools.retrieveSgInitialCfgBySetupIP(setupIPAddr, em);
			DBTools.closeTransactionalEntityManager(em);

			return sgInitialCfg;
		} catch (Exception e) {
			LOG.fatal("retrieveSgInitialCfgBySetupIP()", e);
			return null;
		}
	}

	@Override
	public SgInitialCfg[] retrieveAllSgInitialCfg() {
		SgInitialCfg[] sgInitialCfgAry = null;

		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			sgInitialCfgAry = DBTools.retrieveAllSgInitialCfg(em);
			// Ordered with SGInitialCfgSortByLtu before the EntityManager is closed.
			Arrays.sort(sgInitialCfgAry, new SGInitialCfgSortByLtu());
			DBTools.closeTransactionalEntityManager(em);
			return sgInitialCfgAry;
		} catch (Exception e) {
			LOG.fatal("retrieveAllSgInitialCfg()", e);
			return null;
		}
	}

	@Override
	public Calendar getLastUpdateOfSgInitialCfg(final String setupIPAddr) {
		SgInitialCfg sgInitialCfg = null;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			sgInitialCfg = DBTools.retrieveSgInitialCfgBySetupIP(setupIPAddr, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("getLastUpdateOfSgInitialCfg()", e);
			return null;
		}
		return sgInitialCfg.getLastUpdate();
	}

	@Override
	public boolean notifySnmpConfig(final SnmpConfig snmpConfig) {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.notifySnmpConfig(snmpConfig, em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("notifySnmpConfig()", e);
			res = false;
		}
		return res;
	}

	@Override
	public byte[] retrieveSnmpConfig(final String ltu) {
		byte[] snmpConfig = null;

		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			SnmpConfig dbSnmpConfigEntry = DBTools.retrieveSnmpConfiguration(em);

			if (dbSnmpConfigEntry != null) {
				snmpConfig = dbSnmpConfigEntry.getSnmpConfig();

				// This per-LTU timestamp is what isUpdatedSnmpConfigAvailable later compares
				// against the config's last update.
				final Timestamp time = new Timestamp(Calendar.getInstance().getTimeInMillis());
				dbSnmpConfigEntry.addDateofLastSnmpConfigFetch(ltu, time);
				if (!DBTools.updateSnmpConfig(dbSnmpConfigEntry, em)) {
					LOG.warn("retrieveSnmpConfig could not update time stamp for " + ltu + " in postgres DB");
				}
			}
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("retrieveSnmpConfig()", e);
		}

		return snmpConfig;
	}

	@Override
	public boolean isUpdatedSnmpConfigAvailable(final String ltu) {
		LOG.debug("call of isUpdatedSnmpConfigAvailable");
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			LOG.debug("createTransactionalEntityManager OK");
			SnmpConfig dbSnmpConfigEntry = DBTools.retrieveSnmpConfiguration(em);
			if (dbSnmpConfigEntry != null) {
				LOG.debug("dbSnmpConfigEntry=" + dbSnmpConfigEntry.toString());
				if (dbSnmpConfigEntry != null) {
					if (dbSnmpConfigEntry.getDateofLastSnmpConfigFetch(ltu) != null) {
						LOG.debug("dbSnmpConfigEntry.getDateofLastSnmpConfigFetch=" + dbSnmpConfigEntry.getDateofLastSnmpConfigFetch(ltu).toLocaleString());
						final Timestamp lastUpdateOfSnmpConfig = new Timestamp(dbSnmpConfigEntry.getLastUpdate().getTimeInMillis());
						LOG.debug("lastUpdateOfSnmpConfig=" + lastUpdateOfSnmpConfig.toLocaleString());
						// Timestamp.after is strict, so a lastUpdate equal to the recorded fetch
						// time yields false.
						res = lastUpdateOfSnmpConfig.after(dbSnmpConfigEntry.getDateofLastSnmpConfigFetch(ltu));
						final Map<String, Timestamp> map = dbSnmpConfigEntry.getSoftgateFetchDate();
						// Overwriting the fetch time with now means a second call answers false
						// until the config's lastUpdate moves past this moment. This applies even
						// if the LTU never actually calls retrieveSnmpConfig.
						map.put(ltu, new Timestamp(new Date().getTime()));
						dbSnmpConfigEntry.setSoftgateFetchDate(map);
						if (!DBTools.updateSnmpConfig(dbSnmpConfigEntry, em)) {
							LOG.warn("could not update fetch date for " + ltu + " in postgres DB");
						}
					} else {
						// An LTU with no recorded fetch gets true without anything being stored
						// here; its first timestamp is written by retrieveSnmpConfig.
						res = true;
					}
				}
				DBTools.closeTransactionalEntityManager(em);
			} else {
				DBTools.closeTransactionalEntityManager(em);
				res = false;
			}
		} catch (Exception e) {
			LOG.fatal("isUpdatedSnmpConfigAvailable()", e);
		}
		return res;
	}

	@Override
	public boolean deleteSnmpConfig() {
		boolean res = false;
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			res = DBTools.deleteSnmpConfiguration(em);
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("deleteSnmpConfig()", e);
		}
		return res;
	}

	@Override
	public boolean reportSnmpFetchStatus(final String ltu, final int iCode, final String sMsg) {
		try {
			EntityManager em = DBTools.createTransactionalEntityManager();
			final SnmpConfig dbSnmpConfigEntry = DBTools.retrieveSnmpConfiguration(em);
			if (dbSnmpConfigEntry != null) {
				new Timestamp(Calendar.getInstance().getTimeInMillis());
				dbSnmpConfigEntry.addResultofLastSnmpConfigFetch(ltu, iCode, sMsg);
				if (!DBTools.updateSnmpConfig(dbSnmpConfigEntry, em)) {
					LOG.warn("reportSnmpFetchStatus could not update retcode for " + ltu + " in postgres DB");
				}
			}
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("reportSnmpFetchStatus()", e);
			return false;
		}
		return true;
	}

}
