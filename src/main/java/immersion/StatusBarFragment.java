package immersion;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment that sets up its status bar through one hook, initImmersionBar(), once its activity
 * exists; subclasses call it again when they are shown.
 */
public class StatusBarFragment extends Fragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initImmersionBar();
    }

    public void initImmersionBar() {
    }
}
