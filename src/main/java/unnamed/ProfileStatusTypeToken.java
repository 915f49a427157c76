/*
 * Type reference whose getType returns the plain ProfileStatus class, not a parameterized type.
 */
package unnamed;

import com.obdato.musik.model.ProfileStatus;

import java.lang.reflect.Type;

public class ProfileStatusTypeToken extends TypeReference<ProfileStatus> {
    @Override
    public Type getType() {
        return ProfileStatus.class;
    }
}
