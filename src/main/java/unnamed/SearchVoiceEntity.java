package unnamed;

/**
 * The params of the voice search request (SEARCH_VOICE: songName, albumName, artistName, as the
 * song recognizer named them), which start as every MAPI request's do: DefaultRequestParams.
 */
public class SearchVoiceEntity extends DefaultRequestParams {
}
