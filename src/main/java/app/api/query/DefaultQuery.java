/*
 * Declares no members, so it carries only what BaseQueryBody provides.
 */
package app.api.query;

public class DefaultQuery extends BaseQueryBody {
}
