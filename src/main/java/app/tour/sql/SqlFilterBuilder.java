/*
 * Appends filter fragments to a SQL WHERE clause under construction and collects the bind values
 * in a parallel list. Each append method adds its "?" placeholders and the matching params in the
 * same order. The params list therefore stays aligned with the placeholders as long as clauses and
 * params are appended together, and toStringArray then yields the selection arguments.
 */
package app.tour.sql;

import app.functional.Converter;
import app.model3.PlaceType;
import app.view.compat.AppUtils;

import java.util.List;

public class SqlFilterBuilder implements QueryFilter {
    /**
     * Reads the string value of a PlaceType through ValueExtractor.
     */
    public final Converter<PlaceType, String> converter = new SqlFilterBuilder.ValueExtractor();

    public final void appendLikeClause(StringBuilder q,
                                       List<String> params,
                                       String column,
                                       List<String> terms) {
        // For terms [a, b] and column tags this appends " AND (tags LIKE ? OR tags LIKE ?)" and
        // adds %a% and %b%. With no terms nothing is appended, so the query is not narrowed.
        if (AppUtils.hasItems(terms)) {
            q.append(" AND (");
            boolean isFirst = true;
            for (String tag : terms) {
                String formated = "%" + tag + "%";
                params.add(formated);
                q.append(!isFirst ? " OR " : "");
                isFirst = false;
                q.append(column);
                q.append(" LIKE ?");
            }
            q.append(")");
        }
    }

    public final void appendInClause(StringBuilder q,
                                     List<String> params,
                                     String column,
                                     List<String> terms) {
        // For terms [x, y] this appends " AND col IN (?, ?)". With no terms it appends " AND 0",
        // which matches no rows, the opposite of the empty case in appendLikeClause.
        if (AppUtils.hasItems(terms)) {
            q.append(" AND ");
            q.append(column);
            q.append(" IN (");
            boolean isFirst = true;
            for (String value : terms) {
                params.add(value);

                q.append(isFirst ? "?" : ", ?");
                isFirst = false;
            }
            q.append(")");
        } else {
            q.append(" AND 0");
        }
    }

    // reversed selects the 'hasNode' direction, otherwise 'isPartOf'
    public final void appendRelationClause(StringBuilder q,
                                           List<String> params,
                                           String value,
                                           String field,
                                           boolean reversed) {
        // With reversed false this gives " AND relation_name = 'isPartOf' AND pid_src = <field>
        // AND pid_dest = ?", and reversed true swaps the two sides. field is inserted as raw SQL
        // text, while value is always bound as the single parameter.
        q.append(" AND relation_name = ");
        q.append(reversed ? "'hasNode'" : "'isPartOf'");
        q.append(" AND pid_src = ");
        q.append(reversed ? "?" : field);
        q.append(" AND pid_dest = ");
        q.append(!reversed ? "?" : field);
        params.add(value);
    }

    public final String[] toStringArray(List<String> params) {
        // List order is kept, so element i fills the i-th placeholder.
        return params.toArray(new String[params.size()]);
    }

    public static class ValueExtractor implements Converter<PlaceType, String> {
        @Override
        public String convert(PlaceType value) {
            return value.value;
        }
    }
}
