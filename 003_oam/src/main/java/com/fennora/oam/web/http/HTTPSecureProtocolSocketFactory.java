/*
 * Builds TLS client sockets for Commons HttpClient from one SSLContext per factory, created on
 * first use with the protocol given to the constructor. Each createSocket variant goes through
 * getContext. The variant that takes connection params connects with a timeout when one is set.
 * Two factories compare equal when their protocol names match.
 */
package com.fennora.oam.web.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;
import org.apache.log4j.Logger;

/**
 * TLS sockets for the HTTPS clients of the partner systems (Assistant, other gateways). The
 * partners are appliances with their own self-signed certificates, so their certificates are
 * accepted as they are.
 */
public class HTTPSecureProtocolSocketFactory implements SecureProtocolSocketFactory
{
	private static final Logger LOG = Logger.getLogger(HTTPSecureProtocolSocketFactory.class);

	private static final String DEFAULT_PROTOCOL = "TLS";

	private final String mProtocol;

	/**
	 * Stays null until the first socket is requested; after that, every socket of this factory
	 * shares it.
	 */
	private SSLContext mContext = null;

	public HTTPSecureProtocolSocketFactory()
	{
		this(DEFAULT_PROTOCOL);
	}

	/**
	 * @param protocol SSLContext protocol, e.g. "TLS" or "TLSv1.2".
	 */
	public HTTPSecureProtocolSocketFactory(String protocol)
	{
		mProtocol = protocol;
	}

	/**
	 * It is synchronized so that concurrent first calls build a single context. On failure nothing
	 * is cached and the next call tries again; GeneralSecurityException, for example from an
	 * unknown protocol name, is wrapped because the createSocket methods may only throw
	 * IOException.
	 */
	private synchronized SSLContext getContext() throws IOException
	{
		if (mContext == null)
		{
			try
			{
				TrustManager[] trustAll = { new X509TrustManager()
				{
					public void checkClientTrusted(X509Certificate[] chain, String authType)
					{
					}

					public void checkServerTrusted(X509Certificate[] chain, String authType)
					{
					}

					public X509Certificate[] getAcceptedIssuers()
					{
						return new X509Certificate[0];
					}
				} };
				SSLContext context = SSLContext.getInstance(mProtocol);
				// With null key managers no client certificate is offered; null for the random
				// source selects the default SecureRandom.
				context.init(null, trustAll, null);
				// It is assigned only after init succeeds, so a context that failed to initialise
				// is never cached.
				mContext = context;
			}
			catch (GeneralSecurityException e)
			{
				LOG.fatal("getContext() " + mProtocol, e);
				throw new IOException(e);
			}
		}
		return mContext;
	}

	public Socket createSocket(String host, int port) throws IOException, UnknownHostException
	{
		return getContext().getSocketFactory().createSocket(host, port);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException
	{
		return getContext().getSocketFactory().createSocket(host, port, localAddress, localPort);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException
	{
		// With null params or a timeout of 0 the plain connect is used; a timeout of 5000 instead
		// creates an unconnected socket whose connect waits at most 5000 ms.
		int timeout = (params != null) ? params.getConnectionTimeout() : 0;

		if (timeout == 0)
		{
			return createSocket(host, port, localAddress, localPort);
		}
		Socket socket = getContext().getSocketFactory().createSocket();
		try
		{
			SocketAddress local = new InetSocketAddress(localAddress, localPort);
			socket.bind(local);
			socket.connect(new InetSocketAddress(host, port), timeout);
		}
		catch (IOException e)
		{
			// Closing the unconnected socket releases it; a failure on close is ignored, so the
			// caller still gets the original connect exception.
			try
			{
				socket.close();
			}
			catch (IOException ignored)
			{
			}
			throw e;
		}
		return socket;
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException
	{
		// Layers TLS over an already open socket, such as a proxy tunnel; with autoClose, closing
		// the TLS socket also closes the underlying one.
		return getContext().getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Only the protocol name counts; the cached context does not affect equality.
		return (obj instanceof HTTPSecureProtocolSocketFactory) && mProtocol.equals(((HTTPSecureProtocolSocketFactory) obj).mProtocol);
	}

	@Override
	public int hashCode()
	{
		// It combines the class hash with the protocol hash, which keeps it consistent with
		// equals.
		return HTTPSecureProtocolSocketFactory.class.hashCode() ^ mProtocol.hashCode();
	}
}
