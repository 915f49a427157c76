/*
 * Type reference whose getType reports the raw UserBrief class.
 */
package unnamed;

import com.obdato.musik.model.UserBrief;

import java.lang.reflect.Type;

public class UserBriefTypeToken extends TypeReference<UserBrief> {
    @Override
    public Type getType() {
        return UserBrief.class;
    }
}
