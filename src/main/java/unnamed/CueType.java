/*
 * Maps a cue-type string to its enum constant by exact, case-sensitive match.
 */
package unnamed;

public enum CueType {
  UNKNOWN(""),
  NONE("none"),
  STWCUE("stwcue"),
  ANDOXML("andoxml");

  public String value;

  public static CueType fromValue(String text) {
    // Null yields null, not UNKNOWN.
    if (text == null)
      return null;

    for(CueType cue : CueType.values()){
      if(cue.getValue().equals(text))
        return cue;
    }

    // Any other text, such as "NONE", yields UNKNOWN.
    return UNKNOWN;
  }

  public String getValue() {
    return value;
  }

  private CueType(String value) {
    this.value = value;
  }

}
