/*
 * Shows an on-screen numeric keypad for entering a point-of-interest code and passes each key
 * press to a KeyboardSearchPresenter. The presenter receives this activity as its Repository view,
 * a remote source and the tour id from the intent. Digit keys carry their value as a view tag and
 * share one listener, validate and delete go through onClick, and a long press on delete clears
 * the input. The presenter is created in onCreate and disposed in onDestroy.
 */
package io.calvaza.app.activities.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.activity.HeaderActivity;
import app.lifecycle.OrientationController;
import app.net.listener.data.Repository;
import app.poi.search.KeyboardSearchPresenter;
import app.search.item.SearchResultItem;
import app.ui.navigation.NavigationHandlers;
import app.util2.AppUtils;
import app.wiring.RepositoryFactory;

import io.calvaza.museeairespace.R;

@OrientationController.OrientationFixed
public class PoiKeyboardSearchActivity extends HeaderActivity
    implements Repository, View.OnClickListener {

  public TextView searchInput;
  public View errorView;
  public View validateButton;
  public View deleteButton;

  public KeyboardSearchPresenter presenter;

  /**
   * Created during construction, before onCreate, so bindDigitButton can attach this one instance
   * to every digit key.
   */
  public final View.OnClickListener digitClickListener = new DigitClickListener();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_poi_keyboard_search);

    searchInput = (TextView) findViewById(R.id.search_input);
    errorView = findViewById(R.id.error_view);

    validateButton = findViewById(R.id.keyboard_validate);
    deleteButton = findViewById(R.id.keyboard_delete);
    // Both buttons share this activity's onClick, which tells them apart by object identity.
    AppUtils.setClickListenerAll(this, validateButton, deleteButton);
    deleteButton.setOnLongClickListener(new ClearLongClickListener());

    bindDigitButton((TextView) findViewById(R.id.keyboard_0), 0);
    bindDigitButton((TextView) findViewById(R.id.keyboard_1), 1);
    bindDigitButton((TextView) findViewById(R.id.keyboard_2), 2);
    bindDigitButton((TextView) findViewById(R.id.keyboard_3), 3);
    bindDigitButton((TextView) findViewById(R.id.keyboard_4), 4);
    bindDigitButton((TextView) findViewById(R.id.keyboard_5), 5);
    bindDigitButton((TextView) findViewById(R.id.keyboard_6), 6);
    bindDigitButton((TextView) findViewById(R.id.keyboard_7), 7);
    bindDigitButton((TextView) findViewById(R.id.keyboard_8), 8);
    bindDigitButton((TextView) findViewById(R.id.keyboard_9), 9);

    // the code holds at most 8 digits
    presenter = new KeyboardSearchPresenter(this, RepositoryFactory.createRemoteSource(),
        AppUtils.getTourId(getIntent()), 8);

    presenter.refreshText();
  }

  /**
   * Label and tag come from the same value, so the digit shown on a key is the digit sent to the
   * presenter; the tag is a boxed Integer.
   */
  public final void bindDigitButton(TextView button, int value) {
    button.setText(String.valueOf(value));
    button.setTag(value);
    button.setOnClickListener(digitClickListener);
  }

  @Override
  public void onClick(View view) {
    if (view == validateButton) {
      presenter.search();
    } else if (view == deleteButton) {
      presenter.deleteLastDigit();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.dispose();
  }

  @Override
  public NavigationHandlers createHeaderPresenter() {
    // Header values are template configuration keys under the keyboard screen prefix; the QR and
    // text search screens use the same key layout with their own prefix.
    final SearchResultItem.Builder builder = new SearchResultItem.Builder();
    builder.setIcon("template.mobile2.search.keyboard.screen.header.background.image");
    builder.setColor("template.mobile2.search.keyboard.screen.header.background.color");
    builder.setAction("template.mobile2.search.keyboard.screen.header.button.left.type",
        "template.mobile2.search.keyboard.screen.header.button.left.image");
    builder.setTitleTemplate("template.mobile2.search.keyboard.screen.header.title.text.content");
    builder.setSubtitleImage("template.mobile2.search.keyboard.screen.header.title.text.style");
    builder.setSubtitleTemplate(
        "template.mobile2.search.keyboard.screen.header.subject.text.content");
    builder.setDetail("template.mobile2.search.keyboard.screen.header.subject.text.style");
    final SearchResultItem item = builder.build();
    return new NavigationHandlers(item);
  }

  /**
   * INVISIBLE rather than GONE keeps the error view's space in the layout, so the keypad does not
   * shift when the error is hidden.
   */
  public void hideError() {
    errorView.setVisibility(View.INVISIBLE);
  }

  public class DigitClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      // The cast unboxes the Integer tag set in bindDigitButton; with value 7 the presenter
      // receives addDigit(7).
      presenter.addDigit((int) v.getTag());
    }
  }

  public class ClearLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
      presenter.clear();
      // Returning true consumes the long press, so the delete key's ordinary click does not also
      // fire after the input is cleared.
      return true;
    }
  }

}
