/*
 * Declares an empty class with no fields or methods.
 */
package com.mirodex.qudong.bean.greendao;

public class MapRecord {

}
