/*
 * Draws a vertical connector line through the centers of the form bullet views in this screen's
 * item container. On push it records the first and last bullet; on pop it finds the latest
 * transition start among the bullets and fades the line in over the rest of the transition. Every
 * drawing path swaps a lambda into the container's drawableLinearLayoutAction and invalidates it.
 * The line is drawn at full opacity on start.
 */
package com.gardafen.members.sdk.controllers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.controllers.shared.NavigationController;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormBullet;

public final class CaseDetailsViewController extends BaseViewController {
    private Paint linePaint = new Paint();
    private View firstBulletPoint = null;
    private View lastBulletPoint = null;
    private Rect visibleRect = new Rect();
    private float bulletsSettledPointInPopTransition = 0;

    @Override
    public void setupScreenWithData(Screen screen) {
        super.setupScreenWithData(screen);

        // ViewGroups skip their own onDraw by default, so this must be switched off for the
        // container to paint anything itself.
        screenItemsContainer.setWillNotDraw(false);
        linePaint.setColor(0xAFBBC7);
        linePaint.setStyle(Paint.Style.STROKE);
        // Converts a 2.5dp stroke into pixels for the current screen density.
        linePaint.setStrokeWidth(2.5f * mainAct.getResources().getDisplayMetrics().density);
        linePaint.setAntiAlias(true);
    }


    @Override
    public void onStartPushTransition() {
        // Scans children in order, so the first FormBullet found becomes the top end of the line
        // and the last one found becomes the bottom end.
        int numChilds = screenItemsContainer.getChildCount();
        for (int i = 0; i < numChilds; i++) {
            View subview = screenItemsContainer.getChildAt(i);
            if (subview instanceof FormBullet) {
                if (firstBulletPoint == null) {
                    firstBulletPoint = subview;
                }
                lastBulletPoint = subview;
            }
        }
    }

    @Override
    public void onStartPopTransition() {
        // Keeps the largest start value among bullet ViewTransition tags, which is the percentage
        // after which every bullet has begun moving.
        int numChilds = screenItemsContainer.getChildCount();
        for (int i = 0; i < numChilds; i++) {
            View subview = screenItemsContainer.getChildAt(i);
            if (subview instanceof FormBullet) {
                Object transTagObj = subview.getTag();
                if (transTagObj instanceof NavigationController.ViewTransition) {
                    NavigationController.ViewTransition transTag = (NavigationController.ViewTransition) transTagObj;
                    if (transTag.start > bulletsSettledPointInPopTransition) {
                        bulletsSettledPointInPopTransition = transTag.start;
                    }
                }
            }
        }
    }

    @Override
    public void onRefreshViewsInPopTransition(float currPercentInTrans) {
        // Before the bullets have settled the line stays fully transparent.
        if (currPercentInTrans < bulletsSettledPointInPopTransition) {
            screenItemsContainer.drawableLinearLayoutAction = (Canvas canvas) -> {
                drawStatusesLine(canvas, 0);
            };
        } else {
            // Maps the remaining progress onto 0..1; with settled point 60 and current 80 this
            // gives 20/40 = 0.5, so alpha is 0.5, reaching 1 at 100.
            float validInterval = (100 - currPercentInTrans) / (100 - bulletsSettledPointInPopTransition);
            screenItemsContainer.drawableLinearLayoutAction = (Canvas canvas) -> {
                drawStatusesLine(canvas, 1 - validInterval);
            };
        }
        screenItemsContainer.invalidate();
    }

    private void drawStatusesLine(Canvas canvas, float alpha) {
        // Scales the 0..1 opacity to 0..255 and replaces the alpha byte of the paint's color.
        linePaint.setAlpha(Math.round(alpha * 255));
        float roundBulletCenterOffset = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_form_bullet_height) / 2f;
        float roundBulletDefPadding = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        // Horizontal center of a bullet: the general margin plus half the bullet height.
        float xOffset = roundBulletDefPadding + roundBulletCenterOffset;
        screenItemsContainer.getGlobalVisibleRect(visibleRect);
        // Global bullet positions are made relative to the container's top edge.
        float yOffset = visibleRect.top;
        float firstPointYOffset = 0;
        // Without a recorded bullet that end of the line stays at offset 0.
        if (firstBulletPoint != null) {
            firstBulletPoint.getGlobalVisibleRect(visibleRect);
            firstPointYOffset = visibleRect.centerY() - yOffset;
        }
        float lastPointYOffset = 0;
        if (lastBulletPoint != null) {
            lastBulletPoint.getGlobalVisibleRect(visibleRect);
            lastPointYOffset = visibleRect.centerY() - yOffset;
        }
        ScrollView rootScrollView = this.rootScrollView;
        if (rootScrollView != null) {
            // Adds the scroll amount so the visible positions line up with the container's content
            // coordinates.
            firstPointYOffset += rootScrollView.getScrollY();
            lastPointYOffset += rootScrollView.getScrollY();
        }
        canvas.drawLine(xOffset, firstPointYOffset, xOffset, lastPointYOffset, linePaint);
    }


    @Override
    public void onStart() {
        screenItemsContainer.drawableLinearLayoutAction = (Canvas canvas) -> {
            drawStatusesLine(canvas, 1f);
        };
        screenItemsContainer.invalidate();
    }
}
