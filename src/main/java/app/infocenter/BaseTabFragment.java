package app.infocenter;

import android.app.Fragment;

/**
 * Base of the fragment shown in a tab. TabInfo creates subclasses through their public no-arg
 * constructor.
 */
public abstract class BaseTabFragment extends Fragment {
}
