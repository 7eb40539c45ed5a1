// Stand-in for AndroidAutoSize's Subunits (the library is not served).
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
