/*
 * Shows a link card as a full-size, center-cropped image with a styled caption laid over it. The
 * constructor builds both children once. bind fills them from a LinkCard and moves or hides the
 * caption according to the card's visibility, so the same view can be rebound to later cards.
 */
package app.ui.banner.view;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.card.Card;
import app.card.item.LinkCard;
import app.ui.banner.Bindable;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.museeairespace.R;

public class BannerView
        extends RelativeLayout
            implements Bindable {

    public final UrlImageView image;
    public final TextView title;

    public BannerView(Context context){
        super(context);

        image = new UrlImageView(context, null);
        image.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)
        );
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image);

        // The caption gets its style by wrapping the context in the Home_Item_Banner theme, since
        // a plain TextView constructor takes no style argument.
        title = new TextView(new ContextThemeWrapper(context, R.style.Home_Item_Banner));
        title.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT)
        );
        addView(title);
    }

    @Override
    public void bind(Card data) {
        // Cards of any other type are ignored, and the view keeps whatever it showed before.
        if (data instanceof LinkCard) {
            LinkCard card = (LinkCard)data;
            image.load(card.url);

            title.setText(card.caption);
            title.setBackgroundColor(card.count);

            switch (card.visibility) {

                case TOP:
                    // Each case first clears the opposite alignment rule with 0. The layout params
                    // are reused across binds, so a caption moved from bottom to top would
                    // otherwise carry both rules.
                    title.setVisibility(VISIBLE);
                    ((LayoutParams) title.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM, 0);
                    ((LayoutParams) title.getLayoutParams()).addRule(ALIGN_PARENT_TOP);
                    break;
                case BOTTOM:
                    title.setVisibility(VISIBLE);
                    ((LayoutParams) title.getLayoutParams()).addRule(ALIGN_PARENT_TOP, 0);
                    ((LayoutParams) title.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    break;
                case NONE:
                    title.setVisibility(GONE);
                    break;
            }
        }
    }
}
