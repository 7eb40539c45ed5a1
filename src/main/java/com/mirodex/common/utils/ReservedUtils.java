/*
 * Empty final class declaring no members, so it has no behavior.
 */
package com.mirodex.common.utils;

public final class ReservedUtils {
}
