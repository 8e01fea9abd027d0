/*
 * Feeds a ViewPager with one zoomable page per image path string. instantiateItem inflates
 * item_pager, loads the path as a URI into its TouchImageView, adds the page to the container and
 * returns that page view as the key object. isViewFromObject matches pages to keys by identity,
 * and destroyItem removes the same view when the pager drops a page.
 */
package ixbedor.Photo.Colleges.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ixbedor.Photo.Colleges.CommonDataUtils.TouchImageView;
import ixbedor.Photo.Colleges.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> imagePaths;
    LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public void destroyItem(ViewGroup container,int position, Object object) {
        // The cast assumes the root of item_pager is a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is looked up again for every page; the field only keeps the most recent
        // one.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_pager, container, false);
        ((TouchImageView) itemView.findViewById(R.id.imgDisplayTouch)).setImageURI(Uri.parse(imagePaths.get(position)));
        // The page must be added to the container here, since the pager itself does not attach
        // what instantiateItem returns.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
