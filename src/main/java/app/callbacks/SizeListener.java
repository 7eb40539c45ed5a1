/*
 * Single-method callback that hands implementers a width and height pair.
 */
package app.callbacks;

public interface SizeListener {
    void onSizeChanged(int w, int h);
}
