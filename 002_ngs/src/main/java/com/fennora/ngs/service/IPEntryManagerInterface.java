package com.fennora.ngs.service;

import com.fennora.ngs.domain.IPEntry;
import com.fennora.ngs.domain.IPEntryPK;
import com.fennora.ngs.domain.SgInitialCfg;
import com.fennora.ngs.domain.SnmpConfig;
import com.fennora.ngs.domain.SoftGateConfigEntry;

import java.io.Serializable;
import java.util.Calendar;

/**
 * This is the interface implemented by the manager of the IP entries.
 * 
 */
public interface IPEntryManagerInterface extends Serializable {
    /**
     * store IP entry in database; replace existing one.
     * 
     * @param newIP
     *            the IPEntry to store in database
     * @return true, if it was saved, false, if an existing IPEntry was replaced
     */
    public boolean notifyIPEntry(IPEntry newIP);

    /**
     * delete existing IP entry in database.
     * 
     * @param delIP
     *            IPEntry to delete
     * @return true, if an IP entry was deleted, false, if there was no existing
     *         IP entry
     */
    public boolean acknowledgeIPEntry(IPEntry delIP);

    /**
     * retrieve IP entry by database id.
     * 
     * @param dbId
     *            database index for IP entry
     * @return IP entry with the given dbId
     */
    public IPEntry retrieveIPEntryByDBId(String dbId);

    /**
     * delete IP entry by database id. Secondary lookups will be deleted if no
     * other IP with the same DTS ID exists in table.
     * 
     * @param delIndex
     *            database index for IP entry
     * @return true, if an IP entry was deleted, false, if there was no existing
     *         IP entry
     */
    public boolean deleteIPEntryByDBId(String delIndex);

    /**
     * Return all IP parameter sets from the database with the given
     * softgateIndex and DTS ID. if a restriction is needed, use
     * retrieveAllIPEntriesByPBX
     * 
     * @param ipEntryId
     *            IP entry id with searchable softgateIndex and DTS ID
     * @return an array of all IP entries for the given softgate/DTS ID
     */
    public IPEntry[] retrieveAllIPEntriesById(IPEntryPK ipEntryId);

    /**
     * Return the IP parameter set from the database with the given
     * softgateIndex and DTS ID.
     * 
     * @param ipEntryId
     *            IP entry id with searchable softgateIndex and DTS ID
     * @return the IP entry for the given softgate/DTS ID
     */
    public IPEntry retrieveIPEntryById(IPEntryPK ipEntryId);

    /**
     * delete IP entries by DTS ID. Secondary lookups will be deleted as well.
     * 
     * @param ipEntryId
     *            ipentry id with searchable softgateIndex and DTS ID
     * 
     * @return true, if the ip entries were deleted, false, if there were no
     *         existing IP entries
     */
    public boolean deleteAllIPEntriesById(IPEntryPK ipEntryId);

    /**
     * Return all IP parameter sets from the database with the given
     * softgateIndex and DTS ID.
     * 
     * @param pbxNumber
     *            DTS ID of portal
     * @param resultSize
     *            number of entries in result table
     * @param resultIndex
     *            first index in result table
     * @return an array of all IP entries for the given softgate/DTS ID
     */
    public IPEntry[] retrieveAllIPEntriesByPBX(int pbxNumber, int resultSize,
            int resultIndex);

    /**
     * Gets the specified property from properties.
     * 
     * @param key
     *            the key for the property
     * @return value for the property or null, if there is no value for the given property
     */
    public String getProperty(String key);

    /**
     * Sets the given value for the given key.
     * @param key
     *            the key for the property
     * @param defaultValue
     *            the value of the property to set
     * @return whether the property was set
     */
    public boolean setProperty(String key, String defaultValue);

    /**
     * update the Softgate configuration information.
     * 
     * @param sgConfigEntry
     *            softgate configuration document to be saved
     * @return true, if a new entry was added, false otherwise
     */
    public boolean notifySGConfigEntry(SoftGateConfigEntry sgConfigEntry);

    /**
     * remove the Softgate configuration information.
     * 
     * @param ltuNumber
     *            the number of the softgate whose configuration is deleted
     * @return true, if an entry was deleted, otherwise false
     */
    public boolean deleteSGConfigEntryByLtu(int ltuNumber);

    /**
     * remove the Softgate configuration information.
     * 
     * @param setupIP
     *            the IP address of the softgate whose configuration is deleted
     * @return true, if an entry was deleted, otherwise false
     */
    public boolean deleteSGConfigEntryBySetupIP(String setupIP);

    /**
     * Return the Softgate configuration information of one softgate by softgate
     * ltu-Number.
     * 
     * @param ltuNumber
     *            the number of the softgate
     * @return the softgate configuration info, if any found, otherwise null
     */
    public SoftGateConfigEntry retrieveSGConfigEntryByLtu(int ltuNumber);

    /**
     * Return the Softgate configuration information of one softgate by softgate
     * ipaddress.
     * 
     * @param setupIP
     *            the IP address of the softgate
     * @return the softgate configuration info, if any found, otherwise null
     */
    public SoftGateConfigEntry retrieveSGConfigEntryBySetupIP(String setupIP);

    /**
     * Return the Softgate configuration information of all softgates.
     * 
     * @return array of softgate configuration documents
     */
    public SoftGateConfigEntry[] retrieveAllSGConfigEntries();

    /**
     * Return the update time of the Softgate configuration information of the
     * given softgate.
     * 
     * @param setupIP
     *            the IP address of the softgate
     * @return the update time of the Softgate configuration information
     *         document or null, if not found
     */
    public Calendar getLastUpdateOfSGConfig(String setupIP);

    /**
     * store the snmp.config settings.
     * 
     * @param config
     *            snmp configuration to be saved
     * @return true, if a new entry was added, false otherwise
     */
    public boolean notifySnmpConfig(SnmpConfig config);

    /**
     * retrieve the snmp.config settings stored with given IP address or a
     * default one if none is found.
     * 
     * @param ipAddress
     *            value of IP address to search with
     * @return byte array of snmp.config entries
     */
    public byte[] retrieveSnmpConfig(String ipAddress);

    /**
     * check whether updated snmp.config settings are available.
     * 
     * @param ipAddress
     *            value of IP address to search with
     * @return true, if updated settings are available
     */
    public boolean isUpdatedSnmpConfigAvailable(String ipAddress);

    /**
     * delete the snmp.config settings.
     * 
     * @return true if an entry was deleted, otherwise false
     */
    public boolean deleteSnmpConfig();

    /**
     * update the load status of snmp.config.
     * 
     * @param ipAddress
     *            IP address of the softgate
     * @param downloadStatus
     *            the download status to report
     * @param ngsIPAddress
     *            IP address of the NGS
     * @return true if an entry was marked updated, otherwise false
     */
    public boolean reportSnmpFetchStatus(String ipAddress, int downloadStatus,
            String ngsIPAddress);

    /**
     * store the sg.config initial configuration settings.
     * 
     * @param sgInitialCfg
     *            sgInitialCfg configuration to be saved
     * @return true, if a new entry was added, false otherwise
     */
    public boolean notifySgInitialCfg(SgInitialCfg sgInitialCfg);

    /**
     * delete the sgInitialCfg settings.
     * 
     * @param ltuNumber
     *            value of ltuNumber to search with
     * @return true if an entry was deleted, otherwise false
     */
    public boolean deleteSgInitialCfgByLtu(int ltuNumber);

    /**
     * delete the sgInitialCfg settings.
     * 
     * @param setupIP
     *            value of setupIP to search with
     * @return true if an entry was deleted, otherwise false
     */
    public boolean deleteSgInitialCfgSetupIP(String setupIP);

    /**
     * Return the inital configuration of one softgate.
     * 
     * @param ltuNumber
     *            the number of the softgate
     * @return the sgInitial configuration document of the given softgate
     */
    public SgInitialCfg retrieveSgInitialCfgByLtu(final int ltuNumber);

    /**
     * Return the SG inital configuration of one softgate.
     * 
     * @param setupIP
     *            the IP address of the softgate
     * @return the sgInitial configuration document of the given softgate
     */
    public SgInitialCfg retrieveSgInitialCfgBySetupIP(final String setupIP);

    /**
     * Return the SG inital configuration files of all softgates.
     * 
     * @return array of sgInitial configuration documents
     */
    public SgInitialCfg[] retrieveAllSgInitialCfg();

    /**
     * Return the update time of the inital configuration template of the given
     * softgate.
     * 
     * @param setupIP
     *            the IP address of the softgate
     * @return the update time of the sgInitial configuration document or null,
     *         if not found
     */
    public Calendar getLastUpdateOfSgInitialCfg(final String setupIP);
}
