/*
 * Public API constants: an intent action string, a matching intent extra key, and an int filter
 * value.
 */
package app.plus;

import androidx.annotation.NonNull;

@annotations.PublicApi
public interface PlusConstants {

    @NonNull
    @annotations.PublicApi
    String ACTION_MANAGE_APPS = "com.google.android.gms.plus.action.MANAGE_APPS";

    @NonNull
    @annotations.PublicApi
    String EXTRA_PRESELECTED_FILTER = "com.google.android.gms.extras.PRESELECTED_FILTER";

    @annotations.PublicApi
    int FILTER_MODE = 2;
}
