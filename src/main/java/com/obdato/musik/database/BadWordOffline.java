/*
 * Stores bad words as one row per language, with the whole list flattened to one string by
 * List.toString. Saving replaces the row for that language through the unique column. Reading
 * strips the surrounding brackets and splits on ", " to rebuild the list, and getAllBadWords joins
 * the lists of the two language codes.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BadWordModel;
import unnamed.Logger;

/**
 * Menyimpan badword dalam wrapper, satu baris untuk semua kata-kata dalam sebuah bahasa
 */
@Table(name = "BadWordOffline")
public class BadWordOffline extends Model {

    @Column(name = "language", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String language;

    @Column(name = "badWord")
    private String badWord;

    public static final String
            LANGUAGE_EN = "en",
            LANGUAGE_ID = "id";

    /**
     * The LANGUAGE_EN list comes first, then the LANGUAGE_ID list; a word present in both appears
     * twice.
     */
    public static List<String> getAllBadWords() {
        List<String> badWords = new ArrayList<>();
        badWords.addAll(getBadWordsByLanguage(LANGUAGE_EN));
        badWords.addAll(getBadWordsByLanguage(LANGUAGE_ID));
        return badWords;
    }

    /**
     * Mengembalikan keseluruhan badword dalam bahasa tsb
     */
    public static List<String> getBadWordsByLanguage(String language) {
        List<String> wordList = new ArrayList<>();
        BadWordOffline badWordOffline = new Select()
                .from(BadWordOffline.class)
                .where("language = ?", language)
                .executeSingle();
        if (badWordOffline != null) {
            String badWordsStr = badWordOffline.getBadWord();
            // Example: a stored "[foo, bar]" becomes "foo, bar" and then ["foo", "bar"]; a stored
            // "[]" has length 2 and yields an empty list.
            if (badWordsStr.length() > 2) {
                // jika tersimpan lebih dari []
                badWordsStr = badWordsStr.substring(1, badWordsStr.length()-1);     // hilangkan [] depan belakang
                wordList.addAll(Arrays.asList(badWordsStr.split(", ")));    // split
            }
        }
        return wordList;
    }

    public static void saveBadWords(String language, List<BadWordModel> badWords) {
        try {
            BadWordOffline badWordOffline = new BadWordOffline();
            badWordOffline.setLanguage(language);
            // The stored text depends on BadWordModel.toString for each element. Any exception,
            // such as a null list, is logged and nothing is saved.
            badWordOffline.setBadWord(badWords.toString());
            badWordOffline.save();
        } catch (Exception e) {
            Logger.error("BadWordOffline", "saveBadWordOffline Exception: " + e.getMessage());
        }
    }

    public String getBadWord() {
        return this.badWord;
    }

    public String getLanguage() {
        return this.language;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        return (obj != null) && (getClass() == obj.getClass()) 
            && badWord.equalsIgnoreCase(((BadWordOffline) obj).getBadWord());
    }   

    public void setBadWord(String badWord) {
        this.badWord = badWord;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public int hashCode() {
        if (badWord == null) return 0;
        int h = 0;
        for (int i = 0; i < badWord.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(badWord.charAt(i)));
        }
        return h;
    }

    @Override
    public String toString() {
        return badWord;
    }
    
}
