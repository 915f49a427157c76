/*
 * A Connection3 that also returns another Connection3 from delegate().
 */
package unnamed;

public interface DelegatingSource extends Connection3 {
   Connection3 delegate();
}
