/*
 * Maps an Event that loadPoiList returns for an is-related text relation into a RelationModel.
 * IsRelatedRelationLoader picks it only when the targets contain TEXT and not ARTWORK, because the
 * artwork check runs first. Three Event fields are joined into one subtitle, so the row shows them
 * as a single styled text.
 */
package app.poi.relation.mapping;

import android.text.SpannableStringBuilder;

import app.model.relation.Event;
import app.ui.common.font.FontStyle;
import app.poi.relation2.RelationItemView.RelationModel;

import app.view.compat.AppUtils;

import rx.functions.Func1;

public class IsRelatedTextMapper implements Func1 {

    //region : Fields

    public final IsRelatedRelationLoader loader;

    //endregion : Fields
    //region : Constructors

    public IsRelatedTextMapper(final IsRelatedRelationLoader loader) {
        this.loader = loader;
    }

    //endregion : Constructors
    //region : Public Methods

    @Override
    public Object call(final Object o) {

        // Anything other than an Event throws ClassCastException here and fails the Single.
        Event event = (Event)o;

        //..create title and subtitle
        FontStyle subjectFontStyle = FontStyle.SUBTITLE;

        CharSequence title = app.util2.AppUtils.createStyledText(AppUtils.fromHtmlTrimmed(event.name), loader.titleStyle, FontStyle.TITLE);

        // Pieces are appended in the order id, start, end. All three use subjectFontStyle, so
        // changing that one local restyles every piece.
        SpannableStringBuilder subtitleBuilder = new SpannableStringBuilder();
        app.util2.AppUtils.appendStyledText(subtitleBuilder, AppUtils.fromHtmlTrimmed(event.id), loader.subjectStyle, subjectFontStyle, true);
        app.util2.AppUtils.appendStyledText(subtitleBuilder, AppUtils.fromHtmlTrimmed(event.start), loader.subjectStyle, subjectFontStyle, true);
        app.util2.AppUtils.appendStyledText(subtitleBuilder, AppUtils.fromHtmlTrimmed(event.end), loader.subjectStyle, subjectFontStyle, true);
        CharSequence subtitle = subtitleBuilder;



        //..build the model
        RelationModel.RelationModelBuilder builder = new RelationModel.RelationModelBuilder();
        builder.title = title;
        builder.subtitle = subtitle;
        builder.primaryImageUrl = event.url;
        builder.secondaryImageUrl = event.location;
        return builder.build();
    }

    //endregion : Public Methods
}
