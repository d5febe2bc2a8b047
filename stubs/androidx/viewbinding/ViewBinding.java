/*
 * Stand-in for androidx.databinding:viewbinding, which no reachable registry serves: the
 * interface that the databinding/ classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
