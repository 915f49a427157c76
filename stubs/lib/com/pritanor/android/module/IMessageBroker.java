/* Stand-in for the Smartech SDK's module message broker (com.pritanor.android.module.IMessageBroker). */
package com.pritanor.android.module;

public interface IMessageBroker {
    void publishEvent(String event, Object data);
}
