/*
 * Shows a slide-in navigation menu built from a JSON array passed in the "navMenuItems" intent
 * extra. Each entry's key picks an icon from a fixed map and its title becomes the button label.
 * Tapping a button returns to MainActivity with that title in the "menuTitle" extra, while tapping
 * the overlay only closes the menu. The enter transition is postponed until the first pre-draw,
 * after the rows have been added in onCreate.
 */
package com.mobile.uhc;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class NavigationModalActivity extends AppCompatActivity {
    /**
     * Keys not listed here fall back to ic_dashboard; several keys share the search and account
     * icons.
     */
    private static final Map<String, Integer> iconResourceMap = new HashMap<String, Integer>() {{
        put("drawerItems.dashboard", R.drawable.ic_dashboard);
        put("drawerItems.findUrgent", R.drawable.ic_search);
        put("drawerItems.findMedicalCare", R.drawable.ic_search);
        put("drawerItems.findMental", R.drawable.ic_search);
        put("drawerItems.healthAndWellness", R.drawable.ic_health_and_wellness);
        put("drawerItems.pharmaciesAndPrescriptions", R.drawable.ic_pharmacies);
        put("drawerItems.claims", R.drawable.ic_claims);
        put("drawerItems.ihr", R.drawable.ic_health_record);
        put("drawerItems.saved", R.drawable.ic_saved);
        put("drawerItems.spendingAndCostSummary", R.drawable.ic_spending);
        put("drawerItems.account", R.drawable.ic_account);
        put("drawerItems.accountMnr", R.drawable.ic_account);
        put("drawerItems.healthChecklist", R.drawable.ic_checklist);
        put("drawerItems.contactUs", R.drawable.ic_contact);
        put("planDocuments.route", R.drawable.ic_external_link);
        put("drawerItems.settings", R.drawable.ic_settings);
    }};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        getWindow().setEnterTransition(slide);
        getWindow().setSharedElementEnterTransition(slide);
        getWindow().setSharedElementExitTransition(slide);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_modal);
        // The transition waits for the first pre-draw; the listener removes itself so it fires
        // once, and returning true lets that frame draw.
        postponeEnterTransition();
        final View decor = getWindow().getDecorView();
        decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                decor.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });
        insertNavItemsToView();
    }

    /**
     * An empty title only closes the menu; otherwise MainActivity is started with CLEAR_TOP, which
     * clears activities above an existing instance, and this activity finishes in either case.
     */
    private View.OnClickListener getOnClickListener(String menuTitle) {
        return v -> {
            if (!menuTitle.isEmpty()) {
                Intent goToMainIntent = new Intent(this, MainActivity.class);
                goToMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                goToMainIntent.putExtra("menuTitle", menuTitle);
                startActivity(goToMainIntent);
            }
            finish();
        };
    }

    private void insertNavItemsToView() {
        TableLayout navItemTable = findViewById(R.id.nav_item_table);

        View overlay = findViewById(R.id.nav_modal_overlay);
        overlay.setVisibility(View.VISIBLE);
        // The empty title makes an overlay tap just dismiss the menu.
        overlay.setOnClickListener(getOnClickListener(""));

        Intent intent = getIntent();
        String jsonString = intent.getStringExtra("navMenuItems");
        System.out.println(jsonString);

        Gson gson = new Gson();
        // Gson reads each element into a raw HashMap treated as string to string; a null extra
        // makes fromJson return null, so no rows are added.
        HashMap<String, String>[] navItems = gson.fromJson(jsonString, HashMap[].class);

        if (navItems != null && navItems.length > 0) {
            for (HashMap<String, String> navItem : navItems) {
                String key = navItem.get("key");
                String title = navItem.get("title");
                Integer iconResourceId = R.drawable.ic_dashboard;
                if (iconResourceMap.containsKey(key)) {
                    iconResourceId = iconResourceMap.get(key);
                }
                Drawable iconResource = ContextCompat.getDrawable(this, iconResourceId);
                // setCompoundDrawables uses the drawable's own bounds, so they are fixed here at
                // 44 by 44 pixels; without bounds the icon would not show.
                iconResource.setBounds(0, 0, 44, 44);

                // Inflated with no parent, so the layout's root layout_ attributes are ignored;
                // the TableRow below supplies the layout.
                Button buttonView = (Button) getLayoutInflater().inflate(R.layout.navigation_modal_item, null);
                buttonView.setText(title);
                buttonView.setCompoundDrawables(iconResource, null, null, null);
                // The displayed title doubles as the value sent to MainActivity as "menuTitle".
                buttonView.setOnClickListener(getOnClickListener(title));
                TableRow row = new TableRow(this);
                row.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setGravity(Gravity.CENTER);
                row.addView(buttonView);
                navItemTable.addView(row);
            }
        }
    }
}
