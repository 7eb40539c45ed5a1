package callback;

import com.mirodex.qudong.http.bean.ZClockBean;

/** Answer of the watch-face catalogue request. */
public interface ClockCallback {
    void onSuccess(ZClockBean bean);

    void onFailure(String error);
}
