/*
 * Runs the tunnel broker against a local HTTP server on a free port that exports an
 * IPEntryManagerServer through Spring's HTTP invoker, with the NGS service URL and the broker's
 * properties file pointed at it. setUp stores a home and a remote entry for a per-run LTU and sets
 * a one-second poll period; tearDown deletes the entries and restores the URL, period and
 * properties file. Tests drive TunnelBrokerUtil's init, run and close steps or the servlet thread,
 * then check tunnels, routes, iptables marks and addresses with the system tools.
 */
package com.fennora.soco.tunnelbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

import com.fennora.ngs.domain.IPEntry;
import com.fennora.ngs.service.DBTools;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.ngs.service.IPEntryManagerInterface;
import com.fennora.ngs.service.IPEntryManagerServer;
import com.fennora.ngs.service.Resources;
import com.fennora.soco.tunnelbroker.servlet.TunnelBrokerActiveHost;
import com.fennora.soco.tunnelbroker.servlet.TunnelBrokerThread;
import com.sun.net.httpserver.HttpServer;

/**
 * The tunnel broker on the appliance stand-in (its /sbin/ip, iptables and PostgreSQL), polling an NGS
 * served by IPEntryManagerServer over HTTP on this machine.
 */
public class TunnelBrokerTest {

	private static final String TB_PROPERTIES = "/opt/webservice/install/tunnelbroker-config.properties";

	private static final String PERIOD = "tunnel-broker.poll-timer-period";

	private final IPEntryManagerServer server = new IPEntryManagerServer();

	/**
	 * Counts every call that reaches the remoting context, so a test can prove the broker sent no
	 * request.
	 */
	private final AtomicInteger requests = new AtomicInteger();

	private HttpServer ngs;

	private String url;

	private byte[] tbProperties;

	private File ipConfig;

	private String period;

	/** differs from run to run: checkouts that run their tests at the same time share the NGS database */
	private final int ltu = 100 + new Random().nextInt(800);

	private final String ccIp = "10.253." + ltu % 256 + "." + (ltu / 256 + 1);

	private final String remoteIp = "10.254." + ltu % 256 + "." + (ltu / 256 + 1);

	/**
	 * Home has LTU number 0 and type 4, remote the per-run LTU and type 1; their IPv6 addresses
	 * ::1 and ::91 are the local and remote ends hasTunnel looks for.
	 */
	private final IPEntry home = entry(0, 4, ccIp, "fd00:" + ltu + "::1");

	private final IPEntry remote = entry(ltu, 1, remoteIp, "fd00:" + ltu + "::91");

	private IPEntry entry(int ltuNumber, int type, String ipv4, String ipv6) {
		// Every entry takes the per-run ltu as first argument, so cleanup by database id touches
		// only this run's entries.
		IPEntry e = new IPEntry(ltu, 7, 7, ltuNumber, 0, 0, type);
		e.setIpv4Address(ipv4);
		e.setIpv4NetMask("255.255.255.0");
		e.setIpv6Address(ipv6);
		e.setIpv6PrefixLength(64);
		e.setIpv6IfName("eth1");
		return e;
	}

	@Before
	public void setUp() throws Exception {
		// afterPropertiesSet runs after the service and interface are set, so the exporter is
		// ready before the server accepts requests.
		final SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
		exporter.setService(server);
		exporter.setServiceInterface(IPEntryManagerInterface.class);
		exporter.afterPropertiesSet();
		// Port 0 lets the system pick a free port, read back for the URL below.
		ngs = HttpServer.create(new InetSocketAddress(0), 0);
		ngs.createContext("/remoting/IPEntryManagerServer", exchange -> {
			requests.incrementAndGet();
			exporter.handle(exchange);
		});
		ngs.start();
		url = Resources.getDbProperties().getProperty("NGS_SERVICE_URL");
		// The {0} placeholder stays for the NGS address, which configure writes to the ip config
		// file.
		Resources.getDbProperties().setProperty("NGS_SERVICE_URL",
				"http://{0}:" + ngs.getAddress().getPort() + "/remoting/IPEntryManagerServer");
		tbProperties = Files.readAllBytes(Paths.get(TB_PROPERTIES));
		ipConfig = File.createTempFile("tb-ip-config", ".xml");
		configure("127.0.0.1");
		// The old period is kept for tearDown; if it was null, setPeriod deletes the property
		// there.
		period = server.getProperty(PERIOD);
		setPeriod("1000");
		PollTimer.setPollTimer("1000");
		assertTrue(server.notifyIPEntry(home));
		assertTrue(server.notifyIPEntry(remote));
		// Resets the poll timer's saved NGS change counter after both entries are stored, so no
		// counter from an earlier run carries over.
		PollTimer.setNgsChangeCounterSave(null);
	}

	@After
	public void tearDown() throws Exception {
		// Deletes by database id even when a test already removed the entry; the results are
		// ignored.
		server.deleteIPEntryByDBId(home.getId());
		server.deleteIPEntryByDBId(remote.getId());
		setPeriod(period);
		Files.write(Paths.get(TB_PROPERTIES), tbProperties);
		ipConfig.delete();
		if (url != null) {
			Resources.getDbProperties().setProperty("NGS_SERVICE_URL", url);
		}
		ngs.stop(0);
	}

	/**
	 * Writes an ip-config properties XML with the NGS and CC addresses, then points the broker's
	 * properties file at it through ip-config-file.
	 */
	private void configure(String ngsAddress) throws Exception {
		Files.write(ipConfig.toPath(), ("<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
				+ "<properties><entry key=\"ipda-lan.ngs-ip-address\">" + ngsAddress + "</entry>"
				+ "<entry key=\"ipda-lan.cca-ip-address\">" + ccIp + "</entry></properties>\n")
				.getBytes(StandardCharsets.UTF_8));
		Files.write(Paths.get(TB_PROPERTIES), ("ip-config-file=" + ipConfig + "\n").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Changes the period in its own transaction; null deletes the property.
	 */
	private static void setPeriod(String value) {
		EntityManager em = DBTools.createTransactionalEntityManager();
		if (value == null) {
			DBTools.deleteProperty(PERIOD, em);
		} else {
			DBTools.createOrUpdateProperty(PERIOD, value, em);
		}
		DBTools.closeTransactionalEntityManager(em);
	}

	/**
	 * Returns standard output whatever the exit code, so checks search the text only.
	 */
	private static String run(String cmd) throws Exception {
		ExecCmd c = new ExecCmd(cmd);
		c.runRetVal();
		return c.getStdOutput();
	}

	private boolean hasTunnel() throws Exception {
		return run("/sbin/ip -6 tunnel show")
				.contains("tun0_" + ltu + ": ipip/ipv6 remote fd00:" + ltu + "::91 local fd00:" + ltu + "::1 dev eth1");
	}

	@Test
	public void daemonCycleBuildsTunnelsFollowsTheNgsAndFallsBackToTheCache() throws Exception {
		TunnelBrokerTopology data = new TunnelBrokerTopology();
		assertTrue(TunnelBrokerUtil.initTunnelBroker(data));
		// One cycle builds the tunnel, a route for the remote IPv4 address in TABLE_SOCO2_IPV6, a
		// mangle mark from the CC address, the home IPv6 address on eth1 and a line in the delete
		// script, and sets the home entry's IPv6 status to 30.
		TunnelBrokerUtil.runTunnelBroker(data);
		assertTrue(hasTunnel());
		assertTrue(run("/sbin/ip route show table TABLE_SOCO2_IPV6").contains(remoteIp + " dev tun0_" + ltu));
		assertTrue(run("/usr/sbin/iptables -t mangle -S soco2_mangle_ipv6_pre")
				.contains("-s " + ccIp + "/32 -d " + remoteIp + "/32 -j MARK"));
		assertTrue(run("/sbin/ip -6 addr show dev eth1").contains("inet6 fd00:" + ltu + "::1/64"));
		assertEquals(30, server.retrieveIPEntryByDBId(home.getId()).getIpv6Status());
		assertTrue(run("cat /var/opt/webservice/deleteAllTunnels.sh").contains("tunnel del tun0_" + ltu));

		// removed from the NGS: the tunnel goes on the next cycle
		assertTrue(server.deleteIPEntryByDBId(remote.getId()));
		TunnelBrokerUtil.runTunnelBroker(data);
		assertFalse(hasTunnel());
		assertFalse(run("/sbin/ip route show table TABLE_SOCO2_IPV6").contains("tun0_" + ltu));

		// back in the NGS, fetched once (into the cache file), then a restart while the NGS is down
		assertTrue(server.notifyIPEntry(remote));
		TunnelBrokerUtil.runTunnelBroker(data);
		assertTrue(hasTunnel());
		// After close, the server stops and a fresh topology with a reset counter must rebuild the
		// tunnel from the cached entries alone.
		TunnelBrokerUtil.closeTunnelBroker(data);
		assertFalse(hasTunnel());
		ngs.stop(0);
		PollTimer.setNgsChangeCounterSave(null);
		data = new TunnelBrokerTopology();
		assertTrue(TunnelBrokerUtil.initTunnelBroker(data));
		TunnelBrokerUtil.runTunnelBroker(data);
		assertTrue(hasTunnel());
		TunnelBrokerUtil.closeTunnelBroker(data);
		assertFalse(hasTunnel());
		// The last close also removes the home address from eth1.
		assertFalse(run("/sbin/ip -6 addr show dev eth1").contains("fd00:" + ltu + "::1/"));
	}

	@Test
	public void homeEntryLeavingTheNgsTakesItsTunnelsAlong() throws Exception {
		TunnelBrokerTopology data = new TunnelBrokerTopology();
		assertTrue(TunnelBrokerUtil.initTunnelBroker(data));
		TunnelBrokerUtil.runTunnelBroker(data);
		assertTrue(hasTunnel());
		// A type 5 home entry with address ::2 replaces the deleted one; the next cycle must drop
		// the tunnel from ::1 and build one from ::2.
		IPEntry other = entry(0, 5, ccIp, "fd00:" + ltu + "::2");
		assertTrue(server.deleteIPEntryByDBId(home.getId()));
		assertTrue(server.notifyIPEntry(other));
		try {
			TunnelBrokerUtil.runTunnelBroker(data);
			assertFalse(hasTunnel());
			assertTrue(run("/sbin/ip -6 tunnel show")
					.contains("tun0_" + ltu + ": ipip/ipv6 remote fd00:" + ltu + "::91 local fd00:" + ltu + "::2"));
		} finally {
			TunnelBrokerUtil.closeTunnelBroker(data);
			server.deleteIPEntryByDBId(other.getId());
		}
	}

	@Test
	public void servletStartsThePollCycleAndItsEndRemovesTheTunnels() throws Exception {
		// init(null) starts the poll thread; the loop waits at most 100 × 200 ms, 20 s, for the
		// first tunnel.
		TunnelBrokerThread servlet = new TunnelBrokerThread();
		servlet.init(null);
		for (int i = 0; i < 100 && !hasTunnel(); i++) {
			Thread.sleep(200);
		}
		assertTrue(hasTunnel());
		// lets the cycle end and its thread sleep
		Thread.sleep(1000);
		servlet.destroy();
		assertFalse(hasTunnel());
		// Every TunnelBrokerActiveHost thread still known to the JVM must end within 5 s of
		// destroy.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof TunnelBrokerActiveHost) {
				t.join(5000);
				assertFalse(t.isAlive());
			}
		}
	}

	@Test
	public void unsetIpv6NgsAddressIsNotPolled() throws Exception {
		// With the NGS address :: the cycle sends no request, so the counter stays 0 and no tunnel
		// is built.
		configure("::");
		TunnelBrokerUtil.runTunnelBroker(new TunnelBrokerTopology());
		assertEquals(0, requests.get());
		assertFalse(hasTunnel());
	}
}
