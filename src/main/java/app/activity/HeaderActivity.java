/*
 * Base activity that wraps each subclass layout in a configurable header before it becomes the
 * content view. It also closes itself when a navigation-stack-cleared broadcast comes from another
 * queue. setContentView asks createHeaderPresenter for a NavigationHandlers whose host state
 * decides whether a header is shown, whether it overlays the content, and which left, right and
 * search buttons appear. The receiver is registered in onCreate and unregistered in onDestroy.
 * finish and onBackPressed apply an optional exit animation named in the launching intent.
 */
package app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.listeners.ClickBinder;
import app.listeners.EmptyClickListener;
import app.provider.Providers;
import app.renderer.RendererSelector;
import app.core.env.AppEnvironment;
import app.ui.navigation.NavigationHandlers;
import app.util2.AppUtils;
import e.a.b.t.ui.state.ViewState;

import androidx.appcompat.app.AppCompatActivity;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.menu.CalvazaMenuFooterView;
import io.calvaza.app.views.menu.CalvazaMenuView;
import io.calvaza.museeairespace.R;

/**
 * Activity with header handling.
 */
public abstract class HeaderActivity extends AppCompatActivity {

    /**
     * Finishes this activity only when the broadcast's queue identifier differs from the one in
     * its own launching intent and the intent does not mark it as navigation root. Activities in
     * the broadcasting queue stay open.
     */
    public BroadcastReceiver stackClearedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getStringExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER").equals(AppUtils.getQueueIdentifier(getIntent()))) {
                if (!getIntent().getBooleanExtra("io.calvaza.app.intent.extra.IS_NAVIGATION_ROOT", false)) {
                    finish();
                }
            }
        }
    };

    /**
     * With a visible header, the given layout is inflated into content_frame of a header layout;
     * otherwise it is inflated alone. Either way the View overload of setContentView receives the
     * result, so this override is not re-entered.
     */
    @Override
    public void setContentView(int layoutResourceId) {
        NavigationHandlers presenter = createHeaderPresenter();
        LayoutInflater inflater = getLayoutInflater();

        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);

        View view;
        // isEnabled picks the overlay header layout; otherwise the plain header layout is used.
        if (presenter.host.isVisible()) {
            if (presenter.host.isEnabled()) {
                view = inflater.inflate(R.layout.activity_with_overlay_header, rootView,false);
            } else {
                view = inflater.inflate(R.layout.activity_with_header, rootView,false);
            }

            View headerBackground = view.findViewById(R.id.header);
            headerBackground.setBackgroundColor(presenter.host.getCount());

            UrlImageView headerImageBackground = (UrlImageView) view.findViewById(R.id.header_background);
            headerImageBackground.load(presenter.host.getIconUrl());

            UrlImageView headerImage = (UrlImageView) view.findViewById(R.id.header_logo);
            headerImage.load(presenter.host.getColor());

            TextView headerTitle = (TextView) view.findViewById(R.id.header_title);
            // With no notification button and no search link, the title's right padding is widened
            // by one header_height.
            if (presenter.host.getNotificationMode() == ViewState.NotificationMode.NONE && presenter.host.getSubtitle() == null) {
                int left = headerTitle.getPaddingLeft();
                int top = headerTitle.getPaddingTop();
                int right = headerTitle.getTotalPaddingRight();
                int bottom = headerTitle.getPaddingBottom();
                right = right + AppEnvironment.getAppResources().getDimensionPixelSize(R.dimen.header_height);
                headerTitle.setPadding(left, top, right, bottom);
            }
            headerTitle.setText(presenter.host.getMessage());

            UrlImageView headerLeftButton = (UrlImageView) view.findViewById(R.id.header_left_button);
            headerLeftButton.load(presenter.host.getTitle());

            DrawerLayout drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
            // The drawer starts locked closed, and only the MENU case below unlocks it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // NONE hides the left button, BACK wires back navigation, and MENU unlocks the drawer
            // and wires the open, close, user and entry listeners.
            switch (presenter.host.getActionMode()) {
                case NONE:
                    headerLeftButton.setVisibility(View.GONE);
                    break;
                case BACK:
                    headerLeftButton.setOnClickListener(new NavigationHandlers.BackClickListener(this));
                    break;
                case MENU:
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                    // Setting a click listener makes the drawer panel clickable, so taps on its
                    // empty areas are consumed instead of reaching the views beneath.
                    view.findViewById(R.id.left_drawer).setOnClickListener(new EmptyClickListener());

                    headerLeftButton.setOnClickListener(new NavigationHandlers.OpenDrawerClickListener(drawerLayout));
                    view.findViewById(R.id.menu_close_button).setOnClickListener(presenter.new DrawerCloseClickListener(drawerLayout));

                    // A single listener instance serves both the main menu entries and the footer
                    // entries.
                    NavigationHandlers.LinkItemClickListener menuEntryClickListener = presenter.new LinkItemClickListener(drawerLayout);

                    CalvazaMenuView menu = (CalvazaMenuView) view.findViewById(R.id.menu_entries);
                    CalvazaMenuFooterView footer = (CalvazaMenuFooterView) view.findViewById(R.id.menu_footer_entries);

                    menu.setUserViewClickListener(presenter.new UserLinkClickListener(drawerLayout));
                    menu.setOnMenuEntrySelected(menuEntryClickListener);
                    footer.setOnMenuEntrySelected(menuEntryClickListener);

                    break;
            }

            UrlImageView headerRightButton = (UrlImageView) view.findViewById(R.id.header_right_button);
            headerRightButton.load(presenter.host.getLabel());

            // The right button is hidden for NONE and shown with a different click handler for
            // each of the other two modes.
            switch (presenter.host.getNotificationMode()) {
                case NONE:
                    headerRightButton.setVisibility(View.GONE);
                    break;
                case NOTIFICATION:
                    headerRightButton.setVisibility(View.VISIBLE);
                    headerRightButton.setOnClickListener(new NavigationHandlers.NotificationClickListener(this));
                    break;
                case OVERFLOW_MENU:
                    headerRightButton.setVisibility(View.VISIBLE);
                    headerRightButton.setOnClickListener(new NavigationHandlers.ToggleClickListener(this));
                    break;
            }

            UrlImageView headerSearchButton = (UrlImageView) view.findViewById(R.id.header_search_button);
            String searchLink = presenter.host.getSubtitle();
            // The host's subtitle serves as the search link. The search button is shown and bound
            // only when it is non-null, and a tap dispatches the link event built from it.
            if (searchLink != null) {
                headerSearchButton.load(presenter.host.getBadge());
                ClickBinder.bind(headerSearchButton, app.view.compat.AppUtils.selectLinkEvent(searchLink));
                headerSearchButton.setVisibility(View.VISIBLE);
            } else {
                headerSearchButton.setVisibility(View.GONE);
            }

            RendererSelector renderer = Providers.createRendererSelector();
            if (presenter.host.isVisible()) {
                // In overlay mode the header gets a top margin equal to the status bar height
                // reported by the renderer.
                if (presenter.host.isEnabled()) {
                    RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerBackground.getLayoutParams();
                    headerLayoutParams.topMargin = renderer.getStatusBarHeight();
                }

                renderer.configure(this, presenter.host.isEnabled());
                renderer.setStatusBarColor(this, presenter.host.getPriority());
            }

            ViewGroup contentFrame = (ViewGroup) view.findViewById(R.id.content_frame);
            // In overlay mode the content is added at index 0, so it is drawn beneath the other
            // children of content_frame. Otherwise inflate appends it after them.
            if (presenter.host.isEnabled()) {
                contentFrame.addView(inflater.inflate(layoutResourceId, contentFrame, false), 0);
            } else {
                inflater.inflate(layoutResourceId, contentFrame);
            }
        } else {
            // Without a header the layout is inflated against the android content frame but not
            // attached, because setContentView attaches it below.
            view = inflater.inflate(layoutResourceId, rootView,false);
        }
        setContentView(view);
    }

    /**
     * Subclasses override this to supply their header state. The default wraps ViewState.EMPTY,
     * and setContentView calls it once per layout.
     */
    public NavigationHandlers createHeaderPresenter() {
        return new NavigationHandlers(ViewState.EMPTY);
    }

    /**
     * Empty hook for subclasses.
     */
    public void onPrepareContent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration and the unregister in onDestroy must stay paired. Unregistering a
        // receiver that was never registered makes unregisterReceiver throw
        // IllegalArgumentException.
        registerReceiver(stackClearedReceiver, new IntentFilter("io.calvaza.app.NavigationStackRepository.ACTION_NAVIGATION_STACK_CLEARED"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stackClearedReceiver);

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();

        // The extra holds an animation resource id, and 0 means none, which keeps the default
        // transition. A non-zero id plays as the exit animation with no enter animation.
        int endAnimation = getIntent().getIntExtra("io.calvaza.app.EXTRA_OUT_ANIMATION", 0);
        if (endAnimation != 0) {
            overridePendingTransition(0, endAnimation);
        }
    }

    @Override
    public void onBackPressed() {
        // After the back press is dispatched, the same optional exit animation as in finish is
        // applied.
        getOnBackPressedDispatcher().onBackPressed();

        int endAnimation = getIntent().getIntExtra("io.calvaza.app.EXTRA_OUT_ANIMATION", 0);
        if (endAnimation != 0) {
            overridePendingTransition(0, endAnimation);
        }
    }
}
