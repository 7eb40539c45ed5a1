/*
 * Handles the download-confirmation event. It marks a confirmation as pending, then fills the
 * shared manager with the package size text, a localized info URL and the first DD text. It then
 * posts MSG_CONFIRM, so the caller can accept through startDownload or cancel through
 * cancelUpdate. Events with any other name are logged and ignored.
 */
package com.cytedor.handler;

import android.content.Context;
import android.util.Log;

import com.renbevex.app.Event;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Vector;

public class DpConfirmHandler extends BaseHandler {

	private static final String MSG_CONFIRM_UI = "DMA_MSG_SCOMO_DL_CONFIRM_UI";
	private static final String DP_SIZE_VAR = "DMA_VAR_DP_SIZE";
	private static final String DEFAULT_LOCALE = "en_US";
	private static final String HTML_LOCALE_SUFFIX = "&Type=HTML&Locale=";
	private static final String LOCALE_SEPARATOR = "_";

	// event variable holding the DP info URL
	private static final String DP_INFO_URL_VAR = "DMA_VAR_DP_INFO_URL";

	public DpConfirmHandler(Context context) {
		super(context);
	}

	/**
	 * Decodes the raw bytes with the platform default charset and returns null when the variable
	 * is absent.
	 */
	private String readStringVar(Event event, String varName) {
		String result = null;
		byte[] varValue = event.getVarValue(varName);
		if (varValue != null) {
			result = new String(varValue);
		}
		return result;
	}

	/**
	 * Example: language "de" with country "AT" gives "de_AT"; if either part is empty, en_US is
	 * used.
	 */
	private String getLocaleString() {
		StringBuilder sb = new StringBuilder();
		String language = java.util.Locale.getDefault().getLanguage();
		String country = java.util.Locale.getDefault().getCountry();
		if ((language == null) || (language.length() <= 0) || (country == null)
				|| (country.length() <= 0)) {
			sb.append(DEFAULT_LOCALE);
		} else {
			sb.append(language);
			sb.append(LOCALE_SEPARATOR);
			sb.append(country);
		}
		Log.d(tag, "-getLocale: " + sb);
		return sb.toString();
	}

	@Override
	protected void onEvent(Event event) {
        String eventName = event.getName();

        if (!eventName.equals(MSG_CONFIRM_UI)) {
            Log.i(tag, "ScomoConfirm activity got event, " + eventName
                    + ", ignoring");
            return;
        }

        // Set before posting, because startDownload refuses to accept unless this flag is true.
        cancelRequested = true;

        fotaManager.deviceState = getDpSizeText(event);
        fotaManager.resultCode = buildDdInfoUrl(event);
        fotaManager.lastMessage = getDdText(context, event);

        postMessage(MSG_CONFIRM, fotaManager);
	}

	/**
	 * Divides by the largest binary unit the size reaches, rounds up to one decimal and formats
	 * with "#.#" in the default locale. Example: 1100 bytes gives 1.07421875, rounded up to 1.1
	 * KB; 2097152 gives "2 MB" because the zero decimal is dropped. Sizes under 1024 print as
	 * whole bytes, such as "500 bytes".
	 */
	protected String formatSize(double size) {
		BigDecimal value = null;
		String unit = null;
		Log.d(tag, "formatSize:" + size);
		if (size >= 1024L * 1024L * 1024L) {
			unit = " GB";
			value = new BigDecimal(String.valueOf(size / (1024 * 1024 * 1024)));
		} else if (size >= 1024L * 1024L) {
			unit = " MB";
			value = new BigDecimal(String.valueOf(size / (1024 * 1024)));
		} else if (size >= 1024L) {
			unit = " KB";
			value = new BigDecimal(String.valueOf(size / (1024)));
		}

		if ((value != null) && (unit != null)) {
			value = value.setScale(1, BigDecimal.ROUND_UP);
			DecimalFormat df = new DecimalFormat("#.#");
			StringBuilder sb = new StringBuilder();
			sb.append(String.valueOf(df.format(value.doubleValue())));
			sb.append(unit);
			return sb.toString();
		}
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf((int) size));
		sb.append(" bytes");
		return sb.toString();
	}

	/**
	 * Appends the HTML type and the locale to the info URL variable, so a base X becomes
	 * X&Type=HTML&Locale=en_US. A missing variable yields null, which is then stored in
	 * resultCode.
	 */
	public String buildDdInfoUrl(Event event) {
		StringBuilder out = new StringBuilder();
		String baseUrl = readStringVar(event, DP_INFO_URL_VAR);
		if (baseUrl == null) {
			return null;
		}
		out.append(baseUrl);
		out.append(HTML_LOCALE_SUFFIX);
		out.append(getLocaleString());
		Log.d(tag, "-getDdInfoUrl: " + out);
		return out.toString();
	}

	/**
	 * A size of 0 gives an empty string rather than "0 bytes".
	 */
	protected String getDpSizeText(Event event) {
		int dpSize = event.getVarValueInt(DP_SIZE_VAR);
		return (dpSize == 0) ? "" : formatSize(dpSize);
	}

	/**
	 * Only the first entry returned by DdTextHandler.getDdTexts is used; a null or empty result
	 * gives an empty string.
	 */
	protected String getDdText(Context context, Event event) {
		String text = "";
		Vector<DdTextHandler.DdText> msgs = DdTextHandler.getDdTexts(
				event, true);
		if ((msgs != null) && (msgs.size() != 0)) {
			text = (msgs.get(0)).text;
		}

		return text;
	}
}
