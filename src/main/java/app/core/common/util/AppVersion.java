package app.core.common.util;

/**
 * A dotted version name, compared number by number with missing parts as 0, so "2.3" is older
 * than "2.10" and "2.3" equals "2.3.0".
 */
public class AppVersion implements Comparable<AppVersion> {

  private final String version;

  public AppVersion(String version) {
    this.version = version;
  }

  /** A null version (unknown) counts as older than any. */
  @Override
  public int compareTo(AppVersion other) {
    if (other == null) {
      return 1;
    }
    String[] mine = version.split("\\.");
    String[] theirs = other.version.split("\\.");
    for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
      int a = i < mine.length ? Integer.parseInt(mine[i]) : 0;
      int b = i < theirs.length ? Integer.parseInt(theirs[i]) : 0;
      if (a != b) {
        return Integer.compare(a, b);
      }
    }
    return 0;
  }

  @Override
  public String toString() {
    return version;
  }
}
