package unnamed;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.handler.DRMLicenseHandler;

/**
 * Checks (and installs when needed) the licence of one downloaded DRM song through
 * MelOnSDK.CheckDRMLicense, and reports to the listener: logMessage(songId, drmPath, lyricPath)
 * when the licence holds, logMessageWithDetail(songId, error, drmPath, lyricPath) when it is
 * refused or cannot be checked.
 */
public class DrmLicenseChecker {
    private final int songId;
    private final String drmFilePath;
    private final String lyricFilePath;
    private final Logger2 listener;

    public DrmLicenseChecker(int songId, String drmFilePath, String lyricFilePath, Logger2 listener) {
        this.songId = songId;
        this.drmFilePath = drmFilePath;
        this.lyricFilePath = lyricFilePath;
        this.listener = listener;
    }

    public void check() {
        MelOnSDK.getInstance().CheckDRMLicense(drmFilePath, new DRMLicenseHandler() {
            @Override
            public void onDRMLicenseSuccessfull() {
                if (listener != null) {
                    listener.logMessage(songId, drmFilePath, lyricFilePath);
                }
            }

            @Override
            public void onDRMLicenseFailed(String errorMessage) {
                if (listener != null) {
                    listener.logMessageWithDetail(songId, errorMessage, drmFilePath, lyricFilePath);
                }
            }
        });
    }
}
