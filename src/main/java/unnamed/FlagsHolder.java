/*
 * Holds an int of bit flags and tests single bits; for example, flags = 5 makes isFlag1Set and
 * isFlag4Set true.
 */
package unnamed;

public class FlagsHolder {
    public int flags;

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean isFlag1Set() {
        return (flags & 1) != 0;
    }

    public boolean isFlag2Set() {
        return (flags & 2) != 0;
    }

    public boolean isFlag4Set() {
        return (flags & 4) != 0;
    }

    public boolean isFlag8Set() {
        return (flags & 8) != 0;
    }

    /**
     * 0x80000000 is the sign bit, so this is true exactly when flags is negative.
     */
    public boolean isSignBitSet() {
        return (flags & 0x80000000) != 0;
    }

    public boolean isFlag4SetAlt() {
        return (flags & 4) != 0;
    }
}
