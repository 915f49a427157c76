/*
 * Reports GenreWeeklyRecap[] as its Type by returning the array class literal from the getType
 * override.
 */
package unnamed;

import com.obdato.musik.model.GenreWeeklyRecap;

import java.lang.reflect.Type;

/**
 * TypeReference for GenreWeeklyRecap arrays
 */
public class GenreWeeklyRecapArrayType extends TypeReference<GenreWeeklyRecap[]> {
    public GenreWeeklyRecapArrayType() {
    }

    @Override
    public Type getType() {
        return GenreWeeklyRecap[].class;
    }
}
