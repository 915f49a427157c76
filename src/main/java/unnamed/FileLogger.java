/*
 * Appends timestamped tracking lines to one text file per day under the app's external files
 * folder: plain messages, tagged messages, screen open and close events, and touches. The files
 * sit in a subfolder named from the package name with dots replaced by underscores. Each logging
 * call first re-reads the persisted flag through isEnabled(). If the shared static writer is null
 * it opens it with openLogFile(), then appends with a lazily built HH:mm:ss time and flushes.
 * close() writes an exit marker and drops the writer. cleanOldLogs() deletes the log files and
 * also drops the writer, so the next call reopens today's file.
 */
package unnamed;

import core.base.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes tracking logs to a daily file in the app's external files folder.
 */
public final class FileLogger {
    /**
     * Cache of the stored setting, refreshed by every isEnabled() call.
     */
    public static boolean enabled;
    /**
     * Set by openLogFile and cleared by close(); the logging methods write through the writer
     * below, not through this reference.
     */
    public static File logFile;
    /**
     * Shared append-mode writer; null means not yet opened or already dropped, and every logging
     * method reopens it on demand.
     */
    public static FileWriter writer;
    /**
     * Time-of-day format shared by all logging calls, created on first use by initDateFormat.
     */
    public static DateFormat dateFormat;

    /**
     * Write the exit marker and close the writer
     */
    public static void close() {
        // With logging disabled nothing is written and the writer is left as it is.
        if(!isEnabled()){
            return;
        }

        try{
            if(null != writer){
                if(null == dateFormat){
                    initDateFormat();
                }
                String currentTime = dateFormat.format(new Date(System.currentTimeMillis()));
                // The exit marker is appended without a trailing newline.
                writer.append(currentTime).append(">>EXIT<<");
                writer.flush();
                writer.close();
            }

            // Both references are cleared even when the writer was already null, so the next
            // logging call opens the file again.
            writer = null;
            logFile = null;


        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public static void initDateFormat() {
        dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    }

    /**
     * Log simple message
     */
    public static void logMessage(String message){
        if(!isEnabled()){
            return;
        }

        if(null == writer){
            openLogFile();
        }
        try{
            // Empty messages write nothing; DeviceUtils.isEmptyString decides what counts as
            // empty.
            if(!DeviceUtils.isEmptyString(message)){
                if(null == dateFormat){
                    initDateFormat();
                }
                String currentTime = dateFormat.format(new Date(System.currentTimeMillis()));
                // Produces lines such as 14:05:09      > LOG: started.
                writer.append(currentTime).append("      > LOG: ").append(message).append("\n");
                writer.flush();
            }

        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Log message with tag
     */
    public static void logWithTag(String tag, String message) {
        if(!isEnabled()){
            return;
        }

        if (null == writer) {
            openLogFile();
        }
        try {
            if (!DeviceUtils.isEmptyString(message)) {
                if (null == dateFormat) {
                    initDateFormat();
                }
                String currentTime = dateFormat.format(new Date(System.currentTimeMillis()));

                // Produces lines such as 14:05:09 > Player: paused; a null tag is appended as the
                // text null.
                StringBuilder log = new StringBuilder(" > ");
                log.append(tag).append(": ");
                writer.append(currentTime).append(log.toString()).append(message).append("\n");
                writer.flush();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Delete all log files
     */
    public static boolean cleanOldLogs() {
        // Returns true when the folder is missing, or once every log file in it has had a delete
        // attempt. Returns false when the path is not a directory or any step throws.
        boolean result = false;

        try {
            File folder = new File(BaseApplication.getAppContext().getExternalFilesDir(null).getPath() +
                    "/" + BaseApplication.getAppContext().getPackageName().replace(".", "_"));
            if (folder.exists()) {
                if (folder.isDirectory()) {
                    File[] children = folder.listFiles();
                    for(File child : children){
                        String fileName = child.getName();
                        // Any name containing log_ is deleted regardless of its date, including
                        // today's file.
                        if(fileName.contains("log_")){
                            child.delete();
                        }
                    }
                    result = true;
                    if (null != writer) {
                        writer.close();
                    }
                } else {
                    writer.close();
                }
            } else {
                result = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            // The writer is dropped on every path, so the next logging call reopens and recreates
            // today's file.
            writer = null;
        }
        return result;
    }

    /**
     * Enable logging and persist the setting
     */
    public static void enableLogging() {
        // The cached flag changes at once, but isEnabled() overwrites it from the stored
        // preference on every call.
        enabled = true;
        AppPreferences.getInstance().putBoolean(AppPreferences.PrefKey.ACTION_TRACKER_LOG_ENABLE, true);
    }

    /**
     * Log view open
     */
    public static void logOpen(String tag, LogSource source) {
        if(!isEnabled()){
            return;
        }

        if (null == writer) {
            openLogFile();
        }

        try {
            // A fragment line is indented three spaces below its activity line, e.g. 14:05:09>
            // Home > Open followed by 14:05:09   > List > Open.
            if (!DeviceUtils.isEmptyString(tag)) {
                String text = "";
                switch (source) {
                    case ACTIVITY:
                        text = "> " + tag + " > Open\n";
                        break;

                    case FRAGMENT:
                        text = "   > " + tag + " > Open\n";
                        break;
                }

                if (null == dateFormat) {
                    initDateFormat();
                }
                String time = dateFormat.format(new Date(System.currentTimeMillis()));
                writer.append(time).append(text);
                writer.flush();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Log view closed
     */
    public static void logClose(String tag, LogSource source) {
        if(!isEnabled()){
            return;
        }

        if (null == writer) {
            openLogFile();
        }

        try {
            // Mirrors logOpen with < markers and Closed, using the same indentation for fragments.
            if (!DeviceUtils.isEmptyString(tag)) {
                String text = "";
                switch (source) {
                    case ACTIVITY:
                        text = "< " + tag + " < Closed\n";
                        break;

                    case FRAGMENT:
                        text = "   < " + tag + " < Closed\n";
                        break;
                }

                if (null == dateFormat) {
                    initDateFormat();
                }
                String time = dateFormat.format(new Date(System.currentTimeMillis()));
                writer.append(time).append(text);
                writer.flush();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the persisted setting and caches it
     */
    public static boolean isEnabled(){
        // Reads the stored setting every time, defaulting to false when it was never saved, so a
        // change takes effect on the next log call.
        enabled = AppPreferences.getInstance().getBoolean(AppPreferences.PrefKey.ACTION_TRACKER_LOG_ENABLE, false);
        return enabled;
    }

    /**
     * Open log file
     */
    public static void openLogFile() {
        if(!isEnabled()){
            return;
        }

        try {
            // A local date format, separate from the shared time format, gives file names of the
            // form log_yyyy-MM-dd.txt.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Create folder
            File folder = new File(BaseApplication.getAppContext().getExternalFilesDir(null).getPath() +
                    "/" + BaseApplication.getAppContext().getPackageName().replace(".", "_"));
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // Create log file
            String date = dateFormat.format(new Date(System.currentTimeMillis()));
            date = "log_" + date + ".txt";
            logFile = new File(folder, date);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            // Append mode keeps earlier lines of the same day. A new day's file is used only when
            // the writer is reopened, because callers open the file only while the writer is null.
            writer = new FileWriter(logFile, true);
            writer.flush();

        } catch (Exception ex) {
            // Any failure here is printed and leaves writer unset.
            ex.printStackTrace();
        }
    }

    /**
     * Log touch
     */
    public static void logTouch(String view) {
        if(!isEnabled()){
            return;
        }

        if (null == writer) {
            openLogFile();
        }
        try {
            if (!DeviceUtils.isEmptyString(view)) {
                if (null == dateFormat) {
                    initDateFormat();
                }
                String currentTime = dateFormat.format(new Date(System.currentTimeMillis()));
                // Produces lines such as 14:05:09      > touch view: playButton.
                StringBuilder log = new StringBuilder("      > touch view: ");
                writer.append(currentTime).append(log.toString()).append(view).append("\n");
                writer.flush();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public enum LogSource {
        ACTIVITY,
        FRAGMENT;

        /**
         * Builds a new array of both sources on each call.
         */
        public static LogSource[] all() {
            return new LogSource[]{ACTIVITY, FRAGMENT};
        }
    }
}
