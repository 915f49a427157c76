/*
 * Returns a fixed version string; running it as a program prints it.
 */
package unnamed;

public class VersionInfo {
    public VersionInfo() {
    }

    public static String getVersion() {
        return "4.12";
    }

    public static void main(String[] args) {
        System.out.println(getVersion());
    }
}
