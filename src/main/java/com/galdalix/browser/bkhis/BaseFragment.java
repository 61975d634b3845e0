/*
 * Page base class whose hasSelection reports false unless a page overrides it.
 */
package com.galdalix.browser.bkhis;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

	public boolean hasSelection() {
		return false;
	}
}
