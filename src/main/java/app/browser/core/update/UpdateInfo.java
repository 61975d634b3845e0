/*
 * Version payload of an update response; handleResponse compares VersionCode and forwards
 * Description and AppUrl.
 */
package app.browser.core.update;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    public String Version;

    public long VersionCode;

    public String Description;

    public String AppUrl;

    public String IsUpdate;

    public String IsOut;
}
