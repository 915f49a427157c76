/*
 * A lazily created shared list of CidInfo entries with linear lookups that return the first match
 * or null.
 */
package unnamed;

import java.util.Vector;

public class ItemRegistry {
  public Vector entries = new Vector();
  public static ItemRegistry instance = null;

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized ItemRegistry getInstance() {
    if (instance == null) {
      instance = new ItemRegistry();
    }
    return instance;
  }

  public synchronized void add(CidInfo info) {
    this.entries.addElement(info);
  }

  public CidInfo findByName(String name) {
    CidInfo ci = null;
    Vector v = this.entries;
    for (int i = 0; i < v.size(); i++) {
      ci = (CidInfo) v.elementAt(i);
      if (ci.getName().equals(name)) return ci;
    }
    return null;
  }

  /**
   * Despite the parameter name, the first argument is compared with each entry's label, and both
   * ids must match exactly as well.
   */
  public CidInfo findByKey(String name, long slotid, long entryid) {
    CidInfo ci = null;
    Vector v = this.entries;
    for (int i = 0; i < v.size(); i++) {
      ci = (CidInfo) v.elementAt(i);
      if (ci.getLabel().equals(name)
          && ci.getSlotId() == slotid
          && ci.getEntryId() == entryid) return ci;
    }

    return null;
  }
}
