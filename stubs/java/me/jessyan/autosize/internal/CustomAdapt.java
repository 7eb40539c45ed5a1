// Stand-in for AndroidAutoSize's CustomAdapt (the library is not served): the per-screen
// design size that AutoSize would scale to.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
