/*
 * Maps an artwork Profile for an is-related relation into a RelationModel. IsRelatedRelationLoader
 * maps its loadPoiDetails result through it. Unlike ArtworkRelationMapper, this subtitle joins two
 * Profile fields instead of one.
 */
package app.poi.relation.mapping;

import android.text.SpannableStringBuilder;

import app.model.relation.Profile;
import app.ui.common.font.FontStyle;
import app.poi.relation2.RelationItemView.RelationModel;

import app.view.compat.AppUtils;

import rx.functions.Func1;

public class IsRelatedArtworkMapper implements Func1 {

    //region : Fields

    public final IsRelatedRelationLoader loader;

    //endregion : Fields
    //region : Constructors

    public IsRelatedArtworkMapper(final IsRelatedRelationLoader loader) {
        this.loader = loader;
    }

    //endregion : Constructors
    //region : Public Methods

    @Override
    public Object call(final Object obj) {

        // Anything other than a Profile throws ClassCastException and turns the Single into an
        // error.
        Profile profile = (Profile)obj;

        //..create title and subtitle
        CharSequence title = app.util2.AppUtils.createStyledText(AppUtils.fromHtmlTrimmed(profile.name), loader.titleStyle, FontStyle.TITLE);

        // The subtitle is built up piece by piece, so the order of the two appends below is the
        // order shown, url first and then title, both in the subject style.
        SpannableStringBuilder subtitle = new SpannableStringBuilder();
        app.util2.AppUtils.appendStyledText(subtitle, AppUtils.fromHtmlTrimmed(profile.url), loader.subjectStyle, FontStyle.SUBTITLE, true);
        app.util2.AppUtils.appendStyledText(subtitle, AppUtils.fromHtmlTrimmed(profile.title), loader.subjectStyle, FontStyle.SUBTITLE, true);


        //..build the model
        RelationModel.RelationModelBuilder builder = new RelationModel.RelationModelBuilder();
        builder.title = title;
        builder.subtitle = subtitle;
        builder.primaryImageUrl = profile.avatar;
        builder.secondaryImageUrl = profile.description;
        return builder.build();
    }

    //endregion : Public Methods
}
