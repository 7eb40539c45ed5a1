// Stand-in for contrarywind WheelView's OnItemSelectedListener (not served).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
