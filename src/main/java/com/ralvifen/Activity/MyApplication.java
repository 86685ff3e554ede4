package com.ralvifen.Activity;

import android.app.Application;

import org.solovyev.android.checkout.Billing;

public class MyApplication extends Application {

    /**
     * Set in onCreate; it stays null until the application is created.
     */
    private static MyApplication instance;
    private Billing billing;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Billing getBilling() {
        // Built on the first call and kept afterwards, so every caller shares one Billing.
        if (billing == null) {
            billing = new Billing(this, new Billing.DefaultConfiguration() {
                @Override
                public String getPublicKey() {
                    // The maker's key is not known here. The library needs some text, and with
                    // this one no purchase passes its signature check.
                    return "no public key";
                }
            });
        }
        return billing;
    }
}
