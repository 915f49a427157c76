/*
 * Lets ActiveAndroid store boolean[] columns as a comma-separated String: serialize joins
 * {true,false} into "true,false" and deserialize splits it back. A null array is stored as null
 * but read back as an empty array, and an empty string also reads back as an empty array.
 */
package core.data.serializer;

import com.activeandroid.serializer.TypeSerializer;

public final class BooleanArraySerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return boolean[].class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public String serialize(Object data) {
        if (data == null) {
            return null;
        }

        return joinBooleans((boolean[]) data);
    }

    @Override
    public boolean[] deserialize(Object data) {
        if (data == null) {
            return new boolean[0];
        }
        return splitBooleans((String) data);
    }

    public final boolean[] splitBooleans(String data) {
        if (data.isEmpty()) {
            return new boolean[0];
        }
        // Boolean.parseBoolean treats any token other than a case-insensitive "true" as false. So
        // in "true, true" the second token " true" reads back as false.
        String[] split = data.split(",");
        boolean[] a = new boolean[split.length];
        for (int i = 0; i < split.length; i++) {
            a[i] = Boolean.parseBoolean(split[i]);
        }
        return a;
    }

    public final String joinBooleans(boolean[] list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.length; i++) {
            b.append(String.valueOf(list[i]));
            if (i < list.length - 1)
                b.append(",");
        }

        return b.toString();
    }

}
