package app.poi.relation.mapping;

import app.net.api.event.EventListener;
import app.model3.PlaceType;
import app.model.relation.Relationship;
import app.poi.PoiRepository;
import app.poi.relation2.RelationItemView;
import app.poi.relation2.RelationLoader;
import app.map.AppBootstrap;
import app.layout.PanelParser;
import app.layout2.Spacing;

import rx.Single;

/**
 * Loads rows for the isRelated relation. ARTWORK is tested before TEXT, so a relation targeting
 * both takes the details path; any other target uses the summary. The data source must be a
 * PoiRepository, as every load casts it.
 */
public class IsRelatedRelationLoader implements RelationLoader {

    //region : Fields

    public final EventListener dataSource;

    public final Spacing subjectStyle;

    public final Spacing titleStyle;

    //endregion : Fields
    //region : Constructors

    public IsRelatedRelationLoader(final EventListener dataSource) {
        this.dataSource = dataSource;

        // Styles are read once here; AppBootstrap.panelController must already be a PanelParser,
        // or construction fails.
        titleStyle = AppBootstrap.mapController.
                getTextStyle("template.mobile2.pois.detail.screen.relation.isRelated.title.text.style");

        subjectStyle = AppBootstrap.mapController.
                getTextStyle("template.mobile2.pois.detail.screen.relation.isRelated.subject.text.style");


    }

    //endregion : Constructors
    //region : Public Methods

    @Override
    public Single<RelationItemView.RelationModel> load(Relationship relationship) {

        //..get the raw data based on the type

        //..check if the relation is to an artwork
        if (relationship.targets.contains(PlaceType.ARTWORK)) {

            //..return detail
            return ((PoiRepository) dataSource).

                    loadPoiDetails(relationship.name).

                    map(new IsRelatedArtworkMapper(this));

        //..check if it is text
        } else if (relationship.targets.contains(PlaceType.TEXT)) {

            //..return model
            return ((PoiRepository) dataSource).

                    loadPoiList(relationship.name).

                    map(new IsRelatedTextMapper(this));

        }
        //..else fall back to the summary

        //..return model
        return ((PoiRepository) dataSource).

                loadPoiSummary(relationship.name).

                map(new IsRelatedFallbackMapper(this));

    }

    //endregion : Public Methods
}
