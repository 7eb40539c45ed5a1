/*
 * Callback interface that receives log messages tagged with a VdmLogLevel.
 */
package com.renbevex.android;

public abstract interface VdmLogger
{
	public abstract void log(VdmLogLevel level, String message);
}
