/*
 * Collects duration samples per named event while enabled, and notifies listeners whenever the
 * "root" event is recorded. record creates a TimerStat per event on first use and adds each sample
 * to it. getSortedEntries and dump read those stats back, ordered from largest value to smallest.
 * While disabled, record, getSortedEntries and dump do nothing or return an empty list.
 */
package unnamed;

import androidx.collection.ArraySet;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PerformanceTracker {
  /**
   * Starts disabled, so nothing is recorded until setEnabled(true) is called.
   */
  public boolean enabled = false;
  /**
   * A set, so adding the same listener twice through either add method keeps one copy.
   */
  public final Set<Listener> listeners = new ArraySet<>();

  public Map<String, TimerStat> timers = new HashMap<>();

  public void addListener(Listener topLevelListener) {
    listeners.add(topLevelListener);
  }

  public void reset() {
    // Clears the recorded stats but keeps the listeners and the enabled flag.
    timers.clear();
  }

  public List<Pair<String, Float>> getSortedEntries() {
    if (!enabled) {
      return Collections.emptyList();
    }
    List<Pair<String, Float>> entries = new ArrayList<>(timers.size());
    for (Map.Entry<String, TimerStat> entry : timers.entrySet()) {
      // Pairs each event name with its TimerStat value.
      entries.add(new Pair<>(entry.getKey(), entry.getValue().getValue()));
    }
    Collections.sort(entries, descendingComparator);
    return entries;
  }

  public void dump() {
    if (!enabled) {
      return;
    }

    List<Pair<String, Float>> entries = getSortedEntries();
    for (int i = 0; i < entries.size(); i++) {
      Pair<String, Float> entry = entries.get(i);

      float meanMs = entry.second;
      // Right-aligns the name in 30 columns and prints the value with two decimals.
      String msg = String.format("\t\t%30s:%.2f", entry.first, meanMs);
    }
  }

  public void record(String event, float durationMs) {
    if (!enabled) {
      return;
    }
    TimerStat stat = timers.get(event);
    if (stat == null) {
      stat = new TimerStat();
      timers.put(event, stat);
    }
    stat.addSample(durationMs);
    // Only the "root" event notifies listeners, and they get the raw duration rather than the
    // stat.
    if (event.equals("root")) {
      for (Listener topLevelListener : listeners) {
        topLevelListener.onTimeRecorded(durationMs);
      }
    }
  }

  public final Comparator<Pair<String, Float>> descendingComparator =
      new Comparator<Pair<String, Float>>() {
        @Override
        public int compare(Pair<String, Float> o1, Pair<String, Float> o2) {
          float mean1 = o1.second;
          float mean2 = o2.second;
          // Orders larger values first, so a 2.0 and b 5.0 sort as b then a.
          if (mean2 > mean1) {
            return 1;
          }
          if (mean1 > mean2) {
            return -1;
          }
          return 0;
        }
      };

  /**
   * A listener notified with the duration recorded for the "root" event.
   */
  public interface Listener {
    void onTimeRecorded(float durationMs);
  }

  public void registerListener(Listener topLevelListener) {
    listeners.add(topLevelListener);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
