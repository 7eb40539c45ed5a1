package com.renbevex.app;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A message to or from the device-management engine: a name (DMA_MSG_...) and named variables
 * (DMA_VAR_...).
 */
public class Event {
	private final String name;
	private final List<EventVar> vars = new ArrayList<EventVar>();

	public Event(String name) {
		this.name = name;
	}

	public Event addVar(EventVar var) {
		vars.add(var);
		return this;
	}

	/**
	 * A command intent for the engine's services: the event name as the action, each variable as
	 * a byte[] extra under its name.
	 */
	public Intent createIntent() {
		Intent intent = new Intent(name);
		for (EventVar var : vars) {
			intent.putExtra(var.getName(), var.getValue());
		}
		return intent;
	}

	public String getName() {
		return name;
	}

	/** The value of the last variable with this name, or null. */
	public byte[] getVarValue(String varName) {
		byte[] value = null;
		for (EventVar var : vars) {
			if (var.getName().equals(varName)) {
				value = var.getValue();
			}
		}
		return value;
	}

	/** The variable read as a decimal number; 0 when it is absent. */
	public int getVarValueInt(String varName) {
		byte[] value = getVarValue(varName);
		return value == null ? 0 : Integer.parseInt(new String(value, StandardCharsets.UTF_8).trim());
	}

	/** Name, variable count, then each variable's name, length and bytes. */
	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(name);
		out.writeInt(vars.size());
		for (EventVar var : vars) {
			out.writeUTF(var.getName());
			out.writeInt(var.getValue().length);
			out.write(var.getValue());
		}
		out.flush();
		return bytes.toByteArray();
	}
}
