/*
 * Wraps a Spring HTTP invoker proxy to IPEntryManagerInterface, built once in the constructor for
 * one host, and converts between the domain IPEntry and the nested stub IPEntry. The constructor
 * can throw, but each later remote call catches RuntimeException, logs it and returns null or
 * false. Remote access failures from the invoker arrive as Spring's RemoteAccessException, a
 * RuntimeException, so they take that path. A fetch by PBX that gets an answer overwrites the
 * cache file, which the two cache methods read without contacting the server.
 */
package com.fennora.ngs.service;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.log4j.Logger;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerRequestExecutor;

import com.fennora.ngs.domain.IPEntryTools;
import com.fennora.ngs.service.IPEntryManagerServerStub.IPEntry;
import com.fennora.ngs.service.IPEntryManagerServerStub.IPEntryPK;

/**
 * Client of the IPEntryManagerServer of an NGS, reached over HTTP(S) at the URL of the db.properties
 * setting NGS_SERVICE_URL ({0} is the NGS host). The entries fetched last are kept in a cache file, which
 * stands in for the NGS while it can't be reached. No call throws: a failure gives null or false.
 */
public class IPEntryManagerClient {

	private static final Logger LOG = Logger.getLogger(IPEntryManagerClient.class);

	private static final String DEFAULT_URL = "https://{0}/remoting/IPEntryManagerServer";

	private final IPEntryManagerInterface server;

	private final String cacheFile;

	public IPEntryManagerClient(String ngsHost, String cacheFile) throws GeneralSecurityException, IOException {
		this.cacheFile = cacheFile;
		final SSLContext ssl = SSLContext.getInstance("TLS");
		// Null key managers, trust managers and random source make init use the JVM defaults.
		ssl.init(null, null, null);
		HttpInvokerProxyFactoryBean proxy = new HttpInvokerProxyFactoryBean();
		proxy.setServiceInterface(IPEntryManagerInterface.class);
		proxy.setServiceUrl(MessageFormat.format(
				Resources.getDbProperties().getProperty("NGS_SERVICE_URL", DEFAULT_URL), ngsHost));
		// The override touches only HTTPS connections; a plain http URL goes through unchanged.
		proxy.setHttpInvokerRequestExecutor(new SimpleHttpInvokerRequestExecutor() {
			protected void prepareConnection(HttpURLConnection con, int contentLength) throws IOException {
				if (con instanceof HttpsURLConnection) {
					((HttpsURLConnection) con).setSSLSocketFactory(ssl.getSocketFactory());
					((HttpsURLConnection) con).setHostnameVerifier(new EasyHostnameVerifier());
				}
				super.prepareConnection(con, contentLength);
			}
		});
		// Creates the proxy from the settings above, so it must come after them and before
		// getObject.
		proxy.afterPropertiesSet();
		server = (IPEntryManagerInterface) proxy.getObject();
	}

	public String getProperty(String key) {
		try {
			// Only RuntimeException is caught; an Error still propagates.
			return server.getProperty(key);
		} catch (RuntimeException e) {
			LOG.error("getProperty(" + key + ")", e);
			return null;
		}
	}

	/**
	 * The entries of the NGS for the PBX (-1 for any), null when the NGS can't be reached.
	 * A successful fetch is written to the cache file.
	 */
	public IPEntry[] retrieveAllIPEntriesByPBX(int pbxNumber, int resultSize, int startIndex) {
		try {
			com.fennora.ngs.domain.IPEntry[] res = server.retrieveAllIPEntriesByPBX(pbxNumber, resultSize,
					startIndex);
			// A null answer returns before the cache is written, so the last cached list stays.
			if (res == null) {
				return null;
			}
			IPEntry[] entries = new IPEntry[res.length];
			for (int i = 0; i < res.length; i++) {
				entries[i] = toStub(res[i]);
			}
			// Written only after every entry converted, so the cache holds the same stub entries
			// that are returned.
			IPEntryXMLUlil.storeToXML(entries, cacheFile);
			return entries;
		} catch (RuntimeException e) {
			LOG.error("retrieveAllIPEntriesByPBX()", e);
			return null;
		}
	}

	public IPEntry[] retrieveAllIPEntriesFromCache() {
		try {
			return IPEntryXMLUlil.loadFromXML(cacheFile);
		} catch (Exception e) {
			LOG.error("retrieveAllIPEntriesFromCache()", e);
			return null;
		}
	}

	public IPEntry retrieveIPEntryById(IPEntryPK id) {
		try {
			// The stub id is turned into the domain key for the call; a null answer stays null
			// through toStub.
			return toStub(server.retrieveIPEntryById(IPEntryTools.getIPEntryPK(id)));
		} catch (RuntimeException e) {
			LOG.error("retrieveIPEntryById()", e);
			return null;
		}
	}

	public IPEntry retrieveIPEntryByIdFromCache(IPEntryPK id) {
		// Each lookup reads and scans the whole cache; the key and each entry are compared as the
		// id string IPEntryTools builds.
		IPEntry[] entries = retrieveAllIPEntriesFromCache();
		if (entries != null) {
			String key = IPEntryTools.getIPEntryId(id);
			for (IPEntry e : entries) {
				if (IPEntryTools.getIPEntryId(e).equals(key)) {
					return e;
				}
			}
		}
		// Null both when the cache can't be read and when no entry matches.
		return null;
	}

	public boolean acknowledgeIPEntry(IPEntry entry) {
		try {
			// The conversion runs inside the try, so a RuntimeException from it also gives false.
			return server.acknowledgeIPEntry(toDomain(entry));
		} catch (RuntimeException e) {
			LOG.error("acknowledgeIPEntry()", e);
			return false;
		}
	}

	public boolean notifyIPEntry(IPEntry entry) {
		try {
			return server.notifyIPEntry(toDomain(entry));
		} catch (RuntimeException e) {
			LOG.error("notifyIPEntry()", e);
			return false;
		}
	}

	private static com.fennora.ngs.domain.IPEntry toDomain(IPEntry e) {
		com.fennora.ngs.domain.IPEntry res = IPEntryTools.getIPEntry(e);
		// The stub's slot number is set on the built domain entry, so the server receives it.
		res.setSlotNumber(e.getSlotNumber());
		return res;
	}

	private static IPEntry toStub(com.fennora.ngs.domain.IPEntry e) {
		// Lets retrieveIPEntryById pass a null answer through as null.
		if (e == null) {
			return null;
		}
		// Field-by-field copy: a field added to both types is carried only once it is listed here.
		IPEntry res = new IPEntry();
		res.setId(e.getId());
		res.setPbxNumberLevel0(e.getPbxNumberLevel0());
		res.setPbxNumberLevel1(e.getPbxNumberLevel1());
		res.setPbxNumberLevel2(e.getPbxNumberLevel2());
		res.setLtuNumber(e.getLtuNumber());
		res.setPbcNumber(e.getPbcNumber());
		res.setSlotNumber(e.getSlotNumber());
		res.setTypeOfAddress(e.getTypeOfAddress());
		res.setTypeOfConfig(e.getTypeOfConfig());
		res.setTypeOfConfigIpv6(e.getTypeOfConfigIpv6());
		res.setIpv4Address(e.getIpv4Address());
		res.setIpv4NetMask(e.getIpv4NetMask());
		res.setIpv6Address(e.getIpv6Address());
		res.setIpv6PrefixLength(e.getIpv6PrefixLength());
		res.setIpv6IfName(e.getIpv6IfName());
		res.setDnsName(e.getDnsName());
		res.setVlanTag(e.getVlanTag());
		res.setVlanId(e.getVlanId());
		res.setIpv6Status(e.getIpv6Status());
		res.setIpv6StatusTimeStamp(e.getIpv6StatusTimeStamp());
		return res;
	}
}
