package com.cytedor.handler;

import com.renbevex.app.Event;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Reads the texts of a package's download descriptor (its description lines) from an engine event.
 */
public class DdTextHandler {

	private static final String DD_TEXT_VAR = "DMA_VAR_DD_TEXT";

	public static class DdText {
		public final String text;

		DdText(String text) {
			this.text = text;
		}
	}

	/**
	 * One text per line of the variable, in order; with skipBlank, blank lines are left out. No
	 * variable gives an empty vector.
	 */
	public static Vector<DdText> getDdTexts(Event event, boolean skipBlank) {
		Vector<DdText> texts = new Vector<DdText>();
		byte[] value = event.getVarValue(DD_TEXT_VAR);
		if (value != null) {
			for (String line : new String(value, StandardCharsets.UTF_8).split("\n")) {
				if (!skipBlank || line.trim().length() > 0) {
					texts.add(new DdText(line));
				}
			}
		}
		return texts;
	}
}
