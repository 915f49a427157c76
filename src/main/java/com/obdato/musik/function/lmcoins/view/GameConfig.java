package com.obdato.musik.function.lmcoins.view;

import com.obdato.musik.model.FreeCoinItem;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

/** The free-coin game's states and its draw. */
public final class GameConfig {

    /** Where a round is: ready to play, play held down, spinning, or no play left. */
    public enum GameState {
        PLAY_NOW, PLAY_PRESSED, PLAYING, NO_CHANCE
    }

    private static final Random RANDOM = new SecureRandom();

    private GameConfig() {
    }

    /**
     * Draws one item, each as likely as its share of the chance rates: rates 10 and 30 give the
     * second item three draws in four. Null when there is no item with a chance above 0.
     */
    public static FreeCoinItem pickWeightedCoin(List<FreeCoinItem> items) {
        if (items == null) {
            return null;
        }
        int total = 0;
        for (FreeCoinItem item : items) {
            total += Math.max(0, item.getChanceRate());
        }
        if (total <= 0) {
            return null;
        }
        int draw = RANDOM.nextInt(total);
        for (FreeCoinItem item : items) {
            draw -= Math.max(0, item.getChanceRate());
            if (draw < 0) {
                return item;
            }
        }
        return null;
    }
}
