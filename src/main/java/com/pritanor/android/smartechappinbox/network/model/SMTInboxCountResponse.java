package com.pritanor.android.smartechappinbox.network.model;

import com.pritanor.android.network.models.SMTResponse;

import unnamed.MaybeNull;

/**
 *          This model class can be used for setting data for the inbox count response.
 */
public final class SMTInboxCountResponse extends SMTResponse {

  /**
   * Null when the count response carried no notification data.
   */
  @MaybeNull
  private NotificationData notificationData;

  @MaybeNull
  public final NotificationData getNotificationData() {
    return notificationData;
  }

  public final void setNotificationData(@MaybeNull NotificationData notificationData) {
    this.notificationData = notificationData;
  }
}
