/*
 * Lists each entry of the app's saves folder on external storage as a vertical list of rows. Each
 * row has a video thumbnail, the file name, and play, share and delete buttons. onCreate builds
 * the folder path and, only if the folder exists, hands its listing to FileAdapter. FileAdapter
 * keeps its own array and reloads it from the same folder after each delete. Row buttons either
 * start other apps through intents or ask before deleting. Like Menu, it flips the static
 * Principal.running flag each time it is created, and leaving with Back clears that flag and
 * returns to Principal.
 */
package com.eldator.animationmaker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eldator.animationmaker.anu.classes.ClassAnuncios;
import com.facebook.appevents.AppEventsLogger;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class Gallery extends ClassAnuncios {

    /**
     * Filled by Gallery$$ViewBinder when ButterKnife.bind runs in onCreate, and null before that.
     */
    @Bind(R.id.rv_gallery)
    RecyclerView rvGallery;

    LinearLayout bannerLayout;

    /**
     * Folder whose listing feeds the adapter; the delete handler reads it again to refresh the
     * list.
     */
    private File savesDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, so this call and the
        // full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.estilo_gallery);

        // Runs after setContentView because binding looks up rv_gallery in the inflated layout.
        ButterKnife.bind(Gallery.this);

        bannerLayout = (LinearLayout)findViewById(R.id.banner);
        showBanner(bannerLayout);

        // The full-screen ad is shown only every other time
        if(!Principal.running) {
            Principal.running = true;
        }else{
            showInterstitial(this);
            Principal.running = false;

        }

        // The path is the external storage root, then main_dir, then saves_dir, with both names
        // taken from string resources.
        savesDir = new File(Environment.getExternalStorageDirectory(),
                getResources().getString(R.string.main_dir) + "/" + getResources().getString(R.string.saves_dir));

        // When the folder is missing no layout manager or adapter is set, so the list stays empty.
        if (savesDir.exists()) {
            rvGallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvGallery.setAdapter(new FileAdapter(savesDir.listFiles()));
        }
    }

    @Override
    public void onBackPressed() {

        // Clearing the flag means the next creation of Gallery or Menu takes the no-ad branch and
        // sets it true again.
        Principal.running = false;

        Intent i = new Intent(this, Principal.class);
        startActivity(i);
        // Finishing keeps Gallery off the back stack, so Back here leads to a fresh Principal.
        finish();

        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with deactivateApp in onPause so the Facebook SDK can log when the app becomes
        // active and inactive.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    private class FileAdapter extends RecyclerView.Adapter {

        /**
         * Replaced with a fresh listing after each delete, and positions index straight into this
         * array.
         */
        private File[] files;

        public FileAdapter(File[] files) {
            this.files = files;
        }

        @Override
        public int getItemCount() {
            return files.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Inflates detalle_animation without attaching it, because RecyclerView adds the row
         * itself.
         */
        public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detalle_animation, parent, false);
            return new VideoViewHolder(view);
        }

        /**
         * Fills one row from files[position] and is called from onBindViewHolder each time a row
         * is shown.
         */
        public void bindThumbnail(final VideoViewHolder holder, final int position) {

            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(files[position].getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);

            // A file that is no video gives no thumbnail, and its row shows none.
            Bitmap resized = null;
            if (bitmap != null) {
                // Scales to a quarter of the width and keeps the aspect ratio using integer maths.
                // For example, a 320x240 thumbnail gives width 80 and height 80*240/320 = 60. The
                // original is then recycled, since only the scaled copy is shown.
                resized = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getWidth() / 4 * bitmap.getHeight() / bitmap.getWidth(), true);
                bitmap.recycle();
            }

            holder.thumbnail.setImageBitmap(resized);
            holder.titleView.setText(files[position].getName());
            holder.titleView.setTextColor(Color.WHITE);

            Typeface fuente = Typeface.createFromAsset(getAssets(), "font_frame.ttf");
            holder.titleView.setTypeface(fuente);

            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // setDataAndType sets the data and the type together; calling setType alone
                    // would clear the data set in the constructor.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(files[position]));
                    intent.setDataAndType(Uri.fromFile(files[position]), "video/*");
                    startActivity(intent);

                }
            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(files[position]));
                    share.setType("video/*");
                    // A chooser titled "Send..." lets the user pick the app that receives the
                    // file.
                    startActivity(Intent.createChooser(share, "Send..."));

                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletion happens only from the dialog's positive button; the negative button
                    // just dismisses the dialog.
                    new AlertDialog.Builder(Gallery.this)
                            .setTitle(getResources().getString(R.string.title_delete))
                            .setMessage(getResources().getString(R.string.mensaje_delete_anim))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // forceDelete throws IOException when the file can't be
                                        // removed, which lands in the catch and shows the error
                                        // toast.
                                        FileUtils.forceDelete(files[position]);
                                        // Rereading the folder, rather than dropping one entry,
                                        // keeps the array matching the disk. notifyDataSetChanged
                                        // then rebinds every row, so each listener gets its new
                                        // position.
                                        files = savesDir.listFiles();
                                        notifyDataSetChanged();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(Gallery.this, getResources().getString(R.string.error_delete), Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();


                    
                }
            });

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            // The cast holds because createHolder, the only source of holders here, returns
            // VideoViewHolder.
            VideoViewHolder holder = (VideoViewHolder) viewHolder;

            bindThumbnail(holder,position);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * Holds the row's views, looked up once per inflated row so that binding doesn't search
         * the layout again.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            ImageView thumbnail;
            ImageView playButton;
            ImageView deleteButton;
            ImageView shareButton;

            VideoViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.img_detalle);
                deleteButton = (ImageView) itemView.findViewById(R.id.btn_eliminar);
                shareButton = (ImageView) itemView.findViewById(R.id.btn_share);
                playButton = (ImageView) itemView.findViewById(R.id.btn_play_anim);
                titleView = (TextView) itemView.findViewById(R.id.tv_titulo_anim);

            }



        }


    }


}
