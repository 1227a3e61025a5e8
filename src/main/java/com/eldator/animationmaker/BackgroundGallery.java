/*
 * Shows the pictures in the user's background folder on external storage as a two-column scrolling
 * grid, where each one can be opened in a viewer, returned to the calling screen by path, or
 * deleted. onCreate builds the folder path and installs GalleryLayoutManager, then sets a
 * FileAdapter over the folder listing when the folder exists. FileAdapter holds the file array and
 * refreshes it from backgroundDir after each delete. The down button asks the layout manager to
 * scroll past the last visible item, and Facebook app events are switched on and off with resume
 * and pause.
 */
package com.eldator.animationmaker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eldator.animationmaker.anu.classes.ClassAnuncios;
import com.facebook.appevents.AppEventsLogger;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class BackgroundGallery extends ClassAnuncios {

    @Bind (R.id.list_yoursbackgrounds)
    RecyclerView list_background;
    @Bind (R.id.btn_down)
    ImageView btn_down;
    LinearLayout bannerLayout;
    /**
     * Folder <main_dir>/<background_user> under external storage; the adapter lists it again after
     * each delete, so it must be set before any delete can run.
     */
    private File backgroundDir;
    private GalleryLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView or the platform throws, so
        // the title and fullscreen setup come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.estilo_background_gallery);
        // Fills list_background and btn_down, so it has to follow setContentView and come before
        // their use below.
        ButterKnife.bind(this);

        bannerLayout = (LinearLayout) findViewById(R.id.banner);
        showBanner(bannerLayout);

        backgroundDir = new File(Environment.getExternalStorageDirectory(),
                getResources().getString(R.string.main_dir)
                        + "/"
                        + getResources().getString(R.string.background_user));

        // Two spans stacked vertically, not reversed; the instance is kept in a field so btnDown
        // can ask for the last visible item and start the custom scroll.
        layoutManager = new GalleryLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
        list_background.setLayoutManager(layoutManager);

        // When the folder is missing, no adapter is set and the grid stays empty.
        if(backgroundDir.exists()){
            list_background.setAdapter(new FileAdapter(backgroundDir.listFiles()));
        }
    }

    @OnClick(R.id.btn_down)
    public void btnDown(View v){
        YoYo.with(Techniques.Pulse).duration(500).playOn(v);
        // Aims at the item after the last one shown, with a fresh State, using the scroller
        // defined in GalleryLayoutManager, so each tap moves further down.
        layoutManager.smoothScrollToPosition(list_background, new RecyclerView.State(), layoutManager.findLastVisibleItemPosition() + 1);
    }

    /**
     * Grid layout manager whose programmatic smooth scroll uses its own LinearSmoothScroller at a
     * fixed speed of one millisecond per density-independent pixel.
     */
    private class GalleryLayoutManager extends GridLayoutManager {
        int lastPosition=0;
        public GalleryLayoutManager(Context context, int spans, int orientation, boolean reverse) {
            super(context, spans, orientation, reverse);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView rv, RecyclerView.State state, int pos) {
            // The parent's scroll is started first and then replaced by the scroller below,
            // because startSmoothScroll stops any other smooth scroll that is still running.
            super.smoothScrollToPosition(rv, state, pos);
            LinearSmoothScroller scroller = new LinearSmoothScroller(BackgroundGallery.this){
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // The vector points straight down, with the target position as its length;
                    // LinearSmoothScroller uses its direction to move toward a target that is not
                    // laid out yet.
                    return new PointF(0, targetPosition);
                }
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // 3 divided by 3dp in pixels gives 1/density ms per pixel, so on a density-2
                    // screen this is 0.5 ms per pixel, which is 1 ms per dp on any screen.
                    return 3f / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, displayMetrics);
                }
            };
            scroller.setTargetPosition(pos);
            startSmoothScroll(scroller);
        }
    }

    /**
     * Adapter over an array of files. Each row shows a quarter-width thumbnail, and a tap opens
     * either the action dialog or the delete confirmation for that row's file.
     */
    private class FileAdapter extends RecyclerView.Adapter<FileAdapter.ImageHolder>{
        /**
         * Replaced as a whole by a fresh listing of backgroundDir after each delete; getItemCount
         * reads its length.
         */
        private File files[];
        public FileAdapter(File[] files) {
            this.files=files;
        }
        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.detalle_galeria, parent, false);
            return new ImageHolder(view);
        }
        @Override
        public void onBindViewHolder(ImageHolder holder, final int position) {
            // The full file is decoded only to read its size and scale it down. A file that is no
            // picture decodes to null, and its row shows no image.
            Bitmap imgSize= BitmapFactory.decodeFile(files[position].getAbsolutePath());
            Bitmap img=null;
            if(imgSize!=null){
                // The width becomes a quarter and the height keeps the ratio: for 1200x1600 the
                // width is 300 and the height (300*1600)/1200 = 400. Multiplying before dividing
                // limits the integer rounding to one step.
                img=Bitmap.createScaledBitmap(imgSize,imgSize.getWidth()/4
                        ,((imgSize.getWidth()/4)*imgSize.getHeight())/imgSize.getWidth(),true);
                // The full-size decode is released right after scaling; only the thumbnail is
                // kept.
                imgSize.recycle();
            }
            holder.image.setImageBitmap(img);
            // position is captured as final when the row is bound; rebinding after
            // notifyDataSetChanged installs new listeners with the current positions.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BackgroundGallery.this);
                    builder.setTitle(getResources().getString(R.string.title_dialog_gallery))
                            .setItems(R.array.dialog_gallery, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    switch (which) {
                                        case 0:
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.parse("file://" + files[position].getAbsolutePath()), "image/*");
                                            startActivity(intent);
                                            break;
                                        case 1:
                                            intent.putExtra("extra.background",files[position].getAbsolutePath());
                                            // The caller reads the chosen path from
                                            // "extra.background".
                                            setResult(RESULT_OK,intent);
                                            finish();
                                            break;
                                    }
                                }
                            });
                    builder.create().show();
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(BackgroundGallery.this)
                            .setTitle(getResources().getString(R.string.title_delete))
                            .setMessage(getResources().getString(R.string.mensaje_delete))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // forceDelete throws if the file can't be removed, and
                                        // then the list is left as it was and the error shown.
                                        FileUtils.forceDelete(files[position]);
                                        // Listing the folder again, rather than removing one
                                        // entry, keeps the array in step with the disk.
                                        // notifyDataSetChanged then rebinds every row, so each
                                        // listener gets its new position.
                                        files = backgroundDir.listFiles();
                                        notifyDataSetChanged();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(BackgroundGallery.this, getResources().getString(R.string.error_delete), Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return files.length;
        }

        /**
         * Holds the thumbnail and delete-button views of one detalle_galeria row, looked up once
         * when the row is created.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView deleteButton;
            ImageHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.img_detalle);
                deleteButton = (ImageView) view.findViewById(R.id.btn_delete);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with deactivateApp in onPause, marking the app active for Facebook app-event
        // logging while this screen is in front.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }
}
