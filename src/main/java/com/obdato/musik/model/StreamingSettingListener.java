/*
 * Callback that delivers a StreamingSetting together with a separate captcha flag when a settings
 * lookup responds.
 */
package com.obdato.musik.model;

public interface StreamingSettingListener {
   void onResponse(StreamingSetting streamingSetting, boolean captcha);
}
