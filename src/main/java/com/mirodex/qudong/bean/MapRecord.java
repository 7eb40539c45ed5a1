/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.mirodex.qudong.bean;

public class MapRecord {
}
