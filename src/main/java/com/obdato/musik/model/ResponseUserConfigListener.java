/*
 * Callback with one method for a successful string response and one for a failure message.
 */
package com.obdato.musik.model;

public interface ResponseUserConfigListener {

    void onResponseSuccess(String s);
    void onFailedResponse(String errorMessage);

}
