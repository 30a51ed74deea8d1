/*
 * Downloads an XML feed with a pull parser and rebuilds the static SplashActivity.appsList, one
 * Customlib per promoapp element filled from its applogo, appname and packagename children. The
 * applogo text is treated as an image URL and fetched synchronously as a Bitmap. The mainlist
 * start tag creates a new list, each promoapp end tag appends the current item, and the mainlist
 * end tag sets done and SplashActivity.allloaded, which ends the loop. Because done is never
 * reset, a second call on the same instance after a complete parse skips the loop.
 */
package com.talritix.wifihackerpassword;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {

	private boolean done;
	/**
	 * Name of the most recent tag. On an END_TAG whose name is null it keeps the previous value.
	 */
	private String textData;
	private String referenceNode;

	private XmlPullParserFactory factory;
	private XmlPullParser xmlPullParser;
	private URL dataUrl;
	private URLConnection connection;
	private InputStreamReader inputStreamReader;
	private int eventType;

	private Customlib data;

	private String rootNode;
	private String appicon;
	private String appname;
	private String pkgname;
	private String listsize;

	public static String promovalue;

	public XmlParser() {
		this.done = false;
	}

	/**
	 * Blocks on the network, and on one image download per app, so it must run off the main
	 * thread. Errors inside are logged, not thrown; only closing the feed can throw.
	 */
	public void parseXmlData(String xmlUrl) throws IOException {
		try {
			
			// Tag names are compared case-insensitively below, so MainList and mainlist both
			// match.
			rootNode = "mainlist";
			referenceNode = "promoapp";

			appicon = "applogo";
			appname = "appname";
			pkgname = "packagename";

			listsize = "listsize";

			Log.i("Parsing:", "Connecting to website");
			
			factory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName returns the local name without any prefix, which is what
			// the comparisons expect.
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();

			dataUrl = new URL(xmlUrl);
			connection = dataUrl.openConnection();
			connection.setUseCaches(false);
			// Only the connect phase is bounded at 30 s; no read timeout is set, so a stalled body
			// read can block.
			connection.setConnectTimeout(30 * 1000);
			inputStreamReader = new InputStreamReader(
					connection.getInputStream());

			xmlPullParser.setInput(inputStreamReader);

			Log.e("Parsing:", "start parsing");

			eventType = xmlPullParser.getEventType();

			Log.e("eventType:", "" + eventType);

			while (eventType != XmlPullParser.END_DOCUMENT && !done) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
				break;

				case XmlPullParser.START_TAG:

					try{
						textData = xmlPullParser.getName();

						// For a fragment like <promoapp><appname>X</appname></promoapp>: promoapp
						// creates an item, and nextText reads X and leaves the parser on the
						// appname END_TAG, which next() then skips. The END_TAG case therefore
						// sees only promoapp and mainlist ends.
						if (textData.equalsIgnoreCase(rootNode)) {
							SplashActivity.appsList = new ArrayList<Customlib>();

						} else if (textData.equalsIgnoreCase(referenceNode)) {
							data = new Customlib(); 
						} else if (textData.equalsIgnoreCase(appicon)) {
							String url = xmlPullParser.nextText();
							// A non-http URL fails the HttpURLConnection cast with an unchecked
							// exception, which lands in the catch below and stores a null image.
							data.setImage(getBitmapFromURL(url));
						} else if (textData.equalsIgnoreCase(appname)) {
							data.setAppName(xmlPullParser.nextText());

						} else if (textData.equalsIgnoreCase(pkgname)) {
							data.setpkgname(xmlPullParser.nextText());

						}
					}
					catch (Exception e)
					{

						// The same tag is handled again with the image left null, so one failed
						// icon download does not drop the app entry.
						if (textData.equalsIgnoreCase(rootNode)) {
							SplashActivity.appsList = new ArrayList<Customlib>();

						} else if (textData.equalsIgnoreCase(referenceNode)) {
							data = new Customlib();
						} else if (textData.equalsIgnoreCase(appicon)) {
							data.setImage(null);
						} else if (textData.equalsIgnoreCase(appname)) {
							data.setAppName(xmlPullParser.nextText());

						} else if (textData.equalsIgnoreCase(pkgname)) {
							data.setpkgname(xmlPullParser.nextText());

						}

						Log.e("Exception in parsing data" , e.getMessage());
					}

					break;

				case XmlPullParser.END_TAG:

					if (xmlPullParser.getName() != null) {
						textData = xmlPullParser.getName();
					}

					if (textData.equalsIgnoreCase(referenceNode)) {
						// The finished item joins the list, and data is cleared so the next
						// promoapp start builds a fresh one.
						SplashActivity.appsList.add(data);

						data = null;

						Log.i("Parsing:", "" + SplashActivity.appsList.size());
					}
					else if (textData.equalsIgnoreCase(rootNode)) {

						// Ends the loop even if more content follows, and lets SplashActivity's
						// back handler offer the pop-up.
						done = true;
						SplashActivity.allloaded = true;
					}

					break;

				case XmlPullParser.TEXT:

					break;

				case XmlPullParser.END_DOCUMENT:
					Log.e("Kestrel", "endDocument");
					break;

				default:

					break;
				}

				// Malformed XML makes next() throw into the outer catch. The list keeps the items
				// added so far, and allloaded stays false unless it was already set.
				eventType = xmlPullParser.next();
			}

			Log.e("Parsing:", "end parsing");
			Log.e("List size:", "" + SplashActivity.appsList.size());
		} catch (Exception e) {

			Log.e("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", e.getMessage());
		} finally {
			// Closing the reader can throw IOException, which reaches the caller; LoadApps turns
			// it into a false result.
			if (inputStreamReader != null) {
				inputStreamReader.close();
			}
		}
	}
	/**
	 * Returns null on any IOException, including a malformed URL, and also when BitmapFactory
	 * cannot decode the bytes.
	 */
	private Bitmap getBitmapFromURL(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

}
