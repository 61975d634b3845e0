/*
 * Callbacks, registered through SunView2.setSslListener, for a changed or cleared SSL certificate.
 */
package webview.sun;

import android.net.http.SslCertificate;

public interface SslCertificateListener {
    void onCertificateChanged(SslCertificate certificate);

    void onCertificateCleared();
}
