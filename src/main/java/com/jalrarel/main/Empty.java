/*
 * Declares a final class with no fields or methods.
 */
package com.jalrarel.main;

public final class Empty {
}
