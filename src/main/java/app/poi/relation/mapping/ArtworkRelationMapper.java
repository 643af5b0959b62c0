/*
 * Turns the Profile loaded for an artwork relation into the RelationModel that fills one relation
 * row. AuthorOfRelationLoader creates it with itself and maps its loadPoiDetails result through
 * it. Both styles are read from that loader each time the mapper runs.
 */
package app.poi.relation.mapping;

import app.model.relation.Profile;
import app.ui.common.font.FontStyle;
import app.poi.relation2.RelationItemView.RelationModel;

import app.view.compat.AppUtils;

import rx.functions.Func1;

public class ArtworkRelationMapper implements Func1 {

    //region : Fields
    
    public final AuthorOfRelationLoader loader;
    
    
    //endregion : Fields
    //region : Constructors

    public ArtworkRelationMapper(final AuthorOfRelationLoader loader) {
        this.loader = loader;
    }

    //endregion : Constructors
    //region : Public Methods

    @Override
    public Object call(final Object obj) {

        // The raw Func1 passes a plain Object, so anything other than a Profile throws
        // ClassCastException here and the Single errors. RelationItemView's no-op error action
        // then leaves the row cleared.
        Profile profile = (Profile)obj;

        //..create title and subtitle
        CharSequence title = app.util2.AppUtils.createStyledText(AppUtils.fromHtmlTrimmed(profile.name), loader.titleStyle, FontStyle.TITLE);

        CharSequence subtitle = app.util2.AppUtils.createStyledText(AppUtils.fromHtmlTrimmed(profile.title), loader.subjectStyle, FontStyle.SUBTITLE);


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
