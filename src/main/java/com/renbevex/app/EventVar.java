package com.renbevex.app;

import java.nio.charset.StandardCharsets;

/** A named variable of an engine Event; text values are kept as UTF-8 bytes. */
public class EventVar {
	private final String name;
	private final byte[] value;

	public EventVar(String name, String value) {
		this.name = name;
		this.value = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
	}

	public String getName() {
		return name;
	}

	public byte[] getValue() {
		return value;
	}
}
