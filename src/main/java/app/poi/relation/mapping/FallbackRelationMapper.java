/*
 * Turns the FallbackRelationData from a summary load into a RelationModel. AuthorOfRelationLoader
 * uses it for relations whose targets contain neither ARTWORK nor TEXT. The loader passes itself
 * in, and its title and subject styles are read on every call.
 */
package app.poi.relation.mapping;

import app.model3.FallbackRelationData;
import app.ui.common.font.FontStyle;
import app.poi.relation2.RelationItemView.RelationModel;

import app.view.compat.AppUtils;

import rx.functions.Func1;

public class FallbackRelationMapper implements Func1 {

    //region : Fields
    
    public final AuthorOfRelationLoader loader;
    
    //endregion : Fields
    //region : Constructors

    public FallbackRelationMapper(final AuthorOfRelationLoader loader) {
        this.loader = loader;
    }

    //endregion : Constructors
    //region : Public Methods

    @Override
    public Object call(final Object o) {

        // A value that is not FallbackRelationData throws ClassCastException, which fails the
        // Single; the row keeps the cleared texts and images that RelationItemView set before
        // loading.
        FallbackRelationData data = (FallbackRelationData)o;

        //..create title and subtitle
        CharSequence title = app.util2.AppUtils.createStyledText(AppUtils.fromHtmlTrimmed(data.title), loader.titleStyle, FontStyle.TITLE);

        CharSequence subtitle = app.util2.AppUtils.createStyledText(AppUtils.fromHtmlTrimmed(data.subtitle), loader.subjectStyle, FontStyle.SUBTITLE);


        //..build the model
        RelationModel.RelationModelBuilder builder = new RelationModel.RelationModelBuilder();
        builder.title = title;
        builder.subtitle = subtitle;
        builder.primaryImageUrl = data.imageUrl;
        builder.secondaryImageUrl = data.secondaryImageUrl;
        return builder.build();
    }

    //endregion : Public Methods
}
