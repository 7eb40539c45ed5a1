/*
 * Holds device feature flags as static booleans that default to false. init reads an XML resource
 * whose root must be wearable_config. It visits each later element, and for a bool element named
 * mt2511_feature it sets mt2511Feature from the element text; the other flags change only through
 * their setters. Parse errors are logged and end parsing while keeping flags already set, and an
 * opened parser is closed on every path.
 */
package com.jalrarel.main;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FeatureConfig {
	private final static String TAG = "[2511]AppManager/FeatureConfig";
	private static boolean mt2511Feature = false;
	private static boolean basicFeatureSupport = false;
	private static boolean extendedFeatureSupport = false;
	private static boolean optionalFeatureSupport = false;
	private static boolean deviceSupport2511HRV = false;

	/**
	 * Advances to the next start tag and throws unless one exists and its name matches tag; init
	 * uses it to require the root element.
	 */
	private static final void skipToStartTag(final XmlPullParser parser, final String tag) throws XmlPullParserException, IOException {
		int type;
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        if (!parser.getName().equals(tag)) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() + ", expected " + tag);
        }
	}
    /**
     * Same advance with no name check; at the end of the document the parser stays on
     * END_DOCUMENT.
     */
    private static final void skipToNextTag(final XmlPullParser parser) throws XmlPullParserException, IOException {
    	int type;
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
    }

	public static void init(Context context, int resId) {
		Log.d(TAG, "init resID =" + resId);
		// A resource id of 0 clears mt2511Feature without parsing anything.
		if (resId == 0) {
			mt2511Feature = false;
			return;
		}

		XmlResourceParser parser = null;

		try {
			parser = context.getResources().getXml(resId);
			skipToStartTag(parser, "wearable_config");
		    while (true) {
		    	skipToNextTag(parser);
			    String tag = parser.getName();
			    // getName() returns null only once skipToNextTag has reached END_DOCUMENT, so this
			    // is the normal exit from the loop.
			    if ( tag == null ) {
			    	break;
			    }
			    // Only the first attribute is read, so name must be the first attribute on each
			    // element.
			    String name = parser.getAttributeName(0);
			    String value = parser.getAttributeValue(0);

			    String text = null;
			    // Steps onto the element content; an empty element leaves text null, which makes a
			    // bool read as false.
			    int type = parser.next();
			    if ( type == XmlPullParser.TEXT ) {
			    	text = parser.getText();
			    }

			    Log.d(TAG, "tag: " + tag + " value: " + value + " - " + text);
			    if ( "name".equalsIgnoreCase(name) ) {
			    	if ( "bool".equals(tag) ) {
			    		if ( "mt2511_feature".equalsIgnoreCase(value) ) {
			    			// For example, <bool name="mt2511_feature">True</bool> sets the flag
			    			// to true, since both comparisons ignore case.
			    			mt2511Feature = "true".equalsIgnoreCase(text);
			    		}
			    	}
			    	else if ( "int".equals(tag) ) {
			    	}
			    	else if ( "string".equals(tag) ) {
			    	}
			    }
		    }
		} catch (XmlPullParserException e) {
			Log.e(TAG, "init caught ", e);
		} catch (NumberFormatException e) {
			Log.e(TAG, "init caught ", e);
		} catch (Resources.NotFoundException e) {
			Log.e(TAG, "init caught ", e);
		} catch (IOException e) {
			Log.e(TAG, "init caught ", e);
		} finally {
			if ( parser != null ) {
				parser.close();
			}
		}
	}

	public static boolean getMt2511Feature() {
		return mt2511Feature;
	}
	public static boolean getBasicFeatureSupport() {
		return basicFeatureSupport;
	}
	public static boolean getExtendedFeatureSupport() {
		return extendedFeatureSupport;
	}
	public static boolean getOptionalFeatureSupport() {
		return optionalFeatureSupport;
	}
	public static boolean getDeviceSupport2511HRV() {
		return deviceSupport2511HRV;
	}

	public static void setBasicFeatureSupport(boolean flag) {
		basicFeatureSupport = flag;
	}
	public static void setExtendedFeatureSupport(boolean flag) {
		extendedFeatureSupport = flag;
	}
	public static void setOptionalFeatureSupport(boolean flag) {
		optionalFeatureSupport = flag;
	}
	public static void setDeviceSupport2511HRV(boolean flag) {
		Log.d(TAG, "setDeviceSupport2511HRV " + flag);
		deviceSupport2511HRV = flag;
	}
}
