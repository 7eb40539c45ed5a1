// Stand-in for the lzy imagepicker's CropImageView (not served): only its crop-frame shapes, which
// the picker's settings name.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
