package unnamed;

/**
 * Whether MusicPlayer.endRadioSession closed the radio listening session on the server.
 */
public interface RadioEndCallback {
    void onRadioSessionEnded(MusicPlayer player, boolean ended);
}
