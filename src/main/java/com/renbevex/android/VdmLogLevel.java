package com.renbevex.android;

/** Level of a message handed to a VdmLogger. */
public enum VdmLogLevel {
	VERBOSE, DEBUG, INFO, WARNING, ERROR
}
