/*
 * Empty marker class carrying the data-binding build-info annotation.
 */
package app.browser.shell;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingMarker {
}
