/*
 * Envelope returned by the version query, holding a status code, a message and the UpdateInfo
 * payload.
 */
package app.browser.core.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {

    /**
     * handleResponse treats any value other than 200 as a failed check.
     */
    public int code;

    public String info;

    public UpdateInfo data;

    public int getCode() {
        return code;
    }

    public UpdateInfo getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(UpdateInfo data) {
        this.data = data;
    }
}
