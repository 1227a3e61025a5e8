/*
 * Lets the user pick one of twelve backgrounds from a three-column grid of thumbnails and returns
 * the choice to the calling activity as a result. onCreate fills backgroundValues, keyed by
 * thumbnail resource id, with four full-size image resources and eight colours. A tap tells which
 * kind of background it is by the thumbnail's index in thumbnailResources. It then puts the mapped
 * value in one of two extras, sets RESULT_OK and finishes. A down button scrolls the grid through
 * BackgroundLayoutManager, whose smooth scroller sets its own direction and speed.
 */
package com.eldator.animationmaker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eldator.animationmaker.anu.classes.ClassAnuncios;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;

public class PredefinedBackground extends ClassAnuncios {

    @Bind(R.id.list_predefined)
    RecyclerView list_predefined;

    LinearLayout bannerLayout;

    private BackgroundLayoutManager layoutManager;

    /**
     * Order matters: indexes 0 to 3 are image backgrounds and 4 to 11 are colours, both in
     * backgroundValues and in the click check.
     */
    private int[] thumbnailResources = new int[]{
            R.mipmap.minifondo1,
            R.mipmap.minifondo2,
            R.mipmap.minifondo3,
            R.mipmap.minifondo4,
            R.mipmap.minifondo5,
            R.mipmap.minifondo6,
            R.mipmap.minifondo7,
            R.mipmap.minifondo8,
            R.mipmap.minifondo9,
            R.mipmap.minifondo10,
            R.mipmap.minifondo11,
            R.mipmap.minifondo12,
    };

    /**
     * Maps a thumbnail resource id to either a mipmap resource id or an ARGB colour int. The click
     * handler tells which by the thumbnail's position, not by the value.
     */
    private HashMap<Integer, Integer> backgroundValues = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.estilo_predefined_background);

        ButterKnife.bind(PredefinedBackground.this);

        bannerLayout = (LinearLayout)findViewById(R.id.banner);
        showBanner(bannerLayout);

        // Three columns, vertical and not reversed, so twelve thumbnails make four rows.
        layoutManager = new BackgroundLayoutManager(this, 3, LinearLayout.VERTICAL, false);
        list_predefined.setLayoutManager(layoutManager);
        list_predefined.setAdapter(new BackgroundAdapter(thumbnailResources));

        // The first four thumbnails map to image resources, the rest to plain colours
        backgroundValues.put(thumbnailResources[0], R.mipmap.fondo1);
        backgroundValues.put(thumbnailResources[1], R.mipmap.fondo2);
        backgroundValues.put(thumbnailResources[2], R.mipmap.fondo3);
        backgroundValues.put(thumbnailResources[3], R.mipmap.fondo4);
        backgroundValues.put(thumbnailResources[4], Color.parseColor("#ffffff"));
        backgroundValues.put(thumbnailResources[5], Color.parseColor("#52bfff"));
        backgroundValues.put(thumbnailResources[6], Color.parseColor("#25ff82"));
        backgroundValues.put(thumbnailResources[7], Color.parseColor("#ff4522"));
        backgroundValues.put(thumbnailResources[8], Color.parseColor("#fd6aff"));
        backgroundValues.put(thumbnailResources[9], Color.parseColor("#ffef01"));
        backgroundValues.put(thumbnailResources[10], Color.parseColor("#868686"));
        backgroundValues.put(thumbnailResources[11], Color.parseColor("#000000"));

    }

    @OnClick(R.id.btn_down)
    public void doDown(View view) {

        // The pulse plays on the tapped button for 500 ms while the grid scrolls.
        YoYo.with(Techniques.Pulse).duration(500).playOn(view);
        // Targets adapter position 10, which sits in the last of the four rows (positions 9 to
        // 11).
        layoutManager.smoothScrollToPosition(list_predefined, new RecyclerView.State(), 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    private class BackgroundAdapter extends RecyclerView.Adapter {

        private int[] resIds;

        public BackgroundAdapter(int[] ids) {

            this.resIds = ids;
        }

        @Override
        public int getItemCount() {
            return resIds.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createHolder(parent, viewType);
        }

        public ImageHolder createHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detalle_bg, parent, false);
            return new ImageHolder(view);
        }

        /**
         * Shows resIds[position] and sets a click listener that ends the activity with the chosen
         * background.
         */
        public void bindItem(ImageHolder holder, final int position) {

            holder.image.setImageResource(resIds[position]);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent data = new Intent();
                    boolean color = false;
                    // Indexes 4 onward hold the colour thumbnails, and a match there marks the tap
                    // as a colour. For example, minifondo6 sits at index 5, so its extra is
                    // "extra.background.color" with Color.parseColor("#52bfff"), which is
                    // 0xFF52BFFF.
                    for (int i = 4; i < thumbnailResources.length; i++) {

                        if (resIds[position] == thumbnailResources[i]) {
                            color = true;
                        }
                    }

                    if (color) {

                        data.putExtra("extra.background.color", backgroundValues.get(resIds[position]).intValue());
                        setResult(RESULT_OK, data);
                        finish();

                    } else {

                        // For indexes 0 to 3 the extra is the full-size mipmap id; for example,
                        // minifondo2 gives R.mipmap.fondo2.
                        data.putExtra("extra.background.resource", backgroundValues.get(resIds[position]).intValue());
                        setResult(RESULT_OK, data);
                        finish();

                    }

                }
            });

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindItem((ImageHolder) holder, position);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        public class ImageHolder extends RecyclerView.ViewHolder {

            ImageView image;

            ImageHolder(View itemView) {
                super(itemView);
                // The root of the inflated detalle_bg is cast directly, so that layout's root must
                // be an ImageView.
                image = (ImageView) itemView;


            }


        }
    }

    private class BackgroundLayoutManager extends GridLayoutManager {

        public BackgroundLayoutManager(Context context, int spans, int orientation, boolean reverse) {
            super(context, spans, orientation, reverse);
        }

        int pendingScroll = 0;

        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {
            // The custom scroller started below replaces the one started by super, because
            // startSmoothScroll stops a different scroller that is still running.
            super.smoothScrollToPosition(recyclerView, state, position);

            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(PredefinedBackground.this) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Only the direction matters here, since LinearSmoothScroller normalizes the
                    // vector; any positive target scrolls downward.
                    return new PointF(0, targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

                    // Gives milliseconds per pixel as 2 divided by 3 dp in pixels. On a screen
                    // with density 2.0, 3 dp is 6 px, so this is 2/6 ≈ 0.33 ms per pixel and 1200
                    // px take about 400 ms.
                    return 2.0F / TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 3.0f,
                            displayMetrics);
                }

            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);

        }
    }
}
