package e.a.b.t.action;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import rx.functions.Action1;
import io.calvaza.app.activities.ChooseLanguageActivity;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.museeairespace.R;
import app.map.AppBootstrap;
import app.view.compat.AppUtils;

import java.util.List;

public class LanguageListAction implements Action1 {

	public final LanguagePresenter presenter;

	public LanguageListAction(LanguagePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void call(Object value) {
		final List<String> p1 = (List<String>) value;
		if (p1.isEmpty()) {
			// Automatically switch to the stored locale if no languages are
			// available
			String locale = presenter.preferences.getLocale();
			((ChooseLanguageActivity) presenter.activity).selectLanguage(locale);
		} else if (p1.size() == 1) {
			// Automatically switch to the first available language if only
			// one language is available
			((ChooseLanguageActivity) presenter.activity).selectLanguage(p1.get(0));
		} else {
			final ChooseLanguageActivity activity = (ChooseLanguageActivity) presenter.activity;

			// Clear all children
			activity.languageWrapper.removeAllViews();
			activity.languageList = null;

			// Add children
			for (final String language : p1) {
				// Create a new row if there is none or the last is finished
				if (activity.languageList == null || activity.languageList.getChildCount() == 4) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER_HORIZONTAL;
					activity.languageList = new LinearLayout(activity);
					activity.languageList.setLayoutParams(params);
					activity.languageWrapper.addView(activity.languageList);
				}

				// Attach
				final ViewGroup row = activity.languageList;

				// Inflate child into list container
				UrlImageView view = (UrlImageView) activity.getLayoutInflater()
						.inflate(R.layout.inc_language_flag, activity.languageWrapper, false);
				view.load(AppUtils.toFileUri(AppBootstrap.mapController.getImage(
						"template.mobile2.language.screen." + language + ".flag.image")));
				// The tag holds the language string, and the activity itself is the click
				// listener.
				view.setTag(language);
				view.setOnClickListener(activity);
				row.addView(view);
			}
		}
	}

}
