/*
 * Shows the signed-out user panel. It inflates its layout, gives the login button a rounded
 * background in the configured login color, and opens LoginActivity when that button is tapped.
 * The color comes from the map controller's theme lookup, and a missing value falls back to
 * transparent.
 */
package app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.map.AppBootstrap;
import app.ui.drawables.ButtonStateDrawable;
import app.ui.drawables.RoundedColorDrawable;
import app.view.compat.AppUtils;

import io.calvaza.app.activities.LoginActivity;
import io.calvaza.museeairespace.R;

public class AnonymousUserView extends RelativeLayout implements View.OnClickListener
{
    public AnonymousUserView(Context context)
    {
        super(context, null, 0);

        LayoutInflater.from(getContext()).inflate(R.layout.view_user_annonymous, this);

        View loginView = findViewById(R.id.login);

        final Integer colorMainObj = AppBootstrap.mapController.getColor("template.mobile2.menu.screen.user.button.login.background.color");
        int colorMain = colorMainObj == null ? Color.TRANSPARENT : colorMainObj;

        loginView.setOnClickListener(this);

        // An 8 dp corner radius is converted to pixels and shared by both background kinds.
        int cornerRadius = AppUtils.dpToPx(8);

        Drawable drawable;

        // The check is for API 21, the first level with RippleDrawable; older devices get a
        // state-based drawable instead.
        boolean nougatOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        if (nougatOrNewer)
        {
            // An empty state set matches every state, so the half-transparent grey ripple always
            // applies. The white rounded drawable acts as the mask that keeps the ripple inside
            // the rounded shape.
            int[] states = new int[] {};
            int[] colors = new int[] { Color.argb(128, 128, 128, 128) };
            ColorStateList rippleColor = new ColorStateList(new int[][] { states }, colors);
            drawable = new RippleDrawable(rippleColor, new RoundedColorDrawable(cornerRadius, colorMain), new RoundedColorDrawable(cornerRadius, Color.WHITE));
        }
        else
        {
            float hsv[] = new float[3];
            Color.colorToHSV(colorMain, hsv);
            // The pressed color raises the base color's HSV value by 20 percent; for example, 0.5
            // becomes 0.6. A transparent base has value 0, which stays 0.
            hsv[2] *= 1.2f;
            int colorPressed = Color.HSVToColor(hsv);
            drawable = new ButtonStateDrawable(colorPressed, cornerRadius, colorMain);
        }

        loginView.setBackground(drawable);
    }

    @Override
    public void onClick(View view)
    {
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
    }
}
