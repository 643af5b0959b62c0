package app.poi.relation.mapping;

import android.text.SpannableStringBuilder;

import app.model.relation.Event;
import client.mobile.app.text.style.TextStyler;
import app.ui.common.font.FontStyle;
import app.poi.relation2.RelationItemView.RelationModel;

import app.view.compat.AppUtils;

import rx.functions.Func1;

/**
 * Maps the Event loaded for a text target to a row model; its subtitle combines two event fields.
 */
public class TextRelationMapper implements Func1 {

    //region : Fields
    
    public final AuthorOfRelationLoader loader;
    
    //endregion : Fields
    //region : Constructors

    public TextRelationMapper(final AuthorOfRelationLoader loader) {
        this.loader = loader;
    }

    //endregion : Constructors
    //region : Public Methods

    @Override
    public Object call(final Object o) {

        // Input must be an Event; another type throws ClassCastException here.
        Event event = (Event)o;


        //..create title and subtitle
        FontStyle subjectFontStyle = FontStyle.SUBTITLE;

        CharSequence title = TextStyler.createStyledText(AppUtils.fromHtmlTrimmed(event.title), loader.titleStyle, FontStyle.TITLE);

        // Both subtitle parts share the subject style and go into one builder, subtitleText1
        // first, then subtitleText2.
        SpannableStringBuilder subtitleBuilder = new SpannableStringBuilder();
        TextStyler.appendStyledText(subtitleBuilder, AppUtils.fromHtmlTrimmed(event.subtitleText1), loader.subjectStyle, subjectFontStyle, true);
        TextStyler.appendStyledText(subtitleBuilder, AppUtils.fromHtmlTrimmed(event.subtitleText2), loader.subjectStyle, subjectFontStyle, true);
        CharSequence subtitle = subtitleBuilder;



        //..build the model
        RelationModel.RelationModelBuilder builder = new RelationModel.RelationModelBuilder();
        builder.title = title;
        builder.subtitle = subtitle;
        builder.primaryImageUrl = event.imageUrl;
        builder.secondaryImageUrl = event.secondaryImageUrl;
        return builder.build();
    }

    //endregion : Public Methods
}
