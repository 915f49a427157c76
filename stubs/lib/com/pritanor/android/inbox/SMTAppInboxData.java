/* Stand-in for the Smartech SDK's app inbox settings (com.pritanor.android.inbox.SMTAppInboxData). */
package com.pritanor.android.inbox;

public final class SMTAppInboxData {

    private boolean smtAppInboxEnabled;
    private boolean smtAppInboxEventEnabled = true;
    private String baseUrl = "";

    public SMTAppInboxData() {
    }

    public SMTAppInboxData(boolean enabled, boolean eventEnabled, String baseUrl) {
        this.smtAppInboxEnabled = enabled;
        this.smtAppInboxEventEnabled = eventEnabled;
        this.baseUrl = baseUrl;
    }

    public boolean isSMTAppInboxEnabled() {
        return smtAppInboxEnabled;
    }

    public boolean isSMTAppInboxEventEnabled() {
        return smtAppInboxEventEnabled;
    }

    public String getBase_url() {
        return baseUrl;
    }
}
