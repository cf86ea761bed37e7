package app.core.common.resources;

import com.veltalix.sportsscores.R;

public class LeagueImageResolver {

  /** The id of the drawable named name, or -1 when there is none. */
  public static int getDrawableId(String name) {
    try {
      return R.drawable.class.getField(name).getInt(null);
    } catch (Exception e) {
      return -1;
    }
  }
}
