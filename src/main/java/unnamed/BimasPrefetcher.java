package unnamed;

import com.obdato.musik.adzan.AdzanAPI;
import com.obdato.musik.model.AdzanBimas;

/**
 * Receives the day of a month that was fetched ahead of time. AdzanAPI.fetchJadwalBimas already
 * keeps the whole month in the disk cache, which is what the prefetch is for, so nothing more is
 * kept here.
 */
public class BimasPrefetcher {

    private BimasPrefetcher() {
    }

    public static void prefetch(AdzanAPI.BimasCallback source, AdzanBimas schedule) {
        Logger.debug("BimasPrefetcher", "prefetched " + (schedule != null));
    }
}
