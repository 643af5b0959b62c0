/*
 * A RecyclerView adapter for Relationship items that builds a different row view for each relation
 * kind. getItemViewType returns the kind's ordinal, and onCreateViewHolder maps that ordinal back
 * to Relation to choose ChildRelationView, AuthoredByView or a RelationItemView. Each row is
 * wrapped in a full-width clickable frame. onBindViewHolder gives the inner view the shared config
 * and the item when the view implements RelationBindable. The RelationViewFactory built in the
 * constructor supplies the binder and loader pairs that RelationItemView rows use.
 */
package app.poi.relation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.factory.Builders;
import app.model.relation.Relationship;
import app.model3.Relation;
import app.poi.relation.mapping.AuthorOfRelationLoader;
import app.poi.relation.mapping.IsRelatedRelationLoader;
import app.poi.relation.view.AuthoredByView;
import app.poi.relation.view.ChildRelationView;
import app.poi.relation2.RelationItemView;
import app.ui.common.Identifiable;
import app.ui.common.ItemListAdapter;
import app.ui.relation.AuthorOfRelationView;
import app.ui.relation.IsRelatedRelationView;
import app.view.compat.AppUtils;

import io.calvaza.museeairespace.R;

public class RelationAdapter extends ItemListAdapter<RecyclerView.ViewHolder, Relationship> {
    public RelationListConfig config;
    public Identifiable<Relation> relationViewFactory;

    public RelationAdapter() {
        // The first pair serves paired rows (type 2) and the second serves grouped rows (types 3
        // and 4).
        relationViewFactory = new RelationViewFactory(
                new AuthorOfRelationView(),
                new AuthorOfRelationLoader(Builders.buildSecondaryEngine()),
                new IsRelatedRelationView(),
                new IsRelatedRelationLoader(Builders.buildSecondaryEngine()));
    }

    @Override
    public int getItemViewType(int position) {
        Relationship relationshipship = items.get(position);
        return relationshipship.kind.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RelationViewHolder relationViewHolder = (RelationViewHolder) holder;
        // Rows share the adapter as click listener; the position tag, refreshed on every bind,
        // tells the handler which item was tapped.
        relationViewHolder.itemView.setOnClickListener(this);
        relationViewHolder.itemView.setTag(position);

        Relationship relationship = items.get(position);

        // Config is read at bind time, so it must be set before binding for rows to use it.
        RelationListConfig config = this.config;
        if (relationViewHolder.contentView instanceof RelationBindable) {
            RelationBindable boundView = (RelationBindable) relationViewHolder.contentView;
            boundView.setLayoutConfig(config);
            boundView.bind(relationship);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemKind) {
        Context context = parent.getContext();
        // The view type is used as an index into Relation.values(), so kind ordinals must follow
        // Relation's order; an out-of-range index throws here.
        Relation relation = Relation.values()[itemKind];
        RelationViewFactory factory = (RelationViewFactory) relationViewFactory;
        // view types are the ordinals of Relation
        int ordinal = relation.ordinal();
        RelativeLayout boundView;
        // Ordinal 0 gives a child row, 1 an authored-by row, 2 a paired row, and 3 or 4 a grouped
        // row; anything else is rejected.
        if (ordinal == 0) {
            boundView = new ChildRelationView(context);
        } else if (ordinal == 1) {
            boundView = new AuthoredByView(context);
        } else if (ordinal == 2) {
            boundView = new RelationItemView(context, factory.pairedItemFactory, factory.pairedImageFactory);
        } else if (ordinal == 3 || ordinal == 4) {
            boundView = new RelationItemView(context, factory.groupedItemFactory, factory.groupedImageFactory);
        } else {
            throw new IllegalArgumentException("unsupported relation type: " + relation);
        }
        FrameLayout clickableArea = AppUtils.wrapInClickableFrame(boundView, R.drawable.bg_button_transparent);
        // Rows fill the list width and wrap their content height.
        clickableArea.setLayoutParams(new ViewGroup.LayoutParams(-1, -2)); // MATCH_PARENT, WRAP_CONTENT
        return new RelationViewHolder(clickableArea, boundView);
    }

    /**
     * Holds both the clickable frame and the inner view, because binding targets the inner view.
     */
    public static class RelationViewHolder extends RecyclerView.ViewHolder {
        public final View contentView;

        public RelationViewHolder(View itemView, View contentView) {
            super(itemView);
            this.contentView = contentView;
        }
    }
}
