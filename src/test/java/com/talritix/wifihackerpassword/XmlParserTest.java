/*
 * Runs XmlParser.parseXmlData against a loopback HTTP server. The server returns the bytes stored
 * in pages for the request path and a 404 for any other path. Results are read from
 * SplashActivity's static appsList and allloaded, which are reset before each test. The cases are
 * a full feed, a feed cut off before mainlist closes, and a stray leaf tag before any promoapp.
 */
package com.talritix.wifihackerpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/** Feeds XmlParser from a loopback HTTP server that serves the pages put in {@link #pages}. */
@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {
	private final Map<String, byte[]> pages = new HashMap<String, byte[]>();
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		SplashActivity.appsList = null;
		SplashActivity.allloaded = false;
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = pages.get(exchange.getRequestURI().getPath());
			// A length of -1 sends the 404 with no response body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		ByteArrayOutputStream icon = new ByteArrayOutputStream();
		// A real 2x2 PNG is served, so the icon fetch decodes to a non-null bitmap.
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
		pages.put("/icon.png", icon.toByteArray());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static String app(String logo, String name, String pkg) {
		return "<promoapp><applogo>" + logo + "</applogo><appname>" + name
				+ "</appname><packagename>" + pkg + "</packagename></promoapp>";
	}

	private void parse(String feed) throws Exception {
		pages.put("/promote.xml", feed.getBytes("UTF-8"));
		// The assertions run right after this returns, so parsing and the icon fetches finish on
		// the calling thread.
		new XmlParser().parseXmlData(base + "/promote.xml");
	}

	@Test
	public void feedFillsAppsListKeepingAppsWhoseIconFails() throws Exception {
		parse("<?xml version=\"1.0\"?>\n<mainlist>" + app(base + "/icon.png", "One", "com.one")
				+ app(base + "/missing.png", "Two", "com.two") + "</mainlist>");
		assertTrue(SplashActivity.allloaded);
		assertEquals(2, SplashActivity.appsList.size());
		Customlib one = SplashActivity.appsList.get(0);
		assertEquals("One", one.getAppName());
		assertEquals("com.one", one.getpkgname());
		assertNotNull(one.getImage());
		assertEquals("com.two", SplashActivity.appsList.get(1).getpkgname());
		assertNull(SplashActivity.appsList.get(1).getImage());
	}

	@Test
	public void feedCutOffBeforeMainlistClosesLeavesListIncomplete() throws Exception {
		// The dangling promoapp and the unclosed mainlist leave allloaded false, though the one
		// complete entry is already in the list.
		parse("<mainlist>" + app(base + "/icon.png", "One", "com.one") + "<promoapp>");
		assertFalse(SplashActivity.allloaded);
		assertEquals(1, SplashActivity.appsList.size());
	}

	@Test
	public void leafTagBeforeAnyPromoappIsLoggedNotThrown() throws Exception {
		// appname comes before any promoapp, so there is no entry to fill. The parser logs
		// "exception in parsing" under the tag Parsing: instead of throwing, and the list is never
		// marked complete.
		parse("<mainlist><appname>Stray</appname>" + app(base + "/icon.png", "One", "com.one") + "</mainlist>");
		assertFalse(SplashActivity.allloaded);
		assertTrue(ShadowLog.getLogsForTag("Parsing:").stream()
				.anyMatch(log -> log.msg.equals("exception in parsing")));
	}
}
