/*
 * Stand-in for the CAS ads SDK: builds the in-process MediationManager (no ad network) and
 * reports the finished set-up to the completion listener on the main thread.
 */
package com.cleversolutions.ads.android;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;

public class CAS {

    public static ManagerBuilder buildManager() {
        return new ManagerBuilder();
    }

    public interface InitializationListener {
        void onCASInitialized(InitialConfiguration config);
    }

    /** The set-up's outcome: no error, no country known and no consent asked for here. */
    public static class InitialConfiguration {

        private final MediationManager manager;

        InitialConfiguration(MediationManager manager) {
            this.manager = manager;
        }

        public String getError() {
            return null;
        }

        public String getCountryCode() {
            return null;
        }

        public boolean isConsentRequired() {
            return false;
        }

        public MediationManager getManager() {
            return manager;
        }
    }

    /** The id and ad types name nothing without an ad network, so they are taken and not kept. */
    public static class ManagerBuilder {

        private InitializationListener listener;

        public ManagerBuilder withCasId(String casId) {
            return this;
        }

        public ManagerBuilder withCompletionListener(InitializationListener listener) {
            this.listener = listener;
            return this;
        }

        public ManagerBuilder withAdTypes(AdType... types) {
            return this;
        }

        public MediationManager initialize(Application application) {
            MediationManager manager = new MediationManager();
            if (listener != null) {
                InitializationListener l = listener;
                new Handler(Looper.getMainLooper()).post(() -> l.onCASInitialized(new InitialConfiguration(manager)));
            }
            return manager;
        }
    }
}
