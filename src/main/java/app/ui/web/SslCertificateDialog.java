/*
 * Keeps the latest SSL certificate reported through SslCertificateListener and builds certificate
 * dialogs from it. onCertificateChanged stores the certificate; onCertificateCleared and
 * showSslError both return early when none is stored. Otherwise they build the dialog with
 * buildCertificateDialog and send the user back to the controller: to page info after clearing, or
 * to the SSL warning after an error. buildCertificateDialog gets the certificate view through
 * reflection and picks a secure or partially secure icon depending on whether an SslError is
 * given.
 */
package app.ui.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalix.browser.R;

import app.browser.core.MainActivityController;
import app.browser.tab.BrowserTab;
import app.ui.dialog.CustomDialog;
import app.util.ReflectInvoker;
import webview.sun.SslCertificateListener;
import webview.sun.SunView2;

public class SslCertificateDialog implements SslCertificateListener {

    public Context context;
    public MainActivityController listener;
    public final BrowserTab callback;
    public AlertDialog certificateDialog;
    public String lastHost;
    /**
     * Holds the dialog shown by onCertificateCleared; it is set back to null when that dialog is
     * closed by OK or cancel.
     */
    public AlertDialog errorDialog;
    public BrowserTab errorCallback;
    public boolean dialogShown;

    public SslCertificateDialog(Context context, MainActivityController listener, BrowserTab callback) {
        this.certificate = null;
        this.context = context;
        this.listener = listener;
        this.callback = callback;
    }


    public SslCertificate certificate;

    public SslCertificate getCertificate() {

        return this.certificate;

    }

    @Override
    public void onCertificateChanged(SslCertificate certificate) {

        this.certificate = certificate;
    }


    @Override
    public void onCertificateCleared() {

        if (certificate == null) {
            return;
        }

        // Built with a null error, so the stored certificate is shown as valid; OK and cancel both
        // return to the tab's page info.
        errorDialog = buildCertificateDialog(certificate, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        errorDialog = null;
                        listener.showPageInfo(callback);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        errorDialog = null;
                        listener.showPageInfo(callback);
                    }
                }).show();

    }

    /**
     * OK and cancel both pass the same view, handler and error to showSslWarning, so either way of
     * closing leads to the same SSL warning.
     */
    public void showSslError(SunView2 view, SslErrorHandler handler, SslError error) {

        if (certificate == null) {
            return;
        }

        buildCertificateDialog(certificate, error)
                .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.showSslWarning(callback, view, handler, error);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.showSslWarning(callback, view, handler, error);
                    }
                })
                .show();

    }


    private AlertDialog.Builder buildCertificateDialog(SslCertificate certificate, SslError error) {

        // Calls inflateCertificateView with the Context through reflection; the string gives the
        // method name and its parameter type, and the returned view becomes the dialog body.
        ReflectInvoker reflectInvoker = new ReflectInvoker(certificate);
        View fromCert = (View) reflectInvoker.invoke("inflateCertificateView,android.content.Context", context);

        LayoutInflater factory;
        int certLayout;
        LinearLayout placeholder;
        factory = LayoutInflater.from(context);
        // A null error means the certificate is valid, so the dialog carries the secure icon.
        if (error == null) {
            certLayout = R.drawable.ic_dialog_browser_certificate_secure;
            placeholder = (LinearLayout) factory.inflate(R.layout.ssl_success, null);
            ((TextView) placeholder.findViewById(R.id.success)).setText(R.string.ssl_certificate_is_valid);
        } else {
            // Adds one warning for each error flag that is set, in a fixed order; if no listed
            // flag matches, a single unknown-error warning is added instead.
            placeholder = new LinearLayout(context);
            certLayout = R.drawable.ic_dialog_browser_certificate_partially_secure;
            if (error.hasError(SslError.SSL_UNTRUSTED)) {
                addWarning(factory, placeholder, R.string.ssl_untrusted);
            }
            if (error.hasError(SslError.SSL_IDMISMATCH)) {
                addWarning(factory, placeholder, R.string.ssl_mismatch);
            }
            if (error.hasError(SslError.SSL_EXPIRED)) {
                addWarning(factory, placeholder, R.string.ssl_expired);
            }
            if (error.hasError(SslError.SSL_NOTYETVALID)) {
                addWarning(factory, placeholder, R.string.ssl_not_yet_valid);
            }
            if (error.hasError(SslError.SSL_DATE_INVALID)) {
                addWarning(factory, placeholder, R.string.ssl_date_invalid);
            }
            if (error.hasError(SslError.SSL_INVALID)) {
                addWarning(factory, placeholder, R.string.ssl_invalid);
            }
            if (placeholder.getChildCount() == 0) {
                addWarning(factory, placeholder, R.string.ssl_unknown);
            }
        }
        // Only the title, icon and certificate view are set here; callers add buttons and
        // listeners, then show the dialog.
        return CustomDialog.createBuilder(context)
                .setTitle(R.string.ssl_certificate)
                .setIcon(certLayout)
                .setView(fromCert);
    }

    /**
     * Inflates with the parent so layout parameters apply, but without attaching, then adds the
     * view explicitly.
     */
    private void addWarning(LayoutInflater factory, LinearLayout placeHolder, int warning) {
        TextView warningView = (TextView) factory.inflate(R.layout.ssl_warning, placeHolder, false);
        warningView.setText(warning);
        placeHolder.addView(warningView);
    }


}
