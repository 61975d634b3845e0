/*
 * Dagger factory that builds a WebPortManager from the provided Context.
 */
package app.webbridge;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebPortManagerFactory implements Factory<WebPortManager> {
    public final Provider<Context> context;

    public WebPortManagerFactory(Provider<Context> provider) {
        this.context = provider;
    }

    public static Factory<WebPortManager> create(Provider<Context> provider) {
        return new WebPortManagerFactory(provider);
    }

    @Override
    public WebPortManager get() {
        // Each call reads the Context from the provider and constructs a new WebPortManager.
        return new WebPortManager(this.context.get());
    }
}
