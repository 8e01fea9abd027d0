/*
 * Backs a grid of image file paths: Glide loads each thumbnail, and tapping one opens a
 * full-screen dialog. The dialog holds a ViewPager over the same paths list, starting at the
 * tapped row. Its share, set-as-wallpaper and delete buttons each act on the pager's current page.
 * Delete removes the file and its entry from paths, then calls notifyDataSetChanged, so both the
 * grid and the caller's list shrink. Each row's holder records its latest bound position, so the
 * click listener, attached once per inflated view, opens the right image.
 */
package ixbedor.Photo.Colleges.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import ixbedor.Photo.Colleges.CommonDataUtils.ImagePathStore;
import ixbedor.Photo.Colleges.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list itself, so removals made on delete
     * change the caller's list too.
     */
    ArrayList<String> paths = new ArrayList<String>();
    private Activity activity;
    SparseBooleanArray checked;
    private static LayoutInflater inflater = null;

    public AlbumAdapter(Activity activity, ArrayList<String> paths) {

        this.activity = activity;
        this.paths = paths;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checked = new SparseBooleanArray(this.paths.size());
    }

    /**
     * Decodes the file at full size in ARGB_8888 and sets it as the system wallpaper. It then
     * suggests half the screen size: a 1080 x 1920 display suggests 540 x 960. On IOException the
     * stack trace is printed and no toast appears.
     */
    private void setAsWallpaper(String previewUrl) {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;


        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            myWallpaperManager.setBitmap(BitmapFactory.decodeFile(previewUrl, options));
            myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(activity, "Wallpaper Set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, not the path stored at it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlbumViewHolder holder;

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        // Only a new view is inflated and wired. A recycled view reuses the holder kept in its
        // tag, along with the click listener already set on its thumbnail.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_album, parent, false);
            holder = new AlbumViewHolder();
            holder.frame = (FrameLayout) convertView.findViewById(R.id.frm);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Built on every tap, so each tap gets its own pager and buttons.
                    final Dialog dialog = new Dialog(activity);
                    int width;
                    int height;
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    // Ratios of 1.0 make the dialog window the full display width and height.
                    final float heightRatio = 1.0f;
                    final float widthRatio = 1.0f;

                    height = (int) (metrics.heightPixels * heightRatio);
                    width = (int) (metrics.widthPixels * widthRatio);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // FLAG_FULLSCREEN hides the status bar while the dialog is showing.
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog.setContentView(R.layout.item_fullscreen_album);
                    dialog.getWindow().setLayout(width, height);
                    dialog.setCanceledOnTouchOutside(true);
                    final ViewPager pager = (ViewPager) dialog.findViewById(R.id.viewPager);
                    // The pager adapter receives the same paths list, so page indexes match grid
                    // positions.
                    ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(activity, paths);

                    pager.setAdapter(pagerAdapter);
                    // Opens the pager on the tapped image: the row's current position, as rows are
                    // recycled.
                    pager.setCurrentItem(holder.position);


                    final ImageView delete = (ImageView) dialog.findViewById(R.id.imgDelete);
                    final ImageView share = (ImageView) dialog.findViewById(R.id.imgShare);
                    final ImageView setas = (ImageView) dialog.findViewById(R.id.imgSetAs);
                    final ImageView mainImage = (ImageView) dialog.findViewById(R.id.imgDisplay);
                    // The separate image view takes its URI from the shared ImagePathStore.paths
                    // list at the row's position, not from paths.
                    Uri imgUri = Uri.parse(ImagePathStore.paths.get(holder.position));
                    mainImage.setImageURI(imgUri);

                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the page the user has swiped to, which may differ from the
                            // tapped row.
                            int currentPage = pager.getCurrentItem();
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_TEXT,activity.getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id="+activity.getPackageName());
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(paths.get(currentPage))));
                            activity.startActivity(Intent.createChooser(intent, "Share Image using"));
                            dialog.dismiss();
                        }
                    });
                    setas.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int currentPage = pager.getCurrentItem();
                            // The image is decoded and set as wallpaper on the UI thread before
                            // the dialog closes.
                            setAsWallpaper(paths.get(currentPage));
                            dialog.dismiss();

                        }
                    });
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Captured when the delete icon is pressed. The confirm handler runs
                            // later but still uses this index.
                            final int currentPage = pager.getCurrentItem();
                            final Dialog d = new Dialog(activity);
                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            d.setContentView(R.layout.delete_confirmation);
                            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            d.setCanceledOnTouchOutside(true);
                            TextView nobtn = (TextView) d.findViewById(R.id.delete_no);
                            TextView yesbtn = (TextView) d.findViewById(R.id.delete_yes);
                            yesbtn.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    File fdelete = new File(paths.get(currentPage));

                                    // A file that no longer exists is skipped, but its path is
                                    // still removed below.
                                    if (fdelete.exists()) {
                                        fdelete.delete();
                                    }
                                    paths.remove(currentPage);
                                    // Asks the media scanner to rescan the deleted file's path, so
                                    // the media index drops it.
                                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fdelete)));
                                    // Refreshes the grid. The full-screen dialog is closed below
                                    // rather than updated.
                                    notifyDataSetChanged();
                                    // When the last image is deleted, the grid is left empty and
                                    // only this toast explains why.
                                    if (paths.size() == 0) {
                                        Toast.makeText(activity, "No Image Found..", Toast.LENGTH_SHORT).show();
                                    }


                                    d.dismiss();
                                    dialog.dismiss();
                                }
                            });

                            nobtn.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    d.dismiss();
                                }
                            });
                            d.show();
                        }
                    });
                    dialog.show();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        // Set on every bind, for new and recycled rows alike, because the click listener reads it
        // at click time.
        holder.position = position;
        Glide.with(activity).load(paths.get(position)).into(holder.thumbnail);
        System.gc();
        return convertView;
    }

    /**
     * Per-row view cache stored in the row's tag; position is the only field that changes when a
     * row is rebound.
     */
    static class AlbumViewHolder {
        ImageView thumbnail;
        public FrameLayout frame;
        int position;
    }
}
