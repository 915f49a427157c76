package unnamed;

/**
 * The params of sharing a song, album, artist or playlist with a friend (SHARE_TO_FRIEND:
 * contentType, contentId, actype, msg, targetUserId, ...), which start as every MAPI request's do:
 * DefaultRequestParams.
 */
public class MelonRequestParams extends DefaultRequestParams {
}
