/*
 * Holds fixed integer resource identifiers in two nested groups, for code that refers to them as
 * compile-time constants.
 */
package unnamed;

public final class BillingResourceIds {
  public static final class BillingInfoIds {
    public static final int com_android_billingclient_heterodyne_info = 0x7f120001;
    public static final int com_android_billingclient_registration_info = 0x7f120002;
  }

  public static final class BillingPhenotypeIds {
    public static final int com_android_billingclient_phenotype = 0x7f160004;
  }
}
