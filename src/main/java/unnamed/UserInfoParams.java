package unnamed;

/**
 * The params of a user-info update (UPDATE_USER_INFO: nickname, gender, birthday), which start as
 * every MAPI request's do: DefaultRequestParams.
 */
public class UserInfoParams extends DefaultRequestParams {
}
