package com.pritanor.android.smartechappinbox.network.model;

import com.pritanor.android.network.models.SMTResponse;

import unnamed.MaybeNull;

/**
 *          This model class can be used for setting data for Response.
 */

public final class SMTInboxMessageUpdateResponse extends SMTResponse {


  /**
   * Null when the update response had no data section. Check before reading status.
   */
  @MaybeNull
  private InboxMessageUpdateData data;

  @MaybeNull
  public final InboxMessageUpdateData getData() {
    return data;
  }

  public final void setData(@MaybeNull InboxMessageUpdateData data) {
    this.data = data;
  }

  /**
   *    This model class can be used for setting messages status
   */
  public static final class InboxMessageUpdateData {


    /**
     * Status text is kept exactly as received. Nothing here checks it against known values.
     */
    @MaybeNull
    private String status;

    @MaybeNull
    public final String getStatus() {
      return this.status;
    }

    public final void setStatus(@MaybeNull String status) {
      this.status = status;
    }
  }
}
