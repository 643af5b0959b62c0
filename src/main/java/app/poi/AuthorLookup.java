/*
 * Turns a list of Listing entries into a Single for the author record. The first entry whose
 * relation is "authoredBy" and that is not hidden picks the author, whose targetId is queried
 * through the repository's local relation source. An empty list, or one with no such entry, yields
 * an empty record.
 */
package app.poi;

import app.model2.Listing;
import app.model.setting.AuthorRecord;
import core.data.local.repository.RelationSource;
import core.data.local.repository.db.AuthorQuery;
import core.data.local.repository.db.LocalRelationSource;
import java.util.List;

public class AuthorLookup implements rx.functions.Func1 {
	public final PoiRepository source;

	public AuthorLookup(PoiRepository source) {
		this.source = source;
	}

	@Override
	public Object call(Object input) {
		List<Listing> entries = (List<Listing>) input;
		for (Listing entry : entries) {
			String name = entry.relation;
			boolean authoredBy = "authoredBy".equals(name);
			if (authoredBy && !entry.hidden) {
				String authorKey = entry.targetId;
				RelationSource repo = source.localSource;
				LocalRelationSource localRepo = (LocalRelationSource) repo;
				// Returning here means later authoredBy entries are ignored, and defer holds back
				// the local query until something subscribes.
				return rx.Single.defer(new AuthorQuery(localRepo, authorKey));
			}
		}
		// No visible author relation: emit an empty record
		return rx.Single.just(new AuthorRecord(new AuthorRecord.Builder()));
	}
}
