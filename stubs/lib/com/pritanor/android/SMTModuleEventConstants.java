/* Stand-in for the Smartech SDK's module events (com.pritanor.android.SMTModuleEventConstants). */
package com.pritanor.android;

public enum SMTModuleEventConstants {
    SMTMODULE_RECORD_EVENT
}
