/*
 * Maps each target type to the string key it is matched by.
 */
package app.asset;

public enum TargetType {
  UNKNOWN(""),
  SETTINGS("setting"),
  INVENTORY("inventory"),
  TOUR("tour");

  public final String key;

  TargetType(String key) {
    this.key = key;
  }

  /**
   * Scans values() in declaration order and compares each key with equals. For example, "tour"
   * gives TOUR, while "Tour" or null gives UNKNOWN.
   */
  public static TargetType targetTypeFrom(String key) {
    for (TargetType targetType : TargetType.values())
      if (targetType.key.equals(key)) return targetType;
    return UNKNOWN;
  }
}
